package app.draw

import android.graphics.Canvas
import kotlin.jvm.internal.Lambda

/**
 * Draws the line separator of [owner] at a given position: kind 0 as a horizontal line,
 * other kinds as a vertical line.
 */
internal class SeparatorDrawer(private val owner: SeparatorView, private val canvas: Canvas, private val kind: Int) : Lambda<Unit>(1), Function1<Number, Unit> {

    private fun drawSeparator(position: Int) {
        when (kind) {
            // Kind 0 spans the padded width and runs from position minus offset to position. For
            // example, position 100 with offset 2 covers 98 to 100.
            0 -> SeparatorView.drawDivider(owner.lineSeparatorDrawable, canvas, owner.paddingLeft, position - owner.offset, owner.width - owner.paddingRight, position)
            else -> SeparatorView.drawDivider(owner.lineSeparatorDrawable, canvas, position - owner.offset, owner.paddingTop, position, owner.height - owner.paddingBottom)
        }
    }

    override fun invoke(p1: Number) {
        // toInt truncates a fractional position toward zero.
        drawSeparator(p1.toInt())
    }

}
