/*
 * Wires a CardIdentifyActivity to its layout with ButterKnife: the constructor fills five view
 * fields by id and attaches debounced click listeners that call save, copy and goHistory. unbind
 * reverses all of this, nulling the fields, detaching each listener, and then releasing the parent
 * binding.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class CardIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CardIdentifyActivity target;
    /**
     * Views carrying click listeners are held here so that unbind can detach them later; the plain
     * view fields need no such handle.
     */
    private View saveView;
    private View copyView;
    private View historyView;

    @UiThread
    public CardIdentifyActivity_ViewBinding(CardIdentifyActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is absent from the layout or
        // the view has another type.
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
        target.mBankNameView = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankNameView'", TextView.class);
        target.mBankCardTypeView = Utils.findRequiredViewAsType(source, R.id.bank_card_type, "field 'mBankCardTypeView'", TextView.class);
        target.mBankNumberView = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'mBankNumberView'", EditText.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        saveView = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // processed, so a quick double tap does not run save twice.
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
        CardIdentifyActivity target = this.target;
        // Guards against unbinding twice: target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBodyContainer = null;
        target.mBankNameView = null;
        target.mBankCardTypeView = null;
        target.mBankNumberView = null;
        target.mImageView = null;

        // Detaching the listeners drops the anonymous classes, which hold a reference to the
        // activity.
        saveView.setOnClickListener(null);
        saveView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        historyView.setOnClickListener(null);
        historyView = null;

        super.unbind();
    }
}
