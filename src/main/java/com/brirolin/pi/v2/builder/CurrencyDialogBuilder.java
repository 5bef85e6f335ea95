/*
 * Builds the body of a QMUI dialog that shows a currency: its name, and when detail is flagged,
 * its year and denomination. The currency comes from setCurrency or setCurrencyPo, whichever is
 * called last. onCreateContent paints a diagonal two-color background on the dialog view. It then
 * stacks three TextViews in a RelativeLayout, each positioned below the previous one by view id,
 * and wraps the result with wrapWithScroll.
 */
package com.brirolin.pi.v2.builder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.brirolin.pi.R;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CurrencyVO;
import com.brirolin.pi.common.old.po.CurrencyPo;
import com.brirolin.pi.v2.ui.custom.DiagonalDrawable;

public class CurrencyDialogBuilder extends QMUIDialogBuilder {
    /**
     * Null until one of the two setters runs; a null value makes onCreateContent dismiss the
     * dialog and return no content.
     */
    private CurrencyVO mCurrency;

    public CurrencyDialogBuilder(Context context) {
        super(context);
    }

    public CurrencyDialogBuilder setCurrency(CurrencyVO currency) {
        this.mCurrency = currency;
        return this;
    }

    public CurrencyDialogBuilder setCurrencyPo(CurrencyPo currencyPo) {
        // Copies the five display fields into a new CurrencyVO so that onCreateContent reads a
        // single type; currencyPo itself must not be null, since its getters are called directly.
        CurrencyVO vo = new CurrencyVO();
        vo.setCurrencyCode(currencyPo.getCurrencyCode());
        vo.setCurrencyName(currencyPo.getCurrencyName());
        vo.setHasdetail(currencyPo.getHasdetail());
        vo.setCurrencyDenomination(currencyPo.getCurrencyDenomination());
        vo.setYear(currencyPo.getYear());
        this.mCurrency = vo;
        return this;
    }

    @Override protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
        // Dismisses right away rather than showing an empty dialog when no currency was supplied.
        if(mCurrency == null) {
            dialog.dismiss();
            return null;
        }

        // 设置背景
        int startColor = QMUIResHelper.getAttrColor(context, R.attr.app_color_primary);
        int endColor = QMUIResHelper.getAttrColor(context, R.attr.app_color_primary_dark);
        // The dark color goes first in the array and the primary color second; both are read from
        // theme attributes of the given context.
        DiagonalDrawable backgroundDrawable = new DiagonalDrawable(new int[]{endColor, startColor});
        parent.setBackground(backgroundDrawable);

        QMUIRelativeLayout container = new QMUIRelativeLayout(context);
        LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int containerMargin = QMUIDisplayHelper.dpToPx(15);
        int v_containerMargin = QMUIDisplayHelper.dpToPx(10);
        // 15dp side margins and 10dp top and bottom margins; LinearLayout params are used for the
        // container's own layout.
        containerLP.setMargins(containerMargin, v_containerMargin, containerMargin, v_containerMargin);
        container.setLayoutParams(containerLP);

        int isHasDetail = mCurrency.getHasdetail();
        String currencyName = mCurrency.getCurrencyName();
        String currencyCode = mCurrency.getCurrencyCode();
        String currencyYear = mCurrency.getYear();
        String currencyDenomination = mCurrency.getCurrencyDenomination();

        // Only a hasdetail value of exactly 1 counts as detailed: with name "Euro" and code "EUR"
        // the title reads "Euro(EUR)", and any other value shows just "Euro", with empty year and
        // denomination text.
        String sDetailName = isHasDetail == 1 ? String.format("%s(%s)", currencyName, currencyCode) : currencyName;
        String sDetailYear = isHasDetail == 1 ? String.format("年份信息:    %s", currencyYear) : "";
        String sDetailDenomination = isHasDetail == 1 ? String.format("面    值:    %s", currencyDenomination) : "";

        TextView tv_detailsName = new TextView(context);
        tv_detailsName.setTextColor(context.getResources().getColor(R.color.white));
        tv_detailsName.setText(sDetailName);
        // This id is the anchor for the year view's BELOW rule, so it must be set before layout
        // runs.
        tv_detailsName.setId(R.id.dialog_currency_name);
        tv_detailsName.setTextSize(22);

        TextView tv_detailsYear = new TextView(context);
        // The year and denomination views are GONE rather than INVISIBLE when there is no detail,
        // so they take no space and the dialog shrinks to the title.
        tv_detailsYear.setVisibility(isHasDetail == 1 ? View.VISIBLE : View.GONE);
        tv_detailsYear.setText(sDetailYear);
        tv_detailsYear.setTextColor(context.getResources().getColor(R.color.white));
        // Anchor for the denomination view's BELOW rule.
        tv_detailsYear.setId(R.id.dialog_currency_year);
        tv_detailsYear.setTextSize(16);

        TextView tv_detailsDenomination = new TextView(context);
        tv_detailsDenomination.setVisibility(isHasDetail == 1 ? View.VISIBLE : View.GONE);
        tv_detailsDenomination.setText(sDetailDenomination);
        tv_detailsDenomination.setTextColor(context.getResources().getColor(R.color.white));
        tv_detailsDenomination.setId(R.id.dialog_currency_denom);
        tv_detailsDenomination.setTextSize(16);

        // Each view gets its own params object, because the three positions differ and the rules
        // refer to the ids set above.
        container.addView(tv_detailsName, createNameViewLayoutParams());
        container.addView(tv_detailsYear, createYearViewLayoutParams());
        container.addView(tv_detailsDenomination, createDenomViewLayoutParams());

        return wrapWithScroll(container);
    }

    /**
     * The title wraps its text, is centered horizontally and sits 15dp below the container top.
     */
    private RelativeLayout.LayoutParams createNameViewLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, QMUIDisplayHelper.dpToPx(15), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return lp;
    }

    /**
     * Full width, placed 10dp below the title; since the text is left at default gravity, it
     * starts at the left edge rather than centered.
     */
    private RelativeLayout.LayoutParams createYearViewLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.dialog_currency_name);
        lp.setMargins(0, QMUIDisplayHelper.dpToPx(10), 0, 0);
        return lp;
    }

    /**
     * Same shape as the year params, but anchored below the year view, giving the order title,
     * year, denomination.
     */
    private RelativeLayout.LayoutParams createDenomViewLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.dialog_currency_year);
        lp.setMargins(0, QMUIDisplayHelper.dpToPx(10), 0, 0);
        return lp;
    }
}
