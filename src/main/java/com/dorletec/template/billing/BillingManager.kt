package com.dorletec.template.billing

/** The activity's in-app purchase flow. */
interface BillingManager {
    val ready: Boolean

    fun startPurchase()
}
