/*
 * Wraps a list of CloneListItemDto with a success flag, a count and an optional error string,
 * giving value equality over all four. Only success and clones are exposed through getters.
 */
package app.clone.dto;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CloneListResponse {

    private boolean success;

    /**
     * Kept separately from clones; nothing here ties it to clones.size(), and equals compares
     * both.
     */
    private int count;

    private List<CloneListItemDto> clones;

    private String error;

    public final List<CloneListItemDto> getClones() {
        return this.clones;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CloneListResponse)) {
            return false;
        }
        CloneListResponse other = (CloneListResponse) o;
        if (this.success != other.success) {
            return false;
        }
        if (this.count != other.count) {
            return false;
        }
        // List equality is element by element, so it relies on CloneListItemDto.equals.
        if (!Intrinsics.areEqual(this.clones, other.clones)) {
            return false;
        }
        return Intrinsics.areEqual(this.error, other.error);
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        int result = this.success ? 1231 : 1237;
        result = (result * 31) + this.count;
        // clones is hashed without a null check, so hashCode needs a non-null list, while error
        // adds 0 when null.
        result = (result * 31) + this.clones.hashCode();
        result = (result * 31) + (this.error != null ? this.error.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        boolean success = this.success;
        int count = this.count;
        List<CloneListItemDto> clones = this.clones;
        String error = this.error;
        StringBuilder sb = new StringBuilder("CloneListResponse(success=");
        sb.append(success);
        sb.append(", count=");
        sb.append(count);
        sb.append(", clones=");
        sb.append(clones);
        sb.append(", error=");
        sb.append(error);
        sb.append(")");
        return sb.toString();
    }
}
