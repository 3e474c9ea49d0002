/*
 * Installs a context's thread context elements on the current thread and later undoes them, with
 * cheap paths for zero or one element and a ThreadState holding every old value when there are
 * more.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import util.Symbol

/**
 * Utility functions for getting/setting latest thread state.
 */

internal fun threadContextCount(context: CoroutineContext): Any =
    context.fold(0, countFolder)!!

@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext(
    context: CoroutineContext,
    oldState: Any?
): Any? = oldState.let {
    // A known old state skips recounting; the count is 0, a lone element, or an Int of two or
    // more.
    val count = it ?: threadContextCount(context)
    when {
        count == 0 -> noThreadElements
        count is Int -> context.fold(ThreadState(count, context), updateFolder)
        else -> (count as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === noThreadElements -> return
        oldState is ThreadState -> {
            val elements = oldState.elements
            var i = elements.size - 1
            // Restores in reverse of install order, so nested changes unwind last in, first out.
            while (i >= 0) {
                val element = elements[i]!!
                element.restoreThreadContext(context, oldState.values[i])
                i--
            }
        }
        else -> {
            // A lone element's old value was returned directly, so the element itself must be
            // found again here.
            val element = context.fold<ThreadContextElement<*>?>(null, findFolder) as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }
}

private val countFolder = ElementCounter
private val findFolder = FirstElementFinder
private val updateFolder = ThreadStateAccumulator
private val noThreadElements = Symbol("NO_THREAD_ELEMENTS", 1)
