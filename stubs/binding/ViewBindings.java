package binding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.viewbinding's ViewBindings, which no registry here serves: finds a view
 * by id among the descendants of a root view.
 */
public class ViewBindings {
    /**
     * Takes the id first, whereas androidx's findChildViewById takes (View rootView, int id) and
     * returns a generic view type.
     */
    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
