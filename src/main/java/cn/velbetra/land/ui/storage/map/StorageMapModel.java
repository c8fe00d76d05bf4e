/*
 * Builds the storage coordinate request. It fills a fresh map with device parameters, passes it
 * with offset and limit to the API service, and flat-maps the raw reply through
 * HsxResultTransformer into a list of StorageInfo. Nothing is sent until the returned Observable
 * is subscribed.
 */
package cn.velbetra.land.ui.storage.map;

import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import cn.velbetra.land.model.bean.StorageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class StorageMapModel {
    public Observable<List<StorageInfo>> fetchStorages(int offset, int limit) {
        Map<String, String> deviceParams = new HashMap<>();
        HsxApi.addDeviceParams(deviceParams);
        return ApiClient.getInstance().getService().getStoragesCoordinate(deviceParams, offset, limit).flatMap(new HsxResultTransformer<List<StorageInfo>>());
    }
}
