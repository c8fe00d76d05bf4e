/*
 * Static helpers for input forms. They check strings for emptiness and a phone-number pattern,
 * show short toasts, and open or close the soft keyboard through InputMethodManager. They also
 * disable a send-code view for a fixed wait and turn an integer amount in fen into a yuan string.
 * The methods share no state beyond the wait constant, so they can be called in any order.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Checks and helpers for input forms: empty text, phone numbers, the soft keyboard, short
 * messages, the wait before a new SMS code, and prices in fen.
 */
public class FormUtils {

    /**
     * Time before another SMS code may be requested.
     */
    private static final long CODE_WAIT_MS = 60 * 1000;

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3 to 9, e.g. "13800138000".
     */
    public static boolean isValidPhone(String phone) {
        // String.matches must cover the whole string. So "13800138000" passes, while "12800138000"
        // (second digit 2), a 10-digit string or one with spaces fails; null gives false instead
        // of throwing.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public static void showKeyboard(Context context, View view) {
        // Focus is requested first because showSoftInput serves the view that holds input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Opens the soft keyboard for whatever view has the focus.
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so this opens the keyboard only when
        // it is closed.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Closes the soft keyboard of the view's window.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Starts the 60-second wait after a code was sent: the view is disabled until it ends. The
     * label is left to the caller.
     */
    public static void startCountDown(final Activity activity, final TextView view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after CODE_WAIT_MS from the view's message queue; the view of a finishing
                // activity is left disabled.
                if (!activity.isFinishing()) {
                    view.setEnabled(true);
                }
            }
        }, CODE_WAIT_MS);
    }

    /**
     * Fen to yuan with two decimals: 1250 gives "12.50".
     */
    public static String formatPrice(int fen) {
        // Locale.US keeps a point as the decimal separator; 5 gives "0.05" and -150 gives "-1.50".
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }
}
