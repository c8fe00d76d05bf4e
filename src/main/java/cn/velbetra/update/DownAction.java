/*
 * Three download modes ranked by level, where a higher level means more visible feedback.
 */
package cn.velbetra.update;

@SuppressWarnings("unused")
public enum DownAction {
    //显示通知栏
    SHOW_NOTIFY(3),
    //静默下载, 完成后提示
    SILENCE_SHOW(2),
    //静默下载
    SILENCE(1);

    public int level;

    DownAction(int level) {
        this.level = level;
    }
}
