/*
 * Carries the details of a purchase to verify: user id, purchase token, product id, package name,
 * order id and purchase time. Equality compares all six fields and treats nulls through areEqual.
 * hashCode, however, calls hashCode on each string directly, so it needs all five strings to be
 * non-null.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyPurchaseRequest {

    private String userId;

    private String purchaseToken;

    private String productId;

    private String packageName;

    private String orderId;

    /**
     * Compared with == in equals and folded into the hash by xoring its high and low 32 bits, as
     * Long.hashCode does.
     */
    private long purchaseTime;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VerifyPurchaseRequest)) {
            return false;
        }
        VerifyPurchaseRequest other = (VerifyPurchaseRequest) o;
        // Strings are compared first and purchaseTime last, so the comparison stops at the first
        // field that differs.
        if (!Intrinsics.areEqual(this.userId, other.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseToken, other.purchaseToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productId, other.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, other.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderId, other.orderId)) {
            return false;
        }
        return this.purchaseTime == other.purchaseTime;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 before adding, so moving a field to another position would
        // change the hash.
        int result = this.userId.hashCode();
        result = (result * 31) + this.purchaseToken.hashCode();
        result = (result * 31) + this.productId.hashCode();
        result = (result * 31) + this.packageName.hashCode();
        result = (result * 31) + this.orderId.hashCode();
        result = (result * 31) + (int) (this.purchaseTime ^ (this.purchaseTime >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        // Every field, including purchaseToken and orderId, is printed verbatim.
        StringBuilder result = new StringBuilder("VerifyPurchaseRequest(userId=");
        result.append(this.userId);
        result.append(", purchaseToken=");
        result.append(this.purchaseToken);
        result.append(", productId=");
        result.append(this.productId);
        result.append(", packageName=");
        result.append(this.packageName);
        result.append(", orderId=");
        result.append(this.orderId);
        result.append(", purchaseTime=");
        result.append(this.purchaseTime);
        result.append(")");
        return result.toString();
    }
}
