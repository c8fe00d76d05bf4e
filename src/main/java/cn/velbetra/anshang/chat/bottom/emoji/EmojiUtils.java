/*
 * Converts between text containing bracketed emoji codes and its on-screen form. toEmojiSpannable
 * covers each code found in the registry with an EmojiImageSpan. deleteEmojiBefore removes a whole
 * code ending at the cursor, or a single character otherwise.
 */
package cn.velbetra.anshang.chat.bottom.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;

import cn.velbetra.land.event.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {

    /**
     * Matches one to three characters in brackets, other than line breaks; "[hi]" matches but has
     * no registry entry, so it stays as text.
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile("(\\[.{1,3}\\])");

    public static SpannableString toEmojiSpannable(Context context, String text) {
        SpannableString spannableString;
        // Null or whitespace-only text yields an empty spannable, so blank input is not kept.
        if (text == null || "".equalsIgnoreCase(text.trim())) {
            spannableString  = new SpannableString("");
            return spannableString;
        }
        Matcher matcher = EmojiUtils.EMOJI_PATTERN.matcher(text);
        spannableString = new SpannableString(text);
        // Every emoji is drawn as a square 22dp on a side, with bounds starting at 0 so the span
        // width equals this size.
        int size = DensityUtil.dpToPx(context, 22f);
        while (matcher.find()) {
            String emoji = matcher.group(0);
            Integer emojiRes = EmojiRegistry.getInstance().getEmojiMap().get(emoji);
            // Codes not in the registry are left as plain text.
            if (emojiRes == null || emojiRes == 0) {
                continue;
            }
            Drawable drawable;
            //Context.getDrawable(int) 需要 API 21 及以上
            if (Build.VERSION.SDK_INT>20)   {
                drawable = context.getDrawable(emojiRes);
            }   else   {
                drawable = context.getResources().getDrawable(emojiRes);
            }
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            EmojiImageSpan imageSpan = new EmojiImageSpan(drawable);
            // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the code is not
            // covered by the image.
            spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 删除光标前的一个表情，光标前不是表情时删除一个字符
     */
    public static Editable deleteEmojiBefore(Context context, Editable editable, int index) {
        // For null or empty input, a new empty Editable is returned instead of the one passed in.
        if (editable == null || editable.toString().length() == 0) {
            Editable.Factory factory = new Editable.Factory();
            editable = factory.newEditable("");
            return editable;
        }
        Matcher matcher = EmojiUtils.EMOJI_PATTERN.matcher(editable);
        // Matches are found left to right without overlap. With "ab[汗]" and the cursor at 5, the
        // match spans 2 to 5, ends at the cursor, and all three characters are removed.
        while (matcher.find()) {
            if (matcher.end() == index) {
                //如果光标前是表情，则删除整个表情
                editable.replace(matcher.start(), matcher.end(), "");
                return editable;
            }
        }
        //如果不是EMOJI，则仅删除光标前一位
        if (index > 0) {
            editable.replace(index - 1, index, "");
        }
        return editable;
    }
}
