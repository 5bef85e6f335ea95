/*
 * Connects PictureTansActivity's annotated fields and click handlers to views in a layout. The
 * constructor looks up each required view by id under the source root, casts it and assigns it to
 * the activity field, and gives clickable views debounced listeners that call the matching
 * handler. The clickable views are kept in fields so that unbind can remove their listeners and
 * then clear everything in reverse.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class PictureTansActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {

    private PictureTansActivity target;

    private View dstBtnView;
    private View srcBtnView;
    private View copyView;
    private View moreView;
    private View expandView;

    public PictureTansActivity_ViewBinding(PictureTansActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public PictureTansActivity_ViewBinding(final PictureTansActivity target, View source) {
        // The base class binds its own fields first, so fields it declares are set before the ones
        // here.
        super(target, source);
        this.target = target;

        // Fails with an error that names the field if the id is absent or the view is not an
        // EditText; the string is used only in that message.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.result_content, "field 'mContentView'", EditText.class);

        View dstBtn = Utils.findRequiredView(source, R.id.dst_btn, "field 'mDstBtn' and method 'clickDstBtn'");
        target.mDstBtn = Utils.castView(dstBtn, R.id.dst_btn, "field 'mDstBtn'", TextView.class);
        dstBtnView = dstBtn;
        // The debouncing listener drops a click that comes right after another, so a fast double
        // tap runs clickDstBtn once.
        dstBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDstBtn();
            }
        });

        View srcBtn = Utils.findRequiredView(source, R.id.src_btn, "field 'mSrcBtn' and method 'clickSrcBtn'");
        target.mSrcBtn = Utils.castView(srcBtn, R.id.src_btn, "field 'mSrcBtn'", TextView.class);
        srcBtnView = srcBtn;
        srcBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSrcBtn();
            }
        });

        // These views are only click targets, so no activity field is assigned.
        View copy = Utils.findRequiredView(source, R.id.copy_view, "method 'clickCopy'");
        copyView = copy;
        copy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopy();
            }
        });

        View more = Utils.findRequiredView(source, R.id.more_view, "method 'clickMore'");
        moreView = more;
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMore();
            }
        });

        View expand = Utils.findRequiredView(source, R.id.expand_collapsed_view, "method 'clickExpand'");
        expandView = expand;
        expand.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickExpand();
            }
        });
    }

    @Override
    public void unbind() {
        PictureTansActivity target = this.target;
        // A second unbind throws; target is cleared first so the check holds from then on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mDstBtn = null;
        target.mSrcBtn = null;

        // Removing listeners before dropping the references stops the views from keeping the
        // activity reachable through the handlers.
        dstBtnView.setOnClickListener(null);
        dstBtnView = null;
        srcBtnView.setOnClickListener(null);
        srcBtnView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        expandView.setOnClickListener(null);
        expandView = null;

        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
