/*
 * Searches plants by a typed keyword and shows the matches in a two-column grid. The top bar's
 * center view is replaced with a search field and a clear button. A search starts from the top bar
 * button or from the keyboard's search action, and both store the keyword in mKw before calling
 * the presenter. Results arrive in onSearch. As item views bind, they send events to onViewEvent,
 * which colors the first occurrence of mKw in red within the name and the alias.
 */
package com.brirolin.pi.v2.ui.activity.plant;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.plant.PlantSearchResultPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.plant.UPlantSearchItemView;
import com.brirolin.pi.v2.ui.view.plant.PlantSearchResultView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>搜索界面</p>
 */
public class PlantSearchResultActivity extends BaseActivity implements PlantSearchResultView, ViewEventListener {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GridLayoutManager mLayoutManager;

    private PlantSearchResultPresenter mPresenter;

    private RecyclerMultiAdapter mAdapter;

    private View mSearchView;

    private EditText mSearchEditView;

    private View mClearView;

    private List<UPlant> mItems = new ArrayList<>();

    /**
     * The keyword of the latest search; onViewEvent reads it, so highlighting always follows the
     * last submitted search rather than the current text in the field.
     */
    private String mKw;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new PlantSearchResultPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
        // These KeyboardUtils calls set soft-keyboard handling for this activity, including hiding
        // the keyboard when the user taps outside an input.
        KeyboardUtils.fixAndroidBug5497(this);
        KeyboardUtils.fixSoftInputLeaks(this);
        KeyboardUtils.clickBlankArea2HideSoftInput();
    }

    @Override
    protected void initData() {
        // Nothing is loaded at start; the grid stays empty until the first search.
        super.initData();
    }

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));
        mAdapter = SmartAdapter.items(mItems)
                .map(UPlant.class, UPlantSearchItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    public void onSearch(List<UPlant> items) {
        dismissLoading();
        // The whole result replaces earlier results instead of being added to them.
        mAdapter.setItems(items);
    }

    @Override
    public void onSearchFailed(Throwable t) {
        dismissLoading();
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        mSearchView = LayoutInflater.from(this).inflate(R.layout.layout_search_title_center, null);
        // The search view takes three quarters of the screen width; the multiplication happens
        // before the integer division, so 1080 px gives 3240 / 4 = 810 px.
        int width = QMUIDisplayHelper.getScreenWidth(this) * 3 / 4;
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mSearchView.setLayoutParams(lps);
        mTopbar.setCenterView(mSearchView);
        mSearchEditView = mSearchView.findViewById(R.id.search_edit);
        mClearView = mSearchView.findViewById(R.id.clear);

        // 搜索
        mTopbar.addRightImageButton(R.drawable.ic_search, R.id.plant_search_result_right_search_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mKw = mSearchEditView.getText().toString();
                        // A blank or whitespace-only keyword shows a tip and sends no request; mKw
                        // still holds the blank text.
                        if(StringUtils.isTrimEmpty(mKw)) {
                            showTip("搜索内容不能为为空");
                            return;
                        }
                        showLoading("搜索...");
                        mPresenter.search(mKw);
                    }
                });

        mSearchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Reads the whole field rather than the changed span, so the clear button is
                // hidden whenever the text is blank or only whitespace.
                String search = mSearchEditView.getText().toString();
                boolean empty = StringUtils.isTrimEmpty(search);
                mClearView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. It returns true to consume it,
                // even when the keyword is rejected, while other actions return false so default
                // handling still applies.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKw = mSearchEditView.getText().toString();
                    if(StringUtils.isTrimEmpty(mKw)) {
                        showTip("搜索内容不能为为空");
                        return true;
                    }
                    showLoading("搜索...");
                    mPresenter.search(mKw);
                    return true;
                }
                return false;
            }
        });

        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchEditView.setText("");
                // Empties the grid along with the field; mKw keeps the last keyword.
                mAdapter.setItems(null);
            }
        });
    }

    /**
     * Called by the adapter with an event id, the bound item as emitter, and the view that sent
     * the event.
     */
    @Override
    public void onViewEvent(int id, Object emitter, int position, View source) {
        // name text view of a search item
        if(id == 34) {
            UPlant plant = (UPlant) emitter;
            TextView nameView = (TextView) source;
            String name = plant.getName();
            // indexOf finds only the first match, so only that occurrence is highlighted. For name
            // "Rose Mallow" and keyword "Mallow", index is 5, which gives "Rose " in the primary
            // color, "Mallow" in red, and an empty tail.
            int index = name.indexOf(mKw);
            if(index != -1) {
                SpanUtils.with(nameView)
                        .append(name.substring(0, index))
                            .setForegroundColor(QMUIResHelper.getAttrColor(this, R.attr.app_text_color_primary))
                        .append(name.substring(index, mKw.length() + index))
                            .setForegroundColor(Color.RED)
                        .append(name.substring(index + mKw.length(), name.length()))
                            .setForegroundColor(QMUIResHelper.getAttrColor(this, R.attr.app_text_color_primary))
                        .create();
            }else {
                // With no match, the plain name is shown, which clears any spans left from an
                // earlier binding of a reused view.
                nameView.setText(name);
            }
            return;
        }

        // alias text view of a search item
        if(id == 35) {
            UPlant plant = (UPlant) emitter;
            TextView aliasView = (TextView) source;

            String alias = plant.getAlias();
            // A blank alias returns without touching the view, so the view keeps whatever text it
            // already had.
            if(StringUtils.isTrimEmpty(alias)) {
                return;
            }
            int index = alias.indexOf(mKw);
            if(index != -1) {
                // Same three-part split as for the name, but the parts outside the match use the
                // gray color resource instead of the theme's primary text color.
                SpanUtils.with(aliasView)
                        .append(alias.substring(0, index))
                        .setForegroundColor(getResources().getColor(R.color.gray))
                        .append(alias.substring(index, mKw.length() + index))
                        .setForegroundColor(Color.RED)
                        .append(alias.substring(index + mKw.length(), alias.length()))
                        .setForegroundColor(getResources().getColor(R.color.gray))
                        .create();
            }else {
                aliasView.setText(alias);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_plant_search_result;
    }
}
