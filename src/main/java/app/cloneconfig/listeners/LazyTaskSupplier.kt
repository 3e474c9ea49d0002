package app.cloneconfig.listeners

import app.network.ApiProvider
import app.update.UpdateChecker
import app.util3.ToastHelper
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import feature.cloned.ClonedFragment
import java.io.File
import java.security.cert.X509Certificate

/**
 * Deferred tasks selected by the flag
 */
class LazyTaskSupplier(private val target: Any?, private val flag: Int) : Function0<Any?> {
    
    /**
     * Actions return Unit; flag 3 returns a File, 4 a certificate list, and other flags an API
     * instance.
     */
    override fun invoke(): Any? {
        return when (flag) {
            0 -> {
                val activity = target as CloneConfigActivity
                activity.viewModel.startCloning()
                Unit
            }
            2 -> {
                (target as b.n_2).b()
                Unit
            }
            3 -> {
                val fn = target as Function0<*>
                val f = fn() as File
                // With no dot the extension is "", so "settings" fails and
                // "settings.preferences_pb" passes; failure throws IllegalStateException.
                check(f.name.substringAfterLast('.', "") == "preferences_pb") {
                    "File extension for file: $f does not match required extension for" +
                            " Preferences file: preferences_pb"
                }
                f
            }
            4 -> {
                // Peer certificates of the handshake
                val connection = target as m4.f_2
                // Throws if e is null or if any entry is not an X509Certificate.
                val list = connection.e!!.a().map { it as X509Certificate }
                list
            }
            1 -> {
                val frag = target as ClonedFragment
                if (frag.clones.isEmpty()) {
                    ToastHelper.showInFragment(frag, "No pending installs")
                } else {
                    // A record counts only when apkPath is non-null, non-empty and the file
                    // exists.
                    val valid = frag.clones.filter { rec ->
                        val p = rec.apkPath
                        p != null && p.isNotEmpty() && File(p).exists()
                    }
                    if (valid.isNotEmpty()) {
                        // Cleared first so entries from an earlier run are not mixed in.
                        frag.installQueue.clear()
                        // The first record is installed directly and the rest queued; with 3 valid
                        // records the queue holds 2 and the toast says 3.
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
            else -> ApiProvider.instance.getApi((target as UpdateChecker).config)
        }
    }
}
