/*
 * Builds the rating screen: it sets the activity toolbar title, inflates the layout, shows the
 * rating text as HTML with tappable links and sets up two store cards. Each card is a StoreCard
 * given the shared root view and a store key. It is then paired with a RatingTouchListener whose
 * index picks which of this fragment's card fields it drives.
 */
package app.rating;

import util.ViewHelper;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.rg.nomadvpnkz.R;

/**
 * Shows the rating text and two store cards, each driven by its own StoreCard and touch listener.
 */
public class RatingFragment extends Fragment {
    public View rootView;
    /**
     * Read by RatingTouchListener with index 0 on down and up events, so it is assigned before
     * that listener is attached.
     */
    public StoreCard ratingRuStore;
    public StoreCard ratingGooglePlay;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((Toolbar) requireActivity().findViewById(R.id.toolbar)).setTitle(ViewHelper.appContext.getResources().getString(R.string.menu_rating));
        View rootView = layoutInflater.inflate(R.layout.fragment_rating, viewGroup, false);
        this.rootView = rootView;
        Resources resources = ViewHelper.appContext.getResources();
        String ratingText = resources.getString(R.string.rating_text);
        TextView view = rootView.findViewById(R.id.main_text);
        // Without LinkMovementMethod the links in the HTML text would render but not respond to
        // taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(Html.fromHtml(ratingText));
        // For each store, rootView and store are set before findCard() runs, and card is read
        // only after it.
        ratingRuStore = new StoreCard();
        ratingRuStore.rootView = this.rootView;
        ratingRuStore.store = "rustore";
        ratingRuStore.findCard();
        // Index 0 routes touches to ratingRuStore; index 1 below routes them to ratingGooglePlay.
        RatingTouchListener touchListener = new RatingTouchListener(this, 0);
        ratingRuStore.card.setOnTouchListener(touchListener);
        ratingGooglePlay = new StoreCard();
        ratingGooglePlay.rootView = this.rootView;
        ratingGooglePlay.store = "googleplay";
        ratingGooglePlay.findCard();
        RatingTouchListener touchListener2 = new RatingTouchListener(this, 1);
        ratingGooglePlay.card.setOnTouchListener(touchListener2);
        return this.rootView;
    }
}
