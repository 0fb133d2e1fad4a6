/*
 * Pairs a ViewModel class with the function that builds it from CreationExtras, for
 * ViewModelFactory to look up.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class ViewModelInitializer<T : ViewModel>(
    val modelClass: Class<T>,
    val initializer: (CreationExtras) -> T
)
