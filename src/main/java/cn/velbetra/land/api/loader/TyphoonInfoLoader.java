package cn.velbetra.land.api.loader;

import cn.velbetra.land.api.ApiCall;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import cn.velbetra.land.model.bean.TyphoonInfo;

import java.util.HashMap;

import rx.Observable;

/**
 * 台风信息加载器
 */
public class TyphoonInfoLoader implements ApiCall<TyphoonInfo> {
    @Override
    public Observable<TyphoonInfo> request() {
        HashMap<String, String> params = new HashMap<>();
        HsxApi.addDeviceParams(params);
        // The request carries only the device parameters and gets "weather/getTyphoon".
        // HsxResultTransformer turns the result into a TyphoonInfo.
        return ApiClient.getInstance().getService().getTyphoon(params)
                .flatMap(new HsxResultTransformer<TyphoonInfo>());
    }
}
