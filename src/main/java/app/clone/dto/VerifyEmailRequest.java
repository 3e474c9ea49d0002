/*
 * Immutable request carrying an email, a verification code and an optional device id, name and
 * model. The constructor requires only a non-null code. equals, hashCode and toString read all
 * five fields, and code is hashed without a null check because it can never be null.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

/**
 * Device info fields (deviceId, deviceName, deviceModel) may be null.
 */
public final class VerifyEmailRequest {

    private final String code;
    private final String deviceId;
    private final String deviceModel;
    private final String deviceName;
    private final String email;

    /**
     * Throws when code is null; email is accepted as null.
     */
    public VerifyEmailRequest(String email, String code, String deviceId, String deviceName, String deviceModel) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.email = email;
        this.code = code;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerifyEmailRequest)) {
            return false;
        }
        VerifyEmailRequest verifyEmailRequest = (VerifyEmailRequest) other;
        if (!Intrinsics.areEqual(this.email, verifyEmailRequest.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, verifyEmailRequest.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, verifyEmailRequest.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceName, verifyEmailRequest.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceModel, verifyEmailRequest.deviceModel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds email (0 if null) and then code. For example, email null and code "a" (hash 97)
        // give (0*31+97)*31 = 3007 before deviceId is added.
        int emailCodeHash = (((this.email == null ? 0 : this.email.hashCode()) * 31) + this.code.hashCode()) * 31;
        String deviceId = this.deviceId;
        int deviceIdHash = (emailCodeHash + (deviceId == null ? 0 : deviceId.hashCode())) * 31;
        String deviceName = this.deviceName;
        int deviceNameHash = (deviceIdHash + (deviceName == null ? 0 : deviceName.hashCode())) * 31;
        String deviceModel = this.deviceModel;
        // Both returns finish the chain the same way; when deviceModel is null, the result is
        // deviceNameHash itself.
        if (deviceModel != null) {
            return deviceNameHash + deviceModel.hashCode();
        }

        return deviceNameHash + 0;
    }

    @Override
    public final String toString() {
        // Prints every field, code included, in the order email, code, deviceId, deviceName,
        // deviceModel, with nulls as the text null.
        String email = this.email;
        String code = this.code;
        String deviceId = this.deviceId;
        String deviceName = this.deviceName;
        String deviceModel = this.deviceModel;
        StringBuilder sb = new StringBuilder("VerifyEmailRequest(email=");
        sb.append(email);
        sb.append(", code=");
        sb.append(code);
        sb.append(", deviceId=");
        sb.append(deviceId);
        sb.append(", deviceName=");
        sb.append(deviceName);
        sb.append(", deviceModel=");
        sb.append(deviceModel);
        sb.append(')');
        return sb.toString();
    }
}
