// Stand-in for SwipeMenuListView 1.3.0 (baoyz, com.baoyz.swipemenulistview:library): SwipeMenuCreator.
package com.baoyz.swipemenulistview;

/** Fills the menu of each row when the row is first made. */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
