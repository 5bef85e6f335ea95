/*
 * Builds and runs the app's settings screen: a grouped list of rows, each showing its current
 * value, that opens pickers, dialogs or other screens when tapped. Row values come from
 * PreferenceManager keys and resource string arrays; each picker writes the chosen position back
 * under the same key and updates the row's detail text. The version row is the one path that goes
 * through the presenter: a tap shows a loading indicator, asks Settings2Presenter to check the
 * version, and the presenter answers through the Settings2View callbacks at the bottom of the
 * class. The activity keeps references to the rows it built so later handlers can change their
 * text.
 */
package com.brirolin.pi.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.Version;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.DownloadManager;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.Settings2Presenter;
import com.brirolin.pi.v2.ui.activity.Vip1PayActivity;
import com.brirolin.pi.v2.ui.view.Settings2View;
import com.brirolin.pi.v2.utils.CommonUtils;

/**
 * Settings screen activity; it acts as the Settings2View for its presenter, so version-check
 * results arrive through the three on* callback methods.
 */
public class SettingsActivity extends BaseActivity implements Settings2View {

    /**
     * Container wrapping the list, given rounded corners and a shadow in initView.
     */
    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;

    /**
     * Group list that every section below is added to; it also creates every row item.
     */
    @BindView(R.id.group_list)
    QMUIGroupListView mGroupListView;

    /**
     * Switches belong to their row views and are taken from them after the rows exist; click
     * handlers read and flip them directly.
     */
    private CheckBox mHideServerNameSwitchView;
    private QMUICommonListItemView mThemeItemView;
    private QMUICommonListItemView mChooseServerItemView;
    private QMUICommonListItemView mChooseMainPageItemView;
    private QMUICommonListItemView mAudioPerItemView;
    private QMUICommonListItemView mHideServerNameItemView;
    private QMUICommonListItemView mClearCacheItemView;
    private QMUICommonListItemView mLanguageTypeItemView;
    private QMUICommonListItemView mMaxSideItemView;
    private QMUICommonListItemView mAboutItemView;
    private QMUICommonListItemView mAppCommentItemView;
    private QMUICommonListItemView mFeedbackItemView;
    private QMUICommonListItemView mUpdateItemView;
    private QMUICommonListItemView mShareItemView;
    private QMUICommonListItemView mHelpItemView;
    private QMUICommonListItemView mNoAdItemView;
    private CheckBox mCloseFocusSoundSwitchView;
    private QMUICommonListItemView mCloseFocusSoundItemView;

    /**
     * Row that opens the system app-details screen; kept in a field like the others, though only
     * the click handler uses it.
     */
    private QMUICommonListItemView mClosePermissionItemView;

    /**
     * Label arrays loaded from resources; a stored preference index selects the row text and a
     * bottom-sheet position is written back as that index, so index and label order must match.
     */
    private String[] mThemeNameArrays;
    private String[] mServerArrays;
    private String[] mMainPageArrays;
    private String[] mAudioPerArrays;
    private String[] languageTypeItems;
    private String[] maxSideTipItems;

    private Settings2Presenter mPresenter;

    /**
     * Loads the label arrays that the create* methods below index into, so it must have run before
     * initView builds the rows.
     */
    @Override
    protected void init() {
        super.init();
        // The index stored under pref_theme must be less than this array's length, or the theme
        // row throws when it reads its label.
        mThemeNameArrays = getResources().getStringArray(R.array.theme_name_arrays);
        mServerArrays = getResources().getStringArray(R.array.recognize_arrays);
        mMainPageArrays = getResources().getStringArray(R.array.main_page_arrays);
        mAudioPerArrays = getResources().getStringArray(R.array.audio_per_arrays);
        languageTypeItems = getResources().getStringArray(R.array.language_type_chinese_items);
        maxSideTipItems = getResources().getStringArray(R.array.max_side_tip_arrays);
    }

