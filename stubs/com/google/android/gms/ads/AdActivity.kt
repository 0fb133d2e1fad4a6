// Stand-in for the Mobile Ads SDK's full-screen ad activity (no ad ever loads here).
package com.google.android.gms.ads

import android.app.Activity

class AdActivity : Activity()
