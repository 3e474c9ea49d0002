/*
 * Runs the cloning pipeline under Robolectric on a throwaway APK from TestApk: the icon processor
 * swaps the launcher icon, the manifest patcher renames the package and labels, and the signer
 * re-signs the result, after which PackageManager and apksig read the output back. Another test
 * pins down clone naming, and the last expects the gate of a freshly initialised container to
 * refuse a signed-out user.
 */
package app.clone.protection

import android.app.Application
import android.content.pm.PackageManager
import com.android.apksig.ApkVerifier
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.AnonymousOptions
import com.quabeno.app.domain.model.CloneConfig
import com.quabeno.app.domain.model.NameStrategy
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

/** The cloning engine on an APK the test makes: renamed, patched, re-signed; and the gate in front of it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloningEngineTest {
    /**
     * Native graphics mode gives real pixel data when bitmaps are encoded and decoded, which the
     * colour check below depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun disguiseReplacesTheLauncherIconWithTheChosenOne() {
        val context = RuntimeEnvironment.getApplication()
        val disguised = File(context.cacheDir, "disguised.apk")
        assertTrue(IconProcessor(context).replaceWithDisguise(TestApk.make(context.cacheDir, "com.example.tiny", "Tiny"), disguised, AnonymousOptions.DisguiseIconType.CLOCK) is File)
        // The test APK's icon is plain white, so finding the chosen disguise colour at the centre
        // of the 48-pixel icon shows it was replaced.
        assertEquals(0xFF5E35B1.toInt(), TestApk.icon(disguised).getPixel(24, 24))
    }

    @Test
    fun apkIsRenamedPatchedAndSignedIntoAnInstallableClone() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val source = TestApk.make(context.cacheDir, "com.example.tiny", "Tiny")
        val patched = File(context.cacheDir, "patched.apk")
        val signed = File(context.cacheDir, "signed.apk")

        // Going by the assertions below, the config's second value becomes the application label
        // and the third the launcher activity's label.
        ManifestPatcher().patchApk(source, patched, ManifestPatcher.PatchConfig("com.example.tiny.clone1", "Tiny 1", "Tiny One")).getOrThrow()
        ApkSignerWrapper(context).signApk(patched, signed).getOrThrow()

        // The flags request activities, providers and permissions so all three can be checked; the
        // !! fails the test if the archive cannot be parsed.
        val info = context.packageManager.getPackageArchiveInfo(signed.path, PackageManager.GET_ACTIVITIES or PackageManager.GET_PROVIDERS or PackageManager.GET_PERMISSIONS)!!
        assertEquals("com.example.tiny.clone1", info.packageName)
        assertEquals("Tiny 1", info.applicationInfo!!.nonLocalizedLabel)
        val activity = info.activities!!.single()
        // The relative activity name resolved against the original package, so the class keeps its
        // original name while only the package id changes.
        assertEquals("com.example.tiny.MainActivity" to "Tiny One", activity.name to activity.nonLocalizedLabel)
        // The app's own permission, and its use, move to the new package, as does the provider's authority.
        assertEquals(listOf("com.example.tiny.clone1.permission.DATA"), info.permissions!!.map { it.name })
        assertTrue("com.example.tiny.clone1.permission.DATA" in info.requestedPermissions!!)
        // The provider class keeps its original name; only its authority is rewritten.
        assertEquals("com.example.tiny.DataProvider" to "com.example.tiny.clone1.data", info.providers!!.single().let { it.name to it.authority })
        val verification = ApkVerifier.Builder(signed).build().verify()
        // The verifier's errors become the failure message; the clone must verify and use the v2
        // signature scheme.
        assertTrue(verification.errors.toString(), verification.isVerified && verification.isVerifiedUsingV2Scheme)
    }

    @Test
    fun cloneNamesFollowThePatternFromTheStartNumber() {
        val config = CloneConfig.builder().originalPackageName("com.example.tiny").originalLabel("Tiny")
            .cloneCount(3).startNumber(2).namingPattern(NameStrategy.Roman.INSTANCE).build()
        // Start 2 with count 3 gives numbers 2 to 4, hence II to IV and a last package ending in
        // clone4.
        assertEquals(listOf("Tiny II", "Tiny III", "Tiny IV"), config.generateCloneNames())
        assertEquals("com.example.tiny.clone4", config.generateClonePackageNames().last())
        // 28 lies past the 26 single letters, so the alphabetic name takes two letters.
        assertEquals("Tiny AB", NameStrategy.Alphabetic.INSTANCE.generateName("Tiny", 28, 1))
        assertEquals("Tiny Red 2", NameStrategy.Color.INSTANCE.generateName("Tiny", 21, 1))
    }

    @Test
    fun cloneIsRefusedByTheGateWhenSignedOut() {
        // The cast fails the test outright if the gate returns anything other than Blocked.
        AppContainer.initialize(RuntimeEnvironment.getApplication())
        val result = AppContainer.getSubscriptionGate().resolve()
        assertEquals(BlockReason.NOT_LOGGED_IN, (result as CloneCheckResult.Blocked).reason)
    }
}
