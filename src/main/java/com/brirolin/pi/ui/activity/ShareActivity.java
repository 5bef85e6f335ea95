/*
 * Builds a share card from an image file and an optional message, and fills a vertical text view
 * with a poem line loaded through the presenter. The user can load another line, save the card as
 * a picture, or share it. Each presenter call is preceded by showLoading, and the matching success
 * or failure callback dismisses it. Saving and sharing both draw the mShareContent view into a
 * bitmap at click time, so the image holds the current poem.
 */
package com.brirolin.pi.ui.activity;

import android.graphics.Bitmap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.meg7.widget.SvgImageView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.poety.PoetySentence;
import com.brirolin.pi.v2.manager.ShareManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.SharePresenter;
import com.brirolin.pi.v2.ui.custom.verticaltextview.VerticalTextView;
import com.brirolin.pi.v2.ui.view.ShareView;
import com.brirolin.pi.v2.utils.CommonUtils;

public class ShareActivity extends BaseActivity implements ShareView {

    /**
     * Intent extra key for the path of the picture shown on the card.
     */
    public static final String EXTRA_KEY_IMAGE_PATH = "extra_key_image_path";
    /**
     * Intent extra key for an optional caption on the card.
     */
    public static final String EXTRA_KEY_MESSAGE = "extra_key_message";

    private String mImagePath;
    private String mShareMessage;
    private SharePresenter mPresenter;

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

    @Override
    protected void init() {
        super.init();
        mImagePath = getIntent().getStringExtra(EXTRA_KEY_IMAGE_PATH);
        mShareMessage = getIntent().getStringExtra(EXTRA_KEY_MESSAGE);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new SharePresenter();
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
        // Decodes the file at mImagePath directly on the UI thread during setup.
        mImageView.setImageBitmap(ImageUtils.getBitmap(mImagePath));
        // The caption is replaced only when it has non-whitespace text; otherwise the layout's own
        // text stays.
        if (!StringUtils.isTrimEmpty(mShareMessage)) {
            mShareMessageView.setText(mShareMessage);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        mPresenter.getPoety();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_share;
    }

    @Override
    protected String getDefTitle() {
        return "分享";
    }

    @OnClick(R.id.change)
    void changePoety() {
        showLoading();
        mPresenter.getPoety();
    }

    @OnClick(R.id.download)
    void download() {
        Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(mShareContent);
        // A null bitmap means the view could not be drawn, so only a tip is shown and no save
        // starts.
        if (bitmap != null) {
            showLoading();
            mPresenter.savePicture(this, bitmap);
        } else {
            showTip("发生未知错误，请您反馈");
        }
    }

    @OnClick(R.id.share)
    void share() {
        ShareManager.showShareGridView(this, new ShareManager.ShareSheetListener() {
            @Override
            public void onShare(int shareType) {
                // Share type 0 maps to 0 and every other value maps to 1 before the call to
                // shareImage.
                int fType = 0;
                if (shareType == 0) {
                    fType = 0;
                } else {
                    fType = 1;
                }
                Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(mShareContent);
                if (bitmap != null) {
                    ShareManager.shareImage(ShareActivity.this, bitmap, fType, true);
                } else {
                    showTip("分享失败");
                }
            }

            @Override
            public void onSheetButtonClick() {
                // do nothing
            }
        });
    }

    @Override
    public void onLoadPoety(PoetySentence poety) {
        dismissLoading();
        // Each full-width comma is followed by CRLF, so every clause starts a new column;
        // requestLayout runs because the text size decides the view's width.
        mPoetyView.setText(poety.getData().getContent().replaceAll("，", "，\r\n"));
        mPoetyView.requestLayout();
    }

    @Override
    public void onLoadPoetyFailed(Throwable e) {
        dismissLoading();
        // On failure the card shows the app_name_old string instead of a poem.
        mPoetyView.setText(R.string.app_name_old);
        mPoetyView.requestLayout();
    }

    @Override
    public void onSavePicture(String path) {
        dismissLoading();
        showTip("图片已保存到:" + path);
    }

    @Override
    public void onSavePictureFailed(Throwable e) {
        dismissLoading();
        showTip("保存失败");
    }
}
