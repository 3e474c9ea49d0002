/*
 * Holds the outcome of an invoice request: a success flag, the created InvoiceDto, and error and
 * message strings, each readable through a getter. Equality and hashing cover all four fields, and
 * the invoice takes part through InvoiceDto's own equals, hashCode and toString.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class CreateInvoiceResponse {

    private boolean success;

    /**
     * May be null; getInvoice returns it unchanged, so reading invoice details needs a null check
     * first.
     */
    private InvoiceDto invoice;

    private String error;

    private String message;

    public final String getError() {
        return this.error;
    }

    public final InvoiceDto getInvoice() {
        return this.invoice;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CreateInvoiceResponse)) {
            return false;
        }
        CreateInvoiceResponse other = (CreateInvoiceResponse) o;
        if (this.success != other.success) {
            return false;
        }
        // Delegates to InvoiceDto.equals when both invoices are present.
        if (!Intrinsics.areEqual(this.invoice, other.invoice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, other.error)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, other.message);
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 mirror Boolean.hashCode; each nullable field then adds 0 when null, after
        // the running value is multiplied by 31.
        int result = this.success ? 1231 : 1237;
        result = (result * 31) + (this.invoice != null ? this.invoice.hashCode() : 0);
        result = (result * 31) + (this.error != null ? this.error.hashCode() : 0);
        result = (result * 31) + (this.message != null ? this.message.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        boolean success = this.success;
        InvoiceDto invoice = this.invoice;
        String error = this.error;
        String message = this.message;
        // A null invoice is printed as null, and otherwise InvoiceDto's toString is used.
        StringBuilder sb = new StringBuilder("CreateInvoiceResponse(success=");
        sb.append(success);
        sb.append(", invoice=");
        sb.append(invoice);
        sb.append(", error=");
        sb.append(error);
        sb.append(", message=");
        sb.append(message);
        sb.append(")");
        return sb.toString();
    }
}
