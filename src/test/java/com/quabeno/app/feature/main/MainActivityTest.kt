/*
 * Tests MainActivity under Robolectric with onboarding marked complete and the apps tab as start
 * tab, against the test backend with the token cleared. start builds the activity, records its
 * controller for tearDown and waits for the bottom navigation. Tests switch tabs through the
 * bottom navigation's selectedItemId and the drawer menu's actions. They check the toolbar title,
 * the search item's visibility, fragment tags, started intents and shown dialogs. tearDown
 * destroys every started screen and publishes a release "0" with code 0, so the backend's release
 * is reset after each test.
 */
package com.quabeno.app.feature.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import app.clone.ui.HomeFragment
import app.preferences.StartTab
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.quabeno.app.R
import com.quabeno.app.TestBackend
import com.quabeno.app.di.AppContainer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The main screen after onboarding: tabs, drawer, back, recreation, and what the session and server start. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val backend = TestBackend.backend

    /**
     * Polls for about three seconds at most: 300 rounds of idling the main looper, then a 10 ms
     * sleep. Throws AssertionError if the condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    // Started screens are destroyed after each test, so their collectors don't take the next test's session events.
    private val started = mutableListOf<ActivityController<MainActivity>>()

    private fun start(): ActivityController<MainActivity> {
        // The controller is recorded before waiting, so a wait that fails still leaves it for
        // tearDown to destroy.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }
        waitFor { controller.get().findViewById<View>(R.id.bottomNav) != null }
        return controller
    }

    private fun MainActivity.title() = findViewById<Toolbar>(R.id.toolbar).title.toString()
    private fun MainActivity.searchShown() = findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)?.isVisible == true
    private fun MainActivity.bottomNav() = findViewById<BottomNavigationView>(R.id.bottomNav)
    /**
     * Runs the drawer item's action without opening the drawer.
     */
    private fun MainActivity.drawer(id: Int) = findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(id, 0)
    /**
     * The latest still-showing AlertDialog that contains a view with this id, or null while none
     * has appeared, which lets waitFor poll for it.
     */
    private fun shownDialog(id: Int): AlertDialog? =
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    @Before
    fun setUp() {
        TestBackend.connect()
        // Clearing the saved token starts each test signed out.
        AppContainer.tokenManager.clear()
        runBlocking {
            AppContainer.preferences().setOnboardingComplete(true)
            AppContainer.preferences().setStartTab(StartTab.APPS)
        }
    }

    @After
    fun tearDown() {
        // Walks each screen through pause, stop and destroy, in lifecycle order.
        started.forEach { it.pause().stop().destroy() }
        backend.publishRelease("0", 0, false, "", "")
    }

    @Test
    fun tabsSetTheTitleAndTheSearchBoxAndTheDrawerSwitchesTabsOpensLinksAndShares() {
        val activity = start().get()
        waitFor { activity.supportFragmentManager.findFragmentByTag("apps") != null }
        assertEquals("Apps", activity.title())
        waitFor { activity.searchShown() }
        val header = activity.findViewById<NavigationView>(R.id.navView).getHeaderView(0)
        assertEquals("Version 1.0.5", header.findViewById<TextView>(R.id.headerVersion).text.toString())

        // Setting selectedItemId switches the tab as a tap would, so title and search follow.
        activity.bottomNav().selectedItemId = R.id.nav_apk
        assertEquals("APK", activity.title())
        assertFalse(activity.searchShown())

        // The drawer's activity item switches to the Cloned tab. The APK fragment is kept but
        // hidden, not removed.
        activity.drawer(R.id.nav_drawer_activity)
        assertEquals(R.id.nav_cloned, activity.bottomNav().selectedItemId)
        assertEquals("Cloned", activity.title())
        assertTrue(activity.searchShown())
        assertTrue(activity.supportFragmentManager.findFragmentByTag("apk")!!.isHidden)

        activity.drawer(R.id.nav_drawer_website)
        // nextStartedActivity takes intents in start order, so the share chooser is the next one
        // read.
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://appsite.example", link.dataString)
        activity.drawer(R.id.nav_drawer_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SEND intent in its EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
    }

    @Test
    fun theCurrentTabSurvivesRecreationAndBackFinishes() {
        val controller = start()
        waitFor { controller.get().supportFragmentManager.findFragmentByTag("apps") != null }
        controller.get().bottomNav().selectedItemId = R.id.nav_cloned

        // Recreating goes through saved state: the Cloned tab must come back selected, with its
        // fragment's view inside the container.
        controller.recreate()
        val activity = controller.get()
        waitFor { activity.findViewById<View>(R.id.bottomNav) != null && activity.title() == "Cloned" }
        assertEquals(R.id.nav_cloned, activity.bottomNav().selectedItemId)
        assertEquals(activity.findViewById<View>(R.id.fragmentContainer), activity.supportFragmentManager.findFragmentByTag("cloned")!!.requireView().parent)

        // On the restored tab, back finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedOutTheSignInSheetOpens() {
        val activity = start().get()
        waitFor { activity.supportFragmentManager.findFragmentByTag("AuthBottomSheet") != null }
    }

    @Test
    fun afterRecreationTheRestoredSignInSheetIsTheOnlyOne() {
        val controller = start()
        waitFor { controller.get().supportFragmentManager.findFragmentByTag("AuthBottomSheet") != null }
        controller.recreate()
        val activity = controller.get()
        waitFor { activity.findViewById<View>(R.id.bottomNav) != null }
        shadowOf(Looper.getMainLooper()).idle()
        // The restored sheet is counted after idling; exactly one with this tag means no second
        // sheet was added.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == "AuthBottomSheet" })
    }

    @Test
    fun aSearchIsClearedFromItsTabWhenTheTabChanges() {
        val activity = start().get()
        waitFor { activity.searchShown() }
        val home = activity.supportFragmentManager.findFragmentByTag("apps") as HomeFragment
        val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("notes", false)
        // The query typed into the toolbar's SearchView reaches the apps tab's view model at once.
        assertEquals("notes", home.viewModel.searchQuery.value)

        activity.bottomNav().selectedItemId = R.id.nav_cloned
        // Changing tab clears the query held by the tab that was left.
        assertEquals("", home.viewModel.searchQuery.value)
    }

    @Test
    fun itOpensOnTheSavedStartTab() {
        // Saved before start, so the activity opens on the Cloned tab.
        runBlocking { AppContainer.preferences().setStartTab(StartTab.CLONED) }
        val activity = start().get()
        waitFor { activity.bottomNav().selectedItemId == R.id.nav_cloned }
        assertEquals("Cloned", activity.title())
    }

    @Test
    fun aNewerReleaseShowsTheUpdateDialogWhoseDownloadOpensTheLink() {
        // Release 2.0.0, code 200, not mandatory, with notes and a download link. It is newer than
        // the running app, so the update dialog is expected.
        backend.publishRelease("2.0.0", 200, false, "Faster cloning", "https://appsite.example/app.apk")
        val activity = start().get()
        waitFor { shownDialog(R.id.versionInfo) != null }
        val dialog = shownDialog(R.id.versionInfo)!!
        assertTrue(dialog.findViewById<TextView>(R.id.versionInfo)!!.text.endsWith("→ 2.0.0"))
        assertEquals("Faster cloning", dialog.findViewById<TextView>(R.id.releaseNotes)!!.text.toString())
        // The release is not mandatory, so the mandatory badge stays gone.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.mandatoryBadge)!!.visibility)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Other intents may have started before the download, so the queue is drained until the
        // first VIEW intent.
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://appsite.example/app.apk", opened.dataString)
    }

    @Test
    fun anExpiredSessionShowsItsDialogWhoseButtonOpensTheSignInSheet() {
        TestBackend.signIn("expiring@example.com")
        // A token the server no longer knows: it answers 401.
        AppContainer.tokenManager.saveToken("expired-token")
        val activity = start().get()
        waitFor { shownDialog(android.R.id.message)?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Your session has expired. Please sign in again." }
        // The expiry dialog comes first; the sign-in sheet does not open on its own.
        assertNull(activity.supportFragmentManager.findFragmentByTag("AuthBottomSheet"))

        // The dialog's positive button is what opens the sign-in sheet.
        shownDialog(android.R.id.message)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("AuthBottomSheet") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("AuthBottomSheet"))
    }
}
