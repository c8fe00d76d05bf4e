/*
 * Inherits all WeChat callback handling from the Umeng social SDK activity unchanged.
 */
package cn.velbetra.anshang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
