/*
 * Builds a QMUI dialog whose content is a column of white text rows describing one wine, read from
 * the RedwineVO held in mRedwine. Callers supply the wine before the dialog content is created,
 * either with setRedwine or with setRedwinePo, which copies a RedwinePo into a new RedwineVO.
 * onCreateContent reads that shared field, paints the dialog background with a two-colour
 * DiagonalDrawable taken from the theme, and stacks the rows in a relative layout. Each row's
 * layout params come from a private factory that anchors the row below the previous row's id, so
 * the ids set on the views and the factories' BELOW rules must stay in step. The hasdetail flag
 * decides whether anything beyond the title and the name appears.
 */
package com.brirolin.pi.v2.builder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.brirolin.pi.R;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.RedwineVO;
import com.brirolin.pi.common.old.po.RedwinePo;
import com.brirolin.pi.v2.ui.custom.DiagonalDrawable;

public class RedwineDialogBuilder extends QMUIDialogBuilder {
    /**
     * Wine the dialog shows. Each setter replaces it whole, so the last setter called wins. If it
     * is still null when content is created, onCreateContent dismisses the dialog.
     */
    private RedwineVO mRedwine;

    public RedwineDialogBuilder(Context context) {
        super(context);
    }

    /**
     * Stores the given object as is and returns this so calls can be chained on the builder.
     */
    public RedwineDialogBuilder setRedwine(RedwineVO redwine) {
        this.mRedwine = redwine;
        return this;
    }

    /**
     * Copies each display field from the persistence object into a new RedwineVO, so the dialog
     * holds its own VO rather than a reference to redwinePo. A null redwinePo throws
     * NullPointerException at the first getter.
     */
    public RedwineDialogBuilder setRedwinePo(RedwinePo redwinePo) {
        RedwineVO redwineVO = new RedwineVO();
        redwineVO.setClassifyByColor(redwinePo.getClassifyByColor());
        redwineVO.setClassifyBySugar(redwinePo.getClassifyBySugar());
        redwineVO.setColor(redwinePo.getColor());
        redwineVO.setCountryCn(redwinePo.getCountryCn());
        redwineVO.setCountryEn(redwinePo.getCountryEn());
        redwineVO.setWineNameCn(redwinePo.getWineNameCn());
        redwineVO.setWineNameEn(redwinePo.getWineNameEn());
        redwineVO.setRegionCn(redwinePo.getRegionCn());
        redwineVO.setRegionEn(redwinePo.getRegionEn());
        redwineVO.setSubRegionCn(redwinePo.getSubRegionCn());
        redwineVO.setSubRegionEn(redwinePo.getSubRegionEn());
        redwineVO.setDescription(redwinePo.getDescription());
        redwineVO.setGrapeCn(redwinePo.getGrapeCn());
        redwineVO.setGrapeEn(redwinePo.getGrapeEn());
        redwineVO.setWineryCn(redwinePo.getWineryCn());
        redwineVO.setWineryEn(redwinePo.getWineryEn());
        // hasdetail must be copied, because onCreateContent shows the rows after the name only
        // when it equals 1.
        redwineVO.setHasdetail(redwinePo.getHasdetail());
        redwineVO.setTasteTemperature(redwinePo.getTasteTemperature());
        this.mRedwine = redwineVO;
        return this;
    }

    @Override
    protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
        // With no wine there is nothing to show, so the dialog is dismissed and no content view is
        // returned.
        if (null == mRedwine) {
            dialog.dismiss();
            return null;
        }

        // Both colours come from theme attributes of the given context, so the background follows
        // the app theme instead of fixed values.
        int colorPrimary = QMUIResHelper.getAttrColor(context, R.attr.app_color_primary);
        int colorPrimaryDark = QMUIResHelper.getAttrColor(context, R.attr.app_color_primary_dark);

        // The dark colour is passed first and the primary colour second, and the drawable receives
        // the pair in that order.
        parent.setBackground(new DiagonalDrawable(new int[]{colorPrimaryDark, colorPrimary}));

