package com.quabeno.app.data.remote;

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import app.clone.dto.ActivityRequest
import app.clone.dto.CanCloneRequest
import app.clone.dto.CanCloneResponse
import app.clone.dto.CancelInvoiceResponse
import app.clone.dto.CloneListResponse
import app.clone.dto.CloneReportRequest
import app.clone.dto.CloneReportResponse
import app.clone.dto.CreateInvoiceRequest
import app.clone.dto.CreateInvoiceResponse
import app.clone.dto.DevicesResponse
import app.clone.dto.ForgotPasswordRequest
import app.clone.dto.HealthResponse
import app.clone.dto.InvoiceStatusResponse
import app.clone.dto.LicenseCheckRequest
import app.clone.dto.LoginRequest
import app.clone.dto.LoginResponse
import app.clone.dto.LogoutRequest
import app.clone.dto.LogoutResponse
import app.clone.dto.NotificationActionRequest
import app.clone.dto.PlansResponse
import app.clone.dto.ReferralsResponse
import app.clone.dto.RemoveDeviceRequest
import app.clone.dto.RemoveDeviceResponse
import app.clone.dto.ReportIssueRequest
import app.clone.dto.ReportIssueResponse
import app.clone.dto.ResendVerificationRequest
import app.clone.dto.ResendVerificationResponse
import app.clone.dto.ResetPasswordRequest
import app.clone.dto.ResetPasswordResponse
import app.clone.dto.SignupRequest
import app.clone.dto.SignupResponse
import app.clone.dto.SubscriptionResponse
import app.clone.dto.UpdateCheckResponse
import app.clone.dto.UserInvoicesResponse
import app.clone.dto.VerifyEmailRequest
import app.clone.dto.VerifyEmailResponse
import app.clone.dto.VerifyPurchaseRequest

/**
 * Retrofit endpoint declarations. Paths have no leading slash, so each one is resolved against the
 * base URL of the Retrofit instance that creates this interface. Every method is a suspend call
 * that returns the whole Response.
 */
interface QuabeNoApi {

    /**
     * All three query parameters are sent on every call. The int and boolean are written as text,
     * for example version=1.2&versionCode=42&isBeta=false.
     */
    @GET("check-update")
    suspend fun checkUpdate(
        @Query("version") version: String?,
        @Query("versionCode") versionCode: Int,
        @Query("isBeta") isBeta: Boolean
    ): Response<UpdateCheckResponse>

    @GET("health")
    suspend fun checkHealth(): Response<HealthResponse>

    @GET("plans")
    suspend fun getPlans(): Response<PlansResponse>

    @POST("signup")
    suspend fun signup(@Body request: SignupRequest): Response<SignupResponse>

    @POST("login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * userId goes into the path and deviceId into the query string. Retrofit URL-encodes path
     * values by default, so an id containing a slash still fills one path segment.
     */
    @GET("subscription/{userId}")
    suspend fun getSubscription(
        @Path("userId") userId: String?,
        @Query("deviceId") deviceId: String?
    ): Response<SubscriptionResponse>

    @POST("can-clone")
    suspend fun canClone(@Body request: CanCloneRequest): Response<CanCloneResponse>

    @POST("clone")
    suspend fun reportClone(@Body request: CloneReportRequest): Response<CloneReportResponse>

    /**
     * The body is read as plain Object here and in several calls below, so callers get no typed
     * fields from it.
     */
    @POST("activity")
    suspend fun logActivity(@Body request: ActivityRequest): Response<Any>

    @POST("check-license")
    suspend fun checkLicense(@Body request: LicenseCheckRequest): Response<Any>

    @GET("notifications/{userId}")
    suspend fun getNotifications(@Path("userId") userId: String?): Response<Any>

    /**
     * notificationId is an int path segment. Read and dismiss take the same request body type and
     * differ only in the last path segment.
     */
    @POST("notifications/{notificationId}/read")
    suspend fun markNotificationRead(
        @Path("notificationId") notificationId: Int,
        @Body request: NotificationActionRequest
    ): Response<Any>

    @POST("notifications/{notificationId}/dismiss")
    suspend fun dismissNotification(
        @Path("notificationId") notificationId: Int,
        @Body request: NotificationActionRequest
    ): Response<Any>

    @POST("verify-email")
    suspend fun verifyEmail(@Body request: VerifyEmailRequest): Response<VerifyEmailResponse>

    @POST("resend-verification")
    suspend fun resendVerification(
        @Body request: ResendVerificationRequest
    ): Response<ResendVerificationResponse>

    @POST("invoices/create")
    suspend fun createInvoice(
        @Body request: CreateInvoiceRequest
    ): Response<CreateInvoiceResponse>

    /**
     * The invoice reference is used as a path segment here and again by cancelInvoice, so both
     * calls must receive the same string.
     */
    @GET("invoices/{reference}/status")
    suspend fun getInvoiceStatus(
        @Path("reference") reference: String?
    ): Response<InvoiceStatusResponse>

    /**
     * page and limit are passed through as given. This interface sets no range or default for
     * them.
     */
    @GET("invoices/user/{userId}")
    suspend fun getUserInvoices(
        @Path("userId") userId: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<UserInvoicesResponse>

    /**
     * Cancel sends no request body, only the reference in the path.
     */
    @POST("invoices/{reference}/cancel")
    suspend fun cancelInvoice(
        @Path("reference") reference: String?
    ): Response<CancelInvoiceResponse>

    @POST("forgot-password")
    suspend fun forgotPassword(
        @Body request: ForgotPasswordRequest
    ): Response<Any>

    @POST("reset-password")
    suspend fun resetPassword(
        @Body request: ResetPasswordRequest
    ): Response<ResetPasswordResponse>

    @GET("referrals/{userId}")
    suspend fun getReferrals(
        @Path("userId") userId: String?
    ): Response<ReferralsResponse>

    /**
     * This uses the same split as getSubscription: the user id goes in the path and the device id
     * in the query.
     */
    @GET("clones/{userId}")
    suspend fun listClones(
        @Path("userId") userId: String?,
        @Query("deviceId") deviceId: String?
    ): Response<CloneListResponse>

    @POST("report-issue")
    suspend fun reportIssue(
        @Body request: ReportIssueRequest
    ): Response<ReportIssueResponse>

    @GET("devices/{userId}")
    suspend fun getDevices(
        @Path("userId") userId: String?
    ): Response<DevicesResponse>

    @POST("devices/remove")
    suspend fun removeDevice(
        @Body request: RemoveDeviceRequest
    ): Response<RemoveDeviceResponse>

    @POST("logout")
    suspend fun logout(
        @Body request: LogoutRequest
    ): Response<LogoutResponse>

    @POST("verify-purchase")
    suspend fun verifyPurchase(
        @Body request: VerifyPurchaseRequest
    ): Response<Any>
}
