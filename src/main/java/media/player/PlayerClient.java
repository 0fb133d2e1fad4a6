/*
 * Sends each player operation as a request over outputProtocol, then reads the matching reply from
 * inputProtocol, so every call is one complete round trip. Each method takes the same path: it
 * bumps the shared sequence counter, writes a call header named after the operation and an
 * argument struct, flushes the transport, then reads the reply header. A reply of the exception
 * type is rethrown as ApplicationError, and a reply whose id differs from the counter is rejected.
 * Otherwise the result struct is scanned field by field, with field 0 holding any return value and
 * field 1 a PlayerException. ClientFactory builds a client that reads and writes through one
 * protocol.
 */
package media.player;

import discovery.rpc.AddCallbackFields;
import discovery.rpc.ArgsWriter;
import discovery.rpc.CallbackHandle;
import discovery.rpc.MediaSourceFields;
import discovery.rpc.RemoveCallbackFields;
import discovery.rpc.SeekFields;
import core.ApplicationError;
import core.Iface;
import core.RpcException;
import core.ServiceFactory;
import protocol.FieldHeader;
import protocol.MessageHeader;
import protocol.Protocol;
import protocol.Skipper;

/**
 * Client for the media player service.
 *
 */
public final class PlayerClient implements Iface, MediaPlayerService {
    /**
     * Sequence id of the last request sent.
     */
    public int sequence;
    /**
     * Protocol used to read responses.
     * <em>The factory passes the same protocol for input and output.</em>
     */
    public final Protocol inputProtocol;
    /**
     * Protocol used to send requests.
     */
    public final Protocol outputProtocol;

    /**
     * Both protocols are stored as given and used on every call. Reading and writing may share one
     * object, which is how ClientFactory builds clients.
     */
    public PlayerClient(Protocol inputProtocol, Protocol outputProtocol) {
        this.inputProtocol = inputProtocol;
        this.outputProtocol = outputProtocol;
    }

