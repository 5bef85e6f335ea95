/*
 * Binds MainPlantFragment's annotated fields and its click handler to views in the inflated
 * layout, and clears them again in unbind. The camera container is looked up once and stored both
 * in the fragment field and in identifyView, so unbind can later remove its click listener. Clicks
 * on it reach goIdentify through a debouncing listener.
 */
package com.brirolin.pi.v2.ui.fragment.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.fragment.BaseFragment_ViewBinding;

public class MainPlantFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MainPlantFragment target;

    private View identifyView;

    @UiThread
    public MainPlantFragment_ViewBinding(final MainPlantFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent; the description names the field and method
        // in that failure.
        view = Utils.findRequiredView(source, R.id.identify_plant_container, "field 'mCameraContainer' and method 'goIdentify'");
        target.mCameraContainer = Utils.castView(view, R.id.identify_plant_container, "field 'mCameraContainer'", QMUIRelativeLayout.class);
        identifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goIdentify();
            }
        });
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", QMUIContinuousNestedScrollLayout.class);
    }

    @Override
    public void unbind() {
        MainPlantFragment target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call throws instead
        // of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCameraContainer = null;
        target.mCoordinatorLayout = null;

        identifyView.setOnClickListener(null);
        identifyView = null;

        // The parent binding is cleared last, after this class's own fields and listener.
        super.unbind();
    }
}
