/*
 * Holds update details for the app: version name, code, info text, download url, a force flag and
 * a local ignore flag. It is stored in the LiteOrm table "UpdateInfo", and the public field names
 * equal the column strings.
 */
package cn.velbetra.api.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

@Table("UpdateInfo")
public class UpdateInfo extends BaseEntity implements Serializable {

    public static final String COL_VERSION = "android_version";

    public static final String COL_CODE = "android_code";

    public static final String COL_INFO = "android_info";

    public static final String COL_URL = "android_url";

    public static final String COL_FORCE = "android_force";

    /**
     * Unlike the others, this column has no "android_" prefix.
     */
    public static final String COL_IGNORE = "ignore";

    @Column(COL_VERSION)
    public String android_version;

    @Column(COL_CODE)
    public int android_code;

    @Column(COL_INFO)
    public String android_info;

    @Column(COL_URL)
    public String android_url;

    @Column(COL_FORCE)
    public boolean android_force;

    @Column(COL_IGNORE)
    public boolean ignore;

    @Override
    public String toString() {
        // Leaves out the ignore flag, so the log does not show whether the update was skipped.
        return "android_version:" + android_version + " android_code:" + android_code + " android_info:" + android_info + " android_url:" + android_url + " android_force:" + android_force;
    }
}
