/*
 * Marker type parameterised by a Lifecycle; it declares no members.
 */
package cn.velbetra.land.events.listeners;

@Deprecated
public interface Bindable<T extends Lifecycle> {
}
