/*
 * When a publish request succeeds, saves a local PublishProduct built from the submitted
 * SeafoodItem, logs an analytics event and calls onPublished. The save runs on a new single-thread
 * executor, so onPublished can run before the record is stored.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.business.SeafoodItem;
import cn.velbetra.api.db.dao.ProductDao;
import cn.velbetra.api.db.table.PublishProduct;
import cn.velbetra.api.net.response.BaseResponseListener;

import com.shizhefei.mvc.data.Data4;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发布信息回调
 */
public abstract class PublishHandler extends BaseResponseListener {

    /**
     * The form given at construction; it is read on the background thread once the response
     * arrives.
     */
    SeafoodItem publishForm;

    public PublishHandler(SeafoodItem publishForm) {
        this.publishForm = publishForm;
    }

    public SeafoodItem getPublishForm() {
        return publishForm;
    }

    @Override
    public void onData(byte[] bytes) {
        // A new executor is created for each response, which keeps the database write off the
        // calling thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PublishProduct publishProduct = new PublishProduct();
                publishProduct.setManifestCode(publishForm.getRecordId());
                publishProduct.setAfterTime(publishForm.getStatus());
                publishProduct.setSeafood(publishForm.getTitle());
                publishProduct.setTotalWeight(publishForm.getLevel());
                publishProduct.setAddress(publishForm.getCode() + "/" + publishForm.getRemark());
                StringBuilder builder = new StringBuilder();
                // Each entry becomes value1/value3/value4, with entries joined by "#". Entries
                // ("A",1,2,3) and ("B",4,5,6) give "A/2/3#B/5/6"; value2 is left out.
                for (Data4<String, Integer, Integer, Integer> item : publishForm.getEntries()) {
                    if (builder.length() != 0) {
                        builder.append("#");
                    }
                    builder.append(item.getValue1());
                    builder.append("/");
                    builder.append(item.getValue3());
                    builder.append("/");
                    builder.append(item.getValue4());
                }
                publishProduct.setSpecs(builder.toString());
                ProductDao.getInstance().save(publishProduct);
            }
        });
        MobclickAgent.onEvent(HsxApi.getApplication(), "businessPublish");
        onPublished();
    }

    public abstract void onPublished();

}
