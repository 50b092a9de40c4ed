/*
 * Maps a small integer kind to one fixed three-argument parsing routine, so each of the thirty
 * shared instances in the companion can be passed around as a function value typed as TriFunction
 * or as a Kotlin Lambda of arity 3. A call to invoke casts its untyped arguments and dispatches on
 * kind. Kind 0 builds a ViewBounds from a View and two numbers, a few kinds read raw values or
 * nested objects directly, and the rest forward the key, JSONObject and ParsingEnvironment to
 * parseExpression or parseList. Those helpers switch on the same kind again, so a kind number must
 * mean the same property in invoke and in whichever helper it reaches. The only state is the
 * immutable kind.
 */
package app.json.template

import android.view.View

import convert.Converters

import environment.ParsingEnvironment

import expression.Expression

import functions.TriFunction

import kotlin.jvm.internal.Lambda

import model.Accessibility
import model.AccessibilityMode
import model.Action
import model.ActionEntry
import model.ActionTarget
import model.Animation
import model.AnimationItem
import model.AnimationName
import model.DownloadCallbacks
import model.EdgeInsets
import model.Interpolator
import model.MenuItem
import model.MenuItemEntry
import model.RepeatCount
import model.TypedAction

import org.json.JSONObject

import parsing.JsonParsers
import parsing.TypeHelpers

/**
 * Three-argument parser whose behaviour is selected by [kind]; kind 0 builds a [ViewBounds],
 * every other kind reads one property from a JSON object.
 */
class ParserFactory(@JvmField val kind: Int) : Lambda<Any?>(3), TriFunction<Any?, Any?, Any?, Any?> {

    /**
     * Reads one expression-valued property named key from json, choosing converter, validator,
     * default and type helper by kind; the three converter locals are fetched up front although
     * each branch uses at most one of them. Kinds without a branch here, such as 29, fall to the
     * final branch and read an optional double expression, so a new kind routed from invoke
     * without a branch here gets that behaviour.
     */
    fun parseExpression(key: String, json: JSONObject, env: ParsingEnvironment): Expression<*>? {
        val doubleConverter = Converters.NUMBER_TO_DOUBLE
        val uriConverter = Converters.STRING_TO_URI
        val intConverter = Converters.NUMBER_TO_INT
        return when (kind) {
            // Kinds 1 to 4 read the bottom, left, right and top insets as validated ints; each
            // branch pairs that side's validator with its own default, and the trailing elvis
            // replaces a null from the reader with that same default.
            1 -> {
                val validator = EdgeInsets.BOTTOM_VALIDATOR
                val logger = env.logger
                val defaultValue = EdgeInsets.BOTTOM_DEFAULT
                JsonParsers.readWithDefault(json, key, intConverter, validator, logger, defaultValue, TypeHelpers.INT) ?: defaultValue
            }
            2 -> {
                val validator = EdgeInsets.LEFT_VALIDATOR
                val logger = env.logger
                val defaultValue = EdgeInsets.LEFT_DEFAULT
                JsonParsers.readWithDefault(json, key, intConverter, validator, logger, defaultValue, TypeHelpers.INT) ?: defaultValue
            }
            3 -> {
                val validator = EdgeInsets.RIGHT_VALIDATOR
                val logger = env.logger
                val defaultValue = EdgeInsets.RIGHT_DEFAULT
                JsonParsers.readWithDefault(json, key, intConverter, validator, logger, defaultValue, TypeHelpers.INT) ?: defaultValue
            }
            4 -> {
                val validator = EdgeInsets.TOP_VALIDATOR
                val logger = env.logger
                val defaultValue = EdgeInsets.TOP_DEFAULT
                JsonParsers.readWithDefault(json, key, intConverter, validator, logger, defaultValue, TypeHelpers.INT) ?: defaultValue
            }
            // Kinds 5, 6 and 9 read optional accessibility strings through their own validators;
            // unlike the inset branches, no elvis default is applied to the result.
            5 -> JsonParsers.readOptionalValidatedExpression(json, key, Accessibility.DESCRIPTION_VALIDATOR, env.logger, TypeHelpers.STRING)
            6 -> JsonParsers.readOptionalValidatedExpression(json, key, Accessibility.HINT_VALIDATOR, env.logger, TypeHelpers.STRING)
            // Kind 7 converts with the AccessibilityMode converter and falls back to MODE_DEFAULT;
            // kind 8 below follows the same pattern for a boolean value.
            7 -> {
                val converter = AccessibilityMode.Companion.converter()
                val logger = env.logger
                val defaultValue = Accessibility.MODE_DEFAULT
                JsonParsers.readExpression(json, key, converter, logger, defaultValue, Accessibility.MODE_TYPE_HELPER) ?: defaultValue
            }
            8 -> {
                val converter = Converters.ANY_TO_BOOLEAN
                val logger = env.logger
                val defaultValue = Accessibility.MUTE_AFTER_ACTION_DEFAULT
                JsonParsers.readExpression(json, key, converter, logger, defaultValue, TypeHelpers.BOOLEAN) ?: defaultValue
            }
            9 -> JsonParsers.readOptionalValidatedExpression(json, key, Accessibility.STATE_DESCRIPTION_VALIDATOR, env.logger, TypeHelpers.STRING)
            // Kinds 13, 16 and 18 run identical URI reading, so for the same key and JSON they
            // give the same result.
            13 -> JsonParsers.readOptionalExpression(json, key, uriConverter, env.logger, TypeHelpers.URI)
            16 -> JsonParsers.readOptionalExpression(json, key, uriConverter, env.logger, TypeHelpers.URI)
            // Kind 17 converts with the ActionTarget converter and checks the type with the helper
            // held on Action.
            17 -> JsonParsers.readOptionalExpression(json, key, ActionTarget.Companion.converter(), env.logger, Action.TARGET_TYPE_HELPER)
            18 -> JsonParsers.readOptionalExpression(json, key, uriConverter, env.logger, TypeHelpers.URI)
            // Kind 21 is the only string kind read as required, through
            // readRequiredValidatedExpression with the menu item text validator.
            21 -> JsonParsers.readRequiredValidatedExpression(json, key, MenuItem.TEXT_VALIDATOR, env.logger, TypeHelpers.STRING)
            // Kinds 22 and 28 read animation duration and start delay as validated ints with their
            // own defaults and the same elvis fallback as the inset kinds.
            22 -> {
                val validator = Animation.DURATION_VALIDATOR
                val logger = env.logger
                val defaultValue = Animation.DURATION_DEFAULT
                JsonParsers.readWithDefault(json, key, intConverter, validator, logger, defaultValue, TypeHelpers.INT) ?: defaultValue
            }
            // Kind 23 reads an optional double with no validator, the same call the final branch
            // makes.
            23 -> JsonParsers.readOptionalExpression(json, key, doubleConverter, env.logger, TypeHelpers.DOUBLE)
            24 -> {
                val converter = Interpolator.Companion.converter()
                val logger = env.logger
                val defaultValue = Animation.INTERPOLATOR_DEFAULT
                JsonParsers.readExpression(json, key, converter, logger, defaultValue, Animation.INTERPOLATOR_TYPE_HELPER) ?: defaultValue
            }
            // Kind 26 reads the animation name as a required expression using the AnimationName
            // converter.
            26 -> JsonParsers.readRequiredExpression(json, key, AnimationName.Companion.converter(), env.logger, Animation.NAME_TYPE_HELPER)
            28 -> {
                val validator = Animation.START_DELAY_VALIDATOR
                val logger = env.logger
                val defaultValue = Animation.START_DELAY_DEFAULT
                JsonParsers.readWithDefault(json, key, intConverter, validator, logger, defaultValue, TypeHelpers.INT) ?: defaultValue
            }
            else -> JsonParsers.readOptionalExpression(json, key, doubleConverter, env.logger, TypeHelpers.DOUBLE)
        }
    }