        QMUIRelativeLayout relativeLayout = new QMUIRelativeLayout(context);
        // The container uses LinearLayout params with 15 dp side margins and 10 dp top and bottom
        // margins. dpToPx converts these to pixels for the current screen density.
        LinearLayout.LayoutParams relativeLayoutLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int lptp = QMUIDisplayHelper.dpToPx(15);
        int lpvp = QMUIDisplayHelper.dpToPx(10);
        relativeLayoutLp.setMargins(lptp, lpvp, lptp, lpvp);
        relativeLayout.setLayoutParams(relativeLayoutLp);

        // Only the value 1 turns on detail. For any other value, every row after the name gets
        // empty text and is GONE, and the name leaves out its English part.
        int hasdetail = mRedwine.getHasdetail();

        TextView title = new TextView(context);
        title.setTextColor(context.getResources().getColor(R.color.white));
        title.setText("红酒信息(Redwine Info)");
        // The name row's BELOW rule refers to this id. Each row gets its id before it is added, so
        // the layout can resolve the chain of anchors.
        title.setId(R.id.dialog_redwine_title);
        title.setTextSize(22);

        String wineNameCn = mRedwine.getWineNameCn();
        String wineNameEn = mRedwine.getWineNameEn();
        // The name row has no visibility check and is always shown. With hasdetail 1, wineNameCn
        // "A" and wineNameEn "B" give the label followed by "A(B)"; otherwise the label is
        // followed by just "A". String.format writes a null value as the text null.
        String nameString = hasdetail == 1 ? String.format("名    称:   %s(%s)", wineNameCn, wineNameEn) : String.format("名    称:   %s", wineNameCn);
        TextView name = new TextView(context);
        name.setText(nameString);
        name.setTextColor(context.getResources().getColor(R.color.white));
        name.setId(R.id.dialog_redwine_name);
        name.setTextSize(16);

        String countryCn = mRedwine.getCountryCn();
        String countryEn = mRedwine.getCountryEn();
        String countryString = hasdetail == 1 ? String.format("国    家:   %s(%s)", countryCn, countryEn) : "";
        // A paired row is shown only when hasdetail is 1 and both its Cn and En values are
        // non-blank after trimming. For example, countryCn "A" with countryEn "  " hides the row
        // even though its text was already formatted. The region, sub-region, winery and grape
        // rows follow the same rule.
        boolean countryVisibility = hasdetail == 1 && !StringUtils.isTrimEmpty(countryCn) && !StringUtils.isTrimEmpty(countryEn);
        TextView country = new TextView(context);
        country.setVisibility(countryVisibility ? View.VISIBLE : View.GONE);
        country.setText(countryString);
        country.setTextColor(context.getResources().getColor(R.color.white));
        country.setId(R.id.dialog_redwine_country);
        country.setTextSize(14);

        String regionCn = mRedwine.getRegionCn();
        String regionEn = mRedwine.getRegionEn();
        String regionString = hasdetail == 1?String.format("产    区:   %s(%s)", regionCn, regionEn):"";
        boolean regionVisibility = hasdetail == 1 && !StringUtils.isTrimEmpty(regionCn) && !StringUtils.isTrimEmpty(regionEn);
        TextView region = new TextView(context);
        region.setVisibility(regionVisibility?View.VISIBLE:View.GONE);
        region.setText(regionString);
        region.setTextColor(context.getResources().getColor(R.color.white));
        region.setId(R.id.dialog_redwine_region);
        region.setTextSize(14);

        String subRegionCn = mRedwine.getSubRegionCn();
        String subRegionEn = mRedwine.getSubRegionEn();
        String subRegionString = hasdetail == 1?String.format("子产区:   %s(%s)", subRegionCn, subRegionEn):"";
        boolean subRegionVisibility = hasdetail == 1 &&!StringUtils.isTrimEmpty(subRegionCn) && !StringUtils.isTrimEmpty(subRegionEn);
        TextView subRegion = new TextView(context);
        subRegion.setVisibility(subRegionVisibility?View.VISIBLE:View.GONE);
        subRegion.setText(subRegionString);
        subRegion.setTextColor(context.getResources().getColor(R.color.white));
        subRegion.setId(R.id.dialog_redwine_sub_region);
        subRegion.setTextSize(14);

