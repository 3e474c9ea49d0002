package app.clone.protection

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.reandroid.arsc.chunk.xml.AndroidManifestBlock
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** A minimal APK for the cloning tests: a manifest with a launcher activity, and a white launcher icon. */
object TestApk {
    const val ICON = "res/mipmap-mdpi-v4/ic_launcher.png"
    private const val NAME = 0x01010003

    fun make(dir: File, packageName: String, label: String): File {
        val manifest = AndroidManifestBlock.empty()
        manifest.packageName = packageName
        manifest.setMinSdkVersion(24)
        manifest.getOrCreateApplicationElement()
        manifest.setApplicationLabel(label)
        val activity = manifest.applicationElement.newElement("activity")
        activity.getOrCreateAndroidAttribute("name", NAME).setValueAsString(".MainActivity")
        activity.newElement("intent-filter").newElement("category").getOrCreateAndroidAttribute("name", NAME)
            .setValueAsString("android.intent.category.LAUNCHER")
        manifest.refreshFull()
        val apk = File(dir, "${label.lowercase()}.apk")
        ZipOutputStream(apk.outputStream()).use {
            it.putNextEntry(ZipEntry("AndroidManifest.xml"))
            it.write(manifest.bytes)
            it.closeEntry()
            it.putNextEntry(ZipEntry(ICON))
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.closeEntry()
        }
        return apk
    }

    fun icon(apk: File): Bitmap = ZipFile(apk).use { zip -> BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry(ICON))) }
}
