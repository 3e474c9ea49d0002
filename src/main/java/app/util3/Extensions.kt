/*
 * Collects a flow tied to a lifecycle owner's state, launched in its lifecycleScope.
 */
package app.util3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Helper extension function for safe flow collection within lifecycle scope.
 */
fun <T> Flow<T>.collectIn(
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State,
    block: suspend (T) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        // Collection starts each time the state reaches minState and is cancelled when it falls
        // below.
        lifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            collect { value ->
                block(value)
            }
        }
    }
}
