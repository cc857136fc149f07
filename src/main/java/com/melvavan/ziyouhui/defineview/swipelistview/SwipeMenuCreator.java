/*
 * Single-method callback that is handed a SwipeMenu to build.
 */
package com.melvavan.ziyouhui.defineview.swipelistview;

/**
 * SwipeMenu creator.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
