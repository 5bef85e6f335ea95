/*
 * Shows home server entries from MainHomePresenter in a three-column grid and collects item
 * containers that can host native express ads. Item views report events through onViewEvent; an
 * event with code 20 and a QMUIFrameLayout adds that frame to mAdContainers. requestAd then places
 * the hybrid ad helper in the first of these containers. Once created, the ad helper follows the
 * fragment's resume, pause and destroy calls.
 */
package com.brirolin.pi.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.zalbetia.togetherad.gdt.provider.GdtProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.quaronix.pzst.base.model.vo.HomeServerVo;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.item.HomeServerItemView;
import com.brirolin.pi.v2.ad.hybird.AdHelperHybridExpress;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.MainHomePresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.view.MainHomeView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class MainHomeFragment extends BaseFragment implements MainHomeView, ViewEventListener {

    /**
     * Log tag for the LogUtils calls below.
     */
    public static final String TAG = "MainHomeFragment";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;

    private RecyclerMultiAdapter mAdapter;
    private MainHomePresenter mPresenter;
    private AdHelperHybridExpress mAdHelper;
    /**
     * Filled by onViewEvent as item views report their frame containers; requestAd reads index 0.
     */
    private List<ViewGroup> mAdContainers = new ArrayList<>();
    private List<NativeExpressADView> mAdList;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new MainHomePresenter();
        mPresenter.attachView(this);
        return mPresenter;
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
        // The result arrives in onLoadHomeServers or onLoadHomeServersFailed, and both of them
        // close the loading dialog shown here.
        mPresenter.loadHomeServers(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdHelper exists only after requestAd runs, so each lifecycle forward checks for null.
        if (mAdHelper != null) {
            mAdHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdHelper != null) {
            mAdHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdHelper != null) {
            mAdHelper.onDestroy();
        }
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(3, 1));
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no items, which onLoadHomeServers fills in later; registering this fragment
        // as the listener is what routes item view events to onViewEvent.
        mAdapter = SmartAdapter.empty()
                .map(HomeServerVo.class, HomeServerItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }


    private void requestAd() {
        LogUtils.iTag(TAG, "requestAd : container size ", mAdContainers.size());
        // Needs at least one collected container, otherwise get(0) throws
        // IndexOutOfBoundsException.
        mAdHelper = new AdHelperHybridExpress(mActivity, "ad_hybrid_express", mAdContainers.get(0));
        // Both ad providers are sized to a third of the screen width, converted from px to dp to
        // match one grid column; a 1080 px screen gives 360 px before conversion. The first
        // provider gets height 0 and the second WRAP_CONTENT.
        CsjProvider.NativeExpress.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth() / 3), 0);
        GdtProvider.NativeExpress.INSTANCE.setAdSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth() / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdHelper.loadAndShow(new AdHelperHybridExpress.VerticalPreMovieListener() {
            @Override
            public void onAdStartRequest(String slotID) {

            }

            @Override
            public void onAdFailedAll(String slotID) {

            }

            @Override
            public void onAdFailed(String slotID, String msg) {

            }

            @Override
            public void onAdLoaded(String slotID) {

            }

            @Override
            public void onAdClose(String slotID) {

            }

            @Override
            public void onAdExpose(String slotID) {

            }

            @Override
            public void onAdClicked(String slotID) {

            }
        });

    }

    ////BaseView//////////////////////////////////////////////////////////////////
    @Override
    public void onHideServerName() {
        // Only redraws the existing items; the list itself is unchanged.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadHomeServers(List<HomeServerVo> list) {
        dismissLoading();
        // Replaces any previous items with the new list.
        mAdapter.setItems(list);
        LogUtils.iTag(TAG, "onLoadHomeServers", list.size());
    }

    @Override
    public void onLoadHomeServersFailed(Throwable ex) {
        dismissLoading();
        LogUtils.eTag(TAG, "onLoadHomeServersFailed", ex.getMessage());
        // Non-cancelable error dialog whose only action dismisses it; no retry is started.
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle(R.string.lse_title)
                .setMessage(R.string.lse_msg)
                .addAction(R.string.ok, (dialog, index) -> dialog.dismiss())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    @Override
    public void onViewEvent(int eventCode, Object data, int captureCode, View view) {
        // Any other event code or view type is ignored.
        if (eventCode == 20 && view instanceof QMUIFrameLayout) {
            QMUIFrameLayout container = (QMUIFrameLayout) view;
            mAdContainers.add(container);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main_home;
    }
}
