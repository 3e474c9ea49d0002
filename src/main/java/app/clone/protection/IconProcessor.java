/*
 * Rewrites the launcher images inside an APK and writes the result to a new APK. It can tint,
 * rotate, flip, swap in a custom picture and draw a badge, or it can replace every icon with a
 * bundled drawable. Both rewriting paths first call findLauncherIcons to pick entry names, by
 * resource folder and file name or, failing that, by square pixel size. They then stream every
 * source entry into a ZipOutputStream, re-encoding only the picked images and passing the rest
 * through copyZipEntry. Per-image work flows from processIconBytes to applyTransforms to
 * applyBadge and its draw helpers. Each public entry point returns either the output File or a
 * kotlin Result failure object.
 */
package app.clone.protection;

import kotlin.collections.CollectionsKt;

import kotlin.collections.SetsKt;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableKt;

import kotlin.io.FilesKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.io.ByteStreamsKt;

import kotlin.Pair;

import kotlin.ResultKt;

import kotlin.Unit;

import app.result.WrappedRuntimeException;

import kotlin.io.CloseableKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.quabeno.app.domain.model.AnonymousOptions.DisguiseIconType;
import com.quabeno.app.domain.model.IconOptions;
import com.quabeno.app.domain.model.IconOptions.BadgeType;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class IconProcessor {

    private static final String TAG = "IconProcessor";

    // Standard launcher icon folders
    public static final List<String> ICON_DIRECTORIES = CollectionsKt.listOf(new String[]{"res/mipmap-xxxhdpi-v4/", "res/mipmap-xxhdpi-v4/", "res/mipmap-xhdpi-v4/", "res/mipmap-hdpi-v4/", "res/mipmap-mdpi-v4/", "res/drawable-xxxhdpi-v4/", "res/drawable-xxhdpi-v4/", "res/drawable-xhdpi-v4/", "res/drawable-hdpi-v4/", "res/drawable-mdpi-v4/"});

    public static final List<String> ICON_FILE_NAMES = CollectionsKt.listOf(new String[]{"ic_launcher.png", "ic_launcher_foreground.png", "ic_launcher_round.png", "app_icon.png", "icon.png"});

    /**
     * Needed only by replaceWithDisguise, which resolves its drawable through it; the static
     * methods work without an instance.
     */
    public final Context context;

    public IconProcessor(Context context) {
        this.context = context;
    }

    /**
     * Result of adaptive icon analysis
     */
    public static final class AdaptiveIconInfo {
        /**
         * Set when an XML file whose name starts with ic_launcher sits in a res/mipmap-anydpi
         * folder.
         */
        public final boolean hasAdaptiveIcons;
        /**
         * Set when an XML drawable whose name contains launcher_foreground exists; such a
         * foreground is not a PNG/WEBP bitmap, so it never enters the re-encoding pipeline.
         */
        public final boolean hasVectorForeground;

        /**
         * Defaults both flags to false, the same value analyzeAdaptiveIcons reports when nothing
         * matches or the archive cannot be read.
         */
        public AdaptiveIconInfo() {
            this(false, false);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof AdaptiveIconInfo)) return false;

            AdaptiveIconInfo other = (AdaptiveIconInfo) obj;
            if (this.hasAdaptiveIcons != other.hasAdaptiveIcons) return false;
            return this.hasVectorForeground == other.hasVectorForeground;
        }

        @Override
        public int hashCode() {
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false, combined
            // with the usual 31 multiplier, so two instances with the same flags hash equally, as
            // equals requires.
            return (this.hasAdaptiveIcons ? 1231 : 1237) * 31 + (this.hasVectorForeground ? 1231 : 1237);
        }

        @Override
        public String toString() {
            return "AdaptiveIconInfo(hasAdaptiveIcons=" + this.hasAdaptiveIcons + ", hasVectorForeground=" + this.hasVectorForeground + ")";
        }

        public AdaptiveIconInfo(boolean hasAdaptiveIcons, boolean hasVectorForeground) {
            this.hasAdaptiveIcons = hasAdaptiveIcons;
            this.hasVectorForeground = hasVectorForeground;
        }
    }

    /**
     * Process all app icons inside an APK file.
     * Traverses the APK's resource directories and applies transformations to each icon.
     *
     * @param sourceApk Input APK file
     * @param outputFile Output processed APK file
     * @param iconOptions Icon transformation options to apply
     * @return Processed APK file, or a failure result on error
     */
    public static Serializable processIconsInApk(File sourceApk, File outputFile, IconOptions iconOptions) {
        // First it bails out with a plain copy when no option would change a pixel. Otherwise it
        // collects icon names, rebuilds the archive entry by entry and turns any Exception into a
        // failure value instead of throwing it, so the caller receives the cause inside the
        // returned object.
        Throwable error;
        Intrinsics.checkNotNullParameter(sourceApk, "sourceApk");
        Intrinsics.checkNotNullParameter(iconOptions, "iconOptions");

        // The result is either the output File or the failure object from ResultKt.createFailure, both
        // typed as Serializable. Callers must check which one they got.
        Object output = outputFile;
        try {
            Log.d(TAG, "Processing APK icons...");
            Log.d(TAG, "  Color tint: " + iconOptions.getIconColorTint());
            Log.d(TAG, "  Rotation: " + iconOptions.getIconRotation());
            Log.d(TAG, "  Flip H: " + iconOptions.getFlipHorizontal() + ", V: " + iconOptions.getFlipVertical());

            // If no transformations needed, just copy the APK
            if (iconOptions.getIconColorTint() == null && iconOptions.getIconRotation() == 0
                    && !iconOptions.getFlipHorizontal() && !iconOptions.getFlipVertical()
                    && iconOptions.getCustomIconPath() == null
                    && iconOptions.getBadgeType() == BadgeType.NONE) {
                Log.d(TAG, "No icon processing needed, copying APK as-is");
                // With every option at its neutral value (no tint, zero rotation, no flips, no
                // custom path, BadgeType.NONE) the source is copied byte for byte, replacing any
                // existing output and keeping all entries, signature files included.
                FilesKt.copyTo(sourceApk, outputFile, true, 8192);
                return outputFile;
            }

            // First, identify all PNG/WEBP files that might be launcher icons
            // We use both directory-based and dimension-based detection
            Set iconEntries = findLauncherIcons(sourceApk);
            Log.d(TAG, "Found " + iconEntries.size() + " icon entries to process");

            // The analysis is only logged; it does not narrow iconEntries, so legacy PNG/WEBP
            // icons are processed whether or not adaptive icons exist.
            AdaptiveIconInfo iconInfo = analyzeAdaptiveIcons(sourceApk);
            boolean hasVectorForeground = iconInfo.hasVectorForeground;

            Log.d(TAG, "Adaptive icon analysis: hasAdaptive=" + iconInfo.hasAdaptiveIcons + ", hasVectorForeground=" + hasVectorForeground);

            // An empty set means neither the folder/name pass nor the size pass found anything, so
            // the unchanged copy is the only possible outcome.
            if (iconEntries.isEmpty()) {
                Log.w(TAG, "No icon entries found, copying APK as-is");
                FilesKt.copyTo(sourceApk, outputFile, true, 8192);
                return outputFile;
            }

            // If app only uses adaptive icons with vector foregrounds, we can only transform legacy PNG icons
            if (iconInfo.hasAdaptiveIcons && hasVectorForeground) {
                Log.w(TAG, "App uses adaptive icons with vector foreground - transformations limited to legacy PNG icons");
                // We still process, but log the limitation
            }

            // Create a new APK with processed icons
            ZipFile zipFile = new ZipFile(sourceApk);
            try {
                // The FileOutputStream truncates an existing outputFile; writes go through an 8 KB
                // buffer.
                ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile), 8192));
                try {
                    Enumeration entries = zipFile.entries();
                    // One 8 KB buffer is reused by every copyZipEntry call for this archive, so
                    // the pass-through copies allocate nothing per entry.
                    byte[] buffer = new byte[8192];

                    // Entries are written in source order, so the output keeps the original layout
                    // apart from the dropped signature files and the re-encoded icons.
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        String entryName = entry.getName();

                        // Skip signature files
                        if (StringsKt.startsWith(entryName, "META-INF/", false) && isSignatureFile(entryName)) {
                            // JAR signature entries are dropped because rewritten icons would no
                            // longer match the digests they record; the rebuilt archive therefore
                            // carries no signature.
                            continue;
                        }

                        // An exact, case-sensitive name match against the set built by
                        // findLauncherIcons.
                        if (iconEntries.contains(entryName)) {
                            Log.d(TAG, "Processing icon: " + entryName);
                            InputStream entryInput = zipFile.getInputStream(entry);

                            byte[] originalBytes;
                            try {
                                // The whole image is read into memory because BitmapFactory needs
                                // the complete encoded bytes.
                                originalBytes = ByteStreamsKt.readBytes(entryInput);
                            } finally {
                                entryInput.close();
                            }

                            // The output encoding is chosen from the extension, ignoring case, so
                            // a WEBP entry stays WEBP under the same name.
                            boolean isWebp = StringsKt.endsWith(entryName, ".webp", true);

                            byte[] processedBytes = processIconBytes(originalBytes, iconOptions, isWebp);
                            // A null result (an undecodable image or a failure while drawing)
                            // falls back to copying the original entry untouched, so one bad image
                            // does not abort the archive.
                            if (processedBytes != null) {
                                ZipEntry newEntry = new ZipEntry(entryName);
                                // Every rewritten entry gets a zero timestamp so the output does
                                // not depend on when it was produced; copyZipEntry does the same.
                                newEntry.setTime(0L);
                                // Re-encoded icons are always deflated; for DEFLATED entries
                                // ZipOutputStream computes size and CRC itself, whereas STORED
                                // would require them up front.
                                newEntry.setMethod(ZipEntry.DEFLATED);
                                zos.putNextEntry(newEntry);
                                zos.write(processedBytes);
                                zos.closeEntry();
                                Log.d(TAG, "  Processed: " + originalBytes.length + " -> " + processedBytes.length + " bytes");
                            } else {
                                copyZipEntry(zipFile, zos, entry, buffer);
                            }
                        } else {
                            copyZipEntry(zipFile, zos, entry, buffer);
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable writeError) {
                    try {
                        // Rethrowing inside try/finally lets CloseableKt.closeFinally close the
                        // stream and attach any close failure to this throwable as a suppressed
                        // exception, the same behaviour as Kotlin's use block.
                        throw writeError;
                    } finally {
                        CloseableKt.closeFinally(zos, writeError);
                    }
                }
                // On the normal path, closing the output writes the ZIP central directory; the
                // archive is not readable until this runs.
                CloseableKt.closeFinally(zos, null);
            } catch (Throwable zipError) {
                try {
                    throw zipError;
                } finally {
                    CloseableKt.closeFinally(zipFile, zipError);
                }
            }
            // The input archive is closed only after the output, mirroring the nesting of the two
            // blocks.
            CloseableKt.closeFinally(zipFile, null);

            Log.d(TAG, "Icon processing complete. Output: " + outputFile.length() + " bytes");
            return outputFile;
        } catch (Exception e) {
            // Only Exception is caught, so an Error thrown during processing propagates instead of
            // becoming a failure value.
            error = e;
            Log.e(TAG, "Icon processing failed: " + error.getMessage(), error);
            output = ResultKt.createFailure(error);
            return (Serializable) output;
        }
    }

    /**
     * Only the part after the last slash is tested, so nested paths are judged by file name alone.
     * For example, META-INF/CERT.RSA gives CERT.RSA and matches, while META-INF/services/x gives x
     * and is kept. All suffix and prefix tests are case-sensitive.
     */
    public static boolean isSignatureFile(String fileName) {
        String baseName = StringsKt.substringAfterLast(fileName, "/", fileName);
        return StringsKt.endsWith(baseName, ".SF", false) || StringsKt.endsWith(baseName, ".RSA", false) || StringsKt.endsWith(baseName, ".DSA", false) || StringsKt.endsWith(baseName, ".EC", false) || Intrinsics.areEqual(baseName, "MANIFEST.MF") || StringsKt.startsWith(baseName, "SIG-", false) || StringsKt.startsWith(baseName, "CERT", false);
    }

    /**
     * Find launcher icon entries using directory-based and dimension-based detection.
     * 1. First scans for icons in standard Android resource folders
     * 2. If none found, falls back to dimension-based scanning
     */
    public static LinkedHashSet findLauncherIcons(File apkFile) throws IOException {
        // Makes up to two passes over the archive. The first accepts every PNG/WEBP under
        // res/mipmap- and only name-matched ones under drawable folders. The second runs only if
        // the first found nothing; it reopens the archive and accepts square images of icon-like
        // size. The LinkedHashSet keeps entry order and ignores duplicates. Failures in the first
        // pass propagate to the caller, while the second pass logs them and keeps what it
        // collected.
        LinkedHashSet iconEntries = new LinkedHashSet();

        // Counts every PNG/WEBP, including nine-patch and non-resource images; it is used only in
        // the log line.
        int total = 0;
        int mipmapCount = 0;
        boolean hasStandardFolders = false;

        ZipFile zipFile = new ZipFile(apkFile);
        try {
            Enumeration entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();

                // This suffix test is case-sensitive, unlike the fallback pass, which ignores
                // case.
                boolean isImage = StringsKt.endsWith(name, ".png", false) ||
                        StringsKt.endsWith(name, ".webp", false);

                if (isImage) {
                    total++;
                }

                // Nine-patch images (".9." in the name) are never treated as icons in either pass.
                if (!isImage || StringsKt.contains(name, ".9.", false)) {
                    continue;
                }

                // Check if in a mipmap folder
                if (StringsKt.startsWith(name, "res/mipmap-", false)) {
                    // Any image under a mipmap- folder is accepted whatever its name, e.g.
                    // res/mipmap-hdpi-v4/ic_launcher.png or res/mipmap-hdpi-v4/anything.webp.
                    mipmapCount++;
                    iconEntries.add(name);
                    Log.d(TAG, "Found mipmap icon: " + name);
                }
                // Also check drawable folders for launcher-like names
                else {
                    // Drawable images must sit under res/drawable- or res/drawable/ and also match
                    // a name pattern; images in other folders stop here and do not set
                    // hasStandardFolders.
                    if (!StringsKt.startsWith(name, "res/drawable-", false) && !StringsKt.startsWith(name, "res/drawable/", false)) {
                        continue;
                    }
                    String fileName = StringsKt.substringAfterLast(name, "/", name);
                    // The prefix tests ignore case, "icon.png" and "icon.webp" are case-sensitive
                    // substring tests, and the remaining substrings ignore case. For example,
                    // res/drawable-xhdpi/App_Icon_big.png matches through app_icon, while
                    // res/drawable/splash.png matches nothing.
                    boolean matchesIconPattern = StringsKt.startsWith(fileName, "ic_launcher", true) ||
                            StringsKt.startsWith(fileName, "ic_logo", true) ||
                            StringsKt.startsWith(fileName, "s_w", true) ||
                            StringsKt.startsWith(fileName, "whatsapp", true) ||
                            StringsKt.contains(fileName, "icon.png", false) ||
                            StringsKt.contains(fileName, "icon.webp", false) ||
                            StringsKt.contains(fileName, "launcher_foreground", true) ||
                            StringsKt.contains(fileName, "launcher_background", true) ||
                            StringsKt.contains(fileName, "logo_foreground", true) ||
                            StringsKt.contains(fileName, "logo_background", true) ||
                            StringsKt.contains(fileName, "app_icon", true);

                    if (matchesIconPattern) {
                        iconEntries.add(name);
                        Log.d(TAG, "Found drawable launcher icon: " + name);
                    }
                }
                // Reached for every non-nine-patch image in a mipmap or drawable folder, whether
                // or not its name matched, so the flag only chooses the fallback log message.
                hasStandardFolders = true;
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(zipFile, throwable);
            }
        }
        CloseableKt.closeFinally(zipFile, null);

        Log.d(TAG, "APK scan: " + total + " total images (PNG/WEBP), " + mipmapCount + " mipmap icons");
        Log.d(TAG, "Has standard resource folders: " + hasStandardFolders);
        Log.d(TAG, "Icons found in standard folders: " + iconEntries.size());

        // If no icons found in standard folders, try dimension-based detection
        if (iconEntries.isEmpty()) {
            // Both messages lead to the same dimension scan; only the wording differs.
            String fallbackMessage = hasStandardFolders
                    ? "Has standard folders but no matching icon names - trying dimension-based search"
                    : "No standard resource folders - trying dimension-based search";
            Log.d(TAG, fallbackMessage);

            // Results are collected separately and merged after the scan, so a failure part-way
            // through still contributes what was found before it.
            Set dimensionBasedIcons = new LinkedHashSet();

            // Standard Android icon sizes
            Set standardSizes = SetsKt.setOf(new Integer[]{48, 72, 96, 144, 192, 432, 512});

            Log.d(TAG, "findIconsFromManifest: Starting dimension-based scan of " + apkFile.getName());

            try {
                // A second, independent ZipFile; the one from the first pass is already closed at
                // this point.
                ZipFile zipFile2 = new ZipFile(apkFile);
                try {
                    Enumeration entries2 = zipFile2.entries();
                    int imagesChecked = 0;
                    int iconsFound = 0;
                    int skippedNonSquare = 0;
                    int skippedNotStandardSize = 0;

                    while (entries2.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries2.nextElement();
                        String name = entry.getName();

                        boolean isPng = StringsKt.endsWith(name, ".png", true);
                        boolean isWebp = StringsKt.endsWith(name, ".webp", true);

                        if (!isPng && !isWebp) {
                            continue;
                        }

                        boolean notNinePatch = !StringsKt.contains(name, ".9.", false);
                        if (!notNinePatch) {
                            continue;
                        }

                        // Only entries below res/ are eligible; images in assets or at the archive
                        // root are skipped.
                        if (!StringsKt.startsWith(name, "res/", false)) {
                            continue;
                        }

                        // Check if directly under res/ or in mipmap/drawable folder
                        boolean isDirectResFolder = false;
                        boolean isMipmapFolder = false;
                        boolean isDrawableFolder = false;

                        // Splitting on "/" gives the folder depth. res/icon.png gives 2 parts and
                        // res/mipmap-hdpi/a.png gives 3. res/drawable/a.png also gives 3, but
                        // parts[1] lacks the dash and is skipped, as is anything nested deeper.
                        List parts = StringsKt.split(name, new String[]{"/"}, false, 0);

                        isDirectResFolder = parts.size() == 2;
                        isMipmapFolder = parts.size() == 3 && StringsKt.startsWith(
                                (String) parts.get(1), "mipmap-", false);
                        isDrawableFolder = parts.size() == 3 && StringsKt.startsWith(
                                (String) parts.get(1), "drawable-", false);

                        if (!isDirectResFolder && !isMipmapFolder && !isDrawableFolder) {
                            continue;
                        }

                        // Counts only images that reach the size test, for the summary log.
                        imagesChecked++;

                        try {
                            int width;
                            int height;
                            boolean isStandardSize;

                            InputStream inputStream = zipFile2.getInputStream(entry);
                            byte[] imageBytes;
                            try {
                                imageBytes = ByteStreamsKt.readBytes(inputStream);
                            } finally {
                                inputStream.close();
                            }

                            // Null when BitmapFactory cannot read the header; such entries are
                            // skipped without touching any skip counter.
                            Pair dimensions = imageSize(imageBytes);
                            if (dimensions == null) {
                                continue;
                            }

                            width = ((Number) dimensions.getFirst()).intValue();
                            height = ((Number) dimensions.getSecond()).intValue();

                            // Keeps square images from 36 to 1024 pixels inclusive. A 48x72 image
                            // counts as non-square, while a 2048x2048 image counts as wrong size.
                            if (width != height || width < 36 || width > 1024) {
                                if (width != height) {
                                    skippedNonSquare++;
                                } else {
                                    skippedNotStandardSize++;
                                }
                                continue;
                            }

                            // Accepts either a listed size or any multiple of 12. For example, 192
                            // is listed, 120 passes because 120 % 12 == 0, and 100 fails both. Of
                            // the listed sizes only 512 is not a multiple of 12, so it is the one
                            // the set adds.
                            isStandardSize = standardSizes.contains(width) || (width % 12 == 0);

                            if (!isStandardSize) {
                                skippedNotStandardSize++;
                                // This counter also includes out-of-range squares, so fewer than
                                // five non-standard sizes are logged when those came first.
                                if (skippedNotStandardSize <= 5) {
                                    Log.d(TAG, "Skipped non-standard size: " + name + " (" + width + "x" + height + ")");
                                }
                                continue;
                            }

                            iconsFound++;
                            dimensionBasedIcons.add(name);
                            Log.d(TAG, "Found likely icon: " + name + " (" + width + "x" + height + ")");
                        } catch (Exception e) {
                            // A read or decode failure for one image is logged and the scan moves
                            // on to the next entry.
                            Log.w(TAG, "Failed to read image " + name + ": " + e.getMessage());
                        }
                    }

                    Log.d(TAG, "Dimension-based icon search SUMMARY:");
                    Log.d(TAG, "  - Checked: " + imagesChecked + " images");
                    Log.d(TAG, "  - Found icons: " + iconsFound);
                    Log.d(TAG, "  - Skipped (non-square): " + skippedNonSquare);
                    Log.d(TAG, "  - Skipped (wrong size): " + skippedNotStandardSize);
                } catch (Throwable scanError) {
                    try {
                        throw scanError;
                    } finally {
                        CloseableKt.closeFinally(zipFile2, scanError);
                    }
                }
                CloseableKt.closeFinally(zipFile2, null);
            } catch (Exception e) {
                // A failure to open or iterate the archive is logged; dimensionBasedIcons keeps
                // whatever was gathered before it.
                Log.e(TAG, "Failed to find icons via dimensions: " + e.getMessage(), e);
            }
            // Runs only when iconEntries is empty, so the result holds either first-pass names or
            // fallback names, never both.
            iconEntries.addAll(dimensionBasedIcons);
            Log.d(TAG, "Found " + dimensionBasedIcons.size() + " icons via dimension search");
        }

        Log.d(TAG, "Total launcher icons to process: " + iconEntries.size());
        return iconEntries;
    }

    /**
     * Get image dimensions from byte array
     */
    public static Pair imageSize(byte[] data) {
        // With inJustDecodeBounds set, BitmapFactory parses only the header and fills
        // outWidth/outHeight without allocating pixels. If either is not positive, as with
        // unreadable data, null is returned. A null array throws inside the try and also yields
        // null.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width > 0 && height > 0) {
                return new Pair(Integer.valueOf(width), Integer.valueOf(height));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Process individual icon bytes with transformations
     */
    public static byte[] processIconBytes(byte[] imageBytes, IconOptions options, boolean isWebp) {
        // Decodes the image, optionally swaps in the custom picture, transforms it, badges it and
        // encodes it again. It returns null rather than throwing, which processIconsInApk treats
        // as "copy the original".
        try {
            Bitmap originalBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            // Null means BitmapFactory could not decode the format, so the entry is left for the
            // caller to copy unchanged.
            if (originalBitmap == null) {
                return null;
            }

            Bitmap customIconBitmap = originalBitmap;
            // Replace with custom icon if specified
            if (options.getCustomIconPath() != null && new File(options.getCustomIconPath()).exists()) {
                // A custom path that is set but missing or undecodable leaves the original image
                // in place, and the remaining options still apply to it.
                Bitmap customBitmap = BitmapFactory.decodeFile(options.getCustomIconPath());
                if (customBitmap != null) {
                    // The custom picture is scaled to the size of the entry being replaced, so
                    // each density folder gets it at its own resolution, e.g. 192x192 in xxxhdpi
                    // and 48x48 in mdpi.
                    Bitmap scaledCustom = Bitmap.createScaledBitmap(customBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
                    Intrinsics.checkNotNullExpressionValue(scaledCustom, "createScaledBitmap(...)");
                    // The full-size decoded file is freed once the scaled copy exists; it is
                    // decoded again for every icon entry.
                    customBitmap.recycle();
                    customIconBitmap = scaledCustom;
                }
            }

            // Always runs, even with neutral transform options; then it is a plain redraw into a
            // new ARGB_8888 bitmap.
            Bitmap bitmapForBadge = applyTransforms(customIconBitmap, options);

            // Apply badges
            if (options.getBadgeType() != BadgeType.NONE) {
                bitmapForBadge = applyBadge(bitmapForBadge, options);
            }

            // Convert back to bytes
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG for .png entries; for .webp entries, lossless WEBP from API 30 and the older
            // WEBP format before that.
            Bitmap.CompressFormat format = isWebp
                ? (Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSLESS : Bitmap.CompressFormat.WEBP)
                : Bitmap.CompressFormat.PNG;
            // Quality is 100; the PNG encoder ignores the quality argument.
            bitmapForBadge.compress(format, 100, baos);

            bitmapForBadge.recycle();

            return baos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "Failed to process icon: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Apply color filters, rotation, and flips
     */
    public static Bitmap applyTransforms(Bitmap source, IconOptions options) {
        // Draws the source once onto a fresh transparent bitmap of the same size, using one Paint
        // for the colour filter and one Matrix for geometry, so tint and transforms happen in a
        // single pass.
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // Apply color filter
        if (options.getIconColorTint() != null) {
            // Each channel of the tint is scaled to 0..1; the tint's own alpha is ignored.
            int tintColor = options.getIconColorTint().intValue();
            float r = Color.red(tintColor) / 255f;
            float g = Color.green(tintColor) / 255f;
            float b = Color.blue(tintColor) / 255f;

            // Simple tint - multiply each channel
            float[] matrix = {
                    r, 0, 0, 0, 0,
                    0, g, 0, 0, 0,
                    0, 0, b, 0, 0,
                    0, 0, 0, 1, 0
            };
            // A row-major 4x5 matrix multiplies each RGB channel by the tint's channel and passes
            // alpha unchanged. For example, tint 0xFF808080 scales every channel by 128/255, about
            // 0.502, while 0xFFFF0000 keeps only red.
            ColorMatrix colorMatrix = new ColorMatrix(matrix);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }

        // Build transform matrix
        Matrix matrix = new Matrix();

        // Rotation
        if (options.getIconRotation() != 0) {
            // Rotation is around the centre. Because the output keeps width x height, corners
            // rotated outside that area are cut off, as happens for any angle that is not a
            // multiple of 90 on a square icon.
            matrix.postRotate(options.getIconRotation(), width / 2.0f, height / 2.0f);
        }

        // Flips
        if (options.getFlipHorizontal() || options.getFlipVertical()) {
            float scaleX = options.getFlipHorizontal() ? -1.0f : 1.0f;
            float scaleY = options.getFlipVertical() ? -1.0f : 1.0f;
            // postScale after postRotate applies the flip to the already rotated image, mirrored
            // about the same centre; a factor of -1 on an axis mirrors that axis.
            matrix.postScale(scaleX, scaleY, width / 2.0f, height / 2.0f);
        }

        // Geometry and tint are applied in this one draw; FILTER_BITMAP_FLAG smooths pixels
        // resampled by rotation.
        canvas.drawBitmap(source, matrix, paint);
        return result;
    }

    /**
     * Draw badge on icon
     */
    public static Bitmap applyBadge(Bitmap source, IconOptions options) {
        // Works on a mutable ARGB_8888 copy, draws one badge centred on the icon and returns the
        // copy, leaving the source bitmap as it was.
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);

        // The badge is 40% of the width but never below 16 pixels: a 192 px icon gives 76.8, and a
        // 32 px icon gives 12.8, which is raised to 16.
        float badgeSize = width * 0.4f;
        if (badgeSize < 16.0f) {
            badgeSize = 16.0f;
        }
        // The badge is centred on the icon, not placed in a corner.
        float badgeX = width / 2.0f;
        float badgeY = height / 2.0f;

        int badgeColor;
        Integer colorValue = options.getBadgeColor();
        if (colorValue != null) {
            int num = colorValue.intValue();
            badgeColor = num;
        } else {
            // Fallback colour used when no badge colour is set.
            badgeColor = -1754827;
        }

        // One Paint is shared by all helpers. Each sets the style and colour it needs before
        // drawing, so any new shape must set its own as well.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        switch (options.getBadgeType()) {
            case DOT:
                // The radius is 30% of badgeSize, so a 192 px icon gives 76.8 * 0.6 / 2 = 23.04
                // px.
                drawDotBadge(canvas, badgeX, badgeY, badgeSize * 0.6f / 2.0f, badgeColor, paint);
                break;
            case NEW:
                drawLabelBadge(canvas, badgeX, badgeY, badgeSize, "NEW", badgeColor, paint);
                break;
            case NUMBER:
                // The radius is half of badgeSize, 38.4 px for a 192 px icon, leaving room for the
                // number drawn on top.
                drawDotBadge(canvas, badgeX, badgeY, badgeSize / 2.0f, badgeColor, paint);
                String numText = options.getBadgeText();
                if (numText == null) {
                    numText = "1";
                }
                // The number is drawn over the circle; it defaults to "1" when no text is set.
                drawTextBadge(canvas, badgeX, badgeY, badgeSize, numText, paint);
                break;
            case CUSTOM:
                String customText = options.getBadgeText();
                String customText2 = "?";
                if (customText != null) {
                    // Keeps at most four characters; a null text gives "?".
                    customText2 = StringsKt.take(customText, 4);
                }
                // Up to two characters fit inside a circle, while three or four get a rounded
                // label. For example, "7" becomes a circle and "ABCDEF" becomes the label "ABCD".
                if (customText2.length() <= 2) {
                    drawDotBadge(canvas, badgeX, badgeY, badgeSize / 2.0f, badgeColor, paint);
                    drawTextBadge(canvas, badgeX, badgeY, badgeSize, customText2, paint);
                } else {
                    drawLabelBadge(canvas, badgeX, badgeY, badgeSize, customText2, badgeColor, paint);
                }
                break;
            case CLONE:
                drawDotBadge(canvas, badgeX, badgeY, badgeSize / 2.0f, badgeColor, paint);
                // For a 192 px icon, cloneIconSize is 26.88, rectSize is about 18.82, the offset
                // is 6.72 and the stroke is about 4.03.
                float cloneIconSize = badgeSize * 0.35f;
                paint.setColor(-1); // White
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(cloneIconSize * 0.15f);

                // Draw two overlapping rectangles (classic clone/copy symbol)
                float rectSize = cloneIconSize * 0.7f;
                // The two squares are shifted by this offset in opposite directions from the badge
                // centre, so they overlap diagonally.
                float offset = cloneIconSize * 0.25f;
                float left = badgeX - rectSize / 2.0f;
                float top = badgeY - rectSize / 2.0f;
                float right = badgeX + rectSize / 2.0f;
                float bottom = badgeY + rectSize / 2.0f;

                // Back rectangle (outline only)
                canvas.drawRect(left - offset, top - offset, right - offset, bottom - offset, paint);

                // Front rectangle (filled)
                paint.setStyle(Paint.Style.FILL);
                // The front square is drawn last, offset down-right and filled, so it covers part
                // of the outlined back square that is offset up-left.
                canvas.drawRect(left + offset, top + offset, right + offset, bottom + offset, paint);
                break;
            case STAR:
                drawDotBadge(canvas, badgeX, badgeY, badgeSize / 2.0f, badgeColor, paint);
                float starSize = badgeSize * 0.35f;
                paint.setColor(-1); // White
                paint.setStyle(Paint.Style.FILL);

                // Draw a 5-pointed star
                Path starPath = new Path();
                float outerRadius = starSize;
                // The inner points sit at 40% of the outer radius, which gives the star its depth.
                float innerRadius = starSize * 0.4f;
                // Ten vertices alternate between outer and inner radius every 36 degrees (π/5).
                // Starting at π/2 puts the first outer point straight up, and y is subtracted
                // because canvas y grows downward.
                for (int i = 0; i < 10; i++) {
                    float radius = (i % 2 == 0) ? outerRadius : innerRadius;
                    double angle = (i * Math.PI / 5) + Math.PI / 2;
                    float x = badgeX + (float)(radius * Math.cos(angle));
                    float y = badgeY - (float)(radius * Math.sin(angle));
                    if (i == 0) {
                        starPath.moveTo(x, y);
                    } else {
                        starPath.lineTo(x, y);
                    }
                }
                starPath.close();
                canvas.drawPath(starPath, paint);
                break;
            case HEART:
                drawDotBadge(canvas, badgeX, badgeY, badgeSize / 2.0f, badgeColor, paint);
                float heartSize = badgeSize * 0.35f;
                paint.setColor(-1); // White
                paint.setStyle(Paint.Style.FILL);

                // Draw a heart shape using Path
                Path heartPath = new Path();
                // The path starts at the heart's bottom tip, topBulge below the centre.
                float topBulge = heartSize * 0.3f;
                // Two cubic curves run up the left lobe to a dip at badgeY - 0.4 * heartSize, then
                // down the right lobe back to the tip; their control points mirror each other
                // about badgeX.
                heartPath.moveTo(badgeX, badgeY + topBulge);
                // Left bulge
                heartPath.cubicTo(badgeX - heartSize * 1.2f, badgeY - topBulge,
                                  badgeX - heartSize * 0.5f, badgeY - heartSize,
                                  badgeX, badgeY - heartSize * 0.4f);
                // Right bulge
                heartPath.cubicTo(badgeX + heartSize * 0.5f, badgeY - heartSize,
                                  badgeX + heartSize * 1.2f, badgeY - topBulge,
                                  badgeX, badgeY + topBulge);
                heartPath.close();
                canvas.drawPath(heartPath, paint);
                break;
            case NONE:
            default:
                // NONE draws nothing and returns an unbadged copy; processIconBytes calls this
                // method only for other types.
                break;
        }

        Intrinsics.checkNotNull(result);
        return result;
    }

    /**
     * A white circle 2 px larger is drawn first and the coloured one on top, leaving a 2 px white
     * ring. Paint is left in FILL style with the badge colour.
     */
    public static void drawDotBadge(Canvas canvas, float x, float y, float radius, int color, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1); // White border
        canvas.drawCircle(x, y, radius + 2.0f, paint);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * Text size is half of badgeSize (38.4 for badgeSize 76.8), centred horizontally on x. Adding
     * half the measured text height to y drops the baseline so the glyphs sit roughly centred. The
     * typeface and alignment set here stay on the shared Paint for later draws.
     */
    public static void drawTextBadge(Canvas canvas, float x, float y, float badgeSize, String text, Paint paint) {
        paint.setColor(-1); // White text
        paint.setTextSize(0.5f * badgeSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, x, (bounds.height() / 2.0f) + y, paint);
    }

    /**
     * The pill is sized to its text: measured at 40% of badgeSize and padded by 15% on each side.
     * A 192 px icon gives text size 30.72 and padding 11.52. The white border (2 px larger, corner
     * radius equal to padding) and the coloured fill (corner radius 12% of badgeSize) are drawn
     * before the text.
     */
    public static void drawLabelBadge(Canvas canvas, float x, float y, float badgeSize, String text, int bgColor, Paint paint) {
        paint.setTextSize(0.4f * badgeSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        float padding = badgeSize * 0.15f;
        float rectWidth = textBounds.width() + (2.0f * padding);
        float rectHeight = textBounds.height() + (2.0f * padding);

        RectF rect = new RectF(x - (rectWidth / 2.0f), y - (rectHeight / 2.0f), (rectWidth / 2.0f) + x, (rectHeight / 2.0f) + y);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1); // White border
        canvas.drawRoundRect(new RectF(rect.left - 2.0f, rect.top - 2.0f, rect.right + 2.0f, rect.bottom + 2.0f), padding, padding, paint);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, 0.12f * badgeSize, 0.12f * badgeSize, paint);

        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        // Uses the same baseline shift as drawTextBadge; the bounds were measured at the text size
        // set above, so they match what is drawn.
        canvas.drawText(text, x, (textBounds.height() / 2.0f) + y, paint);
    }

    /**
     * Replace all app icons with a disguise icon (calculator, clock, etc.)
     * This changes the visible icon while keeping functionality.
     *
     * @param sourceApk The APK to process
     * @param outputFile The output file for the modified APK
     * @param disguiseIconType The type of disguise icon to use
     * @return The output file on success, or failure Result
     */
    public Serializable replaceWithDisguise(File sourceApk, File outputFile, DisguiseIconType disguiseIconType) {
        // Each icon entry found by findLauncherIcons is replaced by the drawable rendered at that
        // entry's width; unlike processIconsInApk, there is no per-entry fallback to the original
        // bytes. Other entries pass through copyZipEntry, and any Exception becomes a Result
        // failure.
        Intrinsics.checkNotNullParameter(sourceApk, "sourceApk");
        Intrinsics.checkNotNullParameter(disguiseIconType, "disguiseIconType");

        Object output = outputFile;
        try {
            Log.d(TAG, "Processing APK icons with disguise: " + disguiseIconType.name());

            // Get the disguise drawable resource ID
            int disguiseDrawableId;
            // Each disguise type maps to a fixed drawable resource id of this app; any other enum
            // value throws.
            switch (disguiseIconType) {
                case CALCULATOR: disguiseDrawableId = 2131230898; break;
                case CLOCK: disguiseDrawableId = 2131230901; break;
                case CALENDAR: disguiseDrawableId = 2131230900; break;
                case WEATHER: disguiseDrawableId = 2131230909; break;
                case NOTES: disguiseDrawableId = 2131230906; break;
                case MUSIC: disguiseDrawableId = 2131230904; break;
                case FILES: disguiseDrawableId = 2131230903; break;
                case SETTINGS: disguiseDrawableId = 2131230908; break;
                default: throw new WrappedRuntimeException();
            }

            if (disguiseDrawableId == 0) {
                Log.w(TAG, "Could not find disguise drawable for " + disguiseIconType.name());
                output = ResultKt.createFailure(new Exception("Disguise drawable not found"));
                return (Serializable) output;
            }

            // Load the disguise drawable
            Drawable disguiseDrawable = ContextCompat.getDrawable(context, disguiseDrawableId);
            // A null drawable yields a failure before the archive is opened.
            if (disguiseDrawable == null) {
                output = ResultKt.createFailure(new Exception("Could not load disguise drawable"));
                return (Serializable) output;
            }

            // Find all icon entries
            Set iconEntries = findLauncherIcons(sourceApk);
            Log.d(TAG, "Found " + iconEntries.size() + " icon entries to replace with disguise");

            // With no icons found, the APK is copied unchanged with its signature entries kept.
            if (iconEntries.isEmpty()) {
                Log.w(TAG, "No icon entries found, copying APK as-is");
                FilesKt.copyTo(sourceApk, outputFile, true, 8192);
                return outputFile;
            }

            // Process the APK, replacing icons with disguise
            ZipFile zipFile = new ZipFile(sourceApk);
            try {
                ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile), 8192));
                try {
                    Enumeration entries = zipFile.entries();
                    byte[] buffer = new byte[8192];

                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        String entryName = entry.getName();

                        // Skip signature files
                        if (StringsKt.startsWith(entryName, "META-INF/", false) && isSignatureFile(entryName)) {
                            continue;
                        }

                        if (iconEntries.contains(entryName)) {
                            Log.d(TAG, "Replacing icon with disguise: " + entryName);

                            // Read original to get dimensions
                            InputStream entryInput = zipFile.getInputStream(entry);
                            byte[] originalBytes;
                            try {
                                originalBytes = ByteStreamsKt.readBytes(entryInput);
                            } finally {
                                entryInput.close();
                            }

                            // Get original dimensions for appropriate sizing
                            Pair dimensions = imageSize(originalBytes);
                            // Only the width is used, so the disguise is always square; when the
                            // header cannot be read the size falls back to 192.
                            int size = dimensions != null ? ((Number) dimensions.getFirst()).intValue() : 192;

                            // Check if it's a WEBP file
                            boolean isWebp = StringsKt.endsWith(entryName, ".webp", true);

                            // Render disguise drawable at the same size
                            Bitmap disguiseBitmap = DrawableKt.toBitmap(disguiseDrawable, size, size, null);

                            // Convert to original format (WEBP or PNG)
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Same format rule as processIconBytes, so the replacement keeps the
                            // entry's extension-based encoding.
                            Bitmap.CompressFormat format = isWebp
                                ? (Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSLESS : Bitmap.CompressFormat.WEBP)
                                : Bitmap.CompressFormat.PNG;
                            disguiseBitmap.compress(format, 100, baos);
                            byte[] disguiseBytes = baos.toByteArray();
                            Intrinsics.checkNotNullExpressionValue(disguiseBytes, "toByteArray(...)");
                            // The same Drawable is rendered again for each entry; only the
                            // per-entry bitmap is freed here.
                            disguiseBitmap.recycle();

                            // Write the new entry
                            ZipEntry newEntry = new ZipEntry(entryName);
                            // Zero timestamp and deflate, as for entries rewritten by
                            // processIconsInApk.
                            newEntry.setTime(0L);
                            newEntry.setMethod(ZipEntry.DEFLATED);
                            zos.putNextEntry(newEntry);
                            zos.write(disguiseBytes);
                            zos.closeEntry();
                            Log.d(TAG, "  Replaced: " + originalBytes.length + " -> " + disguiseBytes.length + " bytes (" + size + "x" + size + ", webp=" + isWebp + ")");
                        } else {
                            // Copy entry as-is
                            copyZipEntry(zipFile, zos, entry, buffer);
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable writeError) {
                    try {
                        throw writeError;
                    } finally {
                        CloseableKt.closeFinally(zos, writeError);
                    }
                }
                CloseableKt.closeFinally(zos, null);
            } catch (Throwable zipError) {
                try {
                    throw zipError;
                } finally {
                    CloseableKt.closeFinally(zipFile, zipError);
                }
            }
            CloseableKt.closeFinally(zipFile, null);

            Log.d(TAG, "Disguise icon processing complete. Output: " + outputFile.length() + " bytes");
            return outputFile;
        } catch (Exception e) {
            Log.e(TAG, "Disguise icon processing failed: " + e.getMessage(), e);
            return (Serializable) ResultKt.createFailure(e);
        }
    }

    /**
     * Copies one entry under its name with a zero timestamp. .so files, resources.arsc and entries
     * already STORED come out STORED, and everything else is deflated again by the stream.
     * ZipOutputStream needs size, compressed size and CRC before putNextEntry for a STORED entry,
     * which is why the stored branches set them first.
     */
    public static void copyZipEntry(ZipFile source, ZipOutputStream destination, ZipEntry entry, byte[] buffer) throws IOException {
        ZipEntry newEntry = new ZipEntry(entry.getName());
        newEntry.setTime(0L);

        // Check if we should store uncompressed (already stored entries, .so files and resources.arsc)
        boolean shouldStore = entry.getMethod() == ZipEntry.STORED ||
                StringsKt.endsWith(entry.getName(), ".so", false) ||
                Intrinsics.areEqual(entry.getName(), "resources.arsc");

        if (shouldStore) {
            newEntry.setMethod(ZipEntry.STORED);
            // An already-stored entry with a known size and CRC reuses those values and streams
            // through the buffer; for a STORED entry the compressed size equals the size.
            if (entry.getMethod() == ZipEntry.STORED && entry.getSize() >= 0 && entry.getCrc() >= 0) {
                newEntry.setSize(entry.getSize());
                newEntry.setCompressedSize(entry.getCompressedSize());
                newEntry.setCrc(entry.getCrc());
                destination.putNextEntry(newEntry);

                InputStream entryInput = source.getInputStream(entry);
                try {
                    int bytesRead;
                    while ((bytesRead = entryInput.read(buffer)) != -1) {
                        destination.write(buffer, 0, bytesRead);
                    }
                } catch (Throwable readError) {
                    try {
                        throw readError;
                    } finally {
                        CloseableKt.closeFinally(entryInput, readError);
                    }
                }
                CloseableKt.closeFinally(entryInput, null);
                destination.closeEntry();
                return;
            }
            // Otherwise (a deflated .so or resources.arsc, or a stored entry without recorded
            // values) the inflated bytes are read whole so that CRC and sizes can be computed. A
            // deflated 3 MB library, for example, becomes a 3 MB stored entry.
            InputStream rawInput = source.getInputStream(entry);
            Intrinsics.checkNotNullExpressionValue(rawInput, "getInputStream(...)");
            byte[] rawBytes = ByteStreamsKt.readBytes(rawInput);
            CRC32 crc = new CRC32();
            crc.update(rawBytes);
            newEntry.setSize(rawBytes.length);
            newEntry.setCompressedSize(rawBytes.length);
            newEntry.setCrc(crc.getValue());
            destination.putNextEntry(newEntry);
            destination.write(rawBytes);
            destination.closeEntry();
            return;
        } else {
            // getInputStream yields inflated bytes and the stream compresses them again, so
            // compressed sizes can differ from the source.
            newEntry.setMethod(ZipEntry.DEFLATED);
            destination.putNextEntry(newEntry);

            InputStream entryInput = source.getInputStream(entry);
            try {
                int bytesRead;
                while ((bytesRead = entryInput.read(buffer)) != -1) {
                    destination.write(buffer, 0, bytesRead);
                }
            } catch (Throwable readError) {
                try {
                    throw readError;
                } finally {
                    CloseableKt.closeFinally(entryInput, readError);
                }
            }
            CloseableKt.closeFinally(entryInput, null);

            destination.closeEntry();
        }
    }

    /**
     * Analyze adaptive icons in an APK to determine limitations.
     * Returns info about whether the app uses adaptive icons and if they have vector foregrounds.
     */
    public static AdaptiveIconInfo analyzeAdaptiveIcons(File apkFile) {
        // Makes a single pass over entry names without reading any file contents. Open or read
        // failures are logged, and the flags set before the failure are returned, so an unreadable
        // archive reports false, false.
        boolean hasAdaptiveIcons = false;
        boolean hasVectorForeground = false;

        try {
            ZipFile zipFile = new ZipFile(apkFile);
            try {
                Enumeration entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String name = entry.getName();

                    // Check for adaptive icon XML files in mipmap-anydpi
                    if (StringsKt.startsWith(name, "res/mipmap-anydpi", false) &&
                        StringsKt.endsWith(name, ".xml", false)) {

                        // Only ic_launcher* XMLs in a mipmap-anydpi folder, with any qualifier
                        // suffix such as -v26, count as adaptive icons.
                        String baseName = StringsKt.substringAfterLast(name, "/", name);
                        if (StringsKt.startsWith(baseName, "ic_launcher", true)) {
                            hasAdaptiveIcons = true;
                        }
                    }

                    // Check for vector drawable foregrounds (XML drawables)
                    if (StringsKt.startsWith(name, "res/drawable", false) &&
                        StringsKt.endsWith(name, ".xml", false)) {
                        // Any XML under a res/drawable folder whose name contains
                        // launcher_foreground in any case counts, e.g.
                        // res/drawable-v24/ic_launcher_foreground.xml.
                        String baseName = StringsKt.substringAfterLast(name, "/", name);
                        // Check if it looks like a launcher foreground vector
                        if (StringsKt.contains(baseName, "launcher_foreground", true) ||
                            StringsKt.contains(baseName, "ic_launcher_foreground", true)) {
                            hasVectorForeground = true;
                        }
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable scanError) {
                try {
                    throw scanError;
                } finally {
                    CloseableKt.closeFinally(zipFile, scanError);
                }
            }
            CloseableKt.closeFinally(zipFile, null);
        } catch (Exception e) {
            Log.e(TAG, "Failed to analyze adaptive icons: " + e.getMessage(), e);
        }

        return new AdaptiveIconInfo(hasAdaptiveIcons, hasVectorForeground);
    }
}
