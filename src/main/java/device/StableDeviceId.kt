package device

import android.media.MediaDrm
import java.util.UUID

/** The Widevine device id, which survives a reinstall; null where the device has no Widevine. */
object StableDeviceId {
    private val WIDEVINE_UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)

    fun getWidevineId(): String? = try {
        val drm = MediaDrm(WIDEVINE_UUID)
        try {
            drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID).joinToString("") { "%02x".format(it) }
        } finally {
            drm.close()
        }
    } catch (e: Throwable) {
        null
    }
}
