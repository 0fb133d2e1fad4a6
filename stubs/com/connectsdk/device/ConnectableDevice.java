// Connect SDK replacement (the SDK is not served): a TV found on the network, with what it told about itself.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private String id;
    private String ipAddress;
    private String locationXML;
    private DeviceService.PairingType pairingType;
    private volatile boolean connected;
    private String friendlyName;
    private String manufacturer;
    private String modelName;
    private String connectedServiceNames;

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /** The names of the services the device is connected through, comma separated. */
    public String getConnectedServiceNames() {
        return connectedServiceNames;
    }

    public void setConnectedServiceNames(String connectedServiceNames) {
        this.connectedServiceNames = connectedServiceNames;
    }

    /** The unique service name the TV answered discovery with. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /** Where the TV serves its description XML. */
    public String getLocationXML() {
        return locationXML;
    }

    public void setLocationXML(String locationXML) {
        this.locationXML = locationXML;
    }

    public DeviceService.PairingType getPairingType() {
        return pairingType;
    }

    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public List<ConnectableDeviceListener> getListeners() {
        return listeners;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Reaches the TV at its description address; listeners hear onDeviceReady or onConnectionFailed on the main thread. */
    public void connect() {
        new Thread(() -> {
            ServiceCommandError error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(locationXML).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code != HttpURLConnection.HTTP_OK) {
                    error = new ServiceCommandError(code, "TV answered " + code);
                }
            } catch (Exception e) {
                error = new ServiceCommandError(-1, String.valueOf(e.getMessage()));
            }
            ServiceCommandError failure = error;
            MAIN.post(() -> {
                connected = failure == null;
                // the TV answers media commands where it serves its description
                if (connected && mediaService == null) setMediaBaseUrl(locationXML.replaceFirst("^(https?://[^/]+).*$", "$1"));
                for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
                    if (failure == null) {
                        listener.onDeviceReady(this);
                    } else {
                        listener.onConnectionFailed(this, failure);
                    }
                }
            });
        }, "connect " + ipAddress).start();
    }

    public void disconnect() {
        boolean was = connected;
        connected = false;
        if (was) {
            for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
                listener.onDeviceDisconnected(this);
            }
        }
    }
    // ---- media capabilities: the stand-in TV's /media endpoints ----
    private com.connectsdk.service.TvMediaService mediaService;

    /** Where the TV answers media commands (http://host:port); set when the device is connected. */
    public void setMediaBaseUrl(String baseUrl) {
        mediaService = baseUrl == null ? null : new com.connectsdk.service.TvMediaService(baseUrl);
    }

    /** MediaPlayer, MediaControl or VolumeControl of this device, or null when it has none. */
    public <T> T getCapability(Class<T> capability) {
        return capability.isInstance(mediaService) ? capability.cast(mediaService) : null;
    }
    // ---- end of media capabilities ----
}
