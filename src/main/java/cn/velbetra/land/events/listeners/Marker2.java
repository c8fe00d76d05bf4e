/*
 * Empty marker interface that declares no members.
 */
package cn.velbetra.land.events.listeners;

@Deprecated
public interface Marker2 {
}
