/*
 * The home screen of the cast features. Three panels start CastsActivity for photo, video or audio
 * after checking media permissions that depend on the Android version, and the bottom layout opens
 * screen casting. Four list rows open the browser, IPTV and image-search screens, but only for
 * premium users. The fragment listens to CastMediaController to add or remove a player bar child
 * fragment, and it records which cast is waiting on a permission. Every permission request here
 * uses code 555.
 */
package app.cast.mediacontrol

import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import ads.callbacks.Analytics
import app.view.RootViewProvider
import app.buffer.StringCipher.BillingBridge
import androidx.core.app.ActivityCompat
import app.callbacks2.StateObserver
import app.sellero.CastMediaController
import app.sellero.PermissionHintDialog
import app.sellero.PermissionRequiredDialog
import app.sellero.PlaybackStateListener
import androidx.core.content.ContextCompat
import app.prefs.PrefsHelper
import app.util2.DebouncedClickListener
import app.util2.showMessage
import binding.FragmentCastsBinding
import contract.ClickFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import screen.ScreenSetup
import app.devices.LogUtil as MmapLogWriter
import premium.SubscriptionState as PremiumState
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.activity.CastsActivity
import remote.control.tv.firetv.firestick.activity.IPTVWebActivity
import remote.control.tv.firetv.firestick.activity.IapActivity
import remote.control.tv.firetv.firestick.activity.WebCastImageActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import ui.BindingFragment
import viewmodel.CastsViewModel

class CastsFragment : BindingFragment<FragmentCastsBinding>(), PlaybackStateListener {

    /**
     * When a panel has to ask for permission, it stores its key in pendingCastType: the photo
     * panel uses firstCastKey, the video panel secondCastKey and the audio panel thirdCastKey.
     */
    val secondCastKey = BillingBridge.decodeString("", "")
    val firstCastKey = BillingBridge.decodeString("", "")
    val thirdCastKey = BillingBridge.decodeString("", "")
    /**
     * Replaced in onCreate by the stored value, or by 2 when nothing is stored.
     */
    var preferredMode = 2
    /**
     * Created on first use. It is scoped to the host activity when one is attached, so fragments
     * of that activity share the same CastsViewModel; otherwise it is scoped to this fragment.
     */
    val viewModel: CastsViewModel by lazy {
        (activity?.let { ViewModelProvider(it).get(CastsViewModel::class.java) })
            ?: ViewModelProvider(this).get(CastsViewModel::class.java)
    }
    /**
     * Empty until a panel has to ask for a permission; it then holds that panel's cast key.
     */
    var pendingCastType: String = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCastsBinding =
        FragmentCastsBinding.inflate(inflater, container, false)

    override fun onPrepared() {
    }

    /**
     * onResume returns early for hidden fragments, so this path shows the message when a hidden
     * fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            showMessage(BillingBridge.decodeString("", ""))
        }
    }

    /**
     * Only adds the player bar, once the controller has current media and is ready; removal is
     * left to onResume and onCastStopped.
     */
    override fun onPlayerUpdate() {
        // Ignores playback callbacks that arrive after the fragment is no longer alive.
        if (!isAlive()) return

        val controller = CastMediaController.INSTANCE
        if (controller.hasCurrentMedia() && controller.isReady()) {
            showBottomFragment()
        }
    }

    override fun playNext() = Unit

    /**
     * Explains the need first, and asks for the given permissions only when the user confirms
     * through PermissionRequestCallback.
     */
    fun showPermissionDialog(permissions: Array<out String>) {
        BillingBridge.decodeString("", "")
        val currentActivity = activity ?: return
        
        PermissionHintDialog(
            currentActivity,
            PermissionRequestCallback(permissions, currentActivity),
        )
        .show()
    }

