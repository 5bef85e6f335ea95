/*
 * Shows one identification post with its identification results, comments and related plants. The
 * post id comes from a deep-link URI or an intent extra, and PostIdentifyPresenter loads the post
 * and the first page of comments, answering through the PostIdentifyView callbacks. onLoad stores
 * the post in mData, which the click handlers check before they navigate, and then starts a
 * related-plant search by the first result's name; onSearch answers it. Comment paging state
 * (mPage, isLastPage) is shared by initData, onActivityResult, the load-more listener and the
 * comment callbacks. Like clicks from result rows keep the clicked view so that onLike can flip
 * its selected state.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.CommentListActivity;
import com.brirolin.pi.ui.activity.CommentReplyActivity;
import com.brirolin.pi.ui.activity.FriendIdentifyLogListActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.ui.item.HomeUPlantItemView;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.IRWUI;
import com.brirolin.pi.v2.bean.dto.PWILIR;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.plant.identify.PostIdentifyPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.CommentItemView;
import com.brirolin.pi.v2.ui.item.PostIRItemView;
import com.brirolin.pi.v2.ui.view.plant.identify.PostIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.List;

/**
 * 说明： 帖子识别结果
 */
public class PostIdentifyActivity extends BaseActivity implements PostIdentifyView, ViewEventListener {
	/**
	 * Intent extra key that nav writes and init reads when the activity was not opened through a
	 * URI.
	 */
	public static final String EXTRA_KEY_POST_ID = "extra_key_post_id";

	@BindView(R.id.topbar)
	QMUITopBar mTopbar;
	@BindView(R.id.collaps_layout)
	QMUICollapsingTopBarLayout mCollapsingLayout;
	@BindView(R.id.post_container)
	QMUIRelativeLayout mPostContainer;
	@BindView(R.id.image_view)
	ImageView mImageView;
	@BindView(R.id.title)
	TextView mTitleView;
	@BindView(R.id.content)
	TextView mContentView;
	@BindView(R.id.author_name)
	TextView mAuthorNameView;
	@BindView(R.id.time)
	TextView mTimeView;
	@BindView(R.id.view_count)
	TextView mViewCountView;
	@BindView(R.id.avatar)
	ImageView mAvatarView;
	@BindView(R.id.btn_identify)
	QMUIRoundButton mBtnIdentify;
	@BindView(R.id.btn_select_best)
	QMUIRoundButton mBtnSelectBest;

	@BindView(R.id.recycler_view)
	RecyclerView mRecRecyclerView;
	@BindView(R.id.identify_container)
	QMUIRelativeLayout mIdentifyContainer;
	@BindView(R.id.identifyed_view)
	ImageView mIdentifyedView;
	@BindView(R.id.comment_count_text)
	TextView mCommentCountTextView;
	@BindView(R.id.comment_layout)
	QMUIRelativeLayout mCommentLayout;
	@BindView(R.id.comment_container)
	QMUIRelativeLayout mCommentContainer;

	/**
	 * Adapter for the identification results, shown as IRWUI rows by PostIRItemView, with this
	 * activity receiving their view events through onViewEvent.
	 */
	private RecyclerMultiAdapter mAdapter;
	private RecyclerMultiAdapter mCommentAdapter;
	/**
	 * Post data set by onLoad. It stays null until the first load succeeds, so until then each
	 * click handler either does nothing or shows a tip.
	 */
	private PWILIR mData;
	private PostIdentifyPresenter mPresenter;

	@BindView(R.id.relative_title)
	TextView mRelativeTitle;
	@BindView(R.id.relative_recycler_view)
	RecyclerView mRelativeRecyclerView;
	private RecyclerMultiAdapter mRelativeAdapter;
	@BindView(R.id.relative_layout)
	QMUIRelativeLayout mRelativeLayout;

	@BindView(R.id.comment_recycler_view)
	RecyclerView mCommentRecyclerView;
	@BindView(R.id.comment_refresh_view)
	TwinklingRefreshLayout mCommentRefreshLayout;
	@BindView(R.id.empty_container)
	QMUIRelativeLayout mEmptyContainer;
	private LinearLayoutManager mLayoutManager;

