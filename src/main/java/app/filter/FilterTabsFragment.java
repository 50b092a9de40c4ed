/*
 * Hosts the filter screen by inflating a tab layout with a ViewPager. It gives the pager a
 * FilterPagerAdapter built on this fragment's child fragment manager and then links the tabs to
 * the pages.
 */
package app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rg.nomadvpnkz.R;

public class FilterTabsFragment extends Fragment {

    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        // The pager adapter throws without a view id, because it builds its fragment tags from
        // that id.
        viewPager.setId(R.id.viewpager);
        FilterPagerAdapter adapter = new FilterPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Linking the tabs is posted to the UI thread's queue, so it runs later instead of during
        // inflation.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        return view;
    }

}
