/*
 * Supplies the two pages of the filter screen, user apps and system apps, as AppListFragment
 * instances kept in the given FragmentManager. instantiateItem creates or reattaches pages and
 * destroyItem detaches them, both recording on one pending transaction that finishUpdate commits
 * in a single step. setPrimaryItem tracks the page on screen, so only that page has a visible menu
 * and a true user-visible hint. Fragments are found again through a tag built from the pager's
 * view id and the page position.
 */
package app.filter;

import util.ViewHelper;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.service.AppsRunnable;

import androidx.viewpager.widget.PagerAdapter;

public final class FilterPagerAdapter extends PagerAdapter {
    /**
     * Pending transaction shared by instantiateItem and destroyItem during one pager update; it is
     * null when nothing is pending.
     */
    public FragmentTransaction curTransaction = null;
    public Fragment currentPrimaryItem = null;
    /**
     * Stops finishUpdate from starting a second commit while one is already running.
     */
    public boolean committing;

    public final FragmentManager fragmentManager;

    public FilterPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) {
        // The pager's view id is part of every fragment tag, so a pager without an id could not
        // find its pages again.
        if (viewGroup.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // For example, position 1 in a pager with id 42 gives the tag "android:switcher:42:1", so
        // a fragment the manager still holds is reattached instead of being created a second time.
        String tag = "android:switcher:" + viewGroup.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            Bundle args = new Bundle();
            fragment = new AppListFragment();
            // Position 0 maps to user apps and position 1 to system apps; another position would
            // get no mode, but getCount keeps the pager at two pages.
            if (position == 0)
                args.putInt("bundle_mode", AppsRunnable.USER_APP);
            else if (position == 1)
                args.putInt("bundle_mode", AppsRunnable.SYSTEM_APP);
            fragment.setArguments(args);

            curTransaction.add(viewGroup.getId(), fragment, tag);
        }
        // New or reattached pages start with their menu hidden and their user-visible hint false;
        // setPrimaryItem turns both on for the current page.
        if (fragment != currentPrimaryItem) {
            if (fragment.isMenuVisible()) {
                fragment.setMenuVisibility(false);
            }
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // The fragment may only be detached by the manager it is attached to
        FragmentManager owner = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
        if (owner != null && owner != fragmentManager) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        // Detaching keeps the fragment in the manager, so its tag can still be found when the page
        // comes back.
        curTransaction.detach(fragment);
        if (fragment.equals(currentPrimaryItem)) {
            currentPrimaryItem = null;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        if (curTransaction != null) {
            if (!committing) {
                try {
                    committing = true;
                    curTransaction.disallowAddToBackStack();
                    // Runs the pending adds, attaches and detaches synchronously and outside the
                    // back stack, so paging adds no back-navigation steps.
                    curTransaction.commitNowAllowingStateLoss();
                } finally {
                    committing = false;
                }
            }
            // The transaction is cleared even when a commit was already running, so the next
            // update begins a fresh one.
            curTransaction = null;
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final Parcelable saveState() {
        // No state is saved, so restoreState has nothing to read; pages are found again through
        // their fragment manager tags.
        return null;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                if (currentPrimaryItem.isMenuVisible()) {
                    currentPrimaryItem.setMenuVisibility(false);
                }
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (!fragment.isMenuVisible()) {
                fragment.setMenuVisibility(true);
            }
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        switch (i) {
            case 0:
                return ViewHelper.appContext.getResources().getString(R.string.filter_user);
            case 1:
                return ViewHelper.appContext.getResources().getString(R.string.filter_system);
            default:
                return null;
        }
    }
}
