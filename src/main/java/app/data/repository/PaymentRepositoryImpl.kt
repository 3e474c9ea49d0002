/*
 * Wraps the backend's billing endpoints, for plans, invoices and invoice history, behind the
 * suspend-and-Result contract of PaymentRepository. Each method switches to Dispatchers.IO and
 * calls one endpoint on the shared lazily built client. It treats a reply as usable only when the
 * HTTP status is successful and the body's own success flag is true, then maps the DTOs to domain
 * models. Other replies become Result.failure with the server's error text or a fixed fallback
 * message, and exceptions thrown in the try block are caught and returned as failures.
 * createInvoice and getUserInvoices first need the billing id from subscriptionFacade and send no
 * request without it.
 */
package app.data.repository

import android.content.Context
import android.util.Log
import app.clone.dto.CreateInvoiceRequest
import app.network.ApiProvider
import com.quabeno.app.data.remote.QuabeNoApi
import com.quabeno.app.domain.model.Invoice
import com.quabeno.app.domain.model.PaymentMethod
import com.quabeno.app.domain.model.Plan
import com.quabeno.app.domain.repository.InvoicePage
import com.quabeno.app.domain.repository.PaymentRepository
import com.quabeno.app.domain.repository.PlanList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import subscription.SubscriptionFacade

/**
 * Implementation of [PaymentRepository] using Retrofit API.
 *
 * ## Architecture Layer: Data
 *
 * Makes network calls to the backend and maps responses to domain models.
 *
 * ## DI Access Pattern
 *
 * - `subscriptionFacade`: Passed via constructor.
 * - Infrastructure (Api): Lazily created on first use
 *
 * @param context Context used to create the API client
 * @param subscriptionFacade Facade for user identity access
 */
