/*
 * Callback given each item together with its position when it is bound.
 */
package cn.velbetra.anshang.listener;

public interface ItemCallback<T> {
    void onBind(T item, int position);
}
