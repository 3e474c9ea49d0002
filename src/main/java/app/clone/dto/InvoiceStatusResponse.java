/*
 * Wraps an invoice-status reply: a success flag, the invoice when one is present, and an error
 * message. Getters expose all three. Equality delegates to InvoiceDto.equals for the nested
 * invoice.
 */
package app.clone.dto;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceStatusResponse {
    private boolean success;
    private InvoiceDto invoice;
    private String error;

    public final boolean isSuccess() {
        return this.success;
    }

    public final InvoiceDto getInvoice() {
        return this.invoice;
    }

    public final String getError() {
        return this.error;
    }

    public String toString() {
        return DataClassHelpers.appendAndBuild(new StringBuilder("InvoiceStatusResponse(success=").append(this.success).append(", invoice=").append(this.invoice).append(", error="), this.error, ")");
    }

    public int hashCode() {
        // Example: success true with a null invoice and a null error gives 1231*31 = 38161, then
        // 38161*31 = 1182991.
        return (((((this.success ? 1231 : 1237) * 31) + (this.invoice == null ? 0 : this.invoice.hashCode())) * 31) + (this.error != null ? this.error.hashCode() : 0));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceStatusResponse)) {
            return false;
        }
        InvoiceStatusResponse invoiceStatusResponse = (InvoiceStatusResponse) obj;
        return this.success == invoiceStatusResponse.success && Intrinsics.areEqual(this.invoice, invoiceStatusResponse.invoice) && Intrinsics.areEqual(this.error, invoiceStatusResponse.error);
    }
}
