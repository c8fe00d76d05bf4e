/*
 * An EditText that shows emoji codes as inline images as text is typed or pasted. On each text
 * change only the newly inserted range is scanned with the emoji pattern. Each match found in the
 * emoji registry gets a 22dp drawable wrapped in an EmojiImageSpan over the same characters, so
 * the text keeps the code while the picture is shown.
 */
package cn.velbetra.anshang.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.velbetra.anshang.chat.bottom.emoji.EmojiImageSpan;
import cn.velbetra.anshang.chat.bottom.emoji.EmojiRegistry;
import cn.velbetra.anshang.chat.bottom.emoji.EmojiUtils;
import cn.velbetra.land.event.DensityUtil;

import java.util.regex.Matcher;

public class ChatEditText extends EditText {
    private Context context;
    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public ChatEditText(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // end is exclusive; for example, inserting 3 characters at offset 10 scans 10 to 13.
        // Deletions have lengthAfter 0 and skip the scan.
        int end=start+lengthAfter;
        if (lengthAfter > 0){
            String emojiParseText = text.toString().substring(start, end);
            Matcher matcher = EmojiUtils.EMOJI_PATTERN.matcher(emojiParseText);
            while (matcher.find()){
                String key=matcher.group(0);
                Integer resId=(Integer)EmojiRegistry.getInstance().getEmojiMap().get(key);
                // Codes missing from the map or mapped to 0 stay as plain text.
                if (resId==null||resId==0){
                    continue;
                }
                Drawable drawable;

                // Context.getDrawable needs API 21, so older versions use the Resources call.
                if (Build.VERSION.SDK_INT>20){
                    drawable=context.getDrawable(resId);
                }else{
                    drawable=context.getResources().getDrawable(resId);

                }
                if (drawable!=null){
                    drawable.setBounds(0,0,DensityUtil.dpToPx(context,22.0F),DensityUtil.dpToPx(context,22.0F));
                    EmojiImageSpan emojiImageSpan = new EmojiImageSpan(drawable, key);
                    // Match offsets are relative to the scanned substring, so start is added back
                    // to place the span in the whole text.
                    getText().setSpan(emojiImageSpan,start+matcher.start(),start+matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
