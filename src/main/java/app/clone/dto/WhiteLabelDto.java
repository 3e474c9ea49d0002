/*
 * Holds QR data and instruction text, both nullable and both exposed through getters, with value
 * equality over the pair.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class WhiteLabelDto {

    private String qrData;

    private String instructions;

    public final String getInstructions() {
        return this.instructions;
    }

    public final String getQrData() {
        return this.qrData;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WhiteLabelDto)) {
            return false;
        }
        WhiteLabelDto other = (WhiteLabelDto) o;
        // Two instances with both fields null compare equal, since areEqual treats null against
        // null as a match.
        if (!Intrinsics.areEqual(this.qrData, other.qrData)) {
            return false;
        }
        return Intrinsics.areEqual(this.instructions, other.instructions);
    }

    @Override
    public final int hashCode() {
        // Null fields add 0, so an instance with both fields null hashes to 0 * 31 + 0 = 0.
        int result = this.qrData != null ? this.qrData.hashCode() : 0;
        result = (result * 31) + (this.instructions != null ? this.instructions.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Null fields print as null, giving WhiteLabelDto(qrData=null, instructions=null) for an
        // empty instance.
        StringBuilder result = new StringBuilder("WhiteLabelDto(qrData=");
        result.append(this.qrData);
        result.append(", instructions=");
        result.append(this.instructions);
        result.append(")");
        return result.toString();
    }
}
