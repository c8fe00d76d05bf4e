/*
 * Returns the text as a spannable copy in which every match of a regular expression is colored
 * red.
 */
package cn.velbetra.api.filter;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightHelper {

    public static Editable highlightMatches(String text, String regexPattern) {
        // The argument is compiled as a regex, so characters such as . or ( match as operators
        // unless the caller quotes them, and a malformed pattern throws PatternSyntaxException.
        Pattern pattern = Pattern.compile(regexPattern);
        Matcher matcher = pattern.matcher(text);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        while (matcher.find()) {
            int start = matcher.start();
            // The span is exclusive at the start and inclusive at the end, so text inserted right
            // after a match later turns red too, but text inserted before it does not.
            int end = matcher.end();
            // Color each match red
            spannable.setSpan(new ForegroundColorSpan(0xFFFF0000), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannable;
    }
}
