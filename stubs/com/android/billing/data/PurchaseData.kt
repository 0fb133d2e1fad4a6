// Stand-in for the billing wrapper library's purchase record (not served): the product ids the user owns.
package com.android.billing.data

class PurchaseData(private val purchaseList: List<String>) {
    fun getPurchaseList(): List<String> = purchaseList
}
