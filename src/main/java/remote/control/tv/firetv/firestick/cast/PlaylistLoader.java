/*
 * Static helpers that fetch line-based remote text, treated as playlists, and write rewritten
 * copies into the app's external cache directory. downloadPlaylist turns each media line into an
 * address on this device's local IP at port 8895 and registers it in LabelRegistry and
 * MediaItemRegistry. downloadPlaylistFile prefixes relative lines with a base taken from the item
 * URL. Both return a LoadResult whose complete flag drops when a particular marker line is read.
 * The other helpers resolve entry lines, classify names, order channel lists and split URLs at
 * separators returned by BillingBridge.decodeString. The static sets are filled once at class load
 * and then only read.
 */
package remote.control.tv.firetv.firestick.cast;

import app.buffer.BillingBridge;

import ads.callbacks.Analytics;

import app.util2.IpAddressUtils;

import app.cast.mediacontrol.FragmentCastListCallback;

import app.remote.SortComparator;

import text.StringBuilders;

import ordering.OrderComparator;

import app.task2.DispatchRunnable;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import app.sellero.RankComparator;
import app.sellero.MediaItemRegistry;
import app.sellero.MediaItem;

import lifecycle.DebugLog;
import util.TextUtil;

import remote.control.tv.firetv.firestick.base.BaseApp;

public final class PlaylistLoader {
	public static ArrayList<MediaInfo2> channelList;
	public static ArrayList<MediaInfo2> recentChannels;
	public static final HashSet knownFormats;
	/**
	 * isSupported checks both a subtitle URL's lowercased extension and the whole subtitle URL
	 * against this set.
	 */
	public static final HashSet knownHosts;
	public static final HashSet blockedPaths;
	public static ArrayList<MediaInfo2> cachedItems;

	static {
		BillingBridge.decodeString("", "");
		BillingBridge.decodeString("", "");
		BillingBridge.decodeString("", "");
		knownFormats = new HashSet();
		knownHosts = new HashSet();
		blockedPaths = new HashSet();
		HashSet hashSet = new HashSet();
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownFormats.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		knownHosts.add(BillingBridge.decodeString("", ""));
		blockedPaths.add(BillingBridge.decodeString("", ""));
		blockedPaths.add(BillingBridge.decodeString("", ""));
		blockedPaths.add(BillingBridge.decodeString("", ""));
		blockedPaths.add(BillingBridge.decodeString("", ""));
		blockedPaths.add(BillingBridge.decodeString("", ""));
		blockedPaths.add(BillingBridge.decodeString("", ""));
		blockedPaths.add(BillingBridge.decodeString("", ""));
		hashSet.add(BillingBridge.decodeString("", ""));
		hashSet.add(BillingBridge.decodeString("", ""));
		hashSet.add(BillingBridge.decodeString("", ""));
		hashSet.add(BillingBridge.decodeString("", ""));
	}

	/**
	 * Returns -1 for null input, or when the separator is absent or at index 0. Otherwise it
	 * lowercases the text before the last separator with Locale.US and maps three exact values to
	 * 1, 2 or 3.
	 */
	public static int detectFormat(String str) {
		int lastIndexOf;
		String lowerCase;
		if (str == null || (lastIndexOf = str.lastIndexOf(BillingBridge.decodeString("", ""))) <= 0) {
			return -1;
		}
		lowerCase = str.substring(0, lastIndexOf).toLowerCase(Locale.US);
		// 65535 marks "no match". The branches below turn matches 0, 1 and 2 into results 1, 2 and
		// 3, and anything else into -1.
		char c = 65535;
		switch (lowerCase.hashCode()) {
			case 93166550:
				if (lowerCase.equals(BillingBridge.decodeString("", ""))) {
					c = 1;
					break;
				}
				break;
			case 100313435:
				if (lowerCase.equals(BillingBridge.decodeString("", ""))) {
					c = 2;
					break;
				}
				break;
			case 112202875:
				if (lowerCase.equals(BillingBridge.decodeString("", ""))) {
					c = 0;
					break;
				}
				break;
		}
		if (c != 0) {
			if (c != 1) {
				if (c == 2) {
					return 3;
				}
				return -1;
			}
			return 2;
		}
		return 1;
	}

