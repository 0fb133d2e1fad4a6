/*
 * Shows a settings screen whose rows share the app, open the premium purchase screen, send
 * feedback, change the language, open the privacy policy and offer a rating dialog. createBinding
 * builds the view binding and fails fast, naming the first required child that is missing. onSetup
 * then fills the texts and attaches debounced click handlers. Results come back to
 * onActivityResult by request code: 2 for feedback, which shows a success dialog, and 1000 for
 * language, which restarts the app from the splash screen. The showDialog flag is saved and
 * restored across recreation, so a pending success dialog comes back after a configuration change.
 */
package remote.control.tv.firetv.firestick.activity

import app.feedback.ViewClickDispatcher
import app.locale.LanguageUtil
import app.util2.ActivityStack
import app.util2.DebouncedClickListener
import app.util2.PrivacyPolicyLauncher
import app.util2.RatingDialogHelper
import app.util2.setVisible
import app.util2.showMessage as trackEvent
import binding.ActivitySettingsBinding
import app.buffer.BillingBridge as StringCodec
import statusbar.StatusBarHeight
import ads.callbacks.Analytics as DebugLog
import app.dialog.FeedbackSuccessDialog
import app.devices.LogUtil
import premium.SubscriptionState
import rating.RateState
import ratedialog.RateView
import remote.control.tv.firetv.firestick.R
import app.util2.UiUtils
import rating.RateState as SessionState
import ui.BrowserBaseActivity
import androidx.viewbinding.ViewBindings
import kotlin.system.exitProcess

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Settings screen built on BrowserBaseActivity with ActivitySettingsBinding; the base class uses
 * createBinding and onSetup, and exposes the result as binding.
 */
class SettingsActivity : BrowserBaseActivity<ActivitySettingsBinding>() {
    /**
     * Written to the instance-state bundle in onSaveInstanceState and read back in onCreate, so it
     * survives recreation; it defaults to 0 on a fresh start.
     */
    var savedMode: Int = 0
    /**
     * True from the moment a feedback result arrives until the success dialog's action clears it;
     * onSetup reads it after recreation to decide whether to show the dialog again.
     */
    var showDialog=false
    /**
     * Always reports true to the base class for this screen.
     */
    override fun isLanguageScreen(): Boolean {
        return true
    }

