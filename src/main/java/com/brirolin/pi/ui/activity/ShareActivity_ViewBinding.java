/*
 * Connects ShareActivity's five annotated view fields and its three click handlers to views found
 * under a root. The constructor assigns each required view to its field, and gives the change,
 * download and share views debounced listeners that call changePoety, download and share. Those
 * three views are stored so that unbind can detach their listeners after it clears the fields.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meg7.widget.SvgImageView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.verticaltextview.VerticalTextView;

public class ShareActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ShareActivity target;

    private View changeView;
    private View downloadView;
    private View shareView;

    public ShareActivity_ViewBinding(ShareActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        // The base class binds its fields before this class assigns its own.
        super(target, source);

        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or has the wrong
        // type.
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
        target.mShareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'mShareContent'", QMUIRelativeLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", SvgImageView.class);
        target.mPoetyView = Utils.findRequiredViewAsType(source, R.id.poety_textview, "field 'mPoetyView'", VerticalTextView.class);
        target.mShareMessageView = Utils.findRequiredViewAsType(source, R.id.share_message, "field 'mShareMessageView'", TextView.class);

        // The change, download and share views are click targets only, with no field on the
        // activity.
        View changeV = Utils.findRequiredView(source, R.id.change, "method 'changePoety'");
        changeView = changeV;
        // The debounced listener ignores a click that comes right after another, so rapid taps
        // start only one poem request.
        changeV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changePoety();
            }
        });

        View downloadV = Utils.findRequiredView(source, R.id.download, "method 'download'");
        downloadView = downloadV;
        downloadV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.download();
            }
        });

        View shareV = Utils.findRequiredView(source, R.id.share, "method 'share'");
        shareView = shareV;
        shareV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // Unbinding twice throws; target is cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBodyContainer = null;
        target.mShareContent = null;
        target.mImageView = null;
        target.mPoetyView = null;
        target.mShareMessageView = null;

        // The listeners are removed so the views no longer hold the activity through the click
        // callbacks.
        changeView.setOnClickListener(null);
        changeView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        // Base bindings are released after this class's own.
        super.unbind();
    }
}
