package com.quabeno.app.domain.model

/** What the session manager reports when the stored session no longer holds on the server. */
sealed class SessionEvent {
    /** The server no longer accepts the stored token. */
    data object Expired : SessionEvent()

    /** The server revoked this device's session, e.g. the device was removed from the account. */
    data object Invalidated : SessionEvent()
}
