/*
 * Adapts one object to many callback interfaces: each constructor stores one or two collaborators
 * in primary and secondary, and each method casts those slots to the types it expects. An empty
 * SparseIntArray paired with the shared ServicesAvailability backs a per-version availability
 * cache. The context constructor builds an availability resolver and a shared ConnectionRegistry.
 * Other paths wrap an identity client's task and pass its result to a listener, cache a factory's
 * result, request focus on a view, apply window insets to a bottom sheet view, allocate through
 * Gson's UnsafeAllocator, and register fragment callbacks per activity.
 */
package app.ui.adapter

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Rect
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.n0_2
import androidx.recyclerview.widget.RecyclerView
import app.filter.AppListAdapter
import app.filter.OnItemCheckedListener
import appset.IdInfo
import appset.IdInfoClient
import availability.AvailabilityChecker
import availability.ServicesAvailability
import bounds.Bound
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.a0_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.rg.nomadvpnkz.model.ApplicationEntity
import com.yandex.metrica.ConfigurationJobService
import com.yandex.metrica.impl.ob.O6
import com.yandex.metrica.uiaccessor.FragmentLifecycleCallback
import identity.IdInfoListener
import identity.IdScope
import insets.InsetsListener
import insets.InsetsSnapshot
import java.util.ConcurrentModificationException
import java.util.concurrent.CopyOnWriteArrayList
import l3.Task
import lifecycle.ActivitySubscriber
import lifecycle.FragmentEventListener
import reports.ReportObserver
import services.AvailabilityResolver
import services.ConnectionRegistry
import sheet.SheetInsetsState
import support.IndexedCallback
import support.InitialPadding
import tasks.CompletionListener
import tasks.ContinuationListener
import tasks.DefaultExecutors
import tasks.TaskImpl
import util.CommonUtils

/**
 * General-purpose holder whose two slots carry different collaborators depending on the
 * constructor used; each callback reads the slots it expects.
 */
