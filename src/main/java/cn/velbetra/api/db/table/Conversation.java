/*
 * Maps one row of the LiteOrm table "Conversation" onto plain fields with getters and setters.
 * Each column name lives in a public COL_ constant that its @Column annotation also uses, so query
 * code can name the same column without retyping the string. describe turns a row into a one-line
 * log string.
 */
package cn.velbetra.api.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

/**
 * 会话
 */
@Table("Conversation")
public class Conversation extends BaseEntity {

    public static final String COL_USER_ID = "userId";

    /**
     * 昵称
     */
    public static final String COL_USERNAME = "username";

    public static final String COL_REMARK = "remark";

    public static final String COL_CONTACT_NAME = "contactName";

    public static final String COL_HEAD_IMG = "headImg";

    public static final String COL_DISABLE_NOTIFICATION = "disableNotification";

    @Column(COL_USER_ID)
    private int userId;

    @Column(COL_USERNAME)
    private String username;

    @Column(COL_REMARK)
    private String remark;

    @Column(COL_CONTACT_NAME)
    private String contactName;

    @Column(COL_HEAD_IMG)
    private String headImg;

    @Column(COL_DISABLE_NOTIFICATION)
    private boolean disableNotification;

    /**
     * Concatenates fields with no separator before "userId:", so id 5 and userId 7 give
     * "id:5userId:7 username:…". disableNotification is left out. A null contact throws
     * NullPointerException at the first getter call.
     */
    public static String describe(Conversation contact) {
        return "id:" + contact.getId() + "userId:" + contact.getUserId() + " username:" + contact.getUsername() + " remark:" + contact.getRemark() + " contactName:" + contact.getContactName() + " headImg:" + contact.getHeadImg();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isDisableNotification() {
        return disableNotification;
    }

    public void setDisableNotification(boolean disableNotification) {
        this.disableNotification = disableNotification;
    }
}
