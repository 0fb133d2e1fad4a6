package media.player;

import discovery.rpc.AddCallbackFields;
import discovery.rpc.ArgsWriter;
import discovery.rpc.CallbackHandle;
import discovery.rpc.MediaSourceFields;
import discovery.rpc.RemoveCallbackFields;
import discovery.rpc.SeekFields;

/**
 * Client for the media player service.
 *
 */
public final class PlayerClient implements e2.FN_2, MediaPlayer2 {
    /**
     * Sequence id of the last request sent.
     */
    public int sequence;
    /**
     * Protocol used to read responses.
     * <em>The factory passes the same protocol for input and output.</em>
     */
    public final Xk.zOb_2 inputProtocol;
    /**
     * Protocol used to send requests.
     */
    public final Xk.zOb_2 outputProtocol;

    /**
     * Input and output may be the same protocol object, as ClientFactory passes. Each call writes
     * its whole request before it reads any of the reply.
     */
    public PlayerClient(Xk.zOb_2 inputProtocol, Xk.zOb_2 outputProtocol) {
        this.inputProtocol = inputProtocol;
        this.outputProtocol = outputProtocol;
    }

    /**
     * Play media.
     *
     */
    @Override
    public final void play() throws PlayerException, e2.mx6
    {
        // message type 1 is a call
        Xk.V45_2 request = new Xk.V45_2("play", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        oprot.jv();
        oprot.Vm();
        oprot.W();
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        // message type 3 carries an application exception
        if (msg.p8 == 3) {
            // mG runs before the throw, as it does on every other exit that consumes a reply.
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        // The reply must echo the id this call just sent. sequence is pre-incremented, so the
        // first call sends 1. After Integer.MAX_VALUE it wraps to Integer.MIN_VALUE, and the check
        // still holds because both sides carry the same int. A mismatch fails with code 4.
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "play failed: out of sequence response");
        }
        iprot.jk_();
        // Stays null unless field 1 arrives as a struct. A repeated field 1 replaces the earlier
        // exception.
        PlayerException playerException = null;
        while (true) {
            Xk.U_2 field = iprot.mx6();
            byte type = field.w;
            // type 0 marks the end of the result struct
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                // The exception is thrown only after the end marker. So the whole result struct is
                // consumed even when field 1 came first.
                if (playerException != null) {
                    throw playerException;
                }
                return;
            }
            // field 1 is the declared exception, a struct (type 12)
            if (field.p8 != 1) {
                // Other ids, and field 1 of any type but a struct, go to Xk.aHw_2.w with their
                // wire type. Unexpected fields are stepped over rather than failing the call.
                Xk.aHw_2.w(iprot, type);
            } else if (type == 12) {
                playerException = new PlayerException();
                playerException.read(iprot);
            } else {
                Xk.aHw_2.w(iprot, type);
            }
            iprot.V45();
        }
    }

    /**
     * Seek in time.
     *
     */
    @Override
    public final void seek(QueueTracker target, long position) throws PlayerException, e2.mx6
    {
        Xk.V45_2 request = new Xk.V45_2("seek", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        oprot.A14(SeekFields.TARGET_FIELD);
        // target is used with no null check, and only its value goes on the wire.
        oprot.K7f(target.value);
        oprot.a();
        oprot.A14(SeekFields.POSITION_FIELD);
        // Sent as a 64-bit long exactly as given. There is no range check, so a negative position
        // reaches the server.
        oprot.l(position);
        oprot.a();
        oprot.jv();
        oprot.Vm();
        oprot.W();
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        if (msg.p8 == 3) {
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "seek failed: out of sequence response");
        }
        iprot.jk_();
        PlayerException playerException = null;
        while (true) {
            Xk.U_2 field = iprot.mx6();
            byte type = field.w;
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                if (playerException != null) {
                    throw playerException;
                }
                return;
            }
            if (field.p8 != 1) {
                Xk.aHw_2.w(iprot, type);
            } else if (type == 12) {
                playerException = new PlayerException();
                playerException.read(iprot);
            } else {
                Xk.aHw_2.w(iprot, type);
            }
            iprot.V45();
        }
    }

    /**
     * Unregister a status callback function.
     *
     */
    @Override
    public final void removeStatusCallback(CallbackHandle handle) throws e2.mx6
    {
        Xk.V45_2 request = new Xk.V45_2("removeStatusCallback", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        // A null handle leaves the field out of the request instead of sending an empty value.
        if (handle != null) {
            oprot.A14(RemoveCallbackFields.HANDLE_FIELD);
            handle.write(oprot);
            oprot.a();
        }
        ArgsWriter.finishCall(oprot);
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        if (msg.p8 == 3) {
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "removeStatusCallback failed: out of sequence response");
        }
        iprot.jk_();
        // This call declares no result and no exception, so every reply field is skipped and only
        // the end marker matters. Server errors reach the caller only as message type 3.
        while (true) {
            byte type = iprot.mx6().w;
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                return;
            }
            Xk.aHw_2.w(iprot, type);
            iprot.V45();
        }
    }

    /**
     * Get the media duration.
     *
     */
    @Override
    public final long getDuration() throws PlayerException, e2.mx6
    {
        Xk.V45_2 request = new Xk.V45_2("getDuration", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        oprot.jv();
        oprot.Vm();
        oprot.W();
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        if (msg.p8 == 3) {
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "getDuration failed: out of sequence response");
        }
        // A separate flag is needed because 0 is a valid duration and cannot mark a missing
        // result.
        boolean[] isSet = new boolean[1];
        iprot.jk_();
        long success = 0L;
        PlayerException playerException = null;
        while (true) {
            Xk.U_2 field = iprot.mx6();
            byte type = field.w;
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                // A result wins over an exception if both arrive. If neither came, the call fails
                // with code 5 instead of returning 0.
                if (isSet[0]) {
                    return success;
                }
                if (playerException != null) {
                    throw playerException;
                }
                throw new e2.p8_2(5, "getDuration failed: unknown result");
            }
            // field 0 is the result (type 10 is i64), field 1 the exception
            short fieldId = field.p8;
            if (fieldId != 0) {
                if (fieldId != 1) {
                    Xk.aHw_2.w(iprot, type);
                } else if (type == 12) {
                    playerException = new PlayerException();
                    playerException.read(iprot);
                } else {
                    Xk.aHw_2.w(iprot, type);
                }
            } else if (type == 10) {
                success = iprot.O1w();
                isSet[0] = true;
            } else {
                Xk.aHw_2.w(iprot, type);
            }
            iprot.V45();
        }
    }

    /**
     * Get the playback position.
     *
     */
    @Override
    public final long getPosition() throws PlayerException, e2.mx6
    {
        Xk.V45_2 request = new Xk.V45_2("getPosition", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        oprot.jv();
        oprot.Vm();
        oprot.W();
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        if (msg.p8 == 3) {
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "getPosition failed: out of sequence response");
        }
        // Same flag rule as getDuration: a position of 0 is a real answer, so its presence is
        // tracked apart from the value.
        boolean[] isSet = new boolean[1];
        iprot.jk_();
        long success = 0L;
        PlayerException playerException = null;
        while (true) {
            Xk.U_2 field = iprot.mx6();
            byte type = field.w;
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                if (isSet[0]) {
                    return success;
                }
                if (playerException != null) {
                    throw playerException;
                }
                throw new e2.p8_2(5, "getPosition failed: unknown result");
            }
            short fieldId = field.p8;
            if (fieldId != 0) {
                if (fieldId != 1) {
                    Xk.aHw_2.w(iprot, type);
                } else if (type == 12) {
                    playerException = new PlayerException();
                    playerException.read(iprot);
                } else {
                    Xk.aHw_2.w(iprot, type);
                }
            } else if (type == 10) {
                success = iprot.O1w();
                isSet[0] = true;
            } else {
                Xk.aHw_2.w(iprot, type);
            }
            iprot.V45();
        }
    }

    /**
     * Returns a snapshot of playback status.
     *
     */
    @Override
    public final HistoryRecord getStatus() throws PlayerException, e2.mx6
    {
        Xk.V45_2 request = new Xk.V45_2("getStatus", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        oprot.jv();
        oprot.Vm();
        oprot.W();
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        if (msg.p8 == 3) {
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "getStatus failed: out of sequence response");
        }
        iprot.jk_();
        HistoryRecord success = null;
        PlayerException playerException = null;
        while (true) {
            Xk.U_2 field = iprot.mx6();
            byte type = field.w;
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                // Here null marks a missing result. Once field 0 arrives as a struct the record
                // exists, even if that struct is empty.
                if (success != null) {
                    return success;
                }
                if (playerException != null) {
                    throw playerException;
                }
                throw new e2.p8_2(5, "getStatus failed: unknown result");
            }
            short fieldId = field.p8;
            if (fieldId != 0) {
                if (fieldId != 1) {
                    Xk.aHw_2.w(iprot, type);
                } else if (type == 12) {
                    playerException = new PlayerException();
                    playerException.read(iprot);
                } else {
                    Xk.aHw_2.w(iprot, type);
                }
            } else if (type == 12) {
                success = new HistoryRecord();
                success.read(iprot);
            } else {
                Xk.aHw_2.w(iprot, type);
            }
            iprot.V45();
        }
    }

    /**
     * Register a status callback function.
     *
     */
    @Override
    public final void addStatusCallback(CallbackHandle callback) throws e2.mx6
    {
        Xk.V45_2 request = new Xk.V45_2("addStatusCallback", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        if (callback != null) {
            oprot.A14(AddCallbackFields.CALLBACK_FIELD);
            callback.write(oprot);
            oprot.a();
        }
        ArgsWriter.finishCall(oprot);
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        if (msg.p8 == 3) {
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "addStatusCallback failed: out of sequence response");
        }
        iprot.jk_();
        while (true) {
            byte type = iprot.mx6().w;
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                return;
            }
            Xk.aHw_2.w(iprot, type);
            iprot.V45();
        }
    }

    /**
     * Returns the current media info.
     *
     */
    @Override
    public final EngineRegistry getMediaInfo() throws PlayerException, e2.mx6
    {
        Xk.V45_2 request = new Xk.V45_2("getMediaInfo", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        oprot.jv();
        oprot.Vm();
        oprot.W();
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        if (msg.p8 == 3) {
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "getMediaInfo failed: out of sequence response");
        }
        iprot.jk_();
        EngineRegistry success = null;
        PlayerException playerException = null;
        while (true) {
            Xk.U_2 field = iprot.mx6();
            byte type = field.w;
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                if (success != null) {
                    return success;
                }
                if (playerException != null) {
                    throw playerException;
                }
                throw new e2.p8_2(5, "getMediaInfo failed: unknown result");
            }
            short fieldId = field.p8;
            // The label lets the inner loop leave past the skip below once field 0 has been read
            // as a struct.
            readField: {
                if (fieldId != 0) {
                    if (fieldId != 1) {
                        Xk.aHw_2.w(iprot, type);
                    } else if (type == 12) {
                        playerException = new PlayerException();
                        playerException.read(iprot);
                    } else {
                        Xk.aHw_2.w(iprot, type);
                    }
                } else {
                    if (type == 12) {
                        // the info struct is read in place; its fields are strings (type 11)
                        success = new EngineRegistry();
                        // success is set before its fields are read. So an empty info struct still
                        // returns a record with all three strings null.
                        iprot.jk_();
                        while (true) {
                            Xk.U_2 infoField = iprot.mx6();
                            byte infoType = infoField.w;
                            if (infoType == 0) {
                                iprot.k5b();
                                // Leaving through the label is required. A plain break would land
                                // on the skip below and read past the struct a second time.
                                break readField;
                            }
                            short infoFieldId = infoField.p8;
                            // Ids 1, 2 and 3 fill primaryInfo, secondaryInfo and extraInfo only
                            // when typed as strings. Other ids or types are skipped, and a
                            // repeated id overwrites the earlier string.
                            if (infoFieldId != 1) {
                                if (infoFieldId != 2) {
                                    if (infoFieldId != 3) {
                                        Xk.aHw_2.w(iprot, infoType);
                                    } else if (infoType == 11) {
                                        success.extraInfo = iprot.v();
                                    } else {
                                        Xk.aHw_2.w(iprot, infoType);
                                    }
                                } else if (infoType == 11) {
                                    success.secondaryInfo = iprot.v();
                                } else {
                                    Xk.aHw_2.w(iprot, infoType);
                                }
                            } else if (infoType == 11) {
                                success.primaryInfo = iprot.v();
                            } else {
                                Xk.aHw_2.w(iprot, infoType);
                            }
                            iprot.V45();
                        }
                    }
                    // Reached only when field 0 is not a struct.
                    Xk.aHw_2.w(iprot, type);
                }
            }
            // Runs for every outer field, including field 0 after the labelled break.
            iprot.V45();
        }
    }

    /**
     * Stop playback.
     *
     */
    @Override
    public final void stop() throws PlayerException, e2.mx6
    {
        Xk.V45_2 request = new Xk.V45_2("stop", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        oprot.jv();
        oprot.Vm();
        oprot.W();
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        if (msg.p8 == 3) {
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "stop failed: out of sequence response");
        }
        iprot.jk_();
        PlayerException playerException = null;
        while (true) {
            Xk.U_2 field = iprot.mx6();
            byte type = field.w;
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                if (playerException != null) {
                    throw playerException;
                }
                return;
            }
            if (field.p8 != 1) {
                Xk.aHw_2.w(iprot, type);
            } else if (type == 12) {
                playerException = new PlayerException();
                playerException.read(iprot);
            } else {
                Xk.aHw_2.w(iprot, type);
            }
            iprot.V45();
        }
    }

    /**
     * Sets playback media.
     *
     */
    @Override
    public final void setMediaSource(String uri, String mimeType, boolean loop, boolean mute, String headers) throws PlayerException, e2.mx6
    {
        Xk.V45_2 request = new Xk.V45_2("setMediaSource", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        // Null strings are left out of the request. loop and mute are primitives and are always
        // sent, so the server always receives both flags.
        if (uri != null) {
            oprot.A14(MediaSourceFields.URI_FIELD);
            oprot.gJ(uri);
            oprot.a();
        }
        if (mimeType != null) {
            oprot.A14(MediaSourceFields.MIME_TYPE_FIELD);
            oprot.gJ(mimeType);
            oprot.a();
        }
        oprot.A14(MediaSourceFields.LOOP_FIELD);
        oprot.x6j(loop);
        oprot.a();
        oprot.A14(MediaSourceFields.MUTE_FIELD);
        oprot.x6j(mute);
        oprot.a();
        if (headers != null) {
            oprot.A14(MediaSourceFields.HEADERS_FIELD);
            oprot.gJ(headers);
            oprot.a();
        }
        ArgsWriter.finishCall(oprot);
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        if (msg.p8 == 3) {
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "setMediaSource failed: out of sequence response");
        }
        iprot.jk_();
        PlayerException playerException = null;
        while (true) {
            Xk.U_2 field = iprot.mx6();
            byte type = field.w;
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                if (playerException != null) {
                    throw playerException;
                }
                return;
            }
            if (field.p8 != 1) {
                Xk.aHw_2.w(iprot, type);
            } else if (type == 12) {
                playerException = new PlayerException();
                playerException.read(iprot);
            } else {
                Xk.aHw_2.w(iprot, type);
            }
            iprot.V45();
        }
    }

    /**
     * Pause playback.
     *
     */
    @Override
    public final void pause() throws PlayerException, e2.mx6
    {
        Xk.V45_2 request = new Xk.V45_2("pause", ++sequence, (byte) 1);
        Xk.zOb_2 oprot = outputProtocol;
        oprot.QJ(request);
        oprot.r();
        oprot.jv();
        oprot.Vm();
        oprot.W();
        oprot.w.U();
        Xk.zOb_2 iprot = inputProtocol;
        Xk.V45_2 msg = iprot.R();
        if (msg.p8 == 3) {
            e2.p8_2 x = e2.p8_2.w(iprot);
            iprot.mG();
            throw x;
        }
        if (msg.U != sequence) {
            throw new e2.p8_2(4, "pause failed: out of sequence response");
        }
        iprot.jk_();
        PlayerException playerException = null;
        while (true) {
            Xk.U_2 field = iprot.mx6();
            byte type = field.w;
            if (type == 0) {
                iprot.k5b();
                iprot.mG();
                if (playerException != null) {
                    throw playerException;
                }
                return;
            }
            if (field.p8 != 1) {
                Xk.aHw_2.w(iprot, type);
            } else if (type == 12) {
                playerException = new PlayerException();
                playerException.read(iprot);
            } else {
                Xk.aHw_2.w(iprot, type);
            }
            iprot.V45();
        }
    }

    /**
     * Builds a PlayerClient over a single protocol.
     */
    public static final class ClientFactory implements e2.O1w_2 {
        @Override
        public final e2.FN_2 w(Xk.zOb_2 protocol) {
            // One protocol serves both directions, so inputProtocol and outputProtocol are the
            // same object for clients built here.
            return new PlayerClient(protocol, protocol);
        }
    }

}
