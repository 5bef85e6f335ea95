package com.brirolin.pi.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

/**
 * Binds the detail screen's content TextView; unbind() may run only once.
 */
public class SystemMessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SystemMessageDetailActivity target;

  @UiThread
  public SystemMessageDetailActivity_ViewBinding(SystemMessageDetailActivity target) {
    // Looks up views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageDetailActivity_ViewBinding(SystemMessageDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemMessageDetailActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;

    super.unbind();
  }
}
