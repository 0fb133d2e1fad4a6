/*
 * Builds a debug menu screen. onSetup appends DebugItem rows to items, each pairing a label, a
 * boolean flag and a listener, then gives the list to DebugAdapter inside a RecyclerView. The
 * order of the add calls is the order of the rows on screen. The header image opens
 * DebugAdsActivity, and the action button closes this screen.
 */
package remote.control.tv.firetv.firestick.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.buffer.BillingBridge
import app.callbacks2.AppSwitchListener
import app.callbacks2.DebugAppManagerClick
import app.callbacks2.DebugChooserClick
import app.callbacks2.DebugConfirmClick
import app.callbacks2.DebugDialogClick
import app.callbacks2.DebugIapClick
import app.callbacks2.DebugPrefSwitchA
import app.callbacks2.DebugPrefSwitchB
import app.callbacks2.DebugPrefSwitchC
import app.callbacks2.DebugPurchaseQueryClickListener
import app.callbacks2.DebugResetClick
import app.callbacks2.DebugSwitchHandler
import app.callbacks2.DebugSwitchListener
import app.callbacks2.DebugFlagSwitchListener
import app.callbacks2.DebugToastClick
import app.callbacks2.DebugVersionClickListener
import app.callbacks2.IncompatibleFileDialogClick
import app.callbacks2.LanguageClickListener
import app.callbacks2.NoOpSwitchListener
import app.callbacks2.TapToOpenSnackbarClick
import app.iptv.DebugAdapter
import app.iptv.DebugAdapter.DebugItem
import app.util2.Constants
import app.util2.UiUtils
import binding.ActivityDebugBinding
import remote.control.tv.firetv.firestick.R
import ui.BrowserBaseActivity

class DebugActivity : BrowserBaseActivity<ActivityDebugBinding>() {

    override fun createBinding(): ActivityDebugBinding {
        return ActivityDebugBinding.inflate(layoutInflater)
    }

    override fun onSetup() {
        // Sets the status bar to the white colour resource, passing true as the extra flag.
        UiUtils.setStatusBarColor(this, resources.getColor(R.color.white), true)
        binding.actionButton.setOnClickListener {
            finish()
        }

        // Every label comes from BillingBridge.decodeString, and the listener in each item handles
        // that row's action.
        items.add(DebugItem(BillingBridge.decodeString("",""), true, NoOpSwitchListener()))
        items.add(
            DebugItem(
                BillingBridge.decodeString("",""),
                true,
                DebugFlagSwitchListener(this)
            )
        )
        items.add(DebugItem(BillingBridge.decodeString("",""), false, DebugToastClick(this)))
        items.add(
            DebugItem(
                BillingBridge.decodeString("",""),
                true,
                DebugSwitchListener(this)
            )
        )
        items.add(
            DebugItem(
                BillingBridge.decodeString("",""),
                true, DebugPrefSwitchB(this)
            )
        )
        items.add(
            DebugItem(
                BillingBridge.decodeString("",""),
                true,
                DebugSwitchHandler(this)
            )
        )
        items.add(DebugItem(BillingBridge.decodeString("",""), true, AppSwitchListener()))
        items.add(DebugItem(BillingBridge.decodeString("",""), true, DebugAppManagerClick()))
        items.add(
            DebugItem(
                BillingBridge.decodeString("",""),
                false,
                DebugPurchaseQueryClickListener(this)
            )
        )
        items.add(DebugItem(BillingBridge.decodeString("",""), false, DebugIapClick(this)))
        items.add(
            DebugItem(
                BillingBridge.decodeString("",""),
                true,
                DebugPrefSwitchC(this)
            )
        )
        items.add(DebugItem(BillingBridge.decodeString("",""), true, DebugDialogClick()))
        items.add(
            DebugItem(
                BillingBridge.decodeString("",""),
                false,
                LanguageClickListener(this)
            )
        )
        items.add(
            DebugItem(
                BillingBridge.decodeString("",""),
                true,
                DebugPrefSwitchA(this)
            )
        )
        items.add(DebugItem(BillingBridge.decodeString("",""), false, DebugResetClick()))
        items.add(
            DebugItem(
                BillingBridge.decodeString("",""),
                false,
                DebugVersionClickListener(this)
            )
        )
        items.add(DebugItem(BillingBridge.decodeString("",""), false, DebugChooserClick(this)))
        // This row's label joins two decoded strings and a closing ")".
        val label = BillingBridge.decodeString("","")
        Constants.flag
        items.add(
            DebugItem(
                label + BillingBridge.decodeString("","") + ")",
                false,
                DebugConfirmClick(this)
            )
        )
        items.add(DebugItem(BillingBridge.decodeString("",""), false, IncompatibleFileDialogClick(this)))
        items.add(DebugItem(BillingBridge.decodeString("",""), false, TapToOpenSnackbarClick(this)))

        // A tap on the header opens DebugAdsActivity and leaves this activity on the back stack.
        binding.headerImage.setOnClickListener{
            startActivity(Intent(this@DebugActivity,DebugAdsActivity::class.java))
        }

        // The layout manager is set before the adapter. LinearLayoutManager lists its rows
        // vertically by default.
        binding.recyclerList.setLayoutManager(LinearLayoutManager(this))
        // The adapter gets the same list object, so the rows come from items as it stands when
        // onSetup ends.
        binding.recyclerList.setAdapter(DebugAdapter(this, items))


    }
    /**
     * Property initializers run during construction, so the list exists before onSetup fills it,
     * even though it is declared after that method.
     */
    val items = ArrayList<DebugItem>()



    companion object {
        const val DEFAULT_TYPE: Int = 0
    }
}
