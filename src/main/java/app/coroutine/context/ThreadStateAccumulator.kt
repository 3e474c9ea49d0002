/*
 * Fold step that installs each thread context element on the current thread and records the
 * element and its returned old value at the same index of a ThreadState.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

/**
 * Update thread state with all existing thread context elements starting from given context.
 */
internal object ThreadStateAccumulator : Lambda<ThreadState>(2), Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(threadState: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element is ThreadContextElement<*>) {
            element as ThreadContextElement<Any?>
            // The shared index pairs each value with its element, so restore can replay them
            // backwards.
            val oldValue = element.updateThreadContext(threadState.context)
            val index = threadState.index
            threadState.values[index] = oldValue
            threadState.index = index + 1
            threadState.elements[index] = element
        }
        return threadState
    }
}
