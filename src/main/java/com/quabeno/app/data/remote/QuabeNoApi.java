package com.quabeno.app.data.remote;

import G3.d_2;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.clone.dto.ActivityRequest;
import app.clone.dto.CanCloneRequest;
import app.clone.dto.CanCloneResponse;
import app.clone.dto.CancelInvoiceResponse;
import app.clone.dto.CloneListResponse;
import app.clone.dto.CloneReportRequest;
import app.clone.dto.CloneReportResponse;
import app.clone.dto.CreateInvoiceRequest;
import app.clone.dto.CreateInvoiceResponse;
import app.clone.dto.DevicesResponse;
import app.clone.dto.ForgotPasswordRequest;
import app.clone.dto.HealthResponse;
import app.clone.dto.InvoiceStatusResponse;
import app.clone.dto.LicenseCheckRequest;
import app.clone.dto.LoginRequest;
import app.clone.dto.LoginResponse;
import app.clone.dto.LogoutRequest;
import app.clone.dto.LogoutResponse;
import app.clone.dto.NotificationActionRequest;
import app.clone.dto.PlansResponse;
import app.clone.dto.ReferralsResponse;
import app.clone.dto.RemoveDeviceRequest;
import app.clone.dto.RemoveDeviceResponse;
import app.clone.dto.ReportIssueRequest;
import app.clone.dto.ReportIssueResponse;
import app.clone.dto.ResendVerificationRequest;
import app.clone.dto.ResendVerificationResponse;
import app.clone.dto.ResetPasswordRequest;
import app.clone.dto.ResetPasswordResponse;
import app.clone.dto.SignupRequest;
import app.clone.dto.SignupResponse;
import app.clone.dto.SubscriptionResponse;
import app.clone.dto.UpdateCheckResponse;
import app.clone.dto.UserInvoicesResponse;
import app.clone.dto.VerifyEmailRequest;
import app.clone.dto.VerifyEmailResponse;
import app.clone.dto.VerifyPurchaseRequest;

/**
 * Retrofit endpoint declarations. Paths have no leading slash, so each one is resolved against the
 * base URL of the Retrofit instance that creates this interface. Every method returns Object and
 * takes a last parameter named continuation. The body type appears only in that parameter's
 * Response generic.
 */
public interface QuabeNoApi {

    /**
     * All three query parameters are sent on every call. The int and boolean are written as text,
     * for example version=1.2&versionCode=42&isBeta=false.
     */
    @GET("check-update")
    Object checkUpdate(
        @Query("version") String version,
        @Query("versionCode") int versionCode,
        @Query("isBeta") boolean isBeta,
        d_2<? super Response<UpdateCheckResponse>> continuation
    );

    @GET("health")
    Object checkHealth(d_2<? super Response<HealthResponse>> continuation);

    @GET("plans")
    Object getPlans(d_2<? super Response<PlansResponse>> continuation);

    @POST("signup")
    Object signup(@Body SignupRequest request, d_2<? super Response<SignupResponse>> continuation);

    @POST("login")
    Object login(@Body LoginRequest request, d_2<? super Response<LoginResponse>> continuation);

    /**
     * userId goes into the path and deviceId into the query string. Retrofit URL-encodes path
     * values by default, so an id containing a slash still fills one path segment.
     */
    @GET("subscription/{userId}")
    Object getSubscription(
        @Path("userId") String userId,
        @Query("deviceId") String deviceId,
        d_2<? super Response<SubscriptionResponse>> continuation
    );

    @POST("can-clone")
    Object canClone(@Body CanCloneRequest request, d_2<? super Response<CanCloneResponse>> continuation);

    @POST("clone")
    Object reportClone(@Body CloneReportRequest request, d_2<? super Response<CloneReportResponse>> continuation);

    /**
     * The body is read as plain Object here and in several calls below, so callers get no typed
     * fields from it.
     */
    @POST("activity")
    Object logActivity(@Body ActivityRequest request, d_2<? super Response<Object>> continuation);

