// Stand-in for the Audience Network SDK's full-screen ad activity (no ad ever loads here).
package com.facebook.ads

import android.app.Activity

open class AudienceNetworkActivity : Activity()
