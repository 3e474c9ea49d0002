/*
 * Immutable set of five icon-related boolean flags. Instances are built either all false through
 * the no-argument constructor or with each flag given explicitly. No getters are declared, so the
 * flags are read only by toString, hashCode and equals.
 */
package app.clone.dto;

public final class IconConfigDto {
    private final boolean customIcon;
    private final boolean customLabel;
    private final boolean disguiseIcon;
    private final boolean badgeIcon;
    private final boolean iconTint;

    /**
     * Delegates to the full constructor so that every flag starts false.
     */
    public IconConfigDto() {
        this(false, false, false, false, false);
    }

    public IconConfigDto(boolean customIcon, boolean customLabel, boolean disguiseIcon, boolean badgeIcon, boolean iconTint) {
        this.customIcon = customIcon;
        this.customLabel = customLabel;
        this.disguiseIcon = disguiseIcon;
        this.badgeIcon = badgeIcon;
        this.iconTint = iconTint;
    }

    public String toString() {
        return "IconConfigDto(customIcon=" + this.customIcon + ", customLabel=" + this.customLabel + ", disguiseIcon=" + this.disguiseIcon + ", badgeIcon=" + this.badgeIcon + ", iconTint=" + this.iconTint + ")";
    }

    public int hashCode() {
        // Each flag adds 1231 when true and 1237 when false. With all five false the hash is
        // 1237*31+1237 = 39584, then 1228341, then 38079808, then 1180475285. That stays below
        // Integer.MAX_VALUE, so it does not overflow.
        return ((((((((this.customIcon ? 1231 : 1237) * 31) + (this.customLabel ? 1231 : 1237)) * 31) + (this.disguiseIcon ? 1231 : 1237)) * 31) + (this.badgeIcon ? 1231 : 1237)) * 31) + (this.iconTint ? 1231 : 1237);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconConfigDto)) {
            return false;
        }
        IconConfigDto iconConfigDto = (IconConfigDto) obj;
        return this.customIcon == iconConfigDto.customIcon && this.customLabel == iconConfigDto.customLabel && this.disguiseIcon == iconConfigDto.disguiseIcon && this.badgeIcon == iconConfigDto.badgeIcon && this.iconTint == iconConfigDto.iconTint;
    }
}
