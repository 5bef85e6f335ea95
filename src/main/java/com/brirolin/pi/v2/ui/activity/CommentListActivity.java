/*
 * Shows the top-level comments of one topic, named by an id and a type, in a bottom sheet. It is
 * opened either from inside the app with extras or from a link URI carrying the same values as
 * query parameters. initData fills the topic fields, initView sets the title text from them and
 * builds the list, and afterViewInit asks the presenter for page 1; the presenter answers through
 * onCommentPageLoaded or onTopicError. pageIndex and lastPage are shared between the load-more
 * listener, those callbacks and the reload after a comment is published. An empty first page opens
 * the topic comment composer for a logged-in user.
 */
package com.brirolin.pi.v2.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.contract.view.CommentListView;
import com.brirolin.pi.core.helper.UserManager;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.CommentListPresenter;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;
import com.brirolin.pi.v2.ui.item.CommentItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

public class CommentListActivity extends BaseActivity implements CommentListView {

    /**
     * Created and attached in createPresenter; every comment load goes through it.
     */
    private CommentListPresenter presenter;
    private RecyclerMultiAdapter adapter;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.root_container)
    CoordinatorLayout mRootContainer;
    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_container)
    QMUIRelativeLayout mEmptyContainer;
    @BindView(R.id.topic_title)
    TextView mTopicTitleView;

    private BottomSheetBehavior<QMUIRelativeLayout> bottomSheetBehavior;
    /**
     * topicId and topicType are passed to every load and to the composer; pageIndex is the last
     * page requested, advanced by load-more and stepped back on failure.
     */
    private int topicId, topicType, pageIndex = 1;
    private String topicTitle;
    /**
     * Set from each delivered page; once true, load-more only shows a message.
     */
    private boolean lastPage = false;

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(CommentListActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2(2, 1));
        // No event listener is attached, so row events are not handled by this activity.
        adapter = SmartAdapter.empty()
                .map(Comment.class, CommentItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        // Refresh is disabled, so paging happens only through load-more; onRefresh only calls
        // super.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!lastPage) {
                    showLoadingWithMessage("加载中...");
                    // Advanced before the request so pages 2, 3 and on are asked for in turn;
                    // onTopicError undoes a failed step, e.g. a failed page 3 sets it back to 2 so
                    // the next pull retries 3.
                    pageIndex++;
                    presenter.loadComments(topicId, topicType, pageIndex);
                } else {
                    showMessage("没有啦,不要再扯啦~");
                    // No request is made here, so the indicator is stopped directly.
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });
    }

    /**
     * The extra keys must match the in-app branch of initData; missing int extras read back as 0
     * there.
     */
    public static void launch(Activity activity, int topicId, int topicType, String topicTitle) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra("extra_key_topic_id", topicId);
        intent.putExtra("extra_key_topic_type", topicType);
        intent.putExtra("extra_key_topic_title", topicTitle);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    @Override
    protected void initData() {
        super.initData();
        Uri uri = getIntent().getData();
        if (uri != null) {
            // On the link path topicId and topicType must be integer query parameters, since
            // parseInt throws on a missing or non-numeric value; topicTitle is taken as is and may
            // be null.
            topicId = Integer.parseInt(uri.getQueryParameter("topicId"));
            topicType = Integer.parseInt(uri.getQueryParameter("topicType"));
            topicTitle = uri.getQueryParameter("topicTitle");
        } else {
            // An absent topic type defaults to 0, the type for which tapping the title opens
            // PostIdentifyActivity.
            topicId = getIntent().getIntExtra("extra_key_topic_id", 0);
            topicType = getIntent().getIntExtra("extra_key_topic_type", 0);
            topicTitle = getIntent().getStringExtra("extra_key_topic_title");
        }
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoadingWithMessage("加载中...");
        // Paging is reset before page 1 is requested so that load-more continues from page 2.
        pageIndex = 1;
        lastPage = false;
        presenter.loadComments(topicId, topicType, pageIndex);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new CommentListPresenter();
        presenter.attachView(CommentListActivity.this);
        return presenter;
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().setBackgroundDrawableResource(R.color.transparent_3);
        BaseItemViewHelper.setBackground(mBodyContainer);
        ViewUtils.setRadiusAndShadow(mBodyContainer, 8, 3, 2, 0.75f);
        // BottomSheetBehavior.from needs coordinator layout params on the body container; with
        // peek height 0 nothing stays visible, and the callback closes the activity on state 4.
        bottomSheetBehavior = BottomSheetBehavior.from(mBodyContainer);
        // 3: 展开状态
        bottomSheetBehavior.B(3);
        bottomSheetBehavior.setPeekHeight(0, true);
        bottomSheetBehavior.s(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View view, float v) {

            }

            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // 4: 收起状态
                if (i == 4) {
                    closeActivity();
                }
            }
        });
        // Reads topicTitle, so initData must have run before initView.
        mTopicTitleView.setText(String.format("查看原帖:%s", topicTitle));
        initRecyclerView();
        initRefreshLayout();
    }

    public void closeActivity() {
        ActivityUtils.finishActivity(CommentListActivity.this, android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @Override
    public void onTopicError(Throwable throwable) {
        // Rolls back the increment from onLoadMore; a failed first load stays at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onCommentPageLoaded(Page<Comment> page) {
        // The loader and the load-more indicator are released on every delivered page.
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        boolean firstPage = page.isFirstPage();
        lastPage = page.isLastPage();
        List<Comment> commentList = page.getList();
        // The first page replaces the list, so the reload after publishing shows current data
        // instead of appending duplicates; later pages are appended.
        if (firstPage) {
            adapter.setItems(commentList);
        } else {
            adapter.addItems(commentList);
        }
        if (firstPage && commentList.size() == 0) {
            mEmptyContainer.setVisibility(View.VISIBLE);

            // No author check is made here: any logged-in user whose first page is empty is sent
            // straight to the topic composer, with null as the last argument.
            if (UserManager.getInstance().isLoggedIn()) {
                CommentReplyActivity.startForTopicComment(this, topicId, topicType, null);
            }

        } else {
            mEmptyContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.close_view)
    void clickClose() {
        closeActivity();
    }

    @OnClick(R.id.root_container)
    void clickRoot() {
        closeActivity();
    }

    @OnClick(R.id.topic_title)
    void clicktopicTitle() {
        // Only topic type 0 leads anywhere; the list finishes itself after launching the post
        // screen so back skips past it, and other types ignore the tap.
        if (topicType == 0) {
            PostIdentifyActivity.launch(this, topicId);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only after the topic composer reports a published comment; page 1 then replaces
        // the list.
        if (requestCode == CommentReplyActivity.REQUEST_TOPIC && resultCode == CommentReplyActivity.RESULT_PUBLISHED) {
            showLoadingWithMessage("加载中...");
            pageIndex = 1;
            lastPage = false;
            presenter.loadComments(topicId, topicType, 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }
}
