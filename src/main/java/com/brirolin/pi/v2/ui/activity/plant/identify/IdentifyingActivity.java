/*
 * Shows identify logs as a stack of swipeable cards and fetches them page by page through the
 * presenter. initData shows a loading state and requests the current page. The presenter answers
 * through onLoadLogs or onLoadLogsFailed, which either append to the shared list or roll the page
 * index back. The fling listener removes the top card when it is swiped away. It requests the next
 * page once only one or two cards remain.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.plant.identify.IdentifyingPresenter;
import com.brirolin.pi.v2.ui.custom.swipe_card_view.SwipeFlingAdapterView;
import com.brirolin.pi.v2.ui.item.HomeILogItemView;
import com.brirolin.pi.v2.ui.view.plant.identify.IdentifyingView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class IdentifyingActivity extends BaseActivity implements IdentifyingView, ViewEventListener {
    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;
    @BindView(R.id.swipe_container)
    SwipeFlingAdapterView mSwipeContainer;

    private IdentifyingPresenter mPresenter;
    private MultiAdapter mAdapter;
    /**
     * This backing list is shared by the adapter, the swipe listener and the load callbacks. Cards
     * are removed from its front, and new pages are appended to its end.
     */
    private List<ILWithResult> mItems = new ArrayList<>();
    /**
     * The page index starts at 0. It is incremented before each near-empty fetch and decremented
     * again if that fetch fails.
     */
    private int mPage = 0;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new IdentifyingPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        initSwipeView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator stays until one of the load callbacks dismisses it.
        showLoading();
        mPresenter.getIdentifyLogs(mPage);
    }

    private void initSwipeView() {
        // Each ILWithResult is rendered with HomeILogItemView. Item view events reach this
        // activity, but onViewEvent ignores them.
        mAdapter = SmartAdapter.items(mItems)
                .map(ILWithResult.class, HomeILogItemView.class)
                .listener(this)
                .adapter();
        mSwipeContainer.setAdapter(mAdapter);
        mSwipeContainer.setFlingListener(new SwipeFlingListener());
        mSwipeContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent motionEvent, View v, Object dataObject) {
                ILWithResult result = (ILWithResult)dataObject;
                // Only items with a nonzero id open the post screen, which receives the item's
                // post id.
                if (result.getId() != 0) {
                    // nav to item result view
                    PostIdentifyActivity.nav(IdentifyingActivity.this, result.getPostId());
                }
            }
        });
    }

    @Override
    public void onLoadLogs(List<ILWithResult> list) {
        dismissLoading();
        // A page with fewer than ten entries resets the index to 0. For example, a page of 4 items
        // sets mPage to 0, so the next near-empty fetch increments it and asks for page 1.
        if (list.size() < 10) {
            mPage = 0;
        }
        mItems.addAll(list);
        // The adapter is given the same list again after the new items are appended.
        mAdapter.setItems(mItems);
    }

    @Override
    public void onLoadLogsFailed(Throwable t) {
        dismissLoading();
        // Undoes the increment made before the failed request, and keeps the index from going
        // below 0.
        if (mPage > 0) {
            mPage--;
        }
    }

    @Override
    public void onViewEvent(int eventId, Object item, int position, View view) {

    }

    @Override
    protected String getDefTitle() {
        return "等您鉴别";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identifying;
    }

    private class SwipeFlingListener implements SwipeFlingAdapterView.onFlingListener {

        @Override
        public void removeFirstObjectInAdapter() {
            // Guards against an empty list when the swipe view removes its first card.
            if (mItems.size() > 0) {
                mItems.remove(0);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAdapterAboutToEmpty(int i) {
            // More cards are fetched only while one or two remain. With zero cards, or three or
            // more, no request is made.
            if (mItems.size() < 3 && mItems.size() > 0) {
                mPage++;
                mPresenter.getIdentifyLogs(mPage);
            }
        }

        /**
         * Card exits need no handling here, because removal happens in removeFirstObjectInAdapter.
         */
        @Override
        public void onLeftCardExit(Object dataObject) {

        }

        @Override
        public void onRightCardExit(Object dataObject) {

        }

        @Override
        public void onScroll(float scrollProgressPercent, float y) {
        }
    }
}
