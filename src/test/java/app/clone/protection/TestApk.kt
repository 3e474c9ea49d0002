/*
 * Writes the manifest as binary XML through AxmlWriter, with the permission, its use and the
 * provider authority all built from the given package name so the patcher test can check each
 * moves with a rename. The manifest is then zipped with a PNG icon into an unsigned APK in the
 * given directory. icon reads that same entry back from any APK, original or processed, so tests
 * can compare pixels.
 */
package app.clone.protection

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import pxb.android.axml.AxmlWriter
import pxb.android.axml.NodeVisitor
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * A minimal APK for the cloning tests, one that PackageManager can read: a manifest with a permission of
 * its own that it uses, a provider and a launcher activity, and a white launcher icon.
 */
object TestApk {
    /**
     * Shared by make and icon, so a processed APK must keep its icon at this path for icon to find
     * it.
     */
    const val ICON = "res/mipmap-mdpi-v4/ic_launcher.png"
    private const val ANDROID = "http://schemas.android.com/apk/res/android"
    /**
     * Passed as the resource id of every android:name attribute below.
     */
    private const val NAME = 0x01010003

    fun make(dir: File, packageName: String, label: String): File {
        val manifest = AxmlWriter()
        manifest.ns("android", ANDROID, 0)
        val root = manifest.child(null, "manifest")
        // The package attribute carries no namespace, unlike the android: attributes.
        root.attr(null, "package", 0, NodeVisitor.TYPE_STRING, packageName)
        root.child(null, "uses-sdk").attr(ANDROID, "minSdkVersion", 0x0101020c, NodeVisitor.TYPE_FIRST_INT, 24)
        root.child(null, "permission").attr(ANDROID, "name", NAME, NodeVisitor.TYPE_STRING, "$packageName.permission.DATA")
        root.child(null, "uses-permission").attr(ANDROID, "name", NAME, NodeVisitor.TYPE_STRING, "$packageName.permission.DATA")
        val application = root.child(null, "application")
        application.attr(ANDROID, "label", 0x01010001, NodeVisitor.TYPE_STRING, label)
        val provider = application.child(null, "provider")
        provider.attr(ANDROID, "name", NAME, NodeVisitor.TYPE_STRING, ".DataProvider")
        provider.attr(ANDROID, "authorities", 0x01010018, NodeVisitor.TYPE_STRING, "$packageName.data")
        val activity = application.child(null, "activity")
        activity.attr(ANDROID, "name", NAME, NodeVisitor.TYPE_STRING, ".MainActivity")
        activity.attr(ANDROID, "exported", 0x01010010, NodeVisitor.TYPE_INT_BOOLEAN, -1)
        val filter = activity.child(null, "intent-filter")
        filter.child(null, "action").attr(ANDROID, "name", NAME, NodeVisitor.TYPE_STRING, "android.intent.action.MAIN")
        filter.child(null, "category").attr(ANDROID, "name", NAME, NodeVisitor.TYPE_STRING, "android.intent.category.LAUNCHER")
        // Named by the lowercased label, so "Tiny" gives tiny.apk and a second call with the same
        // label overwrites it.
        val apk = File(dir, "${label.lowercase()}.apk")
        ZipOutputStream(apk.outputStream()).use {
            it.putNextEntry(ZipEntry("AndroidManifest.xml"))
            it.write(manifest.toByteArray())
            it.closeEntry()
            it.putNextEntry(ZipEntry(ICON))
            // A 48×48 opaque white bitmap, stored as PNG at quality 100.
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.closeEntry()
        }
        return apk
    }

    /**
     * The bitmap is decoded inside use, before the zip closes; an APK without this entry makes the
     * read fail.
     */
    fun icon(apk: File): Bitmap = ZipFile(apk).use { zip -> BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry(ICON))) }
}
