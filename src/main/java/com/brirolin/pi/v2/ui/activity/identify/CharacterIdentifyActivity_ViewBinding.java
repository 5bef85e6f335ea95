/*
 * Wires a CharacterIdentifyActivity to its layout with ButterKnife. The constructor fills the view
 * fields by id and attaches debounced click listeners for collaps, merge, save, copy and
 * goHistory. Two of those views, collaps and merge, are also stored as fields on the activity.
 * unbind nulls every field, detaches all five listeners and then releases the parent binding;
 * calling it a second time throws.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;

public class CharacterIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CharacterIdentifyActivity target;
    /**
     * One handle per clickable view, kept only so that unbind can remove its listener.
     */
    private View collapsView;
    private View mergeView;
    private View saveView;
    private View copyView;
    private View historyView;

    @UiThread
    public CharacterIdentifyActivity_ViewBinding(CharacterIdentifyActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);

        // collaps is both a bound field and a click target, so one lookup feeds the cast into
        // mCollapsView as well as the listener.
        view = Utils.findRequiredView(source, R.id.collaps, "field 'mCollapsView' and method 'collaps'");
        // castView fails with an exception if the view found under this id is not an ImageView.
        target.mCollapsView = Utils.castView(view, R.id.collaps, "field 'mCollapsView'", ImageView.class);
        collapsView = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // processed, so a quick double tap does not toggle the sheet twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collaps();
            }
        });

        // merge follows the same pattern as collaps: one lookup serves both the field and the
        // click handler.
        view = Utils.findRequiredView(source, R.id.merge, "field 'mMergeView' and method 'merge'");
        target.mMergeView = Utils.castView(view, R.id.merge, "field 'mMergeView'", ImageView.class);
        mergeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.merge();
            }
        });

        // The mask, editor and sheet container take no clicks, so they need no stored handle.
        target.mMaskView = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'mMaskView'", MaskView.class);
        target.mResultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'mResultView'", EditText.class);
        target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'mResultContainer'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });

        view = Utils.findRequiredView(source, R.id.copy, "method 'copy'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copy();
            }
        });

        view = Utils.findRequiredView(source, R.id.history, "method 'goHistory'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goHistory();
            }
        });
    }

    @Override
    public void unbind() {
        CharacterIdentifyActivity target = this.target;
        // target is cleared on the first unbind, so a repeat call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBodyContainer = null;
        target.mImageView = null;
        target.mCollapsView = null;
        target.mMergeView = null;
        target.mMaskView = null;
        target.mResultView = null;
        target.mResultContainer = null;

        // Each listener is detached before its handle is dropped, which releases the activity
        // reference held by the anonymous listener.
        collapsView.setOnClickListener(null);
        collapsView = null;
        mergeView.setOnClickListener(null);
        mergeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        historyView.setOnClickListener(null);
        historyView = null;

        // The parent's fields are released last, after every field and listener owned by this
        // class.
        super.unbind();
    }
}
