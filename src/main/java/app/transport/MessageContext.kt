package app.transport

/** Where a stored event is to be sent. */
class MessageContext