        String wineryCn = mRedwine.getWineryCn();
        String wineryEn = mRedwine.getWineryEn();
        String wineryString = hasdetail == 1?String.format("酒    庄:   %s(%s)", wineryCn, wineryEn):"";
        boolean wineryVisibility = hasdetail == 1 &&!StringUtils.isTrimEmpty(wineryCn) && !StringUtils.isTrimEmpty(wineryEn);
        TextView winery = new TextView(context);
        winery.setVisibility(wineryVisibility?View.VISIBLE:View.GONE);
        winery.setText(wineryString);
        winery.setTextColor(context.getResources().getColor(R.color.white));
        winery.setId(R.id.dialog_redwine_winery);
        winery.setTextSize(14);

        String classifyByColor = mRedwine.getClassifyByColor();
        String classifyByColorString = hasdetail == 1?String.format("红酒类型:   %s", classifyByColor):"";
        // Single-value rows (type by colour, type by sugar, colour, tasting temperature and
        // description) need hasdetail 1 and their one value non-blank after trimming.
        boolean classifyByColorVisibility = hasdetail == 1 &&!StringUtils.isTrimEmpty(classifyByColor);
        TextView cbc = new TextView(context);
        cbc.setVisibility(classifyByColorVisibility?View.VISIBLE:View.GONE);
        cbc.setText(classifyByColorString);
        cbc.setTextColor(context.getResources().getColor(R.color.white));
        cbc.setId(R.id.dialog_redwine_cbc);
        cbc.setTextSize(14);

        String classifyBySugar = mRedwine.getClassifyBySugar();
        String classifyBySugarString = hasdetail == 1?String.format("糖分类型:   %s", classifyBySugar):"";
        boolean classifyBySugarVisibility = hasdetail == 1 &&!StringUtils.isTrimEmpty(classifyBySugar);
        TextView cbs = new TextView(context);
        cbs.setVisibility(classifyBySugarVisibility?View.VISIBLE:View.GONE);
        cbs.setText(classifyBySugarString);
        cbs.setTextColor(context.getResources().getColor(R.color.white));
        cbs.setId(R.id.dialog_redwine_cbs);
        cbs.setTextSize(14);

        String color = mRedwine.getColor();
        String colorString = hasdetail == 1?String.format("色    泽:   %s", color):"";
        boolean colorVisibility = hasdetail == 1 &&!StringUtils.isTrimEmpty(color);
        TextView colorTv = new TextView(context);
        colorTv.setVisibility(colorVisibility?View.VISIBLE:View.GONE);
        colorTv.setText(colorString);
        colorTv.setTextColor(context.getResources().getColor(R.color.white));
        colorTv.setId(R.id.dialog_redwine_color);
        colorTv.setTextSize(14);

        String grapeCn = mRedwine.getGrapeCn();
        String grapeEn = mRedwine.getGrapeEn();
        String grapeString = hasdetail == 1?String.format("葡萄品种:   %s(%s)", grapeCn, grapeEn):"";
        boolean grapeVisibility = hasdetail == 1 &&!StringUtils.isTrimEmpty(grapeCn) && !StringUtils.isTrimEmpty(grapeEn);
        TextView grape = new TextView(context);
        grape.setVisibility(grapeVisibility?View.VISIBLE:View.GONE);
        grape.setText(grapeString);
        grape.setTextColor(context.getResources().getColor(R.color.white));
        grape.setId(R.id.dialog_redwine_grape);
        grape.setTextSize(14);

        String tt = mRedwine.getTasteTemperature();
        String ttString = hasdetail == 1?String.format("品尝温度:   %s", tt):"";
        boolean ttVisibility = hasdetail == 1 &&!StringUtils.isTrimEmpty(tt);
        TextView t = new TextView(context);
        t.setVisibility(ttVisibility?View.VISIBLE:View.GONE);
        t.setText(ttString);
        t.setTextColor(context.getResources().getColor(R.color.white));
        t.setId(R.id.dialog_redwine_tt);
        t.setTextSize(14);

