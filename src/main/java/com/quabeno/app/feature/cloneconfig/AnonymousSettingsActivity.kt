/*
 * Edits one clone's anonymity options and hands them back to the screen that started this one.
 * onCreate reads the options from the starting intent, or uses defaults if there are none. It then
 * binds each option row, attaches the shared listener classes and renders the state with
 * refreshOptionViews. Each listener gets this activity and an index, so the public fields are what
 * they share with it. isInitializing stays true until the first render is done. saveAndFinish
 * returns anonymousOptions as the result; leaving by the toolbar returns no result.
 */
package com.quabeno.app.feature.cloneconfig

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.OptionRowBinding
import app.binding.OptionSwitchBinding
import app.cloneconfig.listeners.AnonymousSettingsClickListener
import app.cloneconfig.listeners.AnonymousSettingsDialogListener
import app.cloneconfig.listeners.AnonymousToggleListener
import app.cloneconfig.listeners.CloneIntentExtras
import app.cloneconfig.listeners.SettingsToggleListener
import com.quabeno.app.R
import com.quabeno.app.domain.model.AnonymousOptions
import kotlin.enums.EnumEntries

/**
 * Anonymity options of a clone: fake crash and its type, notifications after the crash, the
 * disguise icon with its type and name, and the hidden launcher icon. Started by the clone
 * settings screen with "anonymous_options"; Save hands the options back as
 * "result_anonymous_options".
 */
class AnonymousSettingsActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /** The choices the crash type and disguise icon dialogs list, in this order. */
    object OptionEntries {
        @JvmField
        val crashTypeEntries: EnumEntries<AnonymousOptions.CrashType> = AnonymousOptions.CrashType.entries

        @JvmField
        val disguiseIconTypeEntries: EnumEntries<AnonymousOptions.DisguiseIconType> = AnonymousOptions.DisguiseIconType.entries
    }

    // True while onCreate fills the views, so the switch listeners show no toast then
    var isInitializing: Boolean = true

    /**
     * This is the single copy of the options. refreshOptionViews renders it and saveAndFinish
     * returns it. Like the bindings it is public, and every listener built in onCreate receives
     * this activity.
     */
    lateinit var anonymousOptions: AnonymousOptions
    lateinit var fakeCrashBinding: OptionSwitchBinding
    lateinit var crashTypeBinding: OptionRowBinding
    lateinit var notificationsBinding: OptionSwitchBinding
    lateinit var disguiseIconBinding: OptionSwitchBinding
    lateinit var disguiseTypeBinding: OptionRowBinding
    lateinit var disguiseNameBinding: OptionRowBinding
    lateinit var hideIconBinding: OptionSwitchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anonymous_settings)
        // From API 33 (TIRAMISU) the extra is read through CloneIntentExtras; older releases use
        // the deprecated untyped getParcelableExtra. A missing "anonymous_options" extra yields
        // null, which the elvis operator replaces with default AnonymousOptions().
        anonymousOptions = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CloneIntentExtras.getAnonymousOptions(intent)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<AnonymousOptions>("anonymous_options")
        }) as AnonymousOptions? ?: AnonymousOptions()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // finish() here sets no result, so the caller gets Android's default RESULT_CANCELED and
        // any edits made on this screen are dropped.
        toolbar.setNavigationOnClickListener { finish() }

        // Every binding must be assigned before refreshOptionViews runs, since it reads these
        // lateinit fields; reading one unset throws UninitializedPropertyAccessException.
        fakeCrashBinding = OptionSwitchBinding.bind(findViewById(R.id.fake_crash_switch))
        crashTypeBinding = OptionRowBinding.bind(findViewById(R.id.crash_type_row))
        notificationsBinding = OptionSwitchBinding.bind(findViewById(R.id.notifications_switch))
        disguiseIconBinding = OptionSwitchBinding.bind(findViewById(R.id.disguise_icon_switch))
        disguiseTypeBinding = OptionRowBinding.bind(findViewById(R.id.disguise_type_row))
        disguiseNameBinding = OptionRowBinding.bind(findViewById(R.id.disguise_name_row))
        hideIconBinding = OptionSwitchBinding.bind(findViewById(R.id.hide_icon_switch))

        fakeCrashBinding.title.setText(R.string.anon_fake_crash)
        fakeCrashBinding.subtitle.setText(R.string.anon_fake_crash_desc)
        // The second argument picks the option the shared listener class handles: 0 is fake crash
        // here, 1 is notifications and 2 is hide icon. The disguise switch uses
        // SettingsToggleListener with index 0 instead.
        fakeCrashBinding.toggle.setOnCheckedChangeListener(AnonymousToggleListener(this, 0))
        crashTypeBinding.title.setText(R.string.anon_crash_type_title)
        // AnonymousSettingsDialogListener gets index 0 for the crash type row and 1 for the
        // disguise type row.
        crashTypeBinding.card.setOnClickListener(AnonymousSettingsDialogListener(this, 0))
        notificationsBinding.title.setText(R.string.anon_disable_notifications)
        notificationsBinding.subtitle.setText(R.string.anon_disable_notifications_desc)
        notificationsBinding.toggle.setOnCheckedChangeListener(AnonymousToggleListener(this, 1))
        disguiseIconBinding.title.setText(R.string.anon_disguise_icon_title)
        disguiseIconBinding.subtitle.setText(R.string.anon_disguise_icon_desc)
        disguiseIconBinding.toggle.setOnCheckedChangeListener(SettingsToggleListener(this, 0))
        disguiseTypeBinding.title.setText(R.string.anon_disguise_icon_title)
        disguiseTypeBinding.card.setOnClickListener(AnonymousSettingsDialogListener(this, 1))
        disguiseNameBinding.title.setText(R.string.anon_disguise_name_title)
        // AnonymousSettingsClickListener gets index 1 for the disguise name row and index 0 for
        // the save button.
        disguiseNameBinding.card.setOnClickListener(AnonymousSettingsClickListener(this, 1))
        hideIconBinding.title.setText(R.string.icon_opt_hide_icon_title)
        hideIconBinding.subtitle.setText(R.string.icon_opt_hide_icon_desc)
        hideIconBinding.toggle.setOnCheckedChangeListener(AnonymousToggleListener(this, 2))
        findViewById<View>(R.id.save_button).setOnClickListener(AnonymousSettingsClickListener(this, 0))

        // Setting isChecked fires a switch's OnCheckedChangeListener whenever its state changes.
        // The first render therefore happens while isInitializing is still true, and the flag is
        // cleared only afterwards.
        refreshOptionViews()
        isInitializing = false
    }

    /** Shows the current options; the type and name rows only act while their feature is on. */
    fun refreshOptionViews() {
        // Works on one local reference to the options, so all rows are drawn from the same object.
        val options = anonymousOptions
        fakeCrashBinding.toggle.isChecked = options.fakeCrashEnabled
        notificationsBinding.toggle.isChecked = options.disableNotifications
        disguiseIconBinding.toggle.isChecked = options.disguiseIconEnabled
        // The hide icon switch mirrors addZeroWidthChar.
        hideIconBinding.toggle.isChecked = options.addZeroWidthChar
        // The crash type row is dimmed while fake crash is off; the two disguise rows follow
        // disguiseIconEnabled.
        showValue(crashTypeBinding, options.fakeCrashEnabled, AnonymousOptions.displayName(options.crashType))
        showValue(disguiseTypeBinding, options.disguiseIconEnabled, AnonymousOptions.displayName(options.disguiseIconType))
        // With no custom name, the row shows the default name for the current disguise icon type.
        // For example, a null disguiseAppName shows defaultAppName(disguiseIconType).
        showValue(disguiseNameBinding, options.disguiseIconEnabled,
            options.disguiseAppName ?: AnonymousOptions.defaultAppName(options.disguiseIconType))
    }

    /**
     * Only the card's alpha changes (1.0 when enabled, 0.5 when not). The click listener stays
     * attached, and the value text is set and made visible on every call.
     */
    private fun showValue(row: OptionRowBinding, enabled: Boolean, value: String) {
        row.card.alpha = if (enabled) 1.0f else 0.5f
        row.optionValue.visibility = View.VISIBLE
        row.optionValue.text = value
    }

    /** Hands the options back to the clone settings screen and closes. */
    fun saveAndFinish() {
        // The caller reads the options back under "result_anonymous_options", paired with
        // RESULT_OK.
        setResult(RESULT_OK, Intent().putExtra("result_anonymous_options", anonymousOptions))
        finish()
    }
}
