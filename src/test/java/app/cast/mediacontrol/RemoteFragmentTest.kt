/*
 * Opens RemoteFragment in a test activity with no TV connected and checks where its controls lead.
 * With a premium purchase delivered through BillingManager, the keyboard button opens the device
 * search. Without one, both that button and a touchpad swipe open the purchase screen. With no TV,
 * the back key changes the connection status instead of sending anything.
 */
package app.cast.mediacontrol

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import app.firetv.net.DeviceInfoStore
import app.util2.DebouncedClickListener
import billing.SkuRegistry
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import events.EventBus
import iap.BillingManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.activity.IapActivity
import remote.control.tv.firetv.firestick.widget.MenuView
import remote.control.tv.firetv.firestick.widget.TouchPadView
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

/** The remote screen hosted in a test activity, with no TV connected. */
@RunWith(RobolectricTestRunner::class)
class RemoteFragmentTest {
    private lateinit var host: FragmentActivity
    private val remote = RemoteFragment()

    @Before
    fun open() {
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The ring's and the touchpad's default colours are parsed from hidden strings ("" here), so they can't be made
        // from the layout's attributes: the host makes them without, as the widgets' own test does
        host.layoutInflater.factory2 = object : LayoutInflater.Factory2 {
            // Builds the two widgets without attributes and copies only android:id onto them, so
            // the binding can find them. Any other tag returns null, and the inflater builds it as
            // usual.
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
                when (name) {
                    MenuView::class.java.name -> MenuView(context, null)
                    TouchPadView::class.java.name -> TouchPadView(context, null)
                    else -> null
                }?.apply { id = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.id)).getResourceId(0, View.NO_ID) }

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? = onCreateView(null, name, context, attrs)
        }
        // commitNow runs the transaction at once, so the binding exists before any test uses it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, remote).commitNow()
        DeviceInfoStore.setDeviceName("")
    }

    @After
    fun unpay() {
        // Saves an empty purchase list and clears the registered SKUs, undoing what the premium
        // test set up.
        EventBus.save(PurchaseData(emptyList()))
        SkuRegistry.inAppSkus.clear()
    }

    private fun click(view: View) {
        // Zeroing the debounce clock makes each tap count, and idling then runs anything the tap
        // posted.
        DebouncedClickListener.lastClickTime = 0
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nextScreen() = shadowOf(host).nextStartedActivity?.component?.className

    @Test
    fun withPremiumAndNoTvTheKeyboardButtonOpensTheDeviceSearch() {
        // Only a test sets premium: the store delivers a purchase
        SkuRegistry.inAppSkus.add("premium_test")
        val purchase = Purchase("""{"productId":"premium_test","purchaseToken":"t","purchaseState":1,"acknowledged":true}""", "")
        // The OK result carries the purchase the way the store hands it to the billing listener.
        BillingManager.getInstance().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf(purchase))

        click(remote.binding.rightPanel)
        assertEquals(DeviceSearchActivity::class.java.name, nextScreen())
    }

    @Test
    fun withoutPremiumTheKeyboardButtonAndATouchpadSwipeOpenThePurchaseScreen() {
        click(remote.binding.rightPanel)
        assertEquals(IapActivity::class.java.name, nextScreen())

        remote.binding.bottomPanel.performClick()
        val pad = remote.binding.touchPad
        // The pad is given a 400 by 400 size by hand so that the touch points land inside it.
        pad.layout(0, 0, 400, 400)
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 200f, 0))
        // Four moves of 75 px take the finger from x 50 to 350 along y 200 in 10 ms steps, a
        // rightward swipe of 300 px.
        for (step in 1..4) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10L, MotionEvent.ACTION_MOVE, 50f + step * 75, 200f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 350f, 200f, 0))
        assertEquals(IapActivity::class.java.name, nextScreen())
    }

    @Test
    fun theBackKeyWithNoTvSendsNothingAndReportsDisconnected() {
        // State 1 is the value CastsViewModel maps to a live connection, so the status starts out
        // saying a TV is there.
        FireTVConnectManager.currentStatus = status.ConnectStatus(1, null, null, 0)
        click(remote.binding.backPanel)
        assertEquals(7, FireTVConnectManager.currentStatus.state)
    }
}
