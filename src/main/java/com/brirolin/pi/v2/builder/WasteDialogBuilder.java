/*
 * Builds a QMUI dialog that shows one waste item taken from a Rubbish set through setRubbish. The
 * dialog shows the item's name, an icon and a background colour pair picked by its numeric type,
 * its type name, and optional intro and extra text separated by a thin line. onCreateContent reads
 * the shared mRubbish field, which must be set before content is created, and stacks the views in
 * a relative layout. Its private factories anchor each view below the previous one by id.
 */
package com.brirolin.pi.v2.builder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.Rubbish;
import com.brirolin.pi.v2.ui.custom.DiagonalDrawable;

public class WasteDialogBuilder extends QMUIDialogBuilder {
    /**
     * Null until setRubbish is called. A null value makes onCreateContent dismiss the dialog and
     * return no content.
     */
    private Rubbish mRubbish;

    public WasteDialogBuilder(Context context) {
        super(context);

    }

    public WasteDialogBuilder setRubbish(Rubbish rubbish) {
        this.mRubbish = rubbish;
        return this;
    }

    @Override
    protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
        if (null == mRubbish) {
            dialog.dismiss();
            return null;
        }

        // These defaults stay in force for type 0 and any value not matched below: the recyclable
        // icon and the 0x215287 colour pair. In each pair the two values share the same RGB and
        // differ only in alpha, 0xdd for the first and a fully opaque 0xff for the second.
        int color1 = 0xdd215287;
        int color2 = 0xff215287;
        int icon_res_id = R.drawable.ic_recyclable_waste_w;
        // Types 1, 2 and 3 select the harmful, wet and residual icons, each with its own colour
        // pair. For example, type 2 gives 0xdd62423a and 0xff62423a with ic_wet_waste_w.
        switch (mRubbish.getType()) {
            case 1:
                color1 = 0xddea3e30;
                color2 = 0xffea3e30;
                icon_res_id =  R.drawable.ic_harmful_waste_w;
                break;
            case 2:
                color1 = 0xdd62423a;
                color2 = 0xff62423a;
                icon_res_id =  R.drawable.ic_wet_waste_w;
                break;
            case 3:
                color1 = 0xdd000000;
                color2 = 0xff000000;
                icon_res_id =  R.drawable.ic_residual_waste_w;
                break;
            default:
                break;
        }
        parent.setBackground(new DiagonalDrawable(new int[]{color1, color2}));

        QMUIRelativeLayout relativeLayout = new QMUIRelativeLayout(context);
        LinearLayout.LayoutParams relativeLayoutLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int lptp = QMUIDisplayHelper.dpToPx(15);
        int lpvp = QMUIDisplayHelper.dpToPx(10);
        relativeLayoutLp.setMargins(lptp, lpvp, lptp, lpvp);
        relativeLayout.setLayoutParams(relativeLayoutLp);

        TextView name = new TextView(context);
        name.setTextColor(context.getResources().getColor(R.color.white));
        // The name and type name are set without a blank check, so both rows always take space
        // even when their values are empty.
        name.setText(mRubbish.getName());
        name.setId(R.id.dialog_waste_name);
        name.setTextSize(22);

        ImageView icon = new ImageView(context);
        icon.setImageResource(icon_res_id);
        icon.setId(R.id.dialog_waste_icon);

        TextView typeName = new TextView(context);
        typeName.setTextColor(context.getResources().getColor(R.color.white));
        typeName.setText(mRubbish.getTypeName());
        typeName.setId(R.id.dialog_waste_type_name);
        typeName.setTextSize(14);

        String intro = mRubbish.getIntro();
        // The intro row is hidden when its text is null or blank after trimming, and in that case
        // its text is set to an empty string.
        boolean introVisibility =!StringUtils.isTrimEmpty(intro);
        TextView introTv = new TextView(context);
        introTv.setVisibility(introVisibility?View.VISIBLE:View.GONE);
        introTv.setText(StringUtils.isTrimEmpty(intro)?"":intro);
        introTv.setTextColor(context.getResources().getColor(R.color.white));
        introTv.setId(R.id.dialog_waste_intro);
        introTv.setTextSize(16);

        String extra = mRubbish.getExtra();
        // The 1 dp divider and the extra row share one condition: both show only when extra is
        // non-blank after trimming, so the line never appears without text under it.
        boolean extraVisibility =!StringUtils.isTrimEmpty(extra);
        View line = new View(context);
        line.setVisibility(extraVisibility?View.VISIBLE:View.GONE);
        line.setId(R.id.dialog_waste_line);
        line.setBackgroundColor(context.getResources().getColor(R.color.white));

        TextView extraTv = new TextView(context);
        extraTv.setVisibility(StringUtils.isTrimEmpty(extra)?View.GONE:View.VISIBLE);
        extraTv.setText(StringUtils.isTrimEmpty(extra)?"":extra);
        extraTv.setTextColor(context.getResources().getColor(R.color.white));
        extraTv.setId(R.id.dialog_waste_extra);
        extraTv.setTextSize(13);

        // Views are added in display order. If intro is GONE, the line's BELOW rule is followed
        // through to the type name, so the line and the extra text close up beneath it.
        relativeLayout.addView(name, createNameViewLayoutParams());
        relativeLayout.addView(icon, createIconViewLayoutParams());
        relativeLayout.addView(typeName, createTypeNameViewLayoutParams());
        relativeLayout.addView(introTv, createIntroViewLayoutParams());
        relativeLayout.addView(line, createLineViewLayoutParams());
        relativeLayout.addView(extraTv, createExtraViewLayoutParams());
        return wrapWithScroll(relativeLayout);
    }

    private RelativeLayout.LayoutParams createNameViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(15), 0, 0);
        relativeLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return relativeLayoutLp;
    }

    /**
     * The icon is a fixed 60 x 60 dp square, centred, 20 dp below the name.
     */
    private RelativeLayout.LayoutParams createIconViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                QMUIDisplayHelper.dpToPx(60), QMUIDisplayHelper.dpToPx(60));
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_waste_name);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(20), 0, 0);
        relativeLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return relativeLayoutLp;
    }

    private RelativeLayout.LayoutParams createTypeNameViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_waste_icon);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(6), 0, 0);
        relativeLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return relativeLayoutLp;
    }

    private RelativeLayout.LayoutParams createIntroViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_waste_type_name);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(10), 0, 0);
        return relativeLayoutLp;
    }

    /**
     * The height is 1 dp so the view reads as a divider, with 8 dp above it; the extra text sits a
     * further 8 dp below.
     */
    private RelativeLayout.LayoutParams createLineViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(1));
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_waste_intro);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(8), 0, 0);
        return relativeLayoutLp;
    }

    private RelativeLayout.LayoutParams createExtraViewLayoutParams() {
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.BELOW, R.id.dialog_waste_line);
        relativeLayoutLp.setMargins(0, QMUIDisplayHelper.dpToPx(8), 0, 0);
        return relativeLayoutLp;
    }
}
