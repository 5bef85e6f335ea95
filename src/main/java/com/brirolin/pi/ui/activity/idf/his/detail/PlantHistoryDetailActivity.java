/*
 * Shows the plant identification results of one stored history record as a horizontally paged,
 * snapping list of candidate cards, and lets a logged-in user either confirm the shown candidate
 * or ask others for help. init reads the history id from the intent, initPresenter attaches the
 * presenter to this view, initView builds the pager, and initData starts the load, whose result
 * comes back through onLoad or onLoadFailed. mItems is shared with the adapter, and the image path
 * used for uploads is taken from item 0's history. The upload and help callbacks dismiss the
 * loading indicator, and on success they disable the finished action's button and hide the other
 * one.
 */
package com.brirolin.pi.ui.activity.idf.his.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.idf.his.PlantHistoryActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.detail.PlantHistoryDetailPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.item.history.detail.PlantHistoryDetailItemView;
import com.brirolin.pi.v2.ui.view.history.detail.PlantHistoryDetailView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别花草历史列表记录详情
 */

public class PlantHistoryDetailActivity extends BaseActivity implements PlantHistoryDetailView, ViewEventListener {
    /**
     * Intent extra key for the history record id, read as a long; init treats the default of -1 as
     * a missing id.
     */
    public static final String EXTRA_KEY_HISTORY_ID = "extra_key_history_id";
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.identify_correct)
    QMUIRoundButton mIdentifyCorrectView;
    @BindView(R.id.seek_for_help)
    QMUIRoundButton mSeekForHelpView;

    private NativeExpressADView mAdView;
    private PlantHistoryDetailPresenter mPresenter;
    private RecyclerMultiAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initRecyclerView; onLoad appends to it, and index 0
     * supplies the image path for the origin button and both uploads.
     */
    private List<PlantPo> mItems = new ArrayList<>();
    /**
     * Boxed id, so comparing it with -1 unboxes it.
     */
    private Long mHistoryId;
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;

    @Override
    protected void init() {
        super.init();
        // A missing extra yields -1, and a stored id of -1 is rejected the same way.
        mHistoryId = getIntent().getLongExtra(EXTRA_KEY_HISTORY_ID, -1);
        if (mHistoryId == -1) {
            showTip("error");
            finish();
        }
    }
    
    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new PlantHistoryDetailPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");
        // Opens item 0's history image in the zoom screen; while the list is still empty the click
        // does nothing.
        mTopbar.addRightTextButton("原图", R.id.plant_history_detaile_right_origin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItems.size() > 0) {
                    ImageZoomActivity.nav(PlantHistoryDetailActivity.this, mItems.get(0).getHistory().getImage());
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_history_detail_plant;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();

        // Both buttons start enabled; after a successful upload or help request, one is disabled
        // and the other hidden.
        mIdentifyCorrectView.setEnabled(true);
        mIdentifyCorrectView.setText("就是她");

        mSeekForHelpView.setEnabled(true);
        mSeekForHelpView.setText("不对?");
    }

    @Override
    protected void initData() {
        super.initData();
        // The indicator is dismissed in onLoad or onLoadFailed.
        showLoading("加载中...");
        mPresenter.load(mHistoryId);
    }

    @Override
    protected String getDefTitle() {
        return "花草识别详情";
    }

    @OnClick(R.id.seek_for_help)
    void seekForHelp() {
        // Without a login the user is sent to the login screen instead of the dialog.
        if (UserManager.me().isLogin()) {
            showInputContentDialog();
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    @OnClick(R.id.identify_correct)
    void identifyCorrect() {
        if (UserManager.me().isLogin()) {
            // With the snap helper, the first visible position is normally the card currently
            // shown; after swiping from card 0 to card 2 it is 2, so candidate 2 is sent while the
            // image path still comes from item 0.
            int position = mLayoutManager.findFirstVisibleItemPosition();
            // The size check keeps get(0) from throwing before data has loaded.
            if (UserManager.me().isLogin() && mItems.size() > 0) {
                String filePath = mItems.get(0).getHistory().getImage();
                if (!StringUtils.isTrimEmpty(filePath)) {
                    showLoading("上传...");
                    mPresenter.updateLog(filePath, mItems.get(position));
                } else {
                    showTip("未找到图片数据");
                }
            } else {
                showTip("应用开小差啦");
            }
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    private void initRecyclerView() {
        // A horizontal, non-reversed layout combined with PagerSnapHelper makes the list page like
        // a pager, settling on one card per fling.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        // Each PlantPo is shown by a PlantHistoryDetailItemView, and item view events are routed
        // to onViewEvent through this listener.
        mAdapter = SmartAdapter.items(mItems)
                .map(PlantPo.class, PlantHistoryDetailItemView.class)
                .listener(this)
                .into(mRecyclerView);

        // Adds the page indicator drawn over the pager.
        LinePagerIndicatorDecoration decoration = new LinePagerIndicatorDecoration();
        mRecyclerView.addItemDecoration(decoration);
    }

    private void showInputContentDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        // Back and outside touches are disabled, so only the two actions close the dialog.
        builder.setPlaceholder("友善的提问会得到更多人帮助哦")
                .setTitle("求大神鉴别")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("提交", (dialog, index) -> {
                    String text = builder.getEditText().getText().toString();
                    // Whitespace-only input counts as empty; the dialog stays open so the user can
                    // type again.
                    if (StringUtils.isTrimEmpty(text)) {
                        showTip("没有输入内容");
                    } else {
                        if (UserManager.me().isLogin() && mItems.size() > 0) {
                            String filePath = mItems.get(0).getHistory().getImage();
                            if (!StringUtils.isTrimEmpty(filePath)) {
                                showLoading("上传...");
                                // The help request always sends item 0, whichever card is shown.
                                mPresenter.seekForHelp(filePath, mItems.get(0), text);
                            } else {
                                showTip("数据出错");
                            }
                        } else {
                            showTip("应用开小差啦");
                        }
                        // Reached for any non-empty text, so the dialog closes even when the
                        // upload was not started.
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void onViewEvent(int eventId, Object item, int position, View view) {
        // event 21: the item view asks for its image to be loaded
        if (eventId == 21
                && view instanceof ImageView
                && item instanceof PlantPo) {
            PlantPo po = (PlantPo) item;
            // Loads the history image as a circle, and a click on it opens the full image; each
            // time the event fires, the listener set here replaces the earlier one.
            GlideManager.loadCircle(this, po.getHistory().getImage(), (ImageView) view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageZoomActivity.nav(PlantHistoryDetailActivity.this, po.getHistory().getImage());
                }
            });
        }
    }

    @Override
    public void onLoad(List<PlantPo> history) {
        dismissLoading();
        // A null or empty result opens the history list, shows a tip and closes this screen.
        if (history == null || history.size() <= 0) {
            ActivityUtils.startActivity(PlantHistoryActivity.class);
            showTip("未找到识别结果数据");
            finish();
        } else {
            // Appends to the shared list, then hands the same list back to the adapter so it
            // redraws.
            mItems.addAll(history);
            mAdapter.setItems(mItems);
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        dismissLoading();
        showTip("加载失败");
        finish();
    }

    @Override
    public void onTokenInvalid() {
        // Only opens the login screen; this screen stays open.
        ActivityUtils.startActivity(LoginActivity.class);
    }

    @Override
    public void onUpdateIdentifyLog() {
        dismissLoading();
        showTip("上传成功");
        // After confirming, the button shows the uploaded state and help is hidden, so only one
        // action can succeed per visit.
        mIdentifyCorrectView.setEnabled(false);
        mIdentifyCorrectView.setText("已上传");
        mSeekForHelpView.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateIdentifyLogFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onSeekForHelp() {
        dismissLoading();
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提交成功")
                .setMessage("已成功向其他朋友发起求助，各路大神会帮您鉴别这是啥花草哦")
                .addAction(R.string.ok, (dialog, index) -> dialog.dismiss())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
        // Mirrors onUpdateIdentifyLog: the help button is locked and the confirm button hidden.
        mSeekForHelpView.setEnabled(false);
        mSeekForHelpView.setText("已求助");
        mIdentifyCorrectView.setVisibility(View.GONE);
    }

    @Override
    public void onSeekForHelpFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onDelete(PlantPo po) {
        // The dialog can only be closed through its OK action.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("识花数据已上传，为您删除本地的识花记录，您可前往我的识花查看")
                .addAction(R.string.ok, (dialog, index) -> dialog.dismiss())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void onDeleteFailed(Throwable e) {
        dismissLoading();
    }
}
