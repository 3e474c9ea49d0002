/*
 * Carries the package name, device id and app version sent for a license check, with value-based
 * toString, hashCode and equals. No getters or constructor are declared.
 */
package app.clone.dto;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class LicenseCheckRequest {
    private String packageName;
    private String deviceId;
    private String appVersion;

    public String toString() {
        return DataClassHelpers.appendAndBuild(DataClassHelpers.builderOf("LicenseCheckRequest(packageName=", this.packageName, ", deviceId=", this.deviceId, ", appVersion="), this.appVersion, ")");
    }

    public int hashCode() {
        // packageName is dereferenced directly, and appVersion is on the next line, so hashing
        // requires both to be non-null.
        int result = DataClassHelpers.combine(this.packageName.hashCode() * 31, 31, this.deviceId);
        // appVersion's hash is added to the running total without a further multiplication by 31.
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
        return Intrinsics.areEqual(this.packageName, licenseCheckRequest.packageName) && Intrinsics.areEqual(this.deviceId, licenseCheckRequest.deviceId) && Intrinsics.areEqual(this.appVersion, licenseCheckRequest.appVersion);
    }
}
