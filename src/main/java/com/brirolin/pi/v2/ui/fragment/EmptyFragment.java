/*
 * Supplies BaseFragment with the fragment_empty layout and nothing more, so every tab page built
 * from it is identical and holds no state.
 */
package com.brirolin.pi.v2.ui.fragment;

import com.brirolin.pi.R;
import com.brirolin.pi.ui.fragment.BaseFragment;

/**
 * Blank page behind each tab of the capture screen: the tabs only switch the recognition mode
 * over the one camera preview, so their pages show nothing of their own.
 */
public class EmptyFragment extends BaseFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_empty;
    }
}
