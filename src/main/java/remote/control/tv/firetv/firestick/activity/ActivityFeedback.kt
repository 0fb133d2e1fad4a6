/*
 * Runs a feedback screen where the user picks one of four problem types, optionally types details,
 * and submits. createBinding inflates the layout into SettingsBinding, and onSetup wires listeners
 * and re-checks the option stored in selectedProblem. onCreate fills the state fields from the
 * saved bundle or the launch extras before super.onCreate. Submitting requires problemLabel to be
 * set. Empty details only show a success dialog, while non-empty details build a FeedbackSender.
 * The back key hides the keyboard before exiting, and onStop can finish the activity with result
 * 3.
 */
package remote.control.tv.firetv.firestick.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.buffer.BillingBridge
import app.callbacks2.AppInfoProviderAlt
import app.callbacks2.CheckedChangeDispatcher
import app.callbacks2.CheckedChangeListener
import app.callbacks2.CheckedChangeListener2
import app.callbacks2.CheckedChangeRouter
import app.callbacks2.FeedbackFlagSetter
import app.callbacks2.FeedbackLayoutListener
import app.callbacks2.KeyboardLayoutListener
import app.callbacks2.RadioGroupListener
import app.task2.DispatchRunnable
import app.ui.ripple.GradientBorderDrawable
import app.util2.DebouncedClickListener
import app.util2.ToastFixer
import app.util2.logEvent
import app.util2.postDelayed
import binding.SettingsBinding
import clicks.ActionClickListener
import app.dialog.FeedbackSuccessDialog
import feedback.FeedbackSender
import fonts.FontLoader
import app.util2.UiUtils
import statusbar.StatusBarHeight
import ui.BindingActivity
import remote.control.tv.firetv.firestick.R
import java.util.ArrayList

class ActivityFeedback : BindingActivity<SettingsBinding>() {

    /**
     * Saved and restored together with sourceType, problemLabel, selectedProblem and finishOnStop
     * across activity recreation.
     */
    var keepDialog = false
    var pendingExit = false
    /**
     * When true, the next onStop clears it, sets result 3 and finishes. A fresh launch resets it
     * to false.
     */
    var finishOnStop = false

    var extraFlags = 0
    /**
     * Identifies the launching context. onResume logs a distinct event for 0, 6, 7, 10 and 12 and
     * nothing for other values.
     */
    var sourceType = 0
    /**
     * Null or empty blocks submission with an error toast. Otherwise it becomes the first line of
     * the sent message.
     */
    var problemLabel: String? = null
    var lastPosition = 0
    /**
     * -1 means nothing is checked. In onSetup, 0 to 3 map to optionThree, optionOne, optionTwo and
     * optionFour in that order, and the submit event logs the value plus one.
     */
    var selectedProblem = -1
    var autoScroll = true
    var lastVisibleHeight = 0

