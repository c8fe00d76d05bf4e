/*
 * Maps a voice clip's length in seconds to a bubble width in pixels. Under 10 s the width grows
 * linearly from 70dp toward 110dp. From 10 s it rises in 8dp steps for each 10 s, from 118dp up to
 * 150dp at 50 s or more.
 */
package cn.velbetra.anshang.chat.item;

import android.content.Context;

import cn.velbetra.land.event.DensityUtil;

public class ChatItemSizes {
    public static final float BASE_DP=70f;

    public static int getBubbleSize(Context context,float second) {
        int bubSize;
        // Float math: 5 s gives 70 + 5/10*40 = 90dp, and 9.9 s gives about 109.6dp before the step
        // to 118dp at 10 s.
        if (second < 10) {
            bubSize = DensityUtil.dpToPx(context, BASE_DP + second / 10 * 40);
        } else if (second < 20) {
            bubSize = DensityUtil.dpToPx(context,118);
        } else if (second < 30) {
            bubSize = DensityUtil.dpToPx(context,126);
        } else if (second < 40) {
            bubSize = DensityUtil.dpToPx(context,134);
        } else if (second < 50) {
            bubSize = DensityUtil.dpToPx(context,142);
        } else {
            bubSize = DensityUtil.dpToPx(context,150);
        }
        return bubSize;
    }
}
