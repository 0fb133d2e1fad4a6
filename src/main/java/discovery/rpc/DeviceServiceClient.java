/*
 * Client stub that turns each DeviceService2 call into one request-reply exchange over a pair of
 * Protocol objects. Every method increments the shared seqId and writes a message named after the
 * method, tagged with that id and carrying its non-null arguments as numbered fields. It flushes
 * the output protocol's transport and then reads the reply from the input protocol. A type 3 reply
 * is thrown as an ApplicationError and a reply with another id fails with code 4. Value-returning
 * methods fail with code 5 when no struct arrives in field 0.
 */
package discovery.rpc;

import core.ApplicationError;
import core.Iface;
import core.RpcException;
import core.ServiceFactory;
import java.util.List;
import protocol.FieldHeader;
import protocol.ListHeader;
import protocol.Skipper;
import protocol.MessageHeader;
import protocol.Protocol;

/**
 * Both protocols can be one object, as ClientFactory passes. Requests and replies then share one
 * stream, because each method finishes reading its reply before it returns.
 */
public final class DeviceServiceClient implements DeviceService2, Iface {
    /**
     * Holds the inProt argument: every method reads its reply from here and never writes to it.
     */
    public final Protocol transport;
    /**
     * Holds the outProt argument: requests are written here, and its transport is flushed to send
     * them.
     */
    public final Protocol protocol;
    /**
     * Id of the last request sent. It starts at 0, so the first call goes out as 1. Replies are
     * matched by equality alone, so wrapping past Integer.MAX_VALUE to Integer.MIN_VALUE still
     * matches. Calls must not overlap, because one counter and one stream pair serve all methods.
     */
    public int seqId;

    public DeviceServiceClient(Protocol inProt, Protocol outProt) {
        this.transport = inProt;
        this.protocol = outProt;
    }

    /**
     * Builds a client that both writes requests to and reads replies from the single given
     * protocol.
     */
    public static final class ClientFactory implements ServiceFactory {
        @Override
        public final Iface create(Protocol prot) {
            return new DeviceServiceClient(prot, prot);
        }
    }

