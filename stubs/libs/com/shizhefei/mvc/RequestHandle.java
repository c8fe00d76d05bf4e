// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): RequestHandle.
package com.shizhefei.mvc;

public interface RequestHandle {

    void cancle();

    boolean isRunning();
}
