/*
 * Reads the settings once, gets the next clone number for the original package and writes one
 * copied config with count, naming and all option groups reset. publishState comes last, so the
 * published state is the finished copy. The wrapper launches this in viewModelScope, so it is
 * cancelled together with the view model.
 */
package app.cloneconfig.listeners

import com.quabeno.app.domain.model.AnonymousOptions
import com.quabeno.app.domain.model.IconOptions
import com.quabeno.app.domain.model.NameStrategy
import com.quabeno.app.domain.model.SecurityOptions
import androidx.lifecycle.viewModelScope
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

// Resets the clone configuration to the stored defaults while keeping the original package and label.
internal suspend fun resetToDefaultsContinuation(viewModel: CloneConfigViewModel) {
        val s = viewModel.settingsRepository.settingsFlow.first()
        val pkg = viewModel.config.originalPackageName
        // Based on originalPackageName, which the copy below keeps.
        val next = CloneConfigViewModel.nextCloneVersion(viewModel, pkg)
        viewModel.config = viewModel.config.copy(
            cloneCount = s.defaultCloneCount,
            startNumber = next,
            namingBase = viewModel.config.originalLabel,
            namingPattern = NameStrategy.fromId(s.defaultNamingPattern),
            iconOptions = IconOptions(),
            securityOptions = SecurityOptions(),
            anonymousOptions = AnonymousOptions()
        )
        viewModel.publishState()
    }

/** Runs [resetToDefaultsContinuation] in the view model's scope. */
class ResetToDefaultsContinuation(private val viewModel: CloneConfigViewModel) {
    fun start() = viewModel.viewModelScope.launch { resetToDefaultsContinuation(viewModel) }
}
