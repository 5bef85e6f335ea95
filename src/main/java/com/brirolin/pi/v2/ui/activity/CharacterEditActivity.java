/*
 * Lets the user edit the text of one stored record next to its image, then save it back. The
 * record id comes from the launching intent. initData asks the presenter to load it, and onLoad
 * fills the editor, shows the image and keeps the loaded record in mCharacterPo. save writes the
 * edited text into that same object and hands it to the presenter, whose onUpdate or
 * onUpdateFailed callback ends the flow. The result editor sits in a bottom sheet that toggles
 * between a 40dp peek and a peek of one third of the screen height. isHalfState tracks which of
 * the two is current.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.CharacterEditPresenter;
import com.brirolin.pi.v2.ui.view.CharacterEditView;
import com.brirolin.pi.v2.utils.CommonUtils;

import java.util.Date;

public class CharacterEditActivity extends BaseActivity implements CharacterEditView {

    /**
     * This intent extra key must carry the record's id. A missing value reads as 0, which is
     * rejected.
     */
    public static final String EXTRA_KEY_RECORD_ID = "extra_key_record_id";

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.collaps)
    ImageView mCollapsView;
    @BindView(R.id.result_view)
    EditText mResultView;
    @BindView(R.id.result_container)
    RelativeLayout mResultContainer;

    private CharacterEditPresenter mPresenter;
    /**
     * True while the bottom sheet peeks at a third of the screen, false while it peeks at 40dp.
     */
    private boolean isHalfState = false;
    private BottomSheetBehavior mBehavior;
    private int mScreenWidth;
    private int mScreenHeight;

    private Long mId;
    private CharacterPo mCharacterPo;

    @Override
    protected void init() {
        super.init();
        mId = getIntent().getLongExtra(EXTRA_KEY_RECORD_ID, 0L);
        // 0 is both the missing-extra default and an invalid id, so the screen shows a tip and
        // finishes. The return skips reading the screen size.
        if (mId == 0) {
            showTip("记录id出错");
            finish();
            return;
        }
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new CharacterEditPresenter();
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
        mBehavior = BottomSheetBehavior.from(mResultContainer);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Before any data arrives, the sheet starts collapsed to a 40dp peek and cannot be hidden.
        setBottomSheetBehavior(false, QMUIDisplayHelper.dp2px(this, 40));
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator stays up until onLoad or onLoadFailed dismisses it.
        showLoading();
        mPresenter.load(mId);
    }

    @OnClick(R.id.collaps)
    void collaps() {
        // If the sheet is at a third of the screen, it drops to 40dp; otherwise it rises to a
        // third. For example, on a 1920px-high screen it rises to a 640px peek.
        if (isHalfState) {
            setBottomSheetBehavior(false, QMUIDisplayHelper.dp2px(this, 40));
        } else {
            setBottomSheetBehavior(false, mScreenHeight / 3);
        }
        isHalfState = !isHalfState;
    }

    @OnClick(R.id.copy)
    void copy() {
        String text = mResultView.getText().toString();
        // Whitespace-only text counts as empty, so nothing is copied.
        if (!StringUtils.isTrimEmpty(text)) {
            CommonUtils.copyText(this, text);
            showTip("已将文字复制到剪贴板");
        } else {
            showTip("没有找到文字");
        }
    }

    @OnClick(R.id.save)
    void save() {
        // mCharacterPo is set only by onLoad, so saving before a successful load only shows a tip.
        if (mCharacterPo != null) {
            String text = mResultView.getText().toString();
            if (!StringUtils.isTrimEmpty(text)) {
                showLoading();
                mCharacterPo.setContent(text);
                // The record is stamped with the current time before it is passed to the
                // presenter.
                mCharacterPo.setUpdatedAt(new Date());
                mPresenter.update(mCharacterPo);
            } else {
                showTip("结果编辑页的文字可能被您删除了");
            }
        } else {
            showTip("没有可更新的数据，请检查");
        }

    }

    private void setBottomSheetBehavior(boolean hide, int height) {
        mBehavior.setHideable(hide);
        mBehavior.setPeekHeight(height);
        // The arrow icon is chosen by comparing the height to 40dp. The 40dp peek shows the up
        // arrow, and any other height, such as a third of the screen, shows the down arrow.
        if (height == QMUIDisplayHelper.dp2px(this, 40)) {
            mCollapsView.setImageResource(R.drawable.ic_top_arrow);
        } else {
            mCollapsView.setImageResource(R.drawable.ic_arrow_down2);
        }
    }

    @Override
    public void onLoad(CharacterPo po) {
        dismissLoading();
        mCharacterPo = po;
        mResultView.setText(po.getContent());
        // After a load, the sheet rises to a third of the screen, and isHalfState is set to match
        // below, so the next tap collapses it.
        setBottomSheetBehavior(false, mScreenHeight / 3);
        GlideManager.loadNoTransform(this, po.getHistory().getImage(), mImageView);
        isHalfState = true;
    }

    @Override
    public void onLoadFailed(Throwable e) {
        dismissLoading();
        showTip("文档加载失败");
        // Without a loaded record there is nothing to edit, so the screen closes.
        finish();
    }

    @Override
    public void onUpdate(Long id) {
        dismissLoading();
        showTip("文档更新成功");
        finish();
    }

    @Override
    public void onUpdateFailed(Throwable e) {
        dismissLoading();
        // A failed update leaves the screen open, so the edited text is still there for another
        // save.
        showTip("文档更新失败");
    }

    @Override
    protected String getDefTitle() {
        return "文档更新";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_character_edit;
    }
}
