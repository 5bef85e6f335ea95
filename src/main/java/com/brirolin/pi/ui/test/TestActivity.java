/*
 * Shows a screen whose button opens a skin menu; BaseActivity gets the layout and title from the
 * two overrides, and tapping an item passes its zero-based position to SkinManager.changeSkin,
 * then closes the dialog.
 */
package com.brirolin.pi.ui.test;

import android.content.DialogInterface;

import butterknife.OnClick;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.common.manager.SkinManager;
import com.brirolin.pi.ui.activity.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_test;
    }

    @Override
    protected String getDefTitle() {
        return "换肤";
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Package-private so TestActivity_ViewBinding, in the same package, can call it from its
     * debounced click listener.
     */
    @OnClick(R.id.btn)
    void clickTest() {
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        // Order matters: the tapped position becomes the skin index, so reordering these labels
        // changes which skin each one selects.
        final String[] items = new String[]{"蓝色（默认）", "浅绿", "purple", "dark", "pink", "yellow"};
        // The confirm action only closes the dialog; the skin changes only when an item is tapped.
        builder.setTitle("设置皮肤")
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Menu indices start at 0 like pref_theme; SkinManager adds 1 for the
                        // skin number, so the first item, the default blue, maps to skin 1.
                        SkinManager.changeSkin(which);
                        dialog.dismiss();
                    }
                })
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .create()
                .show();
    }
}
