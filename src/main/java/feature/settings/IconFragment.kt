package feature.settings

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import app.binding.SettingsBinding
import app.icons.AppIcon
import app.preferences.AppSettings
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.di.AppContainer
import com.quabeno.app.ui.base.BaseFragment
import kotlin.coroutines.Continuation

/**
 * The settings tab: language, theme, start tab, naming pattern, app icon, auto app lock, fake
 * crash for all clones, the accessibility shortcut, and the app and device rows. SettingsObserver
 * shows each stored choice; MainActivity's search filters the rows by sectionKeys.
 */
class IconFragment : BaseFragment<SettingsBinding>() {

    /** The rows the toolbar search can show or hide, each under the label it matches on. */
    enum class Section(@StringRes vararg val labelRes: Int) {
        LANGUAGE(R.string.settings_language),
        THEME(R.string.settings_theme),
        START_TAB(R.string.settings_start_tab),
        NAMING_PATTERN(R.string.settings_naming_pattern),
        CLONE_OPTIONS(R.string.settings_app_icon, R.string.settings_auto_app_lock, R.string.settings_fake_crash_all, R.string.settings_accessibility_shortcut),
        VERSION(R.string.settings_version),
        DEVICE_ID(R.string.settings_device_id),
        DEVICE_MODEL(R.string.settings_device_model),
        ANDROID_VERSION(R.string.settings_android_version),
        BUILD_INFO(R.string.settings_build_info)
    }

    lateinit var viewModel: SettingsViewModel

    /** Language codes with their names, in the order of the language picker. */
    lateinit var languages: List<Pair<String, String>>

    /** Lowercase search words of each section: its label without the value placeholder. */
    val sectionKeys: Map<Section, List<String>> by lazy {
        Section.entries.associateWith { it.labelRes.map { res -> getString(res).substringBefore(':').trim().lowercase() } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        languages = listOf("system" to getString(R.string.follow_system), "en" to "English")
        viewModel = ViewModelProvider(this, SettingsViewModelFactory(AppContainer.settingsRepository))[SettingsViewModel::class.java]
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding =
        SettingsBinding.inflate(inflater, container, false)

    override fun setupViews() {
        val context = requireContext()
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        binding.text7.text = getString(R.string.settings_version, version)
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
        binding.text8.text = getString(R.string.settings_device_id, deviceId)
        binding.text9.text = getString(R.string.settings_device_model, "${Build.MANUFACTURER} ${Build.MODEL}")
        binding.text13.text = getString(R.string.settings_android_version, Build.VERSION.RELEASE, Build.VERSION.SDK_INT)
        binding.text6.text = getString(R.string.settings_build_info, Build.DISPLAY)
    }

    override fun setupListeners() {
        binding.button2.setOnClickListener(DialogOpenClickListener(this, 0))
        binding.button4.setOnClickListener(DialogOpenClickListener(this, 1))
        binding.button5.setOnClickListener(AccessibilityClickListener(this, 0))
        binding.text5.setOnClickListener(AccessibilityClickListener(this, 1))
        binding.button3.setOnClickListener(PickerClickListener(this, 0))
        binding.button1.setOnClickListener(PickerClickListener(this, 1))
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeData() {
        ToastHelper.collect(viewModel.uiState, viewLifecycleOwner, SettingsObserver(this, null as Continuation<SettingsObserver>?) as suspend (AppSettings) -> Unit)
    }

    /** Shows the launcher icon stored under this ordinal; an unknown ordinal shows the default. */
    fun updateAppIcon(ordinal: Int) {
        val icon = AppIcon.entries.getOrElse(ordinal) { AppIcon.DEFAULT }
        binding.icon.setImageResource(icon.iconRes)
        binding.button1.text = getString(icon.labelRes)
    }

    fun setSectionVisible(section: Section, visible: Boolean) {
        val card = when (section) {
            Section.LANGUAGE -> binding.card1
            Section.THEME -> binding.card2
            Section.START_TAB -> binding.card3
            Section.NAMING_PATTERN -> binding.card4
            Section.CLONE_OPTIONS -> binding.card5
            Section.VERSION -> binding.card6
            Section.DEVICE_ID -> binding.card7
            Section.DEVICE_MODEL -> binding.card8
            Section.ANDROID_VERSION -> binding.card9
            Section.BUILD_INFO -> binding.card10
        }
        card.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
