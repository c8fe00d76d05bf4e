/*
 * Notified of each bottom padding target a fit layout applies.
 */
package cn.velbetra.land.view.widget.fit;

public interface FitSysWindowListener {

    void onInsetChanged(int inset);
}
