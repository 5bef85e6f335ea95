/*
 * Shows the selectable themes in a two-column grid. initView creates an empty adapter, initData
 * asks the presenter to load, and onLoadThemes fills the adapter with the results. Clicking a
 * theme whose index differs from the stored pref_theme switches the skin through SkinManager and
 * closes the screen, while clicking the current theme does nothing.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.quaronix.pzst.base.model.vo.ThemeVo;
import com.brirolin.pi.R;
import com.brirolin.pi.common.manager.SkinManager;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.ChangeThemePresenter;
import com.brirolin.pi.v2.ui.item.ThemeItemView;
import com.brirolin.pi.v2.ui.view.ChangeThemeView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.List;

public class ChangeThemeActivity extends BaseActivity implements ChangeThemeView, ViewEventListener {

    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ChangeThemePresenter mPresenter;

    private RecyclerMultiAdapter mAdapter;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new ChangeThemePresenter();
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
        // The result arrives in onLoadThemes or onLoadThemesFailed, and onLoadThemes needs the
        // adapter that initView creates.
        mPresenter.load(this);
    }

    private void initRecyclerView() {
        // Two columns; items are mapped by type, so only ThemeVo entries get ThemeItemView rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = SmartAdapter.empty()
                .map(ThemeVo.class, ThemeItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    public void onViewEvent(int eventCode, Object data, int position, View subView) {
        // 1: a theme item was clicked
        if (eventCode == 1) {
            if (data instanceof ThemeVo) {
                ThemeVo vo = (ThemeVo) data;
                // The stored index defaults to 0 when nothing is saved; a click on that same theme
                // is ignored.
                int index = PreferenceManager.getInt("pref_theme", 0);
                if (index != vo.getIndex()) {
                    // The skin changes first, then the grid is refreshed and the screen finishes.
                    SkinManager.changeSkin(vo.getIndex());
                    mAdapter.notifyDataSetChanged();
                    finish();
                }
            }
        }
    }

    @Override
    public void onLoadThemes(List<ThemeVo> dataList) {
        // Replaces all items with the loaded list.
        mAdapter.setItems(dataList);
    }

    @Override
    public void onLoadThemesFailed(Throwable error) {
        // A load failure shows only a short tip, and the grid stays empty.
        showTip("error.");
    }

    @Override
    protected String getDefTitle() {
        return "主题";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_change_theme;
    }


}
