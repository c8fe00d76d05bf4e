/*
 * Declares the trading-place view and presenter pair: the presenter loads provinces and reports
 * back through showPlaces, showError and onRefresh on the view that onItem attached.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.place;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;
import cn.velbetra.land.model.bean.AreaBase;
import cn.velbetra.land.model.bean.AreaProv;

import java.util.List;

public interface PlaceContract {
  interface PlaceView extends Event{
    void showPlaces(List<AreaProv> provinces, AreaBase specified);

    void onRefresh();

    void showError(int code, String errorMessage);
  }

  interface PlacePresenter extends ItemCallback<PlaceView> {
    void loadPlaces(final int refresh);
  }
}
