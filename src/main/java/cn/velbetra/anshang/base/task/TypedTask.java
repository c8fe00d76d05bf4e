/*
 * AsyncTask with no parameters or progress; refreshTabItem starts it, once per instance.
 */
package cn.velbetra.anshang.base.task;

public abstract class TypedTask<T> extends BaseTask<Void, Void, T> {
    /**
     * 开始执行异步操作
     */
    public void refreshTabItem() {
        execute();
    }
}