    /**
     * Reads an optional list whose entries are built by the element type's creator and whose whole
     * list is checked by the owning type's validator; env is passed both for its logger and as the
     * creation environment. Kind 14 reads menu items, 19 action entries, and every other kind, in
     * practice 25, animation items.
     */
    fun parseList(key: String, json: JSONObject, env: ParsingEnvironment): List<*>? =
        when (kind) {
            14 -> JsonParsers.readOptionalList(json, key, MenuItemEntry.Companion.creator(), Action.MENU_ITEMS_VALIDATOR, env.logger, env)
            19 -> JsonParsers.readOptionalList(json, key, ActionEntry.Companion.creator(), MenuItem.ACTIONS_VALIDATOR, env.logger, env)
            else -> JsonParsers.readOptionalList(json, key, AnimationItem.Companion.creator(), Animation.ITEMS_VALIDATOR, env.logger, env)
        }

    /**
     * Each branch casts p1, p2 and p3 to the types it needs, so a null or wrongly typed argument
     * throws at the cast before any parsing; for the parsing kinds the order is key, JSON object,
     * environment.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            0 -> {
                val view = p1 as View
                // Number.toInt truncates, so a width of 12.7 becomes 12; either number may arrive
                // as any Number subtype.
                val width = (p2 as Number).toInt()
                val height = (p3 as Number).toInt()
                ViewBounds(view, width, height)
            }
            // Kinds 1 to 9 are handled entirely by parseExpression, which repeats the dispatch on
            // kind.
            1, 2, 3, 4, 5, 6, 7, 8, 9 -> parseExpression(p1 as String, p2 as JSONObject, p3 as ParsingEnvironment)
            10 -> {
                val key = p1 as String
                val json = p2 as JSONObject
                val env = p3 as ParsingEnvironment
                val converter = DownloadCallbacks.Companion.converter()
                val logger = env.logger
                // Kind 10 reads a raw optional value through the DownloadCallbacks converter, with
                // JsonParsers.ALWAYS_VALID as the validator.
                JsonParsers.readOptional(json, key, converter, JsonParsers.ALWAYS_VALID, logger)
            }
            11 -> {
                val key = p1 as String
                val json = p2 as JSONObject
                val env = p3 as ParsingEnvironment
                // Kind 11 parses a single nested object with the TypedAction creator, passing env
                // both as logger source and as the creator's environment.
                JsonParsers.readOptionalObject(json, key, TypedAction.Companion.creator(), env.logger, env)
            }
            12 -> {
                val key = p1 as String
                val json = p2 as JSONObject
                val env = p3 as ParsingEnvironment
                val validator = Action.LOG_ID_VALIDATOR
                env.logger
                // Kind 12 reads a required raw value, passed unchanged through IDENTITY and
                // checked by LOG_ID_VALIDATOR; unlike the other reads, no logger is handed to the
                // reader.
                JsonParsers.readRequired(json, key, JsonParsers.IDENTITY, validator)
            }
            13 -> parseExpression(p1 as String, p2 as JSONObject, p3 as ParsingEnvironment)
            14 -> parseList(p1 as String, p2 as JSONObject, p3 as ParsingEnvironment)
            15 -> {
                val key = p1 as String
                val json = p2 as JSONObject
                val logger = (p3 as ParsingEnvironment).logger
                // Kind 15 reads an optional raw value with no conversion and the always-valid
                // validator.
                JsonParsers.readOptional(json, key, JsonParsers.IDENTITY, JsonParsers.ALWAYS_VALID, logger)
            }
            16, 17, 18 -> parseExpression(p1 as String, p2 as JSONObject, p3 as ParsingEnvironment)
            19 -> parseList(p1 as String, p2 as JSONObject, p3 as ParsingEnvironment)
            20 -> {
                val key = p1 as String
                val json = p2 as JSONObject
                val env = p3 as ParsingEnvironment
                // Kind 20 reads one ActionEntry object, whereas kind 19 reads a list of them.
                JsonParsers.readOptionalObject(json, key, ActionEntry.Companion.creator(), env.logger, env)
            }
            21, 22, 23, 24 -> parseExpression(p1 as String, p2 as JSONObject, p3 as ParsingEnvironment)
            25 -> parseList(p1 as String, p2 as JSONObject, p3 as ParsingEnvironment)
            26 -> parseExpression(p1 as String, p2 as JSONObject, p3 as ParsingEnvironment)
            27 -> {
                val key = p1 as String
                val json = p2 as JSONObject
                val env = p3 as ParsingEnvironment
                // Kind 27 reads the repeat count as a nested object and substitutes
                // Animation.REPEAT_DEFAULT when the reader returns null, so a missing key still
                // yields a repeat value.
                JsonParsers.readOptionalObject(json, key, RepeatCount.Companion.creator(), env.logger, env)
                    ?: Animation.REPEAT_DEFAULT
            }
            // Kind 28 and any kind without its own branch go to parseExpression; kind 29, the last
            // shared instance, lands in its final optional-double branch.
            28 -> parseExpression(p1 as String, p2 as JSONObject, p3 as ParsingEnvironment)
            else -> parseExpression(p1 as String, p2 as JSONObject, p3 as ParsingEnvironment)
        }

    companion object {
        @JvmField
        val KIND_0 = ParserFactory(0)

        @JvmField
        val KIND_1 = ParserFactory(1)

        @JvmField
        val KIND_2 = ParserFactory(2)

        @JvmField
        val KIND_3 = ParserFactory(3)

        @JvmField
        val KIND_4 = ParserFactory(4)

        @JvmField
        val KIND_5 = ParserFactory(5)

        @JvmField
        val KIND_6 = ParserFactory(6)

        @JvmField
        val KIND_7 = ParserFactory(7)

        @JvmField
        val KIND_8 = ParserFactory(8)

        @JvmField
        val KIND_9 = ParserFactory(9)

        /**
         * From here kinds are written in hexadecimal: 0xa is 10 and 0x1d is 29, matching the field
         * suffixes.
         */
        @JvmField
        val KIND_10 = ParserFactory(0xa)

