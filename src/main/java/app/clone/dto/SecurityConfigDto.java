/*
 * Holds one immutable flag saying whether app lock is enabled; the no-argument constructor sets it
 * to false.
 */
package app.clone.dto;

public final class SecurityConfigDto {
    private final boolean appLockEnabled;

    public SecurityConfigDto() {
        this(false);
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof SecurityConfigDto) && this.appLockEnabled == ((SecurityConfigDto) other).appLockEnabled;
        }
        return true;
    }

    public final int hashCode() {
        // Uses Boolean's hash values, 1231 for true and 1237 for false, so the two states always
        // hash differently.
        return this.appLockEnabled ? 1231 : 1237;
    }

    public final String toString() {
        return "SecurityConfigDto(appLockEnabled=" + this.appLockEnabled + ")";
    }

    public SecurityConfigDto(boolean appLockEnabled) {
        this.appLockEnabled = appLockEnabled;
    }
}