    @POST("check-license")
    Object checkLicense(@Body LicenseCheckRequest request, d_2<? super Response<Object>> continuation);

    @GET("notifications/{userId}")
    Object getNotifications(@Path("userId") String userId, d_2<? super Response<Object>> continuation);

    /**
     * notificationId is an int path segment. Read and dismiss take the same request body type and
     * differ only in the last path segment.
     */
    @POST("notifications/{notificationId}/read")
    Object markNotificationRead(
        @Path("notificationId") int notificationId,
        @Body NotificationActionRequest request,
        d_2<? super Response<Object>> continuation
    );

    @POST("notifications/{notificationId}/dismiss")
    Object dismissNotification(
        @Path("notificationId") int notificationId,
        @Body NotificationActionRequest request,
        d_2<? super Response<Object>> continuation
    );

    @POST("verify-email")
    Object verifyEmail(@Body VerifyEmailRequest request, d_2<? super Response<VerifyEmailResponse>> continuation);

    @POST("resend-verification")
    Object resendVerification(
        @Body ResendVerificationRequest request,
        d_2<? super Response<ResendVerificationResponse>> continuation
    );

    @POST("invoices/create")
    Object createInvoice(
        @Body CreateInvoiceRequest request,
        d_2<? super Response<CreateInvoiceResponse>> continuation
    );

    /**
     * The invoice reference is used as a path segment here and again by cancelInvoice, so both
     * calls must receive the same string.
     */
    @GET("invoices/{reference}/status")
    Object getInvoiceStatus(
        @Path("reference") String reference,
        d_2<? super Response<InvoiceStatusResponse>> continuation
    );

    /**
     * page and limit are passed through as given. This interface sets no range or default for
     * them.
     */
    @GET("invoices/user/{userId}")
    Object getUserInvoices(
        @Path("userId") String userId,
        @Query("page") int page,
        @Query("limit") int limit,
        d_2<? super Response<UserInvoicesResponse>> continuation
    );

    /**
     * Cancel sends no request body, only the reference in the path.
     */
    @POST("invoices/{reference}/cancel")
    Object cancelInvoice(
        @Path("reference") String reference,
        d_2<? super Response<CancelInvoiceResponse>> continuation
    );

    @POST("forgot-password")
    Object forgotPassword(
        @Body ForgotPasswordRequest request,
        d_2<? super Response<Object>> continuation
    );

    @POST("reset-password")
    Object resetPassword(
        @Body ResetPasswordRequest request,
        d_2<? super Response<ResetPasswordResponse>> continuation
    );

    @GET("referrals/{userId}")
    Object getReferrals(
        @Path("userId") String userId,
        d_2<? super Response<ReferralsResponse>> continuation
    );

    /**
     * This uses the same split as getSubscription: the user id goes in the path and the device id
     * in the query.
     */
    @GET("clones/{userId}")
    Object listClones(
        @Path("userId") String userId,
        @Query("deviceId") String deviceId,
        d_2<? super Response<CloneListResponse>> continuation
    );

    @POST("report-issue")
    Object reportIssue(
        @Body ReportIssueRequest request,
        d_2<? super Response<ReportIssueResponse>> continuation
    );

    @GET("devices/{userId}")
    Object getDevices(
        @Path("userId") String userId,
        d_2<? super Response<DevicesResponse>> continuation
    );

    @POST("devices/remove")
    Object removeDevice(
        @Body RemoveDeviceRequest request,
        d_2<? super Response<RemoveDeviceResponse>> continuation
    );

    @POST("logout")
    Object logout(
        @Body LogoutRequest request,
        d_2<? super Response<LogoutResponse>> continuation
    );

    @POST("verify-purchase")
    Object verifyPurchase(
        @Body VerifyPurchaseRequest request,
        d_2<? super Response<Object>> continuation
    );
}
