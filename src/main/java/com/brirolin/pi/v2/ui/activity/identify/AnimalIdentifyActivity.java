/*
 * Runs one animal recognition on a photo and lets the user browse, share and save the results.
 * start passes the source image path as an extra, initData reads it, initView builds a horizontal
 * paged list, and afterViewInit asks the presenter to identify the image. The presenter reports
 * back through the view callbacks: setRecordId and setImagePath store the record id and image
 * path, and onIdentifyResult fills the animals list behind the adapter. The back key and one top
 * bar view both go through saveResults. It either turns every result into an AnimalRecord for the
 * presenter to save, or finishes when there is nothing to keep.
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
import com.brirolin.pi.core.data.entity.AnimalRecord;
import com.brirolin.pi.core.helper.AccountManager;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.impl.AnimalIdentifyPresenter;
import com.brirolin.pi.core.mvp.view.identify.AnimalIdentifyView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.pi.Animal;
import com.brirolin.pi.v2.bean.dto.pi.base.Baike;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.ImageZoomActivity;
import com.brirolin.pi.v2.ui.activity.ShareActivity;
import com.brirolin.pi.v2.ui.activity.history.AnimalHistoryActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.AnimalItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnimalIdentifyActivity extends BaseActivity implements AnimalIdentifyView, ViewEventListener {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;
    @BindView(R.id.recycler_view_container)
    QMUIRelativeLayout mRecyclerViewContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;



    /**
     * The same list instance the adapter was built from, later handed back through setItems, so
     * results are appended to it rather than replaced.
     */
    private List<Animal> animals = new ArrayList<>();
    private AnimalIdentifyPresenter presenter;
    private String sourceImagePath;
    private String imagePath;
    /**
     * Set by the presenter; saveResults treats null or 0 as having no record to attach results to.
     */
    private Long recordId;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private RecyclerMultiAdapter adapter;

    @Override
    protected String getTopbarTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_animal;
    }


    @Override
    public void setRecordId(Long id) {
        this.recordId = id;
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        dismissLoading();
        finish();
    }

    @Override
    public void onIdentifyError(Throwable throwable) {
        dismissLoading();
        DialogUtils.show(this, R.string.ied_title, R.string.ied_msg, false,false, R.string.ok);
    }

    @Override
    public void onSaveSuccess(Boolean b) {
        dismissLoading();
        showMessage("已为您保存识别结果");
        finish();
    }

    @Override
    public void onErrorIgnored(Throwable throwable) {
        // 报错，忽略掉了
    }

    /**
     * An error_code of 0 means success; any other code goes to the presenter's handleError, and a
     * successful but empty result shows the not-identified dialog.
     */
    @Override
    public void onIdentifyResult(DataRet<List<Animal>> dataRet) {
        dismissLoading();
        if (dataRet.getError_code() == 0) {
            List<Animal> result = dataRet.getResult();
            if (result != null && result.size() > 0) {
                // addAll appends, so a second result would be added after earlier entries instead
                // of replacing them.
                animals.addAll(result);

                adapter.setItems(animals);
            } else {
                DialogUtils.show(this, R.string.uid_title, R.string.uid_msg_animal, false, false, R.string.ok);
            }
        } else {
            presenter.handleError(this, dataRet.getError_code());
        }
    }

    private void initRecyclerView() {
        // A horizontal layout plus the PagerSnapHelper below pages one card at a time. The share
        // action relies on this when it takes the first visible position as the current card.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        adapter = SmartAdapter.items(animals).map(Animal.class, AnimalItemView.class)
                .listener(this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    /**
     * Puts the source path under the same extra key that initData reads back.
     */
    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, AnimalIdentifyActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onImageProcessFailed(Throwable throwable) {
        dismissLoading();
        showMessage("图片处理失败,请返回重新拍照");
        finish();
    }


    /**
     * Back does not call super, so the screen only closes through the finish in saveResults or
     * through onSaveSuccess after saving.
     */
    @Override
    public void onBackPressed() {
        saveResults();
    }

    /**
     * 保存当前识别回来的信息,如果有recordId,那么就保存,否者直接finish
     */
    private void saveResults() {

        // Nothing is saved unless a record id was received and at least one result exists;
        // otherwise the screen just closes.
        if(recordId != null && recordId != 0 && animals != null && animals.size() > 0) {
        // A lone result whose name contains 非动物 (non-animal) is not saved, and the screen closes
        // without a record.
        if (animals.size() ==1 && animals.get(0).getName().contains("非动物")) {
            finish();
        } else {

            // save All identify results
            showLoadingWithMessage("保存中...");

            List<AnimalRecord> records = new ArrayList<>();
            // Every result becomes its own record tied to the same recordId, with create and
            // update time set to now; the Baike fields stay unset when a result has no baike info.
            for (Animal animal : animals) {
                AnimalRecord record = new AnimalRecord();
                record.setCreateTime(new Date());
                record.setUpdateTime(new Date());
                record.setRecordId(recordId);
                record.setName(animal.getName());
                record.setScore(animal.getScore());
                Baike info = animal.getBaike_info();
                if (info != null) {
                    record.setDescription(info.getDescription());
                    record.setImageUrl(info.getImage_url());
                    record.setBaikeUrl(info.getBaike_url());
                }

                records.add(record);
            }

            // The presenter's success callback, onSaveSuccess, dismisses the loading message and
            // finishes the screen.
            presenter.saveRecords(records);
        }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, removes the banner views and destroys the shared banner helper.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested on every resume, for logged-in users only; showBannerAd empties
        // the container first, so repeated resumes do not stack banners.
        if (AccountManager.getInstance().hasLogined()) {
            showBannerAd();
        }
    }

    @Override
    protected void initTopbar() {
        mTopbar.f(getTopbarTitle());
        // This top bar view saves before leaving, like the back key, while the close view below
        // finishes without saving.
        mTopbar.a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResults();
            }
        });
        mTopbar.setBackgroundDividerEnabled(false);
        QMUIStatusBarHelper.k(this);
        QMUIStatusBarHelper.n(this);

        mTopbar.c(R.drawable.bg_ic_v2_close, R.id.animal_identify_right_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTopbar.c(R.drawable.bg_ic_v2_history, R.id.animal_identify_right_history_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(AnimalHistoryActivity.class);
            }
        });

        mTopbar.c(R.drawable.bg_ic_share2, R.id.animal_identify_right_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the image path from setImagePath; without it only an error message
                // is shown.
                if (!j0.c(imagePath)) {

                    int position = layoutManager.findFirstVisibleItemPosition();

                    Intent intent = new Intent(AnimalIdentifyActivity.this, ShareActivity.class);
                    intent.putExtra("extra_key_image_path", imagePath);
                    // The size check runs first, so get(position) is not reached on an empty list;
                    // the current card's description is attached only when it is present.
                    if (animals.size() > 0 &&
                            animals.get(position).getBaike_info() != null &&
                            !j0.c(animals.get(position).getBaike_info().getDescription()))
                        intent.putExtra("extra_key_message", animals.get(position).getBaike_info().getDescription());
                    ActivityUtils.startActivity(intent);
                } else {
                    showMessage("分享出错，请您反馈");
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new AnimalIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoadingWithMessage("识别中...");
        // Depends on sourceImagePath from initData and the presenter from createPresenter; the
        // loading message stays until a result, error or image-failure callback dismisses it.
        presenter.identify(sourceImagePath, 50, 500);
    }

    @Override
    protected void initData() {
        super.initData();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    @Override
    protected void initView() {
        super.initView();

        ViewUtils.fitStatusBar(mBodyContainer);

        initRecyclerView();
    }

    @Override
    public void onViewEvent(int viewType, Object object, int position, View view) {
        // 11: the item's image view was bound
        if (viewType == 11) {

            // Each bound card shows imagePath rather than sourceImagePath, and a tap opens it in
            // ImageZoomActivity; until setImagePath has run, the card's image view is left
            // untouched.
            if (!j0.c(imagePath) && view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                ImageLoader.display(this, imagePath, imageView);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageZoomActivity.start(AnimalIdentifyActivity.this, imagePath);
                    }
                });
            }
        }
    }

    @Override
    public void setImagePath(String path) {
        // Stored for the item views, the share action and the zoom screen.
        this.imagePath = path;
    }

    /**
     * 显示Banner广告
     */
    private void showBannerAd() {
        // Emptying the container first means a repeated call replaces the banner instead of adding
        // a second one.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);
        CsjProvider.Banner banner = CsjProvider.Banner.INSTANCE;
        banner.setSlideIntervalTime(30000);
        // The accepted height is one eighth of the value used for the width, and both go through
        // d_2.o.
        banner.setExpressViewAcceptedSize(d_2.o(g0.c()), d_2
                .o(g0.c() / 8));
        AdHelperBanner.INSTANCE.show(this, "ad_banner",
                mAdContainer, new BannerListener() {
                    @Override
                    public void onAdClicked(@NotNull String s) {
                    }

                    @Override
                    public void onAdClose(@NotNull String s) {
                    }

                    @Override
                    public void onAdExpose(@NotNull String s) {
                    }

                    @Override
                    public void onAdFailed(@NotNull String s, @Nullable String s1) {
                    }

                    @Override
                    public void onAdFailedAll(@Nullable String s) {
                    }

                    @Override
                    public void onAdLoaded(@NotNull String s) {
                    }

                    @Override
                    public void onAdStartRequest(@NotNull String s) {
                    }
                });
    }
}
