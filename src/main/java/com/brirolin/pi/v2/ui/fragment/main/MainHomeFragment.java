/*
 * Shows a three-column grid of server items loaded by a HomePresenter, and may fill ad slots
 * inside that grid. Item views report their ad containers through onViewEvent, which collects
 * them. Once onItemsLoaded has set the items, and only if the account has ads enabled, loadAd
 * requests express ads and places them into whichever containers have been collected. A load
 * failure closes the loading dialog and shows a message dialog instead, and any ad loader is
 * destroyed in onDestroy.
 */
package com.brirolin.pi.v2.ui.fragment.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.g0;
import com.zalbetia.togetherad.core.listener.NativeExpress2Listener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.zalbetia.togetherad.gdt.provider.GdtProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.d_2;
import com.brirolin.pi.R;
import com.brirolin.pi.core.ad.express.AdLoader;
import com.brirolin.pi.core.manager.AccountManager;
import com.brirolin.pi.core.model.home.HomeServerItem;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.HomePresenter;
import com.brirolin.pi.core.mvp.view.HomeView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.custom.decoration.GridSpacingDecoration;
import com.brirolin.pi.v2.ui.fragment.BaseFragment;
import com.brirolin.pi.v2.ui.item.HomeServerItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainHomeFragment extends BaseFragment implements HomeView, ViewEventListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;

    private HomePresenter homePresenter;
    private RecyclerMultiAdapter adapter;

    private AdLoader adLoader;
    //广告容器
    private List<ViewGroup> adContainers = new ArrayList<>();

    private void loadAd(){
        //获取广告
        adLoader = new AdLoader(activity, "ad_hybrid_express", 3);
        //设置尺寸
        CsjProvider.NativeExpress.INSTANCE.setExpressViewAcceptedSize(d_2.o(g0.c() / 3), 0F);
        GdtProvider.NativeExpress.INSTANCE.setAdSize(d_2.o(g0.c() / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
        adLoader.requestAds(new NativeExpress2Listener() {
            @Override
            public void onAdLoaded(String logTag, List<?> ads) {
                LogUtils.H("TogetherAd", "onAdLoaded:" + ads.size());
                // Every collected container gets an ad: container i takes ad i while ads last, and
                // the rest reuse the first ad, e.g. 5 containers and 2 ads give ads 0, 1, 0, 0, 0.
                for(int i = 0; i < adContainers.size(); ++i){
                    Object ad;
                    if(i < ads.size()) ad = ads.get(i);
                    else ad = ads.get(0);
                    showAd(logTag, ad, adContainers.get(i));
                }
            }

            @Override
            public void onAdStartRequest(String logTag) {
                LogUtils.H("TogetherAd", "onAdStartRequest:" + logTag);
            }

            @Override
            public void onAdFailed(String logTag, String errorMsg) {
                LogUtils.H("TogetherAd", "onAdFailed:" + logTag + " " + errorMsg);
            }

            @Override
            public void onAdFailedAll(String errorMsg) {
                LogUtils.H("TogetherAd", "onAdFailedAll:" + errorMsg);
            }
        });
    }

    private void showAd(String logTag, Object ad, ViewGroup adContainer){
        AdLoader.AdDisplay.show(logTag, activity, ad, adContainer);
    }

    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity,3);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(3, 1));
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = SmartAdapter.empty()
                .map(HomeServerItem.class, HomeServerItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        dismissTipDialog();
        DialogUtils.showMessageDialog(activity,R.string.lse_title,R.string.lse_msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adLoader only exists once items have loaded with ads enabled, hence the null check.
        if(adLoader != null){
            adLoader.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDataChanged() {
        // Redraws whatever items the adapter already holds, without replacing them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewEvent(int eventCode, Object item, int itemPosition, View view) {
        // Only event code 20 coming from a QMUIFrameLayout counts as an ad slot; all other
        // item-view events are ignored.
        if(eventCode == 20 && view instanceof QMUIFrameLayout){
            QMUIFrameLayout adContainer = (QMUIFrameLayout)view;
            adContainers.add(adContainer);
        }
    }

    @Override
    public void onItemsLoaded(List<HomeServerItem> items) {
        dismissTipDialog();
        adapter.setItems(items);
        // Ads are requested after setItems so item views can report their containers first;
        // containers not yet reported when onAdLoaded runs get no ad.
        if(AccountManager.getInstance().isAdEnabled()){
            loadAd();
        }
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.applyDefaultShadow(mBodyContainer);
        initRecycler();
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoading();
        // The loading dialog shown here is closed by either onItemsLoaded or onLoadFailed.
        homePresenter.loadServers(activity);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is attached before BaseFragment calls initView and loadData, so
        // loadServers has a view to report to.
        homePresenter = new HomePresenter();
        homePresenter.attachView(this);
        return homePresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_home;
    }
}
