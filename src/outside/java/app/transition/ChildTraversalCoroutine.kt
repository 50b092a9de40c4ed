package app.transition

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

/**
 * Yields all children of [group] recursively (pre-order) into this [kotlin.sequences.SequenceScope].
 */
internal suspend fun SequenceScope<View>.traverseChildren(group: ViewGroup) {
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        // Each child is yielded before its descendants, giving pre-order. Recursion depth equals
        // view nesting depth.
        yield(child)
        if (child is ViewGroup) {
            traverseChildren(child)
        }
    }
}
