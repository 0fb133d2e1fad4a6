/*
 * Serves remote calls against one DeviceManager. processMessage reads a message header, picks a
 * branch by comparing the method name string, decodes that call's arguments and invokes one
 * handler method. Arguments are decoded either by a request class or by an inline field loop, and
 * the reply goes to the output protocol under the same name and sequence id. dispatch, the
 * RequestHandler entry point, forwards to processMessage unchanged. The handler given to the
 * constructor is the only state and is shared by every call. Each branch consumes the whole
 * request, ending with readMessageEnd, before the handler runs, and flushes after writeMessageEnd
 * so the reply leaves the transport.
 */
package discovery.rpc;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements core.RequestHandler so a server loop can hand it a paired input and output protocol
 * for each message. All decoding and encoding happens inside processMessage, and nothing is stored
 * between calls except the handler, so one instance can answer consecutive messages.
 */
public final class ServiceProcessor <I extends DeviceManager> implements core.RequestHandler {
  /**
   * Stores the handler without a null check. A null iface shows up only when the first recognised
   * call reaches a handler method and throws NullPointerException; unknown method names never
   * touch the handler.
   */
  public ServiceProcessor(final DeviceManager iface) {
    this.handler = iface;
  }

  /**
   * Fixed at construction; every branch of processMessage routes its decoded arguments to a method
   * on this one object.
   */
  public final DeviceManager handler;

