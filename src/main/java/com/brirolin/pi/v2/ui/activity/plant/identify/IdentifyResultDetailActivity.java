/*
 * Shows one identification result and lets the user like or unlike it. The result id comes either
 * from a link URI's id query parameter or from an intent extra. IdentifyResultDetailPresenter
 * loads the result, and onLoad fills in the image, author, name with probability, link, like count
 * and description. The like container's selected state records whether the current user likes the
 * result: clickLike reads it and onLike updates it. Screens opened from a link also get a top-bar
 * button that asks the presenter for the post and then opens PostIdentifyActivity.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.IRWUI;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.plant.identify.IdentifyResultDetailPresenter;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;
import com.brirolin.pi.v2.ui.view.plant.identify.IdentifyResultDetailView;
import com.brirolin.pi.v2.utils.CommonUtils;

public class IdentifyResultDetailActivity extends BaseActivity implements IdentifyResultDetailView {
    public static final String EXTRA_KEY_ID = "extra_key_id";

    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.prob)
    TextView mProbView;
    @BindView(R.id.link_baidu)
    TextView mLinkView;
    @BindView(R.id.like_container)
    QMUIRelativeLayout mLikeContainer;
    @BindView(R.id.like_count)
    TextView mLikeCountView;
    @BindView(R.id.desc)
    ExpandableTextView mDescView;

    /**
     * Taken from the link URI or the intent extra in init, then passed to load in initData.
     */
    private int mId;
    private IdentifyResultDetailPresenter mPresenter;

    /**
     * Null until onLoad runs, so each click handler checks it first and does nothing while it is
     * null.
     */
    private IRWUI mData;
    /**
     * True only when the screen was opened from a URI; initTopbar uses it to decide whether to add
     * the post button.
     */
    private boolean isLink = false;

    @Override
    protected void init() {
        super.init();
        Uri uri = getIntent().getData();
        // Intent data, when present, takes priority over the extra, and the id is then parsed from
        // the URI's id query parameter.
        if(null != uri) {
            mId = Integer.parseInt(uri.getQueryParameter("id"));
            isLink = true;
        } else {
            // Without intent data the id comes from the extra, with 0 when the extra is missing.
            mId = getIntent().getIntExtra(EXTRA_KEY_ID,0);
            isLink = false;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new IdentifyResultDetailPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

        // isLink must already be set by init when this runs, otherwise the post button is never
        // added.
        if(isLink){
            mTopbar.addRightTextButton("原贴",R.id.identify_result_detail_right_origin_image_button)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // If the post button is tapped before the result has loaded, the
                            // screen simply closes instead of sending a request.
                            if(null != mData){
                                showLoading();
                                mPresenter.goPost(mData.getId());
                            } else {
                                finish();
                            }
                        }
                    });
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_result_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);

        // Height is 3/5 of the screen width (648 px on a screen 1080 px wide), and the BELOW rule
        // places the image under the name view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ScreenUtils.getScreenWidth() * 3 / 5);
        params.addRule(RelativeLayout.BELOW,R.id.name);
        mImageView.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        mPresenter.load(mId);
    }

    @OnClick(R.id.image_view)
    void clickImageView(){
        if(null != mData && !StringUtils.isTrimEmpty(mData.getImage())){
            ImageZoomActivity.nav(this,mData.getImage());
        }
    }

    @OnClick(R.id.like_container)
    void clickLike(){
        // Users who are not logged in go to the login screen and no request is sent.
        if(!UserManager.me().isLogin()){
            LoginActivity.nav();
        } else {
            if(null != mData){
                // Users cannot like their own result: when the result's account id equals the
                // current user's id, the code shows a tip and stops.
                if(mData.getAccountId() == UserManager.me().getId()){
                    showTip("不允许支持自己的鉴别结果哦");
                    return;
                }
                showLoading();
                // The like view's selected state is the current one (onLike flips it), so an
                // unselected view asks to like the result and a selected one to remove the like.
                mPresenter.like(mData.getId(),!mLikeContainer.isSelected());
            }
        }
    }

    @OnClick(R.id.link_baidu)
    void clickLinkBaidu(){
        if(null != mData){
            // With a stored URL, that page opens with the result name as its title; otherwise a
            // web search for the name opens.
            if(!StringUtils.isTrimEmpty(mData.getUrl())){
                WebActivity.go(this,mData.getName(),mData.getUrl());
            } else {
                WebActivity.baidu(this,mData.getName());
            }
        }
    }

    @Override
    protected String getDefTitle() {
        return "鉴别结果";
    }

    @Override
    public void onLoad(IRWUI data) {
        dismissLoading();

        mData = data;

        // The image view is hidden when the image string is blank, but the load call below still
        // runs.
        mImageView.setVisibility(StringUtils.isTrimEmpty(data.getImage())?View.GONE:View.VISIBLE);
        GlideManager.load(this,data.getImage(),mImageView);
        GlideManager.loadAvatar(this,data.getAvatar(),mAvatar);

        mUsernameView.setText(data.getUsername());

        // A probability of 0 hides the probability view; any other value is divided by 100 before
        // rendering, so 85 becomes 0.85.
        mProbView.setVisibility(data.getProb() == 0? View.GONE:View.VISIBLE);
        BaseItemViewHelper.renderProbAndName(this, mNameView, mProbView, data.getName(), data.getProb() / 100D);

        // link is true when there is no URL, and then the label offers a search instead of a page.
        boolean link = StringUtils.isTrimEmpty(data.getUrl());
        mLinkView.setText(link?"搜索一下":"去百科看看");
        mLinkView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_baidu)
                ,null,null,null);
        mLinkView.setCompoundDrawablePadding(QMUIDisplayHelper.dpToPx(5));

        // A count of 0 hides the number, and the text color depends on whether isLike is 1.
        mLikeCountView.setVisibility(mData.getLikeCount()>0?View.VISIBLE:View.GONE);
        mLikeCountView.setText(String.valueOf(mData.getLikeCount()));
        mLikeCountView.setTextColor(mData.getIsLike() == 1? 0xFFFF3C3C:0xFFBDBDBD);

        // This selected state is what clickLike and onLike read later, so it must follow isLike
        // exactly.
        mLikeContainer.setSelected(mData.getIsLike() == 1);

        mDescView.setVisibility(StringUtils.isTrimEmpty(data.getDesc())?View.GONE:View.VISIBLE);
        // A blank description is replaced with an empty string and the view is hidden.
        mDescView.setText(StringUtils.isTrimEmpty(data.getDesc())?"":data.getDesc());
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        dismissLoading();
    }

    @Override
    public void onLike() {
        dismissLoading();
        // Every step here reads the selected state from before the toggle. Example: selected with
        // a count of 3 shows the removal tip, sets the count to 2, switches to the unliked color
        // and ends unselected.
        showTip(mLikeContainer.isSelected()?"取消支持":"支持成功");
        mData.setLikeCount(mLikeContainer.isSelected() ? mData.getLikeCount() - 1 : mData.getLikeCount() + 1);
        mLikeCountView.setVisibility(mData.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
        mLikeCountView.setTextColor(mLikeContainer.isSelected()? 0xFFBDBDBD:0xFFFF3C3C);
        mLikeCountView.setText(String.valueOf(mData.getLikeCount()));
        // The flip has to come last, because the lines above read the old state.
        mLikeContainer.setSelected(!mLikeContainer.isSelected());
    }

    @Override
    public void onLikeFailed(Throwable throwable) {
        dismissLoading();
    }

    @Override
    public void onGoPost(Integer plantId) {
        dismissLoading();
        // Opens the post for the returned plant id, then closes this screen.
        PostIdentifyActivity.nav(this,plantId);
        finish();
    }

    @Override
    public void onGoPostFailed(Throwable throwable) {
        dismissLoading();
        // The screen also closes when the post request fails, just as it does on success.
        finish();
    }

    /**
     * Static launcher that sends the id through the extra, so isLink stays false and no post
     * button is added.
     */
    public static void nav(Activity activity,int id){
        Intent intent = new Intent(activity, IdentifyResultDetailActivity.class);
        intent.putExtra(EXTRA_KEY_ID,id);
        ActivityUtils.startActivity(intent);
    }

}
