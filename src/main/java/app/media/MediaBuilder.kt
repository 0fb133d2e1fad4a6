package app.media

import com.google.android.datatransport.Transport

/** Holds the transport whose queued events CallbackTask kind 1 sends at once. */
class MediaBuilder(@JvmField val transport: Transport<*>)
