package feature.main

import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.first

/** Selects the bottom navigation item that matches the saved start tab. */
internal class InitializeMainActivityCoroutine(private val activity: MainActivity) {

    suspend fun run() {
        // first() reads the current settings once and stops collecting, so later start tab changes
        // don't affect this run.
        val settings = AppContainer.preferencesRepository().settingsFlow.first()
        // Map the saved start tab to its bottom navigation item id
        val itemId = when (settings.startTab.ordinal) {
            // Any ordinal above 3 throws, so a new start tab value needs its own branch here.
            0 -> 2131296846
            1 -> 2131296847
            2 -> 2131296845
            3 -> 2131296849
            else -> throw NoWhenBranchMatchedException()
        }
        activity.navigateToTab(itemId)
        (activity.binding.bottomNav as BottomNavigationView).selectedItemId = itemId
    }
}
