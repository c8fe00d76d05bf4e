package cn.velbetra.land.event;

/**
 * 空的泛型标记类
 */
public class GenericMarker<T> { }