	/**
	 * Comment page last requested, counted from 1. It is reset to 1 on the initial load and after
	 * a successful comment post.
	 */
	private int mPage = 1;
	/**
	 * Taken from each received comment page; while true, load-more shows a tip instead of
	 * requesting another page.
	 */
	private boolean isLastPage = false;
	private int mPostId;
	/**
	 * Like view of the row whose like was last clicked. onLike flips its selected state, so it
	 * must be set before the presenter's like call.
	 */
	private View mTmpLikeContainer;
	/**
	 * Unsent comment text returned by CommentReplyActivity and handed back when the editor is
	 * reopened; cleared after a successful post.
	 */
	private String mCommentDraft;

	/**
	 * 初始化数据
	 */
	@Override
	protected void init() {
		super.init();
		// A URI takes precedence over the extra. Its "id" query parameter must be a decimal
		// integer, since Integer.parseInt throws NumberFormatException on a missing or non-numeric
		// value.
		Uri uri = getIntent().getData();
		if (uri != null) {
			mPostId = Integer.parseInt(uri.getQueryParameter("id"));
		} else {
			// Without the extra the post id falls back to 0.
			mPostId = getIntent().getIntExtra(EXTRA_KEY_POST_ID, 0);
		}
	}

	/**
	 * 初始化 P层
	 */
	@Override
	protected BasePresenter initPresenter() {
		// Keeps a typed reference for the load, comment, like and search calls, and also returns
		// it to the base class.
		mPresenter = new PostIdentifyPresenter();
		mPresenter.attachView(this);
		return mPresenter;
	}

	@Override
	protected void initTopbar() {
		//Topbar
		mTopbar.addLeftBackImageButton().setOnClickListener(v -> PostIdentifyActivity.this.finish());
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected void initView() {
		super.initView();

		// Expanded title uses the theme's primary color; collapsed title is white.
		mCollapsingLayout.setExpandedTitleColor(QMUIResHelper.getAttrColor(this, R.attr.app_color_primary));
		mCollapsingLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));

		//卡片
		CommonUtils.setBodyRadiusAndShadow(mPostContainer);
		CommonUtils.setBodyRadiusAndShadow(mIdentifyContainer);
		CommonUtils.setBodyRadiusAndShadow(mCommentLayout);
		// The comment input box gets its own radius and shadow values rather than the shared card
		// style.
		CommonUtils.setRadiusAndShadow(mCommentContainer, 5, 3, 2, 0.75f);

		//猜你想找
		mRelativeLayout.setVisibility(View.GONE);
		mRelativeTitle.setVisibility(View.GONE);

		initRecRecyclerView();
		initRelativeRecyclerView();

