/*
 * Binds MainRubbishFragment's view fields from a source view, wires its two click handlers, and
 * undoes all of it in unbind. The constructor calls super first, then looks up each view by id and
 * casts it into the matching target field. The camera and search views also get listeners that
 * forward to clickCamera and clickSearch. Those two views are held in fields only so that unbind
 * can remove their listeners.
 */
package com.brirolin.pi.v2.ui.fragment.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.b_2;
import butterknife.internal.c_2;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.fragment.BaseFragment_ViewBinding;

public class MainRubbishFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Cleared in unbind and used there to detect a second call.
     */
    private MainRubbishFragment target;

    private View cameraClickView;
    private View searchClickView;

    @UiThread
    public MainRubbishFragment_ViewBinding(final MainRubbishFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mInputContainer = c_2.d(source, R.id.input_container, "field 'mInputContainer'", QMUIRelativeLayout.class);
        target.mResultContainer = c_2.d(source, R.id.result_container, "field 'mResultContainer'", QMUIRelativeLayout.class);
        // The camera view is looked up once, then cast into the field and reused as the click
        // source, so the field and the listener refer to the same view.
        View cameraView = c_2.c(source, R.id.identify_rubbish_container, "field 'mCameraContainer' and method 'clickCamera'");
        target.mCameraContainer = c_2.a(cameraView, R.id.identify_rubbish_container, "field 'mCameraContainer'", QMUIRelativeLayout.class);
        cameraClickView = cameraView;
        cameraView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickCamera();
            }
        });
        View searchView = c_2.c(source, R.id.search, "field 'mSearchView' and method 'clickSearch'");
        target.mSearchView = c_2.a(searchView, R.id.search, "field 'mSearchView'", ImageView.class);
        searchClickView = searchView;
        searchView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickSearch();
            }
        });

        target.mEtRubbish = c_2.d(source, R.id.rubbish, "field 'mEtRubbish'", EditText.class);
        target.mRecyclerView = c_2.d(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mCommentContainer = c_2.d(source, R.id.comment_container, "field 'mCommentContainer'", QMUIRelativeLayout.class);
        target.mCommentRecyclerView = c_2.d(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = c_2.d(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    public void unbind() {
        final MainRubbishFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mInputContainer = null;
        target.mResultContainer = null;
        target.mCameraContainer = null;
        target.mSearchView = null;
        target.mEtRubbish = null;
        target.mRecyclerView = null;
        target.mCommentContainer = null;
        target.mCommentRecyclerView = null;
        target.mRefreshLayout = null;

        // The listeners are removed so these views no longer reach the fragment through the
        // anonymous listeners that call into target.
        cameraClickView.setOnClickListener(null);
        cameraClickView = null;

        searchClickView.setOnClickListener(null);
        searchClickView = null;

        // The parent unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
