/*
 * Handles the outcomes of activity-result launchers and a pull-to-refresh, choosing the work from
 * kind and target. Kind 0 loads a picked APK into the picker screen, kind 2 merges returned
 * anonymous options into the clone config, and every other kind copies a picked image into the
 * cache as a custom icon. Each branch casts the raw result to the type its launcher delivers, so
 * the kind must match the contract the callback was registered with.
 */
package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cloneconfig.listeners.PackageIntentHelper
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.domain.model.AnonymousOptions
import com.quabeno.app.domain.model.ApkSource
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import feature.subscription.SubscriptionFragment
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch

/**
 * One object implements two callback interfaces. Only onActivityResult switches on kind; onRefresh
 * casts target to a fixed type whatever kind is.
 */
class ResultCallbacks(
    private val target: Any,
    private val kind: Int
) : ActivityResultCallback<Any?>, SwipeRefreshLayout.OnRefreshListener {

    override fun onActivityResult(o: Any?) {
        when (kind) {
            0 -> {
                // A null URI means the picker was cancelled, and nothing happens.
                val uri = o as Uri?
                val target = target as ApkPickerFragment
                if (uri != null) {
                    // Runs in the view lifecycle scope, so the work is cancelled if the view is
                    // destroyed before loading finishes.
                    target.viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            // Persisting read access lets the URI be opened again later; providers
                            // without persistable grants throw here.
                            target.requireContext().contentResolver
                                .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } catch (e: Exception) {
                            // Loading goes on without a persisted permission
                        }
                        // fromUri returns a Result: success stores the source on the fragment and
                        // fills the summary card, failure shows the exception message in a toast.
                        ApkSource.fromUri(target.requireContext(), uri)
                            .onSuccess { apk ->
                                target.apkSource = apk
                                // The card is revealed only on success, so a failed pick leaves
                                // the previous display as it was.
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
            2 -> {
                val result = o as androidx.activity.result.ActivityResult
                val activity = target as CloneConfigActivity
                // The options are read only when the result code is -1 (RESULT_OK). Any other value leaves the config
                // untouched.
                if (result.resultCode == -1) {
                    val data = result.data
                    // From API 33 the options are read through the helper; older versions use the
                    // untyped getParcelableExtra with the key result_anonymous_options.
                    val options = if (Build.VERSION.SDK_INT >= 33) {
                        data?.let { PackageIntentHelper.getResultAnonymousOptions(it) } as AnonymousOptions?
                    } else {
                        data?.getParcelableExtra<AnonymousOptions>("result_anonymous_options")
                    }
                    if (options != null) {
                        val viewModel = activity.viewModel
                        // The config is replaced by a copy with only anonymousOptions changed, and
                        // publishState is called after the swap so it sees the new value.
                        viewModel.config = viewModel.config.copy(anonymousOptions = options)
                        viewModel.publishState()
                    }
                }
            }
            else -> {
                val uri = o as Uri?
                val activity = target as IconSettingsActivity
                if (uri != null) {
                    // Copy the picked image into the cache; null when it cannot be read
                    val path = try {
                        // openInputStream may return null, which also yields a null path; use
                        // closes both streams even when copying throws.
                        activity.contentResolver.openInputStream(uri)?.use { input ->
                            val file = File(activity.cacheDir, "custom_icon_" + System.currentTimeMillis() + ".png")
                            FileOutputStream(file).use { output -> input.copyTo(output, 8192) }
                            file.absolutePath
                        }
                    } catch (e: Exception) {
                        null
                    }
                    // On success only customIconPath is replaced and the option views refreshed;
                    // in both cases a toast reports the outcome.
                    val messageId = if (path != null) {
                        activity.iconOptions = activity.iconOptions.copy(customIconPath = path)
                        activity.updateOptionViews()
                        R.string.custom_icon_set
                    } else {
                        R.string.custom_icon_failed
                    }
                    ToastHelper.showContextToast(0, activity, activity.getString(messageId))
                }
            }
        }
    }

    override fun onRefresh() { (target as SubscriptionFragment).viewModel.checkLoginState() }

}
