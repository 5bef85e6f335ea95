/*
 * Drives a waste-sorting search screen. A typed query or a search-icon tap spins the icon and
 * hands the query to MainRubbishPresenter, whose onSearch and onSearchFailed callbacks fill the
 * result list or offer to post a question. Below the search box, a paged comment list loads page 0
 * in initData and further pages through the refresh layout's load-more gesture; onLoadMore and the
 * comment callbacks share mPage and isLastPage. The background width and height read in init
 * decide where the input box sits and how far it slides up when results arrive. Clearing the query
 * or flinging the comment list slides it back.
 */
package com.brirolin.pi.ui.fragment;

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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.ui.activity.CaptureRubbishActivity;
import com.brirolin.pi.ui.activity.CommentReplyActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.ui.item.CommentItemViewV2;
import com.brirolin.pi.ui.item.RubbishItemView;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.Rubbish;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.MainRubbishPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.view.MainRubbishView;
import com.brirolin.pi.v2.utils.AnimUtils;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

public class MainRubbishFragment extends BaseFragment implements MainRubbishView {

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

    /**
     * Comment page counter: the first successful load moves it from 0 to 1, each load-more
     * increments it before requesting, and a failed load steps it back, never below 0.
     */
    private int mPage = 0;

    /**
     * Set when the last loaded page held fewer than 10 comments; onLoadMore then stops requesting.
     */
    private boolean isLastPage = false;

    /**
     * Background image size from config; 0 in either one turns off the proportional margin and all
     * slide animations.
     */
    private int mBbgWidth, mBgHeight;

    private MainRubbishPresenter mPresenter;

    private RecyclerMultiAdapter mAdapter;

    private RecyclerMultiAdapter mCommentAdapter;

    /**
     * Created on the first search and reused for later ones.
     */
    private ObjectAnimator mRotateAnim;

    @Override
    protected void init() {
        super.init();
        // Missing keys fall back to 0, but a non-numeric stored value makes parseInt throw
        // NumberFormatException during init.
        mBbgWidth = Integer.parseInt(ConfigManager.me().getValue("rubbishBgWidth", "0"));
        mBgHeight = Integer.parseInt(ConfigManager.me().getValue("rubbishBgHeight", "0"));
    }

    @Override
    protected BasePresenter initPresenter() {
        // Attaching the fragment as the view is what routes the presenter's results to onSearch,
        // onSearchFailed, onLoadComments and onLoadCommentsFailed.
        this.mPresenter = new MainRubbishPresenter();
        this.mPresenter.attachView(this);
        return this.mPresenter;
    }

