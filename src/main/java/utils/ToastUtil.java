/*
 * Wraps one Context and shows short toasts with it, either from text or from a string resource.
 * Each call to with makes a new wrapper and each show makes a new toast. The wrapper keeps its
 * context for as long as the wrapper lives.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for one context: ToastUtil.with(context).show(text).
 */
public class ToastUtil {

    private final Context context;

    private ToastUtil(Context context) {
        this.context = context;
    }

    public static ToastUtil with(Context context) {
        return new ToastUtil(context);
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId must name a string resource; Toast loads it and throws if none exists.
     */
    public void show(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
