/*
 * Shows the permissions passed in by navForResult as a list and asks the system for them through
 * PermissionUtils. The list travels in the intent as an ArrayList and is read back in init, before
 * initView builds the adapter over it. After every request, refreshGranted re-reads each row's
 * granted flag from the system and the list is redrawn. The screen finishes with RESULT_CODE once
 * all are granted, or on back, whatever was granted.
 */
package com.brirolin.pi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.base.model.vo.PermissionVo;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.item.PermissionItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the permissions a screen needs, with why each is asked for. A tap on a row asks the
 * system for it; "下一步" asks for the ones still missing and returns RESULT_CODE, after which
 * the caller checks what was granted.
 */
public class ApplyPermissionActivity extends BaseActivity {
    /**
     * Every exit through finishWithResult sets this code, so the caller cannot tell from it which
     * permissions were granted.
     */
    public final static int RESULT_CODE = 2001;
    private final static String EXTRA_KEY_PERMISSIONS = "extra_key_permissions";

    private RecyclerView mRecyclerView;
    private QMUIRoundButton mNextButton;

    private List<PermissionVo> mPermissions;
    private RecyclerMultiAdapter mAdapter;

    public static void navForResult(Activity activity, int requestCode, List<PermissionVo> permissions) {
        Intent intent = new Intent(activity, ApplyPermissionActivity.class);
        // Copied into an ArrayList because putExtra needs a Serializable value; init reads this
        // copy back.
        intent.putExtra(EXTRA_KEY_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        super.init();
        // Runs before initView in BaseActivity's order, so the list is set by the time
        // refreshGranted and the adapter use it.
        mPermissions = (List<PermissionVo>) getIntent().getSerializableExtra(EXTRA_KEY_PERMISSIONS);
    }

    @Override
    protected String getDefTitle() {
        return "权限申请";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_apply_permission;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.recycler_view);
        mNextButton = findViewById(R.id.next_button);
        // Sets the granted flags before the adapter first binds the rows, so rows already granted
        // show as granted from the start.
        refreshGranted();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = SmartAdapter.items(mPermissions)
                .map(PermissionVo.class, PermissionItemView.class)
                .listener((actionId, item, position, view) -> {
                    // 38: a row was tapped
                    if (actionId == 38) {
                        request(((PermissionVo) item).getPermission());
                    }
                })
                .into(mRecyclerView);
        mNextButton.setOnClickListener(v -> {
            List<String> missing = new ArrayList<>();
            for (PermissionVo vo : mPermissions) {
                if (!vo.isGranted()) missing.add(vo.getPermission());
            }
            if (missing.isEmpty()) {
                finishWithResult();
            } else {
                // Only the missing permissions are asked for; the request callback finishes the
                // screen if all of them end up granted.
                request(missing.toArray(new String[0]));
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void request(String... permissions) {
        // The callback runs after the system dialog closes. The flags are re-read from the system
        // and not taken from the callback's lists.
        PermissionUtils.permission(permissions)
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    refreshGranted();
                    mAdapter.notifyDataSetChanged();
                    // Both checks are needed: a row tap asks for one permission, so isAllGranted
                    // can be true while other rows are still missing; allGranted covers the whole
                    // list.
                    if (isAllGranted && allGranted()) {
                        finishWithResult();
                    }
                })
                .request();
    }

    private void refreshGranted() {
        for (PermissionVo vo : mPermissions) {
            // PermissionConstants.getPermissions expands the stored name into its platform
            // permissions, and isGranted is true only if all of them are granted.
            vo.setGranted(PermissionUtils.isGranted(PermissionConstants.getPermissions(vo.getPermission())));
        }
    }

    private boolean allGranted() {
        for (PermissionVo vo : mPermissions) {
            if (!vo.isGranted()) return false;
        }
        return true;
    }

    private void finishWithResult() {
        // No data intent is set; the caller checks the permissions itself.
        setResult(RESULT_CODE);
        finish();
    }
}
