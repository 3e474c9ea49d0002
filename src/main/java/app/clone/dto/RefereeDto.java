/*
 * Email and name of a referred user, both starting null and read through getters; equality and
 * hash use the two strings and treat null as a value.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class RefereeDto {
    /**
     * Both final fields are set to null at declaration, and the constructor assigns nothing else.
     */
    private final java.lang.String email = null;
    private final java.lang.String name = null;
    
    public RefereeDto() {
        super();
    }
    
    public final java.lang.String getEmail() {
        return email;
    }
    
    public final java.lang.String getName() {
        return name;
    }
    
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RefereeDto)) {
            return false;
        }
        RefereeDto referee = (RefereeDto) other;
        if (!Intrinsics.areEqual(email, referee.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, referee.name)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Email's hash (0 when null) times 31, plus name's hash (0 when null); with both fields
        // null the result is 0.
        int result = (email == null ? 0 : email.hashCode()) * 31;
        return result + (name != null ? name.hashCode() : 0);
    }
    
    @Override
    public java.lang.String toString() {
        return "RefereeDto(email=" + email + ", name=" + name + ")";
    }
}
