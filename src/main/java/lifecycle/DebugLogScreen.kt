package lifecycle

import android.content.Context

/** DebugLog.screenSize: the screen's width in pixels (stands until DebugLog itself carries the member). */
fun DebugLog.screenSize(context: Context): Int = context.resources.displayMetrics.widthPixels
