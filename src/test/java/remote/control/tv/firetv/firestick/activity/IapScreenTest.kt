/*
 * Checks IapActivity and the premium gate in front of the IPTV screen. offerTheProduct files a
 * monthly product priced at 4.99 so the plan card can show it, and openFrom starts IapActivity
 * through its launch method and builds it from the started intent. The tests cover the card's
 * prices, buying with no store app, a billing flow that fails and leaves the user unpaid, and the
 * IPTV row of CastsFragment. That row opens IapActivity until a delivered purchase lets it open
 * IPTVWebActivity. The after hook clears purchases, products and billing readiness, all held in
 * shared state.
 */
package remote.control.tv.firetv.firestick.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.cast.mediacontrol.CastsFragment
import binding.FragmentCastsBinding
import app.util2.DebouncedClickListener
import app.util2.StoreLauncher
import binding.DetailCardBinding
import com.android.billing.data.PurchaseData
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import events.EventBus
import iap.BillingManager
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import premium.SubscriptionState
import remote.control.tv.firetv.firestick.R

@RunWith(RobolectricTestRunner::class)
class IapScreenTest {
    // The app looks its products up under hidden ids, which read "" here: the store's record is filed under that key.
    private fun offerTheProduct() {
        // priceAmountMicros 4990000 is 4.99 in millionths, and formattedPrice is the text the card
        // shows for it.
        val json = """{"productId":"premium_test","type":"subs","title":"t","name":"n","description":"d",
            "subscriptionOfferDetails":[{"offerIdToken":"offer","basePlanId":"monthly","offerTags":[],"pricingPhases":[
            {"priceAmountMicros":4990000,"priceCurrencyCode":"USD","formattedPrice":"$4.99","billingPeriod":"P1M","recurrenceMode":1}]}]}"""
        // The billing library's ProductDetails is built from this JSON through its string
        // constructor, reached by reflection.
        EventBus.skuDetails[""] = SkuDetail(ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json))
    }

    private fun openFrom(source: Activity): IapActivity {
        // The source tag travels with the launch; the test only checks that the intent targets
        // IapActivity.
        IapActivity.launchFromSource(source, "settings")
        val intent = shadowOf(source).nextStartedActivity
        assertEquals(IapActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(IapActivity::class.java, intent).setup().get()
    }

    @Before
    fun noRecentClick() {
        // The debounce time is static, so a click in one test could swallow the first click of the
        // next.
        DebouncedClickListener.lastClickTime = 0
    }

    @After
    fun forget() {
        // An empty purchase list resets premium for the next test.
        EventBus.save(PurchaseData(emptyList()))
        EventBus.skuDetails.clear()
        SubscriptionState.isBillingReady = false
    }

    @Test
    fun opensFromASourceAndShowsThePlansWithTheStorePrices() {
        offerTheProduct()
        val iap = openFrom(Robolectric.buildActivity(Activity::class.java).setup().get())
        val plans = iap.binding as DetailCardBinding
        assertEquals(View.VISIBLE, plans.contentGroup.visibility)
        assertEquals(View.GONE, plans.subtitleText.visibility)
        // Both price texts show the product's formattedPrice.
        assertEquals("$4.99", plans.actionText.text.toString())
        assertEquals("$4.99", plans.titleText.text.toString())
        assertTrue(plans.valueText.text.toString().contains(iap.getString(R.string.restore)))
    }

    @Test
    fun buyWithoutTheStoreAppSaysSo() {
        val iap = openFrom(Robolectric.buildActivity(Activity::class.java).setup().get())
        // the buy buttons first ask for the connectivity service under a hidden name (null here): the purchase they start
        IapActivity.startPurchase(iap, "") {}
        // With no store package installed the purchase stops before billing and explains why in
        // this dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(iap.getString(R.string.no_google_play_des), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun buyAsksTheStoreForTheBillingFlowAndItsFailureLeavesTheUserUnpaid() {
        offerTheProduct()
        val iap = openFrom(Robolectric.buildActivity(Activity::class.java).setup().get())
        // the store app is present (its package name is hidden too) and had been reached
        val pm = shadowOf(iap.packageManager)
        // Installing the package and a launcher entry makes the store app appear present to the
        // package manager.
        pm.installPackage(PackageInfo().apply { packageName = StoreLauncher.storePackage; applicationInfo = ApplicationInfo().apply { packageName = StoreLauncher.storePackage } })
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(StoreLauncher.storePackage),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = StoreLauncher.storePackage; name = "Store" } })
        // With billing marked ready the flow goes on to the billing client, whose launch fails
        // here, as the log wait shows.
        SubscriptionState.isBillingReady = true
        ShadowLog.clear()

        // The callback throws if any purchase is reported, so a success would fail the test.
        IapActivity.startPurchase(iap, "") { bought -> throw AssertionError("bought $bought") }

        val deadline = System.currentTimeMillis() + 5000
        // The failure is logged asynchronously on the analytics tag; the loop polls the log for up
        // to five seconds.
        while (System.currentTimeMillis() < deadline && ShadowLog.getLogsForTag("FirebaseAnalytics").none { it.msg.contains("IAP-make purchase init failed") }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("IAP-make purchase init failed") })
        assertFalse(SubscriptionState.isPremium())
        assertFalse(iap.isFinishing)
    }

    @Test
    fun theIptvGateOpensIapWhileUnpaidAndLetsThroughOnceAPurchaseIsDelivered() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val casts = CastsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, casts).commitNow()
        val iptv = (casts.binding as FragmentCastsBinding).listRow3
        assertFalse(SubscriptionState.isPremium())

        iptv.performClick()
        assertEquals(IapActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // purchaseState 1 marks the item as purchased in the billing library's JSON.
        val purchase = Purchase("""{"productId":"premium","purchaseToken":"t","purchaseState":1,"acknowledged":true}""", "")
        // Passing the purchase straight to the update listener, as the store would, sets premium.
        BillingManager.getInstance().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf(purchase))
        assertEquals(true, SubscriptionState.purchaseState.value)
        // The first click set the debounce time; clearing it lets the second click through.
        DebouncedClickListener.lastClickTime = 0
        iptv.performClick()
        assertEquals(IPTVWebActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
