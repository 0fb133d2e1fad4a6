package app.billing.proxy;

import android.content.Intent;

/** Is told when the user chose alternative billing. */
public interface ReceiverFactory {
    void onAlternativeBilling(Intent intent);
}
