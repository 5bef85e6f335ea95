/*
 * Runs a car model recognition on a photo, marks the detected car on the image and lets the user
 * pick one candidate to save. start passes the source image path, initData reads it, and initView
 * sets up the collapsed result sheet, the image height and a vertical list. afterViewInit then
 * asks the presenter to identify the image. onIdentifyResult fills the cars list behind the
 * adapter, keeps the color result and location, and draws the location as an overlay, while item
 * events track which candidate is selected. The save button builds one CarRecord from the selected
 * car and the stored location for the presenter, and onSaveSuccess finishes the screen.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.j0;
import com.blankj.utilcode.util.u;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.d_2;
import com.brirolin.pi.R;
import com.brirolin.pi.core.data.entity.CarRecord;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.impl.CarIdentifyPresenter;
import com.brirolin.pi.core.mvp.view.identify.CarIdentifyView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.pi.Car;
import com.brirolin.pi.v2.bean.dto.pi.Location;
import com.brirolin.pi.v2.bean.dto.pi.base.Baike;
import com.brirolin.pi.v2.bean.dto.pi.base.CarRet;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.history.CarHistoryActivity;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.CarItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarIdentifyActivity extends BaseActivity implements CarIdentifyView, ViewEventListener {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.image_view)
    OverlayImageView mImageView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.result_container)
    QMUIRelativeLayout mResultContainer;

    /**
     * The same list the adapter was created from; results are appended to it and handed back
     * through setItems.
     */
    private List<Car> cars = new ArrayList<>();
    private BottomSheetBehavior bottomSheet;
    /**
     * Filled in initData and used by adjustImageHeight, so initData must run before initView, or
     * the image height is computed from 0.
     */
    private int screenHeight;
    private String sourceImagePath;
    private String imagePath;
    private CarIdentifyPresenter presenter;
    private Long recordId;
    private LinearLayoutManager layoutManager;
    private RecyclerMultiAdapter adapter;
    /**
     * location and colorResult come from the latest successful result, and the save button refuses
     * to save while location is null.
     */
    private Location location;
    private String colorResult;
    /**
     * Index into cars of the candidate to save; it starts at 0, so the first result is saved
     * unless the user picks another.
     */
    private int selectedIndex = 0;



    @Override
    protected String getTopbarTitle() {
        return "车型识别";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_car;
    }

    @Override
    public void onSaveSuccess(Long aLong) {
        dismissLoading();
        showMessage("识别结果保存成功");
        finish();
    }

    @Override
    public void setRecordId(Long id) {
        this.recordId = id;
    }

    @Override
    public void onErrorIgnored(Throwable throwable) {
        // 报错，忽略掉了
    }

    @Override
    public void onSaveFailed(Throwable throwable) {
        dismissLoading();
        // The screen stays open so the save button can be tapped again.
        showMessage("识别结果保存失败,请重试");
    }

    @Override
    public void onIdentifyError(Throwable throwable) {
        dismissLoading();
        DialogUtils.show(this, R.string.ied_title, R.string.ied_msg, false,false, R.string.ok);
    }

    @Override
    public void onIdentifyResult(CarRet carRet) {
        dismissLoading();
        if (carRet.getError_code() == 0) {
            // The result sheet is expanded for any successful response, even when the result list
            // turns out empty.
            bottomSheet.B(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheet.y(d_2.c(100), true);
            List<Car> result = carRet.getResult();
            if (result != null && result.size() > 0) {
                cars.addAll(result);
                adapter.setItems(cars);
                colorResult = carRet.getColor_result();
                location = carRet.getLocation_result();
                if (location != null) {
                    int[] whar = u.f(imagePath);
                    // The overlay spans left/top to left+width/top+height. For example, left 10,
                    // top 20, width 100, height 50 gives (10, 20, 110, 70). It is passed along
                    // with the first two entries of the array u.f returns for imagePath.
                    mImageView.showOverlay(new RectF(location.getLeft(),
                            location.getTop(),
                            location.getLeft() + location.getWidth(),
                            location.getTop() + location.getHeight()), whar[0], whar[1]);
                }
            } else {
                // A success code with no candidates only shows the not-identified dialog; location
                // stays unset, so saving is refused.
                DialogUtils.show(this, R.string.uid_title, R.string.uid_msg_car, false, false, R.string.ok);
            }
        } else {
            presenter.handleError(this, carRet.getError_code());
        }
    }



    @Override
    protected void initTopbar() {
        super.initTopbar();

        mTopbar.c(R.drawable.bg_ic_save, R.id.car_identify_right_save_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving needs a record id other than null or 0, at least one candidate and a
                    // location; otherwise only an error message appears.
                    if (recordId == null || recordId == 0 ||
                    cars == null || cars.size() <= 0 || location == null) {
                        showMessage("识别数据有错误");
                    } else {
                        showLoading();
                        // Only the selected candidate is saved, not the whole list.
                        Car car = cars.get(selectedIndex);
                        CarRecord record = new CarRecord();
                        record.setCreateTime(new Date());
                        record.setUpdateTime(new Date());
                        record.setRecordId(recordId);
                        record.setName(car.getName());
                        record.setScore(car.getScore());
                        // The location values are cast to int, dropping the fractional part, so
                        // 12.7 becomes 12.
                        record.setLeft((int) location.getLeft());
                        record.setTop((int) location.getTop());
                        record.setWidth((int) location.getWidth());
                        record.setHeight((int) location.getHeight());
                        record.setYear(car.getYear());
                        record.setColorResult(colorResult);
                        Baike info = car.getBaike_info();
                        if (info != null) {
                            record.setDescription(info.getDescription());
                            record.setImageUrl(info.getImage_url());
                            record.setBaikeUrl(info.getBaike_url());
                        }

                        presenter.saveRecord(record);
                    }
                }
            });

        mTopbar.c(R.drawable.bg_ic_v2_history, R.id.car_identify_right_history_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(CarHistoryActivity.class);
            }
        });




    }

    private void adjustImageHeight() {

        // The image view fills the width and takes screenHeight minus d_2.b(this, 18) as its
        // height, replacing its previous layout params.
        int height = screenHeight - d_2.b(this, 18);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        mImageView.setLayoutParams(lp);
    }

    @Override
    public void onImageProcessFailed(Throwable throwable) {
        dismissLoading();
        showMessage("图片处理失败,请返回重新拍照");
        finish();
    }

    private void initRecyclerView() {


        // A vertical list whose item views report image, mark and selection events back to
        // onViewEvent.
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2(1,1));

        adapter = SmartAdapter.items(cars).map(Car.class, CarItemView.class)
                .listener(this)
                .into(mRecyclerView);

    }

    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, CarIdentifyActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
        screenHeight = g0.c();
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new CarIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoading();
        // Needs sourceImagePath from initData and the presenter from createPresenter; the loading
        // indicator stays until a result or failure callback dismisses it.
        presenter.identify(sourceImagePath, 50, 500);
    }

    @Override
    protected void initView() {
        super.initView();

        ViewUtils.fitStatusBar(mBodyContainer);

        // The result sheet starts collapsed until onIdentifyResult expands it.
        bottomSheet = BottomSheetBehavior.from(mResultContainer);
        bottomSheet.B(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.y(0, true);

        adjustImageHeight();

        initRecyclerView();
    }

    @Override
    public void onViewEvent(int viewType, Object object, int position, View view) {
        // 17: image bound, 18: selection mark bound, 19: item selected
        if (viewType == 17) {
            if (!j0.c(imagePath) && view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                ImageLoader.display(this, imagePath, imageView);
            }
        } else if (viewType == 18) {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                // Only the row at selectedIndex shows its mark; every other row hides it when
                // rebound.
                imageView.setVisibility(position == selectedIndex? View.VISIBLE : View.GONE);
            }

        } else if(viewType == 19) {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                // Storing the new index and rebinding every row through notifyDataSetChanged lets
                // the type-18 event hide the old row's mark and show the new one.
                selectedIndex = position;
                imageView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    }



    @Override
    public void setImagePath(String path) {
        this.imagePath = path;

        // Besides storing the path for the list items, loads the image into the main view that
        // later carries the location overlay.
        ImageLoader.load(this, path, mImageView);

    }
}
