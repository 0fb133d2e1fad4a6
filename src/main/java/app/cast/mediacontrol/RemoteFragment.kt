/*
 * Maps taps and gestures on a TV remote screen to key payloads and commands sent through
 * ApiClient. When CastMediaController reports ready media, certain keys and commands go to that
 * controller instead. Clicks, pad presses and touchpad gestures share one path: call release on
 * some FocusTracker aliases, in some handlers run a signature comparison, log an event, then send
 * a payload. Touchpad gestures and the keyboard button go through checkPurchased first, which
 * opens the purchase screen when no subscription is active. The only UI state kept here is the
 * selected flag on bottomPanel, which records whether touch mode or pad mode is shown.
 */
package app.cast.mediacontrol

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import premium.SubscriptionState as PriceManager
import app.integrity.SignatureVerifier as BuildVerifier
import app.sellero.CastMediaController
import app.integrity.SignatureVerifier as CertificateVerifier
import app.integrity.SignatureVerifier as ChecksumVerifier
import app.focus.FocusTracker as ClipGuard
import app.focus.FocusTracker as ColorTracker
import app.integrity.SignatureVerifier as DigestVerifier
import app.firetv.net.ApiClient
import app.focus.FocusTracker
import app.focus.FocusTracker as GestureGuard
import app.focus.FocusTracker as Haptics
import app.integrity.SignatureVerifier as InstallVerifier
import app.integrity.SignatureVerifier
import app.focus.FocusTracker as MenuBuilder
import app.focus.FocusTracker as ScreenOverlay
import app.integrity.SignatureVerifier as PackageVerifier
import app.cachekey.PageKeyProvider as ParamsManager
import app.focus.FocusTracker as PowerMonitor
import app.focus.FocusTracker as ViewRecycler
import app.focus.FocusTracker as ScrollHelper
import app.focus.FocusTracker as SessionClock
import app.integrity.SignatureVerifier as TamperGuard
import app.focus.FocusTracker as TimerService
import app.focus.FocusTracker as TouchGuard
import app.focus.FocusTracker as ViewTracker
import app.util2.hide
import app.util2.NotificationHelper
import app.util2.logEvent
import app.util2.setOnClick
import app.util2.setVisible
import app.util2.showMessage
import app.focus.FocusTracker as VibrationGuard
import binding.FragmentRemoteControlBinding
import java.util.Arrays
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.activity.IapActivity
import remote.control.tv.firetv.firestick.activity.KeyboardInputActivity
import remote.control.tv.firetv.firestick.activity.MainActivity
import remote.control.tv.firetv.firestick.widget.MenuView
import remote.control.tv.firetv.firestick.widget.TouchPadView
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import ui.BindingFragment

/**
 * The view binding comes from BindingFragment through createBinding. All listeners are installed
 * in onViewReady and read the host activity again at each event, so a detached fragment skips the
 * activity work but still logs and sends.
 */
class RemoteFragment : BindingFragment<FragmentRemoteControlBinding>() {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Passes false for attachToParent because the fragment framework adds the returned root view
     * to the container itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentRemoteControlBinding {
        return FragmentRemoteControlBinding.inflate(inflater, parent, false)
    }

    /**
     * A fragment shown again with a hide/show transaction gets no onResume, so the connection
     * status is refreshed here when it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            checkConnection()
        }
    }

    /**
     * bottomPanel.isSelected is the single store of the mode, and the two panels are set opposite
     * to each other. For example, isTouch true selects bottomPanel, hides topPanel and shows
     * leftPanel.
     */
    fun setModeVisible(isTouch: Boolean) {
        binding.bottomPanel.isSelected = isTouch
        binding.topPanel.setVisible(!isTouch)
        binding.leftPanel.setVisible(isTouch)
    }

