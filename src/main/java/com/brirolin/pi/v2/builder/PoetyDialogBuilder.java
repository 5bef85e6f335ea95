/*
 * Builds the body of a QMUI dialog that shows a poem sentence as vertical text on a white rounded
 * card, with a round close icon centered below it. setPoety supplies the text, while
 * setCloseListener and setCustomActionMenuCallBack are optional and only take effect when
 * non-null. The dialog view's background is made transparent, so only the card and the icon are
 * visible. If the sentence is missing or its content is blank, the dialog is dismissed and no
 * content is returned.
 */
package com.brirolin.pi.v2.builder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.poety.PoetySentence;
import com.brirolin.pi.v2.ui.custom.verticaltextview.CustomActionMenuCallBack;
import com.brirolin.pi.v2.ui.custom.verticaltextview.VerticalTextView;

public class PoetyDialogBuilder extends QMUIDialogBuilder {
    private OnCloseListener mListener;
    private PoetySentence mSentence;
    /**
     * Kept because createVerticalTextViewLayoutParams has no context parameter but needs the
     * screen width.
     */
    private Context mContext;
    private CustomActionMenuCallBack mCallBack;

    /**
     * A value in dp, converted to pixels when the card's corner radius is set.
     */
    private static final int DEFAULT_RADIUS = 5;

    public PoetyDialogBuilder(Context context) {
        super(context);
        this.mContext = context;
    }

    public PoetyDialogBuilder setCloseListener(OnCloseListener listener) {
        this.mListener = listener;
        return this;
    }

    public PoetyDialogBuilder setPoety(PoetySentence sentence) {
        this.mSentence = sentence;
        return this;
    }

    public PoetyDialogBuilder setCustomActionMenuCallBack(CustomActionMenuCallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }

    @Override protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
        // Only mSentence is checked for null; getData() is dereferenced directly, so a sentence
        // without data fails here.
        if(mSentence == null || StringUtils.isTrimEmpty(mSentence.getData().getContent())) {
            dialog.dismiss();
            return null;
        }
        parent.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        QMUIRelativeLayout container = new QMUIRelativeLayout(context);

        LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerLP);

        QMUIRelativeLayout container_poety = new QMUIRelativeLayout(context);

        RelativeLayout.LayoutParams containerPoetyLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 equals RelativeLayout.TRUE, which turns the horizontal-centering rule on.
        containerPoetyLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        container_poety.setLayoutParams(containerPoetyLp);
        // The close icon's BELOW rule refers to this id, so the icon is placed under the card.
        container_poety.setId(R.id.dialog_poety_container);

        container_poety.setRadius(QMUIDisplayHelper.dpToPx(DEFAULT_RADIUS));
        container_poety.setBackgroundColor(context.getResources().getColor(R.color.white));

        // 竖排古诗的View
        VerticalTextView tv_poety = new VerticalTextView(context);
        tv_poety.setUnderLineText(true)
                .setLineSpacingExtra(10.f)
                .setCharSpacingExtra(5.f)
                .setUnderLineColor(0xFFBDBDBD)
                .setShowActionMenu(true)
                .setTextHighlightColor(QMUIResHelper.getAttrColor(context, R.attr.app_color_primary))
                .setUnderLineOffset(5.f);

        // Without a callback, the view keeps its own action-menu behavior, although the menu is
        // enabled above.
        if(mCallBack != null) {
            tv_poety.setCustomActionMenuCallBack(mCallBack);
        }

        tv_poety.setTextSize(20);
        tv_poety.setTextColor(QMUIResHelper.getAttrColor(context, R.attr.app_color_accent));
        tv_poety.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_poety.setBackgroundResource(R.drawable.bg_poety_dialog);
        tv_poety.setPadding(
                QMUIDisplayHelper.dpToPx(30),
                QMUIDisplayHelper.dpToPx(20),
                QMUIDisplayHelper.dpToPx(30),
                QMUIDisplayHelper.dpToPx(40));
        container_poety.addView(tv_poety, createVerticalTextViewLayoutParams());
        // Each full-width comma gets a CRLF after it, so "A，B" becomes "A，\r\nB" and every clause
        // starts its own column; the text is set after addView and a relayout is requested.
        tv_poety.setText(mSentence.getData().getContent().replaceAll("，", "，\r\n"));
        tv_poety.requestLayout();

        ImageView iv_poety = new ImageView(context);
        iv_poety.setImageResource(R.drawable.bg_ic_close_circle);

        // bind
        if(mListener != null) {
            // With no listener the icon has no click action, and the builder never dismisses the
            // dialog by itself, so closing is up to the listener.
            iv_poety.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    mListener.onClose(dialog);
                }
            });
        }

        container.addView(container_poety);
        container.addView(iv_poety, createCloseViewLayoutParams());

        return wrapWithScroll(container);
    }

    private RelativeLayout.LayoutParams createCloseViewLayoutParams() {
        // The close icon is a fixed 30dp square.
        int r = QMUIDisplayHelper.dpToPx(30);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(r, r);

        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        lp.addRule(RelativeLayout.BELOW, R.id.dialog_poety_container);
        // 10dp gap between the card and the icon.
        lp.topMargin = QMUIDisplayHelper.dpToPx(10);
        return lp;
    }

    /**
     * The height is three quarters of the screen width, computed left to right as int: a
     * 1080px-wide screen gives 1080*3 = 3240, then 3240/4 = 810px. Multiplying first avoids 3/4
     * truncating to 0.
     */
    private RelativeLayout.LayoutParams createVerticalTextViewLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                QMUIDisplayHelper.getScreenWidth(mContext) * 3/4);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        lp.topMargin = QMUIDisplayHelper.dpToPx(10);
        // 10dp margins on all four sides keep the vertical text off the card's rounded edges.
        lp.bottomMargin = QMUIDisplayHelper.dpToPx(10);
        lp.leftMargin = QMUIDisplayHelper.dpToPx(10);
        lp.rightMargin = QMUIDisplayHelper.dpToPx(10);
        return lp;
    }
}
