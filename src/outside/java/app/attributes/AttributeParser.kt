/*
 * Converts one value per call according to the integer kind fixed at construction, with no other
 * state. Kinds 0 and 1 produce a char sequence, 2 renders an argument's type, and 3 to 6 pull one
 * byte out of a color's ARGB int. Kinds 8 to 15 convert between numbers, colors, URIs and strings,
 * and kinds 17, 18, 21, 23, 24, 27 and 28 map exact lowercase string keys to model enums. Every
 * other kind falls through to toBooleanOrNull. Inputs are cast without checks, so a value of the
 * wrong type throws a cast exception instead of returning null.
 */
package app.attributes

import android.net.Uri
import com.google.android.material.internal.a0_2
import model.LinkTarget
import model.HorizontalAlignment
import model.VerticalAlignment
import model.AnimationType
import model.EasingType
import model.InclusionMode
import model.ElementType
import color.ColorValue
import util.ViewHelper
import checks.ArgumentChecks
import kotlin.jvm.internal.Lambda

/**
 * Conversions between raw values and typed values, selected by [kind].
 */
internal class AttributeParser(private val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Shared instances whose behaviour comes only from the kind number passed in, as the branches
     * of invoke decide it; kinds 8 and 13 have no instance here.
     */
    companion object {
        val identityParser = AttributeParser(0)
        val visibilityParser = AttributeParser(1)
        val elevationParser = AttributeParser(2)
        val colorParser = AttributeParser(3)
        val alphaParser = AttributeParser(4)
        val redParser = AttributeParser(5)
        val greenParser = AttributeParser(6)
        val blueParser = AttributeParser(7)
        val booleanParser = AttributeParser(9)
        val integerParser = AttributeParser(10)
        val floatParser = AttributeParser(11)
        val doubleParser = AttributeParser(12)
        val uriParser = AttributeParser(14)
        val stringParser = AttributeParser(15)
        val stringOrNullParser = AttributeParser(16)
        val tagParser = AttributeParser(17)
        val fadeParser = AttributeParser(18)
        val targetParser = AttributeParser(19)
        val behaviorParser = AttributeParser(20)
        val gravityParser = AttributeParser(21)
        val alignmentParser = AttributeParser(22)
        val sizeParser = AttributeParser(23)
        val animationParser = AttributeParser(24)
        val easingParser = AttributeParser(25)
        val springParser = AttributeParser(26)
        val linkParser = AttributeParser(27)
        val roleParser = AttributeParser(28)
        val scaleParser = AttributeParser(29)
    }

    /**
     * Kind 7 reads a flag from a number or Boolean, for example 1.7 truncates to 1 and gives true
     * while 2 gives null; the other kinds only test whether the value is an instance of the
     * matching enum type.
     */
    private fun toBooleanOrNull(value: Any?): Boolean? {
        return when (kind) {
            7 -> when (value) {
                is Number -> when (value.toInt()) {
                    0 -> false
                    1 -> true
                    else -> null
                }
                is Boolean -> value
                else -> throw ClassCastException("Received value of wrong type")
            }
            16, 19 -> value is InclusionMode
            20, 22 -> value is LinkTarget
            25 -> value is EasingType
            26 -> value is AnimationType
            else -> value is EasingType
        }
    }

    private fun toCharSequence(value: Any?): CharSequence? {
        return a0_2.v1(value)
    }

    /**
     * Negative values become zero, so -3.5 gives 0.0 while 2.0 stays 2.0.
     */
    private fun clampNonNegative(f: Float): Float = if (f < 0f) 0f else f

    /**
     * Works on a packed ARGB int: kind 3 uses an unsigned shift so the top byte stays in 0..255
     * (0x80FF0000 gives 128, not a negative number), and for 0x11223344 kind 4 gives 0x44, kind 5
     * gives 0x33, and any other kind gives 0x22.
     */
    private fun extractByte(i: Int): Int {
        return when (kind) {
            3 -> i ushr 24
            4 -> i and 0xFF
            5 -> i shr 8 and 0xFF
            else -> i shr 16 and 0xFF
        }
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0, 1 -> toCharSequence(p1)
            // A vararg argument's type goes through ArgumentChecks.concat with the "vararg "
            // prefix; any other argument returns its type's typeName.
            2 -> (p1 as Argument).let { if (it.isVararg) ArgumentChecks.concat(it.type, "vararg ") else it.type.typeName }
            3, 4, 5, 6 -> extractByte((p1 as ColorValue).argb)
            8 -> ColorValue.fromArgb((p1 as Number).toInt())
            9 -> (p1 as Number).toDouble()
            10 -> (p1 as Number).toLong()
            // A null input gives null, but any type other than String or ColorValue throws.
            11 -> when (p1) {
                is String -> ViewHelper.parseColor(p1)
                is ColorValue -> p1.argb
                null -> null
                else -> throw ClassCastException("Received value of wrong type")
            }
            12 -> Uri.parse(p1 as String)
            13 -> (p1 as Uri).toString()
            14 -> clampNonNegative((p1 as Number).toFloat())
            15 -> clampNonNegative((p1 as Number).toFloat())
            // String matches are case-sensitive and unknown keys give null, while a null or
            // non-String input fails the cast.
            17 -> when (p1 as String) {
                "default" -> InclusionMode.DEFAULT
                "merge" -> InclusionMode.MERGE
                "exclude" -> InclusionMode.EXCLUDE
                else -> null
            }
            18 -> when (p1 as String) {
                "none" -> ElementType.NONE
                "button" -> ElementType.BUTTON
                "image" -> ElementType.IMAGE
                "text" -> ElementType.TEXT
                "edit_text" -> ElementType.EDIT_TEXT
                "header" -> ElementType.HEADER
                "tab_bar" -> ElementType.TAB_BAR
                "list" -> ElementType.LIST
                else -> null
            }
            21 -> when (p1 as String) {
                "_self" -> LinkTarget.SELF
                "_blank" -> LinkTarget.BLANK
                else -> null
            }
            23 -> when (p1 as String) {
                "left" -> HorizontalAlignment.LEFT
                "center" -> HorizontalAlignment.CENTER
                "right" -> HorizontalAlignment.RIGHT
                else -> null
            }
            24 -> when (p1 as String) {
                "top" -> VerticalAlignment.TOP
                "center" -> VerticalAlignment.CENTER
                "bottom" -> VerticalAlignment.BOTTOM
                "baseline" -> VerticalAlignment.BASELINE
                else -> null
            }
            27 -> when (p1 as String) {
                "fade" -> AnimationType.FADE
                "translate" -> AnimationType.TRANSLATE
                "scale" -> AnimationType.SCALE
                "native" -> AnimationType.NATIVE
                "set" -> AnimationType.SET
                "no_animation" -> AnimationType.NO_ANIMATION
                else -> null
            }
            28 -> when (p1 as String) {
                "linear" -> EasingType.LINEAR
                "ease" -> EasingType.EASE
                "ease_in" -> EasingType.EASE_IN
                "ease_out" -> EasingType.EASE_OUT
                "ease_in_out" -> EasingType.EASE_IN_OUT
                "spring" -> EasingType.SPRING
                else -> null
            }
            else -> toBooleanOrNull(p1)
        }
    }

}
