/*
 * Runs the signed-in user's profile screen. It shows the avatar, name and VIP badge, plus a
 * grouped list of rows for gender, username, password, phone, QQ, WeChat, account deletion and
 * logout. Taps open dialogs, sheets, other activities or a third-party login, and each ends in a
 * call on the UserSettingsPresenter, which answers through the UserSettingsView callbacks that
 * dismiss the loader and refresh rows. initView builds the rows before initData asks for user
 * info, and showUserInfo fills them. Avatar changes pass from camera or album to CropActivity to
 * upload, routed through onActivityResult by request code.
 */
package com.brirolin.pi.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.quaronix.pzst.base.constant.PermissionCons;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.ApplyPermissionActivity;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.CropActivity;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.user.UserSettingsPresenter;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;
import com.brirolin.pi.v2.ui.view.user.UserSettingsView;
import com.brirolin.pi.v2.utils.CommonUtils;

import me.shaohui.shareutil.LoginUtil;
import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.LoginPlatform;
import me.shaohui.shareutil.login.LoginResult;
import me.shaohui.shareutil.login.result.BaseUser;

import java.io.File;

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

    /**
     * Built once in initView and kept so the presenter callbacks can rewrite their text and detail
     * later.
     */
    private QMUICommonListItemView usernameItem, passwordItem, phoneItem, deleteAccountItem, logoutItem;
    private QMUICommonListItemView qqItem, wechatItem;
    private QMUICommonListItemView genderItem;
    /**
     * Indexed by the gender code from userInfo, so sheet position and gender code are the same
     * number.
     */
    private String[] genderArray;
    private String[] pictureArray;

    private UserSettingsPresenter presenter;
    /**
     * Null until showUserInfo runs; onGenderClick checks it because the gender sheet reads it.
     */
    private UserWithConfs userInfo;
    /**
     * Camera target file, read back when request code 100 returns so the same file is checked and
     * cropped.
     */
    private File tempImageFile;

    private void showAvatarDialog() {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        // The chosen menu index goes to onAvatarChoiceSelected, where index 1 means album.
        builder.addItems(pictureArray, this::onAvatarChoiceSelected);
        builder.create(R.style.QMUI_Dialog).show();
    }

    private void showLogoutDialog() {

        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("注销账号")
                .setMessage("账号注销后，将会删除您使用过程中保存在服务器上所有的数据，并且无法恢复，您确定注销吗?")
                .addAction(new QMUIDialogAction("取消", (dialog, index) -> dialog.dismiss()).prop(QMUIDialogAction.ACTION_PROP_POSITIVE))
                .addAction(new QMUIDialogAction("注销", this::onDeleteConfirmed).prop(QMUIDialogAction.ACTION_PROP_NEGATIVE))
                .create(R.style.QMUI_Dialog).show();
    }


    private void showGenderSheet() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < genderArray.length; i++) {
            builder.addItem(genderArray[i]);
        }
        builder.setOnSheetItemClickListener(this::onGenderSelected);
        // Pre-checks the entry matching the current gender code, so the array order must match the
        // codes the server stores.
        builder.setCheckedIndex(userInfo.getGender());
        builder.build().show();
    }

    private void showUsernameDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        QMUIDialog editDialog = builder
                .setTitle("修改用户名(最多两次)")
                .addAction(new QMUIDialogAction("提交", this::onUsernameConfirmed).prop(QMUIDialogAction.ACTION_PROP_POSITIVE))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create(R.style.QMUI_Dialog);
        // Looked up after create() so onUsernameConfirmed can read the typed text; if the lookup
        // finds nothing, confirming only dismisses.
        usernameInput = editDialog.findViewById(R.id.qmui_dialog_edit_input);
        editDialog.show();
    }


    private void onGenderSelected(QMUIBottomSheet bottomSheet, View itemView, int position, String tag) {
        genderItem.setDetailText(genderArray[position]);
        // Only a changed value is sent. userInfo is updated right away so onInfoUpdated shows the
        // new label: current 0, tap 1 sends updateGender(1) and stores 1; tapping 0 again when 0
        // is current sends nothing.
        if (position != userInfo.getGender()) {
            showLoading("修改中...");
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
            if (CommonUtils.isGranted(PermissionCons.ALL_PERMISSIONS)) {
                File tempFile = new File(CommonUtils.createCacheImagePath("pai"));
                tempImageFile = tempFile;
                takePhoto(100, tempFile);
            } else {
                ApplyPermissionActivity.navForResult(this, 1001, PermissionCons.ALL_PERMISSIONS);
            }
        } else {
            // The album result returns under request code 200.
            CommonUtils.startAlbum(this, 200);
        }

    }

    /**
     * Reassigned by each showUsernameDialog call.
     */
    private EditText usernameInput;

    /**
     * Starts the system camera writing its photo into file; the result comes back under
     * requestCode.
     */
    private void takePhoto(int requestCode, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The app's own file provider (declared in the manifest) hands the file to the camera app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        // Lets the camera app write through the content URI; without the grant it could not save
        // into the file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    private void onUsernameConfirmed(QMUIDialog dialog, int index) {
        if (usernameInput != null) {
            String username = usernameInput.getText().toString();
            // A blank or whitespace-only name shows a tip and returns before dismiss, so the
            // dialog stays open for another try.
            if (StringUtils.isTrimEmpty(username)) {
                showTip("未输入新用户名");
                return;
            }
            showLoading("修改中");
            presenter.updateUsername(username);
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }

    }

    /**
     * The outcome arrives as onAccountDeleted or onDeleteAccountFailed, both of which dismiss the
     * loader.
     */
    private void onDeleteConfirmed(QMUIDialog dialog, int index) {
        showLoading();
        presenter.deleteAccount();
    }


    @Override
    protected void init() {
        super.init();
        // Loaded before the views, since the gender sheet, showUserInfo and onInfoUpdated all
        // index into genderArray.
        genderArray = getResources().getStringArray(R.array.gender_arrays);
        pictureArray = getResources().getStringArray(R.array.choose_picture_arrays);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        // The presenter replies with showUserInfo, or with onLoadFailed or onLoadError, which only
        // dismiss the loader.
        presenter.loadUserInfo();
    }

    @Override
    protected BasePresenter initPresenter() {

        // Kept in a field for the direct calls made by click handlers, and also returned to the
        // base class.
        presenter = new UserSettingsPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected String getDefTitle() {
        return "我的资料";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_settings;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        BaseItemViewHelper.setBackground(mTopContainer);
        genderItem = createGenderItem();
        usernameItem = createUsernameItem();
        passwordItem = createPasswordItem();

        phoneItem = createPhoneItem();
        qqItem = createQqItem();
        wechatItem = createWechatItem();
        deleteAccountItem = createDeleteAccountItem();
        logoutItem = createLogoutItem();

        // Three sections: profile, linked accounts, account actions; items show in the order they
        // are added.
        QMUIGroupListView.Section builder = QMUIGroupListView.newSection(this);
        builder.addItemView(genderItem, this::onGenderClick);
        builder.addItemView(usernameItem, this::onUsernameClick);
        // The password and phone rows open their own activities; no result comes back here.
        builder.addItemView(passwordItem, (v) -> ActivityUtils.startActivity(UpdatePasswordActivity.class));
        builder.addTo(mGroupListView);

        builder = QMUIGroupListView.newSection(this);
        builder.addItemView(phoneItem, (v) -> ActivityUtils.startActivity(UpdatePhoneActivity.class));
        builder.addItemView(qqItem, this::onQqClick);
        builder.addItemView(wechatItem, this::onWechatClick);
        builder.addTo(mGroupListView);

        builder = QMUIGroupListView.newSection(this);
        builder.addItemView(deleteAccountItem, this::onDeleteAccountClick);
        builder.addItemView(logoutItem, this::onLogoutClick);
        builder.addTo(mGroupListView);

    }

    @Override
    public void navigateToLogin() {
        ActivityUtils.startActivity(LoginActivity.class);
        // Finishing removes this screen so back does not return to it after login.
        finish();
    }

    private void onQqClick(View v) {
        // Tapping an already bound row does nothing; only the unbound state starts the bind flow.
        boolean isQQBound = UserConfManager.me().hasBindQQ();
        if (!isQQBound) {
            bindQq();
        }
    }

    private void onWechatClick(View v) {
        boolean isWechatBound = UserConfManager.me().hasBindWx();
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

    private void onGenderClick(View v) {
        if (userInfo != null) {
            showGenderSheet();
        }
    }

    private void onUsernameClick(View v) {
        showUsernameDialog();
    }

    private QMUICommonListItemView createGenderItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("性别");
        item.setAccessoryType(1);
        return item;
    }


    private QMUICommonListItemView createUsernameItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("修改用户名");
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createPasswordItem() {
        // The password, WeChat, QQ and phone rows start with empty text; showUserInfo sets their
        // text once the bound state is known.
        QMUICommonListItemView item = mGroupListView.createItemView("");
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createWechatItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("");
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createQqItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("");
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createPhoneItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("");
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createLogoutItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("退出账号");
        // Red text marks the two destructive rows, account deletion and logout.
        item.getTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        item.setAccessoryType(1);
        return item;
    }

    private QMUICommonListItemView createDeleteAccountItem() {
        QMUICommonListItemView item = mGroupListView.createItemView("注销账号");
        item.getTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        item.setAccessoryType(1);
        return item;
    }

    private void bindQq() {
        showLoading();
        // 平台 1 为 QQ
        LoginUtil.login(this, LoginPlatform.QQ, new LoginListener() {
            @Override
            public void loginCancel() {
                dismissLoading();
                showTip("取消绑定");
            }

            @Override
            public void loginFailure(Exception e) {
                dismissLoading();
                showTip("绑定失败");
            }

            @Override
            public void loginSuccess(LoginResult loginResult) {
                // A null result or missing profile ends here with a tip. Otherwise the loader
                // stays up until a presenter callback dismisses it.
                if (loginResult == null || loginResult.getUserInfo() == null) {
                    dismissLoading();
                    showTip("绑定错误");
                    return;
                }
                BaseUser userInfo = loginResult.getUserInfo();
                // The nickname, large avatar URL and open id from QQ are sent to the presenter to
                // link the account.
                presenter.bindQq(userInfo.getNickname(), userInfo.getHeadImageUrlLarge(), userInfo.getOpenId());
            }
        }, true);
    }

    private void bindWechat() {
        showLoading();
        // 平台 3 为微信
        LoginUtil.login(this, LoginPlatform.WX, new LoginListener() {
            @Override
            public void loginCancel() {
                dismissLoading();
                showTip("取消绑定");
            }

            @Override
            public void loginFailure(Exception e) {
                dismissLoading();
                showTip("绑定失败");
            }

            @Override
            public void loginSuccess(LoginResult loginResult) {
                if (loginResult == null || loginResult.getUserInfo() == null) {
                    dismissLoading();
                    showTip("绑定错误");
                    return;
                }
                BaseUser userInfo = loginResult.getUserInfo();
                // Same as the QQ flow, with the WeChat profile sent to presenter.bindWechat.
                presenter.bindWechat(userInfo.getNickname(), userInfo.getHeadImageUrlLarge(), userInfo.getOpenId());
            }
        }, true);
    }

    @Override
    public void showUserInfo(UserWithConfs user) {
        this.dismissLoading();

        // Stored before the rows are filled, because the gender sheet and onInfoUpdated read it
        // later.
        userInfo = user;

        mUsernameView.setText(user.getUsername());
        GlideManager.loadAvatar(this, user.getAvatar(), mAvatarView);
        mVipView.setVisibility(UserConfManager.me().isVip() ? View.VISIBLE : View.GONE);

        //获取性别
        String gender = genderArray[userInfo.getGender()];
        // The gender code picks the label, so code 1 shows genderArray[1].
        genderItem.setDetailText(gender);

        //获取手机
        boolean isMobileBound = UserConfManager.me().hasBindPhone();
        if (!isMobileBound) {
            // Only the unbound state turns the detail red; the bound state keeps the default
            // color.
            phoneItem.getDetailTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        }
        phoneItem.setText(isMobileBound ? "修改手机号" : "未绑定手机号");

        String mobile = "";
        if (!StringUtils.isTrimEmpty(userInfo.getPhone())) {
            // Masks the characters at positions 3 to 6: for 13812345678, substring(3, 7) is 1234,
            // and the result is 138****5678.
            String str1 = userInfo.getPhone().substring(3, 7);
            mobile = userInfo.getPhone().replace(str1, "****");
        }
        // The masked number shows only when bound; otherwise the detail is a prompt to bind.
        phoneItem.setDetailText(isMobileBound ? mobile : "去绑定");

        //获取密码
        boolean isPasswordSet = UserConfManager.me().hasPwd();
        if (!isPasswordSet) {
            passwordItem.getDetailTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        }
        passwordItem.setText(isPasswordSet ? "修改密码" : "未设置密码");
        // A set password shows an empty detail, and an unset one shows a prompt to set it.
        passwordItem.setDetailText(isPasswordSet ? "" : "去设置");

        //获取QQ
        String qqName = UserConfManager.me().getValue(UserConfManager.CONFIG_KEY_AUTH_NAME);
        boolean isQqBound = UserConfManager.me().hasBindQQ();
        if (!isQqBound) {
            qqItem.getDetailTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        }
        // Bound rows switch the accessory type to 0, while unbound rows keep the 1 set at
        // creation. The detail shows the stored QQ auth name when bound.
        qqItem.setAccessoryType(isQqBound ? 0 : 1);
        qqItem.setText(isQqBound ? "已绑定QQ" : "未绑定QQ");
        qqItem.setDetailText(isQqBound ? qqName : "去绑定");

        //获取微信
        String wxName = UserConfManager.me().getValue(UserConfManager.CONFIG_KEY_WX_AUTH_NAME);
        boolean isWechatBound = UserConfManager.me().hasBindWx();
        if (!isWechatBound) {
            wechatItem.getDetailTextView().setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        }
        // Same as the QQ row, using the WeChat auth name key.
        wechatItem.setAccessoryType(isWechatBound ? 0 : 1);
        wechatItem.setText(isWechatBound ? "已绑定微信" : "未绑定微信");
        wechatItem.setDetailText(isWechatBound ? wxName : "去绑定");
    }

    @Override
    public void onAvatarUpdated(String url) {
        dismissLoading();
        showTip("头像修改成功");
    }

    @Override
    public void onUsernameUpdated() {
        dismissLoading();
        showTip("修改成功");
    }

    @Override
    public void onInfoUpdated() {
        dismissLoading();
        showTip("修改成功");
        // Reads the gender onGenderSelected already wrote into userInfo, so the row shows the new
        // value.
        String gender = genderArray[userInfo.getGender()];
        genderItem.setDetailText(gender);
    }

    @Override
    public void onAccountDeleted() {
        dismissLoading();
        showTip("您的账号已注销，我们将会定期清除您存储在服务器上的数据");
        // Finishes after the tip, leaving the screen for a user who no longer exists.
        finish();
    }

    @Override
    public void onLoggedOut() {
        dismissLoading();
        showTip("已退出登录");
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
        // Only codes 1, 2 and 3 show a failure tip; any other code just dismisses the loader.
        if (code == 1 || code == 2 || code == 3) {
            showTip("头像更新失败");
        }
    }

    @Override
    public void onRequestFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onLogoutFailed(Throwable e) {
        dismissLoading();
        showTip("退出登录失败，请稍后再试");
    }

    @Override
    public void onDeleteAccountFailed(Throwable e) {
        dismissLoading();
        showTip("注销操作失败，请稍后再试");
    }

    @Override
    public void onBindFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onQqBound(String qq) {
        dismissLoading();
        showTip("绑定成功");
        // Puts the row in the same bound state that showUserInfo gives, with the returned name as
        // detail.
        qqItem.setAccessoryType(0);
        qqItem.setText("已绑定QQ");
        qqItem.setDetailText(qq);
    }

    @Override
    public void onWechatBound(String wechat) {
        dismissLoading();
        showTip("绑定成功");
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
        // Updates only the row text, without touching the loader.
        passwordItem.setText("修改密码");
        passwordItem.setDetailText("");
    }

    @Override
    public void requestLogout() {
        showLoading();
        // Reloads user info through the presenter, showing the loader; no logout call is made
        // here.
        presenter.loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 相册选取返回
        if (requestCode == 200 && data != null && data.getData() != null) {
            Uri uri = data.getData();

            // uri2File turns the picked content URI into a file; a missing file or any exception
            // ends with a tip instead of cropping.
            try {
                File file = UriUtils.uri2File(uri);
                if (file.exists()) {
                    CropActivity.cropForResult(this, file.getAbsolutePath(), CropActivity.CROP_TYPE_AVATAR);
                } else {
                    showTip("相册选择图片失败，请您反馈");
                }
            } catch (Exception e) {
                showTip("发生未知错误");
            }

        }
        // 相机拍摄返回
        else if (requestCode == 100) {
            // The file exists only if the camera wrote a photo, so a missing file is treated as a
            // cancel.
            if (tempImageFile.exists()) {
                CropActivity.cropForResult(this, tempImageFile.getAbsolutePath(), CropActivity.CROP_TYPE_AVATAR);
            } else {
                showTip("取消");
            }

        }
        //裁剪返回
        else if (requestCode == CropActivity.REQUEST_CODE && resultCode == CropActivity.RESULT_CODE) {
            //获取文件路径
            String imagePath = data.getStringExtra(CropActivity.RESULT_KEY_CROP_IMAGE_PATH);
            // 上传头像
            String objectName = "user/avatar/" + UserManager.me().getId() + "/" + System.currentTimeMillis() + ".jpg";
            // The object key groups uploads by user id and keeps them apart by milliseconds: user
            // 42 at time 5000 gives user/avatar/42/5000.jpg.
            showLoading("上传中...");
            presenter.uploadAvatar(imagePath, objectName);
        } else if (requestCode == 1001 && resultCode == ApplyPermissionActivity.RESULT_CODE) {
            if (CommonUtils.isGranted(PermissionCons.ALL_PERMISSIONS)) {
                File tempFile = new File(CommonUtils.createCacheImagePath("pai"));
                tempImageFile = tempFile;
                takePhoto(100, tempFile);
            } else {
                showTip("权限获取失败");
            }

        }

        // Called after the local branches for every request code, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.avatar)
    void updateAvatar() {
        // Bound to the avatar view by the generated binding class.
        showAvatarDialog();
    }
}
