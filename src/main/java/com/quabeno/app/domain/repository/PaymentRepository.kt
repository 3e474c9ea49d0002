package com.quabeno.app.domain.repository

import com.quabeno.app.domain.model.Invoice
import com.quabeno.app.domain.model.PaymentMethod
import com.quabeno.app.domain.model.Plan

/** The plans on offer and the payment methods the server accepts for them. */
data class PlanList(val plans: List<Plan>, val paymentMethods: List<PaymentMethod>)

/** One page of the user's invoices; pages is the number of pages in all. */
data class InvoicePage(val invoices: List<Invoice>, val page: Int, val limit: Int, val total: Int, val pages: Int) {
    val totalPages: Int get() = pages
}

/** Plans, invoices and their status on the billing server. */
interface PaymentRepository {
    suspend fun getPlans(): Result<PlanList>

    suspend fun createInvoice(planSlug: String, billingPeriod: String, paymentMethodCode: String): Result<Invoice>

    suspend fun getInvoiceStatus(invoiceId: String): Result<Invoice>

    suspend fun getInvoice(invoiceId: String): Result<Invoice> = getInvoiceStatus(invoiceId)

    suspend fun cancelInvoice(invoiceId: String): Result<Unit>

    suspend fun getUserInvoices(page: Int, limit: Int): Result<InvoicePage>

    suspend fun getInvoiceHistory(page: Int, limit: Int): Result<InvoicePage> = getUserInvoices(page, limit)
}
