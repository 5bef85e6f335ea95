/*
 * Binds PictureTansActivity's editor and two tab fields to their layout views and routes five
 * controls' clicks to the activity's handlers. The constructor looks up each required view and
 * stores it. It also attaches a debouncing listener that forwards clicks to the matching handler.
 * unbind reverses this once: it clears the fields and listeners and then lets the parent binding
 * clear its own. A second call throws.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class PictureTansActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {
    private PictureTansActivity boundTarget;
    private View dstBtnView;
    private View srcBtnView;
    private View copyView;
    private View moreView;
    private View expandView;

    @UiThread
    public PictureTansActivity_ViewBinding(PictureTansActivity target, View source) {
        // The parent binding handles the base class's fields before this one binds its own.
        super(target, source);

        boundTarget = target;

        // Throws if the view is missing or not an EditText; the description string is used in that
        // error.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.result_content, "field 'mContentView'", EditText.class);
        View view;
        // One view serves both a field and a click handler, so the description names both for
        // error reporting.
        view = Utils.findRequiredView(source, R.id.dst_btn, "field 'mDstBtn' and method 'clickDstBtn'");
        target.mDstBtn = Utils.castView(view, R.id.dst_btn, "field 'mDstBtn'", TextView.class);
        // Kept so unbind can detach the listener later.
        dstBtnView = view;
        // The debouncing listener ignores further clicks until its reset is posted on the main
        // thread, so a rapid double tap reaches clickDstBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDstBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.src_btn, "field 'mSrcBtn' and method 'clickSrcBtn'");
        target.mSrcBtn = Utils.castView(view, R.id.src_btn, "field 'mSrcBtn'", TextView.class);
        srcBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSrcBtn();
            }

        });
        // Copy, more and expand are bound only for clicks; no activity field receives these views.
        view = Utils.findRequiredView(source, R.id.copy_view, "method 'clickCopy'");
        this.copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCopy();
            }

        });
        view = Utils.findRequiredView(source, R.id.more_view, "method 'clickMore'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMore();
            }

        });
        view = Utils.findRequiredView(source, R.id.expand_collapsed_view, "method 'clickExpand'");
        expandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickExpand();
            }

        });
    }

    @Override
    public void unbind() {
        PictureTansActivity target = this.boundTarget;
        // The target is nulled on the first call, so this check makes a repeated unbind fail
        // loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundTarget = null;
            target.mContentView = null;
            target.mDstBtn = null;
            target.mSrcBtn = null;
            // Listeners are removed before the stored views are dropped, so the views no longer
            // reference the activity through their callbacks.
            this.dstBtnView.setOnClickListener(null);
            this.dstBtnView = null;
            this.srcBtnView.setOnClickListener(null);
            this.srcBtnView = null;
            this.copyView.setOnClickListener(null);
            this.copyView = null;
            this.moreView.setOnClickListener(null);
            this.moreView = null;
            this.expandView.setOnClickListener(null);
            this.expandView = null;
            // The parent unbinds last, after this class has cleared everything it set.
            super.unbind();
        }
    }
}
