// Connect SDK replacement (the SDK is not served): finds TVs by SSDP search and their description XML, and tells its listeners.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.command.ServiceCommandError;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class DiscoveryManager {
    /** Setting: host:port the SSDP search goes to (a stand-in TV's address); unset, the SSDP multicast group. */
    public static final String TARGET_PROPERTY = "tv.discovery.target";
    /** Setting: milliseconds between two searches. */
    public static final String INTERVAL_PROPERTY = "tv.discovery.interval";
    private static final String SSDP_GROUP = "239.255.255.250:1900";
    private static final int MISSED_SEARCHES_BEFORE_REMOVAL = 3;

    public enum PairingLevel {
        OFF, ON
    }

    private static DiscoveryManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> devices = new HashMap<>();
    private final Map<String, Integer> missed = new HashMap<>();
    private final List<String> searchTargets = new ArrayList<>();
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private volatile Thread searcher;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager(context.getApplicationContext());
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            // This stub throws IllegalStateException, which a catch of Exception stops, unlike the
            // Connect SDK, which throws an Error here.
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    /** Searches for the device types a TV remote talks to: any UPnP root device. */
    public void registerDefaultDeviceTypes() {
        // Only this one search target is added, unlike the Connect SDK, which registers its device
        // services and their discovery providers here.
        if (!searchTargets.contains("upnp:rootdevice")) {
            searchTargets.add("upnp:rootdevice");
        }
    }

    public PairingLevel getPairingLevel() {
        return pairingLevel;
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        synchronized (devices) {
            for (ConnectableDevice device : devices.values()) {
                main.post(() -> listener.onDeviceAdded(this, device));
            }
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (searcher != null) {
            return;
        }
        if (searchTargets.isEmpty()) {
            registerDefaultDeviceTypes();
        }
        Thread thread = new Thread(this::searchLoop, "ssdp-search");
        thread.setDaemon(true);
        searcher = thread;
        thread.start();
    }

    public synchronized void stop() {
        Thread thread = searcher;
        searcher = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** Stops searching and forgets the devices found. */
    public void onDestroy() {
        stop();
        synchronized (devices) {
            devices.clear();
            missed.clear();
        }
        synchronized (DiscoveryManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * This stub gives a list copy of the devices, unlike the Connect SDK, which returns a map of
     * them; the devices here are keyed by the USN from the search answer.
     */
    public List<ConnectableDevice> getCompatibleDevices() {
        synchronized (devices) {
            return new ArrayList<>(devices.values());
        }
    }

    private void searchLoop() {
        long interval = Long.getLong(INTERVAL_PROPERTY, 5000L);
        while (searcher == Thread.currentThread()) {
            try {
                Set<String> seen = searchOnce();
                if (searcher != Thread.currentThread()) {
                    return;
                }
                dropMissing(seen);
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                ServiceCommandError error = new ServiceCommandError(-1, String.valueOf(e.getMessage()));
                for (DiscoveryManagerListener listener : listeners) {
                    main.post(() -> listener.onDiscoveryFailed(this, error));
                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        }
    }

    private Set<String> searchOnce() throws Exception {
        // The search goes to the multicast group unless the system property names another
        // host:port, a setting the Connect SDK does not have; the HOST header keeps naming the
        // group either way.
        String target = System.getProperty(TARGET_PROPERTY, SSDP_GROUP);
        int colon = target.lastIndexOf(':');
        InetAddress address = InetAddress.getByName(target.substring(0, colon));
        int port = Integer.parseInt(target.substring(colon + 1));
        Set<String> seen = new HashSet<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(1500);
            for (String st : searchTargets) {
                String request = "M-SEARCH * HTTP/1.1\r\nHOST: " + SSDP_GROUP + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: "
                        + st + "\r\n\r\n";
                byte[] bytes = request.getBytes(StandardCharsets.US_ASCII);
                socket.send(new DatagramPacket(bytes, bytes.length, address, port));
            }
            byte[] buffer = new byte[4096];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String response = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                Map<String, String> headers = parseHeaders(response);
                String location = headers.get("location");
                String usn = headers.get("usn");
                if (location == null || usn == null) {
                    continue;
                }
                seen.add(usn);
                found(usn, location, headers.get("st"), packet.getAddress().getHostAddress());
            }
        }
        return seen;
    }

    private static Map<String, String> parseHeaders(String response) {
        Map<String, String> headers = new HashMap<>();
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private void found(String usn, String location, String st, String ipAddress) {
        String friendlyName;
        String manufacturer;
        String modelName;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            Document description;
            try (InputStream in = connection.getInputStream()) {
                description = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            }
            friendlyName = text(description, "friendlyName");
            manufacturer = text(description, "manufacturer");
            modelName = text(description, "modelName");
        } catch (Exception e) {
            return;
        }
        ConnectableDevice device;
        boolean added;
        boolean changed;
        synchronized (devices) {
            missed.put(usn, 0);
            device = devices.get(usn);
            added = device == null;
            if (added) {
                device = new ConnectableDevice();
                device.setId(usn);
                devices.put(usn, device);
            }
            changed = !added && !(friendlyName.equals(device.getFriendlyName())
                    && location.equals(device.getLocationXML()) && ipAddress.equals(device.getIpAddress()));
            device.setFriendlyName(friendlyName);
            device.setManufacturer(manufacturer);
            device.setModelName(modelName);
            device.setIpAddress(ipAddress);
            device.setLocationXML(location);
            device.setConnectedServiceNames(st);
        }
        ConnectableDevice result = device;
        for (DiscoveryManagerListener listener : listeners) {
            if (added) {
                main.post(() -> listener.onDeviceAdded(this, result));
            } else if (changed) {
                main.post(() -> listener.onDeviceUpdated(this, result));
            }
        }
    }

    private void dropMissing(Set<String> seen) {
        List<ConnectableDevice> removed = new ArrayList<>();
        synchronized (devices) {
            for (String usn : new ArrayList<>(devices.keySet())) {
                if (seen.contains(usn)) {
                    continue;
                }
                int count = missed.getOrDefault(usn, 0) + 1;
                missed.put(usn, count);
                if (count >= MISSED_SEARCHES_BEFORE_REMOVAL) {
                    removed.add(devices.remove(usn));
                    missed.remove(usn);
                }
            }
        }
        for (ConnectableDevice device : removed) {
            for (DiscoveryManagerListener listener : listeners) {
                main.post(() -> listener.onDeviceRemoved(this, device));
            }
        }
    }

    private static String text(Document document, String tag) {
        NodeList nodes = document.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
