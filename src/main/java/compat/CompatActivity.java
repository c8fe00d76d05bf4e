/*
 * Base activity that adds a lazily created main-thread Handler and returns the activity itself as
 * its Context.
 */
package compat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

/**
 * AppCompatActivity with a main-thread Handler and the activity as its own context.
 */
public class CompatActivity extends AppCompatActivity {

    private Handler handler;

    /**
     * Created on first use, bound to the main looper.
     */
    public Handler getHandler() {
        // The first call creates the Handler. Later calls return the same instance, so callbacks
        // posted through it can be removed through it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public Context getContext() {
        return this;
    }
}
