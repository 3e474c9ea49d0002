package app.clone.dto;

import app.crypto.MultiTypeFactory;
import runtime.ObjectChecks;

public final class HealthResponse {
    private String status;
    private Long timestamp;
    private String version;

    public final String getStatus() {
        return this.status;
    }

    public String toString() {
        return MultiTypeFactory.appendPair(new StringBuilder("HealthResponse(status=").append(this.status).append(", timestamp=").append(this.timestamp).append(", version="), this.version, ")");
    }

    /**
     * Each field is combined as h * 31 + next, in the same order equals compares them. timestamp
     * and version contribute 0 when null.
     */
    public int hashCode() {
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
        return ObjectChecks.areEqual(this.status, healthResponse.status) && ObjectChecks.areEqual(this.timestamp, healthResponse.timestamp) && ObjectChecks.areEqual(this.version, healthResponse.version);
    }
}
