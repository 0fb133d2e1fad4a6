/*
 * Interface for a channel manager. It opens channels by name or over an existing transport,
 * describes them and reports addresses. It also creates client and server transports from
 * TransportOptions and hands out server sources. A listener can be set, and network events are
 * ignored by default, for managers that keep no network state.
 */
package transport;

import discovery.rpc.Channel;
import transport.base.ServerTransport;
import transport.base.Transport;
import transport.base.TransportException;
import transport.log.TransportListener;
import util.NetworkEvent;

/**
 * @exclude
 */
public interface TransportManager extends NamedChannel {
	public Channel openChannel(String name, Transport trans) ;
	
	public String describeChannel(Channel chan);
	
	public Channel getChannel() throws TransportException ;
	
	public String getAddress(Transport transport)  throws TransportException  ;
	
	public boolean isConnected();
	
	public String formatRequest(ServerTransport server, boolean keepalive)
			throws TransportException;
	
	/**
	 * The options carry the channel, timeout and retry count, built through
	 * TransportOptions.Builder.
	 */
	public Transport createTransport(TransportOptions options)
			throws TransportException ;
	
	public ServerTransport getDefaultSource()
		      throws TransportException ;
	
	public ServerTransport getSource()
			throws TransportException ;
	
	public void setListener(TransportListener l);
	
	public Channel openChannelByName(String name) throws TransportException;
	
	public Transport createServerTransport(
			TransportOptions transOptions) throws TransportException ;

	/**
	 * A channel that keeps no network state ignores network changes.
	 */
	default void onNetworkEvent(NetworkEvent event) {
	}
	
}