class ComponentBridge : IdInfoClient, InsetsListener, ObjectConstructor<Any?>,
    com.google.android.material.navigation.c_2, OnItemCheckedListener,
    CompletionListener, O6, ActivitySubscriber {

    /**
     * Within this class, both slots are set only by the constructors, and secondary also by
     * getOrCreate and subscribe. Every method casts them to the types it expects, so calling a
     * method on an instance built by a different constructor throws ClassCastException.
     */
    var primary: Any? = null
    var secondary: Any? = null

    constructor() {
        primary = Rect()
        secondary = Rect()
    }

    /**
     * The cache starts empty and secondary takes the shared ServicesAvailability instance.
     * resolveAvailability needs an instance built this way, because it casts primary to
     * SparseIntArray.
     */
    constructor(variant: Int) {
        val availability = ServicesAvailability.INSTANCE
        primary = SparseIntArray()
        secondary = availability
    }

    constructor(context: Context) {
        val checker = AvailabilityChecker.BASE_INSTANCE
        // Only the resolver receives the passed context itself; the registry below is given
        // context.applicationContext.
        primary = AvailabilityResolver(context, checker)
        // Lazily creates the shared registry bound to the application context.
        secondary = synchronized(ConnectionRegistry::class.java) {
            if (ConnectionRegistry.instance == null) {
                ConnectionRegistry.instance = ConnectionRegistry(context.applicationContext)
            }
            ConnectionRegistry.instance
        }
    }

    constructor(mOwnerView: View) {
        // secondary stays null here, so immersiveInputCycle does nothing until something else sets
        // it.
        primary = mOwnerView
    }

    constructor(observer: ReportObserver) {
        primary = observer
    }



    constructor(listener: FragmentEventListener) {
        // secondary stays null until the first subscribe call creates the fragment callback from
        // this listener.
        primary = listener
    }

    constructor(first: Bound, second: Bound) {
        // The condition compares two constants, so construction always proceeds to store both
        // bounds.
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
        primary = first
        secondary = second
    }

    // Slots: job parameters and the job service.
    override fun a() {
        // Reports the job done without rescheduling; any failure from the service is swallowed, so
        // this callback never throws.
        try {
            (secondary as ConfigurationJobService).jobFinished(primary as JobParameters, false)
        } catch (_: Throwable) {
        }
    }


    // Chains a continuation onto the wrapped client's pending result.
    override fun requestIdInfo(): TaskImpl<Any?> {
        // primary must hold the IdInfoClient being wrapped; its task is listened to, not returned.
        val source = (primary as IdInfoClient).requestIdInfo()
        val continuation = IndexedCallback(13, this)
        val executor = DefaultExecutors.DEFAULT
        // Callers get this new task, which goes to the ContinuationListener together with the
        // executor and the continuation that refers back to this bridge.
        val task = TaskImpl<Any?>()
        // The listener is queued before the completion check, so a source that has already
        // finished still delivers to the continuation.
        source.listenerQueue.add(ContinuationListener(executor, continuation, task))
        source.notifyIfComplete()
        return task
    }

    // Slots: factory function and its cached result.
    fun getOrCreate(): Any {
        // The factory runs only while no result is cached; afterwards the cached value is returned
        // without calling it again.
        if (secondary == null) {
            secondary = (primary as () -> Any?).invoke()
        }
        // A null here, from the factory or from the slot being cleared meanwhile, throws instead
        // of returning null.
        return secondary ?: throw ConcurrentModificationException("Set to null by another thread")
    }

    fun immersiveInputCycle() {
        // Nothing happens unless secondary is non-null and the view in primary has window focus.
        if (secondary != null && (primary as View).hasWindowFocus()) {
            val hostWindow = primary as View
            // Both flags are set so the focus request can succeed even in touch mode.
            hostWindow.isFocusable = true
            hostWindow.isFocusableInTouchMode = true
            // A view that is shown asks for focus itself. A hidden view that still holds focus
            // hands the request to its root view, and a hidden view without focus is left alone.
            if (hostWindow.isShown) {
                hostWindow.requestFocus()
            } else if (hostWindow.hasFocus()) {
                // 33 is View.FOCUS_UP, the direction passed to the root view's focus search.
                hostWindow.rootView?.requestFocus(33)
            }
        }
    }

    // Caches availability per required version; a higher cached version reported as 0 counts as available.
    fun resolveAvailability(context: Context, client: VersionedClient): Int {
        // Both arguments are checked before any slot is read; primary must be a SparseIntArray and
        // secondary an AvailabilityChecker.
        CommonUtils.checkNotNull(context)
        CommonUtils.checkNotNull(client)
        val key = client.requiredVersion()
        // A missing entry reads as -1, which marks a cache miss; a cached value is returned
        // directly.
        var cached = (primary as SparseIntArray).get(key, -1)
        if (cached == -1) {
            cached = 0
            var i = 0
            while (true) {
                if (i >= (primary as SparseIntArray).size()) {
                    // If every entry is scanned without finding a larger key that holds 0, the
                    // value is reset to -1 so the checker runs below.
                    cached = -1
                    break
                }
                val k = (primary as SparseIntArray).keyAt(i)
                // A cached 0 under a larger key also answers this one. With {20: 0} cached, asking
                // for 15 yields 0 with no checker call.
                if (k > key && (primary as SparseIntArray).get(k) == 0) {
                    break
                }
                i++
            }
            if (cached == -1) {
                // Only when no larger key holds a 0 does the checker run; every result is cached
                // under the requested key.
                cached = (secondary as AvailabilityChecker).checkAvailability(context, key)
            }
            (primary as SparseIntArray).put(key, cached)
            // A checker result of -1 is stored but reads as a miss on the next call, so that
            // version is checked again each time; any other result, including 0, is served from
            // the cache afterwards.
            return cached
        }
        return cached
    }

    /**
     * primary must hold the Class to allocate.
     */
    override fun construct(): Any? {
        try {
            // Allocates without running any constructor, so fields keep their default values; any
            // failure becomes a RuntimeException with guidance.
            return UnsafeAllocator.INSTANCE.newInstance(primary as Class<Any>)
        } catch (e: Exception) {
            throw RuntimeException("Unable to create instance of ${primary as Class<*>}. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
        }
    }

    /**
     * primary must be a RequestTracker and secondary an IdInfoListener.
     */
    override fun onComplete(task: Task<*>) {
        // The tracker leaves the pending collection under its lock before the listener is called,
        // whether the task succeeded or failed.
        synchronized((primary as RequestTracker).lock) {
            val tracker = primary as RequestTracker
            (tracker.pending as MutableCollection<Any?>).remove(tracker)
        }
        // When d() is true, c() is read as IdInfo for both the id and the scope. Otherwise the
        // task is cast to TaskImpl, so any other Task type on this branch throws
        // ClassCastException.
        if (task.d()) {
            val listener = secondary as IdInfoListener
            val id = (task.c() as IdInfo).id
            val scope = (task.c() as IdInfo).scope
            // Scope 1 maps to APP, 2 to DEVELOPER, and any other value to UNKNOWN.
            listener.onIdReceived(
                id,
                if (scope != 1) {
                    if (scope != 2) IdScope.UNKNOWN else IdScope.DEVELOPER
                } else {
                    IdScope.APP
                }
            )
        } else {
            val listener = secondary as IdInfoListener
            val failed = task as TaskImpl<*>
            // The failure is read under the task's own lock.
            val ex = synchronized(failed.lock) {
                failed.exception
            }
            listener.onError(ex)
        }
    }

    // Slots: sheet insets state and the view's initial padding.
    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        // primary must be a SheetInsetsState whose behavior is a BottomSheetBehavior, and
        // secondary the InitialPadding kept for this view.
        val state = primary as SheetInsetsState
        val initialPadding = secondary as InitialPadding
        val bars = insets.getInsets(7)
        val ime = insets.getInsets(32)
        val behavior = state.behavior as BottomSheetBehavior<*>

        // w is overwritten with the top bar inset on every dispatch, whatever the flags below.
        behavior.w = bars.top

        val isRtl = a0_2.i0(view)
        var bottomPadding = view.paddingBottom
        var leftPadding = view.paddingLeft
        var rightPadding = view.paddingRight

        // Flags o, p and q choose which of bottom, left and right padding are recomputed; a side
        // that is not selected keeps the view's current padding.
        if (behavior.o) {
            behavior.v = insets.bottomInset()
            // Bottom padding is rebuilt from the initial padding, not the current one, so repeated
            // inset dispatches do not add up.
            bottomPadding = behavior.v + initialPadding.bottom
        }
        if (behavior.p) {
            // In RTL the left edge is the end side, so the initial end padding applies on the
            // left; right padding mirrors this.
            leftPadding = (if (isRtl) initialPadding.end else initialPadding.start) + bars.left
        }
        if (behavior.q) {
            rightPadding = (if (isRtl) initialPadding.start else initialPadding.end) + bars.right
        }

        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        var dirty = false
        // Flags s, t and u let the left, right and top margins follow the bar insets. The view's
        // layout params must be MarginLayoutParams, or the cast above throws.
        if (behavior.s && lp.leftMargin != bars.left) {
            lp.leftMargin = bars.left
            dirty = true
        }
        if (behavior.t && lp.rightMargin != bars.right) {
            lp.rightMargin = bars.right
            dirty = true
        }
        if (behavior.u && lp.topMargin != bars.top) {
            lp.topMargin = bars.top
            dirty = true
        }
        // Layout params are reassigned only when a margin changed, which avoids a layout request
        // on every dispatch.
        if (dirty) {
            view.layoutParams = lp
        }

        // Top padding is kept as it is; only left, right and bottom follow the insets.
        view.setPadding(leftPadding, view.paddingTop, rightPadding, bottomPadding)

        // With trackIme set, m takes the bottom of the second inset type. J() then runs if either
        // o or trackIme is set, after padding and margins are updated.
        val handshake = state.trackIme
        if (handshake) {
            behavior.m = ime.bottom
        }
        if (behavior.o || handshake) {
            behavior.J()
        }

        // The same insets object is returned unchanged, so nothing is consumed here.
        return insets
    }

    override fun subscribe(activity: Activity) {
        if (activity is androidx.fragment.app.a0_2) {
            // The callback is created once and reused, so unsubscribe passes the same instance
            // that subscribe registered.
            if (secondary == null) {
                secondary = FragmentLifecycleCallback(primary as FragmentEventListener, activity)
            }
            // g0 receives the callback before it is wrapped in e0_2 and appended to fm.m.a;
            // unsubscribe repeats only the g0 call.
            val fm = activity.v()
            fm.g0(secondary as n0_2)
            val callback = secondary as n0_2
            (fm.m.a as CopyOnWriteArrayList<Any?>).add(androidx.fragment.app.e0_2(callback))
        }
    }

    override fun unsubscribe(activity: Activity) {
        // Activities of other types were never registered, so they are ignored here as well.
        if (activity is androidx.fragment.app.a0_2 && secondary != null) {
            activity.v().g0(secondary as n0_2)
        }
    }
}
