/*
 * Supplies the option lists for the filter panels, each through a cache-first Observable. A loader
 * checks ListCache under its key when the method is called, not at subscription, and emits the
 * cached list directly when one is present. Otherwise it maps the HsxApi response, usually
 * inserting a synthetic entry with id -1 at index 0, stores that same mutated list in the cache
 * and emits it. Because the cached list and the emitted list are one object, every later caller
 * shares it.
 */
package cn.velbetra.land.ui.pdd.list.filter;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.cache.ListCache;
import cn.velbetra.land.model.bean.AreaCity;
import cn.velbetra.land.model.bean.AreaProv;
import cn.velbetra.land.model.bean.SpecInfo;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.model.db.table.SpecParent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.Observable;

public class FilterDataLoader {

    private static final String specListKey = "specList";
    private static final String areaListKey = "areaList";
    private static final String storageListKey = "storageList";
    private static final String storageListSmartKey = "storageListSmart";
    private static final String specListSmartKeyPrefix = "specListSmart_";

    /**
     * Example: parents A with children a1 and a2, B with no child list and C with c1 give a
     * synthetic entry holding a1, a2 and c1, and the emitted list becomes synthetic, A, B, C.
     */
    public static Observable<List<SpecParent>> loadSpecList() {
        List<SpecParent> list = ListCache.getInstance().getList(specListKey);
        return list != null ? Observable.just(list) : HsxApi.getSpecTree().map(new Func1<List<SpecParent>, List<SpecParent>>() {
            @Override
            public List<SpecParent> call(List<SpecParent> list) {
                // Synthetic first entry that holds the children of every parent
                SpecParent category = new SpecParent();
                category.setName("分类");
                category.setSpecId(-1);
                ArrayList<SpecChild> childList = new ArrayList<>();
                for (SpecParent specParent : list) {
                    if (specParent.getChild() != null) {
                        childList.addAll(specParent.getChild());
                    }
                }
                category.setChild(childList);
                list.add(0, category);

                // The cache is written only here, inside map, so it fills only once a subscriber
                // has received the network result; two calls made before that both go to the
                // network.
                ListCache.getInstance().putList(specListKey, list);
                return list;
            }
        });
    }

    /**
     * Same cache-first shape as loadSpecList, with provinces in place of parents; a province whose
     * child list is null adds no cities, and the synthetic entry is built with id -1 through the
     * two-argument constructor.
     */
    public static Observable<List<AreaProv>> loadAreaList() {
        List<AreaProv> areaProv = ListCache.getInstance().getList(areaListKey);
        return areaProv != null ? Observable.just(areaProv) : HsxApi.getProvinces().map(new Func1<List<AreaProv>, List<AreaProv>>() {
            @Override
            public List<AreaProv> call(List<AreaProv> list) {
                // Synthetic first entry that holds the cities of every province
                AreaProv area = new AreaProv(-1, "地区");
                ArrayList<AreaCity> childList = new ArrayList<>();
                for (AreaProv areaProv : list) {
                    if (areaProv.getChild() != null) {
                        for (AreaCity areaCity : areaProv.getChild()) {
                            childList.add(areaCity);
                        }
                    }
                }
                area.setChild(childList);
                list.add(0, area);

                ListCache.getInstance().putList(areaListKey, list);
                return list;
            }
        });
    }

    /**
     * Fetches with the same argument as loadStorageListSmart but caches under its own key, after
     * placing a label entry with storage id -1 first, so callers can tell that entry apart by the
     * -1.
     */
    public static Observable<List<StorageMode>> loadStorageList() {
        List<StorageMode> storageModeList = ListCache.getInstance().getList(storageListKey);
        return storageModeList != null ? Observable.just(storageModeList) : HsxApi.getStorageModes(36L).map(new Func1<List<StorageMode>, List<StorageMode>>() {
            @Override
            public List<StorageMode> call(List<StorageMode> storageModeList) {
                StorageMode storageMode = new StorageMode();
                storageMode.setStorageId(-1);
                storageMode.setStorageName("存储方式");
                storageModeList.add(0, storageMode);

                ListCache.getInstance().putList(storageListKey, storageModeList);
                return storageModeList;
            }
        });
    }

    /**
     * Stores the API list as it comes, without the -1 entry, under a separate key, so the two
     * storage loaders never hand out each other's list.
     */
    public static Observable<List<StorageMode>> loadStorageListSmart() {
        List<StorageMode> storageModeList = ListCache.getInstance().getList(storageListSmartKey);
        return storageModeList != null ? Observable.just(storageModeList) : HsxApi.getStorageModes(36L).map(new Func1<List<StorageMode>, List<StorageMode>>() {
            @Override
            public List<StorageMode> call(List<StorageMode> storageModeList) {
                ListCache.getInstance().putList(storageListSmartKey, storageModeList);
                return storageModeList;
            }
        });
    }

    /**
     * The cache key joins the prefix and the id, for example storageId 7 reads "specListSmart_7";
     * without a cached list the API observable is returned unchanged, with no synthetic entry
     * added.
     */
    public static Observable<List<SpecInfo>> loadSmartSpecList(long storageId) {
        List<SpecInfo> specInfoList = ListCache.getInstance().getList(specListSmartKeyPrefix + storageId);
        return specInfoList != null ? Observable.just(specInfoList) : HsxApi.getSpecs(storageId);
    }
}
