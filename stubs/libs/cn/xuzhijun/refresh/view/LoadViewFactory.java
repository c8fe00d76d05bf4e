// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): view.LoadViewFactory.
package cn.xuzhijun.refresh.view;

/**
 * Despite its name the callers use it as a page-state view (ILoadView) of an MVCNormalHelper; its
 * own look is unknown, so it shows the states as RefreshViewHolder does.
 */
public class LoadViewFactory extends RefreshViewHolder {
}
