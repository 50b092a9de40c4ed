/*
 * Callback that receives a switch and its new checked state from a list row.
 */
package app.filter;

import android.widget.CompoundButton;

public interface OnItemCheckedListener {
    void onItemChecked(CompoundButton compoundButton, boolean checked);
}
