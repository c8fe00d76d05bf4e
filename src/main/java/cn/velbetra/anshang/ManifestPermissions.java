/*
 * Groups two custom permission name strings, each embedding the application id, inside the nested
 * Permissions class.
 */
package cn.velbetra.anshang;

public final class ManifestPermissions {

  public static final class Permissions {

    public static final String JPUSH_MESSAGE_PERMISSION = "cn.velbetra.anshang.permission.JPUSH_MESSAGE";

    public static final String PUSH_WRITE_PERMISSION = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.cn.velbetra.anshang";

  }

}
