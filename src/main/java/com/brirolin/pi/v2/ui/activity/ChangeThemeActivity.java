/*
 * Theme picker showing themes in a two-column grid. The adapter starts empty in initView, the
 * presenter loads the themes after view setup and delivers them through showThemes. Choosing a
 * theme different from the stored pref_theme key saves it, notifies the presenter and closes the
 * screen.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.c.c.b.ThemeModel;
import com.brirolin.pi.c.h.PrefUtil;
import com.brirolin.pi.c.i.BasePresenter;
import com.brirolin.pi.c.i.ThemePresenter;
import com.brirolin.pi.c.j.b.ThemeView;
import com.brirolin.pi.c.k.ViewUtils;
import com.brirolin.pi.v2.ui.item.ThemeItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.List;

public class ChangeThemeActivity extends BaseActivity implements ThemeView,
		ViewEventListener {
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.body_container)
	QMUILinearLayout mBodyContainer;
	private ThemePresenter themePresenter;
	private RecyclerMultiAdapter themeAdapter;

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void afterViewInit() {
		super.afterViewInit();
		themePresenter.loadThemes(this);
	}

	@Override
	protected String getTopBarTitle() {
		return "主题";
	}

	@Override
	protected BasePresenter createPresenter() {
		themePresenter = new ThemePresenter();
		themePresenter.attachView(this);
		return themePresenter;
	}

	@Override
	protected void initTopbar() {
		super.initTopbar();
	}

	@Override
	protected void initView() {
		super.initView();
		ViewUtils.initBodyContainer(mBodyContainer);
		setupThemeList();
	}

	private void setupThemeList() {
		// Two columns per row.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		mRecyclerView.setLayoutManager(layoutManager);
		// Starts with no items; showThemes replaces them later.
		themeAdapter =  SmartAdapter.empty()
				.map(ThemeModel.class, ThemeItemView.class)
				.listener(this)
				.into(mRecyclerView);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_theme;
	}

	@Override
	public void showThemes(List<ThemeModel> themeModels) {
		// Replaces the adapter's whole item list.
		themeAdapter.setItems(themeModels);
	}

	@Override
	public void onViewEvent(int action, Object item, int position, View view) {
		switch (action) {
			case 1:
				if (!(item instanceof ThemeModel))
					return;
				ThemeModel themeModel = (ThemeModel) item;
				int currentThemeKey = PrefUtil.getInt(
						"pref_theme",
						0);
				if (currentThemeKey != themeModel.getThemeKey()) {
					PrefUtil.putInt("pref_theme",
							themeModel.getThemeKey());
					themeAdapter.notifyDataSetChanged();
					themePresenter.notifyThemeChanged();
					finish();
				}
				break;
		}
	}

	@Override
	public void onError(Throwable throwable) {
		showMessage("error.");
	}
}
