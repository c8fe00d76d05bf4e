/*
 * Reports whether a row has finished loading; IndexAdapter checks it.
 */
package cn.velbetra.land.ui.main.tab.index.adapter;

/**
 * 控件加载就绪接口
 */
public interface LoadReadiness {

    boolean isReady();
}
