/*
 * Wraps deferred work as a no-argument function chosen by flag: starting cloning on
 * CloneConfigActivity, installing pending clones in ClonedFragment, or fetching the API client for
 * a Context. The install branch fills the fragment's queue and starts the first install itself.
 * The remaining records stay in installQueue.
 */
package app.cloneconfig.listeners

import app.network.ApiProvider
import app.util3.ToastHelper
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import feature.cloned.ClonedFragment
import java.io.File

/**
 * Deferred tasks selected by the flag
 */
class LazyTaskSupplier(private val target: Any?, private val flag: Int) : Function0<Any?> {
    
    /**
     * Actions return Unit; other flags return the API client for the context in target.
     */
    override fun invoke(): Any? {
        return when (flag) {
            0 -> {
                val activity = target as CloneConfigActivity
                activity.viewModel.startCloning()
                Unit
            }
            1 -> {
                val frag = target as ClonedFragment
                if (frag.clones.isEmpty()) {
                    ToastHelper.showInFragment(frag, "No pending installs")
                } else {
                    val valid = frag.clones.filter { rec ->
                        val p = rec.apkPath
                        p != null && p.isNotEmpty() && File(p).exists()
                    }
                    if (valid.isNotEmpty()) {
                        frag.installQueue.clear()
                        // With three valid records, the second and third go into the cleared
                        // queue. The toast reads "Installing 3 apps...", and the first record is
                        // passed to installNext.
                        frag.installQueue.addAll(valid.drop(1))
                        frag.isInstalling = true
                        ToastHelper.showInFragment(frag, "Installing ${valid.size} apps...")
                        val first = valid.firstOrNull()
                        if (first != null) frag.installNext(first)
                    } else {
                        ToastHelper.showInFragment(frag, "No valid APK files found")
                    }
                }
                Unit
            }
            else -> ApiProvider.instance.getApi(target as android.content.Context)
        }
    }
}
