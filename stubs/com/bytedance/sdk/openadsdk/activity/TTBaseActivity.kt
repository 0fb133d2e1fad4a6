// Stand-in for the Pangle SDK's full-screen ad activity (not served on Maven Central; no ad ever loads here).
package com.bytedance.sdk.openadsdk.activity

import android.app.Activity

open class TTBaseActivity : Activity()
