/*
 * Shows the identification results of one log and lets the user confirm one of them as the best.
 * init reads the log id from the launch Intent. initView builds a list that maps each IRWUI to a
 * PostIRItemView and sends item events back here, and initData shows a loading indicator and asks
 * the presenter to load. The presenter answers through the SelectBestResultView callbacks, each of
 * which hides the loading indicator. A confirmed selection ends the activity, and an invalid token
 * opens the login screen and closes this one.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.IRWUI;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.plant.identify.SelectBestResultPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.PostIRItemView;
import com.brirolin.pi.v2.ui.view.plant.identify.SelectBestResultView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.List;

public class SelectBestResultActivity extends BaseActivity implements SelectBestResultView, ViewEventListener {

  /**
   * Intent extra key for the log id; nav writes it, and init reads it when the Intent has no data
   * URI.
   */
  public static final String EXTRA_KEY_LOG_ID = "extra_key_log_id";

  @BindView(R.id.body_container)
  QMUIFrameLayout mBodyContainer;
  @BindView(R.id.recycler_view)
  RecyclerView    mRecyclerView;
  private RecyclerMultiAdapter mAdapter;
  private SelectBestResultPresenter mPresenter;
  /**
   * Id of the log whose results are loaded; it is 0 when neither the URI nor the extra supplies
   * one.
   */
  private int mLogId;

  @Override
  protected void init() {
    super.init();
    // A data URI takes precedence over the extra, and when one is present it must carry an integer
    // "id" query parameter, because that value is parsed directly.
    Uri data = getIntent().getData();
    if (data != null) {
      mLogId = Integer.parseInt(data.getQueryParameter("id"));
    } else {
      mLogId = getIntent().getIntExtra(EXTRA_KEY_LOG_ID, 0);
    }
  }

  @Override
  protected BasePresenter initPresenter() {
    // The presenter is also kept in mPresenter, because initData and the confirm action call it
    // directly.
    mPresenter = new SelectBestResultPresenter();
    mPresenter.attachView(this);
    return mPresenter;
  }

  @Override
  protected void initTopbar() {
    super.initTopbar();
  }

  @Override
  protected void initView() {
    super.initView();
    CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
    initRecyclerView();
  }

  @Override
  protected void initData() {
    super.initData();
    showLoading();
    mPresenter.load(mLogId);
  }

  private void initRecyclerView() {
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));
    mAdapter = SmartAdapter.empty()
                           .map(IRWUI.class, PostIRItemView.class)
                           .listener(this)
                           .into(mRecyclerView);
  }

  @Override
  public void onTokenInvalid() {
    LoginActivity.nav();
    finish();
  }

  @Override
  public void onLoad(List<IRWUI> rwuis) {
    dismissLoading();
    // setItems replaces the whole list with the loaded results.
    mAdapter.setItems(rwuis);
  }

  @Override
  public void onLoadFailed(Throwable e) {
    // On failure only the loading indicator is hidden; the list keeps whatever it showed before.
    dismissLoading();
  }

  @Override
  public void onSelectBest() {
    dismissLoading();
    showLongTip("成功确认最佳结果");
    // The activity closes once the presenter reports that the best result was confirmed.
    finish();
  }

  @Override
  public void onSelectBestFailed(Throwable e) {
    dismissLoading();
  }

  /**
   * ctx serves only to build the Intent; launching it is left to ActivityUtils.
   */
  public static void nav(Context ctx, int logId) {
    Intent intent = new Intent(ctx, SelectBestResultActivity.class);
    intent.putExtra(EXTRA_KEY_LOG_ID, logId);
    ActivityUtils.startActivity(intent);
  }

  @Override
  protected String getDefTitle() {
    return "选择最佳结果";
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_select_best_result_list;
  }

  @Override
  public void onViewEvent(int eventCode, Object data, int position, View origin) {
    switch (eventCode) {
      // 选择最佳结果
      case 31: {
        // The cast holds as long as the adapter maps only IRWUI items.
        IRWUI irwui = (IRWUI) data;
        new QMUIDialog.MessageDialogBuilder(this)
            .setTitle("选择确认")
            .setMessage("您确认选择这条鉴别结果作为最佳结果吗?")
            .addAction("取消", (dialog, index) -> dialog.dismiss())
            .addAction("确认", (dialog, index) -> {
              // The dialog cannot be dismissed by back or an outside touch; it closes through
              // the cancel or the confirm action.
              showLoading();
              // The selection is sent with the item's own id, not mLogId, and the loading
              // indicator stays up until onSelectBest or onSelectBestFailed hides it.
              mPresenter.selectBest(irwui.getId());
              dialog.dismiss();
            })
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create()
            .show();
      }
      break;
      default:
        break;
    }
  }
}
