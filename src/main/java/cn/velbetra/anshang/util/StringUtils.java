/*
 * Static helpers for text and UI chores: empty, blank and phone checks, random letter-and-digit
 * strings, clipboard copy, toasts from text or a string resource, and showing or hiding the soft
 * keyboard. Several methods are twins with the same effect (isEmpty and isEmptyString, showMessage
 * and showToast, hideSoftInput and hideKeyboard), so a change in behaviour may need repeating in
 * each. Nothing is stored between calls.
 */
package cn.velbetra.anshang.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Random;

/**
 * Text checks, short messages and the soft keyboard.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Null, empty, or only whitespace.
     */
    public static boolean isBlank(String text) {
        // trim strips only characters up to U+0020, so "  \t" is blank, but a string of full-width
        // spaces (U+3000) is not.
        return text == null || text.trim().length() == 0;
    }

    /**
     * length random letters and digits, e.g. "a8Kq2Z".
     */
    public static String randomString(int length) {
        // Each character is drawn independently from these 62 with java.util.Random; a length of 0
        // or less gives an empty string because the loop never runs.
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static boolean isEmptyString(String text) {
        return TextUtils.isEmpty(text);
    }

    public static void showMessage(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label, and it replaces whatever the primary clip held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // Any 11 digits starting with 1 pass, e.g. "12345678901", unlike FormUtils.isValidPhone,
        // which also checks the second digit.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * Hides the keyboard of the activity's focused view, if the context is an activity and has one.
     */
    public static void hideKeyboard(Context context) {
        // Only an activity exposes a focused view; for any other context, or when nothing has
        // focus, nothing happens.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            hideKeyboard(context, ((Activity) context).getCurrentFocus());
        }
    }
}
