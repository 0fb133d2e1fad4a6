package app.billing.proxy;

import android.content.Intent;

/** Is told of the purchase updates that the store broadcasts. */
public interface ReceiverHost {
    void onPurchasesUpdated(Intent intent);
}
