/*
 * Holds an immutable issue report about a cloned package: the user, the original and cloned
 * package names, a clone label, an issue type, free-text comment, device info and app version. It
 * compares, hashes and prints by value. The constructor sets all eight fields once. equals,
 * hashCode and toString each read the fields in constructor order, so two reports with equal
 * fields compare equal and hash alike.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class ReportIssueRequest {

    private final String appVersion;

    private final String cloneLabel;

    private final String clonedPackage;

    private final String comment;

    private final String deviceInfo;

    private final String issueType;

    private final String originalPackage;

    private final String userId;

    /**
     * Six of the eight parameters go through Kotlin's checkNotNullParameter, which throws
     * NullPointerException naming the parameter if it is null. userId and appVersion may be null,
     * and they are the only two fields the other methods guard against null.
     */
    public ReportIssueRequest(String userId, String originalPackage, String clonedPackage, String cloneLabel, String issueType, String comment, String deviceInfo, String appVersion) {
        Intrinsics.checkNotNullParameter(originalPackage, "originalPackage");
        Intrinsics.checkNotNullParameter(clonedPackage, "clonedPackage");
        Intrinsics.checkNotNullParameter(cloneLabel, "cloneLabel");
        Intrinsics.checkNotNullParameter(issueType, "issueType");
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        this.userId = userId;
        this.originalPackage = originalPackage;
        this.clonedPackage = clonedPackage;
        this.cloneLabel = cloneLabel;
        this.issueType = issueType;
        this.comment = comment;
        this.deviceInfo = deviceInfo;
        this.appVersion = appVersion;
    }

    /**
     * Returns true at once for the same instance and false for any other type. Otherwise it
     * compares fields in constructor order with Intrinsics.areEqual, which treats two nulls as
     * equal, and stops at the first difference.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ReportIssueRequest)) {
                return false;
            }
            ReportIssueRequest reportIssueRequest = (ReportIssueRequest) other;
            if (!Intrinsics.areEqual(this.userId, reportIssueRequest.userId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.originalPackage, reportIssueRequest.originalPackage)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.clonedPackage, reportIssueRequest.clonedPackage)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cloneLabel, reportIssueRequest.cloneLabel)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.issueType, reportIssueRequest.issueType)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.comment, reportIssueRequest.comment)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceInfo, reportIssueRequest.deviceInfo)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.appVersion, reportIssueRequest.appVersion)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        // userId and appVersion are given explicit null guards here. A null userId contributes 0
        // before the first multiply by 31.
        String userId = this.userId;
        // The six fields rejected for null by the constructor are passed to combine in constructor
        // order, nested so deviceInfo is applied last. appVersion's guarded hash is then added to
        // the result of the outermost combine.
        return (this.appVersion == null ? 0 : this.appVersion.hashCode()) + DataClassHelpers.combine(DataClassHelpers.combine(DataClassHelpers.combine(DataClassHelpers.combine(DataClassHelpers.combine(DataClassHelpers.combine((userId == null ? 0 : userId.hashCode()) * 31, 31, this.originalPackage), 31, this.clonedPackage), 31, this.cloneLabel), 31, this.issueType), 31, this.comment), 31, this.deviceInfo);
    }

    public final String toString() {
        String userId = this.userId;
        String originalPackage = this.originalPackage;
        String clonedPackage = this.clonedPackage;
        String cloneLabel = this.cloneLabel;
        String issueType = this.issueType;
        String comment = this.comment;
        String deviceInfo = this.deviceInfo;
        String appVersion = this.appVersion;
        // Labels and values are interleaved across four helper calls. Each call ends with the next
        // label, so the following call starts with that label's value and the fields stay in
        // constructor order.
        StringBuilder builder = DataClassHelpers.builderOf("ReportIssueRequest(userId=", userId, ", originalPackage=", originalPackage, ", clonedPackage=");
        DataClassHelpers.appendAll(builder, clonedPackage, ", cloneLabel=", cloneLabel, ", issueType=");
        DataClassHelpers.appendAll(builder, issueType, ", comment=", comment, ", deviceInfo=");
        DataClassHelpers.appendAll(builder, deviceInfo, ", appVersion=", appVersion, ")");
        return builder.toString();
    }
}