		initCommentRecyclerView();
		initRefreshLayout();
	}

	@Override
	protected void initData() {
		super.initData();
		// Post details and the first comment page are requested together; whichever callback
		// arrives first dismisses the loading indicator.
		showLoading();
		mPresenter.load(mPostId);

		mPage = 1;
		isLastPage = false;
		mPresenter.getCommentList(mPostId, mPage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the comment editor are handled. A draft result keeps the typed text
		// for the next opening; a success clears it and reloads comments from page 1 so the new
		// comment appears.
		if (requestCode == CommentReplyActivity.REQUEST_CODE_COMMENT) {
			if (resultCode == CommentReplyActivity.RESULT_CODE_COMMENT_DRAFT) {
				mCommentDraft = data.getStringExtra("extra_key_draft");
			} else if (resultCode == CommentReplyActivity.RESULT_CODE_COMMENT_SUCCESS) {
				mCommentDraft = null;
				//评论成功的情况下刷新列表
				mPage = 1;
				isLastPage = false;
				mPresenter.getCommentList(mPostId, mPage);
			}
		}
	}

	/**
	 * 识别
	 */
	@OnClick(R.id.btn_identify)
	void clickIdentify() {
		// Logged-out users are sent to login. Logged-in users go on only once the post is loaded,
		// and the log id is passed rather than the post id.
		if (!UserManager.me().isLogin()) {
			LoginActivity.nav();
		} else if (mData != null) {
			DoIdentifyActivity.nav(this, mData.getLogId());
		}
	}

	/**
	 * 选最佳
	 */
	@OnClick(R.id.btn_select_best)
	void clickSelectBest() {
		// Same login and loaded-post checks as clickIdentify, opening best-result selection for
		// the post's log.
		if (!UserManager.me().isLogin()) {
			LoginActivity.nav();
		} else if (mData != null) {
			SelectBestResultActivity.nav(this, mData.getLogId());
		}
	}

	/**
	 * 点击放大图片
	 */
	@OnClick(R.id.image_view)
	void clickZoomImage() {
		// Zooms the post cover, ignored until the post is loaded.
		if (mData != null) {
			ImageZoomActivity.nav(this, mData.getCover());
		}
	}

	/**
	 * 点击头像
	 */
	@OnClick(R.id.avatar)
	void clickAvatar() {
		// Same routing as clickUsername: the viewer's own account id is compared with the post
		// author's to pick their own list or the author's.
		if (mData == null) {
			return;
		}
		//如果是自己，去我的列表，如果是别人，去他的列表
		if (UserManager.me().getId() == mData.getAccountId()) {
			ActivityUtils.startActivity(MyIdentifyLogListActivity.class);
		} else {
			FriendIdentifyLogListActivity.nav(this, mData.getAccountId(), mData.getUsername());
		}
	}

	/**
	 * 点击用户名
	 */
	@OnClick(R.id.author_name)
	void clickUsername() {
		if (mData == null) {
			return;
		}
		//如果是自己，去我的列表，如果是别人，去他的列表
		if (UserManager.me().getId() == mData.getAccountId()) {
			ActivityUtils.startActivity(MyIdentifyLogListActivity.class);
		} else {
			FriendIdentifyLogListActivity.nav(this, mData.getAccountId(), mData.getUsername());
		}
	}

	/**
	 * 新增评论
	 */
	@OnClick(R.id.comment)
	void clickComment() {
		// Checks run in this order: a missing post gives a tip even for logged-out users, then
		// login is required, then the editor opens with any saved draft.
		if (mData == null) {
			showTip("当前无法评论");
		} else if (!UserManager.me().isLogin()) {
			LoginActivity.nav();
		} else {
			CommentReplyActivity.navComment(this, mData.getId(), 0, mCommentDraft);
		}
	}

	/**
	 * 打开评论列表
	 */
	@OnClick(R.id.comment_layout)
	void gotoCommentList() {
		// Opens the full comment list of the loaded post, titled with the post title.
		if (mData != null) {
			CommentListActivity.nav(this, mData.getId(), 0, mData.getTitle());
		} else {
			showTip("暂时无法读取评论");
		}
	}

	/**
	 * 点击评论数量按钮
	 */
	@OnClick(R.id.comment_count_text)
	void clickCommentCount() {
		if (mData == null) {
			return;
		}

		// Logged-out users with zero comments go to login, since there is nothing to read; with
		// comments they can still read the list. Logged-in users with zero comments go straight to
		// writing one.
		if (!UserManager.me().isLogin()) {
			if (mData.getCommentCount() == 0) {
				LoginActivity.nav();
			} else {
				CommentListActivity.nav(this, mData.getId(), 0, mData.getTitle());
			}
		} else {
			//用户登录状态
			if (mData.getCommentCount() == 0) {
				//去评论
				CommentReplyActivity.navComment(this, mData.getId(), 0, mCommentDraft);
			} else {
				//去评论列表
				CommentListActivity.nav(this, mData.getId(), 0, mData.getTitle());
			}
		}
	}

	private void initRecRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecRecyclerView.setLayoutManager(layoutManager);
		// Nested scrolling off so this list moves with the outer page instead of scrolling by
		// itself.
		mRecRecyclerView.setNestedScrollingEnabled(false);

		mAdapter = SmartAdapter.empty().map(IRWUI.class, PostIRItemView.class)
				.listener(this)
				.into(mRecRecyclerView);
	}

	private void initRelativeRecyclerView() {
		// Related plants scroll horizontally.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mRelativeRecyclerView.setLayoutManager(layoutManager);

		mRelativeAdapter = SmartAdapter.empty().map(UPlant.class, HomeUPlantItemView.class)
				.listener(this)
				.into(mRelativeRecyclerView);
	}

	/**
	 * 显示引导
	 *
	 * @param itemView 识别结果条目
	 * @param likeView 支持按钮
	 */
	private void showGuide(View itemView, View likeView) {
		// The label names this guide to NewbieGuide, and alwaysShow(false) lets the library skip
		// it once shown for that label. The first page circles the like button, the second
		// outlines the whole result row.
		NewbieGuide.with(this)
				.setLabel("post_guide_item&like")
				.alwaysShow(false)
				.anchor(findViewById(R.id.root_container))
				.addGuidePage(GuidePage.newInstance()
						.addHighLight(likeView, HighLight.Shape.CIRCLE, 10)
						.setLayoutRes(R.layout.layout_guide_post_like)
				)
				.addGuidePage(GuidePage.newInstance()
						.addHighLight(itemView, HighLight.Shape.RECTANGLE, 10)
						.setLayoutRes(R.layout.layout_guide_post_item)
				)
				.show();
	}

	private void initCommentRecyclerView() {
		mLayoutManager = new LinearLayoutManager(this);
		mCommentRecyclerView.setLayoutManager(mLayoutManager);
		mCommentRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));

		// No listener is attached, so comment rows send no events to onViewEvent.
		mCommentAdapter = SmartAdapter.empty().map(Comment.class, CommentItemView.class)
				.into(mCommentRecyclerView);
	}

	private void initRefreshLayout() {
		// Pull-to-refresh is disabled, leaving only load-more at the bottom; onRefresh just defers
		// to the adapter.
		mCommentRefreshLayout.setEnableRefresh(false);
		mCommentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);

				// mPage is only advanced while more pages remain. If the request fails, mPage is
				// stepped back in onLoadCommentsFailed, so the next load-more asks for the same page.
				if (!isLastPage) {
					showLoading("加载中...");
					mPage++;
					mPresenter.getCommentList(mPostId, mPage);
				} else {
					// No request is made on the last page, so the load-more animation is ended
					// here.
					showTip("没有啦,不要再扯啦~");
					refreshLayout.finishLoadmore();
				}
			}
		});
	}

	@Override
	public void onLoad(PWILIR pwilir) {
		dismissLoading();
		// From here on the click handlers act on this post.
		mData = pwilir;

		GlideManager.load(this, pwilir.getCover(), mImageView);
		GlideManager.loadAvatar(this, pwilir.getAvatar(), mAvatarView);

		mTitleView.setText(pwilir.getTitle());

		String content = pwilir.getContent();
		mContentView.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
		mContentView.setText(content);

		mAuthorNameView.setText(pwilir.getUsername());
		mTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(pwilir.getCreatedAt()));

		mViewCountView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_read), null, null, null);
		mViewCountView.setCompoundDrawablePadding(QMUIDisplayHelper.dpToPx(3));
		mViewCountView.setText(String.valueOf(pwilir.getViewCount()));

		//是否已识别完毕
		mIdentifyedView.setVisibility(pwilir.getLogStatus() == 0 ? View.VISIBLE : View.GONE);

		// When getIsMy() is 0, the identify button shows only for log status 1 and select-best
		// never shows. Otherwise identify never shows and select-best shows for any status but 0;
		// for example, status 1 shows select-best.
		if (pwilir.getIsMy() == 0) {
			mBtnIdentify.setVisibility(pwilir.getLogStatus() == 1 ? View.VISIBLE : View.GONE);
			mBtnSelectBest.setVisibility(View.GONE);
		} else {
			mBtnIdentify.setVisibility(View.GONE);
			mBtnSelectBest.setVisibility(pwilir.getLogStatus() == 0 ? View.GONE : View.VISIBLE);
		}

		//评论数量
		mCommentCountTextView.setVisibility(pwilir.getCommentCount() == 0 ? View.GONE : View.VISIBLE);
		mCommentCountTextView.setText(String.valueOf(pwilir.getCommentCount()));

		//识别结果set
		mAdapter.setItems(pwilir.getIdentifyResults());

		//猜你想找
		if (pwilir.getIdentifyResults() != null && pwilir.getIdentifyResults().size() > 0) {
			// Searches by the first result's name only. With null or empty results no search runs
			// and the related section keeps its current visibility.
			mPresenter.search(pwilir.getIdentifyResults().get(0).getName());
		}
	}

	@Override
	public void onLoadFailed(Throwable error) {
		dismissLoading();
	}

	/**
	 * 支持
	 */
	@Override
	public void onLike() {
		// The tip is picked from the state before the flip: a selected view shows "取消支持" and
		// becomes unselected.
		dismissLoading();

		showTip(mTmpLikeContainer.isSelected() ? "取消支持" : "支持成功");
		mTmpLikeContainer.setSelected(!mTmpLikeContainer.isSelected());
	}

	/**
	 * 点击支持失败
	 */
	@Override
	public void onLikeFailed(Throwable error) {
		dismissLoading();
	}

	@Override
	public void onReload() {
		// Reloads only the post; comment paging is left as it is.
		showLoading();
		mPresenter.load(mPostId);
	}

	/**
	 * 获取评论列表数据
	 */
	@Override
	public void onLoadComments(Page<Comment> pagedData) {
		dismissLoading();
		mCommentRefreshLayout.finishRefreshing();
		mCommentRefreshLayout.finishLoadmore();

		// A first page replaces the comment rows and later pages are appended.
		boolean isFirstPage = pagedData.isFirstPage();
		isLastPage = pagedData.isLastPage();
		List<Comment> list = pagedData.getList();
		if (isFirstPage) {
			mCommentAdapter.setItems(list);
		} else {
			mCommentAdapter.addItems(list);
		}

		//没有评论时显示空容器，否则隐藏
		if (isFirstPage && list.size() == 0) {
			mEmptyContainer.setVisibility(View.VISIBLE);
		} else {
			mEmptyContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadCommentsFailed(Throwable error) {
		dismissLoading();
		// The guard keeps mPage at 1 when a first-page request fails.
		if (mPage > 1) {
			mPage--;
		}
		// Both animations end here so a failed request does not leave the spinner running.
		mCommentRefreshLayout.finishRefreshing();
		mCommentRefreshLayout.finishLoadmore();
	}

	@Override
	public void onSearch(List<UPlant> list) {
		// Title and section are shown together only when the search returned at least one plant.
		mRelativeLayout.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
		mRelativeTitle.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
		mRelativeAdapter.setItems(list);
	}

	@Override
	public void onSearchFailed(Throwable error) {
		// On search failure the related section is hidden entirely.
		mRelativeLayout.setVisibility(View.GONE);
		mRelativeTitle.setVisibility(View.GONE);
	}

	@Override
	public void onViewEvent(int i, Object o, int i1, View view) {
		// Event 30 handles a like click, 33 shows the guide, 31 opens the result detail; other
		// event ids are ignored.
		if (i == 30) {
			//点击支持
			if (!UserManager.me().isLogin()) {
				LoginActivity.nav();
			} else {
				IRWUI ir = (IRWUI) o;
				mTmpLikeContainer = view;

				//是否是自己识别的结果
				if (ir.getAccountId() == UserManager.me().getId()) {
					showTip("不允许支持自己的鉴别结果哦");
				} else {
					showLoading();
					// The second argument is true when the result is not yet liked, read from the
					// like view's selected state (bound from getIsLike() and flipped by onLike), so
					// this call toggles the current state.
					mPresenter.like(ir.getId(), !view.isSelected());
				}
			}
		} else if (i == 33) {
			// The guide is tied to the row at position 0, so it anchors on the first result only.
			if (i1 == 0) {
				//显示引导
				showGuide(view, view.findViewById(R.id.like_container));
			}
		} else if (i == 31) {
			//去结果详情页面
			IRWUI ir = (IRWUI) o;
			// Opens the detail of the clicked result by its id.
			IdentifyResultDetailActivity.nav(this, ir.getId());
		}
	}

	/**
	 * Starts the activity with the post id in the extra; the context is used only to build the
	 * intent.
	 */
	public static void nav(Context fromActivity, int postId) {
		Intent intent = new Intent(fromActivity, PostIdentifyActivity.class);
		intent.putExtra(EXTRA_KEY_POST_ID, postId);
		ActivityUtils.startActivity(intent);
	}

	/**
	 * 获取布局ID
	 */
	@Override
	protected int getLayoutRes() {
		// Layout inflated by the base activity for the views bound above.
		return R.layout.activity_post_identify;
	}
}
