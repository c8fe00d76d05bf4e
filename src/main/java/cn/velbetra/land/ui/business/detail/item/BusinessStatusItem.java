/*
 * Extends an adapter item with three calls that switch its loading and empty overlays.
 */
package cn.velbetra.land.ui.business.detail.item;

import kale.adapter.item.AdapterItem;

public interface BusinessStatusItem<T> extends AdapterItem<T> {

    void showLoading();

    void showEmpty();

    void hideStatus();
}
