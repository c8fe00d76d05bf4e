// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): ProgressSender.
package com.shizhefei.mvc;

public interface ProgressSender {

    void sendProgress(long current, long total, Object extraData);
}
