/*
 * Stand-in for com.lcodecore.tkrefreshlayout.RefreshListenerAdapter of the TwinklingRefreshLayout
 * library (lcodecore/tkrefreshlayout), which no Maven registry serves. Only the members the app uses.
 */
package com.lcodecore.tkrefreshlayout;

/**
 * Listener of a {@link TwinklingRefreshLayout}. Both callbacks are empty, so a subclass overrides
 * only the ones it needs and may call super.
 */
public abstract class RefreshListenerAdapter {

    /**
     * A refresh has started, by a pull down past the trigger distance or by startRefresh(). The
     * layout stays in the refreshing state until finishRefreshing() is called.
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * A load-more has started, by a pull up past the trigger distance or by startLoadMore(). The
     * layout stays in the loading state until finishLoadmore() is called.
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
