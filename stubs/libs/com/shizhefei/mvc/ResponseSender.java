// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): ResponseSender.
package com.shizhefei.mvc;

/**
 * Hands the result of an IAsyncDataSource back to MVCHelper, from any thread.
 */
public interface ResponseSender<DATA> {

    void sendError(Exception exception);

    void sendData(DATA data);
}
