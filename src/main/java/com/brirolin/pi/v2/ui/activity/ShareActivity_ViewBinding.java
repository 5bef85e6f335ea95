/*
 * Wires the five view fields and three click handlers of ShareActivity to the inflated layout,
 * using ButterKnife debouncing listeners for the change, download and share buttons. The clicked
 * views are kept in fields so that unbind can detach their listeners and drop every reference
 * before delegating to the base binding.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meg7.widget.SvgImageView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.verticaltextview.VerticalTextView;

public class ShareActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, so a second unbind sees null and throws.
     */
    private ShareActivity target;
    private View viewDownload;
    private View viewChange;
    private View viewShare;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mBodyContainer = Utils.d(source, R.id.body_container, "field \'mBodyContainer\'", QMUIRelativeLayout.class);
        target.mShareContent = Utils.d(source, R.id.share_content, "field \'mShareContent\'", QMUIRelativeLayout.class);
        target.mImageView = Utils.d(source, R.id.image_view, "field \'mImageView\'", SvgImageView.class);
        target.mPoetyView = Utils.d(source, R.id.poety_textview, "field \'mPoetyView\'", VerticalTextView.class);
        target.mShareMessageView = Utils.d(source, R.id.share_message, "field \'mShareMessageView\'", TextView.class);
        // findRequiredView throws when the id is missing, so all three buttons must exist in the
        // layout. The description string names the method for that error message.
        View view = Utils.findRequiredView(source, R.id.change, "method \'changePoety\'");
        this.viewChange = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on
        // change do not stack several poem loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changePoety();
            }
        });
        view = Utils.findRequiredView(source, R.id.download, "method \'download\'");
        this.viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.download();
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method \'share\'");
        this.viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBodyContainer = null;
        target.mShareContent = null;
        target.mImageView = null;
        target.mPoetyView = null;
        target.mShareMessageView = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, which capture
        // the activity.
        this.viewChange.setOnClickListener(null);
        this.viewChange = null;
        this.viewDownload.setOnClickListener(null);
        this.viewDownload = null;
        this.viewShare.setOnClickListener(null);
        this.viewShare = null;
        // The base class is unbound last, after this subclass has released its own views.
        super.unbind();

    }
}
