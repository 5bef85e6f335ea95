/*
 * Binds an ImageZoomActivity's PhotoView and routes clicks on the photo, download and share views
 * to clickPhotoView, clickDownload and clickShare, after the superclass binding. Each clickable
 * view is kept in a field so unbind can remove its listener before dropping it. unbind also nulls
 * the photo field and the target, so a second call throws.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.brirolin.pi.R;

public class ImageZoomActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ImageZoomActivity target;
    private View photoView;
    private View downloadView;
    private View shareView;

    @UiThread
    public ImageZoomActivity_ViewBinding(ImageZoomActivity target, View source) {
        super(target, source);

        this.target = target;

        // One lookup serves both the field and the click handler, and the description names both
        // uses so a missing id reports each.
        View photoClickable = Utils.findRequiredView(source,
                R.id.photo_view, "field 'mPhotoView' and method 'clickPhotoView'");
        // castView fails with the field description if the view under this id is not a PhotoView.
        target.mPhotoView = Utils.castView(photoClickable, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
        photoView = photoClickable;
        // The listener captures the constructor's target parameter, so it keeps the activity
        // reachable until unbind removes it.
        photoClickable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPhotoView();
            }
        });

        downloadView = Utils.findRequiredView(source, R.id.download, "method 'clickDownload'");
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDownload();
            }
        });

        shareView = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShare();
            }
        });
    }

    @Override
    public void unbind() {
        ImageZoomActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mPhotoView = null;

        // Listeners are detached before the references are dropped; nulling the fields alone would
        // leave each listener still holding the activity.
        photoView.setOnClickListener(null);
        photoView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        // The superclass is unbound last, mirroring the constructor, which binds it first.
        super.unbind();
    }
}
