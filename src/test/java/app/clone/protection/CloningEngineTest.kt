package app.clone.protection

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.android.apksig.ApkVerifier
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.AnonymousOptions
import com.quabeno.app.domain.model.CloneConfig
import com.quabeno.app.domain.model.NameStrategy
import com.reandroid.apk.ApkModule
import com.reandroid.arsc.chunk.xml.AndroidManifestBlock
import com.reandroid.arsc.chunk.xml.ResXmlElement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import subscription.BlockReason
import subscription.CloneCheckResult
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** The cloning engine on an APK the test makes: renamed, patched, re-signed; and the gate in front of it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloningEngineTest {
    private val NAME = 0x01010003

    private fun tinyApk(dir: File): File {
        val manifest = AndroidManifestBlock.empty()
        manifest.packageName = "com.example.tiny"
        manifest.setMinSdkVersion(24)
        manifest.getOrCreateApplicationElement()
        manifest.setApplicationLabel("Tiny")
        val activity = manifest.applicationElement.newElement("activity")
        activity.getOrCreateAndroidAttribute("name", NAME).setValueAsString(".MainActivity")
        activity.newElement("intent-filter").newElement("category").getOrCreateAndroidAttribute("name", NAME)
            .setValueAsString("android.intent.category.LAUNCHER")
        manifest.refreshFull()
        val apk = File(dir, "tiny.apk")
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

    private val ICON = "res/mipmap-mdpi-v4/ic_launcher.png"

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun disguiseReplacesTheLauncherIconWithTheChosenOne() {
        val context = RuntimeEnvironment.getApplication()
        val disguised = File(context.cacheDir, "disguised.apk")
        assertTrue(IconProcessor(context).replaceWithDisguise(tinyApk(context.cacheDir), disguised, AnonymousOptions.DisguiseIconType.CLOCK) is File)
        val icon = ZipFile(disguised).use { zip -> BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry(ICON))) }
        assertEquals(0xFF5E35B1.toInt(), icon.getPixel(24, 24))
    }

    @Test
    fun apkIsRenamedPatchedAndSignedIntoAnInstallableClone() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val source = tinyApk(context.cacheDir)
        val patched = File(context.cacheDir, "patched.apk")
        val signed = File(context.cacheDir, "signed.apk")

        ManifestPatcher().patchApk(source, patched, ManifestPatcher.PatchConfig("com.example.tiny.clone1", "Tiny 1", "Tiny 1")).getOrThrow()
        ApkSignerWrapper(context).signApk(patched, signed).getOrThrow()

        val manifest = ApkModule.loadApkFile(signed).androidManifest
        assertEquals("com.example.tiny.clone1", manifest.packageName)
        assertEquals("Tiny 1", manifest.applicationLabelString)
        val activity = manifest.manifestElement.recursiveElements { true }.asSequence().map { it as ResXmlElement }.single { it.name == "activity" }
        assertEquals("com.example.tiny.MainActivity", AndroidManifestBlock.getAndroidNameValue(activity))
        val verification = ApkVerifier.Builder(signed).build().verify()
        assertTrue(verification.errors.toString(), verification.isVerified && verification.isVerifiedUsingV2Scheme)
    }

    @Test
    fun cloneNamesFollowThePatternFromTheStartNumber() {
        val config = CloneConfig.builder().originalPackageName("com.example.tiny").originalLabel("Tiny")
            .cloneCount(3).startNumber(2).namingPattern(NameStrategy.Roman.INSTANCE).build()
        assertEquals(listOf("Tiny II", "Tiny III", "Tiny IV"), config.generateCloneNames())
        assertEquals("com.example.tiny.clone4", config.generateClonePackageNames().last())
        assertEquals("Tiny AB", NameStrategy.Alphabetic.INSTANCE.generateName("Tiny", 28, 1))
        assertEquals("Tiny Red 2", NameStrategy.Color.INSTANCE.generateName("Tiny", 21, 1))
    }

    @Test
    fun cloneIsRefusedByTheGateWhenSignedOut() {
        AppContainer.initialize(RuntimeEnvironment.getApplication())
        val result = AppContainer.getSubscriptionGate().resolve()
        assertEquals(BlockReason.NOT_LOGGED_IN, (result as CloneCheckResult.Blocked).reason)
    }
}
