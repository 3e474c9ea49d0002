/*
 * An Android screen for editing one app's IconOptions, which it hands back to the caller when the
 * user presses back. onCreate reads the options, package name, label and naming base from the
 * launching intent. It then binds eleven option rows (eight clickable cards and three switches),
 * sets their texts and attaches a listener to each, built from this activity and a small integer.
 * updateOptionViews is the only code here that copies the shared iconOptions field onto the
 * preview and the rows, so a change made elsewhere shows on screen only after it runs again.
 * onBackPressed returns the current iconOptions with RESULT_OK.
 */
package com.quabeno.app.feature.cloneconfig

import app.binding.IconSettingsBinding
import app.binding.OptionRowBinding
import app.binding.OptionSwitchBinding
import app.cloneconfig.listeners.CheckChangeListener
import app.cloneconfig.listeners.IconCheckListener
import app.cloneconfig.listeners.IconRenderer
import app.cloneconfig.listeners.IconSettingsClickListener
import app.cloneconfig.listeners.IconSettingsClickListener2
import app.cloneconfig.listeners.IconStyleClickListener
import app.cloneconfig.listeners.SettingsToggleListener
import app.ui.handlers.ResultCallbacks
import com.quabeno.app.domain.model.IconOptions

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class IconSettingsActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_STATE = 0
    }

    // Cleared once the views have been filled in for the first time
    var firstRun: Boolean = true

    /**
     * These lateinit bindings are assigned in onCreate, and reading any of them before then
     * throws.
     */
    lateinit var binding: IconSettingsBinding
    lateinit var optionNameBinding: OptionRowBinding
    lateinit var optionIconColorBinding: OptionRowBinding
    lateinit var optionIconTransformBinding: OptionRowBinding
    lateinit var optionBadgeBinding: OptionRowBinding
    lateinit var optionReplaceIconBinding: OptionRowBinding
    lateinit var optionHideIconBinding: OptionSwitchBinding
    lateinit var optionRemoveShortcutsBinding: OptionSwitchBinding
    lateinit var optionAddShortcutsBinding: OptionRowBinding
    lateinit var optionDisableAdaptiveBinding: OptionSwitchBinding
    lateinit var optionGenerateBlueBinding: OptionRowBinding
    lateinit var optionGenerateThemedBinding: OptionRowBinding

    /**
     * This is the package whose installed icon is rendered into the preview by updateOptionViews.
     */
    private var packageName: String = ""
    var appLabel: String = ""
    /**
     * When the intent has no naming base, this falls back to appLabel. It is what the title and
     * name subtitle show whenever customName is null.
     */
    var namingBase: String = ""
    /**
     * This is the state being edited. Listeners that receive this activity can replace or change
     * it.
     */
    lateinit var iconOptions: IconOptions

    /**
     * It is registered as a property initializer because registerForActivityResult must run before
     * the activity is started. GetContent takes a MIME type string and yields a Uri, or null if
     * the user cancels. The cast adapts ResultCallbacks to the Uri? callback type.
     */
    @Suppress("UNCHECKED_CAST")
    val iconPicker: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(), ResultCallbacks(this, 3) as ActivityResultCallback<Uri?>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IconSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The typed getParcelableExtra overload exists only from API 33 (TIRAMISU), so older
        // devices use the deprecated untyped form. A missing extra on either path yields a default
        // IconOptions().
        iconOptions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("icon_options",
                IconOptions::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("icon_options")
        } ?: IconOptions()
        // orEmpty turns an absent extra into an empty string, so these fields are never null.
        packageName = intent.getStringExtra("package_name").orEmpty()
        appLabel = intent.getStringExtra("app_label").orEmpty()
        namingBase = intent.getStringExtra("naming_base") ?: appLabel

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(IconSettingsClickListener(this, 0))

        // Each included layout's root is wrapped in its row binding. This has to happen before any
        // title, subtitle or listener is set below.
        optionNameBinding = OptionRowBinding.bind(binding.nameRow.card)
        optionIconColorBinding = OptionRowBinding.bind(binding.iconColorRow.card)
        optionIconTransformBinding = OptionRowBinding.bind(binding.transformRow.card)
        optionBadgeBinding = OptionRowBinding.bind(binding.badgeRow.card)
        optionReplaceIconBinding = OptionRowBinding.bind(binding.replaceIconRow.card)
        optionHideIconBinding = OptionSwitchBinding.bind(binding.hideIconSwitch.root)
        optionRemoveShortcutsBinding = OptionSwitchBinding.bind(binding.removeShortcutsSwitch.root)
        optionAddShortcutsBinding = OptionRowBinding.bind(binding.addShortcutsRow.card)
        optionDisableAdaptiveBinding = OptionSwitchBinding.bind(binding.disableAdaptiveSwitch.root)
        optionGenerateBlueBinding = OptionRowBinding.bind(binding.generateBlueRow.card)
        optionGenerateThemedBinding = OptionRowBinding.bind(binding.generateThemedRow.card)

        // Titles and subtitles come from string resources. The name row's subtitle is overwritten
        // at once by updateOptionViews with the current name.
        optionNameBinding.title.text = getString(2131820785)
        optionNameBinding.subtitle.text = getString(2131820786)
        optionNameBinding.card.setOnClickListener(IconStyleClickListener(this, 1))

        optionIconColorBinding.title.text = getString(2131820800)
        optionIconColorBinding.subtitle.text = getString(2131820801)
        optionIconColorBinding.card.setOnClickListener(IconSettingsClickListener2(this, 0))

        optionIconTransformBinding.title.text = getString(2131820803)
        optionIconTransformBinding.subtitle.text = getString(2131820804)
        optionIconTransformBinding.card.setOnClickListener(IconStyleClickListener(this, 2))

        optionBadgeBinding.title.text = getString(2131820780)
        optionBadgeBinding.subtitle.text = getString(2131820781)
        optionBadgeBinding.card.setOnClickListener(IconSettingsClickListener(this, 2))

        optionReplaceIconBinding.title.text = getString(2131820812)
        optionReplaceIconBinding.subtitle.text = getString(2131820813)
        optionReplaceIconBinding.card.setOnClickListener(IconSettingsClickListener2(this, 1))

        optionHideIconBinding.title.text = getString(2131820798)
        optionHideIconBinding.subtitle.text = getString(2131820799)
        // Switch listeners are attached before updateOptionViews sets isChecked. A switch whose
        // stored value is true therefore reports a change during the first fill.
        optionHideIconBinding.toggle.setOnCheckedChangeListener(CheckChangeListener(this, 1))

        optionRemoveShortcutsBinding.title.text = getString(2131820810)
        optionRemoveShortcutsBinding.subtitle.text = getString(2131820811)
        optionRemoveShortcutsBinding.toggle.setOnCheckedChangeListener(IconCheckListener(this, 1))

        optionAddShortcutsBinding.title.text = getString(2131820778)
        optionAddShortcutsBinding.subtitle.text = getString(2131820779)
        optionAddShortcutsBinding.card.setOnClickListener(IconSettingsClickListener2(this, 2))

        optionDisableAdaptiveBinding.title.text = getString(2131820787)
        optionDisableAdaptiveBinding.subtitle.text = getString(2131820788)
        optionDisableAdaptiveBinding.toggle.setOnCheckedChangeListener(SettingsToggleListener(this, 1))

        optionGenerateBlueBinding.title.text = getString(2131820793)
        optionGenerateBlueBinding.subtitle.text = getString(2131820794)
        // These two rows always show their value label. updateOptionViews replaces this text
        // according to generatedIconStyle.
        optionGenerateBlueBinding.optionValue.setVisibility(View.VISIBLE)
        optionGenerateBlueBinding.optionValue.text = getString(2131820977)
        optionGenerateBlueBinding.card.setOnClickListener(IconStyleClickListener(this, 0))

        optionGenerateThemedBinding.title.text = getString(2131820795)
        optionGenerateThemedBinding.subtitle.text = getString(2131820796)
        optionGenerateThemedBinding.optionValue.setVisibility(View.VISIBLE)
        optionGenerateThemedBinding.optionValue.text = getString(2131820978)
        optionGenerateThemedBinding.card.setOnClickListener(IconSettingsClickListener(this, 1))

        // The views are filled once with the intent's options, and only then is firstRun cleared.
        updateOptionViews()
        firstRun = false
    }

    /**
     * Back always finishes with RESULT_OK and the current options under result_icon_options, so
     * edits are returned rather than discarded.
     */
    override fun onBackPressed() {
        val result = android.content.Intent().putExtra(
            "result_icon_options",
            iconOptions
        )
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Each row's state is recomputed from iconOptions, and nothing depends on what the row showed
     * before. It is safe to call after any change.
     */
    fun updateOptionViews() {
        // Update the preview icon
        try {
            // A missing package or a render failure throws and is caught below, which leaves the
            // previous preview bitmap in place.
            val appIcon = packageManager.getApplicationIcon(packageName)
            // The icon is rendered at 192 with all current options applied, so the preview follows
            // every edit.
            val bitmap = IconRenderer.renderIcon(appIcon, iconOptions, 192)
            binding.iconView.setImageBitmap(bitmap)
        } catch (e: Exception) {
            // Keep the current preview if the icon can't be loaded
        }

        // Update the preview title
        binding.titleView.text = iconOptions.customName ?: namingBase

        // Update each option binding to reflect the new iconOptions
        optionNameBinding.subtitle.text = "Edit the app name. Currently: ${iconOptions.customName ?: namingBase}"
        // The value label is shown only when there is something to show, and hidden with GONE
        // otherwise so it takes no space.
        if (iconOptions.customName != null) {
            optionNameBinding.optionValue.setVisibility(View.VISIBLE)
            optionNameBinding.optionValue.text = iconOptions.customName
        } else {
            optionNameBinding.optionValue.setVisibility(View.GONE)
        }

        if (iconOptions.iconColorTint != null) {
            optionIconColorBinding.optionValue.setVisibility(View.VISIBLE)
            optionIconColorBinding.optionValue.text = "Custom"
        } else {
            optionIconColorBinding.optionValue.setVisibility(View.GONE)
        }

        // The parts are joined in order rotation, H, V. For example, rotation 90 with only a
        // horizontal flip shows "90°, H", and a rotation of 0 is omitted.
        if (iconOptions.iconRotation != 0 || iconOptions.flipHorizontal || iconOptions.flipVertical) {
            optionIconTransformBinding.optionValue.setVisibility(View.VISIBLE)
            val transformText = mutableListOf<String>()
            if (iconOptions.iconRotation != 0) transformText.add("${iconOptions.iconRotation}°")
            if (iconOptions.flipHorizontal) transformText.add("H")
            if (iconOptions.flipVertical) transformText.add("V")
            optionIconTransformBinding.optionValue.text = transformText.joinToString(", ")
        } else {
            optionIconTransformBinding.optionValue.setVisibility(View.GONE)
        }

        if (iconOptions.badgeType != IconOptions.BadgeType.NONE) {
            optionBadgeBinding.optionValue.setVisibility(View.VISIBLE)
            // NUMBER with no badgeText shows "Number: 1". CUSTOM shows the text in quotes. Any
            // other type shows its enum name with only the first letter capitalised, so ABC_DEF
            // becomes "Abc_def".
            val badgeDisplay = when (iconOptions.badgeType) {
                IconOptions.BadgeType.NUMBER -> "Number: ${iconOptions.badgeText ?: "1"}"
                IconOptions.BadgeType.CUSTOM -> "\"${iconOptions.badgeText ?: ""}\""
                else -> iconOptions.badgeType.name.lowercase().replaceFirstChar { it.uppercase() }
            }
            optionBadgeBinding.optionValue.text = badgeDisplay
        } else {
            optionBadgeBinding.optionValue.setVisibility(View.GONE)
        }

        if (iconOptions.customIconPath != null) {
            optionReplaceIconBinding.optionValue.setVisibility(View.VISIBLE)
            optionReplaceIconBinding.optionValue.text = "Custom"
        } else {
            optionReplaceIconBinding.optionValue.setVisibility(View.GONE)
        }

        optionHideIconBinding.toggle.isChecked = iconOptions.hideLauncherIcon
        optionRemoveShortcutsBinding.toggle.isChecked = iconOptions.removeShortcuts

        if (iconOptions.customShortcuts.isNotEmpty()) {
            optionAddShortcutsBinding.optionValue.setVisibility(View.VISIBLE)
            // The label shows how many custom shortcuts are set, for example "3".
            optionAddShortcutsBinding.optionValue.text = iconOptions.customShortcuts.size.toString()
        } else {
            optionAddShortcutsBinding.optionValue.setVisibility(View.GONE)
        }

        optionDisableAdaptiveBinding.toggle.isChecked = iconOptions.disableAdaptiveIcons

        // The when covers the three IconStyle constants. The selected style shows a check mark and
        // the other shows its colour word. NONE shows both colour words.
        when (iconOptions.generatedIconStyle) {
            IconOptions.IconStyle.BLUE_PACKAGE -> {
                optionGenerateBlueBinding.optionValue.text = "✓ Selected"
                optionGenerateThemedBinding.optionValue.text = "Green"
            }
            IconOptions.IconStyle.GREEN_THEMED -> {
                optionGenerateBlueBinding.optionValue.text = "Blue"
                optionGenerateThemedBinding.optionValue.text = "✓ Selected"
            }
            IconOptions.IconStyle.NONE -> {
                optionGenerateBlueBinding.optionValue.text = "Blue"
                optionGenerateThemedBinding.optionValue.text = "Green"
            }
        }
    }

}