    @Override
    public final DatabaseHelper getCurrentUserInfo(boolean flag) throws RpcException {
        // The id is incremented once and used for the header. The reply check later compares
        // against seqId, so with seqId at 4 this request is sent as 5 and only a reply tagged 5 is
        // accepted.
        int i = seqId + 1;
        seqId = i;
        // Every request in this class carries message type 1 and its method name; the error texts
        // below reuse that name.
        MessageHeader queueTracker = new MessageHeader("getCurrentUserInfo", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        // The boolean is always sent, since a primitive cannot be absent. The request is then
        // closed with a field stop and the struct and message ends.
        seenUrls.writeFieldBegin(FlagNameFields.FIELD_FLAG);
        seenUrls.writeBool(flag);
        seenUrls.writeFieldEnd();
        seenUrls.writeFieldStop();
        seenUrls.writeStructEnd();
        seenUrls.writeMessageEnd();
        // The request is flushed before the blocking read, so the peer has the whole message
        // before a reply is awaited.
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        // A type 3 reply carries an ApplicationError instead of a result. It is decoded, the
        // message end is consumed so the stream sits past this reply, and the error is then thrown
        // to the caller.
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "getCurrentUserInfo failed: out of sequence response");
        } else {
            DatabaseHelper databaseHelper;
            inProt.readStructBegin();
            // Holds the last struct decoded from field 0. It stays null when the reply has none,
            // which leads to the code 5 error after the loop.
            DatabaseHelper databaseHelper2 = null;
            while (true) {
                FieldHeader readFieldBegin = inProt.readFieldBegin();
                byte b = readFieldBegin.type;
                // Field type 0 is the stop marker that ends the reply struct.
                if (b == 0) {
                    break;
                }
                // Only field 0 carries the result. Any other id is skipped by its wire type, so
                // the fields after it still line up.
                if (readFieldBegin.id == 0) {
                    if (b == 12) {
                        // The user struct is decoded inline. Id 1 is login, 2 is nickname and 3 is
                        // email, each accepted only as type 11 and read with readString. Fields
                        // that do not arrive keep whatever value the DatabaseHelper constructor
                        // gave them.
                        databaseHelper = new DatabaseHelper();
                        inProt.readStructBegin();
                        while (true) {
                            FieldHeader readFieldBegin2 = inProt.readFieldBegin();
                            byte b2 = readFieldBegin2.type;
                            if (b2 == 0) {
                                break;
                            }
                            short s = readFieldBegin2.id;
                            if (s != 1) {
                                if (s != 2) {
                                    if (s != 3) {
                                        // Unknown ids and fields of the wrong type are skipped
                                        // rather than rejected.
                                        Skipper.skip(inProt, b2);
                                    } else if (b2 == 11) {
                                        databaseHelper.email = inProt.readString();
                                    } else {
                                        Skipper.skip(inProt, b2);
                                    }
                                } else if (b2 == 11) {
                                    databaseHelper.nickname = inProt.readString();
                                } else {
                                    Skipper.skip(inProt, b2);
                                }
                            } else if (b2 == 11) {
                                databaseHelper.login = inProt.readString();
                            } else {
                                Skipper.skip(inProt, b2);
                            }
                            inProt.readFieldEnd();
                        }
                        inProt.readStructEnd();
                    } else {
                        // A field 0 of the wrong type is skipped and keeps whatever struct an
                        // earlier field 0 produced, or null if there was none.
                        databaseHelper = databaseHelper2;
                        Skipper.skip(inProt, b);
                    }
                    // If field 0 appears twice, the later struct replaces the earlier one.
                    databaseHelper2 = databaseHelper;
                } else {
                    Skipper.skip(inProt, b);
                }
                inProt.readFieldEnd();
            }
            databaseHelper = databaseHelper2;
            inProt.readStructEnd();
            inProt.readMessageEnd();
            // A reply holding only a stop marker, or only a mistyped field 0, ends in the code 5
            // error instead of a null return.
            if (databaseHelper2 != null) {
                return databaseHelper;
            }
            throw new ApplicationError(5, "getCurrentUserInfo failed: unknown result");
        }
    }

    @Override
    public final void remoteServicesFound(DeviceDescriptor deviceDescriptor, List<ServiceDescriptor> list, String str) throws RpcException {
        int i = seqId + 1;
        seqId = i;
        MessageHeader queueTracker = new MessageHeader("remoteServicesFound", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        // Null arguments are left out of the request entirely, so the receiver sees that field id
        // missing rather than an empty value.
        if (deviceDescriptor != null) {
            seenUrls.writeFieldBegin(RemoteServicesArgs.FIELD_DEVICE);
            deviceDescriptor.write(seenUrls);
            seenUrls.writeFieldEnd();
        }
        if (list != null) {
            seenUrls.writeFieldBegin(RemoteServicesArgs.FIELD_SERVICES);
            // The list header records element type 12 and the element count, then each descriptor
            // writes itself. A null element throws NullPointerException partway through writing.
            seenUrls.writeListBegin(new ListHeader((byte) 12, list.size()));
            for (ServiceDescriptor serviceDescriptor : list) {
                serviceDescriptor.write(seenUrls);
            }
            seenUrls.writeListEnd();
            seenUrls.writeFieldEnd();
        }
        if (str != null) {
            seenUrls.writeFieldBegin(RemoteServicesArgs.FIELD_NAME);
            seenUrls.writeString(str);
            seenUrls.writeFieldEnd();
        }
        // The request is completed by Hashing.finish after the last optional field and before the
        // flush. registerUserListener instead ends its request here with an explicit field stop
        // and the struct and message ends.
        Hashing.finish(seenUrls);
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "remoteServicesFound failed: out of sequence response");
        } else {
            // No value comes back, but the reply struct must still be consumed.
            // EmptyResultReader(0) skips every field up to the stop marker, so readMessageEnd
            // finds the stream at the right place.
            new EmptyResultReader(0).read(inProt);
            inProt.readMessageEnd();
        }
    }

    @Override
    public final DeviceDescriptor getFullDeviceInfo() throws RpcException {
        // The same increment-then-send pattern applies; with no arguments the request body is just
        // a stop marker.
        int i = seqId + 1;
        seqId = i;
        MessageHeader queueTracker = new MessageHeader("getFullDeviceInfo", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        seenUrls.writeFieldStop();
        seenUrls.writeStructEnd();
        seenUrls.writeMessageEnd();
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "getFullDeviceInfo failed: out of sequence response");
        } else {
            DeviceDescriptor deviceDescriptor = null;
            inProt.readStructBegin();
            while (true) {
                FieldHeader readFieldBegin = inProt.readFieldBegin();
                byte b = readFieldBegin.type;
                // On the stop marker the struct and message are closed before the null check, so
                // even the code 5 failure leaves the stream past this reply.
                if (b == 0) {
                    inProt.readStructEnd();
                    inProt.readMessageEnd();
                    if (deviceDescriptor != null) {
                        return deviceDescriptor;
                    }
                    throw new ApplicationError(5, "getFullDeviceInfo failed: unknown result");
                } else if (readFieldBegin.id != 0) {
                    Skipper.skip(inProt, b);
                } else if (b == 12) {
                    // The struct in field 0 is handed to DeviceDescriptor.read, which must consume
                    // exactly that nested struct for the loop to find the next field header.
                    deviceDescriptor = new DeviceDescriptor();
                    deviceDescriptor.read(inProt);
                } else {
                    Skipper.skip(inProt, b);
                }
                inProt.readFieldEnd();
            }
        }
    }

    @Override
    public final ServiceSummary exchangeDeviceServices(ServiceSummary serviceSummary, String str) throws RpcException {
        int i = seqId + 1;
        seqId = i;
        MessageHeader queueTracker = new MessageHeader("exchangeDeviceServices", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        if (serviceSummary != null) {
            seenUrls.writeFieldBegin(ExchangeArgsFields.FIELD_DEVICE);
            serviceSummary.write(seenUrls);
            seenUrls.writeFieldEnd();
        }
        if (str != null) {
            seenUrls.writeFieldBegin(ExchangeArgsFields.FIELD_SID);
            seenUrls.writeString(str);
            seenUrls.writeFieldEnd();
        }
        Hashing.finish(seenUrls);
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "exchangeDeviceServices failed: out of sequence response");
        } else {
            ServiceSummary serviceSummary2 = null;
            inProt.readStructBegin();
            while (true) {
                FieldHeader readFieldBegin = inProt.readFieldBegin();
                byte b = readFieldBegin.type;
                if (b == 0) {
                    inProt.readStructEnd();
                    inProt.readMessageEnd();
                    // A reply without a struct in field 0 fails with code 5, even if other fields
                    // arrived.
                    if (serviceSummary2 != null) {
                        return serviceSummary2;
                    }
                    throw new ApplicationError(5, "exchangeDeviceServices failed: unknown result");
                } else if (readFieldBegin.id != 0) {
                    Skipper.skip(inProt, b);
                } else if (b == 12) {
                    serviceSummary2 = new ServiceSummary();
                    serviceSummary2.read(inProt);
                } else {
                    Skipper.skip(inProt, b);
                }
                inProt.readFieldEnd();
            }
        }
    }

    @Override
    public final ServiceDescriptor getLocalService(String str) throws RpcException {
        int i = seqId + 1;
        seqId = i;
        MessageHeader queueTracker = new MessageHeader("getLocalService", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        if (str != null) {
            seenUrls.writeFieldBegin(FlagNameFields.FIELD_NAME);
            seenUrls.writeString(str);
            seenUrls.writeFieldEnd();
        }
        Hashing.finish(seenUrls);
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "getLocalService failed: out of sequence response");
        } else {
            ServiceDescriptor serviceDescriptor = null;
            inProt.readStructBegin();
            while (true) {
                FieldHeader readFieldBegin = inProt.readFieldBegin();
                byte b = readFieldBegin.type;
                if (b == 0) {
                    inProt.readStructEnd();
                    inProt.readMessageEnd();
                    if (serviceDescriptor != null) {
                        return serviceDescriptor;
                    }
                    throw new ApplicationError(5, "getLocalService failed: unknown result");
                } else if (readFieldBegin.id != 0) {
                    Skipper.skip(inProt, b);
                } else if (b == 12) {
                    serviceDescriptor = new ServiceDescriptor();
                    serviceDescriptor.read(inProt);
                } else {
                    Skipper.skip(inProt, b);
                }
                inProt.readFieldEnd();
            }
        }
    }

    @Override
    public final void registerUserListener(CallbackHandle callbackHandle, boolean flag) throws RpcException {
        int i = seqId + 1;
        seqId = i;
        MessageHeader queueTracker = new MessageHeader("registerUserListener", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        // A null listener is omitted, but the enabled flag below is always written.
        if (callbackHandle != null) {
            seenUrls.writeFieldBegin(ListenerFields.FIELD_LISTENER);
            callbackHandle.write(seenUrls);
            seenUrls.writeFieldEnd();
        }
        seenUrls.writeFieldBegin(ListenerFields.FIELD_ENABLED);
        seenUrls.writeBool(flag);
        seenUrls.writeFieldEnd();
        // This method closes the request itself with a field stop and the struct and message ends,
        // where most methods here call Hashing.finish.
        seenUrls.writeFieldStop();
        seenUrls.writeStructEnd();
        seenUrls.writeMessageEnd();
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "registerUserListener failed: out of sequence response");
        } else {
            // The empty reply is skipped field by field so the stream ends at this message's end.
            new EmptyResultReader(0).read(inProt);
            inProt.readMessageEnd();
        }
    }

    @Override
    public final void deregisterUserListener(CallbackHandle callbackHandle) throws RpcException {
        int i = seqId + 1;
        seqId = i;
        MessageHeader queueTracker = new MessageHeader("deregisterUserListener", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        if (callbackHandle != null) {
            // The listener is written under InputContentRequest.FIELD_LISTENER, not
            // ListenerFields.FIELD_LISTENER as in registerUserListener.
            seenUrls.writeFieldBegin(InputContentRequest.FIELD_LISTENER);
            callbackHandle.write(seenUrls);
            seenUrls.writeFieldEnd();
        }
        Hashing.finish(seenUrls);
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "deregisterUserListener failed: out of sequence response");
        } else {
            new EmptyResultReader(0).read(inProt);
            inProt.readMessageEnd();
        }
    }

    @Override
    public final ServiceSummary getDeviceServices() throws RpcException {
        int i = seqId + 1;
        seqId = i;
        MessageHeader queueTracker = new MessageHeader("getDeviceServices", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        seenUrls.writeFieldStop();
        seenUrls.writeStructEnd();
        seenUrls.writeMessageEnd();
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "getDeviceServices failed: out of sequence response");
        } else {
            ServiceSummary serviceSummary = null;
            inProt.readStructBegin();
            while (true) {
                FieldHeader readFieldBegin = inProt.readFieldBegin();
                byte b = readFieldBegin.type;
                if (b == 0) {
                    inProt.readStructEnd();
                    inProt.readMessageEnd();
                    if (serviceSummary != null) {
                        return serviceSummary;
                    }
                    throw new ApplicationError(5, "getDeviceServices failed: unknown result");
                } else if (readFieldBegin.id != 0) {
                    Skipper.skip(inProt, b);
                } else if (b == 12) {
                    serviceSummary = new ServiceSummary();
                    serviceSummary.read(inProt);
                } else {
                    Skipper.skip(inProt, b);
                }
                inProt.readFieldEnd();
            }
        }
    }

    @Override
    public final void remoteServicesLost(DeviceDescriptor deviceDescriptor, List<ServiceDescriptor> list, String str) throws RpcException {
        int i = seqId + 1;
        seqId = i;
        MessageHeader queueTracker = new MessageHeader("remoteServicesLost", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        if (deviceDescriptor != null) {
            seenUrls.writeFieldBegin(RemoteServicesArgs.FIELD_DEVICE);
            deviceDescriptor.write(seenUrls);
            seenUrls.writeFieldEnd();
        }
        if (list != null) {
            seenUrls.writeFieldBegin(RemoteServicesArgs.FIELD_SERVICES);
            seenUrls.writeListBegin(new ListHeader((byte) 12, list.size()));
            for (ServiceDescriptor serviceDescriptor : list) {
                serviceDescriptor.write(seenUrls);
            }
            seenUrls.writeListEnd();
            seenUrls.writeFieldEnd();
        }
        if (str != null) {
            seenUrls.writeFieldBegin(RemoteServicesArgs.FIELD_NAME);
            seenUrls.writeString(str);
            seenUrls.writeFieldEnd();
        }
        Hashing.finish(seenUrls);
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "remoteServicesLost failed: out of sequence response");
        } else {
            // Unlike remoteServicesFound, the empty reply is consumed by VoidResultReader(0). Both
            // readers skip every field until the stop marker, so the stream ends in the same
            // place.
            new VoidResultReader(0).read(inProt);
            inProt.readMessageEnd();
        }
    }

    @Override
    public final ServiceSummary getDeviceServicesBySid(String str) throws RpcException {
        int i = seqId + 1;
        seqId = i;
        MessageHeader queueTracker = new MessageHeader("getDeviceServicesBySid", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        if (str != null) {
            // The id string goes under SidFields.FIELD_SID and is omitted when null.
            seenUrls.writeFieldBegin(SidFields.FIELD_SID);
            seenUrls.writeString(str);
            seenUrls.writeFieldEnd();
        }
        Hashing.finish(seenUrls);
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "getDeviceServicesBySid failed: out of sequence response");
        } else {
            ServiceSummary serviceSummary = null;
            inProt.readStructBegin();
            while (true) {
                FieldHeader readFieldBegin = inProt.readFieldBegin();
                byte b = readFieldBegin.type;
                if (b == 0) {
                    inProt.readStructEnd();
                    inProt.readMessageEnd();
                    if (serviceSummary != null) {
                        return serviceSummary;
                    }
                    throw new ApplicationError(5, "getDeviceServicesBySid failed: unknown result");
                } else if (readFieldBegin.id != 0) {
                    Skipper.skip(inProt, b);
                } else if (b == 12) {
                    serviceSummary = new ServiceSummary();
                    serviceSummary.read(inProt);
                } else {
                    Skipper.skip(inProt, b);
                }
                inProt.readFieldEnd();
            }
        }
    }

    @Override
    public final CallbackHandle getDataExporterFor(String str) throws RpcException {
        int i = seqId + 1;
        seqId = i;
        MessageHeader queueTracker = new MessageHeader("getDataExporterFor", i, (byte) 1);
        Protocol seenUrls = this.protocol;
        seenUrls.writeMessageBegin(queueTracker);
        seenUrls.writeStructBegin();
        if (str != null) {
            seenUrls.writeFieldBegin(ListenerFields.FIELD_NAME);
            seenUrls.writeString(str);
            seenUrls.writeFieldEnd();
        }
        Hashing.finish(seenUrls);
        seenUrls.transport.flush();
        Protocol inProt = this.transport;
        MessageHeader readMessageBegin = inProt.readMessageBegin();
        if (readMessageBegin.type == 3) {
            ApplicationError read = ApplicationError.read(inProt);
            inProt.readMessageEnd();
            throw read;
        } else if (readMessageBegin.seqId != this.seqId) {
            throw new ApplicationError(4, "getDataExporterFor failed: out of sequence response");
        } else {
            CallbackHandle callbackHandle = null;
            inProt.readStructBegin();
            while (true) {
                FieldHeader readFieldBegin = inProt.readFieldBegin();
                byte b = readFieldBegin.type;
                if (b == 0) {
                    inProt.readStructEnd();
                    inProt.readMessageEnd();
                    if (callbackHandle != null) {
                        return callbackHandle;
                    }
                    throw new ApplicationError(5, "getDataExporterFor failed: unknown result");
                } else if (readFieldBegin.id != 0) {
                    Skipper.skip(inProt, b);
                } else if (b == 12) {
                    callbackHandle = new CallbackHandle();
                    callbackHandle.read(inProt);
                } else {
                    Skipper.skip(inProt, b);
                }
                inProt.readFieldEnd();
            }
        }
    }
}
