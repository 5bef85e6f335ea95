/*
 * Connects a PlantHistoryDetailActivity to the views of its layout. The constructor looks up four
 * required views by id and stores them in the activity's fields. It then routes taps on the two
 * round buttons to identifyCorrect and seekForHelp through debouncing listeners. The clickable
 * views are also kept here so that unbind can detach those listeners before the base class clears
 * its own bindings.
 */
package com.brirolin.pi.v2.ui.activity.history.detail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class PlantHistoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlantHistoryDetailActivity target;

  /**
   * Both clickable views are kept here, apart from the activity's fields, so unbind can still
   * reach them to remove their listeners.
   */
  private View viewSeekForHelp;

  private View viewIdentifyCorrect;

  @UiThread
  public PlantHistoryDetailActivity_ViewBinding(final PlantHistoryDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Fetched untyped first so the same view both fills the typed field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.identify_correct, "field 'mIdentifyCorrectView' and method 'identifyCorrect'");
    target.mIdentifyCorrectView = Utils.castView(view, R.id.identify_correct, "field 'mIdentifyCorrectView'", QMUIRoundButton.class);
    viewIdentifyCorrect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.identifyCorrect();
      }
    });
    view = Utils.findRequiredView(source, R.id.seek_for_help, "field 'mSeekForHelpView' and method 'seekForHelp'");
    target.mSeekForHelpView = Utils.castView(view, R.id.seek_for_help, "field 'mSeekForHelpView'", QMUIRoundButton.class);
    viewSeekForHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seekForHelp();
      }
    });
  }

  @Override
  public void unbind() {
    PlantHistoryDetailActivity target = this.target;
    // A second call finds target null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRecyclerView = null;
    target.mIdentifyCorrectView = null;
    target.mSeekForHelpView = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // captured.
    viewIdentifyCorrect.setOnClickListener(null);
    viewIdentifyCorrect = null;
    viewSeekForHelp.setOnClickListener(null);
    viewSeekForHelp = null;

    super.unbind();
  }
}
