/*
 * Callback that casts each bound value to TextWeight, maps it through TypefaceMapper and sets it
 * on the tab title. Mode 0 sets the inactive typeface, and any other mode sets the active one.
 */
package app.div.bind

import fonts.TypefaceMapper
import kotlin.jvm.internal.Lambda
import model.TextWeight
import tabs.TabTitleTextView

/**
 * Sets the inactive (mode 0) or active typeface weight of a tab title.
 */
class FontWeightSetter(val textView: TabTitleTextView, val mode: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    fun setWeight(divFontWeight: TextWeight) {
        when (mode) {
            0 -> textView.setInactiveTypefaceType(TypefaceMapper.toTypefaceType(divFontWeight))
            else -> textView.setActiveTypefaceType(TypefaceMapper.toTypefaceType(divFontWeight))
        }
    }

    /**
     * A value that is not a TextWeight throws ClassCastException before any typeface changes.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val fontWeight = value as TextWeight
                setWeight(fontWeight)
            }
            else -> {
                val fontWeight = value as TextWeight
                setWeight(fontWeight)
            }
        }
    }
}
