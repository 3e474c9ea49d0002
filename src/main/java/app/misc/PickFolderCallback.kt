/*
 * Applies the icon options from a successful result to the clone config held by
 * CloneConfigActivity's view model, then has the view model publish its state.
 */
package app.misc

import android.app.Activity
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.cloneconfig.listeners.SdkCompat
import com.quabeno.app.domain.model.IconOptions
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity

/** Takes the icon options that IconSettingsActivity hands back into the clone config. */
class PickFolderCallback(private val activity: CloneConfigActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A result that carries no Intent leaves the config unchanged.
        val data = result.data ?: return
        if (result.resultCode != Activity.RESULT_OK) return
        // From API 33 the extra is read through SdkCompat; below that, through the older
        // getParcelableExtra with the key result_icon_options.
        val options = if (Build.VERSION.SDK_INT >= 33) SdkCompat.getResultIconOptions(data) as IconOptions?
        else data.getParcelableExtra<IconOptions>("result_icon_options")
        if (options != null) {
            val viewModel = activity.viewModel
            // copy keeps every other config field and replaces only iconOptions.
            viewModel.config = viewModel.config.copy(iconOptions = options)
            viewModel.publishState()
        }
    }
}
