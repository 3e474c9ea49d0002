/*
 * Handles dialog confirm clicks by flag: running a supplied function, clearing the custom icon
 * name, finishing MainActivity, or applying a language picked from a list. Every flag above 2
 * takes the language branch, and a target of the wrong type throws ClassCastException.
 */
package app.cloneconfig.listeners

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.viewModelScope
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import com.quabeno.app.feature.main.MainActivity
import feature.settings.IconFragment
import feature.settings.setLanguage
import kotlinx.coroutines.launch

class DialogConfirmListener(
    private val target: Any,
    private val flag: Int
) : DialogInterface.OnClickListener {
    
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (flag) {
            0 -> {
                // Any no-argument function is accepted, and its result is discarded.
                val clearQueue = target as Function0<*>
                clearQueue()
            }
            1 -> {
                val activity = target as IconSettingsActivity
                activity.iconOptions = activity.iconOptions.copy(customName = null)
                activity.updateOptionViews()
            }
            2 -> (target as MainActivity).finish()
            else -> { // Language selection
                val self = target as IconFragment
                // which is used as an index into languages, so the dialog items must be in
                // the same order. An out-of-range index throws.
                val tag = self.languages[which].first
                val vm = self.viewModel
                vm.setLanguage(tag)
                // The "system" tag maps to an empty locale list, which returns the app to the
                // device locales. Any other tag is parsed as a language tag. The choice is saved
                // through the view model before it is applied.
                val strategy = if (tag == "system") LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(tag)
                AppCompatDelegate.setApplicationLocales(strategy)
            }
        }
    }
}
