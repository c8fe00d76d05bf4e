/*
 * Maps a chat message row of the LiteOrm table "Sms": sender id and name, body text, three
 * timestamps, direction, unread flag, send status and an SmsType. Status and direction are plain
 * ints compared against the constants declared here, and getType substitutes TEXT when no type is
 * stored. The two-argument constructor builds a message body, and every other field keeps the Java
 * default until it is set.
 */
package cn.velbetra.api.db.table;

import cn.velbetra.api.sms.SmsType;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

@Table("Sms")
public class Sms extends BaseEntity {

    public static final String COL_USER_ID = "userId";

    public static final String COL_USERNAME = "username";

    public static final String COL_STATUS = "status";

    public static final String COL_CONTENT = "content";

    public static final String COL_DIRECT = "direct";

    public static final String COL_UNREAD = "unread";

    public static final String COL_TIME = "time";

    public static final String COL_TIME_SERVER_RECEIVER = "timeServerReceiver";

    public static final String COL_TIME_DEVICE_RECEIVER = "timeDeviceReceiver";

    public static final String COL_TYPE = "type";

    /**
     * status defaults to 0, which is STATUS_NONE, so a new Sms counts as not sent until
     * setStatus(STATUS_SENT) is called.
     */
    public static final int STATUS_NONE = 0;

    public static final int STATUS_SENT = 1;

    /**
     * 消息方向
     */
    public static final int DIRECT_RECEIVE = 1; // 接收消息

    /**
     * direct defaults to 0, which equals DIRECT_SEND. Incoming messages must call
     * setDirect(DIRECT_RECEIVE) explicitly.
     */
    public static final int DIRECT_SEND = 0; // 发送消息

    /**
     * 时间
     */
    @Column(COL_TIME)
    private long time;
    
    /**
     * Separate from time. The server and device receive times are set independently and stay 0
     * unless assigned.
     */
    @Column(COL_TIME_SERVER_RECEIVER)
    private long timeServerReceiver;

    @Column(COL_TIME_DEVICE_RECEIVER)
    private long timeDeviceReceiver;

    /**
     * 方向
     */
    @Column(COL_DIRECT)
    private int direct;

    /**
     * Defaults to false, so a received message is counted as read unless setUnread(true) is
     * called.
     */
    @Column(COL_UNREAD)
    private boolean unread;

    /**
     * 消息发送状态
     */
    @Column(COL_STATUS)
    private int status;

    /**
     * 消息类型
     */
    @Column(COL_TYPE)
    private SmsType type;

    /**
     * 消息所需字段
     */
    @Column(COL_USER_ID)
    private int userId;
    
    @Column(COL_USERNAME)
    private String username;
    
    @Column(COL_CONTENT)
    private String content;

    /**
     * Used when loading rows; the fields are filled afterwards.
     */
    public Sms() {
    }

    /**
     * Sets only sender and body. time, direct, status, unread and type keep their defaults, so the
     * caller sets them before saving.
     */
    public Sms(int userId, String username, String content) {
        this.userId = userId;
        this.username = username;
        this.content = content;
    }

    @Override
    public String toString() {
        // Prints the raw type field, which can show null even though getType returns TEXT.
        return "Sms{" +
                "time=" + time +
                ", timeServer=" + timeServerReceiver +
                ", timeDevice=" + timeDeviceReceiver +
                ", userId=" + userId +
                ", username='" + username + '\'' +
                ", content='" + content + '\'' +
                ", direct=" + direct +
                ", unread=" + unread +
                ", status=" + status +
                ", type=" + type +
                '}';
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * A missing type reads as TEXT, so callers never get null here.
     */
    public SmsType getType() {
        return type == null ? SmsType.TEXT : type;
    }

    public void setType(SmsType type) {
        this.type = type;
    }

    public long getTimeServerReceiver() {
        return timeServerReceiver;
    }

    public void setTimeServerReceiver(long timeServerReceiver) {
        this.timeServerReceiver = timeServerReceiver;
    }

    public long getTimeDeviceReceiver() {
        return timeDeviceReceiver;
    }

    public void setTimeDeviceReceiver(long timeDeviceReceiver) {
        this.timeDeviceReceiver = timeDeviceReceiver;
    }
}
