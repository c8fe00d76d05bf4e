/*
 * Tracks open activities in one shared, ordered record keyed by each activity's hash code and
 * holding its class name, with the most recently pushed entry last. Pushing an activity that is
 * already present moves it to the end, so getLast gives the newest entry and getFirst the oldest.
 * A separate exiting flag can be set and cleared for callers to check while the app is closing.
 */
package cn.velbetra.anshang.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStack {
    private static ActivityStack instance;

    // Activity hash code -> activity class name, in insertion order
    protected Map<Integer, String> activities = new LinkedHashMap<>();

    private boolean exiting = false;

    private ActivityStack() {

    }

    /**
     * Creates the single instance with a double check, taking the lock only while no instance
     * exists yet.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null)
                    instance = new ActivityStack();
            }
        }
        return instance;
    }

    public boolean isEmpty() {
        return activities.isEmpty();
    }

    public Map.Entry<Integer, String> getLast() {
        // LinkedHashMap gives no direct access to its tail, so this walks every entry; it returns
        // null when the record is empty.
        Map.Entry<Integer, String> e = null;
        Iterator<Map.Entry<Integer, String>> iterator = activities.entrySet().iterator();
        while (iterator.hasNext()) {
            e = iterator.next();
        }
        return e;
    }

    public Map.Entry<Integer, String> getFirst() {
        Iterator<Map.Entry<Integer, String>> iterator = activities.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<Integer, String> e = iterator.next();
            return e;
        }
        return null;
    }

    public synchronized void removeLast() {
        // Expects at least one entry: on an empty record getLast returns null and getKey throws
        // NullPointerException.
        activities.remove(getLast().getKey());
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity.hashCode());
    }

    public synchronized void push(Activity activity) {
        // Removing and then putting again moves the key to the end, because putting an existing
        // key keeps its old insertion position.
        if (contains(activity)) {
            activities.remove(activity.hashCode());
        }
        activities.put(activity.hashCode(), activity.getClass().getName());
    }

    public synchronized void markExiting() {
        this.exiting = true;
    }

    public synchronized void clearExiting() {
        this.exiting = false;
    }

    public int size() {
        return activities.size();
    }

    public void clear() {
        activities.clear();
    }

    public boolean contains(Activity activity) {
        return activities.containsKey(activity.hashCode());
    }

    public boolean containsClass(Class activityClass) {
        for (Map.Entry<Integer, String> e : activities.entrySet()) {
            if (e.getValue().equals(activityClass.getName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isExiting() {
        return exiting;
    }
}
