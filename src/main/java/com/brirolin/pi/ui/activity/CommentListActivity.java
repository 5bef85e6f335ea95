/*
 * Shows a topic's comments in a bottom sheet over a translucent window, loading them page by page
 * through CommentListPresenter, which answers with onLoadComments or onLoadCommentsFailed. The
 * topic id, type and title come either from a URI's query parameters or from the extras that nav
 * sets, and they must be read before initView formats the title and initData asks for the first
 * page. mPage and isLastPage are shared between the load-more listener and the presenter
 * callbacks: a first page replaces the adapter's items and later pages are appended. An empty
 * first page opens CommentReplyActivity for a logged-in user, and a successful comment coming back
 * reloads page 1.
 */
package com.brirolin.pi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.CommentListPresenter;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.CommentItemView;
import com.brirolin.pi.v2.ui.view.CommentListView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

/**
 * 帖子评论列表
 */
public class CommentListActivity extends BaseActivity implements CommentListView {

    /**
     * Extra keys used by nav; the id and type strings are the same as CommentReplyActivity's keys
     * for topic id and type.
     */
    public static final String EXTRA_KEY_TOPIC_ID = "extra_key_topic_id";
    public static final String EXTRA_KEY_TOPIC_TYPE = "extra_key_topic_type";
    public static final String EXTRA_KEY_TOPIC_TITLE = "extra_key_topic_title";

    @BindView(R.id.root_container)
    CoordinatorLayout mRootContainer;
    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.topic_title)
    TextView mTopicTitleView;

    @BindView(R.id.empty_container)
    QMUIRelativeLayout mEmptyContainer;

    private CommentListPresenter mPresenter;

    /**
     * Topic identity passed on to every page request; type 0 is the only type for which tapping
     * the title opens PostIdentifyActivity.
     */
    private int mTopicId;
    private int mTopicType;
    private String mTopicTitle;

    private BottomSheetBehavior<QMUIRelativeLayout> mBehavior;

    private LinearLayoutManager mLayoutManager;
    private RecyclerMultiAdapter mAdapter;

    /**
     * Page counter starting at 1; every full reload sets it back to 1.
     */
    private int mPage = 1;
    /**
     * Taken from each loaded page; once true, load-more only shows a tip and sends no request.
     */
    private boolean isLastPage = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void init() {
        super.init();

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null){
            // In the URI case, topicId and topicType must be decimal integers: Integer.parseInt
            // throws NumberFormatException when a parameter is missing (null) or not numeric.
            mTopicId = Integer.parseInt(uri.getQueryParameter("topicId"));
            mTopicType = Integer.parseInt(uri.getQueryParameter("topicType"));
            mTopicTitle = uri.getQueryParameter("topicTitle");
        }else{
            // Missing extras default to 0, which is also the topic type that makes the title
            // clickable through to PostIdentifyActivity.
            mTopicId = getIntent().getIntExtra(EXTRA_KEY_TOPIC_ID, 0);
            mTopicType = getIntent().getIntExtra(EXTRA_KEY_TOPIC_TYPE, 0);
            mTopicTitle = getIntent().getStringExtra(EXTRA_KEY_TOPIC_TITLE);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new CommentListPresenter();
        mPresenter.attachView(this);

        return mPresenter;
    }

    @Override
    protected void initView() {
        super.initView();

        getWindow().setBackgroundDrawableResource(R.color.transparent_3);

        CommonUtils.setRadiusAndShadow(mBodyContainer, 8, 3, 2, 0.75f);

        // BottomSheetBehavior.from needs the body container to be a direct child of the
        // CoordinatorLayout with a bottom sheet behavior. With a peek height of 0, a collapsed
        // sheet is fully hidden, so the callback treats STATE_COLLAPSED as a dismissal and
        // finishes.
        mBehavior = BottomSheetBehavior.from(mBodyContainer);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setPeekHeight(0, true);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED){
                    finishCurrent();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        mTopicTitleView.setText(String.format("查看原帖:%s", mTopicTitle));

        initRecyclerView();

        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();

        showLoading("加载中...");
        mPage = 1;
        isLastPage = false;
        // Always asks for page 1, not mPage, so that a reload starts the list over.
        mPresenter.getCommentList(mTopicId, mTopicType, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful new comment triggers a reload; a draft result from
        // CommentReplyActivity (RESULT_CODE_COMMENT_DRAFT) is ignored here.
        if (requestCode == CommentReplyActivity.REQUEST_CODE_COMMENT && resultCode == CommentReplyActivity.RESULT_CODE_COMMENT_SUCCESS){
            showLoading("加载中...");
            mPage = 1;
            isLastPage = false;
            mPresenter.getCommentList(mTopicId, mTopicType, 1);
        }
    }

    /**
     * A tap on the area around the sheet closes the screen.
     */
    @OnClick(R.id.root_container)
    void clickRoot(){
        finishCurrent();
    }

    @OnClick(R.id.close_view)
    void clickClose(){
        finishCurrent();
    }

    @OnClick(R.id.topic_title)
    void clicktopicTitle(){
        // Only topic type 0 navigates, and it closes with plain finish() instead of the fade-out
        // that finishCurrent uses.
        if (mTopicType == 0){
            PostIdentifyActivity.nav(this, mTopicId);
            finish();
        }
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));

        // Binds each Comment to a CommentItemView; the adapter starts empty and onLoadComments
        // fills it.
        mAdapter = SmartAdapter.empty()
                .map(Comment.class, CommentItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout(){
        // Pull-down refresh is turned off, so the only way to page is load-more at the bottom.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: after page 3 loads with isLastPage false, the next pull sets mPage to 4
                // and requests page 4.
                if (!isLastPage){
                    showLoading("加载中...");
                    // The page number goes up before the request and is rolled back on failure,
                    // so after a failed load the next loadmore asks for the same page again.
                    mPage ++;
                    mPresenter.getCommentList(mTopicId, mTopicType, mPage);
                }else{
                    showTip("没有啦,不要再扯啦~");
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    public void finishCurrent() {
        ActivityUtils.finishActivity(this, android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @Override
    public void onLoadComments(Page<Comment> page) {
        // Both finishRefreshing and finishLoadmore are called because a response may answer either
        // the first load or a load-more.
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();

        // Replace-or-append is chosen from the page's own first/last flags, not from mPage.
        boolean isFirstPage = page.isFirstPage();
        isLastPage = page.isLastPage();

        List<Comment> commentList = page.getList();
        if (isFirstPage){
            mAdapter.setItems(commentList);
        }else{
            mAdapter.addItems(commentList);
        }
        // The empty view appears only for an empty first page. A logged-in user is then sent
        // straight to the editor with REQUEST_CODE_COMMENT, and a successful post comes back
        // through onActivityResult, which reloads the list.
        if (isFirstPage && commentList.size() == 0){
            mEmptyContainer.setVisibility(View.VISIBLE);
            if (UserManager.me().isLogin()){
                CommentReplyActivity.navComment(this, mTopicId, mTopicType, null);
            }
        }else {
            mEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadCommentsFailed(Throwable e) {
        // A failure clears the loading states; items already shown stay, and the page counter
        // goes back to the last page that loaded.
        if (mPage > 1){
            mPage --;
        }
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    /**
     * Starts the list with the fade-in animation; the title goes in as an extra as given, and may
     * be null.
     */
    public static void nav(Activity activity, int topicId, int topicType, String topicTitle){
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra(EXTRA_KEY_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_KEY_TOPIC_TYPE, topicType);
        intent.putExtra(EXTRA_KEY_TOPIC_TITLE, topicTitle);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
