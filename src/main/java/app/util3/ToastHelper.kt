/*
 * Wraps Flow collection at the STARTED state, visibility changes and toasts behind many names.
 * Every alias here ends in one of four bodies: observe, show(View), hide, or show(Int, Context,
 * String).
 */
package app.util3

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/**
 * The screens' shared helpers: flow collection tied to a lifecycle, toasts, and showing or hiding
 * a view. The names are the ones the screens call.
 */
object ToastHelper {

    /**
     * Hands Lifecycle.State.STARTED to collectIn. The three collect aliases below differ only in
     * name.
     */
    @JvmStatic
    fun <T> observe(flow: Flow<T>, owner: LifecycleOwner, block: suspend (T) -> Unit) =
        flow.collectIn(owner, Lifecycle.State.STARTED, block)

    @JvmStatic
    fun <T> collect(flow: Flow<T>, owner: LifecycleOwner, block: suspend (T) -> Unit) = observe(flow, owner, block)

    @JvmStatic
    fun <T> collectFlow(flow: Flow<T>, owner: LifecycleOwner, block: suspend (T) -> Unit) = observe(flow, owner, block)

    @JvmStatic
    fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, block: suspend (T) -> Unit) =
        observe(flow, owner, block)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * GONE, unlike INVISIBLE, also gives up the view's layout space.
     */
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * duration goes straight to Toast.makeText, so it takes Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    @JvmStatic
    fun show(duration: Int, context: Context, message: String) {
        Toast.makeText(context, message, duration).show()
    }

    @JvmStatic
    fun showContextToast(duration: Int, context: Context, message: String) = show(duration, context, message)

    /**
     * requireContext throws IllegalStateException when the fragment is not attached. The toast is
     * always short.
     */
    @JvmStatic
    fun show(fragment: Fragment, message: String) = show(Toast.LENGTH_SHORT, fragment.requireContext(), message)

    @JvmStatic
    fun showToast(fragment: Fragment, message: String) = show(fragment, message)

    /**
     * Error and info messages look the same: both are plain short toasts.
     */
    @JvmStatic
    fun showError(fragment: Fragment, message: String) = show(fragment, message)

    @JvmStatic
    fun showInfo(fragment: Fragment, message: String) = show(fragment, message)

    @JvmStatic
    fun showInFragment(fragment: Fragment, message: String) = show(fragment, message)

    @JvmStatic
    fun toast(fragment: Fragment, message: String) = show(fragment, message)
}
