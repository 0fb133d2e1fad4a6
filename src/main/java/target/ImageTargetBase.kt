package target

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target that hands the loaded resource on by itself; a cleared load needs nothing unless a subclass says so. */
abstract class ImageTargetBase<T> : CustomTarget<T>() {

    abstract fun onResourceReady(resource: T)

    override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
        onResourceReady(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
