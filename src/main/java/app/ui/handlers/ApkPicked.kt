package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util3.ToastHelper
import com.quabeno.app.domain.model.ApkSource
import kotlinx.coroutines.launch

/**
 * The APK chosen in the document picker. A null uri, such as from a cancelled picker, leaves the
 * current selection unchanged.
 */
fun ApkPickerFragment.onApkPicked(uri: Uri?) {
    val target = this
    if (uri != null) {
        // Tied to the view lifecycle, so the load is cancelled if the view is destroyed.
        target.viewLifecycleOwner.lifecycleScope.launch {
            try {
                target.requireContext().contentResolver
                    .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: Exception) {
                // Loading goes on without a persisted permission
            }
            // On success the card is filled and shown. On failure only a toast with the error
            // message appears.
            ApkSource.fromUri(target.requireContext(), uri)
                .onSuccess { apk ->
                    target.apkSource = apk
                    val card = target.binding.selectedCard
                    card.visibility = View.VISIBLE
                    target.binding.iconView.setImageDrawable(apk.icon)
                    target.binding.titleView.text = apk.label
                    target.binding.subtitleView.text = apk.packageName
                }
                .onFailure { e ->
                    ToastHelper.showToast(target, "Failed to load APK: " + e.message)
                }
        }
    }
}
