/*
 * Binds the content TextView of SystemMessageDetailActivity's layout after the base binding, and
 * clears it in unbind before the base class unbinds.
 */
package com.brirolin.pi.v2.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class SystemMessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SystemMessageDetailActivity target;

  @UiThread
  public SystemMessageDetailActivity_ViewBinding(SystemMessageDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mContentView = Utils.d(source, R.id.content, "field 'mContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemMessageDetailActivity target = this.target;
    // Calling unbind twice throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;

    super.unbind();
  }
}
