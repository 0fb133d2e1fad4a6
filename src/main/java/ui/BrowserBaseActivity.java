/*
 * Base activity that registers a NetworkChangeReceiver reporting to this activity in onCreate and
 * unregisters it in onDestroy, but only when the subclass is the browser screen. onSetup and
 * onNetworkChanged are empty defaults to override.
 */
package ui;

import app.buffer.BillingBridge;
import app.control.NetworkChangeReceiver;
import app.view.RootViewProvider;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import remote.control.tv.firetv.firestick.activity.BrowserActivity;

public abstract class BrowserBaseActivity<B extends RootViewProvider> extends BindingActivity<B> implements NetworkChangeReceiver.NetworkChangeListener {
    
    public NetworkChangeReceiver receiver;

    public boolean isBrowserScreen() {
        return this instanceof BrowserActivity;
    }

    @Override
    public void onSetup() {

    }

    @Override
    public void onNetworkChanged(String status, boolean isConnected) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isBrowserScreen()) {
            // A receiver kept from earlier is reused rather than replaced.
            if (receiver == null) {
                receiver = new NetworkChangeReceiver(this);
            }
            IntentFilter filter = new IntentFilter(BillingBridge.decodeString("", ""));
            if (Build.VERSION.SDK_INT >= 34) { // Build.VERSION_CODES.UPSIDE_DOWN_CAKE is API 34
                // From API 34 runtime receivers must be registered with an export flag; this one
                // is not exported to other apps.
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(isBrowserScreen()) {
            if (receiver != null) {
                unregisterReceiver(receiver);
                // Cleared so a second onDestroy call does not unregister it again.
                receiver = null;
            }
        }
    }
}
