/*
 * Exercises ClonedFragment inside a bare FragmentActivity for a freshly signed-up user, with
 * installed packages faked through the shadow package manager. Setup clears every stored clone and
 * FileProvider's cached roots. signIn creates and verifies a new account, and store or postClone
 * then seed local or server records for it. Each test opens the fragment and polls the main looper
 * with until. It then checks the pending and installed adapters, the view model's state, dialogs,
 * toasts, started intents and what the backend received.
 */
package feature.cloned

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.network.ApiProvider
import com.google.android.material.chip.ChipGroup
import com.quabeno.app.R
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.CloneStatus
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import com.quabeno.app.TestBackend
import stubs.BackendStandIn
import java.io.File
import java.util.UUID

/** The cloned tab as the app hosts it, for a signed-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ClonedFragmentTest {
    companion object {
        /**
         * One backend object shared by every test, so the verification codes and reports it
         * records can be read directly.
         */
        private val backend = TestBackend.backend
    }

    private lateinit var app: Application
    private lateinit var userId: String

    @Before
    fun setUp() {
        TestBackend.connect()
        app = RuntimeEnvironment.getApplication()
        // FileProvider keeps each authority's roots for the process; each test has its own data folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // Removes every stored clone before each test, so records left by an earlier test in the
        // same process are not listed.
        runBlocking { AppContainer.cloneRepository.getAllClones().forEach { AppContainer.cloneRepository.removeClones(it.clonePackage) } }
    }

    private fun signIn() = runBlocking {
        // A random address gives each test a new account and a new userId. The verification code
        // is read from the codes the backend recorded for that address.
        val email = "user-${UUID.randomUUID()}@example.com"
        AppContainer.authManager.signup(email, "secret123", "Tester", null)
        AppContainer.authManager.verifyEmail(backend.codesByEmail[email]!!)
        // store and postClone tag records with this id, so signIn must run before them.
        userId = AppContainer.tokenManager.getUser()!!.id
    }

    /**
     * Registers a package under that name so the fragment's status check finds the clone
     * installed; packages not registered here are not found.
     */
    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(
        PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } }
    )

    private fun store(pkg: String, label: String, apk: File? = null, status: CloneStatus? = null) = runBlocking {
        // Without an explicit status, a record with an APK path starts as PENDING_INSTALL and one
        // without starts as INSTALLED; store(pkg, label, apk("c2")) gives PENDING_INSTALL.
        val record = CloneRecord(
            ownerUserId = userId, originalPackage = "org.example.app", originalLabel = "App", clonePackage = pkg,
            cloneLabel = label, sourceType = "INSTALLED", apkPath = apk?.path,
            status = status ?: if (apk != null) CloneStatus.PENDING_INSTALL else CloneStatus.INSTALLED
        )
        AppContainer.cloneRepository.insertClone(record)
        // Returns the copy read back from the repository, which tests pass on to Action.Delete or
        // Action.Report.
        AppContainer.cloneRepository.getClones(userId).first { it.clonePackage == pkg }
    }

    /** Records a clone on the server, as the cloning screen does. */
    private fun postClone(pkg: String, label: String) {
        // Built by string templates, so labels and packages must not contain quotes; the ones used
        // here do not.
        val json = """{"userId":"$userId","originalPackage":"org.example.chat","clonedPackage":"$pkg","cloneLabel":"$label"}"""
        // Posts straight to the backend's clone endpoint with the current bearer token and closes
        // the response without reading its status.
        OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl() + "clone")
                .header("Authorization", "Bearer " + AppContainer.tokenManager.getToken())
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * The file only has to exist under the cache folder; its few bytes of text are never read as
     * an APK.
     */
    private fun apk(name: String) = File(app.cacheDir, "$name.apk").apply { writeText("apk") }

    private fun open(): ClonedFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is applied before the fragment is added, so its views inflate with the app
        // theme.
        activity.setTheme(R.style.Theme_QuabeNo)
        val fragment = ClonedFragment()
        // commitNow runs the transaction at once, so the fragment's view and binding exist when it
        // is returned.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "cloned").commitNow()
        return fragment
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about ten seconds, and fails the test with the
     * given message if the condition never holds.
     */
    private fun until(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail(what)
    }

    private fun labels(adapter: RecordAdapter) = adapter.currentList.map { it.cloneLabel }

    @Test
    fun storedRecordsAreListedAsPendingAndInstalled() {
        signIn()
        install("org.example.app.c1")
        store("org.example.app.c1", "Installed one")
        store("org.example.app.c2", "Pending one", apk("c2"))
        store("org.example.app.c3", "Gone one")
        store("org.example.app.c4", "Failed one", apk("c4"), CloneStatus.FAILED)

        val fragment = open()
        // c1 is installed and goes to the installed list. c2 and c4 have APKs and both go to
        // pending, the FAILED one included. c3 has neither an APK nor an installed package, so it
        // is in neither list.
        until("both sections filled") { fragment.pendingAdapter.itemCount == 2 && fragment.allAppsAdapter.itemCount == 1 }
        assertEquals(setOf("Pending one", "Failed one"), labels(fragment.pendingAdapter).toSet())
        assertEquals(listOf("Installed one"), labels(fragment.allAppsAdapter))
        // The status refresh marks the vanished clone uninstalled and leaves the failed one alone.
        val statuses = runBlocking { AppContainer.cloneRepository.getClones(userId) }.associate { it.clonePackage to it.status }
        assertEquals(CloneStatus.UNINSTALLED, statuses["org.example.app.c3"])
        assertEquals(CloneStatus.FAILED, statuses["org.example.app.c4"])
        // After loading, the state is Success and the loading indicator is hidden.
        assertTrue(fragment.viewModel.uiState.value is UiState.Success)
        assertEquals(View.GONE, fragment.binding.loadingIndicator.visibility)
    }

    @Test
    fun theServersClonesAreSyncedWhenNoneAreStored() {
        signIn()
        // The server has a clone while the local store is empty, so opening the fragment must
        // fetch it. Installing the package is what lets it show in the installed list.
        postClone("org.example.chat.c1", "Chat 1")
        install("org.example.chat.c1")

        val fragment = open()
        until("synced clone listed") { labels(fragment.allAppsAdapter) == listOf("Chat 1") }
    }

    @Test
    fun pullToRefreshSyncsTheServersNewClones() {
        signIn()
        install("org.example.app.c1")
        store("org.example.app.c1", "Installed one")
        val fragment = open()
        until("listed") { fragment.allAppsAdapter.itemCount == 1 }
        postClone("org.example.chat.c1", "Chat 1")
        install("org.example.chat.c1")

        // Calling onRefresh directly runs the same sync as a swipe, and the spinner must be off
        // once the new clone is listed.
        RefreshListener(fragment).onRefresh()
        until("synced clone listed") { labels(fragment.allAppsAdapter).toSet() == setOf("Installed one", "Chat 1") }
        assertFalse(fragment.binding.swipeRefresh.isRefreshing)
    }

    @Test
    fun theRowMenuOfAPendingCloneInstallsItsApk() {
        signIn()
        store("org.example.app.c2", "Pending one", apk("c2"))
        val fragment = open()
        // Waits until the row's view holder is bound before touching its menu button.
        until("row shown") { fragment.binding.pendingList.findViewHolderForAdapterPosition(0) != null }

        (fragment.binding.pendingList.findViewHolderForAdapterPosition(0) as RecordAdapter.RecordViewHolder).binding.menuButton.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // A pending clone's menu hides Open and shows Install.
        assertFalse(popup.menu.findItem(R.id.action_open).isVisible)
        assertTrue(popup.menu.findItem(R.id.action_install).isVisible)
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_install))
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The APK is handed over as a content URI under the app's FileProvider authority.
        assertEquals("com.quabeno.app.fileprovider", intent.data!!.authority)
    }

    @Test
    fun searchFiltersTheList() {
        signIn()
        install("org.example.chat.c1")
        install("org.example.mail.c1")
        store("org.example.chat.c1", "Chat 1")
        store("org.example.mail.c1", "Mail 1")
        val fragment = open()
        until("both listed") { fragment.allAppsAdapter.itemCount == 2 }

        // Setting the view model's query is enough to filter; the adapter updates asynchronously,
        // so the list is polled.
        fragment.viewModel.searchQuery.value = "chat"
        until("only the match listed") { labels(fragment.allAppsAdapter) == listOf("Chat 1") }
    }

    @Test
    fun deleteRemovesTheRecordAndItsApk() {
        signIn()
        val file = apk("c2")
        val record = store("org.example.app.c2", "Pending one", file)
        val fragment = open()
        until("listed") { fragment.pendingAdapter.itemCount == 1 }

        // handleEvent only asks for confirmation; the record and its APK go once the dialog's
        // positive button is pressed.
        ClonedFragment.handleEvent(fragment, Action.Delete(record))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The record and its APK file are removed separately, so the condition waits for both.
        until("record removed") { runBlocking { AppContainer.cloneRepository.getClones(userId).isEmpty() } && !file.exists() }
        // The toast quotes the record's label.
        until("deletion toasted") { ShadowToast.getTextOfLatestToast() == "\"Pending one\" deleted" }
        until("empty view shown") { fragment.binding.emptyView.visibility == View.VISIBLE }
    }

    @Test
    fun deleteAllRemovesEveryRecordAfterTheCountDialog() {
        signIn()
        install("org.example.app.c1")
        store("org.example.app.c1", "Installed one")
        store("org.example.app.c2", "Pending one", apk("c2"))
        val fragment = open()
        until("listed") { fragment.pendingAdapter.itemCount == 1 && fragment.allAppsAdapter.itemCount == 1 }

        fragment.binding.primaryButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation counts every stored clone, pending and installed, here 2.
        assertEquals(app.getString(R.string.delete_all_clones_message, 2), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("all removed") { runBlocking { AppContainer.cloneRepository.getClones(userId).isEmpty() } }
    }

    @Test
    fun installAllHandsThePendingApksToTheInstallerOneAfterAnother() {
        signIn()
        store("org.example.app.c2", "Pending one", apk("c2"))
        store("org.example.app.c3", "Pending two", apk("c3"))
        val fragment = open()
        until("listed") { fragment.pendingAdapter.itemCount == 2 }
        // With install permission granted, the installer intent starts directly instead of a
        // permission request.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)

        fragment.binding.secondaryButton.performClick()
        val first = shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent
        assertEquals("application/vnd.android.package-archive", first.type)
        assertEquals("com.quabeno.app.fileprovider", first.data!!.authority)
        // Of two pending APKs, the first is started at once and the second waits in installQueue,
        // so its size is 1.
        assertEquals(1, fragment.installQueue.size)
        // Passing back the installer's result, even code 0 (RESULT_CANCELED), takes the next APK
        // from the queue and starts it, which leaves the queue empty.
        RefreshListener(fragment).onActivityResult(androidx.activity.result.ActivityResult(0, null))
        assertTrue(fragment.installQueue.isEmpty())
        assertTrue(shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent.data!!.path!!.endsWith(".apk"))
    }

    @Test
    fun reportReachesTheServer() {
        signIn()
        install("org.example.app.c1")
        val record = store("org.example.app.c1", "Installed one")
        val fragment = open()

        ClonedFragment.handleEvent(fragment, Action.Report(record))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The crash chip becomes issueType CRASH in the request, and the description becomes its
        // comment.
        dialog.findViewById<ChipGroup>(R.id.chipGroup)!!.check(R.id.chipCrash)
        dialog.findViewById<EditText>(R.id.descriptionInput)!!.setText("Closes on start")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The report is posted asynchronously, so the test waits for the backend's list to grow
        // before reading the last entry.
        until("report received") { backend.reports.isNotEmpty() }
        val report = backend.reports.last()
        assertEquals("CRASH", report.get("issueType").asString)
        assertEquals("org.example.app.c1", report.get("clonedPackage").asString)
        assertEquals("Closes on start", report.get("comment").asString)
        until("report toasted") { ShadowToast.getTextOfLatestToast() == "Report sent. Thank you!" }
    }

    @Test
    fun signedOutShowsTheEmptyView() {
        // Clearing the tokens leaves no signed-in user, so the fragment shows its empty view
        // instead of a list.
        AppContainer.tokenManager.clear()
        val fragment = open()
        until("empty view shown") { fragment.binding.emptyView.visibility == View.VISIBLE }
        assertFalse(fragment.viewModel.isLoggedIn())
    }
}
