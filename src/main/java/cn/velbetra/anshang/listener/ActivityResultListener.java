/*
 * Callback that passes on an activity's request code, result code and returned intent.
 */
package cn.velbetra.anshang.listener;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