	/**
	 * Sorts the given list in place and does nothing for a null or empty list. Key 0 uses
	 * RankComparator, 1 uses SortComparator and 2 uses OrderComparator; any other key leaves the
	 * order unchanged. It locks the class, as loadInBackground does.
	 */
	public static synchronized void sortChannels(int i, int i2, List channels) {
		if (channels != null) {
			if (!channels.isEmpty()) {
				// The rank order is reversed for a non-zero direction, the other orders for a zero direction
				switch (i) {
					case 0:
						Comparator rankComparator = new RankComparator();
						Collections.sort(channels, i2 != 0 ? Collections.reverseOrder(rankComparator) : rankComparator);
						return;
					case 1:
						Comparator sortComparator1 = new SortComparator(1);
						Collections.sort(channels, i2 == 0 ? Collections.reverseOrder(sortComparator1) : sortComparator1);
						return;
					case 2:
						Comparator orderComparator = new OrderComparator(1);
						Collections.sort(channels, i2 == 0 ? Collections.reverseOrder(orderComparator) : orderComparator);
						return;
					default:
						return;
				}
			}
		}
	}

	/**
	 * The URL must open an HttpURLConnection, or the cast throws. Request headers come from the
	 * item. The response is copied line by line into a cache file named by buildFileName,
	 * replacing any earlier copy.
	 */
	public static LoadResult downloadPlaylist(MediaItem mediaItem) throws IOException {
		Context context;
		String str;
		String baseUrl = getBaseUrl(mediaItem.getUrl());
		URLConnection openConnection = (HttpURLConnection) new URL(mediaItem.getUrl()).openConnection();
		Map<String, String> headers = mediaItem.getHeaders();
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				openConnection.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
		openConnection.connect();
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
		context = BaseApp.instance.getApplicationContext();
		if (context == null) {
			throw new IOException(BillingBridge.decodeString("", ""));
		}
		File file = new File(context.getExternalCacheDir(), buildFileName(mediaItem));
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
		String readLine = bufferedReader.readLine();
		// Stays true unless the marker line compared below appears. It becomes
		// LoadResult.complete.
		boolean z = true;
		while (readLine != null) {
			// Lines with the directive prefix, the marker line and empty lines are copied
			// unchanged. Every other line is treated as a media entry.
			if (readLine.startsWith(BillingBridge.decodeString("", "")) || readLine.equals(BillingBridge.decodeString("", "")) || TextUtils.isEmpty(readLine)) {
				if (readLine.equals(BillingBridge.decodeString("", ""))) {
					z = false;
				}
				bufferedWriter.write(readLine);
			} else {
				if (!readLine.startsWith(BillingBridge.decodeString("", ""))) {
					String url2 = mediaItem.getUrl();
					if (url2.contains(BillingBridge.decodeString("", "")) && readLine.startsWith(BillingBridge.decodeString("", ""))) {
						String host = new URL(url2).getHost();
						int indexOf = url2.indexOf(host);
						String substring = url2.substring(0, host.length() + indexOf);
						if (substring.endsWith(BillingBridge.decodeString("", ""))) {
							substring = substring.substring(0, substring.length() - 1);
						}
						readLine = Analytics.resolveUrl(substring, readLine);
					} else {
						readLine = Analytics.resolveUrl(baseUrl, readLine);
					}
				}
				if (readLine == null) {
					str = null;
				} else if (new File(readLine).exists()) {
					String extension = getExtension(readLine);
					StringBuilder g = new StringBuilder().append(BillingBridge.decodeString("", ""));
					int lastIndexOf = readLine.lastIndexOf(BillingBridge.decodeString("", ""));
					g.append(TextUtil.encode(lastIndexOf >= 0 ? readLine.substring(0, lastIndexOf) : null));
					g.append(BillingBridge.decodeString("", ""));
					g.append(extension);
					str = g.toString();
				} else {
					str = BillingBridge.decodeString("", "") + TextUtil.encode(readLine);
				}
				// The media line is replaced by an address on this device's local IP at port 8895
				StringBuilder g2 = new StringBuilder();
				Context applicationContext = BaseApp.instance.getApplicationContext();
				Pattern pattern = IpAddressUtils.ADDRESS_PATTERN;
				// Stays null if there is no context or no local address is found. String
				// concatenation then embeds the text "null" in the written line.
				String hostAddress = null;
				if (applicationContext != null) {
					InetAddress inetAddress = null;
					try {
						inetAddress = IpAddressUtils.getLocalIpAddress(applicationContext);
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
					if (inetAddress != null) {
						hostAddress = inetAddress.getHostAddress();
					}
				}
				g2.append(BillingBridge.decodeString("", "") + hostAddress + BillingBridge.decodeString("", "") + "8895" + str);
				g2.append(BillingBridge.decodeString("", ""));
				// The same path plus a suffix keys both registries. LabelRegistry gets the
				// resolved line, and MediaItemRegistry maps it to the source item.
				LabelRegistry labelRegistry = LabelRegistry.INSTANCE;
				StringBuilder sb = new StringBuilder(str);
				sb.append(BillingBridge.decodeString("", ""));
				labelRegistry.addLabel(sb.toString(), readLine, BillingBridge.decodeString("", ""));
				MediaItemRegistry mediaItemRegistry = MediaItemRegistry.instance;
				StringBuilder sb2 = new StringBuilder(str);
				sb2.append(BillingBridge.decodeString("", ""));
				mediaItemRegistry.items.put(sb2.toString(), mediaItem);
				bufferedWriter.write(g2.toString());
			}
			bufferedWriter.newLine();
			readLine = bufferedReader.readLine();
		}
		bufferedReader.close();
		bufferedWriter.close();
		LoadResult loadResult = new LoadResult();
		loadResult.path = file.getAbsolutePath();
		loadResult.complete = z;
		return loadResult;
	}

	/**
	 * Each call starts a new thread. The lock only covers the call that starts the thread, not the
	 * work that DispatchRunnable does.
	 */
	public static synchronized void loadInBackground(FragmentCastListCallback fragmentCastListCallback) {
		new Thread(new DispatchRunnable(fragmentCastListCallback, 7)).start();
	}

	/**
	 * Returns an empty name when the URL lacks the separator. Otherwise the name comes from the
	 * title, not the URL, so items with equal titles share one cache file and overwrite each
	 * other's downloads.
	 */
	public static String buildFileName(MediaItem mediaItem) {
		String url = mediaItem.getUrl();
		if (url.lastIndexOf(BillingBridge.decodeString("", "")) < 0) {
			return "";
		}
		String str = mediaItem.getTitle() + BillingBridge.decodeString("", "");
		return str.replace(" ", BillingBridge.decodeString("", "")).replace(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", "")).replace(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", ""));
	}

