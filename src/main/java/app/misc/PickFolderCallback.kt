package app.misc

import android.app.Activity
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.cloneconfig.listeners.SdkCompat
import com.quabeno.app.domain.model.IconOptions
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity

/**
 * Receives the result of IconSettingsActivity, started by the clone settings screen: the returned
 * "result_icon_options" replace the config's icon options.
 */
class PickFolderCallback(private val activity: CloneConfigActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val options = (if (Build.VERSION.SDK_INT >= 33) {
            SdkCompat.getResultIconOptions(data)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra<IconOptions>("result_icon_options")
        }) as IconOptions? ?: return
        val viewModel = activity.viewModel
        viewModel.config = viewModel.config.copy(iconOptions = options)
        viewModel.updateState()
    }
}
