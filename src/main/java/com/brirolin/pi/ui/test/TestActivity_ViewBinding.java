/*
 * Connects TestActivity's button to clickTest through Butter Knife's debouncing listener, and
 * unbind undoes that; each binding may be unbound only once.
 */
package com.brirolin.pi.ui.test;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class TestActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TestActivity target;

    private View btn;

    /**
     * Uses the window's decor view as the search root, so the button can sit anywhere in the
     * activity layout.
     */
    public TestActivity_ViewBinding(TestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TestActivity_ViewBinding(TestActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the string names this binding in that
        // error.
        view = Utils.findRequiredView(source, R.id.btn, "method 'clickTest'");
        btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTest();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btn.setOnClickListener(null);
        btn = null;
        super.unbind();
    }
}
