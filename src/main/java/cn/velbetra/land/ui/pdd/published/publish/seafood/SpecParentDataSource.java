/*
 * Serves the spec tree from the local database instead of the network. refresh reads every
 * SpecParent through SpecParentDao and sorts each parent's children by ascending sort value before
 * returning the list. loadMore delegates to refreshSpecParents, and hasMore is false.
 */
package cn.velbetra.land.ui.pdd.published.publish.seafood;

import cn.velbetra.land.model.db.dao.SpecParentDao;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.model.db.table.SpecParent;

import com.shizhefei.mvc.IDataSource;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpecParentDataSource implements IDataSource {
	
	@Override
	public Object loadMore() throws Exception {
		return refreshSpecParents();
	}
	
	@Override
	public Object refresh() throws Exception {
		return loadSpecParents();
	}
	
	@Override
	public boolean hasMore() {
		return false;
	}

	public List<SpecParent> loadSpecParents() throws Exception {
		List<SpecParent> datas = SpecParentDao.getInstance().getAll();
		for (int i = 0; i < datas.size(); i++) {
			SpecParent totalCatalog = datas.get(i);
			// Sorts the child lists inside the returned parents in place. Every parent must have a
			// non-null child list, since Collections.sort cannot take null.
			Collections.sort(totalCatalog.getChild(), new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					return compareBySort((SpecChild)lhs, (SpecChild)rhs);
				}

				public int compareBySort(SpecChild lhs, SpecChild rhs) {
					// Subtraction gives ascending order: sort 1 against sort 3 yields -2, so the
					// child with sort 1 comes first.
					return lhs.getSort() - rhs.getSort();
				}
			});
		}
		return datas;
	}

	public List<SpecParent> refreshSpecParents() throws Exception {
		return null;
	}
}
