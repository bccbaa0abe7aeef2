package com.jaychang.srv;

/**
 * Stand-in for com.jaychang:simplerecyclerview (not served by any registry): told when the list
 * has been scrolled near its last cell and more cells should be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore(SimpleRecyclerView simpleRecyclerView);
}
