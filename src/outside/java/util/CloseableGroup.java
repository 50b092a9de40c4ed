/*
 * Closes a set of resources as one, then empties the list and flags the group closed.
 */
package util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class CloseableGroup implements CloseableResource {
    public boolean closed;
    /**
     * Raw list; members are cast to CloseableResource only during close, so any other element type
     * fails there.
     */
    public final ArrayList closeables = new ArrayList();

    @Override
    public final void close() throws IOException {
        ArrayList arrayList = this.closeables;
        Iterator it = arrayList.iterator();
        // Every member is closed; the first failure is thrown once the group is closed.
        IOException failure = null;
        while (it.hasNext()) {
            try {
                ((CloseableResource) it.next()).close();
            } catch (IOException e) {
                if (failure == null) {
                    failure = e;
                }
            }
        }
        // Cleared before any throw, so a repeated close finds nothing left to close.
        arrayList.clear();
        this.closed = true;
        if (failure != null) {
            throw failure;
        }
    }
}
