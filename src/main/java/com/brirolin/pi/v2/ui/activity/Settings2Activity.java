/*
 * Builds a settings screen as three titled groups of list rows. Each row shows its current value
 * read from stored preferences, and a tap opens another screen, flips a switch or shows a choice
 * sheet. Choice rows share one pattern: a string array loaded in initData supplies the labels, a
 * stored integer preference is the selected position, and picking an entry writes the new position
 * back and refreshes the row text. The activity is also the view of a SettingsPresenter. An update
 * tap shows loading and asks that presenter to check the version, and the presenter answers
 * through one of three callbacks that end the loading.
 */
package com.brirolin.pi.v2.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import java.io.File;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.a0;
import com.blankj.utilcode.util.j;
import com.blankj.utilcode.util.l;
import com.blankj.utilcode.util.r;
import com.blankj.utilcode.util.z;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.brirolin.pi.R;
import com.brirolin.pi.c.e.AppConstants;
import com.brirolin.pi.c.h.AccountManager;
import com.brirolin.pi.c.h.ApkDownloader;
import com.brirolin.pi.c.h.PrefUtil;
import com.brirolin.pi.c.h.UserManager;
import com.brirolin.pi.c.i.BasePresenter;
import com.brirolin.pi.c.i.SettingsPresenter;
import com.brirolin.pi.c.j.b.VersionView;
import com.brirolin.pi.c.k.DialogUtils;
import com.brirolin.pi.c.k.ViewUtils;
import com.brirolin.pi.v2.bean.dto.Version;
import com.brirolin.pi.v2.ui.activity.user.LoginActivity;

public class Settings2Activity extends BaseActivity implements VersionView {

    /**
     * Label arrays filled in initData. Each is indexed by a position stored in preferences, so a
     * stored index must be below the length of its array. A larger index throws when a row is
     * built or a sheet entry is read.
     */
    private String[] themeNames;
    private String[] recognizeNames;
    private String[] mainPageNames;
    private String[] audioPerNames;
    private String[] languageNames;
    private String[] maxSideNames;
    /**
     * Kept as the concrete SettingsPresenter, beside what createPresenter returns to the base
     * class, so click handlers can call checkVersion and notifyServerNameChanged on it without a
     * cast.
     */
    private SettingsPresenter presenter8;

    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;
    @BindView(R.id.group_list)
    QMUIGroupListView mGroupListView;


    /**
     * Row views are kept as fields because click handlers and presenter callbacks change their
     * detail text after the rows are built.
     */
    private QMUICommonListItemView themeItem;
    private QMUICommonListItemView serverItem;
    private QMUICommonListItemView hideServerNameItem;
    private QMUICommonListItemView languageItem;
    private QMUICommonListItemView maxSideItem;
    private QMUICommonListItemView aboutItem;
    private QMUICommonListItemView rateItem;
    private QMUICommonListItemView feedbackItem;
    private QMUICommonListItemView updateItem;
    private QMUICommonListItemView cacheItem;
    private QMUICommonListItemView shareItem;
    private QMUICommonListItemView helpItem;
    private QMUICommonListItemView audioItem;
    private QMUICommonListItemView startupItem;
    private QMUICommonListItemView permissionItem;
    /**
     * Switch views taken from the two switch rows, so their tap handlers can read and flip the
     * checked state directly.
     */
    private CheckBox hideServerNameSwitch;

    private QMUICommonListItemView shutterSoundItem;
    private CheckBox shutterSoundSwitch;


    private QMUICommonListItemView vipItem;

