package app.clone.dto;

import app.crypto.MultiTypeFactory;
import runtime.ObjectChecks;
import util.HashUtil;

/**
 * Request naming an app package, a device and an app version. Equality requires all three strings
 * to match, with null equal only to null.
 */
public final class LicenseCheckRequest {
    private String packageName;
    private String deviceId;
    private String appVersion;

    public String toString() {
        return MultiTypeFactory.appendPair(MultiTypeFactory.concat5("LicenseCheckRequest(packageName=", this.packageName, ", deviceId=", this.deviceId, ", appVersion="), this.appVersion, ")");
    }

    public int hashCode() {
        int result = HashUtil.addHash(this.packageName.hashCode() * 31, 31, this.deviceId);
        return this.appVersion.hashCode() + result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LicenseCheckRequest)) {
            return false;
        }
        LicenseCheckRequest licenseCheckRequest = (LicenseCheckRequest) obj;
        return ObjectChecks.areEqual(this.packageName, licenseCheckRequest.packageName) && ObjectChecks.areEqual(this.deviceId, licenseCheckRequest.deviceId) && ObjectChecks.areEqual(this.appVersion, licenseCheckRequest.appVersion);
    }
}
