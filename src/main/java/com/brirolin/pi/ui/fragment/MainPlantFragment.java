/*
 * Builds and runs a home screen made of one scrolling column. The top holds a stack of swipeable
 * cards for identifications in progress, an optional ad slot, a horizontal plant row and a paged
 * comment list, and a two-column grid of finished identifications follows below. createContentView
 * builds every view in code, and the init methods then attach adapters to the shared item lists. A
 * presenter loads one HomePlantPage into those lists, fetches more card pages on demand and sends
 * periodic banner ticks. Each tick advances the comment pager and throws away the top card, and
 * both run only between onResume and onPause.
 */
package com.brirolin.pi.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.zalbetia.togetherad.gdt.provider.GdtProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopDelegateLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopLinearLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopRecyclerView;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.ui.activity.CaptureActivity;
import com.brirolin.pi.ui.item.Comment4PostItemView;
import com.brirolin.pi.ui.item.HomeILogItemViewV3;
import com.brirolin.pi.ui.item.HomeIdentifyingLogItemView;
import com.brirolin.pi.ui.item.HomeUPlantItemView;
import com.brirolin.pi.v2.ad.hybird.AdHelperHybridExpress;
import com.brirolin.pi.v2.bean.dto.Comment4Post;
import com.brirolin.pi.v2.bean.dto.HomePlantPage;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.MainPlantPresenter;
import com.brirolin.pi.v2.ui.activity.plant.PlantListActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.custom.swipe_card_view.SwipeFlingAdapterView;
import com.brirolin.pi.v2.ui.view.MainPlantView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class MainPlantFragment extends BaseFragment implements MainPlantView, ViewEventListener {

    public static final String TAG = "MainPlantFragment";

    /**
     * Injected by the generated binding; a click on it opens the capture screen through
     * goIdentify.
     */
    @BindView(R.id.identify_plant_container) QMUIRelativeLayout mCameraContainer;
    @BindView(R.id.coordinator) QMUIContinuousNestedScrollLayout mCoordinatorLayout;

    /**
     * The delegate layout stacks the header column above the grid so that the two scroll as one
     * continuous area.
     */
    private QMUIContinuousNestedTopDelegateLayout mTopDelegateLayout;
    private QMUIContinuousNestedTopLinearLayout mTopLinearLayout;
    private QMUIContinuousNestedTopRecyclerView mIdfiedRecyclerView;
    private SwipeFlingAdapterView mSwipeView;
    private RecyclerView mGardenRecyclerView;
    private RecyclerView mCommentRecyclerView;

    private TextView mItfingTitleView;
    private TextView mGardenTitleView;
    private TextView mCommentTitleView;
    private TextView mItfiedTitleView;

    private MultiAdapter mIdentifyingAdapter;
    private RecyclerMultiAdapter mIdfiedAdapter;
    private RecyclerMultiAdapter mCommentAdapter;
    private RecyclerMultiAdapter mPlantAdapter;

    /**
     * These lists are handed to the adapters once and then changed in place, so the adapters and
     * the fling listener all read and write the same instances.
     */
    private List<ILWithResult> mIdentifyingItems = new ArrayList<>();
    private List<ILWithResult> mIdfiedItems = new ArrayList<>();
    private List<Comment4Post> mCommentItems = new ArrayList<>();
    private List<UPlant> mPlantItems = new ArrayList<>();

    private QMUIFrameLayout mAdContainer;
    private AdHelperHybridExpress mAdHelper;

    private MainPlantPresenter mPresenter;

    /**
     * Last requested page of identifying logs; onAdapterAboutToEmpty raises it before each fetch,
     * and a failed fetch lowers it again, never below 0.
     */
    private int mPage = 0;
    private int mScreenWidth;
    /**
     * Number of comments from the first load, used as the modulus that wraps the auto-scroll
     * index.
     */
    private int mCommentSize;
    /**
     * Counts banner ticks without bound; only its remainder by mCommentSize is used as a position.
     */
    private int mCommentIndex = 0;
    private LinearLayoutManager mCommentLayoutManager;
    private List<NativeExpressADView> mAdList;
    private Object mAdObject;

    @Override
    protected void init() {
        super.init();
        // Must be set before createContentView, which uses it as the comment list height and
        // halves it for the card stack.
        mScreenWidth = QMUIDisplayHelper.getScreenWidth(mActivity);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new MainPlantPresenter();
        // Attaching this fragment is what routes the presenter's results into onLoad,
        // onStartBanner and the other view callbacks.
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setRadiusAndShadow(mCameraContainer, 25,0, 5, 0.75f);
        mCoordinatorLayout.setDraggableScrollBarEnabled(true);
        // Must come first, because the init methods below set up mSwipeView, mGardenRecyclerView,
        // mCommentRecyclerView and mIdfiedRecyclerView, which are only created here.
        createContentView();
        initSwipeView();
        initGardenRecyclerView();
        initCommentRecyclerView();
        initIdfiedRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator stays up until onLoad or onLoadFailed dismisses it.
        showLoading();
        mPresenter.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are requested again on every resume; requestAd destroys any earlier helper first, so
        // the onResume call below reaches the new one.
        if(ConfigManager.me().isShowAd()) {
            requestAd();
        }
        // Banner ticks only arrive while the screen is resumed, and onPause stops them.
        mPresenter.startBanner();
        if(mAdHelper != null)
            mAdHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stopBanner();
        if(mAdHelper != null)
            mAdHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAdHelper != null)
            mAdHelper.onDestroy();
    }

    @OnClick(R.id.identify_plant_container)
    void goIdentify() {
        // The 1 is passed straight to CaptureActivity.nav; its meaning is not shown here.
        CaptureActivity.nav(mActivity, 1);
    }

    private void initSwipeView() {
        mIdentifyingAdapter = SmartAdapter.items(mIdentifyingItems)
                .map(ILWithResult.class, HomeIdentifyingLogItemView.class)
                .adapter();
        mSwipeView.setAdapter(mIdentifyingAdapter);
        mSwipeView.setFlingListener(new SwipeFlingListener());
        mSwipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View v, Object dataObject) {
                ILWithResult result = (ILWithResult) dataObject;
                // Entries with id 0 do not open a post, so clicking them does nothing.
                if(result.getId() != 0)
                    PostIdentifyActivity.nav(mActivity, result.getPostId());
            }
        });
    }

    private void initGardenRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mGardenRecyclerView.setLayoutManager(layoutManager);
        // The same spacing decoration is used on all three lists.
        mGardenRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));
        mPlantAdapter = SmartAdapter.items(mPlantItems)
                .map(UPlant.class, HomeUPlantItemView.class)
                .into(mGardenRecyclerView);
    }

    private void initCommentRecyclerView() {
        mCommentLayoutManager = new LinearLayoutManager(mActivity);
        mCommentRecyclerView.setLayoutManager(mCommentLayoutManager);
        mCommentRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));
        // Snapping stops the comment list on one whole item, and since each item area is a screen
        // width tall the auto-scroll reads as paging.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mCommentRecyclerView);

        mCommentAdapter = SmartAdapter.items(mCommentItems)
                .map(Comment4Post.class, Comment4PostItemView.class)
                .into(mCommentRecyclerView);
    }

    private void initIdfiedRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        mIdfiedRecyclerView.setLayoutManager(layoutManager);
        mIdfiedRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));
        mIdfiedAdapter = SmartAdapter.items(mIdfiedItems)
                .map(ILWithResult.class, HomeILogItemViewV3.class)
                .listener(this)
                .into(mIdfiedRecyclerView);
    }

    /**
     * The builder is acquired once, applied to all four section titles and released at the end, so
     * each title must be given its skin value before the release.
     */
    private void createContentView() {
        mTopDelegateLayout = new QMUIContinuousNestedTopDelegateLayout(getContext());

        mTopLinearLayout = new QMUIContinuousNestedTopLinearLayout(mActivity);
        mTopLinearLayout.setOrientation(LinearLayout.VERTICAL);
        CoordinatorLayout.LayoutParams layoutParamsLL = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // This behavior makes the column the top area that the nested scroll layout moves before
        // the grid below takes over scrolling.
        layoutParamsLL.setBehavior(new QMUIContinuousNestedTopAreaBehavior(getContext()));
        QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
        builder.textColor(R.attr.app_text_color_primary);

        mItfingTitleView = new TextView(mActivity);
        mItfingTitleView.setText("遇鉴");
        mItfingTitleView.setTextSize(16);
        mItfingTitleView.setPadding(QMUIDisplayHelper.dpToPx(5), 0, 0, 0);
        QMUISkinHelper.setSkinValue(mItfingTitleView, builder);

        mSwipeView = new SwipeFlingAdapterView(mActivity);
        mSwipeView.setMaxVisible(4);
        mSwipeView.setYOffsetStep(QMUIDisplayHelper.dpToPx(12));
        mSwipeView.setRotationDegree(16);
        // With at least four cards kept, the stack can show its full depth of four visible cards,
        // each offset 12dp lower than the one above.
        mSwipeView.setMinStackInAdapter(4);

        mAdContainer = new QMUIFrameLayout(mActivity);
        LinearLayout.LayoutParams layoutParamsAd = new LinearLayout.LayoutParams(-1, -2);
        layoutParamsAd.setMargins(0, QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10));

        // Visibility is fixed here when the view is built; requestAd only fills the container and
        // never changes it.
        mAdContainer.setVisibility(ConfigManager.me().isShowAd() ? View.VISIBLE : View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mAdContainer);

        mGardenTitleView = new TextView(mActivity);
        mGardenTitleView.setText("花草大观园");
        mGardenTitleView.setTextSize(16);
        mGardenTitleView.setPadding(QMUIDisplayHelper.dpToPx(5), 0, 0, 0);
        QMUISkinHelper.setSkinValue(mGardenTitleView, builder);
        mGardenTitleView.setOnClickListener(v -> ActivityUtils.startActivity(PlantListActivity.class));

        mGardenRecyclerView = new RecyclerView(mActivity);
        LinearLayout.LayoutParams layoutParamsGR = new LinearLayout.LayoutParams(-1, -2);
        layoutParamsGR.setMargins(0, QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10));

        mCommentTitleView = new TextView(mActivity);
        mCommentTitleView.setText("TA 说");
        mCommentTitleView.setTextSize(16);
        mCommentTitleView.setPadding(QMUIDisplayHelper.dpToPx(5), 0, 0, QMUIDisplayHelper.dpToPx(10));
        QMUISkinHelper.setSkinValue(mCommentTitleView, builder);

        mCommentRecyclerView = new RecyclerView(mActivity);
        LinearLayout.LayoutParams layoutParamsLLCR = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth);
        layoutParamsLLCR.setMargins(0, QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10));

        mItfiedTitleView = new TextView(mActivity);
        mItfiedTitleView.setText("TA 拍");
        mItfiedTitleView.setTextSize(16);
        mItfiedTitleView.setPadding(QMUIDisplayHelper.dpToPx(5), 0, 0, QMUIDisplayHelper.dpToPx(10));
        QMUISkinHelper.setSkinValue(mItfiedTitleView, builder);

        mTopLinearLayout.addView(mItfingTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The card stack is half a screen width tall; on a 1080px wide screen that is 540px.
        mTopLinearLayout.addView(mSwipeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth / 2));
        mTopLinearLayout.addView(mAdContainer, layoutParamsAd);
        mTopLinearLayout.addView(mGardenTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTopLinearLayout.addView(mGardenRecyclerView, layoutParamsGR);
        mTopLinearLayout.addView(mCommentTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTopLinearLayout.addView(mCommentRecyclerView, layoutParamsLLCR);
        mTopLinearLayout.addView(mItfiedTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The grid is not part of the header column; as the delegate view it scrolls on after the
        // header ends.
        mTopDelegateLayout.setHeaderView(mTopLinearLayout);

        mIdfiedRecyclerView = new QMUIContinuousNestedTopRecyclerView(mActivity);
        FrameLayout.LayoutParams layoutParamsCR = new FrameLayout.LayoutParams(-1, -2);
        layoutParamsCR.setMargins(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(15), 0);
        mIdfiedRecyclerView.setLayoutParams(layoutParamsCR);
        mTopDelegateLayout.setDelegateView(mIdfiedRecyclerView);

        mCoordinatorLayout.setTopAreaView(mTopDelegateLayout, layoutParamsLL);
        builder.release();
    }

    private void requestAd() {
        // The old helper is released before a new one replaces it, so repeated resumes do not pile
        // up live ad loads.
        if(mAdHelper != null)
            mAdHelper.onDestroy();
        mAdHelper = new AdHelperHybridExpress(mActivity, "ad_hybrid_express", mAdContainer);
        // Both ad providers get the screen width in dp minus 30 as the ad width; for example, a
        // 360dp screen gives 330dp.
        CsjProvider.NativeExpress.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()) - 30, 0);
        GdtProvider.NativeExpress.INSTANCE.setAdSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()) - 30, -2);

        // Every callback is empty, so load failures leave the container as it is and are not
        // reported anywhere.
        mAdHelper.loadAndShow(new AdHelperHybridExpress.VerticalPreMovieListener() {
            @Override
            public void onAdClicked(String platformAdId) {
            }
            @Override
            public void onAdStartRequest(String platformAdId) {
            }

            @Override
            public void onAdLoaded(String platformAdId) {
            }

            @Override
            public void onAdFailedAll(String posId) {
            }

            @Override
            public void onAdFailed(String posId, String msg) {
            }

            @Override
            public void onAdExpose(String platformAdId) {
            }

            @Override
            public void onAdClose(String platformAdId) {
            }
        });
    }

    @Override
    public void onLoad(HomePlantPage result) {
        dismissLoading();
        List<ILWithResult> iLogList = result.getIdentifyingList();
        // Results are appended to what is already in the lists; nothing here clears them first.
        mIdentifyingItems.addAll(iLogList);
        mIdentifyingAdapter.setItems(mIdentifyingItems);

        mPlantItems.addAll(result.getPlantList());
        // An extra UPlant built from -1 is appended after the loaded plants, so it is always the
        // last item in the horizontal row.
        UPlant uPlantButton = new UPlant(-1);
        mPlantItems.add(uPlantButton);
        mPlantAdapter.setItems(mPlantItems);

        // The size is recorded before the items are added, so it counts only this page's comments;
        // zero comments turn off the comment auto-scroll.
        mCommentSize = result.getCommentList().size();
        mCommentItems.addAll(result.getCommentList());
        mCommentAdapter.setItems(mCommentItems);

        mIdfiedItems.addAll(result.getIdentifiedList());
        mIdfiedAdapter.setItems(mIdfiedItems);
    }

    @Override
    public void onLoadFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onLoadIdentifyingLogs(List<ILWithResult> result) {
        // A page with fewer than 10 logs counts as the last one and resets the counter, so the
        // next near-empty fetch asks for page 1 again and the cards cycle from the start.
        if(result.size() < 10) mPage = 0;
        mIdentifyingItems.addAll(result);
        mIdentifyingAdapter.setItems(mIdentifyingItems);
    }

    @Override
    public void onLoadIdentifyingLogsFailed(Throwable e) {
        // Undoes the increment made before the failed request, so the same page is asked for next
        // time.
        if (mPage > 0) mPage--;
    }

    /**
     * Each tick moves the comment list one position forward and wraps at the end; with 3 comments,
     * ticks 1, 2, 3 and 4 scroll to positions 1, 2, 0 and 1.
     */
    @Override
    public void onStartBanner(Long result) {
        if(mCommentSize > 0) {
            mCommentIndex++;
            mCommentLayoutManager.smoothScrollToPosition(mCommentRecyclerView, new RecyclerView.State(), mCommentIndex % mCommentSize);
        }
        if(mIdentifyingItems.size() > 0) {
            // The direction follows the parity of the remaining card count: 4 cards swipe right, 3
            // swipe left, so the direction alternates as the stack shrinks.
            if(mIdentifyingItems.size() % 2 == 0)
                mSwipeView.swipeRight(100);
            else
                mSwipeView.swipeLeft(100);
        }
    }

    @Override
    public void onStartBannerFailed(Throwable e) {
        // Only the comment counter is reset; the card stack is left as it is.
        mCommentIndex = 0;
    }

    @Override
    public void onViewEvent(int type, Object data, int position, View view) {
        // Only event type 39 from the grid item views is handled; it opens the post unless the
        // entry's id is 0, and every other type is ignored.
        switch (type) {
            case 39:
                ILWithResult result = (ILWithResult) data;
                if(result.getId() != 0)
                    PostIdentifyActivity.nav(mActivity, result.getPostId());
                break;
        }
    }

    /**
     * Keeps the card list in step with the swipe view: an exited card is removed from the shared
     * list, and a near-empty stack asks the presenter for the next page.
     */
    private class SwipeFlingListener implements SwipeFlingAdapterView.onFlingListener {

        @Override
        public void removeFirstObjectInAdapter() {
            // The size guard keeps remove(0) from throwing when the swipe view asks for a removal
            // on an empty list.
            if(mIdentifyingItems.size() > 0) {
                mIdentifyingItems.remove(0);
                mIdentifyingAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLeftCardExit(Object dataObject) { }

        @Override
        public void onRightCardExit(Object dataObject) { }

        @Override
        public void onAdapterAboutToEmpty(int itemsInAdapter) {
            // A new page is requested only while 1 or 2 cards remain; a list that is already empty
            // triggers no fetch, so the stack stays empty until data arrives some other way.
            if(mIdentifyingItems.size() < 3 && mIdentifyingItems.size() > 0) {
                mPage++;
                mPresenter.getIdentifyingLogs(mPage);
            }
        }

        @Override
        public void onScroll(float progress, float scrollXProgress) { }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main_plant_v2;
    }


}
