/*
 * Turns a back-key press on this list into dismissing a popup. The ComponentBridge created in the
 * constructor keeps this view and, in its secondary field, the listener given to
 * setOnBackClickListener. onKeyPreIme reads that listener and starts tracking the key on its first
 * down event. On a tracked up event that was not canceled, it dismisses the listener's popup when
 * that popup is cancelable. Window focus and visibility changes ask the bridge to request focus
 * again.
 */
package app.ui.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import f6.WrapperView;

import t5.Popup;
import t5.PopupBackClickListener;

import app.ui.adapter.ComponentBridge;

public abstract class BackAwareRecyclerView extends RecyclerView {
    public final ComponentBridge backHandler;

    public BackAwareRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ComponentBridge bridge;
        bridge = new ComponentBridge(this);
        this.backHandler = bridge;
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        ComponentBridge bridge = this.backHandler;
        // The release branch below casts this same field to PopupBackClickListener, so a listener
        // set here must be one, or key-up throws a ClassCastException.
        OnBackClickListener listener = (OnBackClickListener) bridge.secondary;
        boolean handled;
        // Back key: track the press and let the listener act on the release.
        if (listener != null && keyCode == 4) {
            if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0) {
                KeyEvent.DispatcherState dispatcherState = ((View) bridge.view).getKeyDispatcherState();
                if (dispatcherState != null) {
                    dispatcherState.startTracking(keyEvent, bridge);
                }
                handled = true;
            } else if (keyEvent.getAction() != 1) {
                handled = false;
            } else {
                KeyEvent.DispatcherState dispatcherState = ((View) bridge.view).getKeyDispatcherState();
                if (dispatcherState != null) {
                    dispatcherState.handleUpEvent(keyEvent);
                }
                if (!keyEvent.isTracking() || keyEvent.isCanceled()) {
                    handled = false;
                } else {
                    Popup popup = ((PopupBackClickListener) bridge.secondary).popup;
                    if (!popup.cancelable) {
                        handled = false;
                    } else {
                        // If the anchor is a WrapperView with a child, focus goes to that child; a
                        // null child keeps the wrapper as target.
                        View target = popup.anchorView;
                        if (target instanceof WrapperView) {
                            View child = ((WrapperView) target).getChild();
                            if (child != null) {
                                target = child;
                            }
                        }
                        // Move accessibility focus back to the target before dismissing.
                        target.performAccessibilityAction(64, null);
                        target.sendAccessibilityEvent(1);
                        popup.dismiss();
                        handled = true;
                    }
                }
            }
        } else {
            handled = false;
        }
        // Short-circuit: the superclass sees the key only when this method did not handle it.
        return handled || super.onKeyPreIme(keyCode, keyEvent);
    }

    @Override // android.view.View
    public final void onVisibilityChanged(View view, int visibility) {
        this.backHandler.requestWindowFocus();
    }

    @Override // android.view.View
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            this.backHandler.requestWindowFocus();
        }
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        int focusability;
        if (listener != null) {
            // With a listener the group takes focus before its descendants
            // (FOCUS_BEFORE_DESCENDANTS), so it can receive the back key; without one, descendants
            // get focus first (FOCUS_AFTER_DESCENDANTS).
            focusability = 131072;
        } else {
            focusability = 262144;
        }
        setDescendantFocusability(focusability);
        ComponentBridge bridge = this.backHandler;
        bridge.secondary = listener;
        bridge.requestWindowFocus();
    }
}
