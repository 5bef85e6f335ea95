/*
 * Runs the app's main screen: a top bar with a user button and a settings button, four tabbed
 * fragment pages in a swipeable pager, and a side drawer with the user's avatar, name, VIP mark
 * and three shortcut list items. Screen setup runs through the base activity's hooks, and later
 * updates come from MainPresenter through the MainView callbacks (login, logout, message count,
 * first-run popups, poems). Shared preferences hold state across launches: an open counter, the
 * last selected page index, and a has-commented flag. The hasInit flag is saved with the instance
 * state so the once-only popups in onInit are not repeated when the activity is recreated.
 */
package com.brirolin.pi.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.ui.activity.idf.his.HistoryActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.ui.activity.user.SystemMessageActivity;
import com.brirolin.pi.ui.activity.user.UserSettingsActivity;
import com.brirolin.pi.ui.fragment.BaseFragment;
import com.brirolin.pi.ui.fragment.MainCharFragment;
import com.brirolin.pi.ui.fragment.MainHomeFragment;
import com.brirolin.pi.ui.fragment.MainPlantFragment;
import com.brirolin.pi.ui.fragment.MainRubbishFragment;
import com.brirolin.pi.v2.bean.dto.Init;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.bean.dto.poety.PoetySentence;
import com.brirolin.pi.v2.builder.OnCloseListener;
import com.brirolin.pi.v2.builder.PoetyDialogBuilder;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.manager.module.GlideApp;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.MainPresenter;
import com.brirolin.pi.v2.ui.activity.MainDialogActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.MyIdentifyLogListActivity;
import com.brirolin.pi.v2.ui.adapter.MainPagerAdapter;
import com.brirolin.pi.v2.ui.custom.verticaltextview.ActionMenu;
import com.brirolin.pi.v2.ui.custom.verticaltextview.CustomActionMenuCallBack;
import com.brirolin.pi.v2.ui.view.MainView;
import com.brirolin.pi.v2.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainView {


    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;
    private ViewGroup mAdContainer;

    @BindView(R.id.view_pager)
    QMUIViewPager mViewPager;
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    private MainPagerAdapter mPagerAdapter;

    @BindView(R.id.root_container)
    DrawerLayout mRootDrawerLayout;

    private ImageView mUserLeftBadge;
    private ImageView mUserLeftAvatar;
    private ImageView mRightSettingsBadge;

    @BindView(R.id.drawer_container)
    QMUIRelativeLayout mDrawerContainer;

    @BindView(R.id.user_info_container)
    QMUIRelativeLayout mUserInfoContainer;

    @BindView(R.id.user_avatar)
    ImageView mAvatar;
    @BindView(R.id.vip_image_view)
    ImageView mVipView;
    @BindView(R.id.username)
    TextView mUsername;

    @BindView(R.id.user_body_container)
    QMUIRelativeLayout mUserBodyContainer;
    @BindView(R.id.group_list)
    QMUIGroupListView mGroupListView;

    private QMUICommonListItemView mMessageItemView;
    private QMUICommonListItemView mHistoryItemView;
    private QMUICommonListItemView mPlantHistoryItemView;

    @BindView(R.id.top_bg)
    ImageView mTopBgView;


    private MainPresenter mPresenter;

    /**
     * Page keys passed to the pager adapter next to the fragment list, so their order must match
     * the fragments added in initViewPager and the tabs built in initTabs.
     */
    private static String[] array = new String[]{"home", "plant", "rubbish", "char"};
    private List<BaseFragment> pagers = new ArrayList<>();


    private static final String INSTANCE_STATE_KEY_HAS_INIT = "instance_state_key_has_init";
    /**
     * Set by onInit after its popup and clipboard logic has run once, so later onInit calls only
     * refresh the settings badge.
     */
    private boolean hasInit = false;

    @Override
    protected void initSavedInstanceState(Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores hasInit after the activity is recreated, which stops onInit from showing
            // the poem or ad popup again.
            hasInit = savedInstanceState.getBoolean(INSTANCE_STATE_KEY_HAS_INIT, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(INSTANCE_STATE_KEY_HAS_INIT, hasInit);
    }

    @Override
    protected void init() {
        super.init();
        // Counts opens across launches; onInit and onBackPressed read this value, so after the
        // fifth open it reads 5.
        int count = PreferenceManager.getInt("pref_open_app_count", 0);
        PreferenceManager.putInt("pref_open_app_count", count + 1);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new MainPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected String getDefTitle() {
        return "万能拍照识物";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTopbar() {
        // Inflated with no parent, so the layout params are built by hand below, a 36dp square
        // centered vertically in the top bar.
        View topbarLeft = LayoutInflater.from(this).inflate(R.layout.layout_topbar_with_badge, null);
        RelativeLayout container1 = topbarLeft.findViewById(R.id.container);
        mUserLeftBadge = topbarLeft.findViewById(R.id.badge);
        mUserLeftAvatar = topbarLeft.findViewById(R.id.icon);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dpToPx(36), QMUIDisplayHelper.dpToPx(36));
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        // The id given here is the one showGuide later looks up to highlight this button, so it
        // must stay the same.
        mTopbar.addLeftView(topbarLeft, R.id.home_left_user_button, lp1);

        // The left avatar button opens the side drawer rather than a new screen.
        container1.setOnClickListener(v -> mRootDrawerLayout.openDrawer(mDrawerContainer));

        View topbarRight = LayoutInflater.from(this).inflate(R.layout.layout_topbar_with_badge, null);
        RelativeLayout container2 = topbarRight.findViewById(R.id.container);
        mRightSettingsBadge = topbarRight.findViewById(R.id.badge);
        ImageView icon2 = topbarRight.findViewById(R.id.icon);
        icon2.setImageResource(R.drawable.bg_ic_settings);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dpToPx(36), QMUIDisplayHelper.dpToPx(36));
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        mTopbar.addRightView(topbarRight, R.id.home_right_settings_button, lp2);

        container2.setOnClickListener(v -> ActivityUtils.startActivity(SettingsActivity.class));

        mTopbar.setTitle(getDefTitle());

        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Builds the drawer list items that initUserData later fills; renderMsgViewState needs
        // mMessageItemView from here and mUserLeftBadge from initTopbar to be set, or it fails on
        // a null field.
        initDrawerView();
        initTabs();
        initViewPager();
    }

    @Override
    protected void initData() {
        super.initData();
        initUserData();
        showGuide();
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is shut does it show a rating
        // prompt or the exit dialog.
        if (mRootDrawerLayout.isDrawerOpen(mDrawerContainer)) {
            mRootDrawerLayout.closeDrawer(mDrawerContainer);
        } else {
            int openAppCount = (int) PreferenceManager.getInt("pref_open_app_count", 0);
            boolean hasComment = PreferenceManager.getBoolean("pref_has_comment", false);
            //打开5次及以上且未评价过时，先邀请评价
            if (openAppCount >= 5 && !hasComment) {
                mPresenter.showCommentDialog(this);
            } else {
                mPresenter.showExitDialog(this);
            }
        }
    }

    @OnClick(R.id.user_info_container)
    void userSettings() {
        if (UserManager.me().isLogin()) {
            ActivityUtils.startActivity(UserSettingsActivity.class);
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    @OnClick(R.id.user_body_container)
    void clickUserBody() {

    }

    private void initTabs() {
        // Four tabs in the same order as the fragments added in initViewPager; tab index n selects
        // page n.
        QMUITab firstTab = mTabSegment.tabBuilder()
                .setText("首页")
                .build(this);
        QMUITab secondTab = mTabSegment.tabBuilder()
                .setText("花草")
                .build(this);
        QMUITab thirdTab = mTabSegment.tabBuilder()
                .setText("垃圾分类")
                .build(this);
        QMUITab fourthTab = mTabSegment.tabBuilder()
                .setText("笔记本")
                .build(this);
        mTabSegment.addTab(firstTab).addTab(secondTab).addTab(thirdTab).addTab(fourthTab);
    }

    private void initViewPager() {
        pagers.add(new MainHomeFragment());
        pagers.add(new MainPlantFragment());
        pagers.add(new MainRubbishFragment());
        pagers.add(new MainCharFragment());

        mPagerAdapter = new MainPagerAdapter(this, pagers, array);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 4 with four pages keeps every fragment alive while switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setSwipeable(true);

        // Passing false keeps the tabs built in initTabs instead of taking titles from the
        // adapter.
        mTabSegment.setupWithViewPager(mViewPager, false);

        // Reopens the page last chosen by the user. The background is rendered here by hand
        // because the page listener is only added below, so this first selection does not reach
        // onPageSelected.
        int i = PreferenceManager.getInt("pref_main_page_index", 0);
        mTabSegment.selectTab(i);
        renderTopBgView(i);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the index so the next launch opens on the same page.
                PreferenceManager.putInt("pref_main_page_index", position);
                renderTopBgView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initDrawerView() {
        initUserInfo();
        initUserBody();
    }

    private void initUserInfo() {

    }

    private void initUserBody() {
        CommonUtils.setBodyRadiusAndShadow(mUserBodyContainer);

        mMessageItemView = createMessageItemView();
        mHistoryItemView = createHistoryItemView();
        mPlantHistoryItemView = createPlantHistoryItemView();

        // Three drawer shortcuts: the recognition history opens directly, while the plant history
        // and the message list send users who are not logged in to login first.
        QMUIGroupListView.newSection(this)
                .addItemView(mHistoryItemView, view -> {
                    ActivityUtils.startActivity(HistoryActivity.class);
                })
                .addItemView(mPlantHistoryItemView, view -> {
                    if (!UserManager.me().isLogin()) {
                        LoginActivity.nav();
                    } else {
                        ActivityUtils.startActivity(MyIdentifyLogListActivity.class);
                    }
                })
                .addItemView(mMessageItemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserManager.me().isLogin()) {
                            ActivityUtils.startActivity(SystemMessageActivity.class);
                        } else {
                            ActivityUtils.startActivity(LoginActivity.class);
                        }
                    }
                })
                .addTo(mGroupListView);
    }

    /**
     * Fills the drawer and top bar from the stored user state, then shows the unread message
     * count.
     */
    private void initUserData() {
        boolean login = UserManager.me().isLogin();
        String avatar = UserManager.me().getAvatar();
        String username = UserManager.me().getUsername();

        if (login) {
            renderLoginUserViewState(avatar, username);
        } else {
            renderNoLoginUserViewState();
        }

        int count = UserConfManager.me().getMsgCount();
        renderMsgViewState(count);

    }

    /**
     * For a count of 3 the top bar badge shows and the message item reads "3" with a red dot; for
     * 0 the badge is gone, the text is empty and the dot is hidden.
     */
    private void renderMsgViewState(int count) {
        mUserLeftBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mMessageItemView.setDetailText(count > 0 ? String.valueOf(count) : "");
        mMessageItemView.showRedDot(count > 0);
    }

    /**
     * The same avatar goes into both the top bar button and the drawer header; the VIP mark
     * follows the stored user configuration.
     */
    private void renderLoginUserViewState(String avatar, String username) {
        mUsername.setText(username);
        GlideManager.loadAvatar(this, avatar, mUserLeftAvatar);
        GlideManager.loadAvatar(this, avatar, mAvatar);

        mVipView.setVisibility(UserConfManager.me().isVip() ? View.VISIBLE : View.GONE);
    }

    private void renderNoLoginUserViewState() {
        mUsername.setText("登录");
        GlideManager.loadAvatar(this, "", mUserLeftAvatar);
        GlideManager.loadAvatar(this, "", mAvatar);
    }

    /**
     * With alwaysShow(false), NewbieGuide shows this two-step guide only while the label has not
     * been shown before: first a circle around the top bar user button, then a rectangle around
     * the tab strip.
     */
    private void showGuide() {
        NewbieGuide.with(this)
                .setLabel("main_guide_plant&user")
                .alwaysShow(false)
                .anchor(findViewById(R.id.root_container))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mTopbar.findViewById(R.id.home_left_user_button), HighLight.Shape.CIRCLE, 6)
                        .setLayoutRes(R.layout.layout_guide_main_user)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mTabSegment, HighLight.Shape.RECTANGLE, 10)
                        .setLayoutRes(R.layout.layout_guide_main_plant)
                )
                .show();
    }

    /**
     * Index 2 is the third page; only there is the top background shown, and a non-blank
     * "rubbishBgUrl" from the config is loaded into it.
     */
    private void renderTopBgView(int i) {
        if (i == 2) {
            showTopBgView();
        } else {
            hideTopBgView();
        }

        String url = ConfigManager.me().getValue("rubbishBgUrl", "");
        if (i == 2 && !StringUtils.isTrimEmpty(url)) {
            GlideManager.load(this, url, mTopBgView);
            GlideApp.with(this)
                    .load(url)
                    .dontAnimate()
                    .into(mTopBgView);
        }
        new AlphaAnimation(0.0f, 1.0f).setDuration(500);
    }

    private void showTopBgView() {
        // Leaving early when already visible stops the fade-in from replaying each time the page
        // is reselected.
        if (mTopBgView.getVisibility() == View.VISIBLE) {
            return;
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTopBgView.startAnimation(alphaAnimation);
        // Visibility is set right after the animation starts; the view is visible at once while
        // the alpha goes from 0 to 1 over 500 ms.
        mTopBgView.setVisibility(View.VISIBLE);
    }

    private void hideTopBgView() {
        // Mirrors showTopBgView; it uses INVISIBLE, so the view keeps its layout space while
        // hidden.
        if (mTopBgView.getVisibility() == View.INVISIBLE) {
            return;
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTopBgView.startAnimation(alphaAnimation);
        mTopBgView.setVisibility(View.INVISIBLE);
    }

    /**
     * Each drawer item has no accessory arrow and only an icon and a title; its click handler is
     * attached in initUserBody.
     */
    private QMUICommonListItemView createMessageItemView() {
        QMUICommonListItemView itemView = mGroupListView.createItemView("消息");
        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView.setImageDrawable(getResources().getDrawable(R.drawable.ic_mu_message));
        return itemView;
    }

    private QMUICommonListItemView createHistoryItemView() {
        QMUICommonListItemView itemView = mGroupListView.createItemView("识别记录");
        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView.setImageDrawable(getResources().getDrawable(R.drawable.ic_s_history));
        return itemView;
    }

    private QMUICommonListItemView createPlantHistoryItemView() {
        QMUICommonListItemView itemView = mGroupListView.createItemView("我的识花");
        itemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemView.setImageDrawable(getResources().getDrawable(R.drawable.ic_s_plant));
        return itemView;
    }

    /**
     * Runs the first-run popups only once per activity, and keeps hasInit across recreation.
     */
    @Override
    public void onInit(Init init) {
        if (!hasInit) {
            int openAppCount = PreferenceManager.getInt("pref_open_app_count", 0);
            // The first open (count 1) shows nothing; after that every fifth open shows a poem,
            // and other opens show the popup ad if the config allows it. For example, count 10
            // gets a poem and count 7 may get the ad.
            if (openAppCount > 1) {
                //每5次打开弹出诗词
                if (openAppCount % 5 == 0) {
                    mPresenter.getPoety();
                } else if (ConfigManager.me().isShowPopAd()) {
                    //显示弹窗广告
                    MainDialogActivity.nav(this);
                }
            }

            // When ads are enabled and the config gives a non-blank "taobaoWord", that text is
            // copied to the clipboard.
            if (ConfigManager.me().isShowAd()) {
                String taobaoWord = ConfigManager.me().getValue("taobaoWord", "");
                if (!StringUtils.isTrimEmpty(taobaoWord)) {
                    //复制淘口令
                    CommonUtils.copyText(this, taobaoWord);
                }
            }
            hasInit = true;
        }
        // Runs on every onInit call, including after hasInit is set, so the settings badge follows
        // the latest new-version flag.
        mRightSettingsBadge.setVisibility(ConfigManager.me().hasNewVersion() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onInitFailed(Throwable e) {
        // A dialog that cannot be cancelled shows the error message; it offers a plain dismiss or
        // opens FeedbackActivity with the same message in the intent extra.
        String title = getResources().getString(R.string.ie_title);
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(e.getMessage())
                .addAction(R.string.ok, (dialog, index) -> dialog.dismiss())
                .addAction(R.string.goto_feedback, (dialog, index) -> {
                    dialog.dismiss();
                    String message = e.getMessage();
                    Intent intent = new Intent(this, FeedbackActivity.class);
                    intent.putExtra("extra_ket_message", message);
                    ActivityUtils.startActivity(intent);
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .create()
                .show();
    }

    @Override
    public void retryInit() {
        // Asks the presenter to run its initialization again.
        mPresenter.init();
    }

    @Override
    public void onLoginSuccess() {
        renderLoginUserViewState(UserManager.me().getAvatar(), UserManager.me().getUsername());
    }

    @Override
    public void onLogout() {
        // On logout the drawer goes back to the login prompt and the unread count is cleared to
        // zero, which hides the badge and the red dot.
        renderNoLoginUserViewState();
        renderMsgViewState(0);
    }

    @Override
    public void onMessageCount(Integer count) {
        renderMsgViewState(count);
    }

    @Override
    public void onUpdateUserInfo(UserWithConfs user) {
        // Refreshes the avatar and name from the updated user object rather than from UserManager.
        renderLoginUserViewState(user.getAvatar(), user.getUsername());
    }

    @Override
    public void onLoadPoety(PoetySentence poety) {
        // Shows the poem in a dialog that can be closed by its close button, by back or by
        // touching outside, with a gray action menu that has white text.
        new PoetyDialogBuilder(this)
                .setPoety(poety)
                .setCloseListener(new OnCloseListener() {
                    @Override
                    public void onClose(QMUIDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setCustomActionMenuCallBack(new CustomActionMenuCallBack() {
                    @Override
                    public boolean onCreateCustomActionMenu(ActionMenu actionMenu) {
                        actionMenu.setActionMenuBgColor(0xFF666666);
                        actionMenu.setMenuItemTextColor(Color.WHITE);
                        return false;
                    }

                    @Override
                    public void onCustomActionItemClicked(String id, String title) {

                    }
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
                .show();
    }

    @Override
    public void onLoadPoetyFailed(Throwable e) {
    }

}
