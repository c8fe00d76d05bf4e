// Stand-in for Umeng Social 6.0.x (com.umeng.socialize.PlatformConfig): the platform keys. No platform SDK is present
// here to use them, so they are not kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
