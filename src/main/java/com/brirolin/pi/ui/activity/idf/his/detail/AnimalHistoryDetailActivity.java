/*
 * Shows the results saved under one animal recognition history entry as a horizontally swiped
 * pager, one result per page, with an optional banner ad below. The history id is read in init,
 * then initView builds the RecyclerView and adapter over mItems. initData shows a loading tip and
 * asks the presenter to load that id, and the presenter answers through onLoad or onLoadFailed. So
 * init and initView must run before initData. Item views report their image view back through
 * onViewEvent, which fills in the image and makes it tappable. The banner is rebuilt on each
 * resume and destroyed with the activity.
 */
package com.brirolin.pi.ui.activity.idf.his.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.idf.his.AnimalHistoryActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.detail.AnimalHistoryDetailPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.item.history.detail.AnimalHistoryDetailItemView;
import com.brirolin.pi.v2.ui.view.history.detail.AnimalHistoryDetailView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class AnimalHistoryDetailActivity extends BaseActivity implements AnimalHistoryDetailView, ViewEventListener {

    /**
     * Callers put the history id as a long extra under this key; when it is absent, init sees the
     * default of -1.
     */
    public static final String EXTRA_KEY_HISTORY_ID = "extra_key_history_id";

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;

    private AnimalHistoryDetailPresenter mPresenter;
    private NativeExpressADView mAdView;

    /**
     * The id is boxed, and -1 is the "no id" value. It is only read again when initData hands it
     * to the presenter.
     */
    private Long mHistoryId;

    private RecyclerMultiAdapter mAdapter;
    /**
     * This one list instance is handed to the adapter and also read by the top bar's image button.
     * onLoad appends to it, so its first element is the entry whose image the button opens.
     */
    private List<AnimalPo> mItems = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;


    @Override
    protected void init() {
        super.init();
        // getLongExtra returns -1 both when the extra is missing and when a caller passed -1
        // explicitly; both cases end in an error tip and finish().
        mHistoryId = getIntent().getLongExtra(EXTRA_KEY_HISTORY_ID, -1);
        if (mHistoryId == -1) {
            showTip("error");
            finish();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // attachView links the presenter to this activity so its load results reach onLoad and
        // onLoadFailed. The same presenter is returned so the base class can keep it.
        mPresenter = new AnimalHistoryDetailPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");
        // The right-hand button opens the full image of the first loaded result. The size check
        // makes taps before data arrives, or after an empty load, do nothing.
        mTopbar.addRightTextButton("原图", R.id.animal_history_detaile_right_origin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItems.size() > 0){
                    ImageZoomActivity.nav(AnimalHistoryDetailActivity.this, mItems.get(0).getHistory().getImage());
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_history_detail_animal;
    }

    @Override
    protected void initView() {
        super.initView();
        // The ad area starts hidden and only becomes visible when onResume decides to show a
        // banner.
        mAdContainer.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading tip is dismissed in both onLoad and onLoadFailed, so each load ends with it
        // closed.
        showLoading("加载中...");
        mPresenter.load(mHistoryId);
    }


    @Override
    protected String getDefTitle(){
        return "动物识别详情";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, so the banner is requested again each time the screen
        // returns to the foreground. showBanner empties the container first, so banners do not
        // stack.
        if (ConfigManager.me().isShowAd()) {
            showBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The container's views are removed before the shared banner helper is destroyed, so no ad
        // view stays attached to this layout.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    private void initRecyclerView() {
        // This is a horizontal, non-reversed list, so the first loaded result is the leftmost
        // page.
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The snap helper settles scrolling on a single item after each fling, which makes the
        // list behave as a pager.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);

        // The adapter builds an AnimalHistoryDetailItemView for each AnimalPo in mItems.
        // listener(this) routes those item views' events to onViewEvent.
        mAdapter = SmartAdapter.items(mItems)
                .map(AnimalPo.class, AnimalHistoryDetailItemView.class)
                .listener(this)
                .into(mRecyclerView);

        mRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
    }

    private void showBanner() {
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);
        // Sets the banner's slide interval to 30 × 1000 ms, which is 30 seconds.
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);
        // The accepted ad size is the full screen width with a height of one eighth of that width,
        // both converted from px to dp. For example, a 1080 px wide screen gives 1080 by 135 px,
        // which is 360 by 45 dp at density 3.
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()), QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth() / 8));
        // The banner is requested under the "ad_banner" tag into mAdContainer. Every listener
        // callback is empty, so this activity does nothing in response to loading, failure, clicks
        // or closing.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdFailedAll(String tag) {
            }

            @Override
            public void onAdFailed(String tag, String errMsg) {
            }

            @Override
            public void onAdLoaded(String tag) {
            }

            @Override
            public void onAdExpose(String tag) {
            }

            @Override
            public void onAdClicked(String tag) {
            }

            @Override
            public void onAdClose(String tag) {
            }

            @Override
            public void onAdStartRequest(String tag) {

            }
        });
    }

    @Override
    public void onViewEvent(int eventId, Object data, int position, View view) {
        switch (eventId) {
            // event sent by the item view for its large image
            case 11:
                // Both type checks must pass before anything happens, so an event carrying another
                // view or data type is ignored. The image is loaded into the reported view, and
                // tapping it opens the zoom screen with the same image.
                if (view instanceof ImageView && data instanceof AnimalPo) {
                    AnimalPo po = (AnimalPo) data;
                    GlideManager.load(this, po.getHistory().getImage(), ((ImageView) view));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageZoomActivity.nav(AnimalHistoryDetailActivity.this, po.getHistory().getImage());
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onLoad(List<AnimalPo> animalPos) {
        dismissLoading();
        // A null or empty result counts as "no data". The animal history list is opened, a tip is
        // shown, and this detail screen closes.
        if (animalPos != null && animalPos.size() > 0) {
            // The results are appended to the shared list, and then setItems is given that same
            // list so the adapter redraws from it.
            mItems.addAll(animalPos);
            mAdapter.setItems(mItems);
        } else {
            ActivityUtils.startActivity(AnimalHistoryActivity.class);
            showTip("未找到识别结果数据");
            finish();
        }
    }

    @Override
    public void onLoadFailed(Throwable t) {
        // Any load failure closes the screen after a short tip; there is no retry.
        dismissLoading();
        showTip("加载失败");
        finish();
    }
}
