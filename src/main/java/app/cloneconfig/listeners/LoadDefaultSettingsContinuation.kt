/*
 * Reads a single settings snapshot, replaces three config fields and publishes the state; later
 * settings changes are not followed.
 */
package app.cloneconfig.listeners

import com.quabeno.app.domain.model.LockType
import com.quabeno.app.domain.model.NameStrategy
import com.quabeno.app.domain.model.SecurityOptions
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel
import kotlinx.coroutines.flow.first

// Applies the stored default settings (clone count, naming pattern, app lock) to the clone configuration.
internal suspend fun loadDefaultSettingsContinuation(viewModel: CloneConfigViewModel) {
        // first() suspends until the flow emits and then stops collecting.
        val s = viewModel.settingsRepository.settingsFlow.first()
        // When autoAppLock is off, any existing lock setting is replaced by default
        // SecurityOptions.
        viewModel.config = viewModel.config.copy(
            cloneCount = s.defaultCloneCount,
            namingPattern = NameStrategy.fromId(s.defaultNamingPattern),
            securityOptions = if (s.autoAppLock) SecurityOptions(lockEnabled = true, lockType = LockType.PIN) else SecurityOptions()
        )
        viewModel.publishState()
    }
