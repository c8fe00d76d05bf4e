/*
 * Keeps a process-wide, ordered record of activities, keyed by each activity's hashCode with its
 * class name as the value. Pushes append or move an entry to the end, so the first entry is the
 * oldest and the last is the most recent. A background flag is stored alongside.
 */
package hsx.app.manager;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStack {
    private static ActivityStack instance;
    /**
     * LinkedHashMap 记录activity存储的顺序
     */
    protected Map<Integer, String> activityMap = new LinkedHashMap<>();
    private boolean inBackground = false;

    private ActivityStack() {
    }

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
        return activityMap.isEmpty();
    }

    /**
     * Walks the whole map to reach the newest entry; returns null when the map is empty.
     */
    public Map.Entry<Integer, String> getLastEntry() {
        Map.Entry<Integer, String> lastEntry = null;
        for (Map.Entry<Integer, String> integerActivityEntry : activityMap.entrySet()) {
            lastEntry = integerActivityEntry;
        }
        return lastEntry;
    }

    public Map.Entry<Integer, String> getFirstEntry() {
        for (Map.Entry<Integer, String> integerActivityEntry : activityMap.entrySet()) {
            return integerActivityEntry;
        }
        return null;
    }

    /**
     * 移除最后一个活动
     */
    public synchronized void removeLastEntry() {
        // Needs a non-empty map, since getLastEntry() returns null otherwise.
        activityMap.remove(getLastEntry().getKey());
    }

    public synchronized void removeActivity(Activity activity) {
        activityMap.remove(activity.hashCode());
    }

    public synchronized void pushActivity(Activity activity) {
        // Removing first is needed because put on an existing key keeps its old position, so
        // re-pushing moves the activity to the end. Example: pushing A, B, then A again gives the
        // order B, A.
        if (containsActivity(activity))
            activityMap.remove(activity.hashCode());
        activityMap.put(activity.hashCode(), activity.getClass().getName());
    }

    public synchronized void markBackground() {
        this.inBackground = true;
    }

    public synchronized void markForeground() {
        this.inBackground = false;
    }

    public int size() {
        return activityMap.size();
    }

    public void clear() {
        activityMap.clear();
    }

    public boolean containsActivity(Activity activity) {
        return activityMap.containsKey(activity.hashCode());
    }

    /**
     * Matches by full class name, so any entry of that class counts.
     */
    public boolean containsClass(Class clazz) {
        boolean result = false;
        for (Map.Entry<Integer, String> entry : activityMap.entrySet()) {
            if (entry.getValue().equals(clazz.getName())) {
                result = true;
                break;
            }

        }
        return result;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
