/*
 * Callback that receives one Event value or is told there is none.
 */
package cn.velbetra.land.events;

@Deprecated
public interface ItemCallback<V extends Event> {

    void onItem(V value);

    void onEmpty();
}
