/*
 * Holds an immutable set of eight on/off options that are compared and hashed by value, so two
 * configs with the same flags behave as interchangeable keys in sets and maps. The no-argument
 * constructor switches every option off. The full constructor takes the flags in the same order as
 * the fields are declared.
 */
package app.clone.dto;

public final class AnonymousConfigDto {
    private final boolean fakeCrash;

    private final boolean blockNotifications;

    private final boolean hideFromRecents;
    private final boolean disableScreenshots;

    private final boolean spoofDeviceId;

    private final boolean randomizeFingerprint;

    private final boolean hideLauncherIcon;
    private final boolean disguiseIcon;

    // All options default to off
    public AnonymousConfigDto() {
        // Delegates to the full constructor; all eight parameters are booleans, so a swapped
        // argument would still compile and silently set the wrong option.
        this(false, false, false, false, false, false, false, false);
    }

    public AnonymousConfigDto(boolean fakeCrash, boolean blockNotifications, boolean hideFromRecents,
            boolean disableScreenshots, boolean spoofDeviceId, boolean randomizeFingerprint,
            boolean hideLauncherIcon, boolean disguiseIcon) {
        this.fakeCrash = fakeCrash;
        this.blockNotifications = blockNotifications;
        this.hideFromRecents = hideFromRecents;
        this.disableScreenshots = disableScreenshots;
        this.spoofDeviceId = spoofDeviceId;
        this.randomizeFingerprint = randomizeFingerprint;
        this.hideLauncherIcon = hideLauncherIcon;
        this.disguiseIcon = disguiseIcon;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnonymousConfigDto)) {
            return false;
        }
        AnonymousConfigDto other = (AnonymousConfigDto) o;
        // Flags are compared in declaration order, and the first difference ends the check.
        if (fakeCrash != other.fakeCrash) {
            return false;
        }
        if (blockNotifications != other.blockNotifications) {
            return false;
        }
        if (hideFromRecents != other.hideFromRecents) {
            return false;
        }
        if (disableScreenshots != other.disableScreenshots) {
            return false;
        }
        if (spoofDeviceId != other.spoofDeviceId) {
            return false;
        }
        if (randomizeFingerprint != other.randomizeFingerprint) {
            return false;
        }
        if (hideLauncherIcon != other.hideLauncherIcon) {
            return false;
        }
        return disguiseIcon == other.disguiseIcon;
    }

    @Override
    public final int hashCode() {
        // Each flag maps to 1231 for true and 1237 for false, the values Boolean.hashCode uses,
        // and flags are folded with factor 31. With every flag false the fold starts at 1237, then
        // 1237*31+1237 = 39584, and so on for six more flags; int overflow simply wraps, which is
        // harmless for a hash.
        return (((((((fakeCrash ? 1231 : 1237) * 31 + (blockNotifications ? 1231 : 1237)) * 31
                + (hideFromRecents ? 1231 : 1237)) * 31 + (disableScreenshots ? 1231 : 1237)) * 31
                + (spoofDeviceId ? 1231 : 1237)) * 31 + (randomizeFingerprint ? 1231 : 1237)) * 31
                + (hideLauncherIcon ? 1231 : 1237)) * 31 + (disguiseIcon ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Names every flag, for example AnonymousConfigDto(fakeCrash=false, ...). Any field added
        // to the class must also be added here and to equals and hashCode, or the three will
        // disagree.
        return "AnonymousConfigDto(fakeCrash=" + fakeCrash + ", blockNotifications=" + blockNotifications
                + ", hideFromRecents=" + hideFromRecents + ", disableScreenshots=" + disableScreenshots
                + ", spoofDeviceId=" + spoofDeviceId + ", randomizeFingerprint=" + randomizeFingerprint
                + ", hideLauncherIcon=" + hideLauncherIcon + ", disguiseIcon=" + disguiseIcon + ")";
    }
}
