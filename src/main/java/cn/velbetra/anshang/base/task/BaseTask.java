/*
 * Runs the AsyncWork's onRefresh on AsyncTask's background thread and passes its result to deliver
 * on the UI thread.
 */
package cn.velbetra.anshang.base.task;

import android.os.AsyncTask;

public abstract class BaseTask<T, P, D> extends AsyncTask<T, P, D> implements AsyncWork<D> {

    @Override
    protected D doInBackground(T... params) {
        return onRefresh();
    }

    @Override
    protected void onPostExecute(D data) {
        deliver(data);
    }

}
