package com.brirolin.pi.v2.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.j0;
import com.blankj.utilcode.util.n0;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.a_2;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.brirolin.pi.R;
import com.brirolin.pi.core.constant.PermissionConstants2;
import com.brirolin.pi.core.dialog.EditDialogBuilder;
import com.brirolin.pi.core.manager.AccountManager2;
import com.brirolin.pi.core.manager.ImageLoader;
import com.brirolin.pi.core.manager.UserManager;
import com.brirolin.pi.core.mvp.view.user.UserSettingsView;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.user.UserSettingsPresenter;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.ui.activity.ApplyPermissionActivity;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.CropActivity;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import java.io.File;

/**
 * Settings screen for the signed-in user. Its views are filled by showUserInfo once the presenter
 * has loaded the profile, and every presenter callback that ends a request dismisses the loading
 * indicator.
 */
public class UserSettingsActivity extends BaseActivity implements UserSettingsView {

    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.vip_image_view)
    ImageView mVipView;
    @BindView(R.id.group_list)
    QMUIGroupListView mGroupListView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.top_container)
    QMUIRelativeLayout mTopContainer;

    private QMUICommonListItemView usernameItem, passwordItem, phoneItem, deleteAccountItem, logoutItem;
    private QMUICommonListItemView qqItem, wechatItem;
    private QMUICommonListItemView genderItem;
    private String[] genderArray;
    private String[] pictureArray;

    private UserSettingsPresenter presenter;
    private UserWithConfs userInfo;
    private File tempImageFile;

    private void showAvatarDialog() {
        a_2.a_3 builder = new a_2.a_3(this);
        builder.z(pictureArray, this::onAvatarChoiceSelected);
        builder.i(R.style.QMUI_Dialog).show();
    }

    private void showLogoutDialog() {

        DialogUtils.showDialog(this, "注销账号",
                "账号注销后，将会删除您使用过程中保存在服务器上所有的数据，并且无法恢复，您确定注销吗?",
                new QMUIDialogAction(this, "取消", 0, (dialog, index) -> dialog.dismiss()),
                new QMUIDialogAction(this, "注销", 2, this::onDeleteConfirmed));
    }


    private void showGenderSheet() {
        QMUIBottomSheet.c_2 builder = new QMUIBottomSheet.c_2(this, true);
        for (int i = 0; i < genderArray.length; i++) {
            builder.i(genderArray[i]);
        }
        builder.q(this::onGenderSelected);
        // Preselects the sheet row for the current gender, which again treats getGender() as an
        // index into genderArray.
        builder.o(userInfo.getGender());
        builder.j().show();
    }

    private void showUsernameDialog() {
        QMUIDialogBuilder builder = new EditDialogBuilder(this);
        a_2 editDialog = builder
                .v("修改用户名(最多两次)")
                .f(new QMUIDialogAction(this, "提交", 0, this::onUsernameConfirmed))
                .s(true)
                .t(true)
                .i(R.style.QMUI_Dialog);
        // The input is looked up after the dialog is built so onUsernameConfirmed can read it. If
        // the lookup returns null, confirming only closes the dialog.
        usernameInput = editDialog.findViewById(R.id.qmui_dialog_edit_input);
        editDialog.show();
    }


    private void onGenderSelected(QMUIBottomSheet bottomSheet, View itemView, int position, String tag) {
        genderItem.setDetailText(genderArray[position]);
        // The request goes out only when the choice differs from the stored value. userInfo is
        // updated at once, before the server answers, so onInfoUpdated reads the new value.
        if (position != userInfo.getGender()) {
            showLoadingWithMessage("修改中...");
            // 上传个人信息
            presenter.updateGender(position);
            userInfo.setGender(position);
        }
        bottomSheet.dismiss();
    }

    private void onAvatarChoiceSelected(DialogInterface dialog, int which) {

        dialog.dismiss();

        // 1 为相册，其余为拍照
        if (which != 1) {
            // 新建临时文件
            if (ViewUtils.hasPermission(PermissionConstants2.PERMISSIONS)) {
                File tempFile = new File(ViewUtils.createTempFile("pai"));
                // The file is kept so the camera result under request 100 can find where the photo
                // was written.
                tempImageFile = tempFile;
                ViewUtils.takePhoto(this, 100, tempFile);
            } else {
                // If permission is missing, the capture resumes in onActivityResult once request
                // 1001 returns with result 2001.
                ApplyPermissionActivity.start(this, 1001, PermissionConstants2.PERMISSIONS);
            }
        } else {
            ViewUtils.pickImage(this, 200);
        }

    }

    private EditText usernameInput;

    private void onUsernameConfirmed(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
        if (usernameInput != null) {
            String username = usernameInput.getText().toString();
            // An empty name keeps the dialog open so the user can type again. Only a submitted
            // name closes it.
            if (j0.c(username)) {
                showMessage("未输入新用户名");
                return;
            }
            showLoadingWithMessage("修改中");
            presenter.updateUsername(username);
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }

    }

    /**
     * The dialog is not dismissed here; the activity finishes in onAccountDeleted, or the failure
     * is shown in onDeleteAccountFailed.
     */
    private void onDeleteConfirmed(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
        showLoading();
        presenter.deleteAccount();
    }


    @Override
    protected void initData() {
        super.initData();
        genderArray = getResources().getStringArray(R.array.gender_arrays);
        pictureArray = getResources().getStringArray(R.array.choose_picture_arrays);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoading();
        presenter.loadUserInfo();
    }

    @Override
    protected BasePresenter createPresenter() {

        presenter = new UserSettingsPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected String getTopBarTitle() {
        return "我的资料";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_settings;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.applyStyle(mBodyContainer);
        BaseItemViewHelper.setBackground(mTopContainer);
        genderItem = createGenderItem();
        usernameItem = createUsernameItem();
        passwordItem = createPasswordItem();

        phoneItem = createPhoneItem();
        qqItem = createQqItem();
        wechatItem = createWechatItem();
        deleteAccountItem = createDeleteAccountItem();
        logoutItem = createLogoutItem();

        QMUIGroupListView.a_2 builder = QMUIGroupListView.f(this);
        builder.c(genderItem, this::onGenderClick);
        builder.c(usernameItem, this::onUsernameClick);
        builder.c(passwordItem, (v) -> com.blankj.utilcode.util.a_2.l(UpdatePasswordActivity.class));
        builder.e(mGroupListView);

        builder = QMUIGroupListView.f(this);
        builder.c(phoneItem, (v) -> com.blankj.utilcode.util.a_2.l(UpdatePhoneActivity.class));
        builder.c(qqItem, this::onQqClick);
        builder.c(wechatItem, this::onWechatClick);
        builder.e(mGroupListView);

        builder = QMUIGroupListView.f(this);
        builder.c(deleteAccountItem, this::onDeleteAccountClick);
        builder.c(logoutItem, this::onLogoutClick);
        builder.e(mGroupListView);

    }

    @Override
    public void navigateToLogin() {
        com.blankj.utilcode.util.a_2.l(LoginActivity.class);
        finish();
    }

    /**
     * An already bound account does nothing on tap; unbinding is not offered here.
     */
    private void onQqClick(View v) {
        boolean isQQBound = AccountManager2.getInstance().isQqBound();
        if (!isQQBound) {
            bindQq();
        }
    }

    private void onWechatClick(View v) {
        boolean isWechatBound = AccountManager2.getInstance().isWechatBound();
        if (!isWechatBound) {
            bindWechat();
        }
    }

    private void onDeleteAccountClick(View v) {
        showLogoutDialog();
    }

    private void onLogoutClick(View v) {
        showLoading();
        presenter.logout();
    }

    /**
     * userInfo is null until the first load finishes, and showGenderSheet reads from it, so taps
     * arrive here before then and are ignored.
     */
    private void onGenderClick(View v) {
        if (userInfo != null) {
            showGenderSheet();
        }
    }

    private void onUsernameClick(View v) {
        showUsernameDialog();
    }

    private QMUICommonListItemView createGenderItem() {
        QMUICommonListItemView item = mGroupListView.e("性别");
        item.setAccessoryType(1);
        return item;
    }


    private QMUICommonListItemView createUsernameItem() {
        QMUICommonListItemView item = mGroupListView.e("修改用户名");
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createPasswordItem() {
        QMUICommonListItemView item = mGroupListView.e("");
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createWechatItem() {
        QMUICommonListItemView item = mGroupListView.e("");
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createQqItem() {
        QMUICommonListItemView item = mGroupListView.e("");
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createPhoneItem() {
        QMUICommonListItemView item = mGroupListView.e("");
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createLogoutItem() {
        QMUICommonListItemView item = mGroupListView.e("退出账号");
        item.getTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createDeleteAccountItem() {
        QMUICommonListItemView item = mGroupListView.e("注销账号");
        item.getTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        item.setAccessoryType(1);
        return item;
    }

    private void bindQq() {
        showLoading();
        // 平台 1 为 QQ
        me.shaohui.shareutil.a_2.c(this, 1, new me.shaohui.shareutil.login.a_2() {
            @Override
            public void b() {
                dismissLoading();
                showMessage("取消绑定");
            }

            @Override
            public void c(Exception e) {
                dismissLoading();
                showMessage("绑定失败");
            }

            @Override
            public void d(me.shaohui.shareutil.login.b_2 loginResult) {
                // A result without user info counts as an error, so the loading indicator still
                // closes. On success it stays open until onQqBound or onBindFailed.
                if (loginResult == null || loginResult.a() == null) {
                    dismissLoading();
                    showMessage("绑定错误");
                    return;
                }
                me.shaohui.shareutil.login.d.b_2 userInfo = loginResult.a();
                presenter.bindQq(userInfo.c(), userInfo.b(), userInfo.d());
            }
        }, true);
    }

    private void bindWechat() {
        showLoading();
        // 平台 3 为微信
        me.shaohui.shareutil.a_2.c(this, 3, new me.shaohui.shareutil.login.a_2() {
            @Override
            public void b() {
                dismissLoading();
                showMessage("取消绑定");
            }

            @Override
            public void c(Exception e) {
                dismissLoading();
                showMessage("绑定失败");
            }

            @Override
            public void d(me.shaohui.shareutil.login.b_2 loginResult) {
                // Same guard as the QQ path, with platform 3 used for WeChat.
                if (loginResult == null || loginResult.a() == null) {
                    dismissLoading();
                    showMessage("绑定错误");
                    return;
                }
                me.shaohui.shareutil.login.d.b_2 userInfo = loginResult.a();
                presenter.bindWechat(userInfo.c(), userInfo.b(), userInfo.d());
            }
        }, true);
    }

    @Override
    public void showUserInfo(UserWithConfs user) {
        this.dismissLoading();

        userInfo = user;

        mUsernameView.setText(user.getUsername());
        ImageLoader.load(this, user.getAvatar(), mAvatarView);
        mVipView.setVisibility(AccountManager2.getInstance().isVip() ? View.VISIBLE : View.GONE);

        //获取性别
        String gender = genderArray[userInfo.getGender()];
        genderItem.setDetailText(gender);

        //获取手机
        boolean isMobileBound = AccountManager2.getInstance().isPhoneBound();
        if (!isMobileBound) {
            phoneItem.getDetailTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        }
        phoneItem.setText(isMobileBound ? "修改手机号" : "未绑定手机号");

        String mobile = "";
        if (!j0.c(userInfo.getPhone())) {
            // Masks the digits at index 3 to 6; for example "13812345678" becomes "138****5678".
            // replace() swaps every occurrence of those four digits, and a phone number shorter
            // than 7 characters throws here.
            String str1 = userInfo.getPhone().substring(3, 7);
            mobile = userInfo.getPhone().replace(str1, "****");
        }
        phoneItem.setDetailText(isMobileBound ? mobile : "去绑定");

        //获取密码
        boolean isPasswordSet = AccountManager2.getInstance().isPasswordSet();
        if (!isPasswordSet) {
            passwordItem.getDetailTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        }
        passwordItem.setText(isPasswordSet ? "修改密码" : "未设置密码");
        passwordItem.setDetailText(isPasswordSet ? "" : "去设置");

        //获取QQ
        String qqName = AccountManager2.getInstance().getStringValue("authName");
        boolean isQqBound = AccountManager2.getInstance().isQqBound();
        if (!isQqBound) {
            qqItem.getDetailTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        }
        // Accessory type 0 is set once the account is bound, matching onQqBound; 1 shows the item
        // as tappable.
        qqItem.setAccessoryType(isQqBound ? 0 : 1);
        qqItem.setText(isQqBound ? "已绑定QQ" : "未绑定QQ");
        qqItem.setDetailText(isQqBound ? qqName : "去绑定");

        //获取微信
        String wxName = AccountManager2.getInstance().getStringValue("wxAuthName");
        boolean isWechatBound = AccountManager2.getInstance().isWechatBound();
        if (!isWechatBound) {
            wechatItem.getDetailTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        }
        wechatItem.setAccessoryType(isWechatBound ? 0 : 1);
        wechatItem.setText(isWechatBound ? "已绑定微信" : "未绑定微信");
        wechatItem.setDetailText(isWechatBound ? wxName : "去绑定");
    }

    @Override
    public void onAvatarUpdated(String url) {
        dismissLoading();
        showMessage("头像修改成功");
    }

    @Override
    public void onUsernameUpdated() {
        dismissLoading();
        showMessage("修改成功");
    }

    @Override
    public void onInfoUpdated() {
        dismissLoading();
        showMessage("修改成功");
        // The gender shown is read from userInfo, which onGenderSelected has already changed.
        String gender = genderArray[userInfo.getGender()];
        genderItem.setDetailText(gender);
    }

    @Override
    public void onAccountDeleted() {
        dismissLoading();
        showToast("您的账号已注销，我们将会定期清除您存储在服务器上的数据");
        finish();
    }

    @Override
    public void onLoggedOut() {
        dismissLoading();
        showToast("已退出登录");
        finish();
    }

    @Override
    public void onLoadFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onLoadError(int code, String msg) {
        dismissLoading();
    }

    @Override
    public void onAvatarUploadFailed(int code, String msg) {
        dismissLoading();
        // Only codes 1, 2 and 3 show a message; any other code just hides the loading indicator.
        if (code == 1 || code == 2 || code == 3) {
            showMessage("头像更新失败");
        }
    }

    @Override
    public void onRequestFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onLogoutFailed(Throwable e) {
        dismissLoading();
        showToast("退出登录失败，请稍后再试");
    }

    @Override
    public void onDeleteAccountFailed(Throwable e) {
        dismissLoading();
        showMessage("注销操作失败，请稍后再试");
    }

    @Override
    public void onBindFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onQqBound(String qq) {
        dismissLoading();
        showMessage("绑定成功");
        qqItem.setAccessoryType(0);
        qqItem.setText("已绑定QQ");
        qqItem.setDetailText(qq);
    }

    @Override
    public void onWechatBound(String wechat) {
        dismissLoading();
        showMessage("绑定成功");
        wechatItem.setAccessoryType(0);
        wechatItem.setText("已绑定微信");
        wechatItem.setDetailText(wechat);
    }

    @Override
    public void onBindError(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onPasswordReset() {
        passwordItem.setText("修改密码");
        passwordItem.setDetailText("");
    }

    /**
     * Rather than leaving the screen, this reloads the user info.
     */
    @Override
    public void requestLogout() {
        showLoading();
        presenter.loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 相册选取返回
        if (requestCode == 200 && data != null && data.getData() != null) {
            Uri uri = data.getData();

            try {
                File file = n0.d(uri);
                if (file.exists()) {
                    CropActivity.startCrop(this, file.getAbsolutePath(), 1);
                } else {
                    showMessage("相册选择图片失败，请您反馈");
                }
            } catch (Exception e) {
                showMessage("发生未知错误");
            }

        }
        // 相机拍摄返回
        else if (requestCode == 100) {
            if (tempImageFile.exists()) {
                CropActivity.startCrop(this, tempImageFile.getAbsolutePath(), 1);
            } else {
                showMessage("取消");
            }

        }
        //裁剪返回
        else if (requestCode == 111 && resultCode == 222) {
            //获取文件路径
            String imagePath = data.getStringExtra("result_key_crop_image_path");
            // 上传头像
            String objectName = "user/avatar/" + UserManager.getUserInfo().getUserId() + "/" + System.currentTimeMillis() + ".jpg";
            showLoadingWithMessage("上传中...");
            presenter.uploadAvatar(imagePath, objectName);
        } else if (requestCode == 1001 && resultCode == 2001) {
            if (ViewUtils.hasPermission(PermissionConstants2.PERMISSIONS)) {
                File tempFile = new File(ViewUtils.createTempFile("pai"));
                tempImageFile = tempFile;
                ViewUtils.takePhoto(this, 100, tempFile);
            } else {
                showMessage("权限获取失败");
            }

        }

        // The base activity still sees every result after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.avatar)
    void updateAvatar() {
        showAvatarDialog();
    }
}
