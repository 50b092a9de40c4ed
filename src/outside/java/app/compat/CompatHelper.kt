/*
 * Collects static helpers for alignment offsets, back-stack entry and saved-state construction,
 * lifecycle wiring and emoji-aware deletion, next to a base class whose instance hooks hand their
 * input back unchanged or answer false, null or an empty loader. The static helpers are
 * independent of one another. The only state they keep between calls is the lazily created
 * instance in sharedFactory and the report fragment that initLifecycleDispatcher adds once per
 * activity. A subclass overrides just the hooks it changes and inherits the neutral answers for
 * the rest.
 */
package app.compat

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.emoji2.text.EmojiSpan
import androidx.emoji2.text.l_2
import androidx.fragment.app.v_2
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.i0_2
import androidx.lifecycle.m_2
import androidx.lifecycle.n_2
import androidx.lifecycle.s_2
import androidx.lifecycle.u_2
import androidx.lifecycle.v0_2

import navigation.BackStackEntry
import navigation.Destination
import navigation.EntryStore
import navigation.StoreProvider

import loader.EmptyLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRequest

import app.menu.MenuCallback
import app.menu.MenuModel

import layout.Alignment

import events.EventListener
import functions.ValueCallback
import hooks.HookHandler
import host.HelperHost
import lookup.Lookup
import registry.Entry
import settings.Setting
import settings.SettingType
import spec.ColorSpec

import util.DefaultCallback

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID

