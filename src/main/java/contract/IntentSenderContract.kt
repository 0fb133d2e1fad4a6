/*
 * Puts an IntentSenderRequest as an extra on an Intent that carries the AndroidX intent-sender
 * request action, and wraps the returned result code and data Intent in an ActivityResult.
 */
package contract

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

class IntentSenderContract : ResultContract<IntentSenderRequest, ActivityResult>() {

    override fun createIntent(context: ComponentActivity, input: IntentSenderRequest): Intent {
        return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)
    }

    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
