/*
 * Turns plain text that holds bracketed emoji codes into styled text, and deletes a code as one
 * unit. buildEmojiText scans with EMOJI_PATTERN, looks up each match in EmojiRegistry's map, and
 * lays a 22 dp EmojiSpan over the matched characters without changing them. removeEmojiAt uses the
 * same pattern to delete a whole bracketed code that ends at a given position.
 */
package cn.velbetra.api.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;

import cn.velbetra.api.util.DisplayUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {

    /**
     * Matches "[", then one to three of any characters, then "]". So [OK] and [笑嘻嘻] match, while a
     * four-character name does not.
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile("(\\[.{1,3}\\])");

    public static SpannableString buildEmojiText(Context ctx, String text) {
        SpannableString spannableText = null;

        // Null or whitespace-only input yields an empty SpannableString, not the original
        // whitespace.
        if (text == null || "".equalsIgnoreCase(text.trim())) {
            spannableText = new SpannableString("");
        } else {
            Matcher matcher = EMOJI_PATTERN.matcher(text);
            spannableText = new SpannableString(text);
            int size = DisplayUtils.dpToPx(ctx, 22.0F);

            while (matcher.find()) {
                String emojiCode = matcher.group(0);
                Integer resId = EmojiRegistry.getInstance().getEmojiMap().get(emojiCode);
                // Bracketed text that is not registered, such as [abc], stays plain, as does any
                // code mapped to id 0.
                if (resId == null || resId.intValue() == 0) {
                    continue;
                }
                Drawable drawable;
                // Context.getDrawable(int) exists from API 21, the first level above KITKAT_WATCH.
                // Older devices use the Resources call.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    drawable = ctx.getDrawable(resId);
                } else {
                    drawable = ctx.getResources().getDrawable(resId);
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    spannableText.setSpan(new EmojiSpan(drawable), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableText;
    }

    public static Editable removeEmojiAt(Context ctx, Editable target, int start) {
        if (target == null || target.toString().length() == 0) {
            Editable.Factory factory = new Editable.Factory();
            target = factory.newEditable("");
            return target;
        }

        Matcher matcher = EMOJI_PATTERN.matcher(target);
        while (matcher.find()) {
            // Any bracketed match counts, registered or not. For text "hi[OK]" and start 6, the
            // match spans 2 to 6 and all four characters go.
            if (matcher.end() == start) {
                target.replace(matcher.start(), matcher.end(), "");
                return target;
            }
        }

        // If no match ends at start, only the single character before it is deleted. A start of 0
        // deletes nothing.
        if (start > 0) {
            target.replace(start - 1, start, "");
        }

        return target;
    }
}
