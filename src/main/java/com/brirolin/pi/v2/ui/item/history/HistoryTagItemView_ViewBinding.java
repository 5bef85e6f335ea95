/*
 * Binds the tag text view of HistoryTagItemView from its layout and releases it on unbind; because
 * unbind nulls target on its first call, a second call throws.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

/**
 * HistoryTagItemView
 *
 * 历史记录标签view ViewBinding
 */
public class HistoryTagItemView_ViewBinding implements Unbinder {
    private HistoryTagItemView target;

    /**
     * Uses the item view itself as the root searched for the id.
     */
    public HistoryTagItemView_ViewBinding(HistoryTagItemView target) {
        this(target, target);
    }

    public HistoryTagItemView_ViewBinding(HistoryTagItemView target, View source) {
        this.target = target;

        target.mTagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTagView'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryTagItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTagView = null;
    }
}
