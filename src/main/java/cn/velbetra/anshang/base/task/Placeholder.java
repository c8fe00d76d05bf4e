package cn.velbetra.anshang.base.task;

/**
 * 占位对象
 */

public class Placeholder {
}
