/*
 * Runs the app's main screen: a four-page swipeable pager with a matching tab segment, a side
 * drawer with the user header and a short group list, and a top bar with two badge buttons. It
 * implements MainView, so MainPresenter reports results back through onInit, onLoadUserWithConfs,
 * onLoadUnreadMessageCount, onLogout, onInitError and showPoetySentence, and these update the
 * drawer, the badges and the dialogs. The BaseActivity hooks split setup: initData bumps an
 * app-open counter in prefs, initView builds the drawer, tabs and pager, and afterViewInit fills
 * in user state and starts the guide. That open counter decides whether onInit shows a poetry
 * sentence or the main dialog, and whether back offers a comment prompt or exits. mHasInit
 * survives saved instance state so the one-off onInit work is not repeated when the activity is
 * rebuilt from it.
 */
package com.brirolin.pi.v2.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.util.i;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.brirolin.pi.R;
import com.brirolin.pi.core.dialog.OnDialogActionListener;
import com.brirolin.pi.core.dialog.PoetyDialogBuilder;
import com.brirolin.pi.core.manager.AccountManager;
import com.brirolin.pi.core.manager.AccountManager2;
import com.brirolin.pi.core.manager.ImageLoader;
import com.brirolin.pi.core.manager.PrefUtil;
import com.brirolin.pi.core.manager.UserManager;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.MainPresenter;
import com.brirolin.pi.core.ui.adapter.MainPagerAdapter;
import com.brirolin.pi.core.ui.view.MainView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.Init;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.bean.dto.poety.PoetySentence;
import com.brirolin.pi.v2.manager.module.GlideApp;
import com.brirolin.pi.v2.manager.module.GlideRequest;
import com.brirolin.pi.v2.ui.activity.history.HistoryActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.MyIdentifyLogListActivity;
import com.brirolin.pi.v2.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.ui.activity.user.SystemMessageActivity;
import com.brirolin.pi.v2.ui.activity.user.UserSettingsActivity;
import com.brirolin.pi.v2.ui.custom.GradientBackgroundDrawable;
import com.brirolin.pi.v2.ui.custom.verticaltextview.ActionMenu;
import com.brirolin.pi.v2.ui.custom.verticaltextview.ActionMenuCallback;
import com.brirolin.pi.v2.ui.fragment.BaseFragment;
import com.brirolin.pi.v2.ui.fragment.main.MainCharFragment;
import com.brirolin.pi.v2.ui.fragment.main.MainHomeFragment;
import com.brirolin.pi.v2.ui.fragment.main.MainPlantFragment;
import com.brirolin.pi.v2.ui.fragment.main.MainRubbishFragment;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainView {
    /**
     * Page keys handed to MainPagerAdapter in the same order as the fragments added in
     * initViewPager and the tabs added in initTabs: home, plant, rubbish, char.
     */
    private static String[] tabNames = {"home", "plant", "rubbish", "char"};
    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;
    @BindView(R.id.view_pager)
    QMUIViewPager mViewPager;
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.root_container)
    DrawerLayout mRootDrawerLayout;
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
    @BindView(R.id.top_bg)
    ImageView mTopBgView;


    /**
     * Badge and icon views from the inflated top-bar layouts; initTopbar sets them, and
     * showMessageCount, onInit and showUser read them, so these calls need the top bar built
     * first. mLeftIconView also shows the user's avatar.
     */
    private ImageView mSettingsBadgeView;
    private ImageView mLeftBadgeView;
    private ImageView mLeftIconView;

    /**
     * Drawer rows built in initGroupList; mMessageItem is kept so showMessageCount can later set
     * its count text.
     */
    private QMUICommonListItemView mHistoryItem;
    private QMUICommonListItemView mMessageItem;
    private QMUICommonListItemView mPlantItem;

    private MainPresenter mPresenter;
    private MainPagerAdapter mPagerAdapter;
    /**
     * Pages by index: 0 home, 1 plant, 2 rubbish, 3 char; index 2 is the page onPageChanged gives
     * the top background to.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Becomes true once onInit has done its one-off work; onSaveInstanceState stores it and
     * readArguments restores it, so a rebuilt activity does not show the dialogs or copy to the
     * clipboard again.
     */
    private boolean mHasInit = false;

    @Override
    protected String getTopbarTitle() {
        return "万能拍照识物";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each initData run adds one to the stored open count, e.g. 4 becomes 5; onInit and
        // onBackPressed read this value to pick their branches.
        int count = PrefUtil.getInt("pref_open_app_count", 0);
        PrefUtil.putInt("pref_open_app_count", count + 1);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // Runs after the views exist because refreshUser writes to the drawer header, the left
        // badge and mMessageItem.
        refreshUser();
        showGuide();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Attaching this activity as the view is what routes the presenter's results into the
        // MainView callbacks below.
        mPresenter = new MainPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        // On a first launch there is no saved state, so mHasInit keeps its false default and
        // onInit will do its one-off work.
        if (savedInstanceState != null) {
            mHasInit = savedInstanceState.getBoolean("instance_state_key_has_init", false);
        }
    }

    @Override
    public void reload() {
        mPresenter.load();
    }

    @Override
    public void onUserUpdated() {
        // Reads the current avatar and name from UserManager rather than from a passed object.
        showUser(
                UserManager.getInstance().getAvatar(),
                UserManager.getInstance().getUsername());
    }

    @Override
    protected void initTopbar() {
        // Left slot: a badge layout whose icon later shows the avatar; it receives the id
        // home_left_user_button, which showGuide looks up to highlight it.
        View leftView = LayoutInflater.from(this).inflate(R.layout.layout_topbar_with_badge, null);
        RelativeLayout container = leftView.findViewById(R.id.container);
        mLeftBadgeView = leftView.findViewById(R.id.badge);
        mLeftIconView = leftView.findViewById(R.id.icon);
        // Width and height use the same d_2.c(36) value, so the slot is square; the right slot
        // below does the same.
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(d_2.c(36),
                d_2.c(36));
        ps.addRule(RelativeLayout.CENTER_VERTICAL);
        mTopbar.b(leftView, R.id.home_left_user_button, ps);
        // Tapping the left button opens the side drawer; onBackPressed closes it again.
        container.setOnClickListener(v -> mRootDrawerLayout.openDrawer(mDrawerContainer));

        // The same badge layout is reused for the right button with the settings icon; onInit
        // toggles its badge.
        View rightView = LayoutInflater.from(this).inflate(R.layout.layout_topbar_with_badge, null);
        RelativeLayout container2 = rightView.findViewById(R.id.container);
        mSettingsBadgeView = rightView.findViewById(R.id.badge);
        ImageView rightIconView = rightView.findViewById(R.id.icon);
        rightIconView.setImageResource(R.drawable.bg_ic_settings);

        RelativeLayout.LayoutParams ps2 = new RelativeLayout.LayoutParams(d_2.c(36),
                d_2.c(36));
        ps2.addRule(RelativeLayout.CENTER_VERTICAL);
        mTopbar.e(rightView, R.id.home_right_settings_button, ps2);
        container2.setOnClickListener((v) -> {
            a_2.l(Settings2Activity.class);
        });

        mTopbar.f(getTopbarTitle());
        mTopbar.setBackgroundDividerEnabled(false);
        QMUIStatusBarHelper.k(this);
        QMUIStatusBarHelper.n(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // initUserSection must run before any showMessageCount call because it creates
        // mMessageItem, and initTabs runs before initViewPager, which selects a tab on
        // mTabSegment.
        initUserSection();
        initTabs();
        initViewPager();
    }

    @Override
    public void onLoadUserWithConfs(UserWithConfs usersData) {
        showUser(usersData.getAvatar(), usersData.getUsername());
    }

    @Override
    public void onNeedRecreate() {
        this.recreate();
    }

    @Override
    public void showPoetySentence(PoetySentence poetySentence) {
        // Builds the poetry dialog: its one action just dismisses it, and the action menu callback
        // only sets a grey background and white text; item clicks do nothing.
        PoetyDialogBuilder dialog = new PoetyDialogBuilder(this);
        dialog.setSentence(poetySentence);
        dialog.setOnActionListener(new OnDialogActionListener() {
            @Override
            public void onAction(com.qmuiteam.qmui.widget.dialog.a_2 dialog) {
                dialog.dismiss();
            }
        });
        dialog.setActionMenuCallback(new ActionMenuCallback() {
            @Override
            public void onActionMenuItemClick(String header, String body) {

            }

            @Override
            public boolean onCreateActionMenu(ActionMenu menuBuilder) {
                menuBuilder.setActionMenuBgColor(0xFF666666);
                menuBuilder.setMenuItemTextColor(0xFFFFFFFF);
                return false;
            }
        });
        dialog.s(true);
        dialog.t(true);
        dialog.h().show();
    }

    @Override
    public void onLoadError(Throwable throwable) {
    }

    @Override
    public void onInitError(Throwable throwable) {
        // Shows the error message with two actions: OK dismisses, the feedback action hands the
        // throwable and dialog to sendFeedback.
        DialogUtils.showMessageDialog(this,
                getResources().getString(R.string.ie_title),
                throwable.getMessage(),
                false, false,
                new QMUIDialogAction(this, R.string.ok, 0, (dialog, index) -> {
                    dialog.dismiss();
                }),
                new QMUIDialogAction(this, R.string.goto_feedback, 0, (dialog, index) -> {
                    sendFeedback(throwable, dialog, index);
                })
        );
    }

    @Override
    public void onLoadUnreadMessageCount(Integer messageNum) {
        // The Integer is unboxed into showMessageCount's int, so messageNum must not be null.
        showMessageCount(messageNum);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it choose between the
        // comment prompt and exit.
        if (mRootDrawerLayout.isDrawerOpen(mDrawerContainer)) {
            mRootDrawerLayout.closeDrawer(mDrawerContainer);
        } else {
            int openAppCount = PrefUtil.getInt("pref_open_app_count", 0);
            boolean commentedApp = PrefUtil.getBoolean("pref_has_comment", false);

            // For example, with 5 or more opens and pref_has_comment still false, askForComment
            // runs on every back press; at 4 opens, or once commented, exitApp runs.
            if (openAppCount >= 5 && !commentedApp) {
                mPresenter.askForComment(this);
            } else {
                mPresenter.exitApp(this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the flag that readArguments restores, keeping onInit's one-off work from
        // repeating.
        outState.putBoolean("instance_state_key_has_init", mHasInit);
    }

    @Override
    public void onLogout() {
        // Resets the drawer to the logged-out look and passes 0 so both the left badge and the
        // message count are cleared.
        showLoggedOut();
        showMessageCount(0);
    }

    @Override
    public void recreate() {
        try {
            // Any exception from this call is swallowed so that super.recreate always runs.
            com.blankj.utilcode.util.s.d(getSupportFragmentManager());
        } catch (Exception e) {
        }
        super.recreate();
    }

    @Override
    public void onInit(Init initResult) {
        // Everything inside this guard runs once per activity instance; the settings badge update
        // after it runs on every call.
        if (!mHasInit) {
            int openAppCount = PrefUtil.getInt("pref_open_app_count", 0);
            // First open (count 1) does nothing here. Count 10 loads a poetry sentence since 10 %
            // 5 == 0; count 7 starts MainDialogActivity only if AccountManager allows it. The two
            // never happen in the same call.
            if (openAppCount > 1) {
                if (openAppCount % 5 == 0) {
                    mPresenter.loadPoetySentence();
                } else if (AccountManager.getInstance().shouldShowMainDialog()) {
                    MainDialogActivity.start(this);
                }
            }

            // When the feature flag is on, the stored taobaoWord (empty by default) is copied to
            // the clipboard unless j0.c returns true for it.
            if (AccountManager.getInstance().isTaobaoWordEnabled()) {
                String taobaoWord = AccountManager.getInstance().getString("taobaoWord", "");
                if (!j0.c(taobaoWord)) {
                    ViewUtils.copyToClipboard(this, taobaoWord);
                }
            }

            // Set only after the branches above, so a later onInit in this instance skips them.
            mHasInit = true;
        }
        // Refreshed on every onInit, including after the one-off part has already run.
        mSettingsBadgeView.setVisibility(AccountManager.getInstance().hasSettingsBadge() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.user_body_container)
    void clickUserBody() {
    }

    @OnClick(R.id.user_info_container)
    void userSettings() {
        // A logged-in user goes to user settings; anyone else goes to the login screen.
        if (UserManager.getInstance().isLogin()) {
            a_2.l(UserSettingsActivity.class);
        } else {
            a_2.l(LoginActivity.class);
        }
    }

    private void initUserSection() {
        applyUserBackground();
        initGroupList();
    }

    private void initTabs() {
        // Every tab is built from a fresh builder given the same two colours, taken from the
        // theme's colorPrimary and colorAccent attributes.
        int normalColor = i.b(this, R.attr.colorPrimary);
        int selectColor = i.b(this, R.attr.colorAccent);
        com.qmuiteam.qmui.widget.tab.b_2 builder = mTabSegment.O();
        builder.d("首页");
        builder.b(normalColor, selectColor);
        QMUITab homeTab = builder.a();

        builder = mTabSegment.O();
        builder.d("花草");
        builder.b(normalColor, selectColor);
        QMUITab plantTab = builder.a();

        builder = mTabSegment.O();
        builder.d("垃圾分类");
        builder.b(normalColor, selectColor);
        QMUITab rubbishTab = builder.a();

        builder = mTabSegment.O();
        builder.d("笔记本");
        builder.b(normalColor, selectColor);
        QMUITab noteTab = builder.a();

        // Added in page order so tab index i matches fragment i in mFragments.
        mTabSegment.t(homeTab);
        mTabSegment.t(plantTab);
        mTabSegment.t(rubbishTab);
        mTabSegment.t(noteTab);
    }

    private void initGroupList() {
        ViewUtils.applyRoundStyle(mUserBodyContainer);
        BaseItemViewHelper.setBackground(mUserBodyContainer);

        // The rows are created before the builder and kept in fields so later calls can update
        // them.
        mMessageItem = createMessageItem();
        mHistoryItem = createHistoryItem();
        mPlantItem = createPlantItem();
        QMUIGroupListView.a_2 groupListViewBuilder = QMUIGroupListView.f(this);
        groupListViewBuilder
                .c(mHistoryItem, v -> {
                    a_2.l(HistoryActivity.class);
                })
                .c(mPlantItem, v -> {
                    // Viewing the plant identification log needs a login; otherwise
                    // LoginActivity.start() is called.
                    if (!UserManager.getInstance().isLogin()) {
                        LoginActivity.start();
                    } else {
                        a_2.l(MyIdentifyLogListActivity.class);
                    }
                })
                .c(mMessageItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Messages also need a login; without one the login screen opens instead.
                        if (UserManager.getInstance().isLogin()) {
                            a_2.l(SystemMessageActivity.class);
                        } else {
                            a_2.l(LoginActivity.class);
                        }
                    }
                })
                .e(mGroupListView);
    }

    private QMUICommonListItemView createHistoryItem() {
        QMUICommonListItemView visitor = mGroupListView.e("识别记录");
        visitor.setAccessoryType(0);
        visitor.setImageDrawable(getResources().getDrawable(R.drawable.ic_s_history));
        return visitor;
    }

    private QMUICommonListItemView createMessageItem() {
        QMUICommonListItemView visitor = mGroupListView.e("消息");
        visitor.setAccessoryType(0);
        visitor.setImageDrawable(getResources().getDrawable(R.drawable.ic_mu_message));
        return visitor;
    }

    private QMUICommonListItemView createPlantItem() {
        QMUICommonListItemView ret = mGroupListView.e("我的识花");
        ret.setAccessoryType(0);
        ret.setImageDrawable(getResources().getDrawable(R.drawable.ic_s_plant));
        return ret;
    }

    private void refreshUser() {
        // A logged-out user gets the placeholder header from showLoggedOut; the unread count from
        // AccountManager2 is shown in both cases.
        boolean hasLogin = UserManager.getInstance().isLogin();
        String userPic = UserManager.getInstance().getAvatar();
        String username = UserManager.getInstance().getUsername();
        if (hasLogin) {
            showUser(userPic, username);
        } else {
            showLoggedOut();
        }
        showMessageCount(AccountManager2.getInstance().getUnreadMessageCount());
    }

    private void applyUserBackground() {
        // The drawer header gets a two-colour gradient from the theme's colorPrimaryDark and
        // colorPrimary.
        int color1 = i.b(this, R.attr.colorPrimaryDark);
        int color2 = i.b(this, R.attr.colorPrimary);

        GradientBackgroundDrawable drawable = new GradientBackgroundDrawable(
                new int[]{
                        color1, color2
                }
        );
        mUserInfoContainer.setBackground(drawable);
    }

    private void initViewPager() {
        mFragments.add(new MainHomeFragment());
        mFragments.add(new MainPlantFragment());
        mFragments.add(new MainRubbishFragment());
        mFragments.add(new MainCharFragment());

        mPagerAdapter = new MainPagerAdapter(this, mFragments, tabNames);
        mViewPager.setAdapter(mPagerAdapter);
        // With four pages, a limit of 4 keeps every page's fragment around while another page is
        // showing.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setSwipeable(true);
        mTabSegment.M(mViewPager, false);

        // Restores the last selected page (default 0, home). onPageChanged is called directly
        // because the page listener is only added afterwards.
        int currentIndex = PrefUtil.getInt("pref_main_page_index", 0);
        mTabSegment.J(currentIndex);
        onPageChanged(currentIndex);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection is saved so the next launch reopens the same page.
                PrefUtil.putInt("pref_main_page_index", position);
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void sendFeedback(Throwable throwable, com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
        dialog.dismiss();
        // Only throwable.getMessage(), which may be null, is passed to FeedbackActivity, not the
        // stack trace.
        String fullStack = throwable.getMessage();
        Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
        intent.putExtra("extra_ket_message", fullStack);
        a_2.m(intent);
    }

    private void showUser(String avatarUrl, String username) {
        mUsername.setText(username);
        ImageLoader.loadAvatar(this, avatarUrl, mLeftIconView);
        ImageLoader.loadAvatar(this, avatarUrl, mAvatar);
        // The VIP icon comes from AccountManager2, not from the arguments, so it reflects the
        // cached account whichever path called showUser.
        mVipView.setVisibility(AccountManager2.getInstance().isVip() ? View.VISIBLE : View.GONE);
    }

    private void showMessageCount(int count) {
        // A count of 0 or less hides the left badge and clears the row's detail text; e.g. 3 shows
        // the badge and the text "3".
        mLeftBadgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        mMessageItem.setDetailText(count > 0 ? count + "" : "");
        mMessageItem.c(count > 0);
    }

    private void showLoggedOut() {
        // Logged-out look: the label "登录" and both avatar views loaded with an empty URL.
        mUsername.setText("登录");
        ImageLoader.loadAvatar(this, "", mLeftIconView);
        ImageLoader.loadAvatar(this, "", mAvatar);
    }

    private void onPageChanged(int index) {
        // Only the rubbish page (index 2) shows the top background image
        if (index == 2) {
            showTopBg();
        } else {
            hideTopBg();
        }

        // The rubbish page background URL comes from AccountManager and is loaded only on page 2
        // and only when j0.c returns false for it.
        String bgUrl = AccountManager.getInstance().getString("rubbishBgUrl", "");
        if (index == 2 && !j0.c(bgUrl)) {
            ImageLoader.load(this, bgUrl, mTopBgView);
            GlideRequest<Drawable> builder = GlideApp.with(this).load(bgUrl);
            builder.centerCrop();
            builder.into(mTopBgView);
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
    }

    private void showGuide() {
        // The guide is given the root container and two pages in order: the top-bar view with id
        // home_left_user_button with CIRCLE and layout_guide_main_user, then the tab segment with
        // RECTANGLE and layout_guide_main_plant. It needs the ids set in initTopbar.
        a.a.a.a.b.a_2 builder = a.a.a.a.a_2.a(this);
        builder.e("main_guide_plant&user");
        builder.b(false);
        builder.c(findViewById(R.id.root_container));

        a.a.a.a.e.a_2 guide1 = a.a.a.a.e.a_2.l();
        guide1.a(mTopbar.findViewById(R.id.home_left_user_button), a.a.a.a.e.b_2.a_2.CIRCLE, 6);
        guide1.m(R.layout.layout_guide_main_user);
        builder.a(guide1);

        guide1 = a.a.a.a.e.a_2.l();
        guide1.a(mTabSegment, a.a.a.a.e.b_2.a_2.RECTANGLE, 10);
        guide1.m(R.layout.layout_guide_main_plant);
        builder.a(guide1);

        builder.f();
    }

    private void showTopBg() {
        // onPageChanged calls this on every page change, so the early return keeps an already
        // visible image from fading in again; the fade lasts 500 ms.
        if (mTopBgView.getVisibility() == View.VISIBLE) return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mTopBgView.startAnimation(alphaAnimation);
        mTopBgView.setVisibility(View.VISIBLE);
    }

    private void hideTopBg() {
        // Hiding uses INVISIBLE, which keeps the view's layout space, and the early return skips
        // the 500 ms fade-out when it is already hidden.
        if (mTopBgView.getVisibility() == View.INVISIBLE) return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mTopBgView.startAnimation(alphaAnimation);
        mTopBgView.setVisibility(View.INVISIBLE);
    }
}
