/*
 * Reply listing plans and payment methods, plus a success flag and an optional error; Gson reads
 * the methods from the payment_methods key. Getters expose every field, and equals and hashCode
 * combine all four, so two replies match only when both lists match element by element.
 */
package app.clone.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PlansResponse {
    private boolean success = false;
    /**
     * Stays null when the JSON has no plans key, so callers of getPlans must handle null as well
     * as an empty list.
     */
    private List<app.clone.dto.PlanDto> plans;
    @SerializedName(value = "payment_methods")
    private List<app.clone.dto.PaymentMethodDto> paymentMethods;
    /**
     * Optional error text, set independently of success within this class.
     */
    private java.lang.String error;
    
    public final List<app.clone.dto.PlanDto> getPlans() {
        return plans;
    }
    
    public final List<app.clone.dto.PaymentMethodDto> getPaymentMethods() {
        return paymentMethods;
    }
    
    public final java.lang.String getError() {
        return error;
    }
    
    public final boolean getSuccess() {
        return success;
    }
    
    public PlansResponse() {
        super();
    }
    
    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlansResponse)) {
            return false;
        }
        PlansResponse response = (PlansResponse) other;
        if (success != response.success) {
            return false;
        }
        if (!Intrinsics.areEqual(plans, response.plans)) {
            return false;
        }
        if (!Intrinsics.areEqual(paymentMethods, response.paymentMethods)) {
            return false;
        }
        if (!Intrinsics.areEqual(error, response.error)) {
            return false;
        }
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        int result = (success ? 1231 : 1237) * 31;
        // A null list adds 0; otherwise List.hashCode combines each element's hash in order.
        result = (result + (plans == null ? 0 : plans.hashCode())) * 31;
        result = (result + (paymentMethods == null ? 0 : paymentMethods.hashCode())) * 31;
        return result + (error != null ? error.hashCode() : 0);
    }
    
    @java.lang.Override
    public java.lang.String toString() {
        return "PlansResponse(success=" + success + ", plans=" + plans + ", paymentMethods=" + paymentMethods
                + ", error=" + error + ")";
    }
}
