/*
 * Builds the South Sea screen's data from stored place records: all place names, six grid slots
 * after today and the full parsed forecast for the pager. refresh goes through buildData, which
 * uses the view's current place. When the view has none, buildData takes the first stored place
 * and writes it back to the view. loadMore returns the data field as is, and hasMore is true only
 * while the last build produced no days.
 */
package hsx.app.ui.weather.south;

import android.text.TextUtils;

import cn.velbetra.api.db.dao.PlaceRecordDao;
import cn.velbetra.api.db.table.SouthWeather;
import cn.velbetra.api.weather.SeaForecast;
import cn.velbetra.api.weather.WeatherParser;

import com.shizhefei.mvc.data.Data3;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BasePresenter;

public class SouthPresenter extends BasePresenter<SouthContract.View>
        implements SouthContract.Presenter {

    /**
     * Set to the first parsed day, which is taken out of the grid list.
     */
    private SeaForecast todayWeather;
    /**
     * Number of parsed days before today is removed.
     */
    private int weatherCount;

    private PlaceRecordDao cityDao = PlaceRecordDao.getInstance();
    private List<SeaForecast> weathers = new ArrayList<>();
    /**
     * Returned as is by cachedData.
     */
    Data3<List<String>, List<SeaForecast>, List<SeaForecast>>
            data = new Data3<>();

    @Override
    public Data3<List<String>, List<SeaForecast>, List<SeaForecast>> loadMore() throws Exception {
        return cachedData();
    }

    @Override
    public Data3<List<String>, List<SeaForecast>, List<SeaForecast>> refresh() throws Exception {
        return buildData();
    }

    public Data3<List<String>, List<SeaForecast>, List<SeaForecast>>
        buildData() throws Exception {
        // Loop counter for the padding and trimming loops; each build starts it at 0.
        int i = 0;

        List<SeaForecast> pagedWeathers = new ArrayList<>();
        // Reset on every build so the pager and hasMore reflect only this load.
        weathers = new ArrayList<>();

        List<String> places = cityDao.getPlaceNames();

        // With no attached view or no places, the result carries the names and two empty lists.
        if (view != null) {

            if (places.size() > 0) {

                // Adopts the first place when the screen has none, as before any place is saved.
                if (TextUtils.isEmpty(view.getCity())) {
                    view.setCity(places.get(0));
                }

                SouthWeather bean = cityDao.getLatestPlaceRecord(view.getCity());
                if (bean != null) {
                    // The pager gets this full list, today included.
                    weathers = WeatherParser.parseStoredForecast(bean);

                    List<SeaForecast> finalWeathers = new ArrayList<>();
                    finalWeathers.addAll(weathers);

                    weatherCount = finalWeathers.size();

                    // Day 0 is today; it appears on the pager's first page, not in the grid.
                    if (finalWeathers.size() > 0) {
                        todayWeather = finalWeathers.get(0);
                        finalWeathers.remove(0);
                    }

                    // Pads with nulls to six slots: 4 parsed days leave 3 after today, so 3 nulls
                    // are added.
                    if (finalWeathers.size() < 6) {
                        int count = 6 - finalWeathers.size();
                        for (; i < count; i++) {
                            finalWeathers.add(null);
                        }
                    } else if (finalWeathers.size() > 6) {
                        // Trims from the end: 9 parsed days leave 8 after today, the last 2 are
                        // dropped, and days 1 to 6 remain.
                        int count = finalWeathers.size() - 6;
                        for (; i < count; i++) {
                            try {
                                finalWeathers.remove(finalWeathers.size() - 1);
                            } catch (Exception ex) {

                            }
                        }
                    }

                    pagedWeathers.addAll(finalWeathers);
                } else {
                    // With no stored record for the place, weathers stays empty, so this branch
                    // yields six null grid slots and an empty pager.
                    List<SeaForecast> finalWeathers = new ArrayList<>();
                    finalWeathers.addAll(weathers);

                    weatherCount = finalWeathers.size();

                    if (finalWeathers.size() > 0) {
                        todayWeather = finalWeathers.get(0);
                        finalWeathers.remove(0);
                    }

                    if (finalWeathers.size() < 6) {
                        int count = 6 - finalWeathers.size();
                        for (; i < count; i++) {
                            finalWeathers.add(null);
                        }
                    } else if (finalWeathers.size() > 6) {
                        int count = finalWeathers.size() - 6;
                        for (i = 0; i < count; i++) {
                            try {
                                finalWeathers.remove(i);
                            } catch (Exception ex) {

                            }
                        }
                    }

                    pagedWeathers.addAll(finalWeathers);
                }
            }
        }

        // Place names are read again from the DAO for the result.
        return new Data3<>(cityDao.getPlaceNames(), pagedWeathers, weathers);
    }

    public Data3<List<String>, List<SeaForecast>, List<SeaForecast>>
    cachedData() throws Exception {
        return this.data;
    }

    @Override
    public boolean hasMore() {
        // True only while the last build produced no parsed days.
        return weathers.isEmpty();
    }
}
