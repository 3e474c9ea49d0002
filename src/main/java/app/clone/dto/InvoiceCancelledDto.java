/*
 * Holds the reference and status returned for a cancelled invoice, with value equality on both
 * strings and no getters.
 */
package app.clone.dto;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceCancelledDto {
    private String reference;
    private String status;

    public String toString() {
        return DataClassHelpers.concat5("InvoiceCancelledDto(reference=", this.reference, ", status=", this.status, ")");
    }

    public int hashCode() {
        // Both strings are dereferenced directly, so hashing requires a non-null reference and a
        // non-null status.
        return (this.reference.hashCode() * 31) + this.status.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceCancelledDto)) {
            return false;
        }
        InvoiceCancelledDto invoiceCancelledDto = (InvoiceCancelledDto) obj;
        return Intrinsics.areEqual(this.reference, invoiceCancelledDto.reference) && Intrinsics.areEqual(this.status, invoiceCancelledDto.status);
    }
}
