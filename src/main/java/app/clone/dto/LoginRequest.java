/*
 * Immutable login payload holding an email, a password, a device id, and an optional device name
 * and model. The constructor checks password and deviceId before it assigns any field, while
 * email, name and model may be null. The value methods cover all five fields in order.
 */
package app.clone.dto;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class LoginRequest {
    private final String email;
    private final String password;
    private final String deviceId;
    private final String deviceName;
    private final String deviceModel;

    public LoginRequest(String email, String password, String deviceId, String deviceName, String deviceModel) {
        // Kotlin's parameter check throws, with the parameter name in its message, if password or
        // deviceId is null. The check runs before any field is set.
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.email = email;
        this.password = password;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
    }

    public String toString() {
        // Prints all five fields in declaration order, password included.
        StringBuilder builder = DataClassHelpers.builderOf("LoginRequest(email=", this.email, ", password=", this.password, ", deviceId=");
        DataClassHelpers.appendAll(builder, this.deviceId, ", deviceName=", this.deviceName, ", deviceModel=");
        return DataClassHelpers.appendAndBuild(builder, this.deviceModel, ")");
    }

    public int hashCode() {
        // email is null-checked (it adds 0 when null). password and deviceId go straight to the
        // helper because the constructor has already rejected null for both.
        int result = DataClassHelpers.combine(DataClassHelpers.combine((this.email == null ? 0 : this.email.hashCode()) * 31, 31, this.password), 31, this.deviceId);
        result = (result + (this.deviceName == null ? 0 : this.deviceName.hashCode())) * 31;
        return result + (this.deviceModel != null ? this.deviceModel.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginRequest)) {
            return false;
        }
        LoginRequest loginRequest = (LoginRequest) obj;
        // All five fields are compared with Intrinsics.areEqual, so a null email, name or model
        // matches only another null.
        return Intrinsics.areEqual(this.email, loginRequest.email) && Intrinsics.areEqual(this.password, loginRequest.password) && Intrinsics.areEqual(this.deviceId, loginRequest.deviceId) && Intrinsics.areEqual(this.deviceName, loginRequest.deviceName) && Intrinsics.areEqual(this.deviceModel, loginRequest.deviceModel);
    }
}
