/*
 * Result of an invoice cancellation: a success flag, optional message and error text, and the
 * cancelled invoice as an InvoiceCancelledDto. Only the error and the success flag have getters.
 * equals, hashCode and toString cover all four fields in the order success, message, invoice,
 * error.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class CancelInvoiceResponse {
    private String error;
    private InvoiceCancelledDto invoice;
    private String message;
    private boolean success;

    public final String getError() {
        return this.error;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CancelInvoiceResponse)) {
            return false;
        }
        CancelInvoiceResponse cancelInvoiceResponse = (CancelInvoiceResponse) other;
        if (this.success != cancelInvoiceResponse.success) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, cancelInvoiceResponse.message)) {
            return false;
        }
        // Delegates to InvoiceCancelledDto.equals, so whether two nested invoices count as equal
        // depends on that type's own definition.
        if (!Intrinsics.areEqual(this.invoice, cancelInvoiceResponse.invoice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, cancelInvoiceResponse.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 1231 or 1237 for true or false, times 31, then folds in message, invoice and
        // error with null counted as 0. With success true and everything else null: 1231*31 =
        // 38161, then *31 = 1182991, then *31 = 36672721, plus 0.
        int successHash = (this.success ? 1231 : 1237) * 31;
        String message = this.message;
        int lastHash = 0;
        int messageHash = (successHash + (message == null ? 0 : message.hashCode())) * 31;
        InvoiceCancelledDto invoice = this.invoice;
        int invoiceHash = (messageHash + (invoice == null ? 0 : invoice.hashCode())) * 31;
        String error = this.error;
        if (error != null) {
            lastHash = error.hashCode();
        }
        return invoiceHash + lastHash;
    }

    @Override
    public final String toString() {
        boolean success = this.success;
        String message = this.message;
        InvoiceCancelledDto invoice = this.invoice;
        String error = this.error;
        StringBuilder sb = new StringBuilder();
        sb.append("CancelInvoiceResponse(success=");
        sb.append(success);
        sb.append(", message=");
        sb.append(message);
        sb.append(", invoice=");
        sb.append(invoice);
        sb.append(", error=");
        sb.append(error);
        sb.append(')');
        return sb.toString();
    }
}
