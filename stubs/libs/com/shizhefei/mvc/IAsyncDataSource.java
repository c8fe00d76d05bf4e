// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): IAsyncDataSource.
package com.shizhefei.mvc;

/**
 * A data source that loads on its own and answers through the sender; MVCHelper calls it on the
 * main thread.
 */
public interface IAsyncDataSource<DATA> {

    RequestHandle refresh(ResponseSender<DATA> sender) throws Exception;

    RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

    boolean hasMore();
}
