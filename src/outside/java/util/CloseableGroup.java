package util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class CloseableGroup implements CloseableResource {
    public boolean closed;
    public final ArrayList closeables = new ArrayList();

    @Override
    public final void close() throws IOException {
        ArrayList arrayList = this.closeables;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((CloseableResource) it.next()).close();
        }
        arrayList.clear();
        this.closed = true;
    }
}
