/*
 * Shows a fixed list of fragments as pages, with one title per position. Each position always gets
 * the same fragment instance from the list: populate adds it or re-attaches it, and destroy only
 * detaches it, so the fragment manager keeps its state. Both methods open one shared transaction
 * on first use. finishUpdate commits that transaction synchronously and clears it, so every page
 * change in one update pass goes into a single commit. setPrimaryItem gives the menu and
 * user-visible flags to the current page, and populate clears them on every other page.
 */
package com.brirolin.pi.v2.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.widget.QMUIPagerAdapter;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.fragment.BaseFragment;

import java.util.List;

public class CapturePagerAdapter extends QMUIPagerAdapter
{
    /**
     * Activity whose support fragment manager holds every page fragment.
     */
    private BaseActivity mContext;

    private List<BaseFragment> mPagers;
    /**
     * Transaction for the current update pass; it is null between passes.
     */
    private FragmentTransaction mCurrentTransaction;
    /**
     * Page that last received the menu and user-visible flags; populate and setPrimaryItem compare
     * against it.
     */
    private Fragment mCurrentPrimaryItem = null;

    private String[] mPageTitleArray;

    public CapturePagerAdapter(BaseActivity context, List<BaseFragment> pagers, String[] pageTitleArray)
    {
        mContext = context;
        mPagers = pagers;
        mPageTitleArray = pageTitleArray;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles are looked up by position, so the array needs at least as many entries as the
        // fragment list.
        return mPageTitleArray[position];
    }

    @Override
    protected Object hydrate(ViewGroup container, int position)
    {
        // Returns the list's own instance, so a page is never rebuilt and keeps whatever state it
        // had.
        return mPagers.get(position);
    }

    @Override
    protected void populate(ViewGroup container, Object item, int position)
    {
        // The tag ties a fragment to this container and position; for example, container id 7 and
        // position 2 give CaptureViewPagerFragment:7:2.
        String fragmentName = makeFragmentName(container.getId(), position);
        if (null == mCurrentTransaction)
        {
            mCurrentTransaction = mContext.getSupportFragmentManager().beginTransaction();
        }

        // Reattach a fragment that was detached earlier, otherwise add it
        Fragment fragment = mContext.getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (fragment != null && fragment == item)
        {
            mCurrentTransaction.attach(fragment);
        }
        else
        {
            // A different fragment already holds this tag, so it is removed before the list's
            // fragment is added under the same tag.
            if (fragment != null)
            {
                mCurrentTransaction.remove(fragment);
            }
            fragment = (Fragment) item;
            mCurrentTransaction.add(container.getId(), fragment, fragmentName);
        }
        // Pages that are not current must not add menu items or report themselves visible;
        // setPrimaryItem turns the flags back on when the page becomes current.
        if (fragment != mCurrentPrimaryItem)
        {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
    }

    @Override
    protected void destroy(ViewGroup container, int position, Object item)
    {
        if (null == mCurrentTransaction)
        {
            mCurrentTransaction = mContext.getSupportFragmentManager().beginTransaction();
        }
        // Detaching keeps the fragment and its tag in the manager, so a later populate finds it by
        // tag and re-attaches it.
        mCurrentTransaction.detach((Fragment) item);
    }

    @Override
    public int getCount()
    {
        return mPagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == ((Fragment) object).getView();
    }

    @Override
    public void startUpdate(ViewGroup container)
    {
        // The container id is both the target of add and part of every tag, so pages cannot be
        // placed without one.
        if (container.getId() == View.NO_ID)
        {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void finishUpdate(ViewGroup container)
    {
        if (mCurrentTransaction != null)
        {
            // The commit runs immediately, so the manager matches the pager before pages are
            // measured. Allowing state loss means it still runs after the activity has saved its
            // state.
            mCurrentTransaction.commitNowAllowingStateLoss();
            mCurrentTransaction = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;
        // Flags change only when the current page changes; the old page loses them before the new
        // one gains them.
        if (fragment != mCurrentPrimaryItem)
        {
            if (null != mCurrentPrimaryItem)
            {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (null != fragment)
            {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    private String makeFragmentName(int viewId, long id)
    {
        // The position is widened to long only to build the text; the container id keeps tags
        // separate across different pagers.
        return "CaptureViewPagerFragment:" + viewId + ":" + id;
    }
}
