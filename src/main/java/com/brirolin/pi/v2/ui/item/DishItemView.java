/*
 * Renders one dish recognition result as a list item: the image, the description with its link,
 * the name with its probability, and a calorie panel. bind formats the calorie text and asks
 * BaseItemViewHelper.calcCalorie to split the calorie value into large, middle and small icon
 * counts, then fills three rows with that many icons. Each row's icon and tip text come from the
 * shared static DishIdentifyActivity.calorieIndexArray. Icons read it at bind time; the tip
 * dialogs read it when a row is tapped.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.DishVO;
import com.brirolin.pi.ui.activity.idf.DishIdentifyActivity;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;
import com.brirolin.pi.v2.ui.custom.verticaltextview.VerticalTextView;

import io.nlopez.smartadapters.views.BindableFrameLayout;

import java.util.Locale;

public class DishItemView extends BindableFrameLayout<DishVO> {
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.name)
    VerticalTextView mNameView;
    @BindView(R.id.prob)
    TextView mProbView;
    @BindView(R.id.desc)
    ExpandableTextView mDescView;
    @BindView(R.id.link_baidu)
    TextView mLinkView;
    @BindView(R.id.calorie)
    TextView mCalorieView;
    @BindView(R.id.large_calorie_container)
    QMUILinearLayout mLargeCalorieContainer;
    @BindView(R.id.middle_calorie_container)
    QMUILinearLayout mMiddleCalorieContainer;
    @BindView(R.id.small_calorie_container)
    QMUILinearLayout mSmallCalorieContainer;
    @BindView(R.id.calorie_container)
    QMUILinearLayout mCalorieContainer;
    /**
     * Used to build the icon ImageViews and the tip dialogs.
     */
    private Context mContext;

    public DishItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // This must follow inflation; before it runs, every bound field is null.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(DishVO dishVO) {
        // layout image view
        BaseItemViewHelper.layoutImageView(mImageView, 15, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() / 2);
        BaseItemViewHelper.renderBaikeView(mContext, dishVO, mImageView, mDescView, mLinkView, dishVO.getResultName(), this, 14, dishVO, true);
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, dishVO.getResultName(), dishVO.getProbability());

        // The panel shows only when the flag is set and the value is positive, so a flagged dish
        // with 0 calories stays hidden. The text uses Locale.CHINA; for example, 250 gives "250
        // 大卡/100克".
        boolean hasCalorie = dishVO.isHasCalorie() && dishVO.getCalorie() > 0 ? true : false;
        mCalorieView.setVisibility(hasCalorie ? View.VISIBLE : View.GONE);
        mCalorieView.setText(hasCalorie ? String.format(Locale.CHINA, "%d 大卡/100克", dishVO.getCalorie()) : "");

        // All three rows are emptied before any branch, so a reused view never stacks icons from
        // an earlier dish. This also runs when the panel ends up hidden.
        mLargeCalorieContainer.removeAllViews();
        mMiddleCalorieContainer.removeAllViews();
        mSmallCalorieContainer.removeAllViews();
        // Called even when there is no calorie value. Index 0, 1 and 2 hold the icon counts for
        // the large, middle and small rows, in that order.
        int[] calorieCounts = BaseItemViewHelper.calcCalorie(dishVO.getCalorie());

        if (!hasCalorie) {
            // close the calorie container
            mCalorieContainer.setVisibility(View.GONE);
        } else {
            // open the calorie container
            mCalorieContainer.setVisibility(View.VISIBLE);

            // show the large, middle and small calorie respectively
            if (calorieCounts[0] == 0) {
                // A zero count hides the row so it takes no space; for example, counts {0, 2, 1}
                // show only the middle and small rows.
                mLargeCalorieContainer.setVisibility(View.GONE);
            } else {
                mLargeCalorieContainer.setVisibility(View.VISIBLE);

                // Every icon in the row uses the same index, calorieIndexArray[0], so all large
                // icons look alike.
                for (int i = 0; i < calorieCounts[0]; i++) {
                    // calorieIndexArray[0] must be a valid index into both
                    // LARGE_CALORIE_ICON_ARRAY and LARGE_CALORIE_TIP_ARRAY, since the tap handler
                    // below uses the same slot.
                    ImageView iv = createCalorieIcon(Constant.LARGE_CALORIE_ICON_ARRAY[DishIdentifyActivity.calorieIndexArray[0]]);
                    mLargeCalorieContainer.addView(iv);
                }
            }

            if (calorieCounts[1] == 0) {
                mMiddleCalorieContainer.setVisibility(View.GONE);
            } else {
                mMiddleCalorieContainer.setVisibility(View.VISIBLE);

                for (int i = 0; i < calorieCounts[1]; i++) {
                    ImageView iv = createCalorieIcon(Constant.MIDDLE_CALORIE_ICON_ARRAY[DishIdentifyActivity.calorieIndexArray[1]]);
                    mMiddleCalorieContainer.addView(iv);
                }
            }

            if (calorieCounts[2] == 0) {
                mSmallCalorieContainer.setVisibility(View.GONE);
            } else {
                mSmallCalorieContainer.setVisibility(View.VISIBLE);

                for (int i = 0; i < calorieCounts[2]; i++) {
                    ImageView iv = createCalorieIcon(Constant.SMALL_CALORIE_ICON_ARRAY[DishIdentifyActivity.calorieIndexArray[2]]);
                    mSmallCalorieContainer.addView(iv);
                }
            }
        }

        // The listeners are set even on hidden rows. The tip index is read when the row is tapped,
        // so the dialog follows calorieIndexArray as it is at that moment, not at bind time.
        mLargeCalorieContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and outside taps are both disabled, so the OK action is the only way to
                // close the tip.
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("")
                        .setMessage(Constant.LARGE_CALORIE_TIP_ARRAY[DishIdentifyActivity.calorieIndexArray[0]])
                        .addAction(R.string.ok, (dialog, index) -> dialog.dismiss())
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create()
                        .show();
            }
        });

        mMiddleCalorieContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("")
                        .setMessage(Constant.MIDDLE_CALORIE_TIP_ARRAY[DishIdentifyActivity.calorieIndexArray[1]])
                        .addAction(R.string.ok, (dialog, index) -> dialog.dismiss())
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create()
                        .show();
            }
        });

        mSmallCalorieContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("")
                        .setMessage(Constant.SMALL_CALORIE_TIP_ARRAY[DishIdentifyActivity.calorieIndexArray[2]])
                        .addAction(R.string.ok, (dialog, index) -> dialog.dismiss())
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create()
                        .show();
            }
        });
    }

    /**
     * Builds one 20dp square icon with 2dp margins on the left and right. It uses LinearLayout
     * params because the icons go into the LinearLayout-based rows.
     */
    private ImageView createCalorieIcon(int iconResId) {
        ImageView iv = new ImageView(mContext);
        int size = QMUIDisplayHelper.dpToPx(20);
        int margin = QMUIDisplayHelper.dpToPx(2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(margin, 0, margin, 0);
        iv.setLayoutParams(lp);

        iv.setImageResource(iconResId);

        return iv;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dish;
    }
}
