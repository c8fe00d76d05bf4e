// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): task.Code.
package com.shizhefei.task;

/** How a task ended. */
public enum Code {
    SUCCESS, EXCEPTION, CANCEL
}
