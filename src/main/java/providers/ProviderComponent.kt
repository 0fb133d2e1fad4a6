package providers

/** Hears the items a product query reported. */
interface ProviderComponent {
    fun onItemsReported(list: ArrayList<*>)
}