    /**
     * True when the permission is granted to the attached activity, and an analytics event is
     * logged either way.
     */
    fun hasPermission(permission: String): Boolean {
        val currentActivity = activity
        if (currentActivity != null) {
            return if (ContextCompat.checkSelfPermission(currentActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                Analytics.logEvent("", "", "", "", "", "", "", "")
                true
            } else {
                Analytics.logEvent("", "", "", "", "", "", "", "")
                false
            }
        }
        return ContextWrapper(activity).checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Brings the player bar in line with the controller each time the fragment resumes while
     * visible. The bar is added when media is current and ready, and removed otherwise, so a cast
     * that ended meanwhile leaves no bar behind.
     */
    override fun onResume() {
        super.onResume()
        // A hidden fragment still resumes with its host; it waits for onHiddenChanged instead.
        if (isHidden) {
            return
        }

        val controller = CastMediaController.INSTANCE
        if (controller.hasCurrentMedia() && controller.isReady()) {
            showBottomFragment()
        } else {
            removeBottomFragment()
        }

        showMessage(BillingBridge.decodeString("", ""))
    }

    /**
     * The same check as onPlayerUpdate. Repeated calls add nothing, because showBottomFragment
     * looks for the bar by tag first.
     */
    override fun onProgressChanged() {
        if (!isAlive()) return

        val controller = CastMediaController.INSTANCE
        if (controller.hasCurrentMedia() && controller.isReady()) {
            showBottomFragment()
        }
    }

    /**
     * Registers for playback callbacks, observes the view model's cast state and sets up every
     * panel and row with a DebouncedClickListener. It then runs a first-start step that a stored
     * flag guards.
     */
    override fun onViewReady() {
        activity?.let {
            ScreenSetup.init(it)
        }
        
        // Paired with removeStateListener in onDestroy.
        CastMediaController.INSTANCE.addStateListener(this)
        // StateObserver with kind 2 receives castState updates while this fragment's lifecycle is
        // active.
        viewModel.castState.observe(this, StateObserver(this, 2))

        binding.bottomLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                activity?.let {
                    CastsActivity.start(it, CastsActivity.CastType.SCREEN)
                }
            }
        })

        binding.rightPanel.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                if (activity == null) {
                    return
                }

                BaseApp.defaultLanguage = ""
                val requestingActivity = activity ?: return
                val castKey = firstCastKey

                // The permission check depends on the Android version. From API 34, three
                // permissions are requested but only one is tested. On API 33, two are requested
                // and both must be granted. Before that, a single permission is tested and
                // requested. Example: on API 33 with one of the two granted, hasAllPermissions
                // returns false, so both are requested and the photo cast waits.
                if (Build.VERSION.SDK_INT >= 34) {
                    val requiredPerms = arrayOf(
                        BillingBridge.decodeString("", ""),
                        BillingBridge.decodeString("", ""),
                        BillingBridge.decodeString("", ""),
                    )
                    
                    val checkedPermission = BillingBridge.decodeString("", "")
                    if (!hasPermission(checkedPermission)) {
                        
                        Analytics.logEvent("", "", "", "", "", "", "", "")
                        // Requested through the activity, so the answer arrives at the activity.
                        // pendingCastType records which cast was waiting, and the return keeps the
                        // cast from starting without the grant.
                        ActivityCompat.requestPermissions(requestingActivity, requiredPerms, 555)
                        pendingCastType = castKey
                        return
                    }
                } else if (Build.VERSION.SDK_INT >= 33) {
                    val perms33 = arrayOf(
                        BillingBridge.decodeString("", ""),
                        BillingBridge.decodeString("", ""),
                    )
                    if (!hasAllPermissions(perms33)) {
                        Analytics.logEvent("", "", "", "", "",
                            
                            "", "",
                            "",
                        )
                        ActivityCompat.requestPermissions(requestingActivity, perms33, 555)
                        pendingCastType = castKey
                        return
                    }
                } else {
                    
                    val legacyPermission = BillingBridge.decodeString("", "")
                    if (!hasPermission(legacyPermission)) {
                        ActivityCompat.requestPermissions(requestingActivity, arrayOf(legacyPermission), 555)
                        pendingCastType = castKey
                        return
                    }
                }

