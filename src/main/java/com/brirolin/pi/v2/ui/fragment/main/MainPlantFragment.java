/*
 * Builds the plant home screen as one scrolling column: a swipeable card stack of pending
 * identifications, an optional ad slot, a horizontal plant strip, an auto-scrolling comment list
 * and a two-column grid of identified posts. initView creates every view and adapter. The
 * presenter then fills the backing lists through onHomePageLoaded and onIdentifyingLoaded. Each
 * adapter wraps one of the four list fields, so a list is changed in place and then handed back
 * with setItems or notifyDataSetChanged. A presenter tick, started in onResume and stopped in
 * onPause, drives onTick, which advances the comment list and swipes the top card.
 */
package com.brirolin.pi.v2.ui.fragment.main;

import android.view.MotionEvent;
import android.view.View;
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.g0;
import com.zalbetia.togetherad.core.listener.NativeExpress2Listener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.zalbetia.togetherad.gdt.provider.GdtProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.d_2;
import com.qmuiteam.qmui.nestedScroll.e_2;
import com.qmuiteam.qmui.nestedScroll.f_2;
import com.qmuiteam.qmui.util.i;
import com.brirolin.pi.R;
import com.brirolin.pi.core.account.AccountManager;
import com.brirolin.pi.core.ad.loader.AdLoader;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.PlantHomePresenter;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.core.view.home.PlantHomeView;
import com.brirolin.pi.v2.bean.dto.Comment4Post;
import com.brirolin.pi.v2.bean.dto.HomePlantPage;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.ui.activity.CaptureActivity;
import com.brirolin.pi.v2.ui.activity.plant.PlantListActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.custom.swipe_card_view.SwipeFlingAdapterView;
import com.brirolin.pi.v2.ui.fragment.BaseFragment;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;
import com.brirolin.pi.v2.ui.item.Comment4PostItemView;
import com.brirolin.pi.v2.ui.item.HomeILogItemViewV3;
import com.brirolin.pi.v2.ui.item.HomeIdentifyingLogItemView;
import com.brirolin.pi.v2.ui.item.plant.HomeUPlantItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class MainPlantFragment extends BaseFragment implements PlantHomeView, ViewEventListener {

    private SwipeFlingAdapterView cardStack;
    private TextView identifyTitle, plantTitle, commentTitle, identifiedTitle;
    private RecyclerView plantRecycler, commentRecycler;
    private f_2 identifiedGrid;
    private e_2 headerContent;
    private d_2 scrollContainer;
    private MultiAdapter identifyingAdapter;
    private RecyclerMultiAdapter plantAdapter;
    private RecyclerMultiAdapter commentAdapter;
    private RecyclerMultiAdapter identifiedAdapter;
    private PlantHomePresenter presenter;

    /**
     * The card adapter, the fling listener and onTick all share this list; removing its first
     * element is how a swiped card leaves the stack.
     */
    private List<ILWithResult> identifyingList = new ArrayList<>();
    private List<ILWithResult> identifiedList = new ArrayList<>();
    private List<Comment4Post> commentList = new ArrayList<>();
    private List<UPlant> plantList = new ArrayList<>();

    /**
     * Page of pending identifications to request next; onStackEmpty increments it before each
     * request and onIdentifyingLoaded resets it after a short page.
     */
    private int pageIndex = 0;
    /**
     * Set in onPreInit and read in initHeader, so onPreInit must run first; the card stack gets
     * half of it as its height and the comment list all of it.
     */
    private int recyclerHeight;
    private LinearLayoutManager commentLayoutManager;
    /**
     * Taken only from the home page load; onTick wraps the scroll index with it, so the rotation
     * covers exactly those comments.
     */
    private int commentCount;
    /**
     * Grows by one on every tick; only its remainder by commentCount is used as a list position.
     */
    private int scrollPosition = 0;

    //广告
    private QMUIFrameLayout adContainer;
    private AdLoader adController;
    /**
     * First model from the latest successful ad load, rendered into adContainer by showAd.
     */
    private Object adData;

    @BindView(R.id.identify_plant_container)
    QMUIRelativeLayout mCameraContainer;

    @BindView(R.id.coordinator)
    QMUIContinuousNestedScrollLayout mCoordinatorLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_plant_v2;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        recyclerHeight = com.qmuiteam.qmui.util.d_2.j(activity);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // presenter must already be set by createPresenter, or this call fails with a null
        // reference.
        showLoading();
        presenter.loadHomePage();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept with its concrete type so loadHomePage, loadIdentifyingList, startTick and stopTick
        // can be called on it.
        presenter = new PlantHomePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onHomePageLoaded(HomePlantPage homePage) {
        dismissTipDialog();
        List<ILWithResult> first = homePage.getIdentifyingList();

        // Results are appended to whatever the lists already hold rather than replacing them.
        identifyingList.addAll(first);
        identifyingAdapter.setItems(identifyingList);

        plantList.addAll(homePage.getPlantList());
        // A UPlant built with -1 is added after the real plants as the strip's final item; for
        // example 5 plants give 6 items.
        UPlant pp = new UPlant(-1);
        plantList.add(pp);
        plantAdapter.setItems(plantList);

        // Counted from the page data, not from commentList, so it matches the comments loaded here
        // for onTick's modulo.
        commentCount = homePage.getCommentList().size();

        commentList.addAll(homePage.getCommentList());
        commentAdapter.setItems(commentList);

        identifiedList.addAll(homePage.getIdentifiedList());
        identifiedAdapter.setItems(identifiedList);
    }

    @Override
    public void onHomePageFailed(Throwable t) {
        dismissTipDialog();

    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.applyRadiusAndShadow(mCameraContainer, 25, 0, 5, .75f);
        mCoordinatorLayout.setDraggableScrollBarEnabled(true);
        // initHeader must run first because it creates cardStack, plantRecycler, commentRecycler
        // and identifiedGrid, which the later init methods configure; reordering would hit null
        // fields.
        initHeader();
        initIdentifyingCards();
        initPlantList();
        initCommentList();
        initIdentifiedList();
    }

    private void initHeader() {
        scrollContainer = new d_2(getContext());
        headerContent = new e_2(activity);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        // These params carry the top-area behavior and are used when scrollContainer is finally
        // added to mCoordinatorLayout.
        CoordinatorLayout.LayoutParams firstLp = new CoordinatorLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        firstLp.setBehavior(new QMUIContinuousNestedTopAreaBehavior(getContext()));

        //遇鉴
        identifyTitle = new TextView(activity);
        identifyTitle.setText("遇鉴");
        identifyTitle.setTextSize(16);
        identifyTitle.setPadding(com.qmuiteam.qmui.util.d_2.c(5), 0, 0, 0);
        identifyTitle.setTextColor(i.b(activity, R.attr.colorPrimaryText));
        //待鉴定列表
        cardStack = new SwipeFlingAdapterView(activity);
        cardStack.setMaxVisible(4);
        cardStack.setYOffsetStep(com.qmuiteam.qmui.util.d_2.c(12));
        cardStack.setRotationDegree(16f);
        cardStack.setMinStackInAdapter(4);
        //广告区
        adContainer = new QMUIFrameLayout(activity);
        LinearLayout.LayoutParams adLp = new LinearLayout.LayoutParams(-1, -2);
        adLp.setMargins(0, com.qmuiteam.qmui.util.d_2.c(10), 0, com.qmuiteam.qmui.util.d_2.c(10));
        // With ads disabled the container is GONE, so it takes no space in the column, and
        // onResume also skips loadAd.
        adContainer.setVisibility(AccountManager.getInstance().isAdEnabled() ? View.VISIBLE : View.GONE);
        BaseItemViewHelper.setBackground(adContainer);
        ViewUtils.applyCardStyle(adContainer);

        //花草大观园
        plantTitle = new TextView(activity);
        plantTitle.setText("花草大观园");
        plantTitle.setTextSize(16);
        plantTitle.setPadding(com.qmuiteam.qmui.util.d_2.c(5), 0, 0, 0);
        plantTitle.setTextColor(i.b(activity, R.attr.colorPrimaryText));
        plantTitle.setOnClickListener(view -> com.blankj.utilcode.util.a_2.l(PlantListActivity.class));
        //花草列表
        plantRecycler = new RecyclerView(activity);
        LinearLayout.LayoutParams plantRecyclerLp = new LinearLayout.LayoutParams(-1, -2);
        plantRecyclerLp.setMargins(0, com.qmuiteam.qmui.util.d_2.c(10), 0, com.qmuiteam.qmui.util.d_2.c(10));
        //ta说
        commentTitle = new TextView(activity);
        commentTitle.setText("TA 说");
        commentTitle.setTextSize(16);
        commentTitle.setPadding(com.qmuiteam.qmui.util.d_2.c(5), 0, 0, com.qmuiteam.qmui.util.d_2.c(10));
        commentTitle.setTextColor(i.b(activity, R.attr.colorPrimaryText));
        //评论列表
        commentRecycler = new RecyclerView(activity);
        // The comment list gets a fixed height of recyclerHeight instead of wrap content, so it
        // pages inside its own box while the column scrolls around it.
        LinearLayout.LayoutParams commentRecyclerLp = new LinearLayout.LayoutParams(-1, recyclerHeight);
        commentRecyclerLp.setMargins(0, com.qmuiteam.qmui.util.d_2.c(10), 0, com.qmuiteam.qmui.util.d_2.c(10));
        //ta拍
        identifiedTitle = new TextView(activity);
        identifiedTitle.setText("TA 拍");
        identifiedTitle.setTextSize(16);
        identifiedTitle.setPadding(com.qmuiteam.qmui.util.d_2.c(5), 0, 0, com.qmuiteam.qmui.util.d_2.c(10));
        identifiedTitle.setTextColor(i.b(activity, R.attr.colorPrimaryText));
        //编辑头部
        headerContent.addView(identifyTitle, new LinearLayout.LayoutParams(-2, -2));
        headerContent.addView(cardStack, new LinearLayout.LayoutParams(-1, recyclerHeight / 2));
        headerContent.addView(adContainer, adLp);
        headerContent.addView(plantTitle, new LinearLayout.LayoutParams(-2, -2));
        headerContent.addView(plantRecycler, plantRecyclerLp);
        headerContent.addView(commentTitle, new LinearLayout.LayoutParams(-2, -2));
        headerContent.addView(commentRecycler, commentRecyclerLp);
        headerContent.addView(identifiedTitle, new LinearLayout.LayoutParams(-2, -2));
        scrollContainer.setHeaderView(headerContent);
        identifiedGrid = new f_2(activity);
        FrameLayout.LayoutParams secondLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        secondLp.setMargins(com.qmuiteam.qmui.util.d_2.c(15), com.qmuiteam.qmui.util.d_2.c(10), com.qmuiteam.qmui.util.d_2.c(15), 0);
        identifiedGrid.setLayoutParams(secondLp);
        scrollContainer.setDelegateView(identifiedGrid);
        mCoordinatorLayout.d0(scrollContainer, firstLp);
    }

    private void initCommentList() {
        commentLayoutManager = new LinearLayoutManager(activity);
        commentRecycler.setLayoutManager(commentLayoutManager);
        commentRecycler.addItemDecoration(new SpaceItemDecoration2(2, 1));
        // Snapping makes each fling or smooth scroll in onTick settle on a single comment.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(commentRecycler);
        commentAdapter = SmartAdapter.items(commentList).map(Comment4Post.class, Comment4PostItemView.class).into(commentRecycler);
    }

    private void initPlantList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        plantRecycler.setLayoutManager(layoutManager);
        plantRecycler.addItemDecoration(new SpaceItemDecoration2(2, 1));
        plantAdapter = SmartAdapter.items(plantList).map(UPlant.class, HomeUPlantItemView.class).into(plantRecycler);
    }

    private void initIdentifiedList() {
        // Two columns, so the identified posts fill in pairs per row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        identifiedGrid.setLayoutManager(layoutManager);
        identifiedGrid.addItemDecoration(new SpaceItemDecoration2(2, 1));
        // Only this adapter registers the fragment as listener, so onViewEvent receives events
        // from grid items alone.
        identifiedAdapter = SmartAdapter.items(identifiedList).map(ILWithResult.class, HomeILogItemViewV3.class).listener(this).into(identifiedGrid);
    }

    private void initIdentifyingCards() {
        // Built with adapter() rather than into(), since the card stack is not a RecyclerView and
        // receives the adapter through setAdapter.
        identifyingAdapter = SmartAdapter.items(identifyingList).map(ILWithResult.class, HomeIdentifyingLogItemView.class).adapter();
        cardStack.setAdapter(identifyingAdapter);
        cardStack.setFlingListener(new CardFlingListener());
        cardStack.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(MotionEvent event, View v, Object dataObject) {
                ILWithResult il = (ILWithResult) dataObject;
                // Entries whose id is 0 open nothing; any other entry opens its post by post id.
                if (il.getId() != 0) {
                    PostIdentifyActivity.start(activity, il.getPostId());
                }
            }
        });
    }

    @OnClick(R.id.identify_plant_container)
    void goIdentify() {
        CaptureActivity.start2(activity, 1);
    }

    private class CardFlingListener implements SwipeFlingAdapterView.FlingListener {
        @Override
        public void onCardExited() {
            // The size check keeps remove(0) from throwing on an empty list; dropping the front
            // entry removes the card that just left, and the notify call redraws the stack from
            // the new front.
            if (identifyingList.size() > 0) {
                identifyingList.remove(0);
                identifyingAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCardLeft(Object dataObject) {
        }

        @Override
        public void onCardRight(Object dataObject) {
        }

        @Override
        public void onCardScroll(float x, float y) {
        }

        @Override
        public void onStackEmpty(int size) {
            // Refills only while 1 or 2 cards remain; an empty list or 3 or more cards sends no
            // request. For example size 2 with pageIndex 0 requests page 1.
            if (identifyingList.size() < 3 && identifyingList.size() > 0) {
                pageIndex++;
                presenter.loadIdentifyingList(pageIndex);
            }
        }
    }

    @Override
    public void onIdentifyingLoaded(List<ILWithResult> identifyingList) {
        // A page under 10 items resets pageIndex to 0, so the next refill in onStackEmpty
        // increments it to 1 and requests page 1 again.
        if (identifyingList.size() < 10) {
            pageIndex = 0;
        }
        // New cards go behind the ones still in the stack, so the visible top card is not
        // replaced.
        this.identifyingList.addAll(identifyingList);
        identifyingAdapter.setItems(this.identifyingList);
    }

    @Override
    public void onLoadFailed(Throwable t) {
        dismissTipDialog();
    }

    @Override
    public void onRefreshFailed(Throwable t) {
        // Sets the rotation counter back to 0, so the next tick scrolls to position 1 %
        // commentCount.
        scrollPosition = 0;
    }

    @Override
    public void onTick(Long tick) {
        // Skipped when there are no comments, which also avoids a modulo by zero. Example: with
        // commentCount 3 and scrollPosition 0, ticks scroll to 1, 2, 0, 1 and so on.
        if (commentCount > 0) {
            scrollPosition++;
            commentLayoutManager.smoothScrollToPosition(commentRecycler, new RecyclerView.State(), scrollPosition % commentCount);
        }
        if (identifyingList.size() > 0) {
            // The swipe direction follows the parity of the remaining card count: 4 cards swipe
            // right, 3 cards swipe left.
            if (identifyingList.size() % 2 == 0) {
                cardStack.swipeRight(100);
            } else {
                cardStack.swipeLeft(100);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adController exists only if loadAd ran, so this is null when ads were never enabled.
        if (adController != null) {
            adController.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tick is stopped while the fragment is not visible, so no scrolling or swiping
        // happens in the background.
        presenter.stopTick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with ads enabled builds a new AdLoader and replaces the stored reference;
        // onDestroy destroys only the latest one.
        if (AccountManager.getInstance().isAdEnabled()) {
            loadAd();
        }
        presenter.startTick();
    }

    @Override
    public void onViewEvent(int action, Object value, int index, View view) {
        switch (action) {
            // Only action 39 is handled, using the same id-0 rule as a card click; other actions
            // are ignored.
            case 39:
                ILWithResult il = (ILWithResult) value;
                if (il.getId() != 0) {
                    PostIdentifyActivity.start(activity, il.getPostId());
                }
                break;
        }
    }

    private void loadAd() {
        adController = new AdLoader(activity, "ad_hybrid_express", 1);
        // Both ad providers receive the same width, 30 less than the value computed here, before
        // the request starts.
        CsjProvider.NativeExpress.INSTANCE.setExpressViewAcceptedSize((float) com.qmuiteam.qmui.util.d_2.o(g0.c()) - 30, 0);
        GdtProvider.NativeExpress.INSTANCE.setAdSize(com.qmuiteam.qmui.util.d_2.o(g0.c()) - 30, -2);
        adController.load(new NativeExpress2Listener() {
            @Override
            public void onAdFailed(String requestId, String errorMsg) {
                LogUtils.H("TogetherAd", "onAdFailed:" + requestId + " " + errorMsg);
            }

            @Override
            public void onAdFailedAll(String requestId) {
                LogUtils.H("TogetherAd", "onAdFailedAll:" + requestId);
            }

            @Override
            public void onAdLoaded(String requestId, List<?> models) {
                LogUtils.H("TogetherAd", "onAdLoaded:" + models.size());
                // Only the first model is kept and shown; an empty list would make get(0) throw.
                adData = models.get(0);
                showAd(requestId);
            }

            @Override
            public void onAdStartRequest(String requestId) {
                LogUtils.H("TogetherAd", "onAdStartRequest:" + requestId);
            }
        });
    }

    private void showAd(String requestId) {
        // Renders into adContainer, which stays GONE when ads were disabled at header creation.
        AdLoader.Renderer.show(requestId, activity, adData, adContainer);
    }
}
