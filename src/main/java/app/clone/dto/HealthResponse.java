/*
 * Holds a health-check reply: a status string, an optional timestamp and an optional version. Only
 * status has a getter, and all three fields feed toString, hashCode and equals.
 */
package app.clone.dto;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class HealthResponse {
    private String status;
    private Long timestamp;
    private String version;

    public final String getStatus() {
        return this.status;
    }

    public String toString() {
        return DataClassHelpers.appendAndBuild(new StringBuilder("HealthResponse(status=").append(this.status).append(", timestamp=").append(this.timestamp).append(", version="), this.version, ")");
    }

    public int hashCode() {
        // status is dereferenced without a null check, so hashing requires it to be set. timestamp
        // and version each add 0 when null.
        return (((this.status.hashCode() * 31) + (this.timestamp == null ? 0 : this.timestamp.hashCode())) * 31) + (this.version != null ? this.version.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HealthResponse)) {
            return false;
        }
        HealthResponse healthResponse = (HealthResponse) obj;
        return Intrinsics.areEqual(this.status, healthResponse.status) && Intrinsics.areEqual(this.timestamp, healthResponse.timestamp) && Intrinsics.areEqual(this.version, healthResponse.version);
    }
}