  // Reads one call, runs it on the handler by method name and writes the reply.
  public final boolean processMessage(final protocol.Protocol _iprot, final protocol.Protocol _oprot) throws core.RpcException {
    // The header supplies the name used for dispatch and the sequence id each reply echoes. It is
    // read before the try, because the catch clause needs it. A ProtocolException from this read
    // therefore propagates out of processMessage and no error reply is written.
    final protocol.MessageHeader _header = _iprot.readMessageBegin();
    // Copied once so every reply header, including the error reply in the catch, carries the
    // caller's id. For example, a getDevice request numbered 42 is answered with a header of name
    // getDevice, id 42 and type 2.
    final int seqid = _header.seqId;
    // Only ProtocolException is caught here. Exceptions of any other type from decoding, from the
    // handler or from encoding leave processMessage without this method writing an error reply.
    try {
      // Names are compared with equals in a fixed order, and each matching branch returns, so at
      // most one branch runs per message. Matching is exact and case-sensitive, and a null name
      // would throw NullPointerException at this first comparison.
      if (_header.name.equals("registerService")) {
        RegisterServiceRequest registerServiceArgs = new RegisterServiceRequest();
        // RegisterServiceRequest decodes the whole argument struct itself, filling service and
        // grantees. The branch relies on its read consuming everything up to the struct end before
        // readMessageEnd is called.
        registerServiceArgs.read(_iprot);
        // Finishing the read before calling the handler means the request is fully consumed before
        // any reply bytes are produced on the output side.
        _iprot.readMessageEnd();
        final ServiceDescriptor result = handler.grantServiceAccess(registerServiceArgs.service, registerServiceArgs.grantees);
        // Message type 2 marks a normal reply. The unknown-name path and the catch use type 3
        // instead.
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("registerService", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        // A null result omits the field entirely, so the reply struct holds only the stop marker
        // and the caller receives no value rather than an empty descriptor.
        if (result != null) {
          _oprot.writeFieldBegin(ResultFields.R);
          result.write(_oprot);
          _oprot.writeFieldEnd();
        }
        
        // The stop marker is written whether or not a result field was; a reader looping over
        // fields the way this method does, until a field of type 0, would otherwise not find the
        // end of the struct.
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        // Flushing pushes the buffered reply onto the transport; without it the caller could keep
        // waiting for bytes still held in the buffer.
        _oprot.getTransport().flush();
        // true tells the caller the message was handled, including when the handler returned null
        // and the reply carries no result.
        return true;
      }
      // Decodes the argument struct inline instead of through a request class. Fields are read
      // until one of type 0 appears, and only field id 1 with type 12, the type this loop pairs
      // with a struct read, becomes the ServiceDescriptor.
      if (_header.name.equals("deregisterService")) {
        // Stays null if field 1 is absent or arrives with another type, and removeService is then
        // called with null.
        ServiceDescriptor service = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          // Type 0 is the stop marker that ends the argument struct; no field id follows it, so
          // the loop leaves before the switch.
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 12) {
                // A repeated field 1 builds a fresh descriptor each time, so the last occurrence
                // is the one passed on.
                service = new ServiceDescriptor();
                service.read(_iprot);
              } else { 
                // A field 1 of the wrong type is skipped according to its declared type, which
                // keeps the stream aligned for the next field header.
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              // Unknown field ids are skipped rather than rejected, so a caller sending extra
              // fields does not break this decoder.
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          // Called for every non-stop field, skipped ones included, so each readFieldBegin is
          // paired with a readFieldEnd.
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        // Void call: the reply below is an empty struct holding only the stop marker, whatever the
        // handler did internally.
        handler.removeService(service);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("deregisterService", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("registerCallback")) {
        RegisterCallbackRequest registerCallbackArgs = new RegisterCallbackRequest();
        // RegisterCallbackRequest decodes all five arguments, which are then passed to
        // createService by position in the order name, type, port, flags, timeout.
        registerCallbackArgs.read(_iprot);
        _iprot.readMessageEnd();
        final CallbackHandle result = handler.createService(registerCallbackArgs.name, registerCallbackArgs.type, registerCallbackArgs.port, registerCallbackArgs.flags, registerCallbackArgs.timeout);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("registerCallback", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        // A returned CallbackHandle is written as the single result struct; null leaves the reply
        // with only the stop marker.
        if (result != null) {
          _oprot.writeFieldBegin(InputContentRequest.H);
          result.write(_oprot);
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      // Uses the same inline loop as deregisterService, with field 1 of type 12 decoded as a
      // CallbackHandle; a missing or mistyped field leaves handle null for
      // removeRegistrarListener.
      if (_header.name.equals("deregisterCallback")) {
        CallbackHandle handle = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 12) {
                handle = new CallbackHandle();
                handle.read(_iprot);
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        handler.removeRegistrarListener(handle);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("deregisterCallback", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("getLocalRegisteredServices")) {
        // The argument struct carries nothing this branch uses; EmptyResultReader only consumes it
        // so the stream reaches the message end.
        EmptyResultReader getLocalServicesArgs = new EmptyResultReader(2);
        getLocalServicesArgs.read(_iprot);
        _iprot.readMessageEnd();
        final List<ServiceDescriptor> result = handler.listDevices();
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getLocalRegisteredServices", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        // A non-null list is written as a list header, element type 12 and the list size, followed
        // by each element's own write. Three descriptors give header (12, 3) and three struct
        // encodings. An empty list still writes the field with size 0, unlike null, which omits
        // the field.
        if (result != null) {
          _oprot.writeFieldBegin(ReplyFields.R);
          final protocol.ListHeader _listHeader = new protocol.ListHeader((byte) 12, result.size());
          _oprot.writeListBegin(_listHeader);
          for (final ServiceDescriptor _itemQueue : result)
          {
            _itemQueue.write(_oprot);
          }
          _oprot.writeListEnd();
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("search")) {
        // Reuses RegisterServiceRequest, so the arguments have the same wire shape as
        // registerService, but only service and grantees are passed on and the reply carries no
        // result.
        RegisterServiceRequest searchLocalRegisteredServicesArgs = new RegisterServiceRequest();
        searchLocalRegisteredServicesArgs.read(_iprot);
        _iprot.readMessageEnd();
        handler.revokeServiceAccess(searchLocalRegisteredServicesArgs.service, searchLocalRegisteredServicesArgs.grantees);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("search", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("searchAll")) {
        // Again decoded with RegisterServiceRequest, this time also reading its enabled flag; the
        // three values go to updateServiceAccess and the reply is empty.
        RegisterServiceRequest searchLocalServicesForArgs = new RegisterServiceRequest();
        searchLocalServicesForArgs.read(_iprot);
        _iprot.readMessageEnd();
        handler.updateServiceAccess(searchLocalServicesForArgs.service, searchLocalServicesForArgs.grantees, searchLocalServicesForArgs.enabled);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("searchAll", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("cancelSearch")) {
        // Holds field 1, a list of strings accepted only when its type is 15, the type this loop
        // pairs with readListBegin.
        ArrayList<String> revokeServiceAccessFromArgs_grantees = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 15) {
                {
                  final protocol.ListHeader _listHeader = _iprot.readListBegin();
                  // The header size presizes the list, and exactly that many strings are read. A
                  // size of 0 yields an empty list rather than null. A negative size makes the
                  // ArrayList constructor throw IllegalArgumentException, which is not a
                  // ProtocolException and so is not answered by the catch below.
                  revokeServiceAccessFromArgs_grantees = new ArrayList<String>(_listHeader.size);
                  String _item_elem0;
                  for (int _i_elem0 = 0; _i_elem0 < _listHeader.size; ++_i_elem0)
                  {
                    _item_elem0 = _iprot.readString();
                    revokeServiceAccessFromArgs_grantees.add(_item_elem0);
                  }
                  _iprot.readListEnd();
                }
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        // setDevices receives null when field 1 was missing or mistyped, and an empty list when it
        // was sent with no elements; a repeated field 1 replaces the earlier list.
        handler.setDevices(revokeServiceAccessFromArgs_grantees);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("cancelSearch", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("addRegistrarListener")) {
        // Decodes field 1 as a CallbackHandle in the same way as the removeRegistrarListener
        // branch below; the two differ only in the handler method called and the name echoed in
        // the reply.
        CallbackHandle registrarHandle = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 12) {
                registrarHandle = new CallbackHandle();
                registrarHandle.read(_iprot);
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        handler.unregisterListener(registrarHandle);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("addRegistrarListener", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("removeRegistrarListener")) {
        // Same CallbackHandle decoding as the branch above; a missing handle reaches
        // removeListener as null.
        CallbackHandle registrarHandle = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 12) {
                registrarHandle = new CallbackHandle();
                registrarHandle.read(_iprot);
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        handler.removeListener(registrarHandle);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("removeRegistrarListener", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("getKnownDevices")) {
        // Decodes an optional DeviceFilter from field 1. An absent filter reaches findDevices as
        // null, and the devices it returns go back as a list of structs.
        DeviceFilter filter = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 12) {
                filter = new DeviceFilter();
                filter.read(_iprot);
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        final List<DeviceDescriptor> result = handler.findDevices(filter);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getKnownDevices", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        if (result != null) {
          _oprot.writeFieldBegin(DeviceResultFields.FIELD_LIST);
          // Same list encoding as for services: element type 12 and the size, then one struct per
          // device, with a null result omitting the field.
          final protocol.ListHeader _listHeader = new protocol.ListHeader((byte) 12, result.size());
          _oprot.writeListBegin(_listHeader);
          for (final DeviceDescriptor _itemQueue : result)
          {
            _itemQueue.write(_oprot);
          }
          _oprot.writeListEnd();
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("verifyConnectivity")) {
        VerifyConnectivityRequest verifyConnectivityArgs = new VerifyConnectivityRequest();
        // VerifyConnectivityRequest decodes the devices value handed to publishDevices, and the
        // reply is an empty struct.
        verifyConnectivityArgs.read(_iprot);
        _iprot.readMessageEnd();
        handler.publishDevices(verifyConnectivityArgs.devices);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("verifyConnectivity", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("getFilteredServices")) {
        // Decodes the filter exactly as getKnownDevices does, but the handler returns services,
        // and they are written under a different result field.
        DeviceFilter filter = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 12) {
                filter = new DeviceFilter();
                filter.read(_iprot);
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        final List<ServiceDescriptor> result = handler.findServices(filter);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getFilteredServices", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        if (result != null) {
          _oprot.writeFieldBegin(ResultFields.KQP);
          final protocol.ListHeader _listHeader = new protocol.ListHeader((byte) 12, result.size());
          _oprot.writeListBegin(_listHeader);
          for (final ServiceDescriptor _itemQueue : result)
          {
            _itemQueue.write(_oprot);
          }
          _oprot.writeListEnd();
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      // Takes no arguments. Every field, whatever its id, is skipped by its type until the stop
      // marker, so stray arguments are tolerated and ignored.
      if (_header.name.equals("getAllServices")) {
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          protocol.Skipper.skip(_iprot, _fieldHeader.type);
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        // listServices takes no input; its ServiceSummary list is encoded like the other struct
        // lists, with null omitting the field.
        final List<ServiceSummary> result = handler.listServices();
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getAllServices", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        if (result != null) {
          _oprot.writeFieldBegin(PageController.U);
          final protocol.ListHeader _listHeader = new protocol.ListHeader((byte) 12, result.size());
          _oprot.writeListBegin(_listHeader);
          for (final ServiceSummary _itemQueue : result)
          {
            _itemQueue.write(_oprot);
          }
          _oprot.writeListEnd();
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("getServicesByDevice")) {
        // Field 1 of type 12 becomes the DeviceDescriptor whose services are requested; otherwise
        // getServicesOf receives null.
        DeviceDescriptor device = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 12) {
                device = new DeviceDescriptor();
                device.read(_iprot);
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        final List<ServiceDescriptor> result = handler.getServicesOf(device);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getServicesByDevice", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        if (result != null) {
          _oprot.writeFieldBegin(SidFields.H);
          final protocol.ListHeader _listHeader = new protocol.ListHeader((byte) 12, result.size());
          _oprot.writeListBegin(_listHeader);
          for (final ServiceDescriptor _itemQueue : result)
          {
            _itemQueue.write(_oprot);
          }
          _oprot.writeListEnd();
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("getDevice")) {
        // Field 1 becomes the id only with type 11, the type this loop pairs with readString; any
        // other type is skipped and getDevice receives null.
        String id = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 11) {
                id = _iprot.readString();
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        final DeviceDescriptor result = handler.getDevice(id);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getDevice", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        // When the handler returns null, the reply has no result field, and the caller must read
        // that as no device rather than as an error.
        if (result != null) {
          _oprot.writeFieldBegin(InputContentRequest.c);
          result.write(_oprot);
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("getDevicesAndAllExplorerRoutes")) {
        // Consumes the argument struct the same way as getLocalRegisteredServices, then returns
        // the ServiceSummary list from listListeners.
        EmptyResultReader getDevicesAndAllExplorerRoutesArgs = new EmptyResultReader(2);
        getDevicesAndAllExplorerRoutesArgs.read(_iprot);
        _iprot.readMessageEnd();
        final List<ServiceSummary> result = handler.listListeners();
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getDevicesAndAllExplorerRoutes", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        if (result != null) {
          _oprot.writeFieldBegin(PageController.c);
          final protocol.ListHeader _listHeader = new protocol.ListHeader((byte) 12, result.size());
          _oprot.writeListBegin(_listHeader);
          for (final ServiceSummary _itemQueue : result)
          {
            _itemQueue.write(_oprot);
          }
          _oprot.writeListEnd();
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("getConnectionInfo")) {
        // Reads a single string argument, field 1 with type 11, and returns the AccessStatus
        // struct from getAccessStatus, or no field when it is null.
        String deviceId = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 11) {
                deviceId = _iprot.readString();
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        final AccessStatus result = handler.getAccessStatus(deviceId);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getConnectionInfo", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        if (result != null) {
          _oprot.writeFieldBegin(SidFields.c);
          result.write(_oprot);
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("getConnectionInfo2")) {
        // Decoded identically to getConnectionInfo; only the handler method, getStatusOf, and the
        // result field header differ.
        String deviceId = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 11) {
                deviceId = _iprot.readString();
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        final AccessStatus result = handler.getStatusOf(deviceId);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getConnectionInfo2", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        if (result != null) {
          _oprot.writeFieldBegin(ReplyFields.KQP);
          result.write(_oprot);
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("clearDiscoveredCache")) {
        // No argument is used; the struct is consumed by EmptyResultReader, here built with 1
        // rather than the 2 used by the earlier argument-free branches.
        EmptyResultReader clearDiscoveredCacheArgs = new EmptyResultReader(1);
        clearDiscoveredCacheArgs.read(_iprot);
        _iprot.readMessageEnd();
        handler.refresh();
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("clearDiscoveredCache", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("getAvailableExplorers")) {
        EmptyResultReader getAvailableExplorersArgs = new EmptyResultReader(1);
        getAvailableExplorersArgs.read(_iprot);
        _iprot.readMessageEnd();
        final List<String> result = handler.listDeviceIds();
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getAvailableExplorers", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        // Strings are written inline rather than as structs, so the list header declares element
        // type 11. Two ids give header (11, 2) followed by two writeString calls.
        if (result != null) {
          _oprot.writeFieldBegin(FlagNameFields.c);
          final protocol.ListHeader _listHeader = new protocol.ListHeader((byte) 11, result.size());
          _oprot.writeListBegin(_listHeader);
          for (final String _itemQueue : result)
          {
            _oprot.writeString(_itemQueue);
          }
          _oprot.writeListEnd();
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("setDiscoverable")) {
        SetDiscoverableRequest setDiscoverableArgs = new SetDiscoverableRequest();
        setDiscoverableArgs.read(_iprot);
        _iprot.readMessageEnd();
        // The three decoded values go to notifyServicesChanged in the order mode, services, flag,
        // and the reply is empty.
        boolean discoverable = setDiscoverableArgs.discoverable;
        handler.notifyServicesChanged(setDiscoverableArgs.mode, setDiscoverableArgs.services, discoverable);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("setDiscoverable", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("registerDataExporter")) {
        RegisterServiceRequest registerDataExporterArgs = new RegisterServiceRequest();
        // Same argument shape as registerService, decoded by RegisterServiceRequest; service and
        // grantees go to addServiceAccess, and no result is written.
        registerDataExporterArgs.read(_iprot);
        _iprot.readMessageEnd();
        handler.addServiceAccess(registerDataExporterArgs.service, registerDataExporterArgs.grantees);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("registerDataExporter", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("deregisterDataExporter")) {
        // Inline decoding of field 1 as a ServiceDescriptor, as in deregisterService; a missing or
        // mistyped field reaches addService as null.
        ServiceDescriptor service = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 12) {
                service = new ServiceDescriptor();
                service.read(_iprot);
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        handler.addService(service);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("deregisterDataExporter", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("whisperlinkConsumerInit")) {
        // Reads the string argument from field 1 and passes it to removeDevice, null if absent;
        // the reply is an empty struct.
        String id = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 11) {
                id = _iprot.readString();
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        handler.removeDevice(id);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("whisperlinkConsumerInit", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      if (_header.name.equals("getAppId")) {
        // Reads one string id and replies with a string result.
        String id = null;
        _iprot.readStructBegin();
        while (true)
        {
          final protocol.FieldHeader _fieldHeader = _iprot.readFieldBegin();
          if (_fieldHeader.type == 0) { 
            break;
          }
          switch (_fieldHeader.id)
          {
            case 1 : 
              if (_fieldHeader.type == 11) {
                id = _iprot.readString();
              } else { 
                protocol.Skipper.skip(_iprot, _fieldHeader.type);
              }
              break;
            default:
              protocol.Skipper.skip(_iprot, _fieldHeader.type);
              break;
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        _iprot.readMessageEnd();
        final String result = handler.getDeviceAlias(id);
        final protocol.MessageHeader _msgHeader = new protocol.MessageHeader("getAppId", seqid, (byte) 2);
        _oprot.writeMessageBegin(_msgHeader);
        _oprot.writeStructBegin();
        if (result != null) {
          _oprot.writeFieldBegin(ResultFields.H);
          // The result is a bare string field, not a struct, so nothing nested is begun or ended
          // around it.
          _oprot.writeString(result);
          _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
        _oprot.writeMessageEnd();
        _oprot.getTransport().flush();
        return true;
      }
      // Unknown method: skip the arguments and reply with an error.
      protocol.Skipper.skip(_iprot, (byte) 12);
      // The arguments were skipped as one struct above, so the message can be closed even though
      // no branch understood them.
      _iprot.readMessageEnd();
      // The error carries code 1 and the name in quotes: a request named foo gets the text Invalid
      // method name: 'foo'.
      final core.ApplicationError x = new core.ApplicationError(1, "Invalid method name: '"+_header.name+"'");
      // Type 3 marks the reply as an error, and the incoming name and sequence id are reused so
      // the caller can match it to its request.
      final protocol.MessageHeader _msgHeader = new protocol.MessageHeader(_header.name, _header.seqId, (byte) 3);
      _oprot.writeMessageBegin(_msgHeader);
      // The error object writes its own struct, which is why this path has no writeStructBegin or
      // field stop.
      x.write(_oprot);
      _oprot.writeMessageEnd();
      _oprot.getTransport().flush();
      // Returns true, because an unknown name is answered rather than treated as a processing
      // failure.
      return true;
    } catch (final protocol.ProtocolException _pe) {
      // Reached when decoding, the handler or encoding raises ProtocolException. readMessageEnd is
      // called again before replying, even when the failing branch had already ended the message.
      _iprot.readMessageEnd();
      // Code 7 travels with the exception's own message text as the error description.
      final core.ApplicationError x = new core.ApplicationError(7, _pe.getMessage());
      final protocol.MessageHeader _msgHeader = new protocol.MessageHeader(_header.name, seqid, (byte) 3);
      _oprot.writeMessageBegin(_msgHeader);
      x.write(_oprot);
      _oprot.writeMessageEnd();
      _oprot.getTransport().flush();
      // false is the only signal to the caller that processing failed; the error reply has still
      // been written and flushed by then.
      return false;
    }
    
  }

  /**
   * The RequestHandler entry point adds nothing, so its result and exceptions are exactly those of
   * processMessage.
   */
  @Override
  public final boolean dispatch(final protocol.Protocol _iprot, final protocol.Protocol _oprot) throws core.RpcException {
    return processMessage(_iprot, _oprot);
  }
}
