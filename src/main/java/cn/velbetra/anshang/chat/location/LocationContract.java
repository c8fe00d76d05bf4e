/*
 * Pairs the location screen's presenter, which takes one LocationInfo or a list, with the calls it
 * can make on the view. The presenter receives its view through the ItemCallback it extends, as
 * LocationActivity does in onCreate.
 */
package cn.velbetra.anshang.chat.location;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public interface LocationContract {
	interface LocationPresenter extends ItemCallback<LocationView>{
		void showLocation(LocationInfo info);

		void showLocations(List<LocationInfo> infoList);
	}
	interface LocationView extends Event {
		void reset();

		void showLocation(LocationInfo info);

		void showRoute(List<LatLng> locations);

		void startLoginExceptionReceiver();

		void stopAnimation();
	}
}
