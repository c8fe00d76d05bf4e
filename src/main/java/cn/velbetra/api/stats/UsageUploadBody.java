/*
 * JSON body built by UsageReporter.uploadUsageRecords. Gson maps it by the SerializedName keys,
 * and the whole body is Triple DES encrypted before it is sent.
 */
package cn.velbetra.api.stats;

import cn.velbetra.api.db.table.EventLog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsageUploadBody {

    @SerializedName("datas")
    public List<EventLog> datas;

    /**
     * Taken from LoginManager.getUserId at upload time.
     */
    @SerializedName("userId")
    public int userId;

    @SerializedName("phoneType")
    public String phoneType;

    @SerializedName("imei")
    public String imei;

    @SerializedName("times")
    public List<UsageTimeItem> times;

}
