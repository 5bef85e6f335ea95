/*
 * Assigns the activity's PhotoView field and connects the photo, download and share views to
 * clickPhotoView, clickDownload and clickShare. It keeps each clicked view in a field so unbind
 * can detach the listeners and clear the activity's field.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.brirolin.pi.R;

public class ImageZoomActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ImageZoomActivity target;

    private View photoViewView;
    private View downloadView;
    private View shareView;

    public ImageZoomActivity_ViewBinding(ImageZoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageZoomActivity_ViewBinding(ImageZoomActivity target, View source) {
        super(target, source);

        // Kept so the click listeners and unbind can reach the activity. It is cleared in unbind
        // to mark the binding as released.
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler. castView throws if the view with
        // this id is not a PhotoView.
        view = Utils.findRequiredView(source, R.id.photo_view, "field 'mPhotoView' and method 'clickPhotoView'");
        target.mPhotoView = Utils.castView(view, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
        photoViewView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPhotoView();
            }
        });
        // Download and share are only clickable and are not stored on the activity, so only their
        // local references are kept for unbind.
        view = Utils.findRequiredView(source, R.id.download, "method 'clickDownload'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDownload();
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShare();
            }
        });
    }

    @Override
    public void unbind() {
        ImageZoomActivity target = this.target;
        // Unbinding twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;

        // Removing each listener stops the views from keeping a reference to the activity through
        // the anonymous listener classes once the binding is released.
        photoViewView.setOnClickListener(null);
        photoViewView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        super.unbind();
    }
}
