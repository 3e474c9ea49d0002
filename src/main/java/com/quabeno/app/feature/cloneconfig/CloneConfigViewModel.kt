/*
 * Holds the clone settings screen's state. The config is built from appInfo, or from apkInfo when
 * there is no app. On creation, three coroutines run independently: they load the default
 * settings, load the next start number and run the protection check. Every edit replaces the
 * immutable config with a copy, then publishState rebuilds a Ready state from config, cloneInfo
 * and licenseStatus. startCloning first re-checks the subscription gate and then the server's
 * canClone. Only if both allow it does runCloning map the job's events into Cloning, Complete or
 * Error states. The screen observes uiState, a read-only view of the state.
 */
package com.quabeno.app.feature.cloneconfig

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clone.protection.ProtectionResult
import app.cloneconfig.listeners.CheckProtectionContinuation
import app.cloneconfig.listeners.loadDefaultSettingsContinuation
import app.cloneconfig.listeners.loadNextStartNumberContinuation
import app.cloner.ClonerFacade
import app.preferences.SettingsRepository
import com.quabeno.app.domain.model.ApkSource
import com.quabeno.app.domain.model.AppInfo
import com.quabeno.app.domain.model.CloneConfig
import com.quabeno.app.domain.model.JobEvent
import com.quabeno.app.domain.repository.CloneRepository
import domain.LicenseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import subscription.BlockReason
import subscription.CloneCheckResult
import subscription.CloneStateResolver
import subscription.SubscriptionFacade

/**
 * The clone settings screen's state: the config being edited for the installed app ([appInfo]) or
 * the picked APK ([apkInfo]), its protection check, the subscription gate and the cloning run.
 */
