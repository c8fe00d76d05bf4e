/*
 * Intent extra keys shared by DownLoadService, its callers and progress receivers; UPDATE_PROGRESS
 * holds a Data3.
 */
package cn.velbetra.api.update;

public class UpdateExtras {

    public static final String UPDATE_INFO = "updateInfo";

    public static final String UPDATE_INFO_NOTIFY = "updateInfoNotify";

    public static final String UPDATE_ACTION = "updateAction";

    public static final String UPDATE_PROGRESS = "updateProgress";

}
