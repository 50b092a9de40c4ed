package app.transition

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

/**
 * Yields [view] and all its descendants recursively (pre-order) into this [kotlin.sequences.SequenceScope].
 */
internal suspend fun SequenceScope<View>.traverseView(view: View) {
    // The root is yielded even when it has no children or is not a ViewGroup.
    yield(view)
    if (view is ViewGroup) {
        traverseChildren(view)
    }
}
