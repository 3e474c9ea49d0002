/*
 * Holds a user account record: id, email, name, creation time, a banned marker, an email-verified
 * flag and a referral code. Gson's SerializedName maps the snake_case JSON keys created_at and
 * is_banned onto camelCase fields, while isEmailVerified keeps its own name as its key. Every
 * field is a nullable reference type, so equals, hashCode and toString handle null for each of the
 * seven.
 */
package app.clone.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UserDto {
    /**
     * The JSON key for this field is created_at, not the field's own name.
     */
    @SerializedName("created_at")
    private Long createdAt;
    private String email;
    private String id;

    /**
     * Kept as a nullable Integer; this class attaches no meaning to particular values.
     */
    @SerializedName("is_banned")
    private Integer isBanned;

    /**
     * Boxed Boolean, so an absent flag stays null, which equals and hashCode treat as distinct
     * from false.
     */
    @SerializedName("isEmailVerified")
    private Boolean isEmailVerified;
    private String name;
    private String referralCode;

    public final Long getCreatedAt() {
        return this.createdAt;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getReferralCode() {
        return this.referralCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserDto)) {
            return false;
        }
        UserDto userDto = (UserDto) other;
        if (!Intrinsics.areEqual(this.id, userDto.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, userDto.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, userDto.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, userDto.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isBanned, userDto.isBanned)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isEmailVerified, userDto.isEmailVerified)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referralCode, userDto.referralCode)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the boxed value. Unboxing a null result into a boolean throws NullPointerException,
     * so callers must handle null first.
     */
    public final Boolean getIsEmailVerified() {
        return this.isEmailVerified;
    }

    @Override
    public final int hashCode() {
        // id and email are folded first as (idHash*31 + emailHash)*31, each counting 0 when null.
        // Each later field adds its hash, or 0, before the next *31, and referralCode is added
        // last without a multiply.
        int idEmailHash = (((this.id == null ? 0 : this.id.hashCode()) * 31) + (this.email == null ? 0 : this.email.hashCode())) * 31;
        String name = this.name;
        int lastHash = 0;
        int nameHash = (idEmailHash + (name == null ? 0 : name.hashCode())) * 31;
        Long createdAt = this.createdAt;
        int createdAtHash = (nameHash + (createdAt == null ? 0 : createdAt.hashCode())) * 31;
        Integer isBanned = this.isBanned;
        int isBannedHash = (createdAtHash + (isBanned == null ? 0 : isBanned.hashCode())) * 31;
        Boolean isEmailVerified = this.isEmailVerified;
        int isEmailVerifiedHash = (isBannedHash + (isEmailVerified == null ? 0 : isEmailVerified.hashCode())) * 31;
        String referralCode = this.referralCode;
        if (referralCode != null) {
            lastHash = referralCode.hashCode();
        }
        return isEmailVerifiedHash + lastHash;
    }

    @Override
    public final String toString() {
        String id = this.id;
        String email = this.email;
        String name = this.name;
        Long createdAt = this.createdAt;
        Integer isBanned = this.isBanned;
        Boolean isEmailVerified = this.isEmailVerified;
        String referralCode = this.referralCode;
        StringBuilder sb = new StringBuilder("UserDto(id=");
        sb.append(id);
        sb.append(", email=");
        sb.append(email);
        sb.append(", name=");
        sb.append(name);
        sb.append(", createdAt=");
        sb.append(createdAt);
        sb.append(", isBanned=");
        sb.append(isBanned);
        sb.append(", isEmailVerified=");
        sb.append(isEmailVerified);
        sb.append(", referralCode=");
        sb.append(referralCode);
        sb.append(')');
        return sb.toString();
    }
}
