/*
 * Drives a screen that searches waste items by typed text and lists comments page by page, through
 * one RubbishPresenter2 that it creates, attaches itself to, and then hears back from through the
 * RubbishView2 callbacks. A search starts from the search icon or the keyboard search action.
 * showSearchResult fills the result list and slides the input and result panels up, while clearing
 * the text or flinging the comment list empties the results and slides the panels back. Comments
 * load from loadData at page 0, then further pages through the refresh layout's listener, with
 * mPageIndex and mNoMoreData shared between each request and showComments. The background size
 * read in onPreInit sets the input box offset and the panel slide distance, and when either stored
 * size is 0 no slide happens.
 */
package com.brirolin.pi.v2.ui.fragment.main;

import android.animation.ObjectAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.j0;
import com.blankj.utilcode.util.x;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.i;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brirolin.pi.R;
import com.brirolin.pi.core.manager.AccountManager;
import com.brirolin.pi.core.manager.UserManager;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.RubbishPresenter2;
import com.brirolin.pi.core.mvp.view.RubbishView2;
import com.brirolin.pi.core.util.AnimUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.Rubbish;
import com.brirolin.pi.v2.ui.activity.CaptureRubbishActivity;
import com.brirolin.pi.v2.ui.activity.CommentReplyActivity;
import com.brirolin.pi.v2.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.fragment.BaseFragment;
import com.brirolin.pi.v2.ui.item.CommentItemViewV2;
import com.brirolin.pi.v2.ui.item.RubbishItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

