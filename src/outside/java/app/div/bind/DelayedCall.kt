/*
 * Zero-argument callback that, when invoked, calls window.select with mainNav.
 */
package app.div.bind

import kotlin.jvm.internal.Lambda

class DelayedCall(val window: TabSelector, val mainNav: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        window.select(mainNav)
    }
}
