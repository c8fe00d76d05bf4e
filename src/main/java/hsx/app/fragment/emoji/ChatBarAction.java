/*
 * Chat-bar actions a host can be asked to perform; only LOCATION is defined.
 */
package hsx.app.fragment.emoji;

public enum ChatBarAction {
    /**
     * 位置
     */
    LOCATION
}
