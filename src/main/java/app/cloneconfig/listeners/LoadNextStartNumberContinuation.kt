package app.cloneconfig.listeners

import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel

// Looks up the next free clone number for the selected app or APK; does nothing when neither is set.
internal suspend fun loadNextStartNumberContinuation(viewModel: CloneConfigViewModel) {
        // A selected installed app takes precedence over an APK. The early return also skips
        // publishState.
        val pkg = viewModel.appInfo?.packageName
            ?: viewModel.apkInfo?.packageName
            ?: return
        val next = CloneConfigViewModel.nextCloneVersion(viewModel, pkg)
        viewModel.config = viewModel.config.copy(startNumber = next)
        viewModel.publishState()
    }
