/*
 * Task with a background operation and no result. doWork runs on the worker thread through
 * onRefresh and runWork, and then onResult runs on the UI thread with a null result for updating
 * the screen. start calls execute, which AsyncTask allows once per instance.
 */
package cn.velbetra.anshang.base.task;

/**
 * 该类用于处理只有操作（数据库、网络等），无需处理结果的异步操作
 */
abstract public class VoidTask extends BaseTask {

    /**
     * 实现AsyncWork接口的onRefresh方法，该方法用于执行异步操作
     */
    @Override
    public Object onRefresh() {
        return runWork();
    }

    /**
     * 实现AsyncWork接口的deliver方法，该方法在异步操作执行完毕后（UI线程）回调，
     * 以便处理异步执行的后的数据，可以在UI线程修改界面
     */
    @Override
    public void deliver(Object data) {
        onResult((Void) data);
    }

    /**
     * VoidTask执行异步操作，没有返回结果
     */
    public Void runWork() {
        // 执行完该方法后调用onResult
        doWork();
        return null;
    }

    /**
     * VoidTask异步操作执行完毕后的回调，一般用于更新界面
     */
    public void onResult(Void result) {
    }

    /**
     * 开始执行异步操作
     */
    public void start() {
        execute();
    }

    public abstract void doWork();
}