open class CompatHelper() : DefaultCallback, MenuCallback, LoaderFactory, Lookup, EventListener, HookHandler, SettingType {
    companion object {
        @JvmField
        var instance: CompatHelper? = null
        /**
         * noOpCallback, emptyHost, defaultHost and fallbackHost are four distinct objects with
         * identical behaviour, so an identity comparison between any two of them is false.
         */
        @JvmField
        val noOpCallback = CompatHelper()
        @JvmField
        val emptyHost = CompatHelper()
        @JvmField
        val defaultHost = CompatHelper()
        @JvmField
        val fallbackHost = CompatHelper()
        @JvmField
        val defaultColorSpec: ColorSpec = ColorSpec(12, 0)

        /**
         * Returns the offset of an item of [size] inside [available] space for the given [alignment].
         */
        @JvmStatic
        fun alignmentOffset(available: Int, size: Int, alignment: Alignment): Int {
            // Starts from the free space. Ordinal 0 pins the item to the start, 1 centres it with
            // integer division that truncates toward zero, and 2 keeps the whole free space to
            // push it to the end. Example: available 100 and size 30 give 0, 35 or 70. With size
            // 35 and available 30, the centred offset is -5/2 = -2. Any other ordinal throws.
            var offset = available - size
            when (alignment.ordinal) {
                0 -> offset = 0
                1 -> offset /= 2
                2 -> {}
                else -> throw v_2(0)
            }
            return offset
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: Destination?,
            arguments: Bundle?,
            hostLifecycleState: n_2,
            storeProvider: StoreProvider?,
            id: String,
            savedState: Bundle?,
        ): BackStackEntry {
            // Each argument is passed to the BackStackEntry constructor in the same order. Unlike
            // the random-id variant below, the caller supplies both id and savedState here.
            return BackStackEntry(context, destination, arguments, hostLifecycleState, storeProvider, id, savedState)
        }

        @JvmStatic
        fun createBackStackEntryWithRandomId(
            context: Context?,
            destination: Destination?,
            arguments: Bundle?,
            hostLifecycleState: n_2,
            entryStore: EntryStore?,
        ): BackStackEntry {
            // A fresh random UUID string gives each entry its own id. entryStore is passed where a
            // StoreProvider is expected, and savedState is null, so the entry starts with no
            // restored state.
            val id = UUID.randomUUID().toString()
            return createBackStackEntry(context, destination, arguments, hostLifecycleState, entryStore, id, null)
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun createSavedStateHandle(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            // With no restored bundle, the handle is seeded from defaultState by copying each of
            // its keys into a plain map. A null defaultState yields an empty handle.
            if (restoredState == null) {
                val handle: SavedStateHandle
                if (defaultState == null) {
                    handle = SavedStateHandle()
                } else {
                    val state = HashMap<String, Any?>()
                    for (key in defaultState.keySet()) {
                        state[key] = defaultState.get(key)
                    }
                    handle = SavedStateHandle(state)
                }
                return handle
            }
            // A restored bundle must carry parallel keys and values lists, where entry i of keys
            // names entry i of values.
            val keys: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("values")
            // check throws IllegalStateException with this message when either list is missing or
            // the lengths differ, so a mismatched bundle never builds a partly filled handle.
            check(keys != null && values != null && keys.size == values.size) {
                "Invalid bundle passed as restored state"
            }
            // LinkedHashMap keeps the restored order. Each key is cast to String, and a repeated
            // key keeps the value at its last index. Example: keys [a, b, a] with values [1, 2, 3]
            // restore a=3 and b=2.
            val state = LinkedHashMap<String, Any?>()
            for (index in 0 until keys.size) {
                state[keys[index] as String] = values[index]
            }
            return SavedStateHandle(state)
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: m_2) {
            // The event is forwarded only when both type checks pass. Any other activity is left
            // untouched and nothing is thrown.
            if (activity is s_2) {
                val lifecycle = activity.i()
                if (lifecycle is u_2) {
                    lifecycle.b0(event)
                }
            }
        }

        @JvmStatic
        fun createSetting(defaultValue: Any, callback: ValueCallback?): Setting {
            return Setting(defaultValue, callback)
        }

        /**
         * Returns the shared factory, creating it on first use.
         */
        @JvmStatic
        fun sharedFactory(): v0_2 {
            // The first call stores a new instance in the shared static field. Later calls find it
            // non-null and return that same instance.
            if (v0_2.b == null) {
                v0_2.b = v0_2()
            }
            val factory = v0_2.b
            return factory!!
        }

        /**
         * Deletes text around a collapsed cursor, widening the range so that no emoji span is cut.
         * When [selection] is true the lengths are counted in code points, keeping surrogate pairs whole.
         */
        @JvmStatic
        fun deleteSurrogatePairAtCursor(
            inputConnection: InputConnection?,
            editable: Editable?,
            keyCode: Int,
            keyCode2: Int,
            selection: Boolean,
        ): Boolean {
            val instanceLock: Any? = l_2.i
            var deleted = false
            // A null editable or connection, or a negative count, leaves the text untouched and
            // returns false.
            if (editable != null && inputConnection != null && keyCode >= 0 && keyCode2 >= 0) {
                var start = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor is handled
                if (start != -1 && selectionEnd != -1 && start == selectionEnd) {
                    var end: Int
                    if (selection) {
                        // Walk back keyCode code points; an unpaired surrogate makes the range invalid
                        var remaining = keyCode.coerceAtLeast(0)
                        val textLength = editable.length
                        // newStart stays -1 unless the walk ends cleanly, and that -1 later aborts
                        // the whole deletion.
                        var newStart = -1
                        if (start >= 0 && textLength >= start && remaining >= 0) {
                            var index = start
                            var foundLowSurrogate = false
                            backward@ while (true) {
                                // Each whole code point decrements remaining once. That is either
                                // a non-surrogate char, or a low surrogate followed by its high
                                // surrogate.
                                if (remaining == 0) {
                                    newStart = index
                                    break@backward
                                }
                                index--
                                if (index < 0) {
                                    // Running off the front of the text stops at 0 with fewer code
                                    // points than asked. The exception is a low surrogate still
                                    // waiting for its high half, which gives -1.
                                    newStart = if (foundLowSurrogate) -1 else 0
                                    break@backward
                                }
                                // Example: in text "a😀" the pair sits at 1..2 and the cursor is at
                                // 3, with keyCode 1. Index 2 is a low surrogate and sets
                                // foundLowSurrogate. Index 1 is its high surrogate and brings
                                // remaining to 0, so newStart is 1.
                                val ch = editable[index]
                                if (foundLowSurrogate) {
                                    if (!Character.isHighSurrogate(ch)) {
                                        break@backward
                                    }
                                    remaining--
                                    foundLowSurrogate = false
                                } else if (!Character.isSurrogate(ch)) {
                                    remaining--
                                } else if (Character.isHighSurrogate(ch)) {
                                    // A high surrogate met with no low surrogate after it is
                                    // unpaired, so the walk stops with newStart still -1.
                                    break@backward
                                } else {
                                    foundLowSurrogate = true
                                }
                            }
                        }
                        start = newStart

                        // Walk forward keyCode2 code points in the same way
                        var remainingAfter = keyCode2.coerceAtLeast(0)
                        val textLengthAfter = editable.length
                        // Mirrors the backward walk. A high surrogate must be followed by a low
                        // one, and either a lone low surrogate or a high surrogate at the end of
                        // the text leaves newEnd at -1.
                        var newEnd = -1
                        if (selectionEnd >= 0 && textLengthAfter >= selectionEnd && remainingAfter >= 0) {
                            var index = selectionEnd
                            var foundHighSurrogate = false
                            forward@ while (true) {
                                if (remainingAfter == 0) {
                                    newEnd = index
                                    break@forward
                                }
                                if (index >= textLengthAfter) {
                                    if (!foundHighSurrogate) {
                                        // Reaching the end with code points still owed clamps to
                                        // the text length, just as the backward walk clamps to 0.
                                        newEnd = textLengthAfter
                                    }
                                    break@forward
                                }
                                val ch = editable[index]
                                if (foundHighSurrogate) {
                                    if (!Character.isLowSurrogate(ch)) {
                                        break@forward
                                    }
                                    remainingAfter--
                                    index++
                                    foundHighSurrogate = false
                                } else if (!Character.isSurrogate(ch)) {
                                    remainingAfter--
                                    index++
                                } else if (Character.isLowSurrogate(ch)) {
                                    break@forward
                                } else {
                                    index++
                                    foundHighSurrogate = true
                                }
                            }
                        }
                        end = newEnd
                        // If either walk fails, the method returns false before any span lookup or
                        // deletion.
                        if (start == -1 || end == -1) {
                            return deleted
                        }
                    } else {
                        // Without code-point counting, the counts are raw char offsets clamped to
                        // the text bounds. Example: cursor 5, keyCode 2 and keyCode2 10 on a
                        // 9-char text give the range 3..9.
                        start = (start - keyCode).coerceAtLeast(0)
                        end = (selectionEnd + keyCode2).coerceAtMost(editable.length)
                    }
                    // Text is deleted only when at least one EmojiSpan overlaps the range. With no
                    // span the method returns false, even though a range was computed.
                    val spans = editable.getSpans(start, end, EmojiSpan::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Every overlapping span widens the range to cover it whole, so an
                            // emoji is removed entirely rather than partly. Example: a range of
                            // 4..5 overlapping a span at 3..5 becomes 3..5.
                            start = minOf(spanStart, start)
                            end = maxOf(spanEnd, end)
                        }
                        val deleteStart = start.coerceAtLeast(0)
                        val deleteEnd = end.coerceAtMost(editable.length)
                        // The delete is wrapped in a batch edit on the connection, so the input
                        // method receives the change as one batched update.
                        inputConnection.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        inputConnection.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun initLifecycleDispatcher(activity: Activity) {
            // On API 29 and above, a lifecycle-callbacks object is also registered directly on the
            // activity. The report fragment is added on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(i0_2())
            }
            val manager: FragmentManager = activity.getFragmentManager()
            // The fixed tag makes this a once-per-activity attachment: a later call finds the
            // fragment and adds nothing.
            if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                manager.beginTransaction().add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                // Executing pending transactions right away makes the fragment findable by tag at
                // once. An immediate second call therefore does not add a duplicate.
                manager.executePendingTransactions()
            }
        }
    }

    constructor(mode: Int) : this()

    constructor(mode: Int, flags: Int) : this()

    constructor(host: HelperHost?) : this()

    open fun isSpannableIgnored(spannable: Spannable?): Boolean {
        return false
    }

    open fun applyInputFilters(filters: Array<InputFilter>?): Array<InputFilter>? {
        return filters
    }

    open fun passThroughTransformation(transformation: TransformationMethod?): TransformationMethod? {
        return transformation
    }

    open fun applyKeyListener(listener: KeyListener?): KeyListener? {
        return listener
    }

    /**
     * The connection comes back exactly as given, and editorInfo is not consulted.
     */
    open fun wrapInputConnection(inputConnection: InputConnection?, editorInfo: EditorInfo?): InputConnection? {
        return inputConnection
    }

    open fun isDisabled(): Boolean {
        return false
    }

    open fun setFlagX(flag: Boolean) {}

    open fun setFlagZ(flag: Boolean) {}

    open fun setFlagY(flag: Boolean) {
    }

    open fun setFlagW(flag: Boolean) {
    }

    open fun onNoOpEvent() {
    }

    /**
     * Only Int values count as valid. The Int returned by getDefaultColor passes this check, while
     * a Long or String holding the same number does not.
     */
    open override fun isValidColorValue(value: Any): Boolean {
        return value is Int
    }

    override fun getDefaultColor(): Any {
        return -0x1000000
    }

    open override fun get(name: String?): Entry? {
        return null
    }

    open override fun onMenuModeChanged(menu: MenuModel?, closing: Boolean) {
    }

    open override fun shouldIgnoreItem(menu: MenuModel?): Boolean {
        return false
    }

    /**
     * Every request, null included, gets the same shared EmptyLoader.INSTANCE.
     */
    open override fun createTypefaceLoader(request: LoaderRequest?): Loader {
        return EmptyLoader.INSTANCE
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(
        packageManager: PackageManager,
        packageName: String,
    ): Array<Signature>? {
        // getPackageInfo throws NameNotFoundException when packageName is not installed, and that
        // exception propagates to the caller as declared. The GET_SIGNATURES flag is what fills
        // the signatures array read here.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }
}
