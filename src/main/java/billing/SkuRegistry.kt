/*
 * Holds the in-app and subscription SKU lists; addSubsSkus appends only SKUs not already present.
 */
package billing

object SkuRegistry {
  @JvmField
  val inAppSkus = ArrayList<String>()
  @JvmField
  val subsSkus = ArrayList<String>()

  fun addSubsSkus(vararg sku: String) {
    sku.forEach {
      if (!subsSkus.contains(it)) {
        subsSkus.add(it)
      }
    }
  }
}
