/*
 * Permission-request screen that inflates the common_permission_activity_request layout through
 * bindLayout(). Its initView and doBusiness hooks are empty, so the screen only shows that layout.
 */
package com.brirolin.pi.common.component.permission.pkg;

import android.os.Bundle;
import android.view.View;

import com.brirolin.pi.common.CommonActivity;
import com.brirolin.pi.common.R;

public class RequestPermissionActivity extends CommonActivity {

    private int index = 0;

    @Override
    public int bindLayout() {
        return R.layout.common_permission_activity_request;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void doBusiness() {

    }
}
