package app.reactive

import state.ValueHolder
import kotlin.jvm.internal.Lambda

/**
 * Passes a received [ValueHolder] to [owner]; kind 0 first subscribes the owner's observer to it.
 */
internal class ObserverCallback(private val owner: ValueSubscriber, private val kind: Int) : Lambda<Unit>(1), Function1<ValueHolder, Unit> {
    override fun invoke(p1: ValueHolder) {
        when (kind) {
            0 -> {
                // Subscribing comes before handle, so the observer is already attached while the
                // owner processes the holder.
                p1.observable.addObserver(owner.observer)
                owner.handle(p1)
            }
            else -> owner.handle(p1)
        }
    }
}
