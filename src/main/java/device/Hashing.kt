package device

import java.security.MessageDigest

/** Device fingerprints: SHA-256 of the components joined by "|", in hex. */
object Hashing {
    fun hash(components: List<String>): String =
        MessageDigest.getInstance("SHA-256").digest(components.joinToString("|").toByteArray())
            .joinToString("") { "%02x".format(it) }
}