    @Override
    protected String getTitleText() {
        return "设置中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings2;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.initContainer(mBodyContainer);

        //设置
        themeItem = createThemeItem();
        serverItem = createServerItem();
        startupItem = createStartupItem();
        audioItem   = createAudioItem();
        hideServerNameItem = createHideServerNameItem();
        shutterSoundItem = createShutterSoundItem();
        //识别
        languageItem = createLanguageItem();
        maxSideItem  = createMaxSideItem();

        //其它
        aboutItem    = createAboutItem();
        rateItem     = createRateItem();
        feedbackItem = createFeedbackItem();
        updateItem   = createUpdateItem();
        cacheItem    = createCacheItem();
        shareItem    = createShareItem();
        helpItem     = createHelpItem();
        vipItem      = createVipItem();
        permissionItem = createPermissionItem();

        // The switches are taken out after the rows exist, since getSwitch is only called on a row
        // that was built with a switch accessory.
        hideServerNameSwitch = hideServerNameItem.getSwitch();
        shutterSoundSwitch = shutterSoundItem.getSwitch();

        // Rows appear in the order they are added to each section, which can differ from the order
        // they were created above.
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(this);
        section.setTitle("设置");
        section.addItemView(themeItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(ChangeThemeActivity.class);
            }
        });
        section.addItemView(serverItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showServerDialog();
            }
        });
        section.addItemView(startupItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMainPageDialog();
            }
        });

        section.addItemView(audioItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAudioPerDialog();
            }
        });
        section.addItemView(shutterSoundItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row tap flips the switch by hand and keeps the preference in step. For
                // example, unchecked becomes checked, true is stored, and the detail text changes
                // to the wording that offers to turn the sound off.
                boolean checked = shutterSoundSwitch.isChecked();
                shutterSoundSwitch.setChecked(!checked);
                PrefUtil.putBoolean("pref_open_focuse_sound", !checked);
                shutterSoundItem.setDetailText(
                        !checked ? "关闭拍照聚焦音效" : "打开拍照聚焦音效"
                );
            }
        });

        section.addItemView(hideServerNameItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the switch and stores the new hide flag before notifying the presenter, so
                // the notice always follows the write.
                boolean hideServerName = hideServerNameSwitch.isChecked();
                hideServerNameSwitch.setChecked(!hideServerName);
                PrefUtil.putBoolean("pref_hide_server_name",!hideServerName);

                presenter8.notifyServerNameChanged();
            }
        });

        section.addItemView(cacheItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearCacheDialog();
            }
        });
        section.addTo(mGroupListView);

        section = QMUIGroupListView.newSection(this);
        section.setTitle("文字识别");
        section.addItemView(languageItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageDialog();
            }
        });
        section.addItemView(maxSideItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMaxSideDialog();
            }
        });
        section.addTo(mGroupListView);

        section = QMUIGroupListView.newSection(this);
        section.setTitle("其他");
        // The VIP row is created in every case, but it is added only if VIP is enabled when the
        // screen is built. A later change in that state has no effect until the screen is rebuilt.
        if (AccountManager.getInstance().isVipEnabled())
            section.addItemView(vipItem, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-out user is sent to login instead of the payment screen. The VIP
                    // tap does not start payment afterward.
                    if ( UserManager.getInstance().isLogin()  ) {
                        ActivityUtils.startActivity(Vip1PayActivity.class);
                    } else {
                        LoginActivity.start();
                    }
                }
            });
        section.addItemView(feedbackItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(Feedback2Activity.class);
            }
        });
        section.addItemView(rateItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "has commented" flag is set whatever happens in openMarket. That method
                // catches its own failure and only shows a toast, so control always reaches the
                // next line.
                openMarket();

                PrefUtil.putBoolean("pref_has_comment", true);
            }
        });
        section.addItemView(updateItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading stays on screen until the presenter calls one of the three version
                // callbacks. Each of them calls dismissLoading.
                showLoading();
                presenter8.checkVersion();
            }
        });
        section.addItemView(shareItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(ShareAppActivity.class);
            }
        });
        section.addItemView(helpItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(
                        Settings2Activity.this,
                        "帮助",
                        "https://www.help.example/app/help"
                );
            }
        });
        // Uses a lambda where the other rows use anonymous classes, and routes through
        // onPermissionClick. The tapped view is not used.
        section.addItemView(permissionItem,  view -> onPermissionClick(view) );
        section.addItemView(aboutItem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(AboutActivity.class);
            }
        });
        section.addTo(mGroupListView);

    }

    @Override
    protected void initData() {
        super.initData();
        // Each array is loaded from resources in a fixed order that matches the stored indices.
        // The position saved by a sheet is later used against the same array to show the row text.
        themeNames = getResources().getStringArray(R.array.theme_name_arrays);
        recognizeNames = getResources().getStringArray(R.array.recognize_arrays);
        mainPageNames = getResources().getStringArray(R.array.main_page_arrays);
        audioPerNames = getResources().getStringArray(R.array.audio_per_arrays);
        languageNames = getResources().getStringArray(R.array.language_type_chinese_items);
        maxSideNames = getResources().getStringArray(R.array.max_side_tip_arrays);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is attached to this activity before it is handed to the base class, so its
        // version callbacks can reach this view.
        presenter8 = new SettingsPresenter();
        presenter8.attachView(this);
        return presenter8;
    }

    @Override
    public void recreateView() {
        // Recreating the activity runs initView again, so every row is rebuilt from the current
        // preferences.
        recreate();
    }


    private QMUICommonListItemView createPermissionItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("关闭权限");
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        return item;
    }


    private QMUICommonListItemView createVipItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("开通会员");
        // The VIP row stands out from the gray-icon rows through red text, a red icon and vertical
        // layout.
        item.getTextView().setTextColor( l.a(R.color.qmui_config_color_red) );
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        item.setImageDrawable( getResources().getDrawable(R.drawable.ic_noad_red) );
        item.setOrientation(QMUICommonListItemView.VERTICAL);

        return item;
    }

    private QMUICommonListItemView createRateItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("评价应用");
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        item.setImageDrawable(getResources().getDrawable(R.drawable.ic_grade_gray));

        return item;
    }

    private QMUICommonListItemView createCacheItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("清除缓存");
        item.setImageDrawable(getResources().getDrawable(R.drawable.ic_clean_gray));
        // The detail text formats the size value given by r.t for z.b() at build time. The
        // clear-cache action works this value out again after clearing, so the row stays current.
        item.setDetailText( ViewUtils.formatSize(r.t(z.b())));

        return item;
    }

    private QMUICommonListItemView createUpdateItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("升级更新");
        item.setImageDrawable(getResources().getDrawable(R.drawable.ic_update_gray));
        // hasNewVersion is queried twice, once for the detail text and once for b. The shown fixed
        // version text is used when no new version is known.
        item.setDetailText(  AccountManager.getInstance().hasNewVersion() ? "有新版本" :  "当前版本:3.6.6" );
        item.b(AccountManager.getInstance().hasNewVersion() );
        return item;
    }

    private QMUICommonListItemView createFeedbackItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("反馈");
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        item.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback_gray));
        return item;
    }

    private QMUICommonListItemView createHelpItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("使用帮助");
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        item.setImageDrawable( getResources().getDrawable(R.drawable.ic_help_gray) );
        return item;
    }

    private QMUICommonListItemView createServerItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("默认识别");

        item.setImageDrawable( getResources().getDrawable(R.drawable.ic_recognize_gray));
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // Default index 0 means a fresh install shows the first recognition label. That array must
        // have at least one entry.
        int serverIndex = PrefUtil.getInt("pref_default_server_index", 0);
        item.setDetailText(recognizeNames[serverIndex]);

        return item;
    }

    private QMUICommonListItemView createStartupItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("启动时打开");
        item.setImageDrawable(getResources().getDrawable(R.drawable.ic_startup_gray));
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // The stored startup index picks the label of the page opened at launch. 0 is the first
        // entry of the main-page array.
        int startupIndex = PrefUtil.getInt("pref_main_page_index", 0);
        item.setDetailText(mainPageNames[startupIndex]);

        return item;
    }

    private QMUICommonListItemView createAudioItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("语音播报");
        item.setImageDrawable(getResources().getDrawable(R.drawable.ic_audio_gray));
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // The stored voice-announcement index defaults to 0, the first entry of the audio array.
        int audioIndex = PrefUtil.getInt("pref_default_audio_per_index", 0);
        item.setDetailText(audioPerNames[audioIndex]);

        return item;
    }

    private QMUICommonListItemView createHideServerNameItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("隐藏服务名");
        item.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_gray));

        // A switch accessory is used instead of a chevron. Taps are handled by the section's click
        // listener, not by a listener on the switch.
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        item.setOrientation(QMUICommonListItemView.VERTICAL);
        item.setDetailText("隐藏首页识别服务的名称");

        // The switch starts from the stored flag, which defaults to off when never set.
        boolean hideServerName = PrefUtil.getBoolean("pref_hide_server_name", false);
        item.getSwitch().setChecked(hideServerName);
        return item;
    }

    private QMUICommonListItemView createShutterSoundItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("拍照音效");
        item.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_gray));

        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        item.setOrientation(QMUICommonListItemView.VERTICAL);
        // Both the switch state and the detail wording come from one stored flag. When the flag is
        // true the text offers to turn the sound off, and when false it offers to turn it on.
        boolean shutterSound = PrefUtil.getBoolean("pref_open_focuse_sound", false);
        item.getSwitch().setChecked(shutterSound);
        item.setDetailText(
                shutterSound ? "关闭拍照聚焦音效" : "打开拍照聚焦音效"
        );
        return item;
    }

    private QMUICommonListItemView createLanguageItem()  {
        QMUICommonListItemView item = mGroupListView.createItemView("识别语言");
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        item.setImageDrawable( getResources().getDrawable(R.drawable.ic_language_gray) );

        // The language index is kept under the "language_type" key. That key is shared with
        // showLanguageDialog, which writes it.
        int languageIndex = PrefUtil.getInt("language_type",  0);
        item.setDetailText(languageNames[languageIndex]);

        return item;
    }

    private QMUICommonListItemView createMaxSideItem()  {
        QMUICommonListItemView item = mGroupListView.createItemView("图片最大边长");
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        item.setImageDrawable( getResources().getDrawable(R.drawable.ic_side_gray) );

        // The stored max-side value is an index into the label array, not a pixel length.
        int maxSideIndex = PrefUtil.getInt("pref_max_side", 0);
        item.setDetailText(maxSideNames[maxSideIndex]);

        return item;
    }


    private QMUICommonListItemView createThemeItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("主题");
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        item.setImageDrawable( getResources().getDrawable(R.drawable.ic_theme_gray) );

        // Only the theme label is shown here. The theme itself is changed in ChangeThemeActivity,
        // and this row text is refreshed when the activity is recreated.
        int themeIndex = PrefUtil.getInt("pref_theme", 0);
        item.setDetailText(themeNames[themeIndex]);

        return item;
    }

    private QMUICommonListItemView createShareItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("推荐给好友");
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        item.setImageDrawable(getResources().getDrawable(R.drawable.ic_share2_gray));

        return item;
    }

    private QMUICommonListItemView createAboutItem(){
        QMUICommonListItemView item = mGroupListView.createItemView("关于");
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        item.setImageDrawable(getResources().getDrawable(R.drawable.ic_about_gray));
        return item;
    }

    /**
     * Click target for the permission row. It ignores the view argument and only opens the
     * confirmation dialog.
     */
    private void onPermissionClick(View qv) {
        showClosePermissionDialog();
    }

    private void showAudioPerDialog() {
        // Sheet entries are added in array order, so the tapped position equals the array index.
        // That position is then stored as the voice-announcement preference.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < audioPerNames.length ; i++) {
            builder.addItem(audioPerNames[i]);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // The row text and the preference are updated together from the same position, so
                // both show the same choice.
                audioItem.setDetailText(audioPerNames[position]);
                PrefUtil.putInt("pref_default_audio_per_index", position);
                dialog.dismiss();
            }
        });
        // Marks the stored choice as checked before the sheet is shown. A stored index of 2, for
        // example, highlights the third entry.
        builder.setCheckedIndex( PrefUtil.getInt("pref_default_audio_per_index", 0) );
        builder.build().show();

    }

    private void showLanguageDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < languageNames.length ; i++) {
            // Icons are taken from AppConstants.LANGUAGE_ICONS at the same index as the label.
            // That icon array must be at least as long as languageNames, and the label also serves
            // as the tag.
            builder.addItem(AppConstants.LANGUAGE_ICONS[i], languageNames[i], languageNames[i]);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // Only the tapped position is used. The tag argument is ignored.
                languageItem.setDetailText(languageNames[position]);
                PrefUtil.putInt("language_type", position);
                dialog.dismiss();
            }
        });
        builder.setCheckedIndex(
                PrefUtil.getInt("language_type", 0)
        );
        builder.build().show();
    }

    private void showMainPageDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < mainPageNames.length ; i++) {
            // Lists the launch-page choices in array order, so the sheet position maps straight to
            // the stored index.
            builder.addItem(mainPageNames[i]);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // Updates the startup row and stores the new index. It takes effect the next time
                // the app starts on its main page.
                startupItem.setDetailText(mainPageNames[position]);
                PrefUtil.putInt("pref_main_page_index", position);
                dialog.dismiss();
            }
        });
        builder.setCheckedIndex( PrefUtil.getInt("pref_main_page_index", 0)   );
        builder.build().show();
    }

    private void showServerDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < recognizeNames.length ; i++) {
            // As in the language sheet, icons come from AppConstants.SERVER_ICONS at the matching
            // index, so that array must cover every entry of recognizeNames.
            builder.addItem(AppConstants.SERVER_ICONS[i], recognizeNames[i], recognizeNames[i]);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // Stores the chosen default recognition service by position and shows its label on
                // the row.
                serverItem.setDetailText(recognizeNames[position]);
                PrefUtil.putInt("pref_default_server_index", position);
                dialog.dismiss();
            }
        });
        builder.setCheckedIndex(  PrefUtil.getInt("pref_default_server_index", 0) );
        builder.build().show();
    }



    /**
     * Two-button confirmation. Cancel only closes the dialog, and the clean button does the work
     * in its listener.
     */
    private void showClearCacheDialog() {
        DialogUtils.showDialog(
                this,
                R.string.cc_title, R.string.cc_msg,
                new QMUIDialogAction(this, R.string.cc_btn_cancel, 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }
                ),
                new QMUIDialogAction(this, R.string.cc_btn_clean, 0,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // j.a is applied to z.b() first. The size for the row is then
                                // measured again from the same z.b() value, so the row shows the
                                // state after the call.
                                j.a(
                                       z.b()
                                );
                                long cacheSize =  r.t(
                                        z.b()
                                );
                                cacheItem.setDetailText( ViewUtils.formatSize(cacheSize));
                                dialog.dismiss();
                            }
                        }
                )
        );
    }

    private void showClosePermissionDialog() {
        // The dialog says closing permissions may break some features. Only confirming closes it
        // and calls a0.z, while the cancel action just dismisses it.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("确定关闭权限吗?")
                .setMessage("关闭权限可能会引起部分功能使用异常，您确定了解该风险并继续吗？")
                .addAction("确定", ((dialog, index) -> {
                    dialog.dismiss();
                    a0.z();
                }))
                .addAction("取消", ((dialog, index) -> {
                    dialog.dismiss();
                }))
                .s(false)
                .t(false)
                .create()
                .show();
    }


    private void showMaxSideDialog() {
        // The same pick-and-store pattern as the other sheets, plus a title that explains the
        // value is the longest image side used when compressing.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < maxSideNames.length ; i++) {
            builder.addItem(maxSideNames[i]);
        }
        builder.setTitle("图片压缩时的最大边长");
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // Stores the position, not a size. Readers of "pref_max_side" must map it back
                // through the same label order.
                maxSideItem.setDetailText(maxSideNames[position]);
                PrefUtil.putInt("pref_max_side", position);
                dialog.dismiss();
            }
        });
        builder.setCheckedIndex( PrefUtil.getInt("pref_max_side", 0) );
        builder.build().show();
    }

    private void openMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is added so the market app opens as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            showToast("您的手机没有安装Android应用市场");
        }
    }


    /**
     * 版本信息
     */
    @Override
    public void onVersionCheckFailed() {
        // Ends the loading started by the update tap and reports the failure. The update row keeps
        // its old text.
        dismissLoading();
        showToast("版本检查失败");
    }

    @Override
    public void onVersionFound(Version version) {
        dismissLoading();
        // The row shows the found version name, e.g. version name "3.7.0" gives "新版本:3.7.0". b is
        // then called with true, and the update dialog opens.
        String title = "新版本:" + version.getName();
        updateItem.setDetailText(title);
        updateItem.b(true);

        showUpdateDialog(version);
    }

    @Override
    public void onAlreadyLatest() {
        // Loading is dismissed before the toast. The row then goes back to the fixed
        // current-version text, and b is called with false.
        dismissLoading();

        showToast("当前已是最新版本");
        updateItem.setDetailText("当前版本:3.6.6");
        updateItem.b(false);
    }

    /**
     * A version marked as forced cannot be closed from this dialog. Cancel only shows a toast, and
     * the update button starts the download but leaves the dialog open.
     */
    private void showUpdateDialog(Version version) {
        DialogUtils.showMessageDialog(
                this,
                String.format(getResources().getString(R.string.uv_title), version.getName()) ,
                version.getDesc().replace("\\n", "\n") ,
                false,
                false,
                new QMUIDialogAction(this, R.string.uv_btn_cancel, 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // In the forced case the dialog stays open and only shows a
                                // message urging the upgrade.
                                if ( version.isForce() )  {
                                    showToast("为了不影响您的使用，请选择升级.");
                                }  else  {
                                    dialog.dismiss();
                                }
                            }
                        }),
                new QMUIDialogAction(this, R.string.uv_btn_update, 0,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                String app_name = getResources().getString(R.string.app_name);
                                // The file name comes from the version name through File.getName.
                                // A name like "3.7.0" gives "utpio_3.7.0.apk", and if the name
                                // holds a path separator, only the part after the last separator
                                // is kept.
                                ApkDownloader.download(
                                        Settings2Activity.this,
                                        version.getUrl(),
                                        new File("utpio_" +  version.getName() + ".apk").getName(),
                                        "升级更新",
                                        app_name
                                );

                                // The dialog closes after the download starts only when the update
                                // is optional. A forced update keeps it on screen.
                                if ( !version.isForce() ) {
                                    dialog.dismiss();
                                }
                            }
                        }
                ));
    }

}