    /**
     * Play media.
     *
     */
    @Override
    public final void play() throws PlayerException, RpcException
    {
        // message type 1 is a call
        MessageHeader request = new MessageHeader("play", ++sequence, (byte) 1);
        // No arguments are sent, so the argument struct holds only the stop marker between its
        // begin and end.
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        // Flushing before the read makes the request leave any transport buffer before the reply
        // is awaited, so the reply is never waited on while the request is still held locally.
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        // The reply header is read straight after the flush, and its type decides between the
        // error path and the result path.
        MessageHeader msg = iprot.readMessageBegin();
        // message type 3 carries an application exception
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            // The message end is read before throwing so that the input is left at the start of
            // the next message for later calls on this client.
            throw x;
        }
        // The counter was incremented before sending, so a matching reply carries the id just
        // sent. For example, on the third call the counter is 3 and a late reply with id 2 is
        // rejected here with code 4. On overflow the counter wraps from Integer.MAX_VALUE to
        // Integer.MIN_VALUE, and the id written and the id compared wrap alike. A second request
        // must not be sent on this client before this reply is read, or the counter will have
        // moved on.
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "play failed: out of sequence response");
        }
        iprot.readStructBegin();
        // A declared exception is held until the whole struct is read, so it is thrown only after
        // the stop marker and the message end are consumed.
        PlayerException playerException = null;
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            byte type = field.type;
            // type 0 marks the end of the result struct
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                // For a void call, a struct without field 1 means success. For example, a reply
                // holding only the stop marker returns normally.
                if (playerException != null) {
                    throw playerException;
                }
                return;
            }
            // field 1 is the declared exception, a struct (type 12)
            if (field.id != 1) {
                // Other ids, and field 1 of any type but a struct, go to Skipper.skip with their
                // wire type. Unexpected fields are stepped over rather than failing the call.
                Skipper.skip(iprot, type);
            } else if (type == 12) {
                playerException = new PlayerException();
                playerException.read(iprot);
            } else {
                Skipper.skip(iprot, type);
            }
            // readFieldEnd follows every field, whether it was parsed or skipped, which keeps
            // field framing balanced.
            iprot.readFieldEnd();
        }
    }

    /**
     * Seek in time.
     *
     */
    @Override
    public final void seek(SeekMode target, long position) throws PlayerException, RpcException
    {
        MessageHeader request = new MessageHeader("seek", ++sequence, (byte) 1);
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        // Both arguments are always written: the mode as its integer value and the position as a
        // 64-bit integer. The target must not be null, because its value is read directly after
        // the message header has already been written.
        oprot.writeFieldBegin(SeekFields.TARGET_FIELD);
        oprot.writeI32(target.value);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SeekFields.POSITION_FIELD);
        oprot.writeI64(position);
        oprot.writeFieldEnd();
        // The stop marker closes the argument struct after its two fields.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        MessageHeader msg = iprot.readMessageBegin();
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            throw x;
        }
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "seek failed: out of sequence response");
        }
        iprot.readStructBegin();
        // The reply is handled exactly as in play: only a struct in field 1 is kept, and it is
        // thrown after the message end.
        PlayerException playerException = null;
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                if (playerException != null) {
                    throw playerException;
                }
                return;
            }
            if (field.id != 1) {
                Skipper.skip(iprot, type);
            } else if (type == 12) {
                playerException = new PlayerException();
                playerException.read(iprot);
            } else {
                Skipper.skip(iprot, type);
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Unregister a status callback function.
     *
     */
    @Override
    public final void removeStatusCallback(CallbackHandle handle) throws RpcException
    {
        MessageHeader request = new MessageHeader("removeStatusCallback", ++sequence, (byte) 1);
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        // A null handle sends an argument struct without the handle field rather than failing in
        // the client.
        if (handle != null) {
            oprot.writeFieldBegin(RemoveCallbackFields.HANDLE_FIELD);
            handle.write(oprot);
            oprot.writeFieldEnd();
        }
        // ArgsWriter.finishCall closes the request here. The no-argument methods instead write the
        // stop marker, struct end and message end themselves.
        ArgsWriter.finishCall(oprot);
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        MessageHeader msg = iprot.readMessageBegin();
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            throw x;
        }
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "removeStatusCallback failed: out of sequence response");
        }
        // This reply declares neither a result nor an exception, so every field is skipped, field
        // 1 included, and only the stop marker ends the loop.
        iprot.readStructBegin();
        while (true) {
            byte type = iprot.readFieldBegin().type;
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                return;
            }
            Skipper.skip(iprot, type);
            iprot.readFieldEnd();
        }
    }

    /**
     * Get the media duration.
     *
     */
    @Override
    public final long getDuration() throws PlayerException, RpcException
    {
        MessageHeader request = new MessageHeader("getDuration", ++sequence, (byte) 1);
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        MessageHeader msg = iprot.readMessageBegin();
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            throw x;
        }
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "getDuration failed: out of sequence response");
        }
        // A primitive long cannot use null to mark absence, so this one-element flag records
        // whether field 0 arrived. That lets a real duration of 0 be told apart from a missing
        // one.
        boolean[] isSet = new boolean[1];
        iprot.readStructBegin();
        long success = 0L;
        PlayerException playerException = null;
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                // A result wins over an exception when both are present, and a reply with neither
                // ends in ApplicationError code 5. For example, a struct holding only the stop
                // marker gives code 5.
                if (isSet[0]) {
                    return success;
                }
                if (playerException != null) {
                    throw playerException;
                }
                throw new ApplicationError(5, "getDuration failed: unknown result");
            }
            // field 0 is the result (type 10 is i64), field 1 the exception
            short fieldId = field.id;
            // Field 1 is handled the same way as in the void calls, and any other id except 0 is
            // skipped.
            if (fieldId != 0) {
                if (fieldId != 1) {
                    Skipper.skip(iprot, type);
                } else if (type == 12) {
                    playerException = new PlayerException();
                    playerException.read(iprot);
                } else {
                    Skipper.skip(iprot, type);
                }
            } else if (type == 10) {
                // Field 0 is accepted only as type 10. A field 0 of any other type is skipped, and
                // the flag stays false.
                success = iprot.readI64();
                isSet[0] = true;
            } else {
                Skipper.skip(iprot, type);
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Get the playback position.
     *
     */
    @Override
    public final long getPosition() throws PlayerException, RpcException
    {
        MessageHeader request = new MessageHeader("getPosition", ++sequence, (byte) 1);
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        MessageHeader msg = iprot.readMessageBegin();
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            throw x;
        }
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "getPosition failed: out of sequence response");
        }
        // Same flag scheme as getDuration: field 0 must be type 10 to count, and a missing one
        // ends in code 5 unless field 1 was sent.
        boolean[] isSet = new boolean[1];
        iprot.readStructBegin();
        long success = 0L;
        PlayerException playerException = null;
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                if (isSet[0]) {
                    return success;
                }
                if (playerException != null) {
                    throw playerException;
                }
                // Reached only when neither the position nor an exception arrived before the stop
                // marker.
                throw new ApplicationError(5, "getPosition failed: unknown result");
            }
            short fieldId = field.id;
            if (fieldId != 0) {
                if (fieldId != 1) {
                    Skipper.skip(iprot, type);
                } else if (type == 12) {
                    playerException = new PlayerException();
                    playerException.read(iprot);
                } else {
                    Skipper.skip(iprot, type);
                }
            } else if (type == 10) {
                success = iprot.readI64();
                isSet[0] = true;
            } else {
                Skipper.skip(iprot, type);
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Returns a snapshot of playback status.
     *
     */
    @Override
    public final PlayerStatus getStatus() throws PlayerException, RpcException
    {
        MessageHeader request = new MessageHeader("getStatus", ++sequence, (byte) 1);
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        MessageHeader msg = iprot.readMessageBegin();
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            throw x;
        }
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "getStatus failed: out of sequence response");
        }
        iprot.readStructBegin();
        // The result here is an object, so null itself marks absence and no flag array is needed.
        PlayerStatus success = null;
        PlayerException playerException = null;
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                // Only presence is tested, so a status struct with no fields of its own still
                // counts as success.
                if (success != null) {
                    return success;
                }
                if (playerException != null) {
                    throw playerException;
                }
                throw new ApplicationError(5, "getStatus failed: unknown result");
            }
            short fieldId = field.id;
            if (fieldId != 0) {
                if (fieldId != 1) {
                    Skipper.skip(iprot, type);
                } else if (type == 12) {
                    playerException = new PlayerException();
                    playerException.read(iprot);
                } else {
                    Skipper.skip(iprot, type);
                }
            } else if (type == 12) {
                success = new PlayerStatus();
                // Field 0 must be a struct (type 12). The status object reads its own fields from
                // the current position.
                success.read(iprot);
            } else {
                Skipper.skip(iprot, type);
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Register a status callback function.
     *
     */
    @Override
    public final void addStatusCallback(CallbackHandle callback) throws RpcException
    {
        MessageHeader request = new MessageHeader("addStatusCallback", ++sequence, (byte) 1);
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        if (callback != null) {
            oprot.writeFieldBegin(AddCallbackFields.CALLBACK_FIELD);
            callback.write(oprot);
            oprot.writeFieldEnd();
        }
        ArgsWriter.finishCall(oprot);
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        MessageHeader msg = iprot.readMessageBegin();
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            throw x;
        }
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "addStatusCallback failed: out of sequence response");
        }
        iprot.readStructBegin();
        while (true) {
            byte type = iprot.readFieldBegin().type;
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                return;
            }
            Skipper.skip(iprot, type);
            iprot.readFieldEnd();
        }
    }

    /**
     * Returns the current media info.
     *
     */
    @Override
    public final MediaInfoResult getMediaInfo() throws PlayerException, RpcException
    {
        MessageHeader request = new MessageHeader("getMediaInfo", ++sequence, (byte) 1);
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        MessageHeader msg = iprot.readMessageBegin();
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            throw x;
        }
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "getMediaInfo failed: out of sequence response");
        }
        iprot.readStructBegin();
        // As in getStatus, null marks a missing result, and a result takes priority over an
        // exception.
        MediaInfoResult success = null;
        PlayerException playerException = null;
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                // A nested struct with no recognised fields still returns a non-null result
                // object.
                if (success != null) {
                    return success;
                }
                if (playerException != null) {
                    throw playerException;
                }
                throw new ApplicationError(5, "getMediaInfo failed: unknown result");
            }
            short fieldId = field.id;
            // This label lets the nested struct loop leave the whole field dispatch at once,
            // jumping past the skip that follows it when a struct has been parsed.
            readField: {
                if (fieldId != 0) {
                    if (fieldId != 1) {
                        Skipper.skip(iprot, type);
                    } else if (type == 12) {
                        playerException = new PlayerException();
                        playerException.read(iprot);
                    } else {
                        Skipper.skip(iprot, type);
                    }
                } else {
                    if (type == 12) {
                        // the info struct is read in place; its fields are strings (type 11)
                        success = new MediaInfoResult();
                        // The nested struct is parsed inline here. Field ids 1, 2 and 3 go into
                        // primaryInfo, secondaryInfo and extraInfo.
                        iprot.readStructBegin();
                        while (true) {
                            FieldHeader infoField = iprot.readFieldBegin();
                            byte infoType = infoField.type;
                            if (infoType == 0) {
                                iprot.readStructEnd();
                                // Breaking to the end of the label means the outer readFieldEnd
                                // still runs exactly once for field 0.
                                break readField;
                            }
                            short infoFieldId = infoField.id;
                            // Each id is accepted only as type 11, so a string sent with another
                            // type is skipped and that result field is left untouched. Unknown ids
                            // are skipped as well.
                            if (infoFieldId != 1) {
                                if (infoFieldId != 2) {
                                    if (infoFieldId != 3) {
                                        Skipper.skip(iprot, infoType);
                                    } else if (infoType == 11) {
                                        success.extraInfo = iprot.readString();
                                    } else {
                                        Skipper.skip(iprot, infoType);
                                    }
                                } else if (infoType == 11) {
                                    success.secondaryInfo = iprot.readString();
                                } else {
                                    Skipper.skip(iprot, infoType);
                                }
                            } else if (infoType == 11) {
                                success.primaryInfo = iprot.readString();
                            } else {
                                Skipper.skip(iprot, infoType);
                            }
                            iprot.readFieldEnd();
                        }
                    }
                    // Reached only when field 0 is not a struct, because the struct path leaves
                    // through the labeled break. For example, a field 0 of type 10 is skipped
                    // here, and the call then ends in code 5 unless field 1 was set.
                    Skipper.skip(iprot, type);
                }
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Stop playback.
     *
     */
    @Override
    public final void stop() throws PlayerException, RpcException
    {
        MessageHeader request = new MessageHeader("stop", ++sequence, (byte) 1);
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        // Flushed before reading, as in every call, so the stop request is not held in a buffer
        // while the reply is awaited.
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        MessageHeader msg = iprot.readMessageBegin();
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            throw x;
        }
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "stop failed: out of sequence response");
        }
        iprot.readStructBegin();
        PlayerException playerException = null;
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                // A PlayerException in field 1 is thrown only after the reply has been fully read,
                // leaving the stream ready for the next call.
                if (playerException != null) {
                    throw playerException;
                }
                return;
            }
            if (field.id != 1) {
                Skipper.skip(iprot, type);
            } else if (type == 12) {
                playerException = new PlayerException();
                playerException.read(iprot);
            } else {
                Skipper.skip(iprot, type);
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Sets playback media.
     *
     */
    @Override
    public final void setMediaSource(String uri, String mimeType, boolean loop, boolean mute, String headers) throws PlayerException, RpcException
    {
        MessageHeader request = new MessageHeader("setMediaSource", ++sequence, (byte) 1);
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        // Nullable strings are left out when null, so the server sees them as absent rather than
        // empty. The booleans loop and mute are always sent. For example, setMediaSource("u",
        // null, true, false, null) writes only uri, loop and mute.
        if (uri != null) {
            oprot.writeFieldBegin(MediaSourceFields.URI_FIELD);
            oprot.writeString(uri);
            oprot.writeFieldEnd();
        }
        if (mimeType != null) {
            oprot.writeFieldBegin(MediaSourceFields.MIME_TYPE_FIELD);
            oprot.writeString(mimeType);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(MediaSourceFields.LOOP_FIELD);
        oprot.writeBool(loop);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(MediaSourceFields.MUTE_FIELD);
        oprot.writeBool(mute);
        oprot.writeFieldEnd();
        if (headers != null) {
            oprot.writeFieldBegin(MediaSourceFields.HEADERS_FIELD);
            oprot.writeString(headers);
            oprot.writeFieldEnd();
        }
        // The request is closed by ArgsWriter.finishCall before the flush, as in the other methods
        // that take arguments.
        ArgsWriter.finishCall(oprot);
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        MessageHeader msg = iprot.readMessageBegin();
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            throw x;
        }
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "setMediaSource failed: out of sequence response");
        }
        iprot.readStructBegin();
        PlayerException playerException = null;
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                if (playerException != null) {
                    throw playerException;
                }
                return;
            }
            if (field.id != 1) {
                Skipper.skip(iprot, type);
            } else if (type == 12) {
                playerException = new PlayerException();
                playerException.read(iprot);
            } else {
                Skipper.skip(iprot, type);
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Pause playback.
     *
     */
    @Override
    public final void pause() throws PlayerException, RpcException
    {
        MessageHeader request = new MessageHeader("pause", ++sequence, (byte) 1);
        Protocol oprot = outputProtocol;
        oprot.writeMessageBegin(request);
        oprot.writeStructBegin();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        // Same round trip as play and stop, differing only in the method name in the header.
        oprot.transport.flush();
        Protocol iprot = inputProtocol;
        MessageHeader msg = iprot.readMessageBegin();
        if (msg.type == 3) {
            ApplicationError x = ApplicationError.read(iprot);
            iprot.readMessageEnd();
            throw x;
        }
        if (msg.seqId != sequence) {
            throw new ApplicationError(4, "pause failed: out of sequence response");
        }
        iprot.readStructBegin();
        PlayerException playerException = null;
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                iprot.readStructEnd();
                iprot.readMessageEnd();
                // A declared exception is thrown last, after the message end has been read.
                if (playerException != null) {
                    throw playerException;
                }
                return;
            }
            if (field.id != 1) {
                Skipper.skip(iprot, type);
            } else if (type == 12) {
                playerException = new PlayerException();
                playerException.read(iprot);
            } else {
                Skipper.skip(iprot, type);
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Each create call returns a new client with its own counter starting at 0, so that client's
     * first request carries id 1.
     */
    public static final class ClientFactory implements ServiceFactory {
        @Override
        public final Iface create(Protocol protocol) {
            // One protocol is passed for both directions, so requests and replies share the same
            // transport.
            return new PlayerClient(protocol, protocol);
        }
    }

}
