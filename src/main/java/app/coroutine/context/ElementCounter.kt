/*
 * Folds a coroutine context to count its thread context elements; when there is exactly one, the
 * fold result is that element itself.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

/**
 * Count thread context elements; a single element is passed on as itself.
 */
internal object ElementCounter : Lambda<Any?>(2), Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(value: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            // A non-Int value means one element was already seen, so the fold goes 0, then e1,
            // then 2.
            val count = value as? Int ?: 1
            return if (count == 0) {
                element
            } else {
                count + 1
            }
        }
        return value
    }
}
