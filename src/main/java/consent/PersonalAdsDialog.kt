package consent

import android.app.Activity
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The personalized-ads bottom sheet of the privacy screen; [dialogHeight] is the height its content takes. */
class PersonalAdsDialog(val activity: Activity, val dialogHeight: Int) : BottomSheetDialog(activity)
