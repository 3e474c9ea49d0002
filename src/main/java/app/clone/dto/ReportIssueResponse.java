/*
 * Holds the outcome of an issue report: a success flag, an optional report id, and optional
 * message and error text. Only error and success have getters, but all four fields take part in
 * equals, hashCode and toString.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class ReportIssueResponse {

    private String error;

    private String message;

    /**
     * Boxed Integer, so a missing id (null) stays distinct from 0. equals compares it with
     * areEqual, and hashCode maps null to 0.
     */
    private Integer reportId;
    private boolean success;

    public final String getError() {
        return this.error;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ReportIssueResponse)) {
                return false;
            }
            ReportIssueResponse reportIssueResponse = (ReportIssueResponse) other;
            if (this.success != reportIssueResponse.success) {
                return false;
            }
            if (!Intrinsics.areEqual(this.reportId, reportIssueResponse.reportId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, reportIssueResponse.message)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.error, reportIssueResponse.error)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        // Fields fold in the order success, reportId, message, error. Each step adds the field's
        // hash, or 0 for null, then multiplies by 31. success uses Boolean's values, 1231 for true
        // and 1237 for false.
        int successHash = ((this.success ? 1231 : 1237) * 31) + 0;
        Integer reportId = this.reportId;
        int reportIdHash = (successHash + (reportId == null ? 0 : reportId.hashCode())) * 31;
        String message = this.message;
        int messageHash = (reportIdHash + (message == null ? 0 : message.hashCode())) * 31;
        String error = this.error;
        return messageHash + (error != null ? error.hashCode() : 0);
    }

    public final String toString() {
        return "ReportIssueResponse(success=" + this.success + ", reportId=" + this.reportId + ", message=" + this.message + ", error=" + this.error + ")";
    }
}
