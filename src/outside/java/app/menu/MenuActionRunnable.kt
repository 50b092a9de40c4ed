/*
 * Runs one of three deferred actions chosen by kind, reading its four untyped slots through the
 * casts that kind expects. Kind 0 comes from the typed constructor. It closes the holder's menu
 * while the host's suppressed flag is set, then passes an enabled item that has a submenu to its
 * owner. Kind 1 registers a binding task built from a snapshot of bound entries, and any other
 * kind sets a view's pivot point from its transform.
 */
package app.menu

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.t0_2
import expressions.Resolver
import geometry.Pivots
import model.BoundEntry
import model.Transformable
import scope.BindingTask
import scope.ScopeHolder
import scope.ViewScope

/**
 * Deferred action chosen by [kind]: 0 closes the holder's menu and hands an enabled item with a submenu
 * to its owner, 1 registers a [BindingTask] with a [ViewScope], others set a view's pivot from its transform.
 */
internal class MenuActionRunnable private constructor(private val kind: Int, private val second: Any?, private val third: Any?, private val fourth: Any?, private val first: Any?) : Runnable {

    constructor(first: t0_2, second: MenuHolder?, third: MenuEntry, fourth: MenuOwner) : this(0, second, third, fourth, first)

    /**
     * The caller picks the kind. Kind 1 expects a ScopeHolder, a ViewScope, a View and a map of
     * bound entries. Any other kind expects a View, a Transformable and a Resolver.
     */
    constructor(second: Any?, third: View, fourth: Any?, first: Any?, kind: Int) : this(kind, second, third, fourth, first)

    override fun run() {
        when (kind) {
            0 -> {
                val h = second as MenuHolder?
                if (h != null) {
                    ((first as t0_2).c as MenuHost).suppressed = true
                    // The suppressed flag is true only around this close call and is reset right
                    // after it.
                    h.menu.close(false)
                    ((first as t0_2).c as MenuHost).suppressed = false
                }
                (third as MenuItem).let { item ->
                    if (item.isEnabled) {
                        if (item.hasSubMenu()) (fourth as MenuOwner).showItem(item, null, 4)
                    }
                }
            }
            1 -> {
                val bindings = (second as ScopeHolder).bindings
                val scope = third as ViewScope
                val view = fourth as View
                // toTypedArray copies the map's current values, so entries added to the map later
                // do not reach this task.
                val entries = (first as Map<*, BoundEntry>).values.toTypedArray()
                scope.listeners.register(BindingTask(entries, bindings, scope, view))
            }
            else -> {
                val view = third as View
                val width = view.width
                val source = fourth as Transformable
                val pivotX = source.transform().pivotX
                val resolver = first as Resolver
                // Width and height are read when the runnable runs, so the pivots use the view's
                // size at that moment. X and Y are each resolved against their own dimension.
                view.pivotX = Pivots.resolvePivot(width, pivotX, resolver)
                view.pivotY = Pivots.resolvePivot(view.height, source.transform().pivotY, resolver)
            }
        }
    }
}
