/*
 * Runs dish recognition on an image from the start intent and shows each returned dish as one page
 * of a horizontal, snapping list, with a banner ad for logged-in users. afterViewInit starts
 * recognition, and the presenter answers through showImage, setRecordId, onIdentifyResult or an
 * error callback. Results are appended to dishes, the same list the adapter was built on. Back and
 * the listener on mTopbar.a() call saveDishes, which either saves one history item per dish and
 * waits for onSaveSuccess, or finishes at once. Item views raise events in onViewEvent, where the
 * captured image becomes a thumbnail that opens a zoom screen.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.j0;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.d_2;
import com.brirolin.pi.R;
import com.brirolin.pi.core.constant.Constants;
import com.brirolin.pi.core.db.entity.DishHistoryItem;
import com.brirolin.pi.core.manager.AccountManager;
import com.brirolin.pi.core.manager.ImageLoader;
import com.brirolin.pi.core.mvp.view.identify.DishIdentifyView;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.identify.DishIdentifyPresenter;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.pi.Dish;
import com.brirolin.pi.v2.bean.dto.pi.base.Baike;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.ImageZoomActivity;
import com.brirolin.pi.v2.ui.activity.ShareActivity;
import com.brirolin.pi.v2.ui.activity.history.DishHistoryActivity;
import com.brirolin.pi.v2.ui.custom.decoration.PagerItemDecoration;
import com.brirolin.pi.v2.ui.item.DishItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DishIdentifyActivity extends BaseActivity implements DishIdentifyView, ViewEventListener {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;
    @BindView(R.id.recycler_view_container)
    QMUIRelativeLayout mRecyclerViewContainer;

    /**
     * The adapter's backing list; only onIdentifyResult adds to it.
     */
    private List<Dish> dishes = new ArrayList<>();
    private RecyclerMultiAdapter adapter;
    /**
     * Public and static, and overwritten by every initData, so it holds the picks made by the most
     * recently created instance. Each entry is an index into the matching Constants style array.
     */
    public static int[] randomStyleIndexes;
    private String sourceImagePath;
    private String imagePath;
    private DishIdentifyPresenter presenter;
    private Long recordId;

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;

    /**
     * Finishes without saving when there is no record id or no dish. It also finishes when the
     * single dish's name contains the marker text. Otherwise it builds one item per dish, all
     * sharing the record id and current timestamps, and hands the whole list to the presenter in
     * one call. Closing then waits for onSaveSuccess.
     */
    private void saveDishes() {
        if (recordId == null || recordId == 0 || dishes == null || dishes.size() <= 0) {
            finish();
        } else {
            // For example, one result containing the marker finishes at once, while two results
            // are both saved even if one of them contains it.
            if (dishes.size() == 1 && dishes.get(0).getName().contains("非菜")) {
                finish();
            } else {
                showLoadingWithMessage("保存中...");
                List<DishHistoryItem> items = new ArrayList<>();
                for (Dish dish : dishes) {
                    DishHistoryItem item = new DishHistoryItem();
                    item.setCreateTime(new Date());
                    item.setUpdateTime(new Date());
                    item.setRecordId(recordId);
                    item.setName(dish.getName());
                    item.setProbability(dish.getProbability());
                    item.setCalorie(dish.getCalorie());
                    item.setHasCalorie(dish.isHas_calorie());
                    // The encyclopedia info is optional; without it, the description, image URL
                    // and link stay unset on the item.
                    Baike baike = dish.getBaike_info();
                    if (baike != null) {
                        item.setDescription(baike.getDescription());
                        item.setImageUrl(baike.getImage_url());
                        item.setBaikeUrl(baike.getBaike_url());
                    }
                    items.add(item);
                }
                presenter.saveDishes(items);
            }
        }
    }

    /**
     * A horizontal layout plus PagerSnapHelper makes the list settle on one dish at a time, like
     * pages.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        // The adapter is built on the dishes list itself. Each Dish is rendered by a DishItemView,
        // and item events come back to onViewEvent here.
        adapter = SmartAdapter.items(dishes)
                .map(Dish.class, DishItemView.class)
                .listener(DishIdentifyActivity.this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new PagerItemDecoration());
    }

    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, DishIdentifyActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected String getTopbarTitle() {
        // An empty title; the top bar shows only its icons here.
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_dish;
    }

    @Override
    protected void initData() {
        super.initData();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
        Random random = new Random();
        // nextInt(length) picks 0 to length-1 for each style array, so every array needs at least
        // one entry or nextInt throws.
        randomStyleIndexes = new int[]{random.nextInt(Constants.STYLE_FIRST.length),
                random.nextInt(Constants.STYLE_SECOND.length),
                random.nextInt(Constants.STYLE_THIRD.length)};
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoadingWithMessage("识别中...");
        presenter.recognize(sourceImagePath, 50, 500);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new DishIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        mTopbar.f(getTopbarTitle());
        // Same route as the back key, so leaving through this view saves valid results first.
        mTopbar.a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDishes();
            }
        });
        mTopbar.setBackgroundDividerEnabled(false);
        QMUIStatusBarHelper.k(this);
        QMUIStatusBarHelper.n(this);
        // Unlike back, this view finishes without saving.
        mTopbar.c(R.drawable.bg_ic_v2_close, R.id.dish_identify_right_close_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mTopbar.c(R.drawable.bg_ic_v2_history,
                R.id.dish_identify_right_history_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(DishHistoryActivity.class);
                    }
                });
        mTopbar.c(R.drawable.bg_ic_share2, R.id.dish_identify_right_share_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing needs imagePath. The message is taken from the dish on the first
                        // visible page, so it follows the page the user has snapped to.
                        if (!j0.c(imagePath)) {
                            int position = layoutManager.findFirstVisibleItemPosition();
                            Intent intent = new Intent(DishIdentifyActivity.this, ShareActivity.class);
                            intent.putExtra("extra_key_image_path", imagePath);
                            // The extra message is added only when that dish has encyclopedia info
                            // whose description passes the check; otherwise only the image is
                            // shared.
                            if (dishes.size() > 0 && dishes.get(position).getBaike_info() != null && !j0.c(dishes.get(position).getBaike_info().getDescription())) {
                                intent.putExtra("extra_key_message", dishes.get(position).getBaike_info().getDescription());
                            }
                            ActivityUtils.startActivity(intent);
                        } else {
                            showMessage("分享出错，请您反馈");
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.decorateContainer(mBodyContainer);
        initRecyclerView();
    }

    @Override
    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    @Override
    public void onSaveSuccess(Boolean ret) {
        dismissLoading();
        showMessage("已为您保存识别结果");
        finish();
    }

    @Override
    public void showErrorDialog(Throwable t) {
        dismissLoading();
        DialogUtils.showTipDialog(this, R.string.ied_title, R.string.ied_msg, false, false, R.string.ok);
    }

    @Override
    public void onErrorIgnored(Throwable t) {
    }

    /**
     * Only stores the path; share and the thumbnail event read it later, and both do nothing
     * useful until it is set.
     */
    @Override
    public void showImage(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void onRecognizeError(Throwable t) {
        dismissLoading();
        finish();
    }

    /**
     * Error code 0 with a non-empty list appends the dishes and refreshes the adapter. A null or
     * empty list shows the no-dish tip instead. A non-zero code goes to presenter.showApiError.
     */
    @Override
    public void onIdentifyResult(DataRet<List<Dish>> dataRet) {
        dismissLoading();
        if (dataRet.getError_code() == 0) {
            List<Dish> dishes1 = dataRet.getResult();
            if (dishes1 != null && dishes1.size() > 0) {
                dishes.addAll(dishes1);
                // Passes the same dishes list back so the adapter shows the appended items.
                adapter.setItems(dishes);
            } else {
                DialogUtils.showTipDialog(this, R.string.uid_title,
                        R.string.uid_msg_dish, false, false, R.string.ok);
            }
        } else {
            presenter.showApiError(this, dataRet.getError_code());
        }
    }

    @Override
    public void onImageProcessError(Throwable t) {
        dismissLoading();
        showMessage("图片处理失败,请返回重新拍照");
        finish();
    }

    @Override
    public void onBackPressed() {
        saveDishes();
    }

    /**
     * Clears the ad views and destroys the shared banner helper together with this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    /**
     * Checked on every resume, so a user who logs in elsewhere sees the banner on return;
     * logged-out users keep the container as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AccountManager.getInstance().isLoggedIn()) {
            showBannerAd();
        }
    }

    /**
     * The slide interval is 30 * 1000 = 30000 ms. The height is one eighth of the width value: if
     * g0.c() returns 1080, the height is 135. Both values pass through d_2.o before being set as
     * the accepted size.
     */
    private void showBannerAd() {
        // Removing old views first keeps repeated resumes from stacking banners.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);
        int width;
        int height;
        width = g0.c();
        height = g0.c() / 8;
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(d_2.o(width), d_2.o(height));
        AdHelperBanner adHelperBanner = AdHelperBanner.INSTANCE;
        // Every listener callback is empty, so ad loading, failures and clicks never change this
        // screen.
        adHelperBanner.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdClicked(@NotNull String id) {

            }

            @Override
            public void onAdClose(@NotNull String id) {

            }

            @Override
            public void onAdExpose(@NotNull String id) {

            }

            @Override
            public void onAdFailed(@NotNull String id,
                                   @Nullable String errorMsg) {

            }

            @Override
            public void onAdFailedAll(@Nullable String
                                              errorMsg) {

            }

            @Override
            public void onAdLoaded(@NotNull String id) {

            }

            @Override
            public void onAdStartRequest(@NotNull String id) {

            }
        });
    }

    /**
     * Only view type 14 is handled, and only when imagePath is set and the view is an ImageView.
     * That view gets the captured image as a thumbnail, and a tap opens ImageZoomActivity on the
     * same path. Every other type is ignored.
     */
    @Override
    public void onViewEvent(int viewType, Object item, int position, View
            view) {
        switch (viewType) {
            case 14:
                if (!j0.c(imagePath)) {
                    if (view instanceof ImageView) {
                        ImageLoader.loadThumbnail(DishIdentifyActivity.this, imagePath, (ImageView) view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageZoomActivity.start(DishIdentifyActivity.this, imagePath);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }
}
