/*
 * Bundles a ping card's views, a Handler and the current spin animation, so animation tasks and
 * height listeners can share them.
 */
package app.ping;

import android.os.Handler;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.rg.nomadvpnkz.R;

public final class PingCardHolder{

	public final Handler handler;
	public CardView card;
	public ImageView icon;
	public RotateAnimation spinAnimation;
	public PingCardHolder(View pingCardView){
	    
        super();
        
        // A no-argument Handler binds to the constructing thread's Looper, so the holder must be
        // built on such a thread.
        this.handler = new Handler();
    	
        this.card = pingCardView.findViewById(R.id.card_ping);
        this.icon = pingCardView.findViewById(R.id.image_ping);
    }
	
}