    /**
     * Creates the presenter, attaches this view to it and hands it to the base class; mPresenter
     * is kept for checkVersion and postHideServerNameEvent.
     */
    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new Settings2Presenter();
        // Attaching first means version results from the presenter reach this activity's
        // callbacks.
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

    }

    /**
     * Builds every row first, then takes the two switches from their rows, then adds three
     * sections in order; the click listeners capture the row fields, so the rows must exist before
     * the sections are built.
     */
    @Override
    protected void initView() {
        super.initView();

        // Styles the body container before the rows are placed in it.
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);

        // Each create* call reads its current value from preferences once, at build time; the rows
        // are refreshed only by this activity's own handlers.
        mThemeItemView = createThemeItemView();
        mChooseServerItemView = createChooseServerItemView();
        mChooseMainPageItemView = createChooseMainPageItemView();
        mAudioPerItemView = createAudioPerItemView();
        mHideServerNameItemView = createHideServerNameItemView();
        mCloseFocusSoundItemView = createCloseFocusSoundItemView();
        mLanguageTypeItemView = createLanguageTypeItemView();
        mMaxSideItemView = createMaxSideItemView();
        mAboutItemView = createAboutItemView();
        mAppCommentItemView = createAppCommentItemView();
        mFeedbackItemView = createFeedbackItemView();
        mUpdateItemView = createUpdateItemView();
        mClearCacheItemView = createClearCacheItemView();
        mShareItemView = createShareItemView();
        mHelpItemView = createHelpItemView();
        mNoAdItemView = createNoAdItemView();
        mClosePermissionItemView = createClosePermissionItemView();

        // Only switch rows return a switch here; both rows were built with ACCESSORY_TYPE_SWITCH,
        // so these two calls yield the CheckBoxes the click handlers toggle.
        mHideServerNameSwitchView = mHideServerNameItemView.getSwitch();
        mCloseFocusSoundSwitchView = mCloseFocusSoundItemView.getSwitch();

        // First section: appearance, recognition defaults, startup page, voice, the two switches
        // and cache clearing, in the order they appear on screen.
        QMUIGroupListView.newSection(this)
                .setTitle("设置")
                .addItemView(mThemeItemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(ChangeThemeActivity.class);
                    }
                })
                .addItemView(mChooseServerItemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChooseServerBottomSheet();
                    }
                })
                .addItemView(mChooseMainPageItemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChooseMainPageBottomSheet();
                    }
                })
                .addItemView(mAudioPerItemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChooseAudioPerBottomSheet();
                    }
                })
                .addItemView(mCloseFocusSoundItemView, new View.OnClickListener() {
                    // A tap anywhere on the row toggles the switch in code, so the switch state,
                    // the stored flag and the detail text stay together.
                    @Override
                    public void onClick(View v) {
                        // Reads the current state, writes its inverse; for example, checked false
                        // becomes true, pref_open_focuse_sound is stored as true, and the detail
                        // text switches to the first of the two strings, matching
                        // createCloseFocusSoundItemView.
                        boolean checked = mCloseFocusSoundSwitchView.isChecked();
                        mCloseFocusSoundSwitchView.setChecked(!checked);
                        PreferenceManager.putBoolean("pref_open_focuse_sound", !checked);
                        mCloseFocusSoundItemView.setDetailText(!checked ? "关闭拍照聚焦音效" : "打开拍照聚焦音效");
                    }
                })
                .addItemView(mHideServerNameItemView, new View.OnClickListener() {
                    // Same read-invert-write pattern as the sound row, but the detail text stays
                    // fixed and the presenter is notified instead.
                    @Override
                    public void onClick(View v) {
                        boolean checked = mHideServerNameSwitchView.isChecked();
                        mHideServerNameSwitchView.setChecked(!checked);
                        // The preference is written before the presenter posts its event, so
                        // anything reading pref_hide_server_name when the event arrives sees the
                        // new value.
                        PreferenceManager.putBoolean("pref_hide_server_name", !checked);
                        mPresenter.postHideServerNameEvent();
                    }
                })
                .addItemView(mClearCacheItemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCleanCacheDialog();
                    }
                })
                .addTo(mGroupListView);

        QMUIGroupListView.newSection(this)
                .setTitle("文字识别")
                .addItemView(mLanguageTypeItemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChooseLanguageTypeBottomSheet();
                    }
                })
                .addItemView(mMaxSideItemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMaxSideBottomSheet();
                    }
                })
                .addTo(mGroupListView);

        QMUIGroupListView.Section section = QMUIGroupListView.newSection(this)
                .setTitle("其他");

        // The membership row is added only when ConfigManager reports ads are shown; otherwise the
        // third section starts with the feedback row.
        if (ConfigManager.me().isShowAd()) {
            section.addItemView(mNoAdItemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users go straight to the payment screen; others are sent to login
                    // first.
                    if (UserManager.me().isLogin()) {
                        ActivityUtils.startActivity(Vip1PayActivity.class);
                    } else {
                        LoginActivity.nav();
                    }
                }
            });
        }
        section.addItemView(mFeedbackItemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(Feedback2Activity.class);
            }
        })
        .addItemView(mAppCommentItemView, new View.OnClickListener() {
            // pref_has_comment is set after commentApp returns, whether or not a market app
            // opened, because commentApp catches its own failure.
            @Override
            public void onClick(View v) {
                commentApp();
                PreferenceManager.putBoolean("pref_has_comment", true);
            }
        })
        .addItemView(mUpdateItemView, new View.OnClickListener() {
            // The loading indicator shown here is dismissed in each of onNewVersion,
            // onHasNoNewVersion and onCheckVersionFailed, so each result path must end in one of
            // them.
            @Override
            public void onClick(View v) {
                // Shown before the request so a quick answer cannot dismiss before the indicator
                // appears.
                showLoading();
                mPresenter.checkVersion();
            }
        })
        .addItemView(mShareItemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(ShareAppActivity.class);
            }
        })
        .addItemView(mHelpItemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.go(SettingsActivity.this, "帮助", "https://help.example/utpio/help");
            }
        })
        .addItemView(mClosePermissionItemView, view -> {
            // Only opens a confirmation dialog; permissions are not changed here.
            showClosePermissionDialog();
        })
        .addItemView(mAboutItemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(AboutActivity.class);
            }
        })
        .addTo(mGroupListView);
    }

    /**
     * Theme row: a chevron row whose detail text is the theme name for the stored index, default
     * 0, the first entry.
     */
    private QMUICommonListItemView createThemeItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("主题");
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_theme_gray));
        // Default 0 keeps the lookup valid when nothing was stored yet.
        int themeIndex = PreferenceManager.getInt("pref_theme", 0);
        view.setDetailText(mThemeNameArrays[themeIndex]);
        return view;
    }

    /**
     * Cache row: no chevron; its detail is the size of the external app cache directory measured
     * when the row is built, formatted by CommonUtils.
     */
    private QMUICommonListItemView createClearCacheItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("清除缓存");
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_clean_gray));
        // The same path is measured again after cleaning in showCleanCacheDialog, so both figures
        // describe one directory.
        String path = PathUtils.getExternalAppCachePath();
        long length = FileUtils.getLength(path);
        view.setDetailText(CommonUtils.byte2FitMemorySize(length));
        return view;
    }

    /**
     * Recognition-service row; the stored index is shared with showChooseServerBottomSheet, which
     * both writes it and uses it as the checked position.
     */
    private QMUICommonListItemView createChooseServerItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("默认识别");
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_recognize_gray));
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Must stay below mServerArrays.length or the label lookup throws.
        final int serverIndex = PreferenceManager.getInt("pref_default_server_index", 0);
        view.setDetailText(mServerArrays[serverIndex]);
        return view;
    }

    private QMUICommonListItemView createChooseMainPageItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("启动时打开");
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_startup_gray));
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // The local is named serverIndex but holds the startup-page index from
        // pref_main_page_index, used against mMainPageArrays.
        final int serverIndex = PreferenceManager.getInt("pref_main_page_index", 0);
        view.setDetailText(mMainPageArrays[serverIndex]);
        return view;
    }

    private QMUICommonListItemView createAudioPerItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("语音播报");
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_audio_gray));
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Index into the voice label array; the same key is written by
        // showChooseAudioPerBottomSheet.
        final int audioPerIndex = PreferenceManager.getInt("pref_default_audio_per_index", 0);
        view.setDetailText(mAudioPerArrays[audioPerIndex]);
        return view;
    }

    private QMUICommonListItemView createLanguageTypeItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("识别语言");
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_language_gray));
        // The key is language_type, without the pref_ prefix used elsewhere;
        // showChooseLanguageTypeBottomSheet reads and writes the same key.
        int languageTypeIndex = PreferenceManager.getInt("language_type", 0);
        view.setDetailText(languageTypeItems[languageTypeIndex]);
        return view;
    }

    private QMUICommonListItemView createMaxSideItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("图片最大边长");
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_side_gray));
        // Stores a position in maxSideTipItems, not a length in pixels; the local name
        // languageTypeIndex is only a reused name.
        int languageTypeIndex = PreferenceManager.getInt("pref_max_side", 0);
        view.setDetailText(maxSideTipItems[languageTypeIndex]);
        return view;
    }

    /**
     * Switch row whose initial state is the stored pref_hide_server_name flag, false when unset;
     * its detail text is fixed.
     */
    private QMUICommonListItemView createHideServerNameItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("隐藏服务名");
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_gray));
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        view.setOrientation(QMUICommonListItemView.VERTICAL);
        view.setDetailText("隐藏首页识别服务的名称");
        // Read once here; afterwards the click handler keeps the switch and the preference in
        // step.
        final boolean hide = PreferenceManager.getBoolean("pref_hide_server_name", false);
        view.getSwitch().setChecked(hide);
        return view;
    }

    /**
     * Switch row for the focus sound, using the same icon as the hide-server row.
     */
    private QMUICommonListItemView createCloseFocusSoundItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("拍照音效");
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_gray));
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        view.setOrientation(QMUICommonListItemView.VERTICAL);
        // Unset means false, so a fresh install shows the switch off with the second detail
        // string.
        final boolean open = PreferenceManager.getBoolean("pref_open_focuse_sound", false);
        view.getSwitch().setChecked(open);
        // Same true/false-to-text mapping as the click handler, so the text does not change
        // meaning after a toggle.
        view.setDetailText(open ? "关闭拍照聚焦音效" : "打开拍照聚焦音效");
        return view;
    }

    private QMUICommonListItemView createAboutItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("关于");
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_about_gray));
        return view;
    }

    private QMUICommonListItemView createAppCommentItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("评价应用");
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_grade_gray));
        return view;
    }

    private QMUICommonListItemView createFeedbackItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("反馈");
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback_gray));
        return view;
    }

    /**
     * Version row: no chevron; detail and red dot come from ConfigManager's hasNewVersion flag at
     * build time and are overwritten later by the version callbacks.
     */
    private QMUICommonListItemView createUpdateItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("升级更新");
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_update_gray));
        // When no new version is flagged, the row shows a fixed version string, the same one
        // onHasNoNewVersion writes.
        view.setDetailText(ConfigManager.me().hasNewVersion() ? "有新版本" : "当前版本:3.8.4.0813");
        view.showNewTip(ConfigManager.me().hasNewVersion());
        return view;
    }

    private QMUICommonListItemView createShareItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("推荐给好友");
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_share2_gray));
        return view;
    }

    private QMUICommonListItemView createHelpItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("使用帮助");
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_help_gray));
        return view;
    }

    /**
     * Membership row, drawn in red text with a red icon; it is only attached to the list when ads
     * are shown, but it is always built.
     */
    private QMUICommonListItemView createNoAdItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("开通会员");
        // Colour is set on the row's title TextView, leaving the detail text in its default
        // colour.
        view.getTextView().setTextColor(ColorUtils.getColor(R.color.qmui_config_color_red));
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_noad_red));
        view.setOrientation(QMUICommonListItemView.VERTICAL);
        return view;
    }

    private QMUICommonListItemView createClosePermissionItemView() {
        QMUICommonListItemView view = mGroupListView.createItemView("关闭权限");
        view.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        view.setImageDrawable(getResources().getDrawable(R.drawable.ic_permission_gray));
        return view;
    }

    /**
     * Service picker: one item per mServerArrays entry, each with the icon at the same index in
     * Constant.SERVER_ICON_ARRAY.
     */
    private void showChooseServerBottomSheet() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < mServerArrays.length; i++) {
            // SERVER_ICON_ARRAY must have at least as many entries as mServerArrays, or this loop
            // throws.
            int iconRes = Constant.SERVER_ICON_ARRAY[i];
            builder.addItem(iconRes, mServerArrays[i], mServerArrays[i]);
        }
        // Items were added in array order from 0, so the clicked position is the array index; for
        // example, position 2 sets the row to mServerArrays[2], stores 2, and the next opening
        // marks item 2 as checked.
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                mChooseServerItemView.setDetailText(mServerArrays[position]);
                PreferenceManager.putInt("pref_default_server_index", position);
                dialog.dismiss();
            }
        }).setCheckedIndex(PreferenceManager.getInt("pref_default_server_index", 0))
                .build().show();
    }

    /**
     * Startup-page picker built like the service picker but with text-only items; position is
     * stored as pref_main_page_index.
     */
    private void showChooseMainPageBottomSheet() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < mMainPageArrays.length; i++) {
            builder.addItem(mMainPageArrays[i]);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                mChooseMainPageItemView.setDetailText(mMainPageArrays[position]);
                PreferenceManager.putInt("pref_main_page_index", position);
                dialog.dismiss();
            }
        }).setCheckedIndex(PreferenceManager.getInt("pref_main_page_index", 0))
                .build().show();
    }

    /**
     * Voice picker; text-only items in array order, with the same write-back-then-dismiss pattern
     * as the other pickers.
     */
    private void showChooseAudioPerBottomSheet() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < mAudioPerArrays.length; i++) {
            builder.addItem(mAudioPerArrays[i]);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                mAudioPerItemView.setDetailText(mAudioPerArrays[position]);
                PreferenceManager.putInt("pref_default_audio_per_index", position);
                dialog.dismiss();
            }
        }).setCheckedIndex(PreferenceManager.getInt("pref_default_audio_per_index", 0))
                .build().show();
    }

    /**
     * Max-side picker; the only sheet with a title.
     */
    private void showMaxSideBottomSheet() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < maxSideTipItems.length; i++) {
            builder.addItem(maxSideTipItems[i]);
        }
        builder.setTitle("图片压缩时的最大边长")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        mMaxSideItemView.setDetailText(maxSideTipItems[position]);
                        // Only the chosen position is saved; turning it into an actual length
                        // happens wherever pref_max_side is read.
                        PreferenceManager.putInt("pref_max_side", position);
                        dialog.dismiss();
                    }
                }).setCheckedIndex(PreferenceManager.getInt("pref_max_side", 0))
                .build().show();
    }

    /**
     * Language picker; each item takes its icon from Constant.FLAG_ICON_ARRAY at the same index,
     * which must be at least as long as languageTypeItems.
     */
    private void showChooseLanguageTypeBottomSheet() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < languageTypeItems.length; i++) {
            int iconRes = Constant.FLAG_ICON_ARRAY[i];
            builder.addItem(iconRes, languageTypeItems[i], languageTypeItems[i]);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                mLanguageTypeItemView.setDetailText(languageTypeItems[position]);
                PreferenceManager.putInt("language_type", position);
                dialog.dismiss();
            }
        }).setCheckedIndex(PreferenceManager.getInt("language_type", 0))
                .build().show();
    }

    /**
     * Confirmation before deleting the cache; the dialog cannot be closed by back or an outside
     * tap, only by one of its two buttons.
     */
    private void showCleanCacheDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.cc_title)
                .setMessage(R.string.cc_msg)
                .addAction(R.string.cc_btn_cancel, (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction(R.string.cc_btn_clean, (dialog, index) -> {
                    // Cleans the contents of the external cache directory, then measures it again
                    // so the row shows what remains rather than assuming zero.
                    CleanUtils.cleanCustomDir(PathUtils.getExternalAppCachePath());
                    long length = FileUtils.getLength(PathUtils.getExternalAppCachePath());
                    mClearCacheItemView.setDetailText(CommonUtils.byte2FitMemorySize(length));

                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    /**
     * Confirmation step that only sends the user to the system app-details settings; the dialog is
     * dismissed before leaving.
     */
    private void showClosePermissionDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("确定关闭权限吗?")
                .setMessage("关闭权限可能会引起部分功能使用异常，您确定了解该风险并继续吗？")
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // Opens the system screen for this app's details, where the user changes
                    // permissions themselves.
                    PermissionUtils.launchAppDetailsSettings();
                })
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    private void commentApp() {
        try {
            // The id parameter carries the package name, so the link follows whichever package
            // this build runs as.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            showTip("您的手机没有安装Android应用市场");
        }
    }

    /**
     * Update dialog: the title fills the version name into a resource format string, and
     * non-forced updates can be closed after either button while forced ones stay open.
     */
    private void showUpdateDialog(Version version) {
        String title = String.format(this.getResources().getString(R.string.uv_title), version.getName());
        // The description may carry a literal backslash followed by n; this turns each into a real
        // line break for the dialog message.
        String message = version.getDesc().replace("\\n", "\n");
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .addAction(R.string.uv_btn_cancel, (dialog, index) -> {
                    // For a forced update the cancel button only shows a tip and leaves the dialog
                    // up; with cancel and outside-touch disabled there is no other way out.
                    if (version.isForce()) {
                        showTip("为了不影响您的使用，请选择升级.");
                    } else {
                        dialog.dismiss();
                    }
                })
                .addAction(R.string.uv_btn_update, (dialog, index) -> {
                    // The app-name string is passed to DownloadManager as its last argument; the
                    // file name is built from the version name, for example a name 2.0 gives
                    // utpio_2.0.apk.
                    String saveFileName = getResources().getString(R.string.app_name_old);
                    DownloadManager.download(this,
                            version.getUrl(),
                            "utpio_" + version.getName() + ".apk",
                            "升级更新",
                            saveFileName);
                    // After starting a forced download the dialog stays open, so the user cannot
                    // return to the app without updating.
                    if (!version.isForce()) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    /**
     * Presenter result when a newer version exists: ends the loading state, shows the new version
     * name with the red dot on the row, then opens the update dialog.
     */
    @Override
    public void onNewVersion(Version version) {
        dismissLoading();

        // For a version named 2.0 the row reads the new-version prefix followed by 2.0.
        String versionText = "新版本:" + version.getName();
        mUpdateItemView.setDetailText(versionText);
        mUpdateItemView.showNewTip(true);

        showUpdateDialog(version);
    }

    /**
     * Presenter result when the app is current: ends the loading state, shows a tip and resets the
     * row to the fixed version text without the red dot.
     */
    @Override
    public void onHasNoNewVersion() {
        dismissLoading();

        showTip("当前已是最新版本");
        mUpdateItemView.setDetailText("当前版本:3.8.4.0813");
        mUpdateItemView.showNewTip(false);
    }

    /**
     * Presenter result when the check fails: ends the loading state and shows a tip, leaving the
     * version row as it was.
     */
    @Override
    public void onCheckVersionFailed() {
        dismissLoading();
        showTip("版本检查失败");
    }

    /**
     * Title shown by the base activity's top bar.
     */
    @Override
    protected String getDefTitle() {
        return "设置中心";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_settings;
    }
}
