/*
 * Folds a coroutine context down to its first thread context element, or null if it has none.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

/**
 * Find first thread context element.
 */
internal object FirstElementFinder : Lambda<ThreadContextElement<*>?>(2), Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override fun invoke(value: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        // Once an element is found it is kept, so later elements never replace it.
        val result = value ?: element
        return if (result is ThreadContextElement<*>) result else null
    }
}
