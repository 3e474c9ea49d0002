package app.clone.protection;

/**
 * The protections AppProtectionDetector finds in an APK or its installed package.
 */
public enum ProtectionType {
    PAIRIP,
    DEXGUARD,
    PLAY_INTEGRITY,
    UNKNOWN_NATIVE,
    ANTI_CLONE,
    GOOGLE_SYSTEM
}
