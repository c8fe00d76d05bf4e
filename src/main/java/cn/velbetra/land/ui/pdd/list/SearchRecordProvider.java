/*
 * Host lookup of SdInfoPagingParams by fragment tag, required by PDFilterFragment.onAttach.
 */
package cn.velbetra.land.ui.pdd.list;

import cn.velbetra.land.model.paging.SdInfoPagingParams;

public interface SearchRecordProvider {
  SdInfoPagingParams getData(String tag);
}
