package cn.velbetra.land.ui.more;

import android.view.View;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.module.TabRow;

import kale.adapter.a.a_2;

/**
 * Row with a fixed layout that ignores its TabRow, so every instance looks the same.
 */
public class DotTabRowHolder implements a_2<TabRow> {

    @Override
    public int a() {
        return R.layout.item_module_dot;
    }

    @Override
    public void a(View root) {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(TabRow data, int position) {

    }
}