                // Reached only when the permission checks for this API level have passed.
                CastsActivity.start(requestingActivity, CastsActivity.CastType.PHOTO)
            }
        })

        // The same permission flow as the photo panel, with secondCastKey, no analytics events and
        // the video cast at the end.
        binding.leftPanel.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                if (activity == null) {
                    return
                }

                BaseApp.defaultLanguage = ""
                val requestingActivity = activity ?: return
                val castKey = secondCastKey

                if (Build.VERSION.SDK_INT >= 34) {
                    val perms34 = arrayOf(
                        BillingBridge.decodeString("", ""),
                        BillingBridge.decodeString("", ""),
                        BillingBridge.decodeString("", ""),
                    )
                    
                    val checkedPermission = BillingBridge.decodeString("", "")
                    if (!hasPermission(checkedPermission)) {
                        ActivityCompat.requestPermissions(requestingActivity, perms34, 555)
                        pendingCastType = castKey
                        return
                    }
                } else if (Build.VERSION.SDK_INT >= 33) {
                    val perms33 = arrayOf(
                        BillingBridge.decodeString("", ""),
                        BillingBridge.decodeString("", ""),
                    )
                    if (!hasAllPermissions(perms33)) {
                        ActivityCompat.requestPermissions(requestingActivity, perms33, 555)
                        pendingCastType = castKey
                        return
                    }
                } else {
                    
                    val legacyPermission = BillingBridge.decodeString("", "")
                    if (!hasPermission(legacyPermission)) {
                        ActivityCompat.requestPermissions(requestingActivity, arrayOf(legacyPermission), 555)
                        pendingCastType = castKey
                        return
                    }
                }

                
                CastsActivity.start(requestingActivity, CastsActivity.CastType.VIDEO)
            }
        })

        // Audio needs a single permission on each side of API 33, and the panel ends in the audio
        // cast.
        binding.topPanel.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                if (activity == null) {
                    return
                }

                BaseApp.defaultLanguage = ""
                val requestingActivity = activity ?: return
                val castKey = thirdCastKey

                if (Build.VERSION.SDK_INT >= 33) {
                    
                    val checkedPermission = BillingBridge.decodeString("", "")
                    if (!hasPermission(checkedPermission)) {
                        
                        val requestedPermission = BillingBridge.decodeString("", "")
                        ActivityCompat.requestPermissions(requestingActivity, arrayOf(requestedPermission), 555)
                        pendingCastType = castKey
                        return
                    }
                } else {
                    
                    val legacyPermission = BillingBridge.decodeString("", "")
                    if (!hasPermission(legacyPermission)) {
                        ActivityCompat.requestPermissions(requestingActivity, arrayOf(legacyPermission), 555)
                        pendingCastType = castKey
                        return
                    }
                }

                CastsActivity.start(requestingActivity, CastsActivity.CastType.AUDIO)
            }
        })

        // Openers for the list rows. BrowserOpener and BrowserWithExtraOpener keep this fragment
        // to start activities from it; the other two are objects that use the activity passed to
        // them.
        val browserOpener = BrowserOpener(this)
        val browserWithExtraOpener = BrowserWithExtraOpener(this)
        val iptvWebOpener = IptvWebOpener
        val castImageOpener = WebCastImageOpener

        // Each row passes its own source string to runIfPremium, and the purchase screen receives
        // it when the user isn't premium.
        binding.listRow4.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                runIfPremium(this@CastsFragment, BillingBridge.decodeString("", ""), browserWithExtraOpener)
            }
        })

        binding.listRow3.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                runIfPremium(this@CastsFragment, BillingBridge.decodeString("", ""), iptvWebOpener)
            }
        })

        binding.listRow1.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                runIfPremium(this@CastsFragment, BillingBridge.decodeString("", ""), browserOpener)
            }
        })

        binding.listRow2.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                runIfPremium(this@CastsFragment, BillingBridge.decodeString("", ""), castImageOpener)
            }
        })

        // One-time background job, guarded by a stored flag.
        val context = activity ?: return
        // The flag is checked and then set in the same pass, so this block runs only while the
        // flag is unset. Both activity checks come before the flag is set, so a call without an
        // activity doesn't use up the single run.
        val alreadyShown = PrefsHelper.getBoolean(context, BillingBridge.decodeString("", ""), false)
        if (alreadyShown) {
            return
        }

        val safeContext = activity ?: return
        CoroutineScope(Dispatchers.IO).launch { }

        PrefsHelper.putBoolean(safeContext, BillingBridge.decodeString("", ""), true)
    }

    /**
     * Adds PlayerBarFragment to bottom_container at most once. The tag lookup returns early when a
     * bar is already there, and nothing is added while the controller has no current media.
     */
    fun showBottomFragment() {
        if (
            childFragmentManager.findFragmentByTag(
                BillingBridge.decodeString("", ""),
            ) != null
        ) {
            return
        }

        if (CastMediaController.INSTANCE.currentMedia == null) {
            return
        }

        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            R.id.bottom_container,
            PlayerBarFragment(),
            BillingBridge.decodeString("", ""),
        )
        transaction.commit()
        // The drag frame takes the bottom panel's current height in pixels, as a Float.
        binding.dragFrame.setViewHeight(binding.bottomPanel.height.toFloat())
    }

    /**
     * Undoes the listener registration made in onViewReady.
     */
    override fun onDestroy() {
        super.onDestroy()
        CastMediaController.INSTANCE.removeStateListener(this)
    }

    /**
     * Returns false at the first permission not granted, and true for an empty array. Example: for
     * [granted, denied], it stops at the second entry and returns false.
     */
    fun hasAllPermissions(permissions: Array<String>): Boolean {
        val currentActivity = activity
        if (currentActivity != null) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
        for (permission in permissions) {
            if (ContextWrapper(activity).checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun onRefresh() {
    }

    /**
     * Runs when the hint dialog is confirmed, and asks the activity again for the same permissions
     * with code 555.
     */
    private class PermissionRequestCallback(
        private val permissions: Array<out String>,
        private val activity: FragmentActivity,
    ) : PermissionHintDialog.ConfirmListener {

        override fun onConfirm() {
            ActivityCompat.requestPermissions(
                activity,
                permissions,
                555,
            )
        }
    }

    /**
     * When a cast ends, removes the player bar and writes a common log entry; it does nothing once
     * the fragment isn't alive.
     */
    override fun onCastStopped() {
        if (!isAlive()) return

        removeBottomFragment()
        MmapLogWriter.logCommon(BillingBridge.decodeString("", ""))
    }

    /**
     * Finds the player bar by tag and removes it; with no bar present it returns, so repeated
     * calls do nothing.
     */
    fun removeBottomFragment() {
        val fragment = childFragmentManager.findFragmentByTag(
            BillingBridge.decodeString("", ""),
        ) ?: return
        val transaction = childFragmentManager.beginTransaction()
        transaction.remove(fragment)
        transaction.commit()
    }

    /**
     * On confirm, starts an intent whose data is Uri.fromParts of a scheme and this app's package
     * name; it returns without acting if the fragment has lost its activity by then.
     */
    fun showPermissionRequiredDialog() {
        val currentActivity = activity ?: return
        PermissionRequiredDialog(
            currentActivity,
            object : PermissionRequiredDialog.ConfirmListener {
                override fun onConfirm() {
                    val context = activity ?: return
                    val action = BillingBridge.decodeString("", "")
                    val intent = Intent(action)
                    intent.data = Uri.fromParts(
                        BillingBridge.decodeString("", ""),
                        context.packageName,
                        null,
                    )
                    startActivity(intent)
                }
            },
        )
        .show()
    }

    override fun onBufferingChanged() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getBoolean(BillingBridge.decodeString("", ""))
        // PrefsHelper gives 2 when nothing is stored, the same as the field's starting value.
        preferredMode = PrefsHelper.getInt(activity, BillingBridge.decodeString("", ""), 2)
    }

    override fun onFinished() {
    }

    /**
     * Sets defaultLanguage, then starts BrowserActivity with one extra; fragment.startActivity
     * needs the fragment to still be attached.
     */
    private class BrowserWithExtraOpener(private val fragment: CastsFragment) : ClickFunction {
        override fun invoke(p1: FragmentActivity) {
            BaseApp.defaultLanguage = BillingBridge.decodeString("", "")
            val context = fragment.context
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(
                BillingBridge.decodeString("", ""),
                BillingBridge.decodeString("", ""),
            )
            fragment.startActivity(intent)
        }
    }

    /**
     * The same as BrowserWithExtraOpener, but the intent carries no extra.
     */
    private class BrowserOpener(private val fragment: CastsFragment) : ClickFunction {
        override fun invoke(p1: FragmentActivity) {
            BaseApp.defaultLanguage = BillingBridge.decodeString("", "")
            val context = fragment.context
            val intent = Intent(context, BrowserActivity::class.java)
            fragment.startActivity(intent)
        }
    }

    /**
     * A single object serves every click; it starts IPTVWebActivity from the activity that
     * runIfPremium passes in.
     */
    private object IptvWebOpener : ClickFunction {
        override fun invoke(p1: FragmentActivity) {
            BaseApp.defaultLanguage = BillingBridge.decodeString("", "")
            val intent = Intent(p1, IPTVWebActivity::class.java)
            p1.startActivity(intent)
        }
    }

    /**
     * Like IptvWebOpener, but starts WebCastImageActivity.
     */
    private object WebCastImageOpener : ClickFunction {
        override fun invoke(p1: FragmentActivity) {
            BaseApp.defaultLanguage = BillingBridge.decodeString("", "")
            val intent = Intent(p1, WebCastImageActivity::class.java)
            p1.startActivity(intent)
        }
    }

    companion object {

        // Opens the purchase screen unless premium is active, otherwise runs the handler.
        fun runIfPremium(
            fragment: CastsFragment,
            source: String,
            handler: ClickFunction,
        ) {
            // Nothing happens without an activity. Example: a tap on a list row by a user who
            // isn't premium opens IapActivity with that row's source, and the opener never runs.
            val hostActivity = fragment.activity ?: return
            if (!PremiumState.isPremium()) {
                IapActivity.launchFromSource(
                    hostActivity,
                    source,
                )
            } else {
                handler.invoke(hostActivity)
            }
        }
    }
}
