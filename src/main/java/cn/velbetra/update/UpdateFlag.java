/*
 * Process-wide switch for the update feature, held in a static field and off until
 * setEnabled(true).
 */
package cn.velbetra.update;

/**
 * 升级功能开关
 */

public class UpdateFlag {

    private static boolean enabled = false;

    /**
     * @return true时允许启动更新
     */
    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

}
