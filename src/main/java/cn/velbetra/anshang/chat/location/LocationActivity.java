/*
 * Shows either a single located point or a route on an AMap 2D map, and can slide an icon along
 * the route. The static start helpers put one LocationInfo or a list into the Intent. onCreate
 * passes this activity to a LocationPresenterImpl through onItem and then hands the extra to the
 * presenter, which can call back through the LocationView methods. showRoute draws the polyline,
 * fits the camera and calls startLoginExceptionReceiver. That method adds the moving marker and
 * starts a background thread through stopLoginExceptionReceiver; the thread walks the route points
 * and reads the shared stopped flag, which stopAnimation sets from onDestroy.
 */
package cn.velbetra.anshang.chat.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.DateHelper;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements LocationContract.LocationView {

	@BindView(R.id.map) MapView mapView;
	@BindView(R.id.common_back) ImageView back;
	@BindView(R.id.common_titleName) TextView title;

	/**
	 * Obtained once in reset from mapView; every drawing method uses it, so reset must run before
	 * showLocation or showRoute.
	 */
	private AMap map;
	private LocationContract.LocationPresenter presenter;
	private UiSettings uiSettings;
	/**
	 * Created once by startLoginExceptionReceiver; while it is non-null, no second marker or
	 * animation thread is started.
	 */
	private Marker movingMarker;
	/**
	 * Set by showRoute; the animation reads its point list, so a route must be drawn before the
	 * marker is added.
	 */
	private Polyline routeLine;
	private Thread animationThread;
	/**
	 * Set only by stopAnimation and never cleared, so once it is set the animation thread returns
	 * and no later run moves the marker.
	 */
	private boolean stopped;

	/**
	 * Distance in degrees that the marker advances along a segment per step; stepFor converts it
	 * to a latitude change.
	 */
	private static final double STEP_SIZE=.01;
	/**
	 * Milliseconds slept between steps, so a segment 0.1 degree long takes about 10 steps, or
	 * about 500 ms.
	 */
	private static final int SLEEP_INTERVAL=50;
	
	public static void start(Context context, LocationInfo info) {
		Intent starter = new Intent(context, LocationActivity.class);
		starter.putExtra("locationInfo", info);
		context.startActivity(starter);
	}

	public static void startWithList(Context context, ArrayList<LocationInfo> locations) {
		Intent starter = new Intent(context, LocationActivity.class);
		starter.putExtra("locationInfoList", locations);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		ButterKnife.bind(this);
		title.setText("位置");

		presenter=new LocationPresenterImpl();
		presenter.onItem(this);

		// Forwarded before reset so the map view is created by the time getMap is called.
		mapView.onCreate(savedInstanceState);
		reset();

		// A single location wins when both extras are present; the list extra is read only when
		// locationInfo is absent.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("locationInfo")) {
			LocationInfo info = (LocationInfo) getIntent().getExtras().get("locationInfo");
			if (info != null) {
				presenter.showLocation(info);
			}
		} else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("locationInfoList")) {
			ArrayList<LocationInfo> infoList = (ArrayList<LocationInfo>) getIntent().getExtras().getSerializable("locationInfoList");
			if (infoList != null) {
				presenter.showLocations(infoList);
			}
		}
	}

	private void moveCamera(CameraUpdate update) {
		map.moveCamera(update);
	}

	@OnClick({R.id.common_back})
	public void clickBack(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		stopAnimation();
	}

	@Override
	public void reset() {
		if (map == null) {
			map = mapView.getMap();
			uiSettings = map.getUiSettings();
			uiSettings.setScaleControlsEnabled(true);
		}
	}

	@Override
	public void showLocation(LocationInfo info) {
		if (info != null) {
			LatLng location = info.getLatLng();

			map.addMarker(new MarkerOptions()
					.position(location)
					.icon(BitmapDescriptorFactory.defaultMarker(0))
					.title(DateHelper.formatMonthDayTime(info.getTime())));

			// CameraPosition takes target, zoom, tilt and bearing: zoom level 8 with no tilt or
			// rotation.
			moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 8, 0, 0)));
		}
	}

	@Override
	public void showRoute(List<LatLng> locations) {
		// A null or empty list draws nothing and leaves the camera and the animation untouched.
		if (locations != null && locations.size() > 0) {
			routeLine=map.addPolyline(new PolylineOptions()
					.addAll(locations)
					.width(2)
					.color(Color.BLUE));

			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (int i = 0; i < locations.size(); i++) {
				builder.include(locations.get(i));
			}
			LatLngBounds bounds = builder.build();
			// Fits every route point into view with 30 pixels of padding.
			moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
			startLoginExceptionReceiver();
		}
	}

	@Override
	public void startLoginExceptionReceiver() {
		// Needs a drawn route and runs once; later calls find movingMarker set and do nothing, so
		// no second thread is started.
		if(movingMarker==null&&routeLine!=null) {
			MarkerOptions options = new MarkerOptions();
			// Centres the icon on the point, so setRotateAngle turns it about the route position.
			options.anchor(0.5f, 0.5f);
			options.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
			options.position(routeLine.getPoints().get(0));
			movingMarker = map.addMarker(options);

			stopLoginExceptionReceiver();
		}
	}

	@Override
	public void stopAnimation() {
		// The thread checks this flag before each segment and each step, so it stops within about
		// one SLEEP_INTERVAL of the call.
		stopped=true;
		animationThread=null;
	}

	/**
	 * Heading of the segment from point i to point i+1; i must be below the last index, or a
	 * RuntimeException is thrown.
	 */
	private double segmentAngle(int i){
		if(i+1>=routeLine.getPoints().size()){
			throw new RuntimeException("index out of bonds");
		}

		return angleOf(routeLine.getPoints().get(i),routeLine.getPoints().get(i+1));
	}

	/**
	 * Returns 0 for equal longitude when heading to a higher latitude, else 180. Otherwise it
	 * returns atan of the slope in degrees minus 90, plus 180 when latitude changes and longitude
	 * decreases. Example: (0,0) to lat 1, lon 1 has slope 1, giving 45 − 90 = −45. To lat 1, lon
	 * −1 has slope −1, so the product is −1 < 0 and the result is 180 − 45 − 90 = 45.
	 */
	private double angleOf(LatLng point1,LatLng point2){
		double slope=slope(point1,point2);
		if(slope==Double.MAX_VALUE){
			return point2.latitude>point1.latitude?0:180;
		}else{
			float quodrant=0;
			if((point2.latitude-point1.latitude)*slope<0){
				quodrant=180;
			}
			return quodrant+Math.atan(slope)/Math.PI*180-90;
		}
	}

	/**
	 * Latitude at longitude 0 on the line lat = slope × lon + b through point1, so the run loop
	 * can solve lon = (lat − b) / slope.
	 */
	private double intercept(double slope,LatLng point1){
		return point1.latitude-slope*point1.longitude;
	}

	/**
	 * Slope of segment i, with the same bounds rule as segmentAngle.
	 */
	private double segmentSlope(int i){
		if(i+1>=routeLine.getPoints().size()){
			throw new RuntimeException("index out of bonds");
		}

		return slope(routeLine.getPoints().get(i),routeLine.getPoints().get(i+1));
	}

	/**
	 * Latitude change per unit of longitude; Double.MAX_VALUE marks equal longitudes instead of
	 * dividing by zero.
	 */
	private double slope(LatLng point1,LatLng point2){
		if(point2.longitude==point1.longitude){
			return Double.MAX_VALUE;
		}else{
			return (point2.latitude-point1.latitude)/(point2.longitude-point1.longitude);
		}
	}

	/**
	 * Latitude change for moving STEP_SIZE along the segment, since |m|/√(1+m²) is the sine of the
	 * segment's angle. Example: slope 1 gives 0.01 × 1/√2 ≈ 0.00707, while an equal-longitude
	 * segment moves the full 0.01.
	 */
	private double stepFor(double slope){
		if(slope==Double.MAX_VALUE){
			return STEP_SIZE;
		}else {
			return Math.abs(STEP_SIZE*slope/Math.sqrt(1+slope*slope));
		}
	}

	public void stopLoginExceptionReceiver() {
		animationThread=new Thread(){
			@Override
			public void run() {
				// Each pass animates the segment from point i to point i+1.
				for(int i=0;i<routeLine.getPoints().size()-1&&!stopped;i++){
					LatLng startLatLng=routeLine.getPoints().get(i);
					LatLng nextLanLng=routeLine.getPoints().get(i+1);
					// Snaps the marker to the segment start and turns it to the segment's heading
					// before stepping.
					movingMarker.setPosition(startLatLng);
					movingMarker.setRotateAngle((float) angleOf(startLatLng,nextLanLng));

					double slope=slope(startLatLng,nextLanLng);
					boolean searchDown=startLatLng.latitude>nextLanLng.latitude;
					// With equal latitudes the slope is 0, the step would be 0 and the loop below
					// would never end, so the segment is skipped and the marker jumps to the next
					// start.
					if(startLatLng.latitude==nextLanLng.latitude){
						continue;
					}
					double intercept=intercept(slope,startLatLng);

					double step;
					// The step is subtracted below, so it is positive when heading to a lower
					// latitude and negative when heading higher.
					if(searchDown){
						step=stepFor(slope);
					}else{
						step=-1*stepFor(slope);
					}

					double lastLatitude=startLatLng.latitude;

					// Runs until the marker passes the end latitude on the side it is heading.
					// Example: 30.00 to 30.02 at equal longitude uses step −0.01 and places the
					// marker near 30.00, 30.01 and 30.02.
					while(((lastLatitude>nextLanLng.latitude)==searchDown)){
						if(stopped){
							return;
						}

						LatLng point;
						if(slope!=Double.MAX_VALUE) {
							//slope formula
							point=new LatLng(lastLatitude,(lastLatitude-intercept)/slope);
						}else{
							point=new LatLng(lastLatitude,startLatLng.longitude);
						}
						movingMarker.setPosition(point);

						Log.d("LocationActivity",point.toString());
						try {
							Thread.sleep(SLEEP_INTERVAL);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						lastLatitude -= step;
					}
				}
			}
		};
		animationThread.start();
	}

}
