package cardshadow

import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView

/** What a card's shadow code reads from its card: the background, the card, and where it sets the shadow padding. */
interface CardDelegate {
    val w: Drawable

    val `this$0`: CardView

    fun w(left: Int, top: Int, right: Int, bottom: Int)
}
