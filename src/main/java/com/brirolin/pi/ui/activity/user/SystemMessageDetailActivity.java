/*
 * Shows one system message, chosen by the id and name from the launching intent, and turns its
 * tags into links. init reads the extras, and initData asks the presenter for the message. onLoad
 * writes the text with tags stripped into mContentView, then appends one entry per tag after it.
 * nav is the way in: it builds an intent with both extras set.
 */
package com.brirolin.pi.ui.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.MessageWithConfs;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.user.SystemMessageDetailPresenter;
import com.brirolin.pi.v2.ui.view.user.SystemMessageDetailView;

import java.util.List;

public class SystemMessageDetailActivity extends BaseUserActivity implements SystemMessageDetailView {
    public final static String EXTRA_KEY_SYSTEM_MESSAGE_ID = "extra_key_system_message_id";
    public final static String EXTRA_KEY_SYSTEM_MESSAGE_NAME = "extra_key_system_message_name";

    @BindView(R.id.content)
    TextView mContentView;

    private int mId;
    private String mMsgName;
    private SystemMessageDetailPresenter mPresenter;

    private int mColorPrimary, mColorLight, mColorTextIcons, mColorLink;

    @Override
    protected void init() {
        super.init();
        // Without the extra the id is -1, and that value is still sent to the presenter.
        mId = getIntent().getIntExtra(EXTRA_KEY_SYSTEM_MESSAGE_ID, -1);
        mMsgName = getIntent().getStringExtra(EXTRA_KEY_SYSTEM_MESSAGE_NAME);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new SystemMessageDetailPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected String getDefTitle() {
        // The title comes from the intent extra and is null when that extra is absent.
        return mMsgName;
    }

    @Override
    protected void initView() {
        super.initView();

        mColorPrimary = QMUIResHelper.getAttrColor(this, R.attr.app_color_primary);
        mColorLight = QMUIResHelper.getAttrColor(this, R.attr.app_color_primary_light);
        mColorTextIcons = QMUIResHelper.getAttrColor(this, R.attr.app_text_color_icons);
        // Only the link color is used by the clickable spans below.
        mColorLink = getResources().getColor(R.color.colorLink);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        mPresenter.load(mId);
    }

    @Override
    public void onLoad(MessageWithConfs data) {
        dismissLoading();
        String content = data.getContent();
        // Example: for content "a <Docs@x> b <note>", the matches are "<Docs@x>" and "<note>".
        List<String> matches = RegexUtils.getMatches("<.*?>", content);
        // The lazy pattern removes each tag on its own, so with the same example "a  b " is left
        // as plain text.
        String replaceAll = RegexUtils.getReplaceAll(content, "<.*?>", "");

        SpanUtils spanUtils = SpanUtils.with(mContentView).append(replaceAll);

        if (matches != null && matches.size() > 0) {
            for (int i = 0; i < matches.size(); i++) {
                String str = matches.get(i);
                // Angle brackets are dropped from the tag, so "<Docs@x>" becomes "Docs@x".
                String replaceAll1 = str.replaceAll("<", "").replaceAll(">", "");
                // Each tag has the form <text@url>
                String[] split = replaceAll1.split("@");

                // Only a tag that splits into exactly two parts becomes a link: "Docs@x" gives a
                // bold italic "Docs" on its own line that opens x. Tags like "note" or "a@b@c" are
                // appended as plain text. split drops trailing empty parts, so "Docs@" also ends
                // up as plain text.
                if (split.length == 2) {
                    spanUtils.appendLine().append(split[0]).setBoldItalic()
                            .setClickSpan(new QMUITouchableSpan(mColorLink, mColorLink, 0, 0) {
                                @Override
                                public void onSpanClick(View widget) {
                                    // The text after '@' is opened with an ACTION_VIEW intent;
                                    // nothing happens if no app can handle it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(split[1]));
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // No app can open this link.
                                    }
                                }
                            })
                            .appendLine();
                } else {
                    spanUtils.append(replaceAll1);
                }
            }
        }

        // Builds everything appended above into the text of mContentView.
        spanUtils.create();
    }

    @Override
    public void onLoadFailed(Throwable error) {
        // On failure only the spinner is closed; the content view keeps whatever it held.
        dismissLoading();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_system_message_detail;
    }

    /**
     * Both extras are set here, so a screen opened through nav always carries both keys.
     */
    public static void nav(Context context, int id, String name) {
        Intent intent = new Intent(context, SystemMessageDetailActivity.class);
        intent.putExtra(EXTRA_KEY_SYSTEM_MESSAGE_ID, id);
        intent.putExtra(EXTRA_KEY_SYSTEM_MESSAGE_NAME, name);
        ActivityUtils.startActivity(intent);
    }
}
