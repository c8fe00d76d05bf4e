// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): factory.DefaultViewFactory.
package cn.xuzhijun.refresh.factory;

/**
 * The callers use it as the default ILoadViewFactory of the land list pages; what sets it apart
 * from DefaultLoadViewFactory is unknown, so it makes the same views.
 */
public class DefaultViewFactory extends DefaultLoadViewFactory {
}
