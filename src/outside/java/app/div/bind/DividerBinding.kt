/*
 * Callback that re-applies a tabs container's insets from isValid through id. With resolver 0 it
 * sets the divider insets; any other resolver sets the title layout's insets.
 */
package app.div.bind

import expression.ValueResolver
import kotlin.jvm.internal.Lambda
import model.TabsSpec
import tabs.TabsContainerView
import util.CommonUtils

/**
 * Applies divider or title insets of a tabs layout; [resolver] selects which.
 */
class DividerBinding(val view: TabsContainerView, val isValid: TabsSpec, val id: ValueResolver, val resolver: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Each call reads the insets again from isValid through id, rather than taking them from
     * value.
     */
    fun bind(value: Any?) {
        when (resolver) {
            0 -> CommonUtils.applyDividerInsets(view.divider, isValid.dividerInsets, id)
            else -> CommonUtils.applyTitleInsets(view.titleLayout, isValid.titleInsets, id)
        }
    }

    override fun invoke(value: Any?) {
        when (resolver) {
            0 -> bind(value)
            else -> bind(value)
        }
    }
}
