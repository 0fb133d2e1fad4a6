package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The cast tab's state: [castState] is false once the cast session is gone. */
class CastsViewModel : ViewModel() {
    val castState = MutableLiveData<Boolean>()
}
