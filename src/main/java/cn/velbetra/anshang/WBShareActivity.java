/*
 * Extends Umeng's Weibo share callback activity without adding any behaviour.
 */
package cn.velbetra.anshang;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
