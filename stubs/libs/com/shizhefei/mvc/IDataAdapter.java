// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): IDataAdapter.
package com.shizhefei.mvc;

import java.util.Collection;
import java.util.Map;

public interface IDataAdapter<DATA> {

    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();

    /**
     * Most adapters of the app do not declare it, so by default the data decides: null, an empty
     * collection or an empty map count as empty.
     */
    default boolean isEmpty() {
        DATA data = getData();
        if (data instanceof Collection) {
            return ((Collection<?>) data).isEmpty();
        }
        if (data instanceof Map) {
            return ((Map<?, ?>) data).isEmpty();
        }
        return data == null;
    }
}
