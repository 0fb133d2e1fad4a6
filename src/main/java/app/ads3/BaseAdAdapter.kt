package app.ads3

import ads2.NativeAdCardLoader
import android.content.Context

/** A native ad slot shown as a card or a banner, under the click limit like the other ad slots. */
abstract class BaseAdAdapter : NativeAdCardLoader() {

    /** The slot's name for tracking: its ad name and unit id. */
    abstract fun Reference(context: Context): String

    final override fun isClickLimitEnabled() = true
}
