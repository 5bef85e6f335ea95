/*
 * Share screen that shows an image and an optional message, both passed in the launching intent,
 * next to a line of poetry loaded through SharePresenter. Poem loading and image saving go through
 * the presenter, and sharing goes through ShareHelper. Each presenter reply dismisses the loading
 * indicator that the request showed. The change, download and share buttons start these actions
 * through the click bindings.
 */
package com.brirolin.pi.v2.ui.activity;

import android.graphics.Bitmap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.j0;
import com.blankj.utilcode.util.u;
import com.meg7.widget.SvgImageView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.e_2;
import com.brirolin.pi.R;
import com.brirolin.pi.core.helper.ShareHelper;
import com.brirolin.pi.core.presenter.SharePresenter;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.contract.view.ShareView;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.poety.PoetySentence;
import com.brirolin.pi.v2.ui.custom.verticaltextview.VerticalTextView;

public class ShareActivity extends BaseActivity implements ShareView {
    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;

    @BindView(R.id.share_content)
    QMUIRelativeLayout mShareContent;

    @BindView(R.id.image_view)
    SvgImageView mImageView;

    @BindView(R.id.poety_textview)
    VerticalTextView mPoetyView;

    @BindView(R.id.share_message)
    TextView mShareMessageView;

    /**
     * Assigned only in createPresenter. The load and save calls below need that call to have run
     * first.
     */
    private SharePresenter sharePresenter;
    private String imagePath;
    private String message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected String getPageTitle() {
        return "分享";
    }

    protected void initData() {
        super.initData();
        // Both extras are read here and used in initView, so initData must run before initView.
        // getStringExtra yields null when an extra is absent.
        imagePath = getIntent().getStringExtra("extra_key_image_path");
        message = getIntent().getStringExtra("extra_key_message");
    }

    protected void afterViewInit() {
        super.afterViewInit();
        showLoading();
        sharePresenter.loadPoetry();
    }

    protected BasePresenter createPresenter() {
        sharePresenter = new SharePresenter();
        sharePresenter.attachView(this);
        return sharePresenter;
    }


    @Override
    public void onSaveError(Throwable throwable) {
        dismissLoading();
        showMessage("保存失败");
    }

    protected void initTopbar() {
        super.initTopbar();
    }

    protected void initView() {
        super.initView();

        ViewUtils.decorateBodyContainer(mBodyContainer);

        mImageView.setImageBitmap(u.c(imagePath));

        if (!j0.c(message))
            mShareMessageView.setText(message);
    }

    @Override
    public void showPoetry(PoetySentence sentence) {
        dismissLoading();
        // A line break is inserted after every full-width comma, so the vertical view shows one
        // clause per line. For example, two clauses joined by one comma become two lines.
        mPoetyView.setText(sentence.getData().getContent().replaceAll("，", "，\r\n"));
        mPoetyView.requestLayout();
    }

    @Override
    public void onImageSaved(String path) {
        dismissLoading();
        showMessage("图片已保存到:" + path);
    }

    @OnClick(R.id.change)
    void changePoety() {
        showLoading();
        sharePresenter.loadPoetry();
    }

    @OnClick(R.id.download)
    void download() {
        // Renders the share card into a bitmap. When that yields null, no loading indicator is
        // shown and the presenter is never called.
        Bitmap bitmap = e_2.a(mShareContent);
        if (bitmap != null) {
            showLoading();
            sharePresenter.saveImage(this, bitmap);
        } else {
            showMessage("发生未知错误，请您反馈");
        }
    }

    @Override
    public void onPoetryError(Throwable throwable) {
        dismissLoading();
        // On a failed load, the poem area falls back to the app name text.
        mPoetyView.setText(R.string.app_name);
        mPoetyView.requestLayout();
    }

    @OnClick(R.id.share)
    void share() {

        ShareHelper.showShareDialog(this, new ShareHelper.ShareCallback() {

            @Override
            public void onShareTarget(int targetFlag) {
                // Flag 0 maps to share type 0 and any other flag maps to 1; for example, flag 2
                // gives 1.
                int shareType = targetFlag == 0 ? 0 : 1;

                Bitmap bitmap = e_2.a(mShareContent);

                if(bitmap != null){
                    ShareHelper.shareImage(ShareActivity.this, bitmap, shareType, true);
                }else
                {
                    showMessage("分享失败");
                }
            }

            @Override
            public void onShareCancel() {

            }
        });
    }
}
