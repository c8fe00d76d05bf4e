/*
 * Pairs the city picker view, which shows address levels or an error code with a message, with a
 * presenter that loads the addresses and gets its view through ItemCallback.onItem.
 */
package cn.velbetra.land.ui.picker.city;

import android.app.Activity;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;
import cn.velbetra.land.model.bean.AddressLevel_A;

import java.util.List;

public class CityPickerContract {
    public static interface View extends Event {
        void showError(int code, String msg);
        void showAddressLevels(List<AddressLevel_A> addressList);
    }

    public interface Presenter extends ItemCallback<View> {
        void loadCities(Activity activity);
    }
}
