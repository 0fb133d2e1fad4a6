// Stand-in for the publisher's policy screen (its library can't be had): shows what it was given.
package ltd.zank.common.core.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class PolicyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        setContentView(TextView(this).apply {
            text = extras?.keySet()?.joinToString("\n") { "$it: ${extras.get(it)}" } ?: ""
        })
    }
}
