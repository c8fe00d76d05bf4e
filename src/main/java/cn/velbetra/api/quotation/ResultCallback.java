package cn.velbetra.api.quotation;

import cn.velbetra.api.db.table.News;
import cn.velbetra.api.db.table.Price;
import cn.velbetra.api.db.table.WeatherRecord;

import java.util.List;

/**
 * Results arrive untyped through onSuccess, so the receiver must cast o. The three list callbacks
 * carry news, price and weather records.
 */
public interface ResultCallback {
    /**
     * 成功时回调
     *
     * @param o 结果
     */
    void onSuccess(Object o);

    /**
     * 产生异常时回调
     *
     * @param e 异常
     */
    void onError(Exception e);

    /**
     * 读取第一个列表时回调
     *
     * @param list 咨讯列表
     */
    void onFirstListLoaded(List<News> list);

    /**
     * 读取第二个列表时回调
     *
     * @param list 行情列表
     */
    void onSecondListLoaded(List<Price> list);

    /**
     * 读取第三个列表时回调
     *
     * @param list 天气列表
     */
    void onThirdListLoaded(List<WeatherRecord> list);
}
