/*
 * Immutable bundle of a clone's anonymous, icon and security settings, each a nullable nested DTO,
 * plus a shortcutCreated flag. The no-argument constructor delegates to the full one with all
 * three nested configs null and the flag false. equals and hashCode compare the nested objects
 * through those types' own equals and hashCode, so this class is only as consistent as they are.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class CloneConfigDto {
    private final AnonymousConfigDto anonymous;
    private final IconConfigDto icon;
    private final SecurityConfigDto security;
    private final boolean shortcutCreated;

    /**
     * Produces an instance equal to any other built as (null, null, null, false).
     */
    public CloneConfigDto() {
        this(null, null, null, false);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloneConfigDto)) {
            return false;
        }
        CloneConfigDto cloneConfigDto = (CloneConfigDto) other;
        if (!Intrinsics.areEqual(this.anonymous, cloneConfigDto.anonymous)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, cloneConfigDto.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.security, cloneConfigDto.security)) {
            return false;
        }
        // The primitive flag is checked last, matching its last place in hashCode.
        return this.shortcutCreated == cloneConfigDto.shortcutCreated;
    }

    @Override
    public final int hashCode() {
        AnonymousConfigDto anonymous = this.anonymous;
        int anonymousHash = (anonymous == null ? 0 : anonymous.hashCode()) * 31;
        IconConfigDto icon = this.icon;
        int iconHash = (anonymousHash + (icon == null ? 0 : icon.hashCode())) * 31;
        SecurityConfigDto security = this.security;
        // With every field at its default, the chain gives ((0*31+0)*31+0)*31+1237 = 1237.
        return ((iconHash + (security != null ? security.hashCode() : 0)) * 31) + (this.shortcutCreated ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        AnonymousConfigDto anonymous = this.anonymous;
        IconConfigDto icon = this.icon;
        SecurityConfigDto security = this.security;
        boolean shortcutCreated = this.shortcutCreated;
        StringBuilder sb = new StringBuilder();
        sb.append("CloneConfigDto(anonymous=");
        sb.append(anonymous);
        sb.append(", icon=");
        sb.append(icon);
        sb.append(", security=");
        sb.append(security);
        sb.append(", shortcutCreated=");
        sb.append(shortcutCreated);
        sb.append(')');
        return sb.toString();
    }

    public CloneConfigDto(AnonymousConfigDto anonymous, IconConfigDto icon, SecurityConfigDto security, boolean shortcutCreated) {
        this.anonymous = anonymous;
        this.icon = icon;
        this.security = security;
        this.shortcutCreated = shortcutCreated;
    }
}
