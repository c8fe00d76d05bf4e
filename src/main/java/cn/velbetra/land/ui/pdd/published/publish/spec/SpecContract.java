package cn.velbetra.land.ui.pdd.published.publish.spec;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;
import cn.velbetra.land.model.bean.SpecInfo;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.model.db.table.SpecChild;

import com.shizhefei.mvc.data.Data2;

import java.util.List;

/**
 * 说明：发布农产品- 规格选择器，描述页面的行为
 */

public interface SpecContract {

    /**
     * loadSpecs reports back through View, with showSpecs on success and showError on any
     * failure.
     */
    interface Presenter extends ItemCallback<View> {
        void loadSpecs(SpecChild specChild);
    }

    interface View extends Event {
        /**
         * Value1 holds the specs and value2 the storage modes.
         */
        void showSpecs(Data2<List<SpecInfo>, List<StorageMode>> data2);

        void showError(int code, String message);
    }
}
