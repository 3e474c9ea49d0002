/*
 * Loads installed apps once and publishes Loading, then Empty, Success or Error, to appsState.
 */
package app.clone.ui

suspend fun loadAppsCoroutine(viewModel: CloneListViewModel) {
    viewModel.appsState.value = UiState.Loading.INSTANCE
    try {
        val list = viewModel.appsRepository.getInstalledApps()
        // Seeding sortState feeds the search filter in observeFilteringCoroutine.
        viewModel.sortState.value = list
        if (list.isEmpty()) viewModel.appsState.value = UiState.Empty.INSTANCE
        else viewModel.appsState.value = UiState.Success(list)
    } catch (e: Exception) {
        viewModel.appsState.value = UiState.Error(e.message ?: "Failed to load apps")
    }
}
