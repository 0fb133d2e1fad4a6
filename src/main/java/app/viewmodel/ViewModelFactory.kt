/*
 * Builds ViewModels from ViewModelInitializer entries matched by exact class. Only the overload
 * taking MutableCreationExtras produces a model; the one-argument create always throws.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(vararg initializers: app.viewmodel.ViewModelInitializer<*>) :
    ViewModelProvider.Factory {
    val initializers: Array<out app.viewmodel.ViewModelInitializer<*>> = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    fun <T : ViewModel> create(modelClass: Class<T>, extras: MutableCreationExtras): T {
        var viewModel: ViewModel? = null
        // The last matching initializer wins
        initializers.forEach { initializer ->
            if (initializer.modelClass == modelClass) {
                // Every matching initializer is invoked, and each result replaces the previous
                // one, so duplicates all run and the last is returned.
                viewModel = initializer.initializer(extras) as? ViewModel
            }
        }

        // No matching class gives an IllegalArgumentException naming the requested class.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        return viewModel as T
    }
}
