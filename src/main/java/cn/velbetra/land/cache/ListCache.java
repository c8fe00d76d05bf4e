/*
 * A process-wide, thread-safe map from string keys to lists, created lazily.
 */
package cn.velbetra.land.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists kept in memory by key for the life of the process, e.g. the city list and the filter
 * options, so they are loaded only once.
 */
public class ListCache {

    /**
     * Volatile so the double-checked creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile ListCache instance;

    private final Map<String, List<?>> lists = new HashMap<>();

    public static ListCache getInstance() {
        if (instance == null) {
            synchronized (ListCache.class) {
                if (instance == null) {
                    instance = new ListCache();
                }
            }
        }
        return instance;
    }

    /**
     * Both methods are synchronized because HashMap is not thread-safe; a later put under the same
     * key replaces the earlier list.
     */
    public synchronized void putList(String key, List<?> list) {
        lists.put(key, list);
    }

    /**
     * The list stored under the key, or null. The caller names the element type it stored.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getList(String key) {
        // The cast is unchecked, so asking for the wrong element type fails only when an element
        // is read.
        return (List<T>) lists.get(key);
    }
}
