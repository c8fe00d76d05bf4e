/*
 * Marker interface for values passed to ItemCallback; it declares no methods.
 */
package cn.velbetra.land.events;

@Deprecated
public interface Event {
}
