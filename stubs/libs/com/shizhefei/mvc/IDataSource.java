// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): IDataSource.
package com.shizhefei.mvc;

/**
 * A data source that loads synchronously; MVCHelper calls it off the main thread.
 */
public interface IDataSource<DATA> {

    DATA refresh() throws Exception;

    DATA loadMore() throws Exception;

    boolean hasMore();
}
