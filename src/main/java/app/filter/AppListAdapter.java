package app.filter;

import util.ViewHelper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.controller.ConnectionController;
import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.service.ApplicationService;
import com.rg.nomadvpnkz.service.ConfigurationRunnable;

import java.util.ArrayList;
import java.util.List;

import binding.ApplicationView;
import cache.CacheStrategies;
import cache.CacheStrategy;
import imageopts.BaseImageOptions;
import imageopts.ImageOptions;
import locator.ServiceLocator;
import target.ImageTarget;
import threading.ThreadChecks;
import transform.CenterCropTransform;
import transform.CenterInsideTransform;
import transform.FitCenterTransform;
import transform.ScaleStrategy;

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
        // Every switch change updates the service first, then calls ensureThreadRunning on the
        // configuration and checkConnection on the controller.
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
                selectAllViewHolder.checkListener = (buttonView, isChecked) -> {
                    service.setAppsStatus(isChecked, mode);
                    configuration.ensureThreadRunning();
                    connectionController.checkConnection();
                };
                boolean selected = com.google.android.material.internal.a0_2.O(mode);
                selectAllViewHolder.selectAll.setChecked(selected);
            }
            case 2 -> {
                // Only positions 2 and above hold real entities.
                ApplicationEntity applicationEntity = (ApplicationEntity) entities.get(position);
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                appViewHolder.title.setText(applicationEntity.getAppName());
                // The listener is replaced on every bind because a recycled holder may have shown
                // a different position.
                appViewHolder.checkListener = (buttonView, isChecked) -> {
                    // The service counts apps without the two header rows, so position 5 becomes
                    // app index 3.
                    service.changeTunneledAppStatus(isChecked, abstractPosition(position));
                    configuration.ensureThreadRunning();
                    connectionController.checkConnection();
                };
                appViewHolder.toggle.setTransitionName(applicationEntity.getPackageName());
                appViewHolder.toggle.setChecked(applicationEntity.getStatus());

                // Load the app icon, choosing the scale transform from the view's scale type
                RequestManager requestManager = Glide.with(ViewHelper.appContext);
                Drawable drawable = applicationEntity.getDrawable();
                RequestBuilder builder = new RequestBuilder(requestManager.glide, requestManager, Drawable.class,
                        requestManager.context).load(drawable);
                CacheStrategy cacheStrategy = CacheStrategies.DEFAULT;
                RequestBuilder request = (RequestBuilder) builder
                        .r((ImageOptions) new ImageOptions().withCacheStrategy(cacheStrategy))
                        .e();
                ThreadChecks.check();
                ImageView icon = appViewHolder.icon;
                com.bumptech.glide.c_2.g(icon);
                BaseImageOptions options;
                // The view's scale type picks the transform only when flag 2048 is not set on the
                // request and transforms are allowed; otherwise the request is used as it is.
                if (!BaseImageOptions.hasFlag(request.flags, 2048) && request.transformAllowed
                        && icon.getScaleType() != null) {
                    switch (icon.getScaleType()) {
                        case CENTER_CROP:
                            options = request.clone().transformWith(ScaleStrategy.CENTER_CROP, new CenterCropTransform());
                            break;
                        // CENTER_INSIDE and FIT_XY both use center-inside. FIT_CENTER, FIT_START
                        // and FIT_END use fit-center. These cases set scaleOnly; center-crop does
                        // not.
                        case CENTER_INSIDE:
                        case FIT_XY:
                            options = request.clone().transformWith(ScaleStrategy.CENTER_INSIDE, new CenterInsideTransform());
                            options.scaleOnly = true;
                            break;
                        case FIT_CENTER:
                        case FIT_START:
                        case FIT_END:
                            options = request.clone().transformWith(ScaleStrategy.FIT_CENTER, new FitCenterTransform());
                            options.scaleOnly = true;
                            break;
                        default:
                            options = request;
                            break;
                    }
                } else {
                    options = request;
                }
                Class<Bitmap> bitmapClass = Bitmap.class;
                Class transcodeClass = request.transcodeClass;
                ImageTarget target;
                // A Bitmap request uses target kind 0 and a Drawable request kind 1. Any other
                // transcode class is rejected.
                if (bitmapClass.equals(transcodeClass)) {
                    target = new ImageTarget(icon, 0);
                } else {
                    if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                        throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                                + ", try .as*(Class).transcode(ResourceTranscoder)");
                    }
                    target = new ImageTarget(icon, 1);
                }
                request.u(target, options);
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
