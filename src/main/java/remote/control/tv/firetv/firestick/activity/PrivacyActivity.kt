/*
 * Shows a privacy screen with a back icon and two entries, one opening the privacy policy and one
 * opening a bottom-sheet dialog for personalized-ads settings. createBinding checks that every
 * expected view of the layout exists, but keeps only the ones the binding holds. onSetup runs two
 * verification calls, then attaches debounced click handlers to three bound views. The height of
 * the view bound as footerLayout is read at tap time and sizes the dialog. onCreate restores GDPR
 * settings only when the activity is recreated from saved state, and onBeforeContent does nothing.
 */
package remote.control.tv.firetv.firestick.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.buffer.BillingBridge
import app.feedback.ViewClickDispatcher
import app.feedback2.ActionClickListener
import app.util2.DebouncedClickListener
import app.util2.PrivacyPolicyLauncher
import app.view.RootViewProvider
import binding.HeaderFooterBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import consent.PersonalAdsDialog
import consent.SettingsClickListener
import consent.SheetStateCallback
import consent.StartClickListener
import gdpr.GdprSettings
import app.integrity.SignatureVerifier as PrivacyScreenAudit
import app.integrity.SignatureVerifier as PrivacyScreenCheck
import remote.control.tv.firetv.firestick.R
import ui.BindingActivity
import androidx.viewbinding.ViewBindings

class PrivacyActivity : BindingActivity<RootViewProvider>() {

    override fun isLanguageScreen(): Boolean = true

