/*
 * Drives HomeFragment inside a plain FragmentActivity, with fake packages and launcher entries
 * registered in Robolectric's package manager and clone records written through the container's
 * DAO. Since the fragment's lists fill in asynchronously, each test polls with waitFor, idling the
 * main looper between checks, before asserting on adapters, views, toasts, dialogs or the intents
 * the activity started. The tests cover the recent and all-apps split with reloads, search, row
 * menus and favourites, clone launching, APK sharing and the app-lock PIN dialog.
 */
package app.clone.ui

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.applock.getLockInfo
import app.binding.HomeListBinding
import com.google.android.material.textfield.TextInputEditText
import com.quabeno.app.R
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.AppInfo
import com.quabeno.app.domain.model.LockType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The apps tab as MainActivity hosts it, on packages installed into Robolectric's package manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFragmentTest {
    /**
     * One day in milliseconds, for install and clone-record times relative to now.
     */
    private val day = 24L * 60 * 60 * 1000
    private lateinit var app: Application

    /**
     * Runs before each test; deleting every clone record gives each test an empty clone table
     * whatever an earlier one left.
     */
    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        AppContainer.initialize(app)
        runBlocking { AppContainer.cloneRecordDao().getAllClones().forEach { AppContainer.cloneRecordDao().deleteClone(it.clonePackage) } }
    }

    private fun install(pkg: String, label: String, installedAt: Long) {
        // The file holds just the package name, which the share test reads back through the
        // provider.
        val apk = File(app.cacheDir, "$pkg.apk").apply { writeText(pkg) }
        val info = PackageInfo().apply {
            packageName = pkg
            firstInstallTime = installedAt
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; sourceDir = apk.path }
        }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(info)
        // Each package gets a launcher entry so the fragment's launcher query lists it.
        pm.addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.MainActivity" } }
        )
    }

    /**
     * Up to 300 rounds of idling the main looper and sleeping 10 ms, about three seconds, before
     * failing with AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun start(): Pair<FragmentActivity, HomeFragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup so the fragment's views inflate under it.
        controller.get().setTheme(R.style.Theme_QuabeNo)
        val activity = controller.setup().get()
        val fragment = HomeFragment()
        // commitNow attaches the fragment synchronously, so its binding exists when start returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "apps").commitNow()
        return activity to fragment
    }

    /**
     * Maps each item to a package name, AppInfo by its own package and CloneRecord by the clone's;
     * any other item type throws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun packages(adapter: RecyclerView.Adapter<*>?) =
        (adapter as androidx.recyclerview.widget.ListAdapter<Any, *>).currentList.map { (it as? AppInfo)?.packageName ?: (it as CloneRecord).clonePackage }

    @Test
    fun installedAppsAreSplitIntoRecentAndAllAppsAndReloadWhenOneIsRemoved() {
        val now = System.currentTimeMillis()
        // Notes, one day old, is the only recent app; Maps and Atlas, 30 and 40 days old, land in
        // all apps.
        install("org.example.notes", "Notes", now - day)
        install("org.example.maps", "Maps", now - 30 * day)
        install("org.example.atlas", "Atlas", now - 40 * day)
        val (_, fragment) = start()
        waitFor { fragment.allAppsAdapter.currentList.size == 2 }
        assertEquals(listOf("org.example.notes"), packages(fragment.recentAdapter))
        // All apps keep the repository's order, by label.
        assertEquals(listOf("org.example.atlas", "org.example.maps"), packages(fragment.allAppsAdapter))
        val binding = fragment.binding as HomeListBinding
        assertEquals(View.VISIBLE, binding.recentSection.visibility)
        assertEquals(View.GONE, binding.loadingIndicator.visibility)

        // The fragment learns of the removal through the broadcast, after which Maps drops from
        // the list.
        shadowOf(app.packageManager).removePackage("org.example.maps")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.maps")))
        waitFor { fragment.allAppsAdapter.currentList.size == 1 }
        assertEquals(listOf("org.example.atlas"), packages(fragment.allAppsAdapter))

        // Pull to refresh picks up a package installed since.
        install("org.example.books", "Books", now - 50 * day)
        // Books, 50 days old, is not recent and joins all apps after Atlas by label.
        CompositeCallback(fragment).onRefresh()
        waitFor { packages(fragment.allAppsAdapter) == listOf("org.example.atlas", "org.example.books") }
    }

    @Test
    fun searchFiltersByLabelOrPackageIgnoringCase() {
        install("org.example.notes", "Notes", 1L)
        install("org.example.maps", "Maps", 1L)
        val (_, fragment) = start()
        waitFor { fragment.allAppsAdapter.currentList.size == 2 }
        // The query is set directly on the view model; "NOTES" matches the label Notes regardless
        // of case.
        fragment.viewModel.searchQuery.value = "NOTES"
        waitFor { fragment.allAppsAdapter.currentList.size == 1 }
        assertEquals(listOf("org.example.notes"), packages(fragment.allAppsAdapter))
        // Part of a package name also matches, again ignoring case.
        fragment.viewModel.searchQuery.value = "example.MAPS"
        waitFor { packages(fragment.allAppsAdapter) == listOf("org.example.maps") }
        fragment.viewModel.searchQuery.value = "nothing"
        // No match leaves the list empty and shows the empty text.
        waitFor { (fragment.binding as HomeListBinding).emptyText.visibility == View.VISIBLE }
    }

    @Test
    fun tappingAnAppOpensItsCloneSettingsAndTheMenuTogglesItAsFavourite() {
        install("org.example.notes", "Notes", 1L)
        val (activity, fragment) = start()
        val list = (fragment.binding as HomeListBinding).list
        waitFor { list.childCount == 1 }
        // Tapping the row starts the clone settings activity with the app passed as the app_info
        // extra.
        list.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.quabeno.app.feature.cloneconfig.CloneConfigActivity", opened.component!!.className)
        assertEquals("org.example.notes", opened.getParcelableExtra("app_info", AppInfo::class.java)!!.packageName)

        // The menu for an installed app; its last entry follows the favourite state.
        assertEquals(listOf("Launch", "Uninstall", "Save APK", "Share APK", "Add to favorites"), openMenu(list))
        chooseFromMenu("Add to favorites")
        waitFor { fragment.favoritesAdapter.currentList.isNotEmpty() }
        assertEquals(listOf("org.example.notes"), packages(fragment.favoritesAdapter))
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast())
        // The favourites section shows once the list has an entry and hides again after removal
        // below.
        assertEquals(View.VISIBLE, (fragment.binding as HomeListBinding).favoritesSection.visibility)

        assertEquals("Remove from favorites", openMenu(list).last())
        chooseFromMenu("Remove from favorites")
        waitFor { ShadowToast.getTextOfLatestToast() == "Removed from favorites" }
        waitFor { (fragment.binding as HomeListBinding).favoritesSection.visibility == View.GONE }
    }

    /** Opens the row's popup menu and returns the titles it shows. */
    private fun openMenu(list: RecyclerView): List<String> {
        // Idling lets the popup menu show before its list is read.
        list.getChildAt(0).findViewById<View>(R.id.menu_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = menuList().adapter
        return (0 until adapter.count).map { (adapter.getItem(it) as MenuItem).title.toString() }
    }

    private fun menuList(): ListView {
        val content = shadowOf(app).latestPopupWindow.contentView
        // The popup's content is the ListView itself or a container whose first child is it.
        return content as? ListView ?: (content as ViewGroup).getChildAt(0) as ListView
    }

    private fun chooseFromMenu(title: String) {
        val listView = menuList()
        // first throws when no entry has that title, failing the test.
        val position = (0 until listView.adapter.count).first { (listView.adapter.getItem(it) as MenuItem).title.toString() == title }
        listView.performItemClick(null, position, 0)
    }

    @Test
    fun appMenuUninstallsAndSharesTheApkThroughTheFileProvider() {
        install("org.example.notes", "Notes", 1L)
        val (activity, fragment) = start()
        waitFor { fragment.allAppsAdapter.currentList.size == 1 }
        val app = fragment.allAppsAdapter.currentList[0] as AppInfo
        // handleEvent is called directly with the action instead of going through the popup.
        HomeFragment.handleEvent(fragment, AppAction.Uninstall(app))
        val uninstall = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:org.example.notes", uninstall.dataString)

        HomeFragment.handleEvent(fragment, AppAction.Share(app))
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.quabeno.app.fileprovider", uri.authority)
        // this.app is needed because the local app shadows the field; the text read back is what
        // install wrote, so the URI leads to the APK's source file.
        assertEquals("org.example.notes", this.app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }

    @Test
    fun recentlyClonedShowsTheNewestInstalledCloneOfTheWeekAndOpensItsOriginalApp() {
        val now = System.currentTimeMillis()
        install("org.example.notes", "Notes", 1L)
        install("org.example.notes.c1", "Notes 1", 1L)
        runBlocking {
            val dao = AppContainer.cloneRecordDao()
            // Of these, the record from a day ago is the newest within the week; the 8-day-old one
            // is older than a week, and org.example.gone.c1 is not installed.
            dao.insertClone(record("org.example.notes.c1", now - 8 * day).copy(cloneLabel = "Older"))
            dao.insertClone(record("org.example.notes.c1", now - 2 * day).copy(cloneLabel = "Old"))
            dao.insertClone(record("org.example.notes.c1", now - day).copy(cloneLabel = "New"))
            dao.insertClone(record("org.example.gone.c1", now))
        }
        val (activity, fragment) = start()
        val list = (fragment.binding as HomeListBinding).fourthList
        waitFor { list.childCount == 1 }
        // Only one row, labelled New, is expected.
        assertEquals(listOf("New"), fragment.recentlyClonedAdapter.currentList.map { (it as CloneRecord).cloneLabel })
        // An installed clone without a kept APK offers no save or share.
        assertEquals(listOf("Launch", "App lock", "Uninstall", "App settings", "Add to favorites"), openMenu(list))
        chooseFromMenu("App settings")
        // App settings starts an intent whose data is the clone's package URI.
        assertEquals("package:org.example.notes.c1", shadowOf(activity).nextStartedActivity.dataString)
        // Tapping a clone opens the settings for its original app, not for the clone.
        list.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("org.example.notes", opened.getParcelableExtra("app_info", AppInfo::class.java)!!.packageName)

        // With the original package not installed, showAppInfo only shows a toast.
        fragment.showAppInfo(record("org.example.missing.c1", now).copy(originalPackage = "org.example.missing"))
        assertEquals("App not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCloneWithoutLauncherEntryStartsItsFirstLikelyEntryActivity() {
        // The clone is installed without a launcher entry, so launchClone has to pick among its
        // activities.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "org.example.notes.c1"
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.notes.c1" }
            // Hidden is not exported; the other three are.
            activities = arrayOf("x.Hidden" to false, "x.MaintenanceActivity" to true, "x.SplashActivity" to true, "x.MainActivity" to true)
                .map { (n, e) -> ActivityInfo().apply { packageName = "org.example.notes.c1"; name = n; exported = e } }.toTypedArray()
        })
        val (activity, fragment) = start()
        fragment.launchClone(record("org.example.notes.c1", 1L))
        // List order wins over suffix order, and a hidden activity is never chosen.
        assertEquals("x.SplashActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // A package that is not installed gets a toast instead of a started activity.
        fragment.launchClone(record("org.example.absent.c1", 1L))
        assertEquals("Cannot launch app", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Every record names Notes as its original app and carries label Notes 1; tests change fields
     * with copy.
     */
    private fun record(clonePackage: String, createdAt: Long) = CloneRecord(
        originalPackage = "org.example.notes", originalLabel = "Notes", clonePackage = clonePackage,
        cloneLabel = "Notes 1", sourceType = "installed", createdAt = createdAt
    )

    @Test
    fun appLockAcceptsOnlyMatchingPinsOfFourDigitsAndCanBeDisabled() {
        install("org.example.notes.c1", "Notes 1", 1L)
        runBlocking { AppContainer.cloneRecordDao().insertClone(record("org.example.notes.c1", System.currentTimeMillis())) }
        val (_, fragment) = start()
        val clone = runBlocking { AppContainer.cloneRecordDao().getClone("org.example.notes.c1")!! }

        // showLockDialog is called directly with PIN as the lock type.
        HomeFragment.showLockDialog(fragment, clone, LockType.PIN)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val first = dialog.findViewById<TextInputEditText>(R.id.new_password_input)!!
        val second = dialog.findViewById<TextInputEditText>(R.id.confirm_new_password_input)!!
        val error = dialog.findViewById<TextView>(R.id.message_text)!!
        fun submit(a: String, b: String) {
            first.setText(a); second.setText(b)
            dialog.findViewById<View>(R.id.confirm_button)!!.performClick()
        }
        // Errors come in this order: length, then digits only, then matching entries; each bad
        // submit sets the message text.
        submit("12", "12")
        assertEquals("Use at least 4 characters", error.text.toString())
        submit("12ab", "12ab")
        assertEquals("A PIN can only contain digits", error.text.toString())
        submit("1234", "1235")
        assertEquals("The two entries do not match", error.text.toString())
        submit("1234", "1234")
        // A valid PIN closes the dialog; the toast and stored lock follow asynchronously.
        assertFalse(dialog.isShowing)
        waitFor { ShadowToast.getTextOfLatestToast() == "App lock saved" }
        val info = runBlocking { AppContainer.appLockManager.getLockInfo("org.example.notes.c1") }
        assertTrue(info!!.isLocked)
        assertEquals(LockType.PIN, info.lockType)

        // A locked clone's lock menu offers verify, disable or cancel; disable clears the lock and keeps the clone.
        fragment.recentlyClonedAdapter.onAction.invoke(CloneListAction.AppLock(clone))
        // Waits until the lock menu has replaced the PIN dialog as the latest dialog.
        waitFor { ShadowDialog.getLatestDialog() !== dialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The negative button is the disable choice.
        waitFor { ShadowToast.getTextOfLatestToast() == "App lock disabled" }
        val after = runBlocking { AppContainer.appLockManager.getLockInfo("org.example.notes.c1") }
        // The lock record is still there but no longer locked.
        assertFalse(after!!.isLocked)
    }
}
