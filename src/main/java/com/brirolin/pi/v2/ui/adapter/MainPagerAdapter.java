/*
 * Pages a fixed list of fragments, one title per position, with each position always backed by the
 * same fragment instance from the list. All fragment operations from populate and destroy go into
 * one lazily opened transaction, which finishUpdate commits immediately and then clears. destroy
 * detaches a fragment instead of removing it, and populate relies on that detached state to choose
 * between attach and add. setPrimaryItem gives the menu and user-visible flags to the current
 * page, and populate clears them on every other page.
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

/**
 * Same pager as the capture one, except populate checks the fragment itself for detachment instead
 * of looking it up by tag.
 */
public class MainPagerAdapter extends QMUIPagerAdapter
{
    /**
     * Activity whose support fragment manager holds the page fragments.
     */
    private BaseActivity mContext;

    private List<BaseFragment> mPagers;

    private String[] mPageTitleArray;
    /**
     * Transaction shared by populate and destroy during one update pass; it is null outside a
     * pass.
     */
    private FragmentTransaction mCurrentTransaction;
    /**
     * Page that currently has the menu and user-visible flags, or null before the first
     * setPrimaryItem.
     */
    private Fragment mCurrentPrimaryItem = null;

    public MainPagerAdapter(BaseActivity context, List<BaseFragment> pagers, String[] pageTitleArray)
    {
        mContext = context;
        mPagers = pagers;
        mPageTitleArray = pageTitleArray;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Indexed by position, so the array needs an entry for every fragment in the list.
        return mPageTitleArray[position];
    }

    @Override
    protected Object hydrate(ViewGroup container, int position)
    {
        // Returns the list's instance, so the same fragment comes back for a position every time.
        return mPagers.get(position);
    }

    @Override
    protected void populate(ViewGroup container, Object item, int position)
    {
        // For example, container id 7 and position 0 give the tag MainViewPagerFragment:7:0.
        String fragmentName = makeFragmentName(container.getId(), position);
        if (null == mCurrentTransaction)
        {
            mCurrentTransaction = mContext.getSupportFragmentManager().beginTransaction();
        }
        Fragment fragment = (Fragment) item;
        // Reattaches a fragment that destroy only detached earlier; otherwise adds it.
        if (fragment.isDetached())
        {
            mCurrentTransaction.attach(fragment);
        }
        else
        {
            mCurrentTransaction.add(container.getId(), fragment, fragmentName);
        }
        // Only the current page may show menu items or count as visible; every other page is reset
        // here.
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
        // Detaching keeps the fragment in the manager, so it is detached on its next populate and
        // is re-attached there rather than added again.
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
        // The container id is the target of add and is part of every tag, so a pager without an id
        // is rejected before any transaction opens.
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
            // The commit runs synchronously and also runs after the activity has saved its state.
            // Clearing the field makes the next pass open a new transaction.
            mCurrentTransaction.commitNowAllowingStateLoss();
            mCurrentTransaction = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;
        // Flags move only when the current page changes: first they are cleared on the old page,
        // then set on the new one.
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
        return "MainViewPagerFragment:" + viewId + ":" + id;
    }
}
