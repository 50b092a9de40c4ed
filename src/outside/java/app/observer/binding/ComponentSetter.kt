package app.observer.binding

import model.Binding
import kotlin.jvm.internal.Lambda

/**
 * Callback on a [ComponentHost]: kind 0 asks the host to update, other kinds store the received [Binding].
 */
internal class ComponentSetter(private val owner: ComponentHost, private val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Only kind 0 ignores its argument; every other kind casts it to Binding, so a non-Binding
     * value throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> owner.update()
            1 -> owner.binding = p1 as Binding
            else -> owner.binding = p1 as Binding
        }
    }
}
