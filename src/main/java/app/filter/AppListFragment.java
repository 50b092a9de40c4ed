/*
 * Builds one page of the app filter list by loading either user or system app records from the
 * database according to the "bundle_mode" argument. It then attaches each app's icon and puts two
 * placeholder entries in front for the header rows. The finished list goes to a RecyclerView
 * adapter. All data work happens in onCreate, so onCreateView only picks the layout manager and
 * sets the adapter.
 */
package app.filter;

import util.ViewHelper;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.db.MyApplicationDatabase;
import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.service.AppsRunnable;

import data.ApplicationDao;

import java.util.ArrayList;

public class AppListFragment extends Fragment {

    /**
     * Stays 1 unless a "column-count" argument is given; a value of 1 or less gives a
     * single-column list, and a larger one gives a grid with that many columns.
     */
    public int columnCount = 1;
    public ArrayList<ApplicationEntity> apps;
    public int mode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(ViewHelper.appContext.getResources().getString(R.string.menu_filter));
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }


        MyApplicationDatabase database = MyApplicationDatabase.getInstance();

        // Arguments are read here without a null check, so the fragment must be created with a
        // "bundle_mode" value; any mode other than USER_APP loads system apps.
        mode = getArguments().getInt("bundle_mode");

        ApplicationDao applicationDao = database.applicationDao();
        if (mode == AppsRunnable.USER_APP) {
            apps = applicationDao.getUserApplications();
        } else {
            apps = applicationDao.getSystemApplications();
        }
        for (ApplicationEntity item : apps) {
            Drawable drawable = null;
            try {
                // An app whose package cannot be found keeps a null drawable but stays in the
                // list.
                drawable = ViewHelper.appContext.getPackageManager().getApplicationIcon(item.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            item.setDrawable(drawable);
        }
        // Positions 0 and 1 are placeholders for the header rows
        apps.add(0, new ApplicationEntity());
        apps.add(1, new ApplicationEntity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View binding = inflater.inflate(R.layout.fragment_filter_list, container, false);

        if (binding instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) binding;
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(binding.getContext()));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(binding.getContext(), columnCount));
            }
            recyclerView.setItemViewCacheSize(500);
            recyclerView.setHasFixedSize(true);
            // The adapter treats rows from index 2 onward as apps, which matches the two
            // placeholders added in onCreate.
            recyclerView.setAdapter(new AppListAdapter(apps, mode));

        }
        return binding;
    }
}
