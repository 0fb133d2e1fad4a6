/*
 * Mutable holder of connection settings: host, port, device name and type, token, secret and three
 * lists. The lists are final and start empty; port and secret start null.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;

public final class ConnectionConfig {
	public Context appContext;
	public String host;
	public Short port;
	public String deviceName;
	public String deviceType;
	public String token;
	public String secret;
	public final ArrayList serviceList;
	public final ArrayList channelList;
	public final ArrayList listenerList;

	public ConnectionConfig() {
		serviceList = new ArrayList<>();
		channelList = new ArrayList<>();
		listenerList = new ArrayList<>();
		port = null;
		secret = null;
	}
}