	public static LoadResult downloadPlaylistFile(MediaItem mediaItem) throws IOException {
		String str;
		String str2;
		String url = mediaItem.getUrl();
		URL url2 = new URL(url);
		String path = url2.getPath();
		String host = url2.getHost();
		// When the host and path match, the base is the URL cut at the end of its host. Otherwise
		// it is the URL before its last separator, and null is returned if there is none.
		if (host.contains(BillingBridge.decodeString("", "")) && path.startsWith(BillingBridge.decodeString("", ""))) {
			int indexOf = url.indexOf(host);
			str2 = url.substring(0, host.length() + indexOf);
		} else {
			int lastIndexOf = url.lastIndexOf(BillingBridge.decodeString("", ""));
			if (lastIndexOf < 0) {
				return null;
			}
			str2 = url.substring(0, lastIndexOf);
		}
		String buildFileName = buildFileName(mediaItem);
		Context applicationContext = BaseApp.instance.getApplicationContext();
		// A missing context, or a file that cannot be created, yields null rather than an
		// exception.
		if (applicationContext == null) {
			return null;
		}
		File file = new File(applicationContext.getExternalCacheDir(), buildFileName);
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		if (!file.exists()) {
			return null;
		}
		URLConnection openConnection = (HttpURLConnection) url2.openConnection();
		Map<String, String> headers = mediaItem.getHeaders();
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				openConnection.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
		// getInputStream connects on its own, so no explicit connect() is needed.
		InputStream inputStream = openConnection.getInputStream();
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
		boolean z = true;
		while (true) {
			String readLine = bufferedReader.readLine();
			if (readLine == null) {
				break;
			} else if (!readLine.trim().equals("")) {
				if (!readLine.startsWith(BillingBridge.decodeString("", ""))) {
					if (readLine.startsWith(BillingBridge.decodeString("", ""))) {
						bufferedWriter.write(readLine);
					} else {
						// A relative entry gets the leading piece if it lacks it, then the base.
						// With base B and entry e, the written line is B, then that piece, then e.
						if (!readLine.startsWith(BillingBridge.decodeString("", ""))) {
							readLine = BillingBridge.decodeString("", "").concat(readLine);
						}
						bufferedWriter.write(str2 + readLine);
					}
				} else {
					bufferedWriter.write(readLine);
					if (readLine.equals(BillingBridge.decodeString("", ""))) {
						z = false;
					}
				}
				bufferedWriter.write("\n");
			}
		}
		bufferedWriter.flush();
		DebugLog.closeQuietly(bufferedReader);
		DebugLog.closeQuietly(bufferedWriter);
		LoadResult loadResult = new LoadResult();
		loadResult.path = file.getAbsolutePath();
		loadResult.complete = z;
		return loadResult;
	}

