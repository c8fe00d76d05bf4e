package cn.velbetra.api.net.response;

import cn.velbetra.api.net.callback.FullCallback;

import com.kymjs.rxvolley.a.c;

import java.util.Map;

public abstract class BaseResponseListener extends c implements FullCallback {

    @Override
    public void c(int errorNo, String data) {
        onError(errorNo, data);
    }

    @Override
    public void a(Map<String, String> headers, byte[] data) {
        onData(data);
    }

}
