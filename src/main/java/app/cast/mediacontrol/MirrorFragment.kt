/*
 * Shows the screen-mirroring guide page: it builds the view binding by hand, fills three tip texts
 * with highlighted spans, and wires back, feedback and start buttons. createBinding must succeed
 * before onViewReady, which reads binding with !! throughout. Tapping the start button routes
 * non-subscribers to the purchase screen. Subscribers on Wi-Fi get a chain of system intents,
 * where each one is tried only if the one before it threw.
 */
package app.cast.mediacontrol

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.buffer.StringCipher
import app.util2.DebouncedClickListener
import app.util2.showMessage
import app.util2.IpAddressUtils
import app.util2.ToastFixer
import screen.ScreenSetup
import binding.MenuBinding
import premium.SubscriptionState
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.ActivityFeedback
import remote.control.tv.firetv.firestick.activity.IapActivity
import ui.BindingFragment

class MirrorFragment : BindingFragment<MenuBinding>() {

    /**
     * Looks up each child view in a fixed order and builds the MenuBinding only when all of them
     * are found.
     */
    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): MenuBinding {
        val inflate = layoutInflater.inflate(R.layout.fragment_mirror, viewGroup, false)
        var missingId = R.id.back
        val findViewById = ViewBindings.findChildViewById<ImageView>(inflate, R.id.back)
        if (findViewById != null) {
            missingId = R.id.feedback
            val findViewById2 = ViewBindings.findChildViewById<ImageView>(inflate, R.id.feedback)
            if (findViewById2 != null) {
                missingId = R.id.ll_title
                val findViewById3 = ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.ll_title)
                if (findViewById3 != null) {
                    missingId = R.id.tv_num_1
                    val findViewById4 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_num_1)
                    if (findViewById4 != null) {
                        missingId = R.id.tv_num_2
                        val findViewById5 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_num_2)
                        if (findViewById5 != null) {
                            missingId = R.id.tv_num_3
                            val findViewById6 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_num_3)
                            if (findViewById6 != null) {
                                missingId = R.id.tv_start
                                val findViewById7 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_start)
                                if (findViewById7 != null) {
                                    missingId = R.id.tv_tips_1
                                    val findViewById8 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_tips_1)
                                    if (findViewById8 != null) {
                                        missingId = R.id.tv_tips_2
                                        val findViewById9 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_tips_2)
                                        if (findViewById9 != null) {
                                            missingId = R.id.tv_tips_3
                                            val findViewById10 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_tips_3)
                                            if (findViewById10 != null) {
                                                // Only some of the views found are passed in. The
                                                // three tv_num views are checked for presence but
                                                // not stored, and the tips_3 view is passed before
                                                // start, tips_1 and tips_2 in constructor order.
                                                val obj = MenuBinding(
                                                    inflate as LinearLayout,
                                                    findViewById,
                                                    findViewById2,
                                                    findViewById3,
                                                    findViewById10,
                                                    findViewById7,
                                                    findViewById8,
                                                    findViewById9
                                                )
                                                StringCipher.decode("", "")
                                                return obj
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName gives the full package:type/name of
        // the missing view for the message.
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException(StringCipher.decode("", "") + resourceName)
    }

    /**
     * Turns a string resource with inline marker pairs into text without the markers, where each
     * enclosed run is coloured highlight orange. A resource id of zero or less returns empty text,
     * so callers can pass an unset id without a lookup failure.
     */
    fun buildHighlightedTips(stringRes: Int, hostActivity: FragmentActivity): SpannableString {
        StringCipher.decode("", "")
        if (stringRes <= 0) return SpannableString("")

        var currentText = getString(stringRes)
        // Keyed by start index, so a second range starting at the same index would replace the
        // first.
        val highlightRanges = mutableMapOf<Int, Int>()  // start -> end

        // Remove each pair of markers and record the range between them
        while (currentText.contains(StringCipher.decode("", ""))) {
            val start = currentText.indexOf(StringCipher.decode("", ""))
            // The closing marker's index is taken before the opening marker is removed, so
            // subtracting the marker length gives its position after removal. Example: an opening
            // marker of length 3 at index 2 and a closing marker at index 7 give the range 2 to 4
            // once the opening marker is gone.
            val end = currentText.indexOf(StringCipher.decode("", "")) - StringCipher.decode("", "").length
            // Removes only the first opening and first closing marker, so each loop pass consumes
            // one pair and later pairs keep their relative order.
            currentText = currentText.replaceFirst(StringCipher.decode("", ""), "")
                .replaceFirst(StringCipher.decode("", ""), "")
            highlightRanges[start] = end
        }

        val spannable = SpannableString(currentText)

        // 应用高亮色
        for ((start, end) in highlightRanges) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range uncoloured.
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.color_highlight_orange)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    override fun onViewReady() {
        val menuBinding: MenuBinding = binding!!
        // The cast throws if the row's parent does not give it margin params. The top margin
        // pushes the title row below the status bar.
        val layoutParams: ViewGroup.LayoutParams? = menuBinding.menuRow.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            StatusBarHelper.getStatusBarHeight(this)

        activity?.let {
            ScreenSetup.init(it)
        }
        // Debounced, so repeated taps within the listener's window do not finish the activity
        // twice.
        binding!!.leftIcon.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                activity?.finish()
            }
        })
        binding!!.rightIcon.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                activity?.let {
                    // The value 12 is passed through to the feedback launcher unchanged.
                    ActivityFeedback.Launcher.start(it, 12)
                }
            }
        })

        // Runs only while the fragment has a view. Each text is set to null if the fragment is
        // detached from its activity.
        view?.let {
            binding!!.summaryText.text = activity?.let {
                StringCipher.decode("", "")
                buildHighlightedTips(R.string.mirror_tips_1_highlight, it)
            }
            binding!!.valueText.text = activity?.let {
                StringCipher.decode("", "")
                buildHighlightedTips(R.string.mirror_tips_2_highlight, it)
            }
            binding!!.detailText.text = activity?.let {
                StringCipher.decode("", "")
                buildHighlightedTips(R.string.mirror_tips_3_start_mirroring_highlight, it)
            }
        }
        // The try covers the Wi-Fi check too, so an exception there also enters the intent
        // fallback chain.
        binding!!.titleText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                activity?.let {
                    showMessage(StringCipher.decode("", ""))
                    // Subscription is checked on every tap, not cached, so a purchase made on the
                    // IAP screen takes effect on the next tap.
                    if (!SubscriptionState.isSubscribed()) {
                        IapActivity.launchFromSource(it, StringCipher.decode("", ""))
                    } else {
                        try {
                            if (!IpAddressUtils.isWifiConnected(activity)) {
                                // Without Wi-Fi the user gets a short toast, and no intent is
                                // attempted.
                                val toast = Toast.makeText(activity, StringCipher.decode("", ""), Toast.LENGTH_SHORT)
                                ToastFixer.patchToastHandler(toast)
                                toast.show()
                            } else {
                                startActivity(Intent(StringCipher.decode("", "")))
                            }
                        } catch (e1: Exception) {
                            // Fall back to the other intents in turn
                            try {
                                // Second and third intents are tried only when the previous
                                // startActivity threw, for example when no activity resolves the
                                // action.
                                startActivity(Intent(StringCipher.decode("", "")))
                            } catch (e: Exception) {
                                try {
                                    startActivity(Intent(StringCipher.decode("", "")))
                                } catch (e2: Exception) {
                                    // All three intents failed, so the user sees the
                                    // device_not_support_mirror message.
                                    e2.printStackTrace()
                                    val toast = Toast.makeText(
                                        activity,
                                        getString(R.string.device_not_support_mirror),
                                        Toast.LENGTH_SHORT
                                    )
                                    ToastFixer.patchToastHandler(toast)
                                    toast.show()
                                }
                            }
                        }
                    }
                }
            }
        })
        showMessage(StringCipher.decode("", ""))
    }
}