public class MainRubbishFragment extends BaseFragment implements RubbishView2 {
    @BindView(R.id.input_container)
    QMUIRelativeLayout mInputContainer;
    @BindView(R.id.result_container)
    QMUIRelativeLayout mResultContainer;
    @BindView(R.id.identify_rubbish_container)
    QMUIRelativeLayout mCameraContainer;
    @BindView(R.id.search)
    ImageView mSearchView;
    @BindView(R.id.rubbish)
    EditText mEtRubbish;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.comment_container)
    QMUIRelativeLayout mCommentContainer;
    @BindView(R.id.comment_recycler_view)
    RecyclerView mCommentRecyclerView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;

    private RubbishPresenter2 mRubbishPresenter;
    private RecyclerMultiAdapter mRubbishAdapter;
    private RecyclerMultiAdapter mCommentAdapter;

    /**
     * Index of the comment page to request; it starts at 0, is moved to 1 by the first
     * showComments call, and is pre-incremented by the load listener before each further request.
     */
    private int mPageIndex = 0;
    /**
     * Set by showComments when a page returns fewer than 10 comments; once true, the load listener
     * shows a toast instead of requesting.
     */
    private boolean mNoMoreData = false;

    /**
     * Stored background size read in onPreInit; 0 in either one means no size is known, and the
     * offset computations are then skipped or fall back.
     */
    private int mBgWidth;
    private int mBgHeight;
    /**
     * Created lazily on the first search and reused afterwards, so stopSearchAnimation has to
     * allow null.
     */
    private ObjectAnimator mSearchAnimator;

    private RelativeLayout.LayoutParams createCommentLayoutParams() {
        final RelativeLayout.LayoutParams commentParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchoring below the input container makes the comment list follow wherever
        // createInputLayoutParams placed the input box.
        commentParams.addRule(RelativeLayout.BELOW, R.id.input_container);
        final int horizontalMargin = d_2.c(3);
        final int verticalMargin = d_2.c(5);
        commentParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        return commentParams;
    }

    private RelativeLayout.LayoutParams createInputLayoutParams() {
        final RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, d_2.c(50));

        // Place the input box relative to the background image scaled to the screen width
        int minHeight = d_2.c(30);
        // Both sizes must be non-zero, since the width is used as a divisor below.
        boolean hasBg = (mBgWidth != 0) && (mBgHeight != 0);
        if (hasBg) {
            // Multiplying before dividing keeps integer precision: with d_2.l(activity) at 1080
            // and a stored 1200 by 600 background, this is 1080 * 600 / 1200 = 540, minus
            // d_2.c(68).
            minHeight = d_2.l(activity) * mBgHeight / mBgWidth - d_2.c(68);
        }
        inputParams.setMargins(d_2.c(30), minHeight, d_2.c(30), 0);

        return inputParams;
    }

    private void initCommentList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mCommentRecyclerView.setLayoutManager(layoutManager);
        mCommentRecyclerView.addItemDecoration(new SpaceItemDecoration2(2, 1));
        mCommentAdapter = SmartAdapter.empty()
                .map(Comment.class, CommentItemViewV2.class)
                .into(mCommentRecyclerView);

        // A fling on the comment list while search text is present clears the text and the result
        // list and slides the panels back; returning false leaves the fling to proceed as normal.
        mCommentRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (!j0.c(mEtRubbish.getText().toString())) {
                    mEtRubbish.setText("");
                    mRubbishAdapter.setItems(null);
                    hideInputPanel();
                }

                return false;
            }
        });
    }

    private void initRubbishList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        mRubbishAdapter = SmartAdapter.empty()
                .map(Rubbish.class, RubbishItemView.class)
                .into(mRecyclerView);
    }

    private void initRefresh() {
        // Pull refresh is disabled; the listener below is what requests further comment pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(new i() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                // The increment happens before the call, so after the first page has set
                // mPageIndex to 1, the next request asks for page 2.
                if (!mNoMoreData) {
                    showLoadingWithMessage("加载中...");
                    mRubbishPresenter.loadComments(++mPageIndex);
                } else {
                    showToast("没有啦,不要再扯啦~");
                    // No request is made here, so refreshLayout.B() is called directly, because
                    // showComments, which calls it otherwise, will not run.
                    refreshLayout.B();
                }
            }
        });
    }

    private void startSearchAnimation() {
        if (mSearchAnimator == null) {
            mSearchAnimator = AnimUtils.createLoadingAnimator(mSearchView, 300, true);
        }
        mSearchAnimator.start();
    }

    private void stopSearchAnimation() {
        // Only a running animator is paused and cancelled; before the first search it is still
        // null.
        if (mSearchAnimator != null && mSearchAnimator.isRunning()) {
            mSearchAnimator.pause();
            mSearchAnimator.cancel();
        }
    }

    private void hideInputPanel() {
        // Without a known background size the panels stay where they are, which also keeps
        // mBgWidth out of the division.
        boolean hasBg = (mBgWidth != 0) && (mBgHeight != 0);
        if (!hasBg) {
            return;
        }

        float curTranslationY = d_2.l(activity) * mBgHeight / mBgWidth - d_2.c(98);
        // The input panel returns from its raised offset to 0 in 300 ms and the result panel in
        // 500 ms, so the results trail behind the input.
        AnimUtils.createTranslationYAnimator(mInputContainer, -curTranslationY, 0, 300).start();

        curTranslationY = d_2.l(activity) * mBgHeight / mBgWidth - d_2.c(98);
        AnimUtils.createTranslationYAnimator(mResultContainer, -curTranslationY, 0, 500).start();
    }

    private void showInputPanel() {
        boolean hasBg = (mBgWidth != 0) && (mBgHeight != 0);
        if (!hasBg) {
            return;
        }

        float curTranslationY = d_2.l(activity) * mBgHeight / mBgWidth - d_2.c(98);
        // Mirrors hideInputPanel: both panels rise from 0 to minus the same offset, the input in
        // 300 ms and the results in 500 ms.
        AnimUtils.createTranslationYAnimator(mInputContainer, 0, -curTranslationY, 300).start();

        curTranslationY = d_2.l(activity) * mBgHeight / mBgWidth - d_2.c(98);
        AnimUtils.createTranslationYAnimator(mResultContainer, 0, -curTranslationY, 500).start();
    }

    @OnClick(R.id.identify_rubbish_container)
    void clickCamera() {
        com.blankj.utilcode.util.a_2.l(CaptureRubbishActivity.class);
    }

    @OnClick(R.id.search)
    void clickSearch() {
        // The search runs only when j0.c returns false for the text; otherwise a toast is shown
        // and no request or animation starts.
        final String rubbish = mEtRubbish.getText().toString();
        if (!j0.c(rubbish)) {
            startSearchAnimation();
            mRubbishPresenter.searchRubbish(rubbish);
        } else {
            showToast("搜索内容不能为为空");
        }
    }

    @Override
    public void showSearchResult(List<Rubbish> results) {
        // The animator is stopped first so the search icon settles before the list is filled and
        // the panels rise.
        stopSearchAnimation();
        mRubbishAdapter.setItems(results);
        showInputPanel();
    }

    @Override
    public void showSearchError(Throwable e) {
        stopSearchAnimation();
        DialogUtils.showDialog(activity,
                "检索失败",
                "很抱歉，未能找到相关数据。您可以选择去提问，让小伙伴们帮助您分类该垃圾。",
                false,
                false,
                new QMUIDialogAction(activity, "取消", 1,
                        new QMUIDialogAction.b_2() {
                            @Override
                            public void a(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
                                dialog.dismiss();
                            }
                        }),
                new QMUIDialogAction(activity, "去提问", 0,
                        new QMUIDialogAction.b_2() {
                            @Override
                            public void a(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
                                // A user who is not logged in is sent to login and the dialog
                                // stays open, so this action can be tapped again afterwards.
                                if (!UserManager.getInstance().isLogin()) {
                                    LoginActivity.start();
                                } else {
                                    dialog.dismiss();
                                    String rubbish = mEtRubbish.getText().toString();
                                    String content;
                                    if (!j0.c(rubbish)) {
                                        content = String.format("请问一下[%s]是属于什么垃圾啊?", rubbish);
                                    } else {
                                        content = "请问一下[%s]是属于什么垃圾啊?";
                                    }
                                    CommentReplyActivity.start(activity, 0, 2, content);
                                }
                            }
                        }));
    }

    @Override
    public void showComments(Page<Comment> images) {
        // Closes the loading dialog that the load listener opened before requesting this page.
        dismissTipDialog();
        mRefreshLayout.B();

        final List<Comment> data = images.getList();
        // The first page replaces the list and advances the index from 0 to 1; later pages are
        // appended.
        if (mPageIndex == 0) {
            mCommentAdapter.setItems(data);
            ++mPageIndex;
        } else {
            mCommentAdapter.addItems(data);
        }

        // Fewer than 10 comments marks the last page: 7 sets mNoMoreData, while exactly 10 allows
        // one more request, which may return none.
        mNoMoreData = images.getList().size() < 10;
    }

    @Override
    public void showLoadError(Throwable e) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_rubbish;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();

        // Sizes are stored as strings with a default of "0", so a missing key yields 0 and
        // disables the panel offsets; a stored value that isn't an integer makes Integer.parseInt
        // throw here.
        mBgWidth = Integer.parseInt(AccountManager.getInstance().getString("rubbishBgWidth", "0"));
        mBgHeight = Integer.parseInt(AccountManager.getInstance().getString("rubbishBgHeight", "0"));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first comment request uses the current index, which stays 0 until showComments
        // advances it.
        mRubbishPresenter.loadComments(mPageIndex);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is kept in a field as well as returned, because searches and page loads
        // call it directly; attachView lets it deliver results to this fragment's RubbishView2
        // methods.
        mRubbishPresenter = new RubbishPresenter2();
        mRubbishPresenter.attachView(this);
        return mRubbishPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
        x.d(activity);
        x.f(activity);
        x.c();

        ViewUtils.setDefaultShadow(mCommentContainer);
        ViewUtils.setDefaultShadow(mResultContainer);
        ViewUtils.setRadiusAndShadow(mInputContainer, 25, 0, 2, 0.75f);
        ViewUtils.setRadiusAndShadow(mCameraContainer, 25, 0, 5, 0.75f);

        // The input position uses mBgWidth and mBgHeight from onPreInit; if they are still 0, the
        // fallback top margin of d_2.c(30) is used.
        mInputContainer.setLayoutParams(createInputLayoutParams());
        mCommentContainer.setLayoutParams(createCommentLayoutParams());

        initRubbishList();
        initCommentList();
        initRefresh();

        mEtRubbish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the text clears the result list and slides the panels back down.
                if (j0.c(editable.toString())) {
                    mRubbishAdapter.setItems(null);
                    hideInputPanel();
                }
            }
        });

        mEtRubbish.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled, and it is consumed with true; other
                // actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String rubbish = mEtRubbish.getText().toString();
                    if (!j0.c(rubbish)) {
                        startSearchAnimation();
                        mRubbishPresenter.searchRubbish(rubbish);
                    } else {
                        showToast("搜索内容不能为为空");
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
