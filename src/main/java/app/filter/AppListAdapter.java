package app.filter;

import util.ViewHelper;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.controller.ConnectionController;
import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.service.ApplicationService;
import com.rg.nomadvpnkz.service.AppsRunnable;
import com.rg.nomadvpnkz.service.ConfigurationRunnable;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ComponentBridge;

import binding.ApplicationView;
import data.SelectAllStorage;
import locator.ServiceLocator;

/**
 * Filter list: an about header at position 0, a select-all switch at position 1, and one
 * application row per entity from position 2. The first two entities are placeholders and are
 * never read.
 */
public final class AppListAdapter extends RecyclerView.Adapter {

    public final List entities;
    public final int mode;
    public final ConnectionController connectionController;
    public final ConfigurationRunnable configuration;
    public final ApplicationService service;

    /**
     * Initialize the dataset of the Adapter
     *
     * @param entities containing the application to be displayed
     */
    public AppListAdapter(ArrayList<ApplicationEntity> entities, int mode) {
        this.entities = entities;
        this.mode = mode;
        // Every switch change updates the service first, then prepares the profile again and drops
        // or remakes a live tunnel through the controller.
        connectionController = (ConnectionController) ServiceLocator.get(ConnectionController.class);
        configuration = (ConfigurationRunnable) ServiceLocator.get(ConfigurationRunnable.class);
        service = new ApplicationService();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0 -> {
                View about = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_filter_about, parent, false);
                return new AboutViewHolder(about);
            }
            case 1 -> {
                View selectAll = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_filter_select, parent, false);
                return new SelectAllViewHolder(selectAll);
            }
            default -> {
                ApplicationView applicationView = ApplicationView.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new AppViewHolder(applicationView);
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // View type by position: 0 about, 1 select-all, 2 application row. onCreateViewHolder and
        // onBindViewHolder use the same numbers.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * @param holder   to bind
     * @param position at dataset to bind the holder to a position
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0 -> {
                String title = ViewHelper.appContext.getResources().getString(R.string.filter_title);
                String subtitle = ViewHelper.appContext.getResources().getString(R.string.filter_subtitle);
                AboutViewHolder aboutViewHolder = (AboutViewHolder) holder;
                aboutViewHolder.title.setText(Html.fromHtml(title));
                aboutViewHolder.subtitle.setText(Html.fromHtml(subtitle));
            }
            case 1 -> {
                SelectAllViewHolder selectAllViewHolder = (SelectAllViewHolder) holder;
                // Select-all passes the new state together with this list's mode, so it applies to
                // the user list or the system list, not both.
                // Work runs only when the stored select-all state changes, so binding the switch to
                // that state below changes no row.
                selectAllViewHolder.checkListener = (buttonView, isChecked) -> {
                    if (isChecked != SelectAllStorage.load(mode)) {
                        ((AppsRunnable) ServiceLocator.get(AppsRunnable.class)).setSelectAll(isChecked, mode);
                        service.setAppsStatus(isChecked, mode);
                        for (Object entity : entities) {
                            ((ApplicationEntity) entity).setStatus(isChecked);
                        }
                        notifyItemRangeChanged(2, entities.size() - 2);
                        configuration.preload();
                        connectionController.checkConnection();
                    }
                };
                boolean selected = SelectAllStorage.load(mode);
                selectAllViewHolder.selectAll.setChecked(selected);
            }
            case 2 -> {
                // Only positions 2 and above hold real entities.
                ApplicationEntity applicationEntity = (ApplicationEntity) entities.get(position);
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                appViewHolder.title.setText(applicationEntity.getAppName());
                // The listener is replaced on every bind because a recycled holder may have shown
                // a different position.
                appViewHolder.checkListener = new ComponentBridge(appViewHolder, this);
                appViewHolder.toggle.setTransitionName(applicationEntity.getPackageName());
                appViewHolder.toggle.setChecked(applicationEntity.getStatus());

                // Load the app icon
                Glide.with(ViewHelper.appContext).load(applicationEntity.getDrawable()).into(appViewHolder.icon);
                break;
            }
        }
    }

    /**
     * @return the length of the dataset
     */
    @Override
    public final int getItemCount() {
        // The count includes the two header placeholders, so an empty app list still gives 2 rows.
        return entities.size();
    }

    /**
     * Considering 0 and 1 position are reserved, this returns the abstract position
     * shifting the position
     */
    private int abstractPosition(int position) {
        // Example: adapter position 2 is the first app, index 0.
        return position - 2;
    }

}
