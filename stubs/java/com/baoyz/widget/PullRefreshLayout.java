package com.baoyz.widget;

/**
 * Stand-in for the PullRefreshLayout library: the app only implements its refresh listener.
 */
public class PullRefreshLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }
}
