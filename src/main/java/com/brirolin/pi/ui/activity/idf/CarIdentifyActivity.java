/*
 * Shows car-model recognition results for one image passed by path, following the same
 * compress-then-recognize flow as the other identify screens. The picture area gets a fixed height
 * derived from the screen width, and results sit in a bottom sheet that starts fully hidden and is
 * expanded only when onRecognize delivers them. Results fill a vertical list in which one row is
 * marked as selected; mSelectedPosition holds that choice, and item events both read it and change
 * it, which forces the whole list to rebind.
 */
package com.brirolin.pi.ui.activity.idf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.base.utils.HandlerUtils;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeConfig;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CarVO;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.bean.dto.pi.Location;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.CarIdentifyPresenter;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.CarItemView;
import com.brirolin.pi.v2.ui.view.identify.CarIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 车型识别页面
 *
 */
public class CarIdentifyActivity extends BaseActivity implements CarIdentifyView, ViewEventListener {

    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";

    // 屏幕宽度
    private int mScreenWidth;

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.result_container)
    QMUIRelativeLayout mResultContainer;
    @BindView(R.id.image_view)
    OverlayImageView mImageView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Long mHistoryId;

    private String mResultColor;

    private Location mLocation;

    // 本地图片路径
    private String mSourceImagePath;

    // 压缩后图片文件
    private File mCompressFile;

    private CarIdentifyPresenter mPresenter;

    private List<CarVO> mItems = new ArrayList<>();
    private RecyclerMultiAdapter mAdapter;

    // 当前选中的item
    private int mSelectedPosition = 0;

    // BottomSheetBehavior
    private BottomSheetBehavior mBehavior;

    // 布局管理器
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void init() {
        super.init();
        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);

        // Screen width is captured here, before initView uses it to size the image.
        mScreenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new CarIdentifyPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected String getDefTitle() {
        return "车型识别";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_car;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);

        // 设置BottomSheetBehavior
        mBehavior = BottomSheetBehavior.from(mResultContainer);
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBehavior.setPeekHeight(0, true);

        initOverlayImageView();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        HandlerUtils.getInstance().postWork(() -> {
            RecognizeConfig config = RecognitionManager.getInstance().getConfig();
            File compressFile = null;
            try {
                compressFile = ImageHelper.compressImage(mSourceImagePath, CommonUtils.getImageCachePath(), config.ignoreSize(), config.maxSide());
            } catch (IOException ignore) {

            }
            File finalCompressFile = compressFile;
            HandlerUtils.getInstance().getMainHandler().post(() -> {
                mCompressFile = finalCompressFile;
                // Without a usable file, loading is hidden and no recognition is started; a tip
                // is shown.
                if (!FileUtils.isFile(mCompressFile)) {
                    dismissLoading();
                    showTip("图片处理失败，请重试");
                    return;
                }

                mPresenter.recognize(mCompressFile);
            });
        });
    }

    private void initOverlayImageView() {
        int width = mScreenWidth;
        // Height is the screen width minus 18 dp; at density 3 on a 1080 px screen that is 1080 -
        // 54 = 1026 px.
        int minus = QMUIDisplayHelper.dp2px(this, 18);
        int height = width - minus;

        // The width matches the parent, and the computed height replaces whatever height the
        // layout gave the view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mImageView.setLayoutParams(layoutParams);
    }

    private void initRecyclerView() {
        // The default orientation is vertical, so results stack as rows.
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 1));

        mAdapter = SmartAdapter.items(mItems)
                .map(CarVO.class, CarItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    public void onViewEvent(int peopleAction, Object o, int index, View view) {
        // Event 17 asks for the item image; unlike the animal screen, no tap-to-zoom listener is
        // set.
        if (peopleAction == 17) {// ITEM_IMAGE_LOAD
            if (FileUtils.isFile(mCompressFile) && view instanceof ImageView) {
                GlideManager.load(this, mCompressFile.getAbsolutePath(), (ImageView) view);
            }
        } else if (peopleAction == 18) {// ITEM_IMAGE_SELECT
            // Event 18 is each row asking whether its selection marker should show; it is visible
            // only for the index equal to mSelectedPosition.
            if (view instanceof ImageView) {
                ImageView v = (ImageView) view;
                Integer status = index == mSelectedPosition ? View.VISIBLE : View.GONE;
                v.setVisibility(status);
            }
        } else if (peopleAction == 19) {// ITEM_IMAGE_SELECTED
            // Event 19 is a tap: the new position is recorded and the tapped marker shown at once,
            // then notifyDataSetChanged rebinds every row so rows other than the tapped one can
            // update.
            if (view instanceof ImageView) {
                ImageView v = (ImageView) view;
                mSelectedPosition = index;
                v.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public static void nav(Context context, String path) {
        Intent intent = new Intent(context, CarIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_SOURCE_IMAGE_PATH, path);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onRecognize(List<CarVO> list) {
        dismissLoading();
        // The sheet is expanded before the list is filled, so it opens on this first result.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        mItems.addAll(list);
        mAdapter.setItems(mItems);
    }

    @Override
    public void onRecognizeFailed(String message, int errorCode, int subErrorCode) {
        // Only onRecognize expands the sheet, so after a failure it stays hidden behind this
        // non-cancellable dialog.
        dismissLoading();
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.ied_title)
                .setMessage(R.string.ied_msg)
                .addAction(R.string.ok, (dialog, index) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }
}