    override fun createBinding(): RootViewProvider {
        val privacyLayout = layoutInflater.inflate(R.layout.activity_privacy, null)
        // Each required view is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.iv_personal_ads_enter
        if ((ViewBindings.findChildViewById(privacyLayout, R.id.iv_personal_ads_enter) as AppCompatImageView?) != null) {
            missingId = R.id.iv_personal_ads_icon
            if ((ViewBindings.findChildViewById(privacyLayout, R.id.iv_personal_ads_icon) as AppCompatImageView?) != null) {
                missingId = R.id.iv_privacy_policy_enter
                if ((ViewBindings.findChildViewById(privacyLayout, R.id.iv_privacy_policy_enter) as AppCompatImageView?) != null) {
                    missingId = R.id.iv_privacy_policy_icon
                    if ((ViewBindings.findChildViewById(privacyLayout, R.id.iv_privacy_policy_icon) as AppCompatImageView?) != null) {
                        missingId = R.id.iv_top_back
                        val topBack = ViewBindings.findChildViewById(privacyLayout, R.id.iv_top_back) as AppCompatImageView?
                        if (topBack != null) {
                            missingId = R.id.layout_personal_ads
                            val personalAdsLayout =
                                ViewBindings.findChildViewById(privacyLayout, R.id.layout_personal_ads) as ConstraintLayout?
                            if (personalAdsLayout != null) {
                                missingId = R.id.layout_privacy_policy
                                val privacyPolicyLayout =
                                    ViewBindings.findChildViewById(privacyLayout, R.id.layout_privacy_policy) as ConstraintLayout?
                                if (privacyPolicyLayout != null) {
                                    // The root is cast to ConstraintLayout and is later passed to
                                    // the binding in both the first and fifth positions.
                                    val rootLayout = privacyLayout as ConstraintLayout
                                    missingId = R.id.top_bar_panel
                                    val topBarPanel = ViewBindings.findChildViewById<View>(privacyLayout, R.id.top_bar_panel)
                                    if (topBarPanel != null) {
                                        missingId = R.id.tv_personal_ads_desc
                                        // The title and description text views, like the icons
                                        // above, are only checked for presence and are not stored.
                                        if ((ViewBindings.findChildViewById(privacyLayout, R.id.tv_personal_ads_desc) as AppCompatTextView?) != null) {
                                            missingId = R.id.tv_personal_ads_title
                                            if ((ViewBindings.findChildViewById(privacyLayout, R.id.tv_personal_ads_title) as AppCompatTextView?) != null) {
                                                missingId = R.id.tv_privacy_policy_desc
                                                if ((ViewBindings.findChildViewById(privacyLayout, R.id.tv_privacy_policy_desc) as AppCompatTextView?) != null) {
                                                    missingId = R.id.tv_privacy_policy_title
                                                    if ((ViewBindings.findChildViewById(privacyLayout, R.id.tv_privacy_policy_title) as AppCompatTextView?) != null) {
                                                        missingId = R.id.tv_top_title
                                                        if ((ViewBindings.findChildViewById(privacyLayout, R.id.tv_top_title) as AppCompatTextView?) != null) {
                                                            missingId = R.id.view_status_bar
                                                            val statusBar =
                                                                ViewBindings.findChildViewById<View>(privacyLayout, R.id.view_status_bar)
                                                            if (statusBar != null) {
                                                                // Seven views go into the binding: the root twice,
                                                                // then the back icon, both entry layouts, the top
                                                                // bar panel and the status bar view.
                                                                val privacyBinding = HeaderFooterBinding(
                                                                    rootLayout,
                                                                    topBack,
                                                                    personalAdsLayout,
                                                                    privacyPolicyLayout,
                                                                    rootLayout,
                                                                    topBarPanel,
                                                                    statusBar
                                                                )
                                                                BillingBridge.decodeString("", "")
                                                                return privacyBinding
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
                    }
                }
            }
        }
        // The message ends with the name of the first id whose lookup returned null. For example,
        // it names tv_top_title when every view checked before it was found.
        val resourceName = privacyLayout.resources.getResourceName(missingId)
        throw NullPointerException(BillingBridge.decodeString("", "") + resourceName)
    }

    override fun onSetup() {
        // Both verification calls run before any listener is attached.
        PrivacyScreenCheck.verify(this)
        PrivacyScreenAudit.verify(this)

        val binding = binding as HeaderFooterBinding

        // The back handler only finishes the activity.
        binding.logoImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                this@PrivacyActivity.finish()
            }
        })
        binding.bodyLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                val activity = this@PrivacyActivity
                // Opens the privacy policy with this activity as the context.
                PrivacyPolicyLauncher.openPrivacyPolicy(activity)
            }
        })
        binding.headerLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                GdprSettings.mainHandler
                // Read when the user taps, after layout has run, so the value is the measured
                // height and not the 0 a view reports before its first layout pass.
                val height = run { binding.footerLayout.height }
                val dialog = PersonalAdsDialog(this@PrivacyActivity, height)
                dialog.setCancelable(true)
                // Every findViewById below searches views created by setContentView, so this call
                // must come first.
                dialog.setContentView(R.layout.gpdr_layout_bottom_dialog_personalized_ads_setting)
                val sheet = dialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
                if (sheet != null) {
                    // When the sheet container exists, SheetStateCallback receives its state
                    // changes; setBottomSheetCallback replaces any callback set earlier.
                    val behavior = BottomSheetBehavior.from(sheet)
                    val callback = SheetStateCallback(dialog)
                    behavior.setBottomSheetCallback(callback)
                }
                val textView = dialog.findViewById<TextView>(R.id.personal_content_tv)
                if (textView != null) {
                    val context = textView.context
                    // The content string is formatted with the manage-options string as its single
                    // argument.
                    textView.text = context.getString(R.string.gdpr_personal_information_protection_content_gpt, context.getString(R.string.gdpr_manage_options))
                }
                val parentLl = dialog.findViewById<View>(R.id.parent_ll)
                val layoutParams = parentLl?.layoutParams
                // The layout params are changed in place before show, so the dialog's first layout
                // uses dialogHeight as the parent height.
                layoutParams?.height = dialog.dialogHeight
                // Each listener is attached only if its view exists, and a missing view is skipped
                // without error.
                dialog.findViewById<View>(R.id.top_click_view)?.setOnClickListener(ActionClickListener(dialog, 1))
                dialog.findViewById<View>(R.id.ll_setting)?.setOnClickListener(SettingsClickListener(dialog, 0))
                dialog.findViewById<View>(R.id.start_cv)?.setOnClickListener(StartClickListener(dialog, 0))
                dialog.findViewById<View>(R.id.close_iv)?.setOnClickListener(ViewClickDispatcher(dialog, 1))
                // The dialog is shown only after its height, callback and listeners are in place.
                dialog.show()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when savedInstanceState is non-null, that is, on recreation and not on a fresh
        // launch.
        savedInstanceState?.let {
            GdprSettings.restoreIfBackupExists(this)
        }
    }

    /**
     * An empty override, so nothing runs before the content is set.
     */
    override fun onBeforeContent() {}

}