class PaymentRepositoryImpl(
    private val context: Context,
    private val subscriptionFacade: SubscriptionFacade
) : PaymentRepository {

    // Lazily created API client
    private val apiProvider: Lazy<QuabeNoApi> = lazy { ApiProvider.instance.getApi(context) }

    /**
     * A successful reply with no plans list gives an empty list, and one with no payment methods
     * gives PaymentMethod.DEFAULTS. So a success result can hold zero plans yet still offer the
     * default methods.
     */
    override suspend fun getPlans(): Result<PlanList> = withContext(Dispatchers.IO) {
        try {
            val response = apiProvider.value.getPlans()

            if (response.isSuccessful && response.body()?.success == true) {
                // The non-null assertion holds because the condition above is true only when
                // body() returned a non-null object.
                val body = response.body()!!
                val plans = body.plans?.map {
                    Plan(
                        it.id, it.slug, it.name, it.cloneLimit, it.deviceLimit, it.priceMonthly,
                        it.priceQuarterly, it.priceBiannual, it.priceYearly, it.features ?: emptyList()
                    )
                } ?: emptyList()
                val paymentMethods = body.paymentMethods?.map {
                    PaymentMethod(it.code, it.name, it.displayName, it.chainName, it.isRecommended, it.isEnabled, it.icon)
                } ?: PaymentMethod.DEFAULTS

                Log.d("PaymentRepository", "Fetched ${plans.size} plans and ${paymentMethods.size} payment methods")
                Result.success(PlanList(plans, paymentMethods))
            } else {
                // This branch covers both an HTTP error and a 2xx reply whose success flag is
                // false or missing.
                val message = response.body()?.error ?: "Failed to fetch plans"
                Log.e("PaymentRepository", "Failed to fetch plans: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            // Callers receive the original exception inside the Result rather than a rethrow.
            Log.e("PaymentRepository", "Network error fetching plans", e)
            Result.failure(e)
        }
    }

    override suspend fun createInvoice(
        planSlug: String,
        billingPeriod: String,
        paymentMethodCode: String
    ): Result<Invoice> = withContext(Dispatchers.IO) {
        // Without a billing id the lambda returns a failure straight away through
        // return@withContext, and the server is never contacted.
        val clientId = subscriptionFacade.getBillingInfo()?.id
            ?: return@withContext Result.failure(Exception("User not logged in"))

        try {
            val response = apiProvider.value.createInvoice(
                CreateInvoiceRequest(planSlug, clientId, paymentMethodCode, billingPeriod)
            )

            if (response.isSuccessful && response.body()?.success == true) {
                // A reply flagged as successful that carries no invoice is still reported as a
                // failure.
                val invoiceDto = response.body()?.invoice
                    ?: return@withContext Result.failure(Exception("Invalid response"))

                val invoice = CloneMapper.toDomainClone(invoiceDto)
                Log.d("PaymentRepository", "Created invoice: ${invoice.reference}")
                Result.success(invoice)
            } else {
                // The server's error field is preferred, then its message field, then the fixed
                // text.
                val message = response.body()?.error
                    ?: response.body()?.message
                    ?: "Failed to create invoice"
                Log.e("PaymentRepository", "Failed to create invoice: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Log.e("PaymentRepository", "Network error creating invoice", e)
            Result.failure(e)
        }
    }

    override suspend fun getInvoiceStatus(invoiceId: String): Result<Invoice> = withContext(Dispatchers.IO) {
        try {
            val response = apiProvider.value.getInvoiceStatus(invoiceId)

            // This endpoint's body exposes isSuccess rather than the success field that getPlans
            // reads.
            if (response.isSuccessful && response.body()?.isSuccess == true) {
                val invoiceDto = response.body()?.invoice
                    ?: return@withContext Result.failure(Exception("Invalid response"))

                val invoice = CloneMapper.toDomainClone(invoiceDto)
                Log.d("PaymentRepository", "Invoice status: ${invoice.reference} - ${invoice.status}")
                Result.success(invoice)
            } else {
                val message = response.body()?.error ?: "Failed to get invoice status"
                Log.e("PaymentRepository", "Failed to get invoice status: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Log.e("PaymentRepository", "Network error getting invoice status", e)
            Result.failure(e)
        }
    }

    /**
     * Only the success flag is read, and no invoice data is mapped, because the result carries
     * Unit.
     */
    override suspend fun cancelInvoice(invoiceId: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val response = apiProvider.value.cancelInvoice(invoiceId)

            if (response.isSuccessful && response.body()?.isSuccess == true) {
                Log.d("PaymentRepository", "Invoice cancelled: $invoiceId")
                Result.success(Unit)
            } else {
                val message = response.body()?.error ?: "Failed to cancel invoice"
                Log.e("PaymentRepository", "Failed to cancel invoice: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Log.e("PaymentRepository", "Network error cancelling invoice", e)
            Result.failure(e)
        }
    }

    override suspend fun getUserInvoices(page: Int, limit: Int): Result<InvoicePage> = withContext(Dispatchers.IO) {
        val clientId = subscriptionFacade.getBillingInfo()?.id
            ?: return@withContext Result.failure(Exception("User not logged in"))

        try {
            val response = apiProvider.value.getUserInvoices(clientId, page, limit)

            if (response.isSuccessful && response.body()?.isSuccess == true) {
                val body = response.body()!!
                val invoices = body.data?.map { CloneMapper.toDomainSummary(it) } ?: emptyList()

                val pagination = body.pagination
                // Missing pagination falls back to the request and the list. For example, page 2
                // with limit 20 that returns 7 invoices and no pagination yields page 2, limit 20,
                // total 7 and pages 1.
                val invoicePage = InvoicePage(
                    invoices = invoices,
                    page = pagination?.page ?: page,
                    limit = pagination?.limit ?: limit,
                    total = pagination?.total ?: invoices.size,
                    pages = pagination?.pages ?: 1
                )

                // The logged page is the requested one, which may differ from the page the server
                // reported.
                Log.d("PaymentRepository", "Fetched ${invoices.size} invoices (page $page)")
                Result.success(invoicePage)
            } else {
                val message = response.body()?.error ?: "Failed to fetch invoices"
                Log.e("PaymentRepository", "Failed to fetch invoices: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Log.e("PaymentRepository", "Network error fetching invoices", e)
            Result.failure(e)
        }
    }
}
