/*
 * Hosts the main screen: a toolbar with a drawer toggle, a navigation drawer and a bottom bar that
 * switch between five tab fragments kept alive in one container. onCreate runs the clone check,
 * then reads the onboarding flag in a coroutine and either hands off to onboarding or builds the
 * UI, restores or selects the current tab, and starts background work for session, subscription
 * and updates. selectTab is the single path that swaps tabs: it hides every fragment, shows or
 * adds the tagged one, then refreshes title and search menu. Drawer items go through the bottom
 * bar, so its listener runs. currentTab is shared by search, hint and menu code and survives
 * recreation through the saved state.
 */
package com.quabeno.app.feature.main

import app.binding.ScrollFormBinding
import app.ui.handlers.ApkPickerFragment
import app.clone.ui.HomeFragment
import app.auth.ui.AuthBottomSheetFragment
import feature.cloned.ClonedFragment
import feature.settings.IconFragment
import feature.subscription.SubscriptionFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.network.ApiProvider
import app.update.UpdateChecker
import com.quabeno.app.R
import com.quabeno.app.feature.onboarding.OnboardingActivity
import com.quabeno.app.security.CloneDetector
import com.google.android.material.navigation.NavigationView
import feature.main.AppUpdateCheckCoroutine
import feature.main.InitializeMainActivityCoroutine
import feature.main.ObserveSessionExpirationCoroutine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.quabeno.app.di.AppContainer

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned only after the onboarding check inside the coroutine, so any code reaching it
     * before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ScrollFormBinding
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Null until the options menu is inflated, so selectTab and updateSearchMenu use safe calls.
     */
    private var searchView: SearchView? = null
    private var currentTab = R.id.nav_apps

    // The update check's checker, made on first use; AppUpdateCheckCoroutine reads it.
    internal val lazyHelper = lazy { UpdateChecker(this) { ApiProvider.getApi(this) } }

    // The update dialog that is showing, so a second check does not stack another.
    internal var appBarToggle: AlertDialog? = null

    /**
     * Tabs that show the search action; on the APK and subscription tabs the action is hidden and
     * onQueryTextChange ignores them.
     */
    private val filterTabIds = setOf(R.id.nav_apps, R.id.nav_cloned, R.id.nav_more)

    /**
     * Fragment-manager tags: selectTab finds existing tabs by these, and the search listener looks
     * fragments up by the same literals, so both must change together.
     */
    private val tabTags = mapOf(
        R.id.nav_apps to "apps",
        R.id.nav_apk to "apk",
        R.id.nav_subscription to "subscription",
        R.id.nav_cloned to "cloned",
        R.id.nav_more to "settings"
    )

    /**
     * Toolbar titles per tab; updateTitle falls back to app_name for any id missing here.
     */
    private val tabTitles = mapOf(
        R.id.nav_apps to R.string.tab_home,
        R.id.nav_apk to R.string.tab_apk,
        R.id.nav_subscription to R.string.tab_subscription,
        R.id.nav_cloned to R.string.tab_cloned,
        R.id.nav_more to R.string.tab_settings
    )

    companion object {
        // Index of the drawer header view whose version label is set.
        private const val DEFAULT_INDEX = 0

        // Depth-first search for the first ImageView in a view hierarchy
        private fun findImageView(view: View): ImageView? {
            if (view is ImageView) return view
            if (view is ViewGroup) {
                // Children are searched in order and the first hit returns at once, so the
                // earliest ImageView wins.
                for (child in view.children) {
                    val found = findImageView(child)
                    if (found != null) return found
                }
            }
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called synchronously, ahead of the onboarding read and any layout work.
        CloneDetector.terminateIfCloned(this)

        // Everything below runs in this coroutine, so onCreate returns before a content view is
        // set.
        lifecycleScope.launch {
            // first() suspends for one emission and then stops collecting, so later changes to the
            // flag do not re-run this block.
            val completed = AppContainer.preferences().onboardingCompleteFlow.first()
            if (!completed) {
                startActivity(Intent(this@MainActivity, OnboardingActivity::class.java))
                // Finishing and returning keeps the session, layout and background work from
                // starting before onboarding is done.
                finish()
                return@launch
            }

            AppContainer.sessionManager().start()

            binding = ScrollFormBinding.inflate(layoutInflater)
            setContentView(binding.root)

            setSupportActionBar(binding.toolbar)

            drawerToggle = ActionBarDrawerToggle(
                this@MainActivity,
                binding.drawerLayout,
                binding.toolbar,
                R.string.drawer_open,
                R.string.drawer_close
            )
            binding.drawerLayout.addDrawerListener(drawerToggle)
            // Aligns the toggle icon with the drawer's current open or closed state.
            drawerToggle.syncState()

            binding.navView.setNavigationItemSelectedListener(this@MainActivity)
            binding.navView.getHeaderView(DEFAULT_INDEX)?.run {
                // Hard-coded text, not read from the package info.
                findViewById<TextView>(R.id.headerVersion)?.text = "Version 1.0.5"
            }

            // Returning true lets the bar mark the item checked; selectTab swaps the fragment,
            // then the icon pulses.
            binding.bottomNav.setOnItemSelectedListener { item ->
                selectTab(item.itemId)
                animateNavIcon(item.itemId)
                true
            }
            // Reselecting only animates; selectTab is not run again.
            binding.bottomNav.setOnItemReselectedListener { item ->
                animateNavIcon(item.itemId)
            }

            // Back finishes the activity directly; tab switches are never added to a back stack.
            onBackPressedDispatcher.addCallback(this@MainActivity, object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() { finish() }
            })

            // Fresh start: show currentTab (the apps tab by default) and run the one-time
            // initialization.
            if (savedInstanceState == null) {
                lifecycleScope.launch { selectTab(currentTab) }
                lifecycleScope.launch { InitializeMainActivityCoroutine(this@MainActivity).run() }
            } else {
                // Falls back to the apps tab if the key is absent.
                currentTab = savedInstanceState.getInt("current_tab", R.id.nav_apps)
                updateTitle(currentTab)
                // The fragment manager restored the tabs before setContentView made their
                // container, and the bottom bar before it existed, so both are put back here.
                val restored = supportFragmentManager.fragments.filter { it.id == R.id.fragmentContainer }
                // Detaching and then attaching in two synchronous commits makes each restored tab
                // rebuild its view inside the container that now exists.
                supportFragmentManager.beginTransaction().apply { restored.forEach { detach(it) } }.commitNow()
                supportFragmentManager.beginTransaction().apply { restored.forEach { attach(it) } }.commitNow()
                // Checking the item does not fire the selection listener, so selectTab is not
                // called and fragment visibility stays as restored.
                binding.bottomNav.menu.findItem(currentTab)?.isChecked = true
            }

            // Collects for as long as the activity's lifecycle scope lives.
            lifecycleScope.launch {
                AppContainer.sessionManager().signInRequired.collect { required ->
                    // Shown once the activity is started, and not over a sheet restored with it.
                    if (required) withStarted {
                        // The tag check stops a second sheet from stacking when the flow emits
                        // true again.
                        if (supportFragmentManager.findFragmentByTag("AuthBottomSheet") == null) showAuthSheet()
                    }
                }
            }
            lifecycleScope.launch {
                // In its own coroutine so a slow refresh does not hold back the session or update
                // checks.
                AppContainer.subscriptionRepository().refresh()
            }
            lifecycleScope.launch { ObserveSessionExpirationCoroutine(this@MainActivity).run() }
            lifecycleScope.launch { AppUpdateCheckCoroutine(this@MainActivity).run() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)

        val searchItem = menu.findItem(R.id.action_search)
        // Safe cast: if the action view is not a SearchView, searchView stays null and searching
        // does nothing.
        searchView = searchItem?.actionView as? SearchView

        searchView?.apply {
            queryHint = getSearchHint()
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Filtering happens live on each text change, so submit adds nothing and returns
                // false.
                override fun onQueryTextSubmit(query: String?): Boolean = false
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Null text becomes empty, which clears the filter on the apps and cloned tabs
                    // and shows everything on settings.
                    val q = newText ?: ""
                    // Only the current tab receives the query; other tabs keep their last filter.
                    when (currentTab) {
                        R.id.nav_apps -> {
                            val f = supportFragmentManager.findFragmentByTag("apps") as? HomeFragment
                            // If this tab has never been created, the lookup is null and the query
                            // is dropped.
                            f?.viewModel?.searchQuery?.value = q
                        }
                        R.id.nav_cloned -> {
                            val f = supportFragmentManager.findFragmentByTag("cloned") as? ClonedFragment
                            f?.viewModel?.searchQuery?.value = q
                        }
                        R.id.nav_more -> {
                            val f = supportFragmentManager.findFragmentByTag("settings") as? IconFragment
                            if (f != null) {
                                // A blank query restores every section and all four headers.
                                if (q.isBlank()) {
                                    IconFragment.Section.entries.forEach { section ->
                                        f.setSectionVisible(section, true)
                                    }
                                    f.binding.generalHeader.visibility = View.VISIBLE
                                    f.binding.cloneHeader.visibility = View.VISIBLE
                                    f.binding.aboutHeader.visibility = View.VISIBLE
                                    f.binding.deviceHeader.visibility = View.VISIBLE
                                } else {
                                    // Only the query is lowercased; each key is matched by
                                    // substring exactly as stored in sectionKeys.
                                    val lq = q.lowercase()
                                    val matchedSections = mutableSetOf<IconFragment.Section>()
                                    IconFragment.Section.entries.forEach { section ->
                                        val keys = f.sectionKeys[section] ?: emptyList()
                                        val matches = keys.any { it.contains(lq) }
                                        f.setSectionVisible(section, matches)
                                        if (matches) matchedSections.add(section)
                                    }
                                    // Headers follow their groups: if only THEME matches,
                                    // generalHeader stays visible and the clone, about and device
                                    // headers are gone.
                                    val appearSections = setOf(
                                        IconFragment.Section.LANGUAGE,
                                        IconFragment.Section.THEME,
                                        IconFragment.Section.START_TAB
                                    )
                                    val cloneSections = setOf(IconFragment.Section.NAMING_PATTERN, IconFragment.Section.CLONE_OPTIONS)
                                    val aboutSections = setOf(IconFragment.Section.VERSION)
                                    val supportSections = setOf(
                                        IconFragment.Section.DEVICE_ID,
                                        IconFragment.Section.DEVICE_MODEL,
                                        IconFragment.Section.ANDROID_VERSION,
                                        IconFragment.Section.BUILD_INFO
                                    )
                                    // A header is shown when at least one section of its group
                                    // matched.
                                    f.binding.generalHeader.visibility = if (matchedSections.any { it in appearSections }) View.VISIBLE else View.GONE
                                    f.binding.cloneHeader.visibility = if (matchedSections.any { it in cloneSections }) View.VISIBLE else View.GONE
                                    f.binding.aboutHeader.visibility = if (matchedSections.any { it in aboutSections }) View.VISIBLE else View.GONE
                                    f.binding.deviceHeader.visibility = if (matchedSections.any { it in supportSections }) View.VISIBLE else View.GONE
                                }
                            }
                        }
                    }
                    return true
                }
            })
        }

        // Passes the freshly inflated menu so the search item's visibility fits the current tab.
        updateSearchMenu(menu)
        return true
    }

    private fun animateNavIcon(itemId: Int) {
        // Returns quietly if the item view or its icon cannot be found.
        val itemView = binding.bottomNav.findViewById<View>(itemId) ?: return
        val icon = findImageView(itemView) ?: return
        // Grows to 1.3x over 150 ms, then shrinks back to 1x over another 150 ms, a 300 ms pulse.
        icon.animate()
            ?.scaleX(1.3f)
            ?.scaleY(1.3f)
            ?.setDuration(150L)
            ?.withEndAction { icon.animate().scaleX(1f).scaleY(1f).setDuration(150L).start() }
            ?.start()
    }

    /**
     * Entry for other classes; it does not change which bottom-bar item is checked.
     */
    internal fun navigateToTab(itemId: Int) = selectTab(itemId)

    private fun selectTab(itemId: Int) {
        // Ids without a tag are ignored before any state changes.
        val tag = tabTags[itemId] ?: return
        // Collapses the search field whenever a tab is selected.
        searchView?.isIconified = true
        currentTab = itemId

        val existingFrag = supportFragmentManager.findFragmentByTag(tag)
        val ft = supportFragmentManager.beginTransaction()

        // Hide every fragment, then show or create the one for this tab
        supportFragmentManager.fragments.forEach { ft.hide(it) }

        if (existingFrag == null) {
            // The else branch is never reached, as the tag lookup above already limits itemId to
            // these five ids.
            val frag: Fragment = when (itemId) {
                R.id.nav_apps -> HomeFragment()
                R.id.nav_cloned -> ClonedFragment()
                R.id.nav_apk -> ApkPickerFragment()
                R.id.nav_subscription -> SubscriptionFragment()
                R.id.nav_more -> IconFragment()
                else -> HomeFragment()
            }
            // Tabs are added with their tag and never removed, so later selections show the same
            // instance and keep its state.
            ft.add(R.id.fragmentContainer, frag, tag)
        } else {
            ft.show(existingFrag)
        }

        // Synchronous, so the tag lookups in the search listener see the new fragment at once;
        // commitNow throws if state is already saved.
        ft.commitNow()
        updateTitle(itemId)
        // Null makes updateSearchMenu use the toolbar's menu.
        updateSearchMenu(null)
    }

    private fun updateSearchMenu(menu: Menu?) {
        // Does nothing if neither a menu argument nor a toolbar menu is available.
        val m = menu ?: binding.toolbar.menu ?: return
        val searchItem = m.findItem(R.id.action_search)
        searchItem?.isVisible = currentTab in filterTabIds
        searchView?.queryHint = getSearchHint()
    }

    private fun updateTitle(itemId: Int) {
        val titleRes = tabTitles[itemId] ?: R.string.app_name
        setTitle(titleRes)
    }

    /**
     * The apps tab and all others share the default hint.
     */
    private fun getSearchHint(): String = when (currentTab) {
        R.id.nav_more -> getString(R.string.search_hint_settings)
        R.id.nav_cloned -> getString(R.string.search_hint_cloned)
        R.id.nav_apps -> getString(R.string.search_hint)
        else -> getString(R.string.search_hint)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Setting selectedItemId goes through the bottom bar's listener, so selectTab and the
            // animation run and the bar shows the tab.
            R.id.nav_drawer_home -> binding.bottomNav.selectedItemId = R.id.nav_apps
            R.id.nav_drawer_my_apps -> binding.bottomNav.selectedItemId = R.id.nav_apk
            R.id.nav_drawer_activity -> binding.bottomNav.selectedItemId = R.id.nav_cloned
            R.id.nav_drawer_subscription -> binding.bottomNav.selectedItemId = R.id.nav_subscription
            R.id.nav_drawer_settings -> binding.bottomNav.selectedItemId = R.id.nav_more
            R.id.nav_drawer_website -> openUrl("https://appsite.example")
            R.id.nav_drawer_blog -> openUrl("https://appsite.example/blog")
            R.id.nav_drawer_chat -> openUrl("https://appsite.example/changelog")
            R.id.nav_drawer_support -> {
                // A non-blank link stored under "support_link" wins; missing or blank falls back
                // to the fixed link.
                val url = applicationContext.getSharedPreferences("support_link", MODE_PRIVATE)
                    .getString("url", null)?.ifBlank { null } ?: "https://t.me/support_channel"
                openUrl(url)
            }
            R.id.nav_drawer_share -> {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n\nhttps://appsite.example")
                }
                // The chooser lets the user pick the app that receives the plain-text share.
                startActivity(Intent.createChooser(shareIntent, getString(R.string.drawer_share)))
            }
        }
        // The drawer closes for every item, including unknown ids, and true marks the item
        // handled.
        binding.drawerLayout.closeDrawers()
        return true
    }

    private fun openUrl(url: String) {
        // Any exception, such as no app able to open the link, is swallowed and nothing is shown.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) { }
    }

    internal fun showAuthSheet() {
        val sheet = AuthBottomSheetFragment()
        // No success callback is set, and login rather than signup is chosen both on the property
        // and in arguments, which the fragment manager restores after recreation.
        sheet.onAuthSuccess = null
        sheet.startWithSignup = false
        sheet.arguments = Bundle().apply {
            putBoolean("start_with_signup", false)
        }
        // This tag is what the sign-in collector looks up before showing another sheet.
        sheet.show(supportFragmentManager, "AuthBottomSheet")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after super and read back in onCreate under the same key.
        outState.putInt("current_tab", currentTab)
    }
}
