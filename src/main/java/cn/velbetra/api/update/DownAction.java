/*
 * Download modes ranked by level; a running download only ever switches to a higher level.
 */
package cn.velbetra.api.update;

public enum  DownAction {

    SHOW_NOTIFY(3),

    SILENCE_SHOW(2),

    SILENCE(1);

    public int level;

    DownAction(int level) {
        this.level = level;
    }
}
