// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): datasource.DefaultDataSource.
package cn.xuzhijun.refresh.datasource;

import cn.xuzhijun.refresh.factory.DefaultLoadViewFactory;

/**
 * Despite its name the one caller uses it as an ILoadViewFactory; what sets it apart is unknown,
 * so it makes the same views as DefaultLoadViewFactory.
 */
public class DefaultDataSource extends DefaultLoadViewFactory {
}
