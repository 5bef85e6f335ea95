/*
 * Shows one saved plant-recognition history in a horizontal list that snaps one page at a time,
 * and lets a logged-in user either confirm the result or ask others for help. afterViewInit asks
 * the presenter to load the history id from the intent, and onLoadHistorySuccess fills the items
 * list shared with the adapter. Confirming calls presenter.uploadCorrect. Asking for help opens a
 * text dialog whose input goes to presenter.submitSeekHelp. Each success callback disables its own
 * button and hides the other, so once one action succeeds the other is no longer offered. Users
 * who are not logged in are sent to LoginActivity instead, from either button or from onNeedLogin.
 */
package com.brirolin.pi.v2.ui.activity.history.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.common.data.entity.PlantHistoryItem;
import com.brirolin.pi.common.dialog.EditDialogBuilder;
import com.brirolin.pi.common.helper.ImageLoader;
import com.brirolin.pi.common.helper.UserManager;
import com.brirolin.pi.common.presenter.BasePresenter;
import com.brirolin.pi.common.presenter.impl.history.PlantHistoryDetailPresenter;
import com.brirolin.pi.common.contract.view.page.history.PlantHistoryDetailView;
import com.brirolin.pi.common.util.DialogUtils;
import com.brirolin.pi.common.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.ImageZoomActivity;
import com.brirolin.pi.v2.ui.activity.history.PlantHistoryActivity;
import com.brirolin.pi.v2.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.history.detail.PlantHistoryDetailItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class PlantHistoryDetailActivity extends BaseActivity implements PlantHistoryDetailView, ViewEventListener {
    @BindView(R.id.body_container) QMUIFrameLayout mBodyContainer;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.identify_correct) QMUIRoundButton mIdentifyCorrectView;
    @BindView(R.id.seek_for_help) QMUIRoundButton mSeekForHelpView;

    /**
     * Read from the intent in initData; -1 marks a missing extra.
     */
    private Long historyId;
    /**
     * The adapter is built over this same list, which is only appended to, so adapter positions
     * index straight into it.
     */
    private List<PlantHistoryItem> items = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private RecyclerMultiAdapter adapter;
    /**
     * The edit field of the most recently built feedback dialog; the submit action reads it, and
     * it is null until showFeedbackDialog has run once.
     */
    private EditText feedbackInput;

    private PlantHistoryDetailPresenter presenter;

    /**
     * Same list setup as the logo detail screen: horizontal, one page per swipe, and item view
     * events routed to onViewEvent.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // 使用 SnapHelpers 做 item 滚动定位
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        adapter = SmartAdapter
                .items(items)
                .map(PlantHistoryItem.class, PlantHistoryDetailItemView.class)
                .listener(this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    /**
     * The edit field only exists once builder.i has created the dialog, so feedbackInput is looked
     * up after that call and before show.
     */
    private void showFeedbackDialog() {
        com.qmuiteam.qmui.widget.dialog.a_2.b_2 builder = new EditDialogBuilder(this);
        builder.v("求大神鉴别");

        builder.f(new QMUIDialogAction(
                this,
                "提交",
                0,
                new QMUIDialogAction.b_2() {
                    @Override
                    public void a(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
                        if (feedbackInput != null) {
                            String content = feedbackInput.getText().toString();
                            // When j0.c accepts the content, a message is shown and the dialog
                            // stays open; every other path through this action dismisses it.
                            if (j0.c(content)) {
                                showMessage("没有输入内容");
                            } else {
                                // The help request always sends the first item and its image path,
                                // whichever page is currently visible.
                                if (UserManager.getInstance().isLoggedIn() && items.size() > 0) {
                                    String url = items.get(0).getHistory().getImagePath();
                                    if (!j0.c(url)) {
                                        showLoadingWithMessage("上传...");
                                        presenter.submitSeekHelp(url, items.get(0), content);
                                    } else {
                                        showMessage("数据出错");
                                    }
                                } else {
                                    showMessage("应用开小差啦");
                                }
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                }));

        builder.s(true);
        builder.t(true);
        com.qmuiteam.qmui.widget.dialog.a_2 dialog = builder.i(R.style.QMUI_Dialog);

        feedbackInput = dialog.findViewById(R.id.qmui_dialog_edit_input);
        feedbackInput.setHint("友善的提问会得到更多人帮助哦");

        dialog.show();
    }

    @Override
    protected void initData() {
        super.initData();
        // getLongExtra returns the -1L default when the extra is absent; the check compares the
        // unboxed Long with -1.
        historyId = getIntent().getLongExtra("extra_key_history_id", -1L);

        if (historyId == -1) {
            showMessage("error");
            finish();
        }
    }

    @Override
    public void onUploadSuccess() {
        // 上传成功
        dismissLoading();
        showMessage("上传成功");

        // After an upload succeeds, the confirm button is disabled and relabelled and the help
        // button is hidden, so neither can be used again on this screen.
        mIdentifyCorrectView.setEnabled(false);
        mIdentifyCorrectView.setText("已上传");
        mSeekForHelpView.setVisibility(View.GONE);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoadingWithMessage("加载中...");
        // The loading dialog stays up until onLoadHistorySuccess or onLoadHistoryFailed dismisses
        // it.
        presenter.loadHistory(historyId);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept in a field for loadHistory, uploadCorrect and submitSeekHelp; attachView routes the
        // results back to this activity's callbacks.
        presenter = new PlantHistoryDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");

        // 添加获取原图的按钮
        mTopbar.d("原图", R.id.plant_history_detaile_right_origin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing before the history has loaded; after that it opens the first item's
                // image in ImageZoomActivity.
                if (items.size() > 0) {
                    ImageZoomActivity.start(PlantHistoryDetailActivity.this, items.get(0).getHistory().getImagePath());
                }
            }
        });
    }

    @Override
    public void onSeekHelpSuccess() {
        // 提交成功
        dismissLoading();
        // 提示
        DialogUtils.showMessageDialog(PlantHistoryDetailActivity.this, "提交成功", "已成功向其他朋友发起求助，各路大神会帮您鉴别这是啥花草哦");

        // Mirrors onUploadSuccess: the help button is disabled and relabelled, and the confirm
        // button is hidden.
        mSeekForHelpView.setEnabled(false);
        mSeekForHelpView.setText("已求助");
        mIdentifyCorrectView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();

        ViewUtils.applyContainerStyle(mBodyContainer);

        setupRecyclerView();

        // Both buttons start enabled with their labels; only the upload and help success callbacks
        // change them later.
        mIdentifyCorrectView.setEnabled(true);
        mIdentifyCorrectView.setText("就是她");

        mSeekForHelpView.setEnabled(true);
        mSeekForHelpView.setText("不对?");
    }

    @Override
    public void onSeekHelpFailed(Throwable throwable) {
        // A failure only dismisses the loading dialog; the buttons keep their state, so the user
        // can try again.
        dismissLoading();
    }

    @Override
    public void onLoadHistoryFailed(Throwable throwable) {
        dismissLoading();
        showMessage("加载失败");
        finish();
    }

    @Override
    public void onLoadHistorySuccess(List<PlantHistoryItem> result) {
        dismissLoading();
        // No image is loaded here; each item view gets its image through the action-21 event in
        // onViewEvent.
        if (result != null && result.size() > 0) {
            items.addAll(result);
            adapter.setItems(items);
        } else {
            // A null or empty result calls a_2.l with PlantHistoryActivity.class, shows a message
            // and closes this screen.
            a_2.l(PlantHistoryActivity.class);
            showMessage("未找到识别结果数据");
            finish();
        }
    }

    @Override
    public void onNeedLogin() {
        // 未登录，跳转到登录
        a_2.l(LoginActivity.class);
    }

    @Override
    public void onUploadFailed(Throwable throwable) {
        // A failed upload only dismisses the loading dialog; the confirm button stays enabled.
        dismissLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_detail_plant;
    }

    // 就是她（上传）
    @OnClick(R.id.identify_correct)
    void identifyCorrect() {
        if (UserManager.getInstance().isLoggedIn()) {
            // The first visible position picks which item is sent, while the image path always
            // comes from the first item. For example, on the third page position is 2, so
            // items.get(2) is uploaded with items.get(0)'s image path.
            int position = layoutManager.findFirstVisibleItemPosition();
            if (UserManager.getInstance().isLoggedIn() && items.size() > 0) {
                String url = items.get(0).getHistory().getImagePath();
                // When j0.c accepts the path, nothing is uploaded and a message is shown instead.
                if (!j0.c(url)) {
                    showLoadingWithMessage("上传...");
                    presenter.uploadCorrect(url, items.get(position));
                } else {
                    showMessage("未找到图片数据");
                }
            } else {
                showMessage("应用开小差啦");
            }
        } else {
            // 未登录，跳转到登录
            a_2.l(LoginActivity.class);
        }
    }

    // 不对?（弹窗）
    @OnClick(R.id.seek_for_help)
    void seekForHelp() {
        // Login is checked before the dialog opens; the submit action checks it again before
        // sending.
        if (UserManager.getInstance().isLoggedIn()) {
            showFeedbackDialog();
        } else {
            // 未登录，跳转到登录
            a_2.l(LoginActivity.class);
        }
    }

    @Override
    public void onDeleteLocalSuccess(PlantHistoryItem item) {
        // 删除成功
        DialogUtils.showMessageDialog(PlantHistoryDetailActivity.this, "提示", "识花数据已上传，为您删除本地的识花记录，您可前往我的识花查看");
    }

    @Override
    public void onDeleteLocalFailed(Throwable throwable) {
        // A failed local delete only dismisses the loading dialog.
        dismissLoading();
    }

    @Override
    public void onViewEvent(int type, Object data, int position, View view) {
        // Handles action 21 when the event carries an ImageView and a PlantHistoryItem. The item's
        // image is loaded into that view, and a click opens it in ImageZoomActivity. Each event
        // sets a new click listener, replacing any earlier one on the same view.
        if (type == 21 && view instanceof ImageView && data instanceof PlantHistoryItem) {
            PlantHistoryItem item = (PlantHistoryItem) data;
            ImageLoader.load(this, item.getHistory().getImagePath(), (ImageView) view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageZoomActivity.start(PlantHistoryDetailActivity.this, item.getHistory().getImagePath());
                }
            });
        }
    }

    @Override
    protected String getPageTitle() {
        return "花草识别详情";
    }
}