        @JvmField
        val KIND_11 = ParserFactory(0xb)

        @JvmField
        val KIND_12 = ParserFactory(0xc)

        @JvmField
        val KIND_13 = ParserFactory(0xd)

        @JvmField
        val KIND_14 = ParserFactory(0xe)

        @JvmField
        val KIND_15 = ParserFactory(0xf)

        @JvmField
        val KIND_16 = ParserFactory(0x10)

        @JvmField
        val KIND_17 = ParserFactory(0x11)

        @JvmField
        val KIND_18 = ParserFactory(0x12)

        @JvmField
        val KIND_19 = ParserFactory(0x13)

        @JvmField
        val KIND_20 = ParserFactory(0x14)

        @JvmField
        val KIND_21 = ParserFactory(0x15)

        @JvmField
        val KIND_22 = ParserFactory(0x16)

        @JvmField
        val KIND_23 = ParserFactory(0x17)

        @JvmField
        val KIND_24 = ParserFactory(0x18)

        @JvmField
        val KIND_25 = ParserFactory(0x19)

        @JvmField
        val KIND_26 = ParserFactory(0x1a)

        @JvmField
        val KIND_27 = ParserFactory(0x1b)

        @JvmField
        val KIND_28 = ParserFactory(0x1c)

        @JvmField
        val KIND_29 = ParserFactory(0x1d)
    }
}