    /**
     * Each view is looked up in a nested chain, with missingId set just before every lookup. When
     * a view is absent, the thrown exception therefore names the first missing id rather than a
     * later one.
     */
    override fun createBinding(): SettingsBinding {
        val rootContainer = layoutInflater.inflate(R.layout.activity_feedback, null, false)
        var missingId = R.id.et_detail
        val searchInput = rootContainer.findViewById<AppCompatEditText>(R.id.et_detail)
        if (searchInput != null) {
            missingId = R.id.iv_top_back
            val backIcon = rootContainer.findViewById<AppCompatImageView>(R.id.iv_top_back)
            if (backIcon != null) {
                missingId = R.id.rb_btn_not_responding
                val optionOne = rootContainer.findViewById<RadioButton>(R.id.rb_btn_not_responding)
                if (optionOne != null) {
                    missingId = R.id.rb_cannot_connect
                    val optionTwo = rootContainer.findViewById<RadioButton>(R.id.rb_cannot_connect)
                    if (optionTwo != null) {
                        missingId = R.id.rb_not_working
                        val optionThree =
                            rootContainer.findViewById<RadioButton>(R.id.rb_not_working)
                        if (optionThree != null) {
                            missingId = R.id.rb_other
                            val optionFour = rootContainer.findViewById<RadioButton>(R.id.rb_other)
                            if (optionFour != null) {
                                missingId = R.id.rg_problems
                                val optionGroup =
                                    rootContainer.findViewById<RadioGroup>(R.id.rg_problems)
                                if (optionGroup != null) {
                                    missingId = R.id.scroll_view
                                    val scrollContainer =
                                        rootContainer.findViewById<NestedScrollView>(R.id.scroll_view)
                                    if (scrollContainer != null) {
                                        missingId = R.id.top_bar_panel
                                        val footerView =
                                            rootContainer.findViewById<View>(R.id.top_bar_panel)
                                        if (footerView != null) {
                                            missingId = R.id.tv_btn_submit
                                            val sectionTitle =
                                                rootContainer.findViewById<AppCompatTextView>(R.id.tv_btn_submit)
                                            if (sectionTitle != null) {
                                                missingId = R.id.tv_test
                                                val unused =
                                                    rootContainer.findViewById<AppCompatTextView>(R.id.tv_test)
                                                if (unused != null) {
                                                    missingId = R.id.tv_top_title
                                                    val statusBarView =
                                                        rootContainer.findViewById<AppCompatTextView>(
                                                            R.id.tv_top_title
                                                        )
                                                    if (statusBarView != null) {
                                                        missingId = R.id.view_status_bar
                                                        val mIvCancelProcess =
                                                            rootContainer.findViewById<View>(R.id.view_status_bar)
                                                        if (mIvCancelProcess != null) {
                                                            val name = BillingBridge.decodeString(
                                                                "",
                                                                ""
                                                            )
                                                            // Argument order fixes the binding names:
                                                            // top_bar_panel becomes footerView, tv_btn_submit
                                                            // becomes sectionTitle, and view_status_bar fills
                                                            // the last slot. The cast throws ClassCastException
                                                            // if the layout root is not a ConstraintLayout.
                                                            return SettingsBinding(
                                                                rootContainer as ConstraintLayout,
                                                                searchInput,
                                                                backIcon,
                                                                optionOne,
                                                                optionTwo,
                                                                optionThree,
                                                                optionFour,
                                                                optionGroup,
                                                                scrollContainer,
                                                                footerView,
                                                                sectionTitle,
                                                                mIvCancelProcess
                                                            )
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
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full resource name for the message.
        val resourceName = rootContainer.resources.getResourceName(missingId)
        throw NullPointerException(
            BillingBridge.decodeString(
                "",
                ""
            ) + resourceName
        )
    }

    /**
     * Handles the back key. If an input method is active, it hides the soft keyboard and posts
     * DispatchRunnable with code 3 after 50 ms, leaving further action to that runnable. If no
     * input method is active, it finishes at once.
     */
    fun hideKeyboardAndExit() {
        val mSearchText = getSystemService(BillingBridge.decodeString("", ""))
        val imm = mSearchText as InputMethodManager
        if (imm.isActive) {
            val currentFocus = currentFocus
            // currentFocus can be null, in which case a null window token is passed.
            imm.hideSoftInputFromWindow(currentFocus?.applicationWindowToken, 0)
            postDelayed(
                DispatchRunnable(
                    this,
                    3
                ), 50L
            )
        } else {
            finish()
        }
    }

    override fun onSetup() {
        // Sizes the top_bar_panel view to the status bar height so content starts below the
        // transparent status bar set up in onCreate.
        this.binding.footerView.layoutParams.height = StatusBarHeight(this).height
        this.binding.backIcon.setOnClickListener(ActionClickListener(this, 1))
        val optionGroup = this.binding.optionGroup
        val noFlags = GradientBorderDrawable.NO_FLAGS
        // The problem group and the detail input both get the default gradient border background.
        optionGroup.background = GradientBorderDrawable.Factory.createDefault(this)
        optionGroup.setOnCheckedChangeListener(RadioGroupListener(this))
        // The same function goes to all four radio button wrappers: the checked button is set to
        // the bold font and an unchecked one to the regular font. Because RadioGroup unchecks the
        // previous button, a selection change restyles both the old and the new button.
        val wg: (CompoundButton, Boolean) -> Unit = { button, isSelected ->
            val tf = if (isSelected) FontLoader.load(
                R.font.nunito_sans_bold,
                this@ActivityFeedback
            ) else FontLoader.load(R.font.nunito_sans_regular, this@ActivityFeedback)
            button.typeface = tf
        }
        this.binding.optionThree.setOnCheckedChangeListener(
            CheckedChangeDispatcher(
                wg
            )
        )
        this.binding.optionOne.setOnCheckedChangeListener(
            CheckedChangeListener(
                wg
            )
        )
        this.binding.optionTwo.setOnCheckedChangeListener(
            CheckedChangeRouter(wg, 0)
        )
        this.binding.optionFour.setOnCheckedChangeListener(
            CheckedChangeListener2(
                wg
            )
        )
        this.binding.searchInput.background =
            GradientBorderDrawable.Factory.createDefault(this)


        this.binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // After every edit the scroll view jumps to its bottom, keeping the growing input in
            // view.
            override fun afterTextChanged(s: Editable?) {
                val defaultIndex = DEFAULT_INDEX
                // 130 is View.FOCUS_DOWN
                this@ActivityFeedback.binding.scrollContainer.fullScroll(130)
            }
        })

        // Debounced so rapid repeated taps on submit are not handled separately.
        this.binding.sectionTitle.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                if (TextUtils.isEmpty(problemLabel)) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    val toast = Toast.makeText(
                        this@ActivityFeedback,
                        this@ActivityFeedback.getString(R.string.problem_empty_error),
                        0
                    )
                    ToastFixer.patchToastHandler(toast)
                    toast.show()
                    return
                }
                // The problem index is sent 1-based, so selectedProblem 2 is logged as "3". This
                // event fires before the detail text is checked, so it is logged for both outcomes
                // below.
                logEvent(
                    BillingBridge.decodeString("", ""),
                    "" + (selectedProblem + 1)
                )
                // Blank details skip sending entirely. The user still sees the success dialog, and
                // its action finishes the activity.
                if (TextUtils.isEmpty(
                        this@ActivityFeedback.binding.searchInput.text.toString()
                    )
                ) {
                    val initialValue = FeedbackSuccessDialog.initialValue
                    val feedbackSuccessDialog =
                        FeedbackSuccessDialog.FeedbackSuccessDialogFactory.create(this@ActivityFeedback)
                    feedbackSuccessDialog.setOnAction { _, _ ->
                        finish()
                    }
                    feedbackSuccessDialog.show()
                    return
                }
                // The message puts the problem label and the detail text on separate lines, each
                // after its own prefix.
                val line =
                    BillingBridge.decodeString("", "") + this@ActivityFeedback.problemLabel + "\n" +
                            BillingBridge.decodeString("", "") + this@ActivityFeedback.binding.searchInput.text
                // The sender is given the app info provider, the message, an empty string, an
                // empty attachment list and a FeedbackFlagSetter bound to this activity.
                // reportAppInfo then receives the sender.
                val version = AppInfoProviderAlt()
                val status = FeedbackFlagSetter(this@ActivityFeedback)
                val pathList = ArrayList<Uri>()
                val sender =
                    FeedbackSender(this@ActivityFeedback, version, line, "", pathList, status)
                version.reportAppInfo(this@ActivityFeedback, sender)
            }
        })
        // These listeners run on every layout pass of the scroll view and of the whole window,
        // including resizes when the keyboard appears or disappears.
        this.binding.scrollContainer.viewTreeObserver.addOnGlobalLayoutListener(
            FeedbackLayoutListener(
                this
            )
        )
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener(
                this
            )
        )
        // The check is restored only after the listeners are attached, so the font function and
        // RadioGroupListener run for the restored choice. -1 or any value outside 0 to 3 leaves
        // all buttons unchecked.
        when (selectedProblem) {
            0 -> this.binding.optionThree.isChecked = true
            1 -> this.binding.optionOne.isChecked = true
            2 -> this.binding.optionTwo.isChecked = true
            3 -> this.binding.optionFour.isChecked = true
        }
    }

    /**
     * The fields are filled before super.onCreate, so anything that call triggers sees the
     * restored values.
     */
    override fun onCreate(bundle: Bundle?) {
        if (bundle != null) {
            sourceType = bundle.getInt(BillingBridge.decodeString("", ""), 0)
            problemLabel = bundle.getString(BillingBridge.decodeString("", ""))
            selectedProblem = bundle.getInt(BillingBridge.decodeString("", ""), -1)
            keepDialog = bundle.getBoolean(BillingBridge.decodeString("", ""))
            finishOnStop = bundle.getBoolean(BillingBridge.decodeString("", ""))
        } else {
            finishOnStop = false
            // Bundle.getInt returns 0, not null, for a missing key. The null check therefore fails
            // only when extras itself is null, and sourceType falls back to 0.
            sourceType =
                if ((this.intent.extras?.getInt(BillingBridge.decodeString("", "")) != null)) intent.extras?.getInt(
                    BillingBridge.decodeString("", "")
                )!! else 0
        }
        super.onCreate(bundle)
        // Window styling is applied after super.onCreate, once the window and content are set up.
        UiUtils.makeStatusBarTransparent(this)
        UiUtils.applyFullscreen(window)
    }

    object Launcher {
        /**
         * Stores 3 and feedbackSource under two keys and starts the activity for a result with
         * request code 2. onCreate reads sourceType from these extras on a fresh launch.
         */
        fun start(activity: Activity, feedbackSource: Int) {
            val intent = Intent(activity, ActivityFeedback::class.java)
            val bundle = Bundle()
            bundle.putInt(BillingBridge.decodeString("", ""), 3)
            bundle.putInt(BillingBridge.decodeString("", ""), feedbackSource)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, 2)
        }
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Keycode 4 is KeyEvent.KEYCODE_BACK. Returning true consumes the event, so the default
        // back handling does not also finish the activity.
        if (keyCode == 4) {
            hideKeyboardAndExit()
            return true
        }
        return super.onKeyDown(keyCode, keyEvent)
    }

    override fun onResume() {
        super.onResume()
        when (sourceType) {
            0 -> {
                logEvent(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", ""))
            }
            6 -> {
                logEvent(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", ""))
            }
            7 -> {
                logEvent(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", ""))
            }
            10 -> {
                logEvent(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", ""))
            }
            12 -> {
                logEvent(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", ""))
            }
        }
    }

    /**
     * Writes the five fields that onCreate reads back from a saved bundle.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putInt(BillingBridge.decodeString("", ""), sourceType)
        bundle.putString(BillingBridge.decodeString("", ""), problemLabel)
        bundle.putInt(BillingBridge.decodeString("", ""), selectedProblem)
        bundle.putBoolean(BillingBridge.decodeString("", ""), keepDialog)
        bundle.putBoolean(BillingBridge.decodeString("", ""), finishOnStop)
        super.onSaveInstanceState(bundle)
    }

    /**
     * finishOnStop is cleared before finishing so the result is set and finish is called only
     * once.
     */
    override fun onStop() {
        super.onStop()
        if (finishOnStop) {
            finishOnStop = false
            setResult(3)
            finish()
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