    /**
     * Inflates with a null parent and attachToRoot false, then looks up every expected child by
     * id. Some views are only checked for presence and are not kept; the rest go to the binding
     * constructor. If a lookup returns null, the loop breaks and the method throws instead of
     * returning a partial binding.
     */
    override fun createBinding(): ActivitySettingsBinding {
        val view = layoutInflater.inflate(R.layout.activity_settings, null, false)
        // id always holds the id currently being checked. For example, if iv_top_back is absent,
        // the break happens while id is R.id.iv_top_back, so the exception names that resource.
        var id = R.id.banner_ad
        // Every required child is looked up in turn; the first missing one is reported below.
        missingId@ do {
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) break@missingId
            id = R.id.fl_premium
            val flPremium = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: break@missingId
            id = R.id.iv_iap_crown
            val ivIapCrown = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@missingId
            id = R.id.iv_setting_feedback_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@missingId
            id = R.id.iv_setting_language_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@missingId
            id = R.id.iv_setting_policy_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@missingId
            id = R.id.iv_setting_rate_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@missingId
            id = R.id.iv_setting_share_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@missingId
            id = R.id.iv_top_back
            val ivTopBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@missingId
            id = R.id.layout_feedback
            val layoutFeedback = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@missingId
            id = R.id.layout_language_option
            val layoutLanguageOption = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@missingId
            id = R.id.layout_premium
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) break@missingId
            id = R.id.layout_privacy_policy
            val layoutPrivacyPolicy = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@missingId
            id = R.id.layout_rate_us
            val layoutRateUs = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@missingId
            id = R.id.layout_share_app
            val layoutShareApp = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@missingId
            id = R.id.top_bar_panel
            val topBarPanel = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            id = R.id.tv_premium_desc
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@missingId
            id = R.id.tv_premium_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@missingId
            id = R.id.tv_setting_feedback_desc
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@missingId
            id = R.id.tv_setting_feedback_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@missingId
            id = R.id.tv_setting_language_desc
            val tvSettingLanguageDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = R.id.tv_setting_language_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@missingId
            id = R.id.tv_setting_policy_desc
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@missingId
            id = R.id.tv_setting_policy_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@missingId
            id = R.id.tv_setting_rate_desc
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@missingId
            id = R.id.tv_setting_rate_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@missingId
            id = R.id.tv_setting_share_desc
            val tvSettingShareDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = R.id.tv_setting_share_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@missingId
            id = R.id.tv_top_title
            val tvTopTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = R.id.tv_version
            val tvVersion = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = R.id.view_status_bar
            val viewStatusBar = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            // Only reached when every lookup succeeded. The root view is cast to ConstraintLayout,
            // so the layout's root must be of that type.
            return ActivitySettingsBinding(
                view as ConstraintLayout,
                flPremium, ivIapCrown, ivTopBack, layoutFeedback, layoutLanguageOption,
                layoutPrivacyPolicy, layoutRateUs, layoutShareApp, topBarPanel, tvSettingLanguageDesc,
                tvSettingShareDesc, tvTopTitle, tvVersion, viewStatusBar
            )
        } while (false)
        // Runs only after a labelled break, because do/while(false) executes its body once and the
        // successful path returns from inside it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringCodec.decode("", "") + resourceName)
    }

    override fun onSetup() {
        // Sizes the spacer view to the status bar height so the top bar sits below it in
        // fullscreen mode.
        binding.ViewStatusBar.layoutParams.height = StatusBarHeight(this).height
        UiUtils.applyFullscreen(window)
        SessionState.refresh(this)
        val versionInfo = LogUtil.getVersionInfo(this)
        binding.TvVersion.text = versionInfo
        // The back arrow is handled by a shared dispatcher created with this activity and the code
        // 2.
        binding.IvTopBack.setOnClickListener(ViewClickDispatcher(this, 2))
        // Inserts the app name string into the share description format string before showing it
        // in the share row.
        val text = String.format(
            getString(R.string.share_descrption),
            getString(R.string.fire_tv_app_name_gpt)
        )
        binding.TvSettingShareDesc.text = text
        // Mirrors the crown icon horizontally for right-to-left languages so its direction matches
        // the layout.
        if (LanguageUtil.isRtlLanguage(this)) {
            binding.IvIapCrown.setScaleX(-1f)
        }
        // Logs an event, builds a send-style intent with a type and one text extra, and wraps it
        // in a chooser so the user picks the target app.
        binding.LayoutShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                trackEvent(StringCodec.decode("", ""))
                val intent = Intent(StringCodec.decode("", ""))
                intent.setType(StringCodec.decode("", ""))
                intent.putExtra(StringCodec.decode("", ""), StringCodec.decode("", ""))
                startActivity(Intent.createChooser(intent, StringCodec.decode("", "")))
            }
        })
        // Opens the purchase screen and passes a source tag identifying where the launch came
        // from.
        binding.FlPremium.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                IapActivity.Launcher.launchFromSource(
                    this@SettingsActivity,
                    StringCodec.decode("", "")
                )
            }
        })
        // Starts feedback with request code 2, which is the code onActivityResult checks to show
        // the success dialog.
        binding.LayoutFeedback.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val mIntent =
                    Intent(this@SettingsActivity, ActivityFeedback::class.java)
                val bundle = Bundle()
                // Two integer extras, 3 and 0, are passed to the feedback screen in a bundle.
                bundle.putInt(StringCodec.decode("", ""), 3)
                bundle.putInt(StringCodec.decode("", ""), 0)
                mIntent.putExtras(bundle)
                startActivityForResult(
                    mIntent,
                    2
                )
            }
        })
        // Starts language selection with request code 1000, which onActivityResult treats as the
        // trigger to restart the app.
        binding.LayoutLanguageOption.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val intent =
                    Intent(this@SettingsActivity, ActivityLanguage::class.java)
                intent.putExtra(StringCodec.decode("", ""), false)
                this@SettingsActivity.startActivityForResult(
                    intent,
                    1000
                )
            }
        })
        // Shows the display name of the currently selected language under the language row.
        binding.TvSettingLanguageDesc.setText(
            LanguageUtil.getCurrentLanguage(
                this
            ).displayName
        )
        binding.LayoutPrivacyPolicy.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                PrivacyPolicyLauncher.openPrivacyPolicy(this@SettingsActivity)
            }
        })
        // For the target locale, an event is logged and the rate row is hidden; the click handler
        // below checks the locale again anyway.
        if (RateView.isTargetLocale(this)) {
            DebugLog.logEvent("", "", "", "", "", "", "", "")
            binding.LayoutRateUs.visibility = View.GONE
        }
        binding.LayoutRateUs.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Both states are refreshed before the check, so the decision uses current values.
                SessionState.refresh(this@SettingsActivity)
                RateState.refresh(this@SettingsActivity)
                // The rate dialog is shown only when the config level is exactly 1 and the locale
                // is not the target one; otherwise the tap does nothing.
                if (RatingDialogHelper.getConfigLevel() == 1 && !RateView.isTargetLocale(this@SettingsActivity)) {
                    RatingDialogHelper.getSavedRating(this@SettingsActivity)
                    RatingDialogHelper.showRateDialog(this@SettingsActivity, 5)
                }
            }
        })
        // Re-show the feedback dialog if it was open before the activity was recreated
        if (showDialog) {
            val dialog = FeedbackSuccessDialog.FeedbackSuccessDialogFactory.create(this)
            // The action clears the flag, so a later recreation after dismissal does not show the
            // dialog again.
            dialog.setOnAction { _, _ -> showDialog=false}
            dialog.show()
        }
    }

    /**
     * Request 2 with either RESULT_OK or the custom result code 3 sets the flag and shows the
     * success dialog. Request 1000 with RESULT_OK restarts the app. Every other combination,
     * including a cancelled result, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 2) && (resultCode == RESULT_OK)) {
            showDialog=true
            val dialog = FeedbackSuccessDialog.FeedbackSuccessDialogFactory.create(this)
            dialog.setOnAction { _, _ -> showDialog=false}
            dialog.show()
        } else if ((requestCode == 2) && (resultCode == 3)) {
            showDialog=true
            val dialog = FeedbackSuccessDialog.FeedbackSuccessDialogFactory.create(this)
            dialog.setOnAction { _, _ -> showDialog=false}
            dialog.show()
        } else if ((resultCode == RESULT_OK) && (requestCode == 1000)) {
            // Language changed: restart the app from the splash screen
            val mIntent = Intent(this, ActivitySplash::class.java)
            // The splash activity is started first; then every activity tracked by ActivityStack
            // is finished and the process is ended, so the new language applies from a fresh
            // start.
            startActivity(mIntent)
            ActivityStack.finishAll()
            try {
                android.os.Process.killProcess(android.os.Process.myPid())
                exitProcess(0)
            } catch (e: Exception) {
                // If ending the process throws, the exception is only printed.
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bundle is null on a first launch. When it is present, both fields are read before
        // super.onCreate, so they are set before the base class's creation steps run.
        if (savedInstanceState != null) {
            try {
                savedMode = savedInstanceState.getInt(StringCodec.decode("", ""))
                showDialog=savedInstanceState.getBoolean(StringCodec.decode("", ""))
            }catch (e: Exception){
                // A failed read is printed and ignored, and any field not yet read keeps its
                // default value.
                e.printStackTrace()
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        val flPremium = binding.FlPremium
        // Checked on every resume, so the premium row disappears as soon as a subscription becomes
        // active, for example after returning from the purchase screen.
        flPremium.setVisible(!SubscriptionState.isSubscribed())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both fields are written under the same keys that onCreate reads, so the two places must
        // stay in step.
        outState.putInt(StringCodec.decode("", ""), savedMode)
        outState.putBoolean(StringCodec.decode("", ""),showDialog)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
