/*
 * Holds one update switch for the whole process in a static field, which is off until
 * setEnabled(true) is called.
 */
package cn.velbetra.api.update;

public class UpdateFlags {

    private static boolean enabled = false;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        UpdateFlags.enabled = enabled;
    }

}
