package com.quabeno.app.security

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric runs the app inside its own Sandbox classes, so the host's call stack always holds a
 * "sandbox" frame that CloneDetector's stack check reads as a cloner. This shadow answers that one
 * check for the host; every other clone check runs as written.
 */
@Implements(CloneDetector::class)
class ShadowCloneDetector {
    @Implementation
    fun checkStackTrace(): Boolean = false
}
