package contract

import androidx.fragment.app.FragmentActivity

/** What a premium row does once the purchase gate lets it through. */
interface ClickFunction {
    fun invoke(p1: FragmentActivity)
}
