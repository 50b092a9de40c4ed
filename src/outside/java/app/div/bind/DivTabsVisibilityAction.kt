/*
 * Applies a bound value to a tabs container, with id choosing the action: 0 refreshes the tabs
 * adapter if there is one, 1 sets the divider colour, and any other id passes a Boolean to
 * isEnabled.
 */
package app.div.bind

import kotlin.jvm.internal.Lambda
import tabs.TabsContainerView
import touch.InterceptListener

/**
 * Updates one property of a tabs layout; [id] selects which one.
 */
class DivTabsVisibilityAction(val isEnabled: TabsContainerView, val id: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val adapter = isEnabled.divTabsAdapter
                if (adapter != null) {
                    adapter.refresh()
                }
            }
            1 -> {
                // The value must be a Number here; any other type throws ClassCastException.
                val color = (value as Number).toInt()
                isEnabled.divider.setBackgroundColor(color)
            }
            2 -> {
                val enabled = value as Boolean
                isEnabled(enabled)
            }
            else -> {
                val enabled = value as Boolean
                isEnabled(enabled)
            }
        }
    }

    /**
     * With id 2 this sets divider visibility to 0 when true and 8 when false. Any other id, for
     * example 3 with true, installs InterceptListener(1) on the view pager, and false removes the
     * listener.
     */
    fun isEnabled(isEnabled: Boolean) {
        when (id) {
            2 -> {
                this.isEnabled.divider.setVisibility(if (isEnabled) 0 else 8)
            }
            else -> {
                this.isEnabled.viewPager.setOnInterceptTouchEventListener(if (isEnabled) InterceptListener(1) else null)
            }
        }
    }
}
