/*
 * Connects the comment-reply screen's layout to its activity. It stores three views in the
 * activity's fields and gives four views debounced click listeners that call the activity's
 * clickComment, sendContent, clickRoot and agreementLink methods. Each clickable view is also kept
 * in a field of its own, so unbind can remove its listener after the activity's fields are
 * cleared. The parent binding is created first and released last.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class CommentReplyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CommentReplyActivity target;

    private View view7f0900cc;
    private View view7f0902eb;
    private View view7f0902c8;
    private View view7f09004f;

    /**
     * Looks up every id under the activity window's decor view, so the views are searched in the
     * whole window content.
     */
    public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommentReplyActivity_ViewBinding(final CommentReplyActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field and method in that error. This one view receives both the field and the click
        // handler.
        view = Utils.findRequiredView(source, R.id.comment_container, "field 'mCommentContainer' and method 'clickComment'");
        target.mCommentContainer = Utils.castView(view, R.id.comment_container, "field 'mCommentContainer'", QMUIRelativeLayout.class);
        // Kept so unbind can detach this listener even after the activity's own field has been set
        // to null.
        view7f0900cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.send, "field 'mSendView' and method 'sendContent'");
        target.mSendView = Utils.castView(view, R.id.send, "field 'mSendView'", TextView.class);
        view7f0902eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendContent();
            }
        });
        // The text box gets no click handler, so it needs no saved view for unbind.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.root_container, "method 'clickRoot'");
        view7f0902c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRoot();
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement_link, "method 'agreementLink'");
        view7f09004f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agreementLink();
            }
        });
    }

    @Override
    public void unbind() {
          // A second unbind finds target already null and throws, so a binding can be released
          // only once.
          CommentReplyActivity target = this.target;
          if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
          }
            this.target = null;
            target.mCommentContainer = null;
            target.mSendView = null;
            target.mEtContent = null;
            view7f0900cc.setOnClickListener(null);
            view7f0900cc = null;
            view7f0902eb.setOnClickListener(null);
            view7f0902eb = null;
            view7f0902c8.setOnClickListener(null);
            view7f0902c8 = null;
            view7f09004f.setOnClickListener(null);
            view7f09004f = null;
        // The parent's bindings are released only after this class has released its own views.
        super.unbind();
    }
}
