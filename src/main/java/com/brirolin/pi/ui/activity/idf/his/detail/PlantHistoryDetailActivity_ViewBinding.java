/*
 * Connects the activity's annotated fields and click handlers to the views under a root view, and
 * undoes this on unbind. The one-argument constructor uses the window's decor view as the root;
 * the other lets the base binding run first, then finds each required view by id, checks it
 * against the declared type and keeps both button views so their listeners can be cleared later.
 * unbind may run only once: it nulls target first, clears the fields and listeners, then calls the
 * base unbind.
 */
package com.brirolin.pi.ui.activity.idf.his.detail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class PlantHistoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PlantHistoryDetailActivity target;

  private View identifyCorrectButtonView;

  private View seekForHelpButtonView;

  @UiThread
  public PlantHistoryDetailActivity_ViewBinding(PlantHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantHistoryDetailActivity_ViewBinding(final PlantHistoryDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView then
    // checks the type; the view is also kept in a field because unbind nulls the activity's field
    // before clearing the listener.
    target.mIdentifyCorrectView = Utils.castView(view = Utils.findRequiredView(source, R.id.identify_correct, "field 'mIdentifyCorrectView' and method 'identifyCorrect'"), R.id.identify_correct, "field 'mIdentifyCorrectView'", QMUIRoundButton.class);
    identifyCorrectButtonView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // identifyCorrect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.identifyCorrect();
      }
    });
    target.mSeekForHelpView = Utils.castView(view = Utils.findRequiredView(source, R.id.seek_for_help, "field 'mSeekForHelpView' and method 'seekForHelp'"), R.id.seek_for_help, "field 'mSeekForHelpView'", QMUIRoundButton.class);
    seekForHelpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seekForHelp();
      }
    });
  }

  @Override
  public void unbind() {
    PlantHistoryDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRecyclerView = null;
    target.mIdentifyCorrectView = null;
    target.mSeekForHelpView = null;

    // Clearing the listeners drops their references to the activity.
    identifyCorrectButtonView.setOnClickListener(null);
    identifyCorrectButtonView = null;
    seekForHelpButtonView.setOnClickListener(null);
    seekForHelpButtonView = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
