/*
 * Wraps a page of a user's invoices: a success flag, a list of InvoiceListItemDto entries,
 * pagination details as a PaginationDto and an error string. Getters expose all four fields
 * directly, including the list reference itself. equals and hashCode use the list's own equals and
 * hashCode, which for java.util lists means element by element, in order.
 */
package app.clone.dto;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UserInvoicesResponse {
    private List<InvoiceListItemDto> data;
    private String error;
    private PaginationDto pagination;
    private boolean success;

    /**
     * Returns the stored reference, not a copy, and it may be null. Changing the list through it
     * also changes this object's equals and hashCode results.
     */
    public final List<InvoiceListItemDto> getData() {
        return this.data;
    }

    public final String getError() {
        return this.error;
    }

    public final PaginationDto getPagination() {
        return this.pagination;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserInvoicesResponse)) {
            return false;
        }
        UserInvoicesResponse userInvoicesResponse = (UserInvoicesResponse) other;
        if (this.success != userInvoicesResponse.success) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, userInvoicesResponse.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pagination, userInvoicesResponse.pagination)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, userInvoicesResponse.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-based chain as the other responses. success true with data, pagination
        // and error all null gives 1231*31*31*31 = 36672721.
        int successHash = (this.success ? 1231 : 1237) * 31;
        List<InvoiceListItemDto> data = this.data;
        int lastHash = 0;
        int dataHash = (successHash + (data == null ? 0 : data.hashCode())) * 31;
        PaginationDto pagination = this.pagination;
        int paginationHash = (dataHash + (pagination == null ? 0 : pagination.hashCode())) * 31;
        String error = this.error;
        if (error != null) {
            lastHash = error.hashCode();
        }
        return paginationHash + lastHash;
    }

    @Override
    public final String toString() {
        boolean success = this.success;
        List<InvoiceListItemDto> data = this.data;
        PaginationDto pagination = this.pagination;
        String error = this.error;
        StringBuilder sb = new StringBuilder();
        sb.append("UserInvoicesResponse(success=");
        sb.append(success);
        sb.append(", data=");
        sb.append(data);
        sb.append(", pagination=");
        sb.append(pagination);
        sb.append(", error=");
        sb.append(error);
        sb.append(')');
        return sb.toString();
    }
}