	/**
	 * Skips lines with the directive prefix. Lines with the absolute prefix are kept as they are,
	 * and all others are resolved against str. The result keeps the input order.
	 */
	public static ArrayList<String> readEntries(InputStream inputStream, String str) throws IOException {
		String resolveUrl;
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		ArrayList<String> arrayList = new ArrayList<>();
		for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
			if (!readLine.startsWith(BillingBridge.decodeString("", ""))) {
				if (readLine.startsWith(BillingBridge.decodeString("", ""))) {
					resolveUrl = readLine;
				} else {
					resolveUrl = Analytics.resolveUrl(str, readLine);
				}
				arrayList.add(resolveUrl);
			}
		}
		bufferedReader.close();
		return arrayList;
	}

	/**
	 * Null gives false, and detectFormat result 2 gives true. Otherwise the subtitle URL's
	 * lowercased extension, or the whole subtitle URL, must be in knownHosts. A null subtitle URL
	 * is looked up as null.
	 */
	public static boolean isSupported(MediaItem mediaItem) {
		boolean z = false;
		if (mediaItem != null) {
			if (detectFormat(mediaItem.getFileName()) == 2) {
				return true;
			}
			String subtitleUrl = mediaItem.getSubtitleUrl();
			HashSet hashSet = knownHosts;
			if (subtitleUrl != null) {
				String extension = getExtension(subtitleUrl);
				if (hashSet.contains(extension != null ? extension.toLowerCase(Locale.US) : null)) {
					z = true;
				}
			}
			if (!z && !hashSet.contains(subtitleUrl)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Null input or a malformed URL gives null. Locale.ENGLISH keeps the formatting independent of
	 * the device locale.
	 */
	public static String getHostLabel(String str) {
		if (str != null) {
			try {
				return String.format(Locale.ENGLISH, BillingBridge.decodeString("", ""), new URL(str).getHost());
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Drops the text from the last first-kind separator, then returns the segment before the final
	 * second-kind separator. With S as that separator, aSbSc gives b. Returns null when either
	 * step finds no separator past index 0.
	 */
	public static String extractGroupName(String str) {
		int lastIndexOf2;
		String substring;
		if (!TextUtils.isEmpty(str)) {
			int lastIndexOf3 = str.lastIndexOf(BillingBridge.decodeString("", ""));
			if (lastIndexOf3 > 0) {
				str = str.substring(0, lastIndexOf3);
			}
			int lastIndexOf4 = str.lastIndexOf(BillingBridge.decodeString("", ""));
			if (lastIndexOf4 > 0 && (lastIndexOf2 = (substring = str.substring(0, lastIndexOf4)).lastIndexOf(BillingBridge.decodeString("", ""))) > 0) {
				return substring.substring(lastIndexOf2 + 1);
			}
			return null;
		}
		return null;
	}

	/**
	 * Any IOException, including MalformedURLException, gives null. Entries are resolved against
	 * getBaseUrl(str), which may itself be null.
	 */
	public static ArrayList<String> fetchLines(String str, Map<String, String> map) {
		try {
			URLConnection openConnection = (HttpURLConnection) new URL(str).openConnection();
			if (map != null) {
				for (Map.Entry<String, String> entry : map.entrySet()) {
					openConnection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			openConnection.connect();
			return readEntries(openConnection.getInputStream(), getBaseUrl(str));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the text before the last separator plus a suffix. Returns null when the separator is
	 * missing or at index 0.
	 */
	public static String getBaseUrl(String str) {
		int lastIndexOf = str.lastIndexOf(BillingBridge.decodeString("", ""));
		if (lastIndexOf > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append(str.substring(0, lastIndexOf));
			sb.append(BillingBridge.decodeString("", ""));
			return sb.toString();
		}
		return null;
	}

	/**
	 * Orders by the part from the last separator on, putting nulls first, and falls back to
	 * compareToIgnoreCase. If the parts differ only in case, the lower-case one sorts first: aSb
	 * comes before cSB. If the parts are identical, the texts before the separator are compared
	 * case-sensitively.
	 */
	public static int compareNames(String str, String str2) {
		int lastIndexOf;
		int lastIndexOf2;
		int compareTo;
		int compareTo2;
		String str3 = null;
		if (str == null) {
			lastIndexOf = -1;
		} else {
			lastIndexOf = str.lastIndexOf(BillingBridge.decodeString("", ""));
		}
		if (str2 == null) {
			lastIndexOf2 = -1;
		} else {
			lastIndexOf2 = str2.lastIndexOf(BillingBridge.decodeString("", ""));
		}
		String substring = lastIndexOf != -1 ? str.substring(lastIndexOf) : str;
		if (lastIndexOf2 != -1) {
			str3 = str2.substring(lastIndexOf2);
		} else {
			str3 = str2;
		}
		if (substring == null && str3 == null) {
			return 0;
		}
		if (substring == null) {
			return -1;
		}
		if (str3 == null) {
			return 1;
		}
		if (substring.toLowerCase().equals(str3.toLowerCase())) {
			compareTo2 = substring.compareTo(str3);
			if (compareTo2 > 0) {
				return -1;
			}
			if (compareTo2 == 0) {
				if (lastIndexOf != -1) {
					str = str.substring(0, lastIndexOf);
				}
				if (lastIndexOf2 != -1) {
					str2 = str2.substring(0, lastIndexOf2);
				}
				return str.compareTo(str2);
			}
			return 1;
		}
		compareTo = substring.compareToIgnoreCase(str3);
		return compareTo;
	}

	/**
	 * Returns the text after the last dot, so movie.mp4 gives mp4. A trailing dot gives an empty
	 * string, and no dot or null input gives null. A dot in an earlier segment returns the tail,
	 * so a.b/c gives b/c.
	 */
	public static String getExtension(String str) {
		if (str == null) {
			return null;
		}
		int lastIndexOf = str.lastIndexOf('.');
		if (lastIndexOf >= 0) {
			return str.substring(lastIndexOf + 1);
		}
		return null;
	}

	/**
	 * path is the absolute path of the written cache file. complete is false once the marker line
	 * was read.
	 */
	public static final class LoadResult {
		public boolean complete;
		public String path;
	}
}
