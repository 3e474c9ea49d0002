package app.clone.dto;

import app.crypto.MultiTypeFactory;
import runtime.ObjectChecks;
import util.HashUtil;

public final class LoginRequest {
    private final String email;
    private final String password;
    private final String deviceId;
    private final String deviceName;
    private final String deviceModel;

    /**
     * password and deviceId are checked for null before any field is assigned. email, deviceName
     * and deviceModel pass through unchecked.
     */
    public LoginRequest(String email, String password, String deviceId, String deviceName, String deviceModel) {
        ObjectChecks.checkParameterNotNull(password, "password");
        ObjectChecks.checkParameterNotNull(deviceId, "deviceId");
        this.email = email;
        this.password = password;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
    }

    public String toString() {
        StringBuilder builder = MultiTypeFactory.concat5("LoginRequest(email=", this.email, ", password=", this.password, ", deviceId=");
        HashUtil.appendAll(builder, this.deviceId, ", deviceName=", this.deviceName, ", deviceModel=");
        return MultiTypeFactory.appendPair(builder, this.deviceModel, ")");
    }

    /**
     * Order here matches equals, and deviceName and deviceModel add 0 when null.
     */
    public int hashCode() {
        int result = HashUtil.addHash(HashUtil.addHash(this.email.hashCode() * 31, 31, this.password), 31, this.deviceId);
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
        return ObjectChecks.areEqual(this.email, loginRequest.email) && ObjectChecks.areEqual(this.password, loginRequest.password) && ObjectChecks.areEqual(this.deviceId, loginRequest.deviceId) && ObjectChecks.areEqual(this.deviceName, loginRequest.deviceName) && ObjectChecks.areEqual(this.deviceModel, loginRequest.deviceModel);
    }
}
