package services;

import discovery.rpc.ServiceDescriptor;

import errors.ServiceException;

import transport.TransportChannelFactory;

import java.util.List;

/**
 * A service hosted on this device: its descriptor, the access level a channel gets, how it
 * registers and its call timeout.
 */
public abstract class HostedService {
    public ServiceDescriptor description;

    public abstract int getChannelLevel(TransportChannelFactory connection);

    public abstract void register(List devices) throws ServiceException;

    public abstract int getTimeout();
}