    /**
     * Refreshes the status only while visible; a hidden fragment waits for onHiddenChanged
     * instead.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            checkConnection()
        }
        val activity = activity
        val mainActivity = activity as? MainActivity
        // Returns unless the host is a live MainActivity whose awaitingDeviceSearch flag is set,
        // so the ad step below runs only after a device search flow has set that flag.
        if (!NotificationHelper.isActivityAlive(activity) || mainActivity == null || !mainActivity.awaitingDeviceSearch) {
            return
        }
        // Clears the flag before showing the ad, so later resumes without a new search don't show
        // it again.
        mainActivity.awaitingDeviceSearch = false
        activity?.let {
            // Shows the ad only if one is already loaded; nothing is requested here when none is
            // ready.
            if (ParamsManager.Holder.instance.isAdLoaded()) {
                ParamsManager.Holder.instance.showAd(it)
            }
        }
    }

    /**
     * Installs every listener and then sets the start mode; it must run after the binding exists
     * because each line dereferences binding.
     */
    override fun onViewReady() {
        val hostActivity = activity
        if (hostActivity != null) {
            ScreenOverlay.release(hostActivity)
            FocusTracker.release(hostActivity)
        }
        // The keyboard button is paid: without an active subscription checkPurchased opens the
        // purchase screen and nothing else happens.
        binding.rightPanel.setOnClick {
            val activity = activity
            if (activity != null) {
                ViewRecycler.release(activity)
                TimerService.release(activity)
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                if (checkPurchased(Cve.fuM.kKs("", ""))) {
                    // With a ready device the keyboard screen opens directly; otherwise the user
                    // is sent to device search first.
                    if (FireTVConnectManager.isDeviceReady()) {
                        activity.startActivity(Intent(activity, KeyboardInputActivity::class.java))
                    } else {
                        DeviceSearchActivity.start2(activity)
                    }
                }
            }
        }
        // Only logs when the icon is tapped; it sends no key.
        binding.iconImage.setOnClick {
            if (activity != null) {
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
            }
        }
        // Flips the mode on each tap by negating the current selected state, so two taps return to
        // the same mode.
        binding.bottomPanel.setOnClickListener {
            setModeVisible(!binding.bottomPanel.isSelected)
        }
        // Pad presses send their payload without any purchase check, unlike the touchpad gestures
        // below.
        binding.menuView.setPadListener(object : MenuView.PadListener {
            // Activity steps run only while attached; the log and payload after the if run even
            // when the activity is null.
            override fun onTopClick() {
                val activity = activity
                if (activity != null) {
                    // Integrity check; a mismatch or an error ends in fail()
                    try {
                        // substring(86, 117) takes 31 characters of the signature; indices past
                        // its end throw and reach the catch, which halts.
                        val slice = CertificateVerifier.getSignature(activity).substring(86, 117)
                        val bytes = slice.toByteArray(Charsets.UTF_8)
                        val expected = "".toByteArray(Charsets.UTF_8)
                        // The parity of the current millisecond picks the check: even runs a
                        // partial prefix comparison, odd compares the whole slice with
                        // Arrays.equals.
                        if (System.currentTimeMillis() % 2 == 0L) {
                            // For a 31-byte slice, bytes.size / 2 is 15, so limit is 0 to 14 and
                            // the loop checks indices 0 through limit, up to 15 bytes.
                            val limit = CertificateVerifier.generator.nextInt(bytes.size / 2)
                            var index = 0
                            var result = 0
                            while (true) {
                                // Passing limit without a mismatch leaves result at 134217728,
                                // which equals 0x8000000.
                                if (index > limit) {
                                    result = 134217728
                                    break
                                }
                                // The first differing byte stops the loop with result 16.
                                if (bytes[index] != expected[index]) {
                                    result = 16
                                    break
                                }
                                index++
                            }
                            // The xor is zero only for 134217728, so a full match continues and
                            // the value 16 halts the process.
                            if ((result xor 0x8000000) != 0) {
                                CertificateVerifier.haltProcess()
                            }
                        } else if (!Arrays.equals(expected, bytes)) {
                            // The odd branch halts on any difference in length or content of the
                            // whole slice.
                            CertificateVerifier.haltProcess()
                        }
                    } catch (e: Exception) {
                        // Any exception in the comparison, such as a bad substring range or array
                        // index, also halts the process after printing the trace.
                        e.printStackTrace()
                        CertificateVerifier.haltProcess()
                    }
                    ViewTracker.release(activity)
                }
                // The key string is built at call time and sent straight to ApiClient, bypassing
                // handleKey and the cast controller.
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                ApiClient.instance.sendPayload(Cve.fuM.kKs("", ""))
            }

            // Follows the same release, log, send order as the other pad presses, with no
            // signature comparison.
            override fun onRightClick() {
                val activity = activity
                if (activity != null) {
                    SessionClock.release(activity)
                    ScrollHelper.release(activity)
                }
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                ApiClient.instance.sendPayload(Cve.fuM.kKs("", ""))
            }

            override fun onLeftClick() {
                val activity = activity
                if (activity != null) {
                    ScreenOverlay.release(activity)
                    MenuBuilder.release(activity)
                }
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                ApiClient.instance.sendPayload(Cve.fuM.kKs("", ""))
            }

            // Same comparison as onTopClick but on characters 2042 to 2073, so the signature must
            // be at least 2073 characters long or the catch halts.
            override fun onBottomClick() {
                val activity = activity
                if (activity != null) {
                    // Integrity check; a mismatch or an error ends in fail()
                    try {
                        // Another 31-character slice, so the random prefix covers at most 15
                        // bytes.
                        val slice = DigestVerifier.getSignature(activity).substring(2042, 2073)
                        val bytes = slice.toByteArray(Charsets.UTF_8)
                        val expected = "".toByteArray(Charsets.UTF_8)
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val limit = DigestVerifier.generator.nextInt(bytes.size / 2)
                            var index = 0
                            var result = 0
                            while (true) {
                                if (index > limit) {
                                    result = 134217728
                                    break
                                }
                                if (bytes[index] != expected[index]) {
                                    result = 16
                                    break
                                }
                                index++
                            }
                            if ((result xor 0x8000000) != 0) {
                                DigestVerifier.haltProcess()
                            }
                        } else if (!Arrays.equals(expected, bytes)) {
                            DigestVerifier.haltProcess()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        DigestVerifier.haltProcess()
                    }
                    ViewRecycler.release(activity)
                }
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                ApiClient.instance.sendPayload(Cve.fuM.kKs("", ""))
            }

            // Calls FocusTracker.release before the comparison here, whereas onTopClick and
            // onBottomClick call their release after it.
            override fun onCenterClick() {
                val activity = activity
                if (activity != null) {
                    FocusTracker.release(activity)
                    // Integrity check; a mismatch or an error ends in fail()
                    try {
                        // Slice 147 to 178, again 31 characters, checked the same way as in
                        // onTopClick.
                        val slice = ChecksumVerifier.getSignature(activity).substring(147, 178)
                        val bytes = slice.toByteArray(Charsets.UTF_8)
                        val expected = "".toByteArray(Charsets.UTF_8)
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val limit = ChecksumVerifier.generator.nextInt(bytes.size / 2)
                            var index = 0
                            var result = 0
                            while (true) {
                                if (index > limit) {
                                    result = 134217728
                                    break
                                }
                                if (bytes[index] != expected[index]) {
                                    result = 16
                                    break
                                }
                                index++
                            }
                            if ((result xor 0x8000000) != 0) {
                                ChecksumVerifier.haltProcess()
                            }
                        } else if (!Arrays.equals(expected, bytes)) {
                            ChecksumVerifier.haltProcess()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ChecksumVerifier.haltProcess()
                    }
                }
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                ApiClient.instance.sendPayload(Cve.fuM.kKs("", ""))
            }

            // Types 0 to 3 pick a direction image for logoImage; visible counts as shown only when
            // it is exactly true, so null hides the logo like false.
            override fun onPadStateChanged(type: Int, visible: Boolean?) {
                val logo = binding.logoImage
                when (type) {
                    0 -> {
                        // Visibility is set before the image in every branch, so a hidden logo
                        // still gets its drawable updated.
                        logo.setVisible(visible == true)
                        logo.setImageResource(R.drawable.ic_remo_control_bottom)
                    }

                    1 -> {
                        logo.setVisible(visible == true)
                        logo.setImageResource(R.drawable.ic_remo_control_left)
                    }

                    2 -> {
                        logo.setVisible(visible == true)
                        logo.setImageResource(R.drawable.ic_remo_control_top)
                    }

                    3 -> {
                        logo.setVisible(visible == true)
                        logo.setImageResource(R.drawable.ic_remo_control_right)
                    }

                    else -> {
                        // Any type outside 0 to 3 hides the logo and leaves its current image
                        // unchanged.
                        logo.hide()
                    }
                }
            }
        })
        // Each gesture logs first and then asks checkPurchased, so unpaid users still produce the
        // log event but no payload.
        binding.touchPad.setTouchPadListener(object : TouchPadView.TouchPadListener {
            // Runs the signature comparison on characters 1661 to 1692 before the purchase check,
            // so a mismatch halts even for paying users.
            override fun onSingleTap() {
                val activity = activity
                if (activity != null) {
                    FocusTracker.release(activity)
                    // Integrity check; a mismatch or an error ends in fail()
                    try {
                        val slice = SignatureVerifier.getSignature(activity).substring(1661, 1692)
                        val bytes = slice.toByteArray(Charsets.UTF_8)
                        val expected = "".toByteArray(Charsets.UTF_8)
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val limit = SignatureVerifier.generator.nextInt(bytes.size / 2)
                            var index = 0
                            var result = 0
                            while (true) {
                                if (index > limit) {
                                    result = 134217728
                                    break
                                }
                                if (bytes[index] != expected[index]) {
                                    result = 16
                                    break
                                }
                                index++
                            }
                            if ((result xor 0x8000000) != 0) {
                                SignatureVerifier.haltProcess()
                            }
                        } else if (!Arrays.equals(expected, bytes)) {
                            SignatureVerifier.haltProcess()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SignatureVerifier.haltProcess()
                    }
                }
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                // A false result has already opened the purchase screen if an activity was
                // present, so returning here just drops the key.
                if (!checkPurchased(Cve.fuM.kKs("", ""))) {
                    return
                }
                ApiClient.instance.sendPayload(Cve.fuM.kKs("", ""))
            }

            // Comparison on characters 171 to 202 after ColorTracker.release, then the same log
            // and purchase gate as onSingleTap.
            override fun onSwipeUp() {
                val activity = activity
                if (activity != null) {
                    ColorTracker.release(activity)
                    // Integrity check; a mismatch or an error ends in fail()
                    try {
                        val slice = InstallVerifier.getSignature(activity).substring(171, 202)
                        val bytes = slice.toByteArray(Charsets.UTF_8)
                        val expected = "".toByteArray(Charsets.UTF_8)
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val limit = InstallVerifier.generator.nextInt(bytes.size / 2)
                            var index = 0
                            var result = 0
                            while (true) {
                                if (index > limit) {
                                    result = 134217728
                                    break
                                }
                                if (bytes[index] != expected[index]) {
                                    result = 16
                                    break
                                }
                                index++
                            }
                            if ((result xor 0x8000000) != 0) {
                                InstallVerifier.haltProcess()
                            }
                        } else if (!Arrays.equals(expected, bytes)) {
                            InstallVerifier.haltProcess()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        InstallVerifier.haltProcess()
                    }
                }
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                if (!checkPurchased(Cve.fuM.kKs("", ""))) {
                    return
                }
                ApiClient.instance.sendPayload(Cve.fuM.kKs("", ""))
            }

            // No signature comparison here; only two release calls, then the log and purchase
            // gate.
            override fun onSwipeDown() {
                val activity = activity
                if (activity != null) {
                    ClipGuard.release(activity)
                    ColorTracker.release(activity)
                }
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                if (!checkPurchased(Cve.fuM.kKs("", ""))) {
                    return
                }
                ApiClient.instance.sendPayload(Cve.fuM.kKs("", ""))
            }

            // Comparison on characters 1516 to 1547, same halting rules as the other handlers.
            override fun onSwipeLeft() {
                val activity = activity
                if (activity != null) {
                    FocusTracker.release(activity)
                    // Integrity check; a mismatch or an error ends in fail()
                    try {
                        val slice = PackageVerifier.getSignature(activity).substring(1516, 1547)
                        val bytes = slice.toByteArray(Charsets.UTF_8)
                        val expected = "".toByteArray(Charsets.UTF_8)
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val limit = PackageVerifier.generator.nextInt(bytes.size / 2)
                            var index = 0
                            var result = 0
                            while (true) {
                                if (index > limit) {
                                    result = 134217728
                                    break
                                }
                                if (bytes[index] != expected[index]) {
                                    result = 16
                                    break
                                }
                                index++
                            }
                            if ((result xor 0x8000000) != 0) {
                                PackageVerifier.haltProcess()
                            }
                        } else if (!Arrays.equals(expected, bytes)) {
                            PackageVerifier.haltProcess()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        PackageVerifier.haltProcess()
                    }
                }
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                if (!checkPurchased(Cve.fuM.kKs("", ""))) {
                    return
                }
                ApiClient.instance.sendPayload(Cve.fuM.kKs("", ""))
            }

            // Like onSwipeDown, only release calls precede the log and purchase gate.
            override fun onSwipeRight() {
                val activity = activity
                if (activity != null) {
                    TouchGuard.release(activity)
                    GestureGuard.release(activity)
                }
                logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
                if (!checkPurchased(Cve.fuM.kKs("", ""))) {
                    return
                }
                ApiClient.instance.sendPayload(Cve.fuM.kKs("", ""))
            }

            // Drag, touch start, hold and click events are accepted and ignored, so they never
            // send anything.
            override fun onDrag() {
            }

            override fun onTouchStart() {
            }

            override fun onHold() {
            }

            override fun click() {
            }
        })
        // These three buttons route through handleKey, which may stop cast playback first for some
        // keys.
        binding.playButton.setOnClick {
            logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
            val key = Cve.fuM.kKs("", "")
            handleKey(key)
        }
        binding.upButton.setOnClick {
            logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
            val key = Cve.fuM.kKs("", "")
            handleKey(key)
        }
        binding.okPanel.setOnClick {
            logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
            val key = Cve.fuM.kKs("", "")
            handleKey(key)
        }
        // Power, volume and back route through dispatchCommand, which uses handleEvent rather than
        // sendPayload.
        binding.powerPanel.setOnClick {
            val activity = activity
            if (activity != null) {
                PowerMonitor.release(activity)
                // Integrity check; a mismatch or an error ends in fail()
                try {
                    // Slice 1257 to 1288, checked with the same parity choice and halting as the
                    // pad handlers.
                    val slice = TamperGuard.getSignature(activity).substring(1257, 1288)
                    val bytes = slice.toByteArray(Charsets.UTF_8)
                    val expected = "".toByteArray(Charsets.UTF_8)
                    if (System.currentTimeMillis() % 2 == 0L) {
                        val limit = TamperGuard.generator.nextInt(bytes.size / 2)
                        var index = 0
                        var result = 0
                        while (true) {
                            if (index > limit) {
                                result = 134217728
                                break
                            }
                            if (bytes[index] != expected[index]) {
                                result = 16
                                break
                            }
                            index++
                        }
                        if ((result xor 0x8000000) != 0) {
                            TamperGuard.haltProcess()
                        }
                    } else if (!Arrays.equals(expected, bytes)) {
                        TamperGuard.haltProcess()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    TamperGuard.haltProcess()
                }
            }
            logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
            // Runs after the comparison, so it is reached only when the check passes or the
            // activity is null.
            dispatchCommand(Cve.fuM.kKs("", ""))
        }
        // Comparison on characters 1791 to 1822 after ScreenOverlay.release, then the log and
        // dispatch.
        binding.volumePanel.setOnClick {
            val activity = activity
            if (activity != null) {
                ScreenOverlay.release(activity)
                // Integrity check; a mismatch or an error ends in fail()
                try {
                    val slice = BuildVerifier.getSignature(activity).substring(1791, 1822)
                    val bytes = slice.toByteArray(Charsets.UTF_8)
                    val expected = "".toByteArray(Charsets.UTF_8)
                    if (System.currentTimeMillis() % 2 == 0L) {
                        val limit = BuildVerifier.generator.nextInt(bytes.size / 2)
                        var index = 0
                        var result = 0
                        while (true) {
                            if (index > limit) {
                                result = 134217728
                                break
                            }
                            if (bytes[index] != expected[index]) {
                                result = 16
                                break
                            }
                            index++
                        }
                        if ((result xor 0x8000000) != 0) {
                            BuildVerifier.haltProcess()
                        }
                    } else if (!Arrays.equals(expected, bytes)) {
                        BuildVerifier.haltProcess()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    BuildVerifier.haltProcess()
                }
            }
            logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
            dispatchCommand(Cve.fuM.kKs("", ""))
        }
        // No comparison on the back button; two release calls, then the log and dispatch.
        binding.backPanel.setOnClick {
            val activity = activity
            if (activity != null) {
                Haptics.release(activity)
                VibrationGuard.release(activity)
            }
            logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
            dispatchCommand(Cve.fuM.kKs("", ""))
        }
        // Starts in pad mode: topPanel shown, leftPanel hidden, bottomPanel not selected.
        setModeVisible(false)
    }

    /**
     * Returns true only when PriceManager.isActive(); otherwise returns false and opens the
     * purchase screen tagged with source, or does nothing visible if the fragment has no activity.
     */
    fun checkPurchased(source: String): Boolean {
        val subscriptionActive = PriceManager.isActive()
        var purchased = false
        if (!subscriptionActive) {
            val activity = activity
            if (activity != null) {
                IapActivity.Launcher.launchFromSource(activity, source)
            }
        } else {
            purchased = true
        }
        return purchased
    }

    /**
     * With no ready cast session or no current media, every key is sent as is. With media, three
     * specific keys also stop playback before sending, and all others are sent unchanged.
     */
    fun handleKey(element: String) {
        val tracker = CastMediaController
        // Both conditions are needed: a ready controller with currentMedia null still takes the
        // plain send path.
        if (!tracker.isReady() || tracker.currentMedia == null) {
            ApiClient.instance.sendPayload(element)
            return
        }

        val firstStopKey = Cve.fuM.kKs("", "")
        val secondStopKey = Cve.fuM.kKs("", "")
        val thirdStopKey = Cve.fuM.kKs("", "")
        // Compares by string equality against three values built at call time; a match on any one
        // of them counts.
        val shouldStop = element == firstStopKey || element == secondStopKey || element == thirdStopKey

        if (shouldStop) {
            // Stops playback and marks sessionTracker active before the key is sent, so the
            // controller state changes even if the send itself does nothing.
            tracker.stopPlayback(LoggingResponseListener3())
            tracker.sessionTracker.active = true
            ApiClient.instance.sendPayload(element)
        } else {
            ApiClient.instance.sendPayload(element)
        }
    }

    /**
     * Always shows the first message and adds a second one only when FireTVConnectManager reports
     * the device ready; the log happens only while logVisibilityChanges is set.
     */
    fun checkConnection() {
        if (Cve.fuM.logVisibilityChanges) {
            logEvent(Cve.fuM.kKs("", ""), Cve.fuM.kKs("", ""))
        }
        showMessage(Cve.fuM.kKs("", ""))
        if (FireTVConnectManager.isDeviceReady()) {
            showMessage(Cve.fuM.kKs("", ""))
        }
    }

    /**
     * Mirrors handleKey but ends in handleEvent: without ready media every command goes to
     * ApiClient, and with media two trigger values are handled by the controller instead.
     */
    fun dispatchCommand(command: String) {
        val tracker = CastMediaController
        // Same readiness rule as handleKey, so no seeking is attempted without current media.
        if (!tracker.isReady() || tracker.currentMedia == null) {
            ApiClient.instance.handleEvent(command)
            return
        }

        val rewindTrigger = Cve.fuM.kKs("", "")
        val fastForwardTrigger = Cve.fuM.kKs("", "")

        // The branch values are built at run time, so when compares with equals in order; if both
        // triggers were equal the rewind branch would win.
        when (command) {
            rewindTrigger -> {
                // Both seek branches pass 10000L and return, so a matched trigger is never also
                // sent through ApiClient.
                tracker.rewindBy(10000L, CastResponseListener())
                return
            }

            fastForwardTrigger -> {
                tracker.fastForwardBy(10000L, SilentResponseListener())
                return
            }

            else -> {
                ApiClient.instance.handleEvent(command)
            }
        }
    }
}
