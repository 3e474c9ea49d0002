package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cloneconfig.listeners.PackageIntentHelper
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.domain.model.AnonymousOptions
import com.quabeno.app.domain.model.ApkInfo
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import com.reandroid.arsc.container.BlockList
import com.reandroid.arsc.header.TypeHeader
import com.reandroid.arsc.list.EntryItemList
import com.reandroid.jcommand.CommandStringResource
import com.reandroid.jcommand.HelpBuilder
import com.reandroid.utils.collection.SwapListener
import com.quabeno.app.feature.subscription.SubscriptionFragment
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import q2.i_2

/**
 * One object implements several callback interfaces. Only a() switches on kind. The other
 * overrides cast target to a fixed type whatever kind is.
 */
class ResultCallbacks(
    private val target: Any,
    private val kind: Int
) : d.b_2, com.google.android.material.tabs.d_2.b_2, i_2.a_2,
    SwipeRefreshLayout.f_2, SwapListener,
    CommandStringResource, TypeHeader.OffsetTypeChangedListener {

    override fun onOffsetTypeChanged(typeFlags: Int) {
        (target as EntryItemList).onOffsetTypeChanged(typeFlags)
    }

    /**
     * Kind 0 and every kind other than 2 expect a Uri?. Kind 2 expects d.a_2.
     */
    override fun a(o: Any?) {
        when (kind) {
            0 -> {
                val uri = o as Uri?
                val target = target as ApkPickerFragment
                // A null uri, such as from a cancelled picker, leaves the current selection
                // unchanged.
                if (uri != null) {
                    // Tied to the view lifecycle, so the load is cancelled if the view is
                    // destroyed.
                    target.viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            target.requireContext().contentResolver
                                .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } catch (e: Exception) {
                            // Loading goes on without a persisted permission
                        }
                        // On success the card is filled and shown. On failure only a toast with
                        // the error message appears.
                        ApkInfo.fromUri(target.requireContext(), uri)
                            .onSuccess { apk ->
                                target.selectedApk = apk
                                val card = target.binding.selectedApkCard
                                card.visibility = View.VISIBLE
                                target.binding.apkIcon.setImageDrawable(apk.icon)
                                target.binding.apkLabel.text = apk.label
                                target.binding.apkPackageName.text = apk.packageName
                            }
                            .onFailure { e ->
                                ToastHelper.showToast(target, "Failed to load APK: " + e.message)
                            }
                    }
                }
            }
            2 -> {
                val result = o as d.a_2
                val activity = target as CloneConfigActivity
                // The options are read only when c is -1. Any other value leaves the config
                // untouched.
                if (result.c == -1) {
                    val data = result.f
                    // On API 33 and up the extra is read through PackageIntentHelper. Older
                    // releases use the key-based getParcelableExtra.
                    val options = if (Build.VERSION.SDK_INT >= 33) {
                        data?.let { PackageIntentHelper.getAnonymousOptions(it) } as AnonymousOptions?
                    } else {
                        data?.getParcelableExtra<AnonymousOptions>("result_anonymous_options")
                    }
                    if (options != null) {
                        val viewModel = activity.viewModel
                        // The config is replaced with a copy rather than changed in place, then
                        // updateState publishes it.
                        viewModel.config = viewModel.config.copy(anonymousOptions = options)
                        viewModel.updateState()
                    }
                }
            }
            else -> {
                val uri = o as Uri?
                val activity = target as IconSettingsActivity
                if (uri != null) {
                    // Copy the picked image into the cache; null when it cannot be read
                    val path = try {
                        // A null input stream skips the copy and yields a null path, which is
                        // treated the same as an exception.
                        activity.contentResolver.openInputStream(uri)?.let { input ->
                            val file = File(activity.cacheDir, "custom_icon_" + System.currentTimeMillis() + ".png")
                            FileOutputStream(file).use { output -> input.copyTo(output, 8192) }
                            input.close()
                            file.absolutePath
                        }
                    } catch (e: Exception) {
                        null
                    }
                    // The icon options change only when the copy succeeded. Either way, a toast
                    // reports the outcome.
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

    override fun b() { (target as SubscriptionFragment).viewModel.checkAllPlans() }

    override fun onSwap(i: Int, i2: Int) {
        // Swaps are delegated to BlockList for the target list.
        BlockList.c(target as BlockList<*>, i, i2)
    }

    /**
     * Lookups are delegated to HelpBuilder with the target map.
     */
    override fun getString(str: String?): String? = HelpBuilder.a(str, target as Map<*, *>)

}
