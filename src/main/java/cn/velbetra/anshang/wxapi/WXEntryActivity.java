package cn.velbetra.anshang.wxapi;

import com.umeng.socialize.f.b.a_2;

/**
 * All behaviour is inherited. The class only supplies this fixed name and package.
 */
public class WXEntryActivity extends a_2 {
}
