/*
 * Renders one dish result row in the history detail list: the shared baike block, the name and
 * probability, plus a calorie section. bind shows a calories-per-100 g line and three rows of
 * icons (large, middle, small), whose counts come from BaseItemViewHelper.calcCalorie. It also
 * wires each row to a dialog with a tip. Icon images and tip texts are both picked through the
 * static DishHistoryDetailActivity.calorieIndexArray, so that array is state shared with the
 * activity and must hold valid indices into the Constant arrays before bind runs.
 */
package com.brirolin.pi.v2.ui.item.history.detail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.DishPo;
import com.brirolin.pi.ui.activity.idf.his.detail.DishHistoryDetailActivity;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;
import com.brirolin.pi.v2.ui.custom.verticaltextview.VerticalTextView;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

import java.util.Locale;

/**
 * 历史记录详情菜品 view
 */
public class DishHistoryDetailItemView extends BindableFrameLayout<DishPo> {
    @BindView(R.id.container)
    QMUIRelativeLayout  mContainer;
    @BindView(R.id.image_view)
    ImageView           mImageView;
    @BindView(R.id.name)
    VerticalTextView    mNameView;
    @BindView(R.id.prob)
    TextView            mProbView;
    @BindView(R.id.desc)
    ExpandableTextView  mDescView;
    @BindView(R.id.link_baidu)
    TextView            mLinkView;
    @BindView(R.id.calorie)
    TextView            mCalorieView;
    @BindView(R.id.large_calorie_container)
    QMUILinearLayout    mLargeCalorieContainer;
    @BindView(R.id.middle_calorie_container)
    QMUILinearLayout    mMiddleCalorieContainer;
    @BindView(R.id.small_calorie_container)
    QMUILinearLayout    mSmallCalorieContainer;
    @BindView(R.id.calorie_container)
    QMUILinearLayout    mCalorieContainer;

    private Context mContext;

    public DishHistoryDetailItemView(Context context) {
        super(context);

        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Must run before bind, because every annotated field stays null until then.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(DishPo item) {
        // 设置图片宽度占屏幕一半
        BaseItemViewHelper.layoutImageView(mImageView, 15, -1, ScreenUtils.getScreenWidth() / 2);

        String  baikeImage = item.getBaikeImage();
        String  desc       = item.getBaikeDesc();
        String  link       = item.getBaikeUrl();

        // Unlike the animal and general rows, this passes true as the trailing flag.
        BaseItemViewHelper.renderBaikeView(
                mContext, baikeImage, desc, link, mImageView, mDescView, mLinkView,
                item.getName(), this, 14, item, true);
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, item.getName(), item.getProb());

        Boolean hasCalorie      = item.getHasCalorie();
        // Calories show only when the flag is set and the value is positive. For example,
        // hasCalorie true with 250 gives "250 大卡/100克", while 0 or a false flag hides the text
        // and, further down, the whole icon section.
        boolean isShowCalorie   = hasCalorie && item.getCalorie() > 0;
        mCalorieView.setVisibility(isShowCalorie ? View.VISIBLE : View.GONE);
        // Locale.CHINA keeps the number formatting fixed whatever the device locale. The text is
        // emptied when hidden, so no value from an earlier item stays in a rebound row.
        mCalorieView.setText(isShowCalorie ? String.format(Locale.CHINA, "%d 大卡/100克", item.getCalorie()) : "");
        // Clear the old icons first, because the row can be rebound to another item; without this,
        // each bind would append icons to those of the previous one.
        mLargeCalorieContainer.removeAllViews();
        mMiddleCalorieContainer.removeAllViews();
        mSmallCalorieContainer.removeAllViews();

        // Holds the icon counts for the large, middle and small rows in indices 0, 1 and 2. For
        // example, {1, 2, 0} yields one large icon, two middle icons and a hidden small row.
        int[] levelList = BaseItemViewHelper.calcCalorie(item.getCalorie());

        if (!isShowCalorie) {
            mCalorieContainer.setVisibility(View.GONE);
        } else {
            mCalorieContainer.setVisibility(View.VISIBLE);

            // A zero count hides the row, so an empty container takes no space.
            if (levelList[0] == 0) {
                mLargeCalorieContainer.setVisibility(View.GONE);
            } else {
                mLargeCalorieContainer.setVisibility(View.VISIBLE);

                for (int i = 0; i < levelList[0]; i++) {
                    // Every icon in this row uses the same resource, chosen by the shared index
                    // for this size.
                    ImageView imageView = createCalorieIcon(Constant.LARGE_CALORIE_ICON_ARRAY[DishHistoryDetailActivity.calorieIndexArray[0]]);
                    mLargeCalorieContainer.addView(imageView);
                }
            }

            if (levelList[1] == 0) {
                mMiddleCalorieContainer.setVisibility(View.GONE);
            } else {
                mMiddleCalorieContainer.setVisibility(View.VISIBLE);

                for (int i = 0; i < levelList[1]; i++) {
                    ImageView imageView = createCalorieIcon(Constant.MIDDLE_CALORIE_ICON_ARRAY[DishHistoryDetailActivity.calorieIndexArray[1]]);
                    mMiddleCalorieContainer.addView(imageView);
                }
            }

            if (levelList[2] == 0) {
                mSmallCalorieContainer.setVisibility(View.GONE);
            } else {
                mSmallCalorieContainer.setVisibility(View.VISIBLE);

                for (int i = 0; i < levelList[2]; i++) {
                    ImageView imageView = createCalorieIcon(Constant.SMALL_CALORIE_ICON_ARRAY[DishHistoryDetailActivity.calorieIndexArray[2]]);
                    mSmallCalorieContainer.addView(imageView);
                }
            }
        }

        // Listeners are set on every bind, replacing the previous item's. Each opens a dialog
        // whose message comes from the tip array at the same shared index used for the icons.
        mLargeCalorieContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View c) {
                // Back press and outside touch are both disabled, so only the 知道了 action closes
                // the dialog.
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("")
                        .setMessage(Constant.LARGE_CALORIE_TIP_ARRAY[DishHistoryDetailActivity.calorieIndexArray[0]])
                        .addAction("知道了", (dialog, which) -> dialog.dismiss())
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create()
                        .show();
            }
        });

        mMiddleCalorieContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View c) {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("")
                        .setMessage(Constant.MIDDLE_CALORIE_TIP_ARRAY[DishHistoryDetailActivity.calorieIndexArray[1]])
                        .addAction("知道了", (dialog, which) -> dialog.dismiss())
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create()
                        .show();
            }
        });

        mSmallCalorieContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View c) {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("")
                        .setMessage(Constant.SMALL_CALORIE_TIP_ARRAY[DishHistoryDetailActivity.calorieIndexArray[2]])
                        .addAction("知道了", (dialog, which) -> dialog.dismiss())
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create()
                        .show();
            }
        });
    }

    /**
     * Builds one 20 dp square icon with 2 dp on each side, so each icon takes 24 dp of row width;
     * three icons span 72 dp. Sizes go through dpToPx so they scale with screen density.
     */
    private ImageView createCalorieIcon(int resId) {
        ImageView imageView = new ImageView(mContext);

        int w = QMUIDisplayHelper.dpToPx(20);
        int h = QMUIDisplayHelper.dpToPx(20);
        int leftSpace = QMUIDisplayHelper.dpToPx(2);
        int rightSpace = QMUIDisplayHelper.dpToPx(2);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);

        params.setMargins(leftSpace, 0, rightSpace, 0);

        imageView.setLayoutParams(params);
        imageView.setImageResource(resId);

        return imageView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dish;
    }
}