class CloneConfigViewModel(
    @JvmField val clonerFacade: ClonerFacade,
    @JvmField val subscriptionGate: CloneStateResolver,
    @JvmField val subscriptionFacade: SubscriptionFacade,
    @JvmField val licenseRepository: LicenseRepository,
    @JvmField val settingsRepository: SettingsRepository,
    @JvmField val cloneRepository: CloneRepository,
    @JvmField val appInfo: AppInfo?,
    @JvmField val apkInfo: ApkSource?
) : ViewModel() {

    /**
     * sourceType is INSTALLED only when appInfo is set, and APK_FILE otherwise. The package name
     * and label fall back from appInfo to apkInfo, then to an empty string.
     */
    var config: CloneConfig = CloneConfig.builder()
        .sourceType(if (appInfo != null) CloneConfig.SourceType.INSTALLED else CloneConfig.SourceType.APK_FILE)
        .originalPackageName(appInfo?.packageName ?: apkInfo?.packageName ?: "")
        .originalLabel(appInfo?.label ?: apkInfo?.label ?: "")
        .build()

    /**
     * readyState shows this result's warningMessage; while it is null, no protection warning is
     * shown.
     */
    @JvmField
    var cloneInfo: ProtectionResult? = null

    /**
     * Resolved once at construction so the first Ready state can show it. startCloning resolves it
     * again and overwrites it.
     */
    var licenseStatus: CloneCheckResult = subscriptionGate.resolve()

    /**
     * Kotlin initializes properties in declaration order, so config, cloneInfo and licenseStatus
     * must be declared above this line. Otherwise readyState would read them before they are set.
     */
    private val state = MutableStateFlow<CloneState>(readyState())
    val uiState: StateFlow<CloneState> = state

    /**
     * The three coroutines start in viewModelScope with no ordering between them. They are
     * cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch { loadDefaultSettingsContinuation(this@CloneConfigViewModel) }
        viewModelScope.launch { loadNextStartNumberContinuation(this@CloneConfigViewModel) }
        // CheckProtectionContinuation is cast to the suspend block type that launch expects; the
        // cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = CheckProtectionContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }

    private fun readyState(): CloneState.Ready {
        // Only an Allowed result gives a clone count and enables cloning. For a Blocked result,
        // its message becomes the warning, remainingClones is 0 and the last flag is false.
        val allowed = licenseStatus as? CloneCheckResult.Allowed
        return CloneState.Ready(
            appInfo?.icon ?: apkInfo?.icon,
            config.originalLabel,
            config.originalPackageName,
            appInfo?.versionName ?: apkInfo?.versionName ?: "",
            config,
            config.generateCloneNames(),
            cloneInfo?.warningMessage,
            allowed?.warning ?: (licenseStatus as? CloneCheckResult.Blocked)?.message,
            allowed?.remainingClones ?: 0,
            allowed != null
        )
    }

    /** Shows the settings again with the current config, its clone names and the checks' warnings. */
    fun publishState() {
        // This replaces the whole state, so a Blocked, Cloning or Error state is overwritten by
        // Ready. dismissBlockedState returns to the settings this way.
        state.value = readyState()
    }

    fun publishConfig() = publishState()

    fun dismissBlockedState() = publishState()

    fun setCloneCount(count: Int) {
        // The count is stored as given, with no range check here.
        config = config.copy(cloneCount = count)
        publishState()
    }

    fun setLockEnabled(enabled: Boolean) {
        // The nested copy changes only lockEnabled and keeps the other security options.
        config = config.copy(securityOptions = config.securityOptions.copy(lockEnabled = enabled))
        publishState()
    }

    fun setAppLockEnabled(enabled: Boolean) = setLockEnabled(enabled)

    /**
     * The subscription gate and the licence server's can-clone check run first; only when both
     * allow it is the cloning started.
     */
    fun startCloning() {
        // Runs in viewModelScope, so clearing the view model also cancels the collect in
        // runCloning.
        viewModelScope.launch {
            // Storing the fresh result in licenseStatus lets later Ready states show it.
            val check = subscriptionGate.resolve()
            licenseStatus = check
            if (check is CloneCheckResult.Blocked) {
                state.value = CloneState.Blocked(check.reason, check.message, check.actionLabel)
                return@launch
            }
            val permission = subscriptionFacade.canClone(config.originalPackageName)
            if (!permission.allowed) {
                // The server's reason string picks the BlockReason entry whose name matches it,
                // ignoring case. A null or unknown reason falls back to NO_SUBSCRIPTION.
                val reason = BlockReason.entries.firstOrNull { it.name.equals(permission.reason, true) } ?: BlockReason.NO_SUBSCRIPTION
                state.value = CloneState.Blocked(reason, permission.message ?: "Cloning is not allowed.", "View Plans")
                return@launch
            }
            runCloning()
        }
    }

    /** Runs the cloning of the current config and follows its progress up to the summary. */
    suspend fun runCloning() {
        // The APK path is passed only when apkInfo is set, and is null for an installed app.
        // Events are handled in order, one at a time.
        clonerFacade.startCloning(config, apkInfo?.filePath).collect { event ->
            when (event) {
                is JobEvent.Cloning -> state.value = CloneState.Cloning(
                    event.currentIndex, event.totalCount, event.stage, event.percentComplete, event.currentLabel
                )
                is JobEvent.AllComplete -> {
                    // Only successful results are registered, one after another, before Complete
                    // is published. The summary therefore appears after every registration has
                    // returned.
                    event.summary.results.filter { it.success }.forEach { licenseRepository.registerClone(it.clonePackageName) }
                    state.value = CloneState.Complete(event.summary)
                }
                is JobEvent.Error -> state.value = CloneState.Error(event.error.message)
                else -> {}
            }
        }
    }

    companion object {
        /** The number after the highest ".cloneN" package already made from [packageName], or 1. */
        @JvmStatic
        suspend fun nextCloneVersion(viewModel: CloneConfigViewModel, packageName: String?): Int {
            val prefix = "$packageName.clone"
            return (viewModel.cloneRepository.getAllClones()
                .mapNotNull { it.clonePackage.removePrefix(prefix).takeIf { _ -> it.clonePackage.startsWith(prefix) }?.toIntOrNull() }
                .maxOrNull() ?: 0) + 1
        }
    }
}
