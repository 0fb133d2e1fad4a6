package app.billing.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sqlite.SqlBindArgs;

/**
 * Receives the store's purchase broadcasts once {@link SqlBindArgs#registerPurchaseReceiver}
 * registered it, and hands each to the host or, for alternative billing, to the factory.
 */
public final class PurchaseReceiver extends BroadcastReceiver {
    public final SqlBindArgs bindArgs;
    public final ReceiverHost host;
    public final ReceiverFactory factory;
    public boolean registered;

    public PurchaseReceiver(SqlBindArgs bindArgs, ReceiverHost host, ReceiverFactory factory) {
        this.bindArgs = bindArgs;
        this.host = host;
        this.factory = factory;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.vending.billing.ALTERNATIVE_BILLING".equals(intent.getAction())) {
            if (factory != null) {
                factory.onAlternativeBilling(intent);
            }
        } else if (host != null) {
            host.onPurchasesUpdated(intent);
        }
    }
}
