/*
 * Re-filters the loaded app list whenever the search query or sortState changes, matching label or
 * package name case-insensitively, and publishes it to appsState.
 */
package app.clone.ui

import com.quabeno.app.domain.model.AppInfo
import kotlinx.coroutines.flow.combine

suspend fun observeFilteringCoroutine(viewModel: CloneListViewModel) {
    combine(
        viewModel.searchQuery,
        viewModel.sortState
    ) { query: String, apps: List<AppInfo> ->
        if (query.isBlank()) apps
        else apps.filter { app ->
            app.label.contains(query, ignoreCase = true) ||
                    app.packageName.contains(query, ignoreCase = true)
        }
    }.collect { filtered ->
        if (viewModel.sortState.value.isNotEmpty()) {
            // Empty here means the query matched nothing; an empty sortState skips both branches
            // and keeps whatever Loading, Empty or Error state loadAppsCoroutine set.
            if (filtered.isEmpty()) viewModel.appsState.value = UiState.Empty.INSTANCE
            else viewModel.appsState.value = UiState.Success(filtered)
        }
    }
}
