/*
 * Holds one shared integer constant, NONE, equal to zero.
 */
package cn.velbetra.anshang;

public class Defaults {
    public final static int NONE = 0;
}
