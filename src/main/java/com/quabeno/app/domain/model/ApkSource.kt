/*
 * Holds an APK's location and the package metadata parsed from it, and builds instances either by
 * copying a content URI into the app cache or by reading a local file in place. Both factories
 * parse the archive with PackageManager and point the parsed ApplicationInfo at the file path so
 * that the label and icon can be loaded from it. Both return failures as a Result instead of
 * throwing. Instances are passed on as Parcelables, with the field order fixed by writeToParcel
 * and the Parcel constructor; the icon is dropped on that path and comes back null.
 */
package com.quabeno.app.domain.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.cloneconfig.listeners.SdkCompat
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An APK file together with the package metadata read from it.
 * The icon is not written to a parcel.
 */
data class ApkSource(
    val uri: Uri,
    val filePath: String?,
    val packageName: String,
    val label: String,
    val versionName: String,
    val versionCode: Long,
    val fileSize: Long,
    val icon: Drawable? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a parcel is read by
     * position and not by name; the non-null assertions throw if the URI or a required string is
     * missing, and icon takes its null default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ApkSource::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        // filePath may be null and is written as such; the constructor reads it back with
        // readString and no assertion.
        parcel.writeString(filePath)
        parcel.writeString(packageName)
        parcel.writeString(label)
        parcel.writeString(versionName)
        parcel.writeLong(versionCode)
        parcel.writeLong(fileSize)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApkSource> = object : Parcelable.Creator<ApkSource> {
            override fun createFromParcel(parcel: Parcel): ApkSource {
                return ApkSource(parcel)
            }

            override fun newArray(size: Int): Array<ApkSource?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies the content behind [uri] into a file in the cache directory
         * and builds an [ApkSource] from that copy.
         */
        suspend fun fromUri(context: Context, uri: Uri): Result<ApkSource> = withContext(Dispatchers.IO) {
            // runCatching turns any thrown exception, including the two IllegalArgumentExceptions
            // below, into a failed Result.
            runCatching {
                val resolver = context.contentResolver
                val pm = context.packageManager

                val cacheDir = context.cacheDir
                // The name embeds the current time in milliseconds, so each import writes to a new
                // temp_<millis>.apk file in the cache directory.
                val cacheFile = File(cacheDir, "temp_${System.currentTimeMillis()}.apk")
                
                // If openInputStream returns null, the elvis throws; use closes both streams even
                // when the copy fails.
                resolver.openInputStream(uri)?.use { input ->
                    cacheFile.outputStream().use { output ->
                        input.copyTo(output, bufferSize = DEFAULT_BUFFER_SIZE)
                    }
                } ?: throw IllegalArgumentException("Cannot open APK file")

                val filePath = cacheFile.absolutePath
                // From API 33 the flags overload is called; older releases use the int overload
                // with no flags.
                val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pm.getPackageArchiveInfo(filePath, SdkCompat.createPackageInfoFlags())
                } else {
                    @Suppress("DEPRECATION")
                    pm.getPackageArchiveInfo(filePath, 0)
                } ?: throw IllegalArgumentException("Invalid APK file")

                // A parsed archive has no install location, so sourceDir and publicSourceDir are
                // set to the file; loadLabel and loadIcon below then read resources from it.
                pi.applicationInfo?.let { info ->
                    info.sourceDir = filePath
                    info.publicSourceDir = filePath
                }

                // Falls back to "Unknown" when the archive yields no ApplicationInfo or no label.
                val label = pi.applicationInfo?.loadLabel(pm)?.toString() ?: "Unknown"
                val icon = pi.applicationInfo?.loadIcon(pm)

                // From API 28 longVersionCode is read; earlier releases only have the int
                // versionCode, which is widened.
                val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pi.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    pi.versionCode.toLong()
                }

                // uri keeps the caller's original URI while filePath and fileSize describe the
                // cached copy.
                ApkSource(
                    uri = uri,
                    filePath = filePath,
                    packageName = pi.packageName,
                    label = label,
                    versionName = pi.versionName ?: "1.0",
                    versionCode = versionCode,
                    fileSize = cacheFile.length(),
                    icon = icon
                )
            }
        }

        /**
         * Build an [ApkSource] from a local file.
         */
        fun fromFile(context: Context, file: File): Result<ApkSource> = runCatching {
            // Unlike fromUri, this reads the file in place with no copy and no dispatcher switch,
            // so it runs on the calling thread.
            val pm = context.packageManager
            val filePath = file.absolutePath
            val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageArchiveInfo(filePath, SdkCompat.createPackageInfoFlags())
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageArchiveInfo(filePath, 0)
            } ?: throw IllegalArgumentException("Invalid APK file")

            pi.applicationInfo?.let { info ->
                info.sourceDir = filePath
                info.publicSourceDir = filePath
            }

            val label = pi.applicationInfo?.loadLabel(pm)?.toString() ?: "Unknown"
            val icon = pi.applicationInfo?.loadIcon(pm)

            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                pi.versionCode.toLong()
            }
            // A file URI built from the same file, so here uri and filePath name the same
            // location.
            val uri = Uri.fromFile(file)
            ApkSource(
                uri = uri,
                filePath = filePath,
                packageName = pi.packageName,
                label = label,
                versionName = pi.versionName ?: "1.0",
                versionCode = versionCode,
                fileSize = file.length(),
                icon = icon
            )
        }
    }
}
