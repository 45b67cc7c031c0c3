package app.resource;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

// Cache of weakly held entries; eviction removes them.
public final class WeakResourceCache {
    private final HashMap entries = new HashMap();

    public final void clear() {
        entries.clear();
    }

    /**
     * Every entry is removed, whatever maxSize is.
     */
    public final void evictAll(int maxSize) {
        Iterator iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            // get() returns null once the referent has been collected.
            Object resource = ((WeakReference) ((java.util.Map.Entry) iterator.next()).getValue()).get();
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // walk.
            iterator.remove();
        }
    }
}
