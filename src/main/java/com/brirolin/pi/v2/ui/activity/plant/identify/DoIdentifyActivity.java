/*
 * Lets a user submit an identification for one identify log. The log id comes from the launching
 * intent. DoIdentifyPresenter loads the log to show its cover, then sends the typed name,
 * description, page link and image link from a top-bar submit button. Each DoIdentifyView callback
 * dismisses the loading indicator that its request showed. Helper buttons search the web for the
 * typed name or open the typed links, and a guide shown once points at those helpers.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.IdentifyLog;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.plant.identify.DoIdentifyPresenter;
import com.brirolin.pi.v2.ui.view.plant.identify.DoIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

public class DoIdentifyActivity extends BaseActivity implements DoIdentifyView{
    /**
     * Intent extra holding the id of the log being identified; nav writes it and init reads it.
     */
    public static final String EXTRA_KEY_LOG_ID = "extra_key_log_id";

    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;
    @BindView(R.id.origin_image_view)
    ImageView mOriginImageView;
    @BindView(R.id.go_baidu)
    ImageView mGoBaiduView;
    @BindView(R.id.check_url)
    TextView mCheckUrlView;
    @BindView(R.id.check_image_url)
    TextView mCheckImageUrlView;
    @BindView(R.id.name)
    EditText etName;
    @BindView(R.id.url)
    EditText etUrl;
    @BindView(R.id.image_url)
    EditText etImageUrl;
    @BindView(R.id.desc)
    EditText etDesc;

    /**
     * Created and attached in initPresenter; both the log load and the submit go through it.
     */
    private DoIdentifyPresenter mPresenter;

    /**
     * Null until onLoadLog runs, so clickZoomImage does nothing before the log has loaded.
     */
    private IdentifyLog mLog;
    /**
     * Stays 0 when the intent has no extra, because of the default given to getIntExtra.
     */
    private int mLogId;

    @Override
    protected void init() {
        super.init();
        // Must run before initData, which passes this id to loadLog.
        mLogId = getIntent().getIntExtra(EXTRA_KEY_LOG_ID,0);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new DoIdentifyPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        mTopbar.addRightTextButton("提交",R.id.do_identify_right_submit_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The fields are read only when the button is tapped, so the request
                        // carries whatever is typed at that moment.
                        String name = DoIdentifyActivity.this.etName.getText().toString();
                        String url = DoIdentifyActivity.this.etUrl.getText().toString();
                        String imageUrl = DoIdentifyActivity.this.etImageUrl.getText().toString();
                        String desc = DoIdentifyActivity.this.etDesc.getText().toString();
                        // Only the name is required; a blank or whitespace-only name stops here
                        // with a tip and no request is sent, while the other fields may be empty.
                        if(StringUtils.isTrimEmpty(name)){
                            showTip("您还未填写鉴别的名称哦");
                            return;
                        }
                        // The loading indicator stays up until onSubmit or onSubmitFailed
                        // dismisses it.
                        showLoading("提交...");
                        mPresenter.submitIdentify(mLogId,name,desc,url,imageUrl,0);
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_do_identify;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);

        // The image height follows the screen width: on a screen 1080 px wide, 1080 * 3 / 5 gives
        // 648 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , ScreenUtils.getScreenWidth() * 3 / 5);
        mOriginImageView.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        super.initData();
        // With alwaysShow(false), the guide library shows this label's pages only the first time.
        showGuide();
        showLoading();
        // The reply comes back through onLoadLog or onLoadLogFailed.
        mPresenter.loadLog(mLogId);
    }

    @OnClick(R.id.go_baidu)
    void goBaidu(){
        String name = this.etName.getText().toString();
        if (!StringUtils.isTrimEmpty(name)) {
            // Searches for the typed name with a fixed suffix added; the typed text is not trimmed
            // before formatting.
            WebActivity.baidu(DoIdentifyActivity.this,String.format("%s 百度百科",name));
        } else {
            showTip("未输入名称");
        }
    }

    @OnClick(R.id.check_url)
    void checkUrl(){
        String url = etUrl.getText().toString();
        if(!StringUtils.isTrimEmpty(url)){
            WebActivity.go(DoIdentifyActivity.this,url);
        } else {
            showTip("未填写或粘贴网址");
        }
    }

    @OnClick(R.id.check_image_url)
    void checkImageUrl(){
        // Opens the image link in the web page screen, the same way checkUrl opens the page link.
        String url = etImageUrl.getText().toString();
        if(!StringUtils.isTrimEmpty(url)){
            WebActivity.go(DoIdentifyActivity.this,url);
        } else {
            showTip("图片链接为空");
        }
    }

    @OnClick(R.id.origin_image_view)
    void clickZoomImage(){
        if(null != mLog && !StringUtils.isTrimEmpty(mLog.getCover())){
            ImageZoomActivity.nav(this,mLog.getCover());
        }
    }

    @Override
    public void onLoadLog(IdentifyLog log) {
        dismissLoading();
        mLog = log;
        // The cover is also kept in mLog, where clickZoomImage reads it for the full-size view.
        GlideManager.load(this,log.getCover(),mOriginImageView);
    }

    @Override
    public void onLoadLogFailed(Throwable throwable) {
        dismissLoading();
        // Without a log there is nothing to identify, so the screen closes.
        finish();
    }

    @Override
    public void onTokenInvalid() {
        // Sends the user to log in and closes this screen, so it has to be opened again
        // afterwards.
        ActivityUtils.startActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void onSubmit() {
        dismissLoading();
        showTip("提交成功,感谢您的鉴别");
        // The screen closes only on success.
        finish();
    }

    @Override
    public void onSubmitFailed(Throwable throwable) {
        // On failure the screen stays open and the typed fields are kept, so the user can submit
        // again.
        dismissLoading();
    }

    @Override
    protected String getDefTitle() {
        return "我来鉴别";
    }


    /**
     * Three pages, one for each helper view (search, check link, check image link), each
     * highlighting its view with a circle padded by 10.
     */
    private void showGuide(){
        NewbieGuide.with(this)
                .setLabel("do_identify_guide_btn_op")
                .alwaysShow(false)
                .anchor(findViewById(R.id.root_container))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mGoBaiduView, HighLight.Shape.CIRCLE,10)
                        .setLayoutRes(R.layout.layout_guide_do_identify_baidu)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mCheckUrlView, HighLight.Shape.CIRCLE,10)
                        .setLayoutRes(R.layout.layout_guide_do_identify_check_url)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mCheckImageUrlView, HighLight.Shape.CIRCLE,10)
                        .setLayoutRes(R.layout.layout_guide_do_identify_check_image_url)
                ).show();
    }

    /**
     * Static launcher that puts the log id into the intent extra that init reads.
     */
    public static void nav(Context context,int logId){
        Intent intent = new Intent(context,DoIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_LOG_ID,logId);
        ActivityUtils.startActivity(intent);
    }
}
