package cn.velbetra.anshang.base.task;

/**
 * Work is split in two: onRefresh runs in the background, and deliver receives its result.
 */
public interface AsyncWork<D> {

    /**
     * 后台执行完操作后返回数据
     * @return 操作后的数据
     */
    D onRefresh();

    /**
     * 处理数据，注意这个会在UI线程执行
     * @param data 操作后的数据
     */
    void deliver(D data);
}
