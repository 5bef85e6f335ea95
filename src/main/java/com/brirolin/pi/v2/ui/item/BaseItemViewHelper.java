/*
 * Static helpers shared by the recognition list rows. renderBaikeView is the core. Two overloads
 * pull a cover URL, a description and an encyclopedia URL out of a Baike or a BaseBaiduVO, leaving
 * all three null when that object is null, and pass them to the string overload. That overload
 * loads the image or reports the missing one to the row's listeners, shows or hides the
 * description, and wires the link to open the page or a search. The other helpers size image
 * views, pick a theme background, format name and probability, and split a calorie count into unit
 * counts.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.BaseBaiduVO;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.ui.activity.idf.DishIdentifyActivity;
import com.brirolin.pi.v2.bean.dto.pi.base.Baike;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.views.BindableLayout;

public class BaseItemViewHelper {

    public static void setBackground(View view) {
        // Theme value 3 selects the night background. Any other value selects the light one,
        // including the default 0 when the preference is unset.
        int theme = PreferenceManager.getInt("pref_theme", 0);
        int background;
        if (theme == 3) {
            background = R.drawable.night_item_background;
        } else {
            background = R.drawable.light_item_background;
        }
        view.setBackgroundResource(background);
    }

    public static void layoutImageView(ImageView imageView, int dpValue) {
        // The default height is a third of the screen width, so a 1080 px screen gives 360 px.
        layoutImageView(imageView, dpValue, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() / 3);
    }

    public static void layoutImageView(ImageView imageView, int dpValue, int width, int height) {
        // A single dp value becomes the margin on all four sides. The params are RelativeLayout
        // ones, so the image view's parent must be a RelativeLayout.
        int margin = QMUIDisplayHelper.dpToPx(dpValue);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, height);
        imageParams.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(imageParams);
    }

    public static void renderBaikeView(final Context context, final Baike baike, ImageView imageView, View descView, final TextView linkView, final String webName, BindableLayout layout, int type, Object o, boolean randomBackground) {
        String image_url = null;
        String description = null;
        String baike_url = null;
        if (baike != null) {
            image_url = baike.getImage_url();
            description = baike.getDescription();
            baike_url = baike.getBaike_url();
        }
        renderBaikeView(context, image_url, description, baike_url, imageView, descView, linkView, webName, layout, type, o, randomBackground);
    }

    public static void renderBaikeView(final Context context, final BaseBaiduVO baiduVO, ImageView imageView, View descView, final TextView linkView, final String webName, BindableLayout layout, int type, Object o, boolean randomBackground) {
        String image_url = null;
        String description = null;
        String baike_url = null;
        if (baiduVO != null) {
            image_url = baiduVO.getCoverUrl();
            description = baiduVO.getDescription();
            baike_url = baiduVO.getBaikeUrl();
        }
        renderBaikeView(context, image_url, description, baike_url, imageView, descView, linkView, webName, layout, type, o, randomBackground);
    }

    public static void renderBaikeView(final Context context, final String coverUrl, final String description, final String baikeUrl, ImageView imageView, View descView, final TextView linkView, final String webName, BindableLayout layout, int type, Object o, boolean randomBackground) {
        // A null, empty or whitespace-only URL counts as no image.
        if (!StringUtils.isTrimEmpty(coverUrl)) {
            GlideManager.load(context, coverUrl, imageView, true, randomBackground);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageZoomActivity.nav(context, coverUrl);
                }
            });
        } else {
            // With no image, the type and payload go to the row's listeners through
            // notifyItemAction, and no click listener is set here.
            layout.notifyItemAction(type, o, imageView);
        }
        // The description view is hidden when the text is blank, and its text is set to an empty
        // string.
        descView.setVisibility(!StringUtils.isTrimEmpty(description) ? View.VISIBLE : View.GONE);
        // Text is set only when descView is one of these two types. For any other view type only
        // the visibility changes.
        if(descView instanceof TextView) {
            ((TextView) descView).setText(StringUtils.isTrimEmpty(description) ? "" : description);
        } else if (descView instanceof ExpandableTextView) {
            ((ExpandableTextView) descView).setText(StringUtils.isTrimEmpty(description) ? "" : description);
        }

        // The flag is captured by the click listener, so the target is fixed at render time: the
        // encyclopedia URL when present, otherwise a search for webName.
        final boolean hasBaike = !StringUtils.isTrimEmpty(baikeUrl);
        linkView.setText(hasBaike ? "去百科看看" : "搜索一下");
        linkView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_baidu), null, null, null);
        linkView.setCompoundDrawablePadding(QMUIDisplayHelper.dpToPx(5));
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasBaike) {
                    WebActivity.go(context, webName, baikeUrl);
                } else {
                    WebActivity.baidu(context, webName);
                }
            }
        });
    }

    public static void renderProbAndName(Context context, TextView nameView, TextView probView, String name, double probability) {
        renderProbAndName(context, nameView, probView, name, probability, true);
    }

    public static void renderProbAndName(Context context, TextView nameView, TextView probView, String name, double probability, boolean hasDrawable) {
        nameView.setText(name);
        // Probability is a fraction scaled by 100. For example, 0.8734 becomes 87.34 before
        // keep2Decimal formats it, and "%%" appends a literal percent sign.
        probView.setText(String.format("%s%%", CommonUtils.keep2Decimal(probability * 100)));
        if(hasDrawable) {
            probView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_tend_gray), null, null, null);
            probView.setCompoundDrawablePadding(QMUIDisplayHelper.dpToPx(5));
        }
    }

    /**
     * Splits a calorie count into how many large, middle and small units it holds, each taken from
     * what the previous step left over. Any remainder below the small unit is dropped. If the
     * chosen units were 100, 10 and 1, an input of 257 would give {2, 5, 7}.
     */
    public static int[] calcCalorie(int calorie) {
        int[] indexArray = new int[]{0, 0, 0};
        // The shared index array is used only when it holds exactly three entries. Otherwise index
        // 0 is used for each unit table.
        if(DishIdentifyActivity.calorieIndexArray != null && DishIdentifyActivity.calorieIndexArray.length == 3) {
            indexArray = DishIdentifyActivity.calorieIndexArray;
        }
        return new int[]{
                calorie / Constant.LARGE_CALORIE_ARRAY[indexArray[0]],
                (calorie % Constant.LARGE_CALORIE_ARRAY[indexArray[0]]) / Constant.MIDDLE_CALORIE_ARRAY[indexArray[1]],
                (calorie % Constant.LARGE_CALORIE_ARRAY[indexArray[0]] % Constant.MIDDLE_CALORIE_ARRAY[indexArray[1]]) / Constant.SMALL_CALORIE_ARRAY[indexArray[2]]};
    }

}
