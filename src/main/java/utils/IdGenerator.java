/*
 * Hands out view ids from the platform's generator for views built in code.
 */
package utils;

import android.view.View;

/**
 * Ids for views and menu items made in code. They never collide with the ids aapt assigns.
 */
public class IdGenerator {

    public static int next() {
        return View.generateViewId();
    }
}
