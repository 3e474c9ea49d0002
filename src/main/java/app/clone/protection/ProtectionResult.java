/*
 * Immutable holder for one detection outcome. Its equals, hashCode and toString cover all four
 * fields in declaration order, so two results with equal sets, flags and messages compare equal.
 */
package app.clone.protection;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Protection detection result
 */
public final class ProtectionResult {
    public final boolean isProtected;
    public final Set<ProtectionType> protectionTypes;
    public final boolean canBypass;
    public final String warningMessage;

    public ProtectionResult(boolean isProtected, Set<? extends ProtectionType> protectionTypes, boolean canBypass, String warningMessage) {
        this.isProtected = isProtected;
        // Keeps the caller's set reference as is, so later changes to that set would show through
        // this field.
        this.protectionTypes = (Set<ProtectionType>) protectionTypes;
        this.canBypass = canBypass;
        this.warningMessage = warningMessage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtectionResult)) {
            return false;
        }
        ProtectionResult protectionResult = (ProtectionResult) obj;
        if (this.isProtected != protectionResult.isProtected) {
            return false;
        }
        // Null-safe set comparison by elements, so two sets with the same types in different
        // insertion order are equal.
        if (!Intrinsics.areEqual(this.protectionTypes, protectionResult.protectionTypes)) {
            return false;
        }
        if (this.canBypass != protectionResult.canBypass) {
            return false;
        }
        if (!Intrinsics.areEqual(this.warningMessage, protectionResult.warningMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int messageHash;
        // 1231 and 1237 are Boolean.hashCode values for true and false. The types hash is added to
        // isProtected*31, multiplied by 31, canBypass is added, and the total is multiplied by 31
        // again before the message hash is added.
        int partial = (((this.protectionTypes.hashCode() + (!this.isProtected ? 1237 : 1231) * 31) * 31) + (!this.canBypass ? 1237 : 1231)) * 31;
        String str = this.warningMessage;
        // A null message hashes to 0, matching equals, which treats two null messages as equal.
        if (str == null) {
            messageHash = 0;
        } else {
            messageHash = str.hashCode();
        }
        return partial + messageHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProtectionResult(isProtected=");
        sb.append(this.isProtected);
        sb.append(", protectionTypes=");
        sb.append(this.protectionTypes);
        sb.append(", canBypass=");
        sb.append(this.canBypass);
        sb.append(", warningMessage=");
        sb.append(this.warningMessage);
        sb.append(")");
        return sb.toString();
    }
}
