/*
 * Shows one system message, picked by the id and name passed through start. initData reads both
 * extras, loadData asks the presenter for the detail, and showDetail renders the returned content
 * into a single TextView. Each angle-bracket tag with exactly one @ becomes a clickable link. The
 * name is used as the title. onError only hides the loading indicator, so the view stays empty on
 * failure.
 */
package com.brirolin.pi.v2.ui.activity.user;

import lib.ui.widget.span.ColoredClickSpan;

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
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.impl.SystemMessageDetailPresenter;
import com.brirolin.pi.core.view.activity.user.SystemMessageDetailView;
import com.brirolin.pi.v2.bean.dto.MessageWithConfs;
import com.brirolin.pi.v2.ui.activity.BaseTitleActivity;

import java.util.List;

public class SystemMessageDetailActivity extends BaseTitleActivity implements SystemMessageDetailView {

    @BindView(R.id.content)
    TextView mContentView;

    private SystemMessageDetailPresenter presenter;

    /**
     * Read from the intent extra. It is -1 when the activity is started without that extra, and -1
     * is still passed to the presenter.
     */
    private int messageId;

    private String messageName;

    private int linkColor;


    /**
     * The extra keys written here must match the ones read in initData.
     */
    public static void start(Context context, int messageId, String messageName) {
        Intent intent = new Intent(context, SystemMessageDetailActivity.class);
        intent.putExtra("extra_key_system_message_id", messageId);
        intent.putExtra("extra_key_system_message_name", messageName);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return messageName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        messageId = getIntent().getIntExtra("extra_key_system_message_id", -1);
        messageName = getIntent().getStringExtra("extra_key_system_message_name");
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoading();
        // presenter is the field set in createPresenter, so that method must have run before this
        // one.
        presenter.loadDetail(messageId);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new SystemMessageDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        QMUIResHelper.b(this, R.attr.colorPrimary);
        QMUIResHelper.b(this, R.attr.colorLightPrimary);
        QMUIResHelper.b(this, R.attr.colorTextIcons);
        // showDetail later uses this color for every link span.
        linkColor = getResources().getColor(R.color.colorLink);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
    }

    @Override
    public void showDetail(MessageWithConfs messageWithConfs) {
        dismissLoading();
        String content = messageWithConfs.getContent();
        // tags look like <label@url> and are turned into clickable links
        final List<String> listOne = RegexUtils.getMatches("<.*?>", content);
        // Every tag is stripped from the content, and the tag-free text is handed to SpanUtils
        // before any tag is processed.
        String text = RegexUtils.b(content, "<.*?>", "");
        SpanUtils spanUtils = SpanUtils.with(mContentView);
        spanUtils.a(text);
        // Tags are handled in the order they appear in the content.
        if (listOne != null && listOne.size() > 0) {
            for (int i = 0; i < listOne.size(); i++) {
                String s = listOne.get(i);
                String replace = s.replaceAll("<", "");
                final String s2 = replace.replaceAll(">", "");
                // Only a tag that splits into exactly two parts gets a click span. For example,
                // <a@b@c> splits into three parts, and <label@> into one because split drops the
                // trailing empty string. In those cases the inner text without brackets is passed
                // on as plain text.
                final String[] split = s2.split("@");
                if (split.length == 2) {
                    spanUtils.b();
                    spanUtils.a(split[0]);
                    spanUtils.f();
                    int k = linkColor;
                    spanUtils.setClickSpan(new ColoredClickSpan(k, k, 0, 0) {
                        @Override
                        public void onSpanClick(View widget) {
                            // split is final so the click handler can read the second part at
                            // click time. That part is parsed as a Uri and opened with
                            // ACTION_VIEW; nothing happens if no app can handle it.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(split[1]));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No app can open this link.
                            }
                        }
                    });
                    spanUtils.b();
                } else {
                    spanUtils.a(s2);
                }
            }
        }
        spanUtils.e();
    }
}
