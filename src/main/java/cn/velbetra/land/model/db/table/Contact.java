/*
 * A phone-book entry in the Contact table, keyed by a phone number the caller supplies, so each
 * number has one row. It keeps the name with its pinyin and first-letter label for sorting and
 * grouping, plus friend, registered and new flags.
 */
package cn.velbetra.land.model.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 数据库中的联系人
 */
@Table("Contact")
public class Contact implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances compatible as fields change.
     */
    private static final long serialVersionUID = -5892720819667902180L;

    public static final String COL_PHONE = "phone";
    public static final String COL_NAME = "name";
    public static final String COL_SORT = "pinyin";
    /**
     * The constant is spelled COL_LABEl with a lowercase final l, and references must use that
     * spelling.
     */
    public static final String COL_LABEl = "label";
    public static final String COL_IS_FRIEND = "isFriend";
    public static final String COL_IS_REGISTER = "isRegister";
    public static final String COL_IS_NEW = "isNew";

    @Column(COL_PHONE)
    @PrimaryKey(AssignType.BY_MYSELF)
    public String phone; // 手机号码

    @Column(COL_NAME)
    public String name; // 名称

    @Column(COL_SORT)
    public String pinyin; // 名称对应拼音

    @Column(COL_LABEl)
    public String label; // 首字母

    @Column(COL_IS_FRIEND)
    public boolean isFriend; // 是否是好友

    @Column(COL_IS_REGISTER)
    public boolean isRegister; // 是否已注册

    @Column(COL_IS_NEW)
    @Default("true")
    public boolean isNew; // 是否是新好友，默认是

    @Override
    public String toString() {
        return "Contact(phone=" + phone + ", name=" + name + ", pinyin=" + pinyin + ", label=" + label + ", isFriend=" + isFriend
                + ", isRegister=" + isRegister + ", isNew=" + isNew + ")";
    }

}