    @Override
    protected void initView() {
        super.initView();

        KeyboardUtils.fixAndroidBug5497(this.mActivity);
        KeyboardUtils.fixSoftInputLeaks(this.mActivity);
        KeyboardUtils.clickBlankArea2HideSoftInput();

        CommonUtils.setBodyRadiusAndShadow(mCommentContainer);
        CommonUtils.setBodyRadiusAndShadow(mResultContainer);

        CommonUtils.setRadiusAndShadow(mInputContainer, 25, 0, 2,0.75f);
        CommonUtils.setRadiusAndShadow(mCameraContainer, 25, 0, 5,0.75f);

        // These programmatic params replace whatever the layout file set, so the input box's top
        // margin follows the background ratio and the comment container is pinned below it.
        mInputContainer.setLayoutParams(createInputContainerNormalLayoutParams());
        mCommentContainer.setLayoutParams(createCommentContainerNormalLayoutParams());

        this.initRecyclerView();
        this.initCommentRecyclerView();

        this.initRefreshLayout();

        mEtRubbish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying or blanking the query drops old results and slides the input box back
                // to its resting place.
                if (StringUtils.isTrimEmpty(s.toString())) {
                    MainRubbishFragment.this.mAdapter.setItems(null);
                    MainRubbishFragment.this.translateInputContainerReset();
                }
            }
        });

        mEtRubbish.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is handled, the same way clickSearch does it;
                // returning false for other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = MainRubbishFragment.this.mEtRubbish.getText().toString();
                    if (!StringUtils.isTrimEmpty(s)) {
                        MainRubbishFragment.this.startAnim();
                        MainRubbishFragment.this.mPresenter.search(s);
                    } else {
                        MainRubbishFragment.this.showTip("搜索内容不能为为空");
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // mPage is still 0 here, so this asks for the first page, which onLoadComments replaces
        // rather than appends.
        this.mPresenter.getCommentList(mPage);
    }

    @OnClick(R.id.identify_rubbish_container)
    void clickCamera() {
        ActivityUtils.startActivity(CaptureRubbishActivity.class);
    }

    @OnClick(R.id.search)
    void clickSearch() {
        String s = mEtRubbish.getText().toString();
        if (!StringUtils.isTrimEmpty(s)) {
            startAnim();
            mPresenter.search(s);
        } else {
            showTip("搜索内容不能为为空");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main_rubbish;
    }

    private RelativeLayout.LayoutParams createInputContainerNormalLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dpToPx(50));
        int margin = QMUIDisplayHelper.dpToPx(30);
        int margin2 = 0;
        // Without a background size the box sits 30dp from the top. Otherwise it sits 68dp above
        // the bottom of the background, scaled to the usable screen width, with multiplication
        // done before the integer division. Example: width 1080px and background 750x600 give
        // 1080*600/750 = 864, and at density 3 subtracting 204 leaves a 660px margin.
        if (mBbgWidth == 0 || mBgHeight == 0) {
            margin2 = QMUIDisplayHelper.dpToPx(30);
        } else {
            margin2 = QMUIDisplayHelper.getUsefulScreenWidth(mActivity) * mBgHeight / mBbgWidth - QMUIDisplayHelper.dpToPx(68);
        }
        layoutParams.setMargins(margin, margin2, margin, 0);
        return layoutParams;
    }

    private RelativeLayout.LayoutParams createCommentContainerNormalLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placing it BELOW the input container makes it move with that box's margin.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.input_container);
        int leftMargin = QMUIDisplayHelper.dpToPx(3);
        int topMargin = QMUIDisplayHelper.dpToPx(5);
        layoutParams.setMargins(leftMargin, topMargin, leftMargin, topMargin);
        return layoutParams;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = SmartAdapter.empty()
                .map(Rubbish.class, RubbishItemView.class)
                .into(mRecyclerView);
    }

    private void initCommentRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mCommentRecyclerView.setLayoutManager(layoutManager);
        mCommentRecyclerView.addItemDecoration(new SpaceItemDecoration(2,1));
        mCommentAdapter = SmartAdapter.empty()
                .map(Comment.class, CommentItemViewV2.class)
                .into(mCommentRecyclerView);
        // A fling on the comment list while a query is shown clears the query and the results and
        // resets the input position; returning false lets the fling still scroll the list.
        mCommentRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (!StringUtils.isTrimEmpty(MainRubbishFragment.this.mEtRubbish.getText().toString())) {
                    MainRubbishFragment.this.mEtRubbish.setText("");
                    MainRubbishFragment.this.mAdapter.setItems(null);
                    MainRubbishFragment.this.translateInputContainerReset();
                }
                return false;
            }
        });
    }

    private void initRefreshLayout() {
        // Pull-down refresh is off; only the bottom load-more gesture fetches pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout tkrefreshlayout) {
                super.onLoadMore(tkrefreshlayout);
                // While more pages may exist, a loading spinner shows and the request ends the
                // load-more through onLoadComments or onLoadCommentsFailed. On the last page
                // nothing is requested, so the gesture has to be finished right here.
                if (!isLastPage) {
                    showLoading("加载中...");
                    mPage++;
                    mPresenter.getCommentList(mPage);
                } else {
                    showTip("没有啦,不要再扯啦~");
                    tkrefreshlayout.finishLoadmore();
                }
            }
        });
    }

    private void startAnim() {
        if (mRotateAnim == null) {
            // Rotates the search icon with a 300 ms duration.
            mRotateAnim = AnimUtils.rotate(mSearchView, 300, true);
        }
        mRotateAnim.start();
    }

    private void stopAnim() {
        // Only a running animator is touched, so calling this when the spinner never started does
        // nothing.
        if (mRotateAnim != null && mRotateAnim.isRunning()) {
            mRotateAnim.pause();
            mRotateAnim.cancel();
        }
    }

    private void translateInputContainerSuccess() {
        // Same zero guard as the margin: without a background size nothing moves.
        boolean translate = mBbgWidth != 0 && mBgHeight != 0;
        if (translate) {
            // The shift is the scaled background height minus 98dp, computed in int and then
            // widened, e.g. 864 - 294 = 570px at density 3. The input box rises over 300 ms and
            // the result container follows over 500 ms.
            float deltaY = QMUIDisplayHelper.getUsefulScreenWidth(mActivity) * mBgHeight / mBbgWidth - QMUIDisplayHelper.dpToPx(98);
            AnimUtils.translationY(mInputContainer, 0, -deltaY, 300).start();
            deltaY = QMUIDisplayHelper.getUsefulScreenWidth(mActivity) * mBgHeight / mBbgWidth - QMUIDisplayHelper.dpToPx(98);
            AnimUtils.translationY(mResultContainer, 0, -deltaY, 500).start();
        }
    }

    private void translateInputContainerReset() {
        boolean translate = mBbgWidth != 0 && mBgHeight != 0;
        if (translate) {
            // Plays the success animation in reverse, from -deltaY back to 0, with the same
            // durations.
            float deltaY = QMUIDisplayHelper.getUsefulScreenWidth(mActivity) * mBgHeight / mBbgWidth - QMUIDisplayHelper.dpToPx(98);
            AnimUtils.translationY(mInputContainer, -deltaY, 0, 300).start();
            deltaY = QMUIDisplayHelper.getUsefulScreenWidth(mActivity) * mBgHeight / mBbgWidth - QMUIDisplayHelper.dpToPx(98);
            AnimUtils.translationY(mResultContainer, -deltaY, 0, 500).start();
        }
    }

    @Override
    public void onSearch(List<Rubbish> rubbishes) {
        // The spinner stops before results are shown, and the slide up starts only after the list
        // is filled.
        stopAnim();
        mAdapter.setItems(rubbishes);
        translateInputContainerSuccess();
    }

    @Override
    public void onSearchFailed(Throwable e) {
        stopAnim();
        // The dialog can only be closed through its actions, not by back or by an outside tap.
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("检索失败")
                .setMessage("很抱歉，未能找到相关数据。您可以选择去提问，让小伙伴们帮助您分类该垃圾。")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("去提问", (dialog, index) -> {
                    // When not logged in, the login screen opens and the dialog stays up, so the
                    // user can choose again after returning.
                    if (!UserManager.me().isLogin()) LoginActivity.nav();
                    else {
                        dialog.dismiss();
                        String s = mEtRubbish.getText().toString();
                        String content = "请问一下[%s]是属于什么垃圾啊?";
                        // With a blank query the template is passed unformatted, still holding its
                        // %s.
                        if (!StringUtils.isTrimEmpty(s)) {
                            content = String.format(content, s);
                        }
                        CommentReplyActivity.navComment(mActivity, 0, 2, content);
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void onLoadComments(Page<Comment> data) {
        dismissLoading();
        mRefreshLayout.finishLoadmore();
        List<Comment> comments = data.getList();
        // The first page replaces the list and advances mPage to 1; later pages are appended,
        // because onLoadMore already advanced mPage before requesting them.
        if (mPage == 0) {
            mCommentAdapter.setItems(comments);
            this.mPage++;
        } else {
            mCommentAdapter.addItems(comments);
        }
        // A full page keeps loading enabled: 10 items leave isLastPage false, while 7 set it true.
        this.isLastPage = data.getList().size() >= 10 ? false : true;
    }

    @Override
    public void onLoadCommentsFailed(Throwable e) {
        dismissLoading();
        mRefreshLayout.finishLoadmore();
        // Undoes the increment made by onLoadMore, so the same page is requested next time; a
        // failed first page never advanced, so 0 stays 0.
        if (mPage > 0) {
            this.mPage--;
        }
    }
}