        String desc = mRedwine.getDescription();
        String descString = hasdetail == 1?String.format("酒品描述:   %s", desc):"";
        boolean descVisibility = hasdetail == 1 &&!StringUtils.isTrimEmpty(desc);
        TextView descTv = new TextView(context);
        descTv.setVisibility(descVisibility?View.VISIBLE:View.GONE);
        descTv.setText(descString);
        descTv.setTextColor(context.getResources().getColor(R.color.white));
        descTv.setId(R.id.dialog_redwine_desc);
        descTv.setTextSize(14);

        // Views are added in display order, and each row's params name the previous row's id in a
        // BELOW rule. When a middle row is GONE, RelativeLayout follows that row's own BELOW rule,
        // so the next visible row closes up under the last visible one.
        relativeLayout.addView(title, createTitleViewLayoutParams());
        relativeLayout.addView(name, createNameViewLayoutParams());
        relativeLayout.addView(country, createCountryViewLayoutParams());
        relativeLayout.addView(region, createRegionViewLayoutParams());
        relativeLayout.addView(subRegion, createSubRegionViewLayoutParams());
        relativeLayout.addView(winery, createWineryViewLayoutParams());
        relativeLayout.addView(cbc, createCbcViewLayoutParams());
        relativeLayout.addView(cbs, createCbsViewLayoutParams());
        relativeLayout.addView(colorTv, createColorViewLayoutParams());
        relativeLayout.addView(grape, createGrapeViewLayoutParams());
        relativeLayout.addView(t, createTtViewLayoutParams());
        relativeLayout.addView(descTv, createDescViewLayoutParams());
        // The filled layout is returned through the inherited wrapWithScroll helper rather than
        // directly.
        return wrapWithScroll(relativeLayout);
    }

    /**
     * The title is centred horizontally and sits 15 dp below the top of the container. It has no
     * anchor, so it is the head of the BELOW chain.
     */
    private RelativeLayout.LayoutParams createTitleViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(15), 0, 0);
        relativeLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return relativeLayoutLp;
    }

    /**
     * Full-width row below the title with a 10 dp gap. The country row below it uses the same gap,
     * while every later row uses 5 dp.
     */
    private RelativeLayout.LayoutParams createNameViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_title);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(10), 0, 0);
        return relativeLayoutLp;
    }

    private RelativeLayout.LayoutParams createCountryViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_name);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(10), 0, 0);
        return relativeLayoutLp;
    }

    /**
     * From region on, the factories differ only in their anchor id. This gives the order country,
     * region, sub-region, winery, type by colour, type by sugar, colour, grape, tasting
     * temperature, description.
     */
    private RelativeLayout.LayoutParams createRegionViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_country);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(5), 0, 0);
        return relativeLayoutLp;
    }

    private RelativeLayout.LayoutParams createSubRegionViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_region);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(5), 0, 0);
        return relativeLayoutLp;
    }


    private RelativeLayout.LayoutParams createWineryViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_sub_region);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(5), 0, 0);
        return relativeLayoutLp;
    }

    private RelativeLayout.LayoutParams createCbcViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_winery);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(5), 0, 0);
        return relativeLayoutLp;
    }

    private RelativeLayout.LayoutParams createCbsViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_cbc);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(5), 0, 0);
        return relativeLayoutLp;
    }

    private RelativeLayout.LayoutParams createColorViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_cbs);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(5), 0, 0);
        return relativeLayoutLp;
    }

    private RelativeLayout.LayoutParams createGrapeViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_color);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(5), 0, 0);
        return relativeLayoutLp;
    }

    private RelativeLayout.LayoutParams createTtViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_grape);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(5), 0, 0);
        return relativeLayoutLp;
    }

    /**
     * Description is the last row and nothing is anchored below it, so its height sets the bottom
     * of the WRAP_CONTENT container.
     */
    private RelativeLayout.LayoutParams createDescViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_redwine_tt);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(5), 0, 0);
        return relativeLayoutLp;
    }
}
