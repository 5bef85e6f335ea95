/*
 * Shows the results saved under one dish recognition history entry as a horizontally swiped pager,
 * one result per page, with an optional banner ad. init reads the history id and also picks the
 * random calorie icon indexes. initView builds the RecyclerView and adapter over mItems, and
 * initData asks the presenter to load the id. The presenter replies through onLoad or
 * onLoadFailed, so init and initView must run first. Item views hand their image view back through
 * onViewEvent to have it filled and made tappable. The banner is rebuilt on each resume and
 * destroyed with the activity.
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
import com.brirolin.pi.common.old.po.DishPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.idf.his.DishHistoryActivity;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.detail.DishHistoryDetailPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.item.history.detail.DishHistoryDetailItemView;
import com.brirolin.pi.v2.ui.view.history.detail.DishHistoryDetailView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DishHistoryDetailActivity extends BaseActivity implements DishHistoryDetailView, ViewEventListener {

    /**
     * Callers store the history id as a long extra under this key; if it is missing, init reads
     * the default of -1.
     */
    public static final String EXTRA_KEY_HISTORY_ID = "extra_key_history_id";

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;

    private DishHistoryDetailPresenter mPresenter;
    private NativeExpressADView mAdView;

    /**
     * The id is boxed, and -1 stands for "no id". initData passes it unchanged to the presenter.
     */
    private Long mHistoryId;

    private RecyclerMultiAdapter mAdapter;
    /**
     * The adapter and the top bar's image button share this one list instance. onLoad appends to
     * it, and the button reads its first element.
     */
    private List<DishPo> mItems = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;

    /**
     * Holds one random index per calorie icon array, in the order large, middle, small. Because
     * the field is static, every instance shares it, and each init overwrites the previous choice.
     */
    public static int[] calorieIndexArray;


    @Override
    protected void init() {
        super.init();
        // getLongExtra yields -1 both when the extra is missing and when -1 was passed explicitly;
        // either way the screen shows an error and finishes.
        mHistoryId = getIntent().getLongExtra(EXTRA_KEY_HISTORY_ID, -1);
        if (mHistoryId == -1) {
            showTip("error");
            finish();
        }
        Random random = new Random();
        // Each index lies in 0 to length − 1 of its array; for example, a five-icon array gives 0
        // to 4. Each icon array must be non-empty, because nextInt(0) throws
        // IllegalArgumentException.
        calorieIndexArray = new int[]{
                random.nextInt(Constant.LARGE_CALORIE_ICON_ARRAY.length),
                random.nextInt(Constant.MIDDLE_CALORIE_ICON_ARRAY.length),
                random.nextInt(Constant.SMALL_CALORIE_ICON_ARRAY.length)
        };
    }

    @Override
    protected BasePresenter initPresenter() {
        // Attaching the view links the presenter's load results to onLoad and onLoadFailed. The
        // presenter is returned so the base class holds the same instance.
        mPresenter = new DishHistoryDetailPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");
        // The button opens the first loaded result's full image. Taps before loading finishes, or
        // after an empty result, are ignored by the size check.
        mTopbar.addRightTextButton("原图", R.id.dish_history_detaile_right_origin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItems.size() > 0){
                    ImageZoomActivity.nav(DishHistoryDetailActivity.this, mItems.get(0).getHistory().getImage());
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_history_detail_dish;
    }

    @Override
    protected void initView() {
        super.initView();
        // The ad area stays hidden until onResume finds ads enabled and shows a banner.
        mAdContainer.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both onLoad and onLoadFailed dismiss this loading tip, so it is closed whichever way the
        // load ends.
        showLoading("加载中...");
        mPresenter.load(mHistoryId);
    }


    @Override
    protected String getDefTitle(){
        return "美食识别详情";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The config is checked on every resume, so the banner is reloaded each time the screen
        // comes back. showBanner clears the old one first.
        if (ConfigManager.me().isShowAd()) {
            showBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are removed from the container before the shared banner helper is destroyed.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    private void initRecyclerView() {
        // A horizontal, non-reversed layout puts the first result on the leftmost page.
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Snapping to one item per fling turns the horizontal list into a pager.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);

        // Each DishPo in mItems is shown by a DishHistoryDetailItemView. Events from those views
        // come back through onViewEvent because this activity is the listener.
        mAdapter = SmartAdapter.items(mItems)
                .map(DishPo.class, DishHistoryDetailItemView.class)
                .listener(this)
                .into(mRecyclerView);

        mRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
    }

    private void showBanner() {
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);
        // The slide interval is 30 × 1000 ms, which is 30 seconds.
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);
        // The banner width is the screen width, and its height is one eighth of that width, both
        // in dp. For example, 1080 px wide gives 1080 by 135 px, or 360 by 45 dp at density 3.
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()), QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth() / 8));
        // The listener's callbacks are all empty, so the activity does not react to the banner
        // loading, failing, being clicked or being closed.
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
            case 14:
                // Events whose view is not an ImageView, or whose data is not a DishPo, are
                // skipped. Otherwise the result's image is loaded into that view, and a tap opens
                // it zoomed.
                if (view instanceof ImageView && data instanceof DishPo) {
                    DishPo po = (DishPo) data;
                    GlideManager.load(this, po.getHistory().getImage(), ((ImageView) view));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageZoomActivity.nav(DishHistoryDetailActivity.this, po.getHistory().getImage());
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onLoad(List<DishPo> dishPos) {
        dismissLoading();
        // A null or empty list is treated as "no results". The dish history list opens, a tip is
        // shown, and this screen finishes.
        if (dishPos != null && dishPos.size() > 0) {
            // New results are appended to the shared list, and setItems receives that same list so
            // the adapter shows them.
            mItems.addAll(dishPos);
            mAdapter.setItems(mItems);
        } else {
            ActivityUtils.startActivity(DishHistoryActivity.class);
            showTip("未找到识别结果数据");
            finish();
        }
    }

    @Override
    public void onLoadFailed(Throwable t) {
        // On any failure the loading tip is closed, an error tip is shown and the screen finishes,
        // without retrying.
        dismissLoading();
        showTip("加载失败");
        finish();
    }
}
