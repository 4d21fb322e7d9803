/*
 * Single-method callback that RefreshView calls when it starts a refresh.
 */
package com.torveto.dealer.widget.recyclerviewtool;

/**
 * RefreshView 的刷新回调：下拉松手、autoRefresh() 或自动刷新时调用。
 */
public interface OnRefreshListener {

    void onRefresh();
}
