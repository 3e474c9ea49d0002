/*
 * Immutable request naming the package being cloned, the new package name and its label, plus
 * optional user, device, app-version and configuration data. The constructor rejects a null
 * originalPackage, clonedPackage or cloneLabel, so those three are non-null in every instance.
 * This lets hashCode hash them directly while it null-checks the other four. Equality and hashing
 * compare all seven fields.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class CloneReportRequest {

    private final String userId;

    private final String originalPackage;

    private final String clonedPackage;

    private final String cloneLabel;

    private final String deviceId;

    private final String appVersion;

    /**
     * Compared through its own equals and hashCode, so CloneConfigDto's equality decides whether
     * two otherwise identical requests match.
     */
    private final CloneConfigDto cloneConfig;

    public CloneReportRequest(String userId, String originalPackage, String clonedPackage, String cloneLabel, String deviceId, String appVersion, CloneConfigDto cloneConfig) {
        // Each check throws when its argument is null, and it runs before any field is set, so the
        // constructor never returns an object with these fields missing. userId, deviceId,
        // appVersion and cloneConfig are not checked and may be null.
        Intrinsics.checkNotNullParameter(originalPackage, "originalPackage");
        Intrinsics.checkNotNullParameter(clonedPackage, "clonedPackage");
        Intrinsics.checkNotNullParameter(cloneLabel, "cloneLabel");
        this.userId = userId;
        this.originalPackage = originalPackage;
        this.clonedPackage = clonedPackage;
        this.cloneLabel = cloneLabel;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.cloneConfig = cloneConfig;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CloneReportRequest)) {
            return false;
        }
        CloneReportRequest other = (CloneReportRequest) o;
        if (!Intrinsics.areEqual(this.userId, other.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originalPackage, other.originalPackage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clonedPackage, other.clonedPackage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cloneLabel, other.cloneLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, other.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, other.appVersion)) {
            return false;
        }
        return Intrinsics.areEqual(this.cloneConfig, other.cloneConfig);
    }

    @Override
    public final int hashCode() {
        // Starts from userId, or 0 when it is null. Each later field multiplies the running value
        // by 31 before adding its own hash, so field order changes the result: with hashes 1 and 2
        // for the first two fields, the value is 1*31+2 = 33.
        int result = this.userId != null ? this.userId.hashCode() : 0;
        result = (result * 31) + this.originalPackage.hashCode();
        result = (result * 31) + this.clonedPackage.hashCode();
        result = (result * 31) + this.cloneLabel.hashCode();
        result = (result * 31) + (this.deviceId != null ? this.deviceId.hashCode() : 0);
        result = (result * 31) + (this.appVersion != null ? this.appVersion.hashCode() : 0);
        result = (result * 31) + (this.cloneConfig != null ? this.cloneConfig.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        String userId = this.userId;
        String originalPackage = this.originalPackage;
        String clonedPackage = this.clonedPackage;
        String cloneLabel = this.cloneLabel;
        String deviceId = this.deviceId;
        String appVersion = this.appVersion;
        CloneConfigDto cloneConfig = this.cloneConfig;
        // cloneConfig is printed through its own toString, or as null.
        StringBuilder sb = new StringBuilder("CloneReportRequest(userId=");
        sb.append(userId);
        sb.append(", originalPackage=");
        sb.append(originalPackage);
        sb.append(", clonedPackage=");
        sb.append(clonedPackage);
        sb.append(", cloneLabel=");
        sb.append(cloneLabel);
        sb.append(", deviceId=");
        sb.append(deviceId);
        sb.append(", appVersion=");
        sb.append(appVersion);
        sb.append(", cloneConfig=");
        sb.append(cloneConfig);
        sb.append(")");
        return sb.toString();
    }
}
