/*
 * Builds and loads the Android keystore on each call, as a function that AppLockManager hands to
 * lazy.
 */
package app.applock

import java.security.KeyStore

internal object KeyStoreProvider : () -> KeyStore {
    override fun invoke(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        // A KeyStore must be loaded before it can be used, and the Android one takes no input
        // stream.
        load(null)
    }
}
