/*
 * Host lookup of paging parameters by fragment tag.
 */
package cn.velbetra.land.ui.pdd.list;

import cn.velbetra.land.model.paging.PdPagingParams;

@Deprecated
public interface PDActivityDataProvider {
    PdPagingParams getData(String tag);
}
