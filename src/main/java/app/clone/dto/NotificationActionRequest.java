/*
 * Holds a single user id, and equality and hash depend on that id alone: a null id hashes to 0 and
 * equals only another instance whose id is also null.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationActionRequest {
    private java.lang.String userId;
    
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationActionRequest)) {
            return false;
        }
        NotificationActionRequest request = (NotificationActionRequest) other;
        if (!Intrinsics.areEqual(userId, request.userId)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
    
    @Override
    public java.lang.String toString() {
        return "NotificationActionRequest(userId=" + userId + ")";
    }
}
