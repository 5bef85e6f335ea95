/*
 * Shows the detail screen for one plant. The plant id comes from the launching intent, and the
 * presenter loads the detail for it. onLoad then fills the header title and image, a base-info
 * list, a supplies list, a horizontally paged list of maintenance briefs and a two-column grid of
 * recommended plants. onLoad only calls setItems on the two adapters, so initView must already
 * have created them. mDetail stays null until a load succeeds. A banner ad is requested into its
 * own container on each resume when the config enables ads, and it is torn down in onDestroy.
 */
package com.brirolin.pi.v2.ui.activity.plant;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.v2.bean.dto.plant.MaintenBrief;
import com.brirolin.pi.v2.bean.dto.plant.PlantDetail;
import com.brirolin.pi.v2.bean.dto.plant.Supplies;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.plant.PlantDetailPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.plant.MaintenBriefItemView;
import com.brirolin.pi.v2.ui.item.plant.UPlantItemView;
import com.brirolin.pi.v2.ui.view.plant.PlantDetailView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

/**
 * @Description 植物详情界面
 */
public class PlantDetailActivity extends BaseActivity implements PlantDetailView {
    /**
     * Intent extra that holds the int id of the plant to show. init reads it, with 0 as the
     * default when the extra is absent.
     */
    public final static String EXTRA_KEY_PLANT_ID = "extra_key_plant_id";
    /**
     * Created and attached in initPresenter. initData asks it to load, and it reports back through
     * onLoad, onLoadFailed or onError.
     */
    private PlantDetailPresenter mPresenter;
    @BindView(R.id.collaps_layout)
    QMUICollapsingTopBarLayout mCollapsingLayout;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecRecyclerView;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.base_info_container)
    QMUILinearLayout mBaseInfoContainer;
    @BindView(R.id.base_info_list_view)
    QMUIGroupListView mBaseInfoListView;
    @BindView(R.id.mainten_info_container)
    QMUILinearLayout mMaintenInfoContainer;
    @BindView(R.id.supplies_info_container)
    QMUILinearLayout mSuppliesInfoContainer;
    @BindView(R.id.supplies_info_list_view)
    QMUIGroupListView mSuppliesInfoListView;
    @BindView(R.id.mainten_recycler_view)
    RecyclerView mMaintenRecyclerView;
    @BindView(R.id.rec_info_container)
    QMUILinearLayout mRecInfoContainer;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;
    private int mPlantId;
    /**
     * Last loaded detail, or null before onLoad has run. clickZoom checks it so that taps on the
     * header image do nothing until data exists.
     */
    private PlantDetail mDetail;
    /**
     * Adapter for the recommended-plant grid. initRecRecyclerView creates it and onLoad fills it.
     */
    private RecyclerMultiAdapter mRecAdapter;
    /**
     * Adapter for the maintenance-brief pager. initMaintenRecyclerView creates it, and onLoad
     * fills it only when briefs exist.
     */
    private RecyclerMultiAdapter mMaintenBriefAdapter;
    private PagerSnapHelper mSnapHelper;
    private NativeExpressADView mAdView;

    @Override
    protected void init() {
        super.init();
        // A missing extra yields 0, and that 0 is still passed on to the presenter by initData.
        mPlantId = getIntent().getIntExtra(EXTRA_KEY_PLANT_ID, 0);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new PlantDetailPresenter();
        // Attaching lets the presenter call back into this activity through the PlantDetailView
        // methods.
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        // The back button only finishes this activity and does no other cleanup.
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The title uses the theme's primary color while the bar is expanded and white once it
        // collapses.
        mCollapsingLayout.setExpandedTitleColor(QMUIResHelper.getAttrColor(this, R.attr.app_color_primary));
        mCollapsingLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        // Both adapters are built here, before any data arrives, because onLoad expects them to
        // exist.
        initRecRecyclerView();
        initMaintenRecyclerView();
        // Each card-like container gets the shared corner radius and shadow, including the ad
        // container.
        CommonUtils.setBodyRadiusAndShadow(mBaseInfoContainer);
        CommonUtils.setBodyRadiusAndShadow(mMaintenInfoContainer);
        CommonUtils.setBodyRadiusAndShadow(mSuppliesInfoContainer);
        CommonUtils.setBodyRadiusAndShadow(mRecInfoContainer);
        CommonUtils.setBodyRadiusAndShadow(mAdContainer);
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator stays until one of onLoad, onLoadFailed or onError dismisses it.
        showLoading("加载中...");
        mPresenter.load(mPlantId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The config is checked on every resume, so the banner is requested again each time the
        // activity returns to the foreground.
        if (ConfigManager.me().isShowAd()) {
            showBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The container is emptied before the helper destroys its banner, so no ad view stays
        // attached to the finished activity.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_uplant_detail;
    }

    @OnClick(R.id.image_view)
    void clickZoom() {
        if (mDetail != null) {
            // Opens the zoom screen with the same image URL that Glide loaded into the header.
            ImageZoomActivity.nav(this, mDetail.getPlant().getImage());
        }
    }

    private void initRecRecyclerView() {

        // Recommended plants are laid out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecRecyclerView.setLayoutManager(layoutManager);
        mRecRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));
        // Nested scrolling is off, so the grid does not run its own nested scroll inside the
        // surrounding collapsing layout.
        mRecRecyclerView.setNestedScrollingEnabled(false);
        // Each UPlant item is rendered by a UPlantItemView. The cast exposes setItems for later
        // use in onLoad.
        mRecAdapter = (RecyclerMultiAdapter) SmartAdapter.empty()
                .map(UPlant.class, UPlantItemView.class)
                .into(mRecRecyclerView);
    }

    private void initMaintenRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mMaintenRecyclerView.setLayoutManager(layoutManager);
        mMaintenRecyclerView.setNestedScrollingEnabled(false);
        // Each fling of the horizontal list settles on exactly one brief, so the list behaves as a
        // pager, and the decoration added next draws its indicator.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mMaintenRecyclerView);
        mMaintenRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
        mMaintenBriefAdapter = (RecyclerMultiAdapter) SmartAdapter.empty()
                .map(MaintenBrief.class, MaintenBriefItemView.class)
                .into(mMaintenRecyclerView);


    }

    /**
     * Builds one section with a row for each plant field that StringUtils.isTrimEmpty does not
     * treat as blank, meaning null, empty or whitespace only. Rows appear in a fixed order. Only
     * the category and genus rows carry a chevron and open another list. Every call adds a new
     * section to mBaseInfoListView.
     */
    private void renderBaseInfo(UPlant plant) {
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(this);
        if (!StringUtils.isTrimEmpty(plant.getAlias())) {
            QMUICommonListItemView item1 = mBaseInfoListView.createItemView("别名");
            item1.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item1.setDetailText(plant.getAlias());
            section.addItemView(item1, null);
        }
        if (!StringUtils.isTrimEmpty(plant.getSciName())) {
            QMUICommonListItemView item2 = mBaseInfoListView.createItemView("学名");
            item2.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item2.setDetailText(plant.getSciName());
            section.addItemView(item2, null);
        }
        //分类
        if (!StringUtils.isTrimEmpty(plant.getCateName())) {
            QMUICommonListItemView item3 = mBaseInfoListView.createItemView("分类");
            item3.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item3.setDetailText(plant.getCateName());
            item3.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
            // Passes the category id and name to PlantCateListActivity under string keys that the
            // target activity must read with the same names.
            section.addItemView(item3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlantDetailActivity.this, PlantCateListActivity.class);
                    intent.putExtra("extra_key_cate_id", plant.getCateId());
                    intent.putExtra("extra_key_cate_name", plant.getCateName());
                    ActivityUtils.startActivity(intent);
                }
            });
        }
        //植物属
        if (!StringUtils.isTrimEmpty(plant.getGenusName())) {
            QMUICommonListItemView item4 = mBaseInfoListView.createItemView("植物学分类");
            item4.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            // The genus name is shown with the suffix 属 appended, so a genus value X appears as
            // X属.
            item4.setDetailText(plant.getGenusName() + "属");
            item4.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
            section.addItemView(item4, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlantDetailActivity.this, PlantGenusListActivity.class);
                    // Same pattern as the category row: the genus id and name go to
                    // PlantGenusListActivity under matching string keys.
                    intent.putExtra("extra_key_genus_id", plant.getGenusId());
                    intent.putExtra("extra_key_genus_name", plant.getGenusName());
                    ActivityUtils.startActivity(intent);
                }
            });
        }

        //光照
        if (!StringUtils.isTrimEmpty(plant.getIllum())) {
            QMUICommonListItemView item5 = mBaseInfoListView.createItemView("光照条件");
            item5.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item5.setDetailText(plant.getIllum());
            section.addItemView(item5, null);
        }
        //舒适温度
        if (!StringUtils.isTrimEmpty(plant.getComfortTemp())) {
            QMUICommonListItemView item6 = mBaseInfoListView.createItemView("最佳温度");
            item6.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item6.setDetailText(plant.getComfortTemp());
            section.addItemView(item6, null);
        }
        //不舒适温度
        if (!StringUtils.isTrimEmpty(plant.getDisComfortTemp())) {
            QMUICommonListItemView item7 = mBaseInfoListView.createItemView("不适宜温度");
            item7.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item7.setDetailText(plant.getDisComfortTemp());
            section.addItemView(item7, null);
        }
        //花期
        if (!StringUtils.isTrimEmpty(plant.getFloresscence())) {
            QMUICommonListItemView item8 = mBaseInfoListView.createItemView("花期");
            item8.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item8.setDetailText(plant.getFloresscence());
            section.addItemView(item8, null);
        }
        //果期
        if (!StringUtils.isTrimEmpty(plant.getFruitPeriod())) {
            QMUICommonListItemView item9 = mBaseInfoListView.createItemView("果期");
            item9.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item9.setDetailText(plant.getFruitPeriod());
            section.addItemView(item9, null);
        }
        //花语
        if (!StringUtils.isTrimEmpty(plant.getFlowerLan())) {
            QMUICommonListItemView item10 = mBaseInfoListView.createItemView("花语");
            item10.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item10.setDetailText(plant.getFlowerLan());
            section.addItemView(item10, null);
        }
        // Spacing between sections is drawn without a title view, since this section has no title.
        section.setUseTitleViewForSectionSpace(false);
        // The section becomes visible only once it is added, after all rows have been collected.
        section.addTo(mBaseInfoListView);
    }

    /**
     * The container is hidden only when soil, fertilizer, nutritive and drug are all blank, and is
     * shown otherwise. Rows are then built in the order soil, fertilizer, nutritive, drug. A
     * supplies object with every field blank still adds an empty section to the hidden list.
     */
    private void renderSuppliesInfo(Supplies supplies) {
        if (StringUtils.isTrimEmpty(supplies.getDrug()) && StringUtils.isTrimEmpty(supplies.getFertilizer()) &&
                StringUtils.isTrimEmpty(supplies.getNutritive()) && StringUtils.isTrimEmpty(supplies.getSoil())) {
            mSuppliesInfoContainer.setVisibility(View.GONE);
        } else {
            mSuppliesInfoContainer.setVisibility(View.VISIBLE);
        }
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(this);
        if (!StringUtils.isTrimEmpty(supplies.getSoil())) {
            QMUICommonListItemView item1 = mBaseInfoListView.createItemView("土壤");
            item1.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item1.setDetailText(supplies.getSoil());
            section.addItemView(item1, null);
        }
        if (!StringUtils.isTrimEmpty(supplies.getFertilizer())) {
            QMUICommonListItemView item2 = mBaseInfoListView.createItemView("肥料");
            item2.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item2.setDetailText(supplies.getFertilizer());
            section.addItemView(item2, null);
        }
        if (!StringUtils.isTrimEmpty(supplies.getNutritive())) {
            QMUICommonListItemView item3 = mBaseInfoListView.createItemView("培养液");
            item3.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item3.setDetailText(supplies.getNutritive());
            section.addItemView(item3, null);
        }
        if (!StringUtils.isTrimEmpty(supplies.getDrug())) {
            QMUICommonListItemView item4 = mBaseInfoListView.createItemView("药物");
            item4.getTextView().setTextColor(QMUIResHelper.getAttrColor(this,R.attr.app_color_accent));
            item4.setDetailText(supplies.getDrug());
            section.addItemView(item4, null);
        }
        section.setUseTitleViewForSectionSpace(false);
        section.addTo(mSuppliesInfoListView);
    }

    private void showBanner() {
        // Clearing first keeps repeated calls from onResume from stacking several banners in the
        // container.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);
        // Slide interval of 30 * 1000 ms, which is 30 seconds.
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);
        // Sizes are in dp. The width is the screen width in dp minus 10, and the height is one
        // eighth of the screen width in px, converted to dp. For example, a 1080 px wide screen at
        // density 3 gives 360 - 10 = 350 dp by 135 px, which is 45 dp.
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()) - 10, QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth() / 8));
        // "ad_banner" is the slot key passed to the helper. Every listener callback is empty, so
        // no ad event changes the layout and the container stays visible whatever the result.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdStartRequest(String platformId) {

            }

            @Override
            public void onAdLoaded(String platformId) {

            }

            @Override
            public void onAdExpose(String platformId) {

            }

            @Override
            public void onAdClose(String platformId) {

            }

            @Override
            public void onAdClicked(String platformId) {

            }

            @Override
            public void onAdFailed(String platformId, String message) {

            }

            @Override
            public void onAdFailedAll(String codeId) {

            }
        });
    }

    @Override
    public void onLoad(PlantDetail detail) {
        // The loading indicator is dismissed first, so it closes before any rendering starts.
        dismissLoading();
        mDetail = detail;
        // Both the title and the image come from the nested plant, so getPlant() must be non-null
        // here.
        mCollapsingLayout.setTitle(mDetail.getPlant().getName());
        GlideManager.load(PlantDetailActivity.this, mDetail.getPlant().getImage(), mImageView);
        renderBaseInfo(mDetail.getPlant());
        renderSuppliesInfo(mDetail.getSupplies());
        // A null list and an empty list both count as no maintenance info. In that case the
        // container is hidden and the adapter keeps whatever it held before.
        boolean hasMaintenInfo = mDetail.getMaintenBriefs() != null && mDetail.getMaintenBriefs().size() > 0;
        mMaintenInfoContainer.setVisibility(hasMaintenInfo ? View.VISIBLE : View.GONE);
        if (hasMaintenInfo) {
            mMaintenBriefAdapter.setItems(mDetail.getMaintenBriefs());
        }
        // Recommendations are set unconditionally, with no emptiness check like the one done for
        // maintenance briefs.
        mRecAdapter.setItems(mDetail.getRecommends());
    }

    @Override
    public void onLoadFailed(BaseDTO baseDTO) {
        // On a failed response only the indicator is dismissed, so the sections stay in their
        // initial unfilled state.
        dismissLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are handled the same way as failed responses: the indicator closes and nothing is
        // rendered.
        dismissLoading();
    }


}
