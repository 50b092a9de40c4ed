/*
 * Drives a ping card's height from an animator: on each frame, the current integer value becomes
 * the card's layout height.
 */
package app.ping;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener{

	public final int type;
	public final PingCardHolder holder;

	public HeightAnimatorListener(PingCardHolder holder, int type){
		this.type = type;
		this.holder = holder;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation){
		// Every type takes the same path. The animated value must be an Integer, or the cast
		// throws.
		switch (type){
			case 0:
				int val = (Integer) animation.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = holder.card.getLayoutParams();
				layoutParams.height = val;
				// Setting the params back is what applies the new height and requests a layout.
				holder.card.setLayoutParams(layoutParams);
				return;
			default:
				val = (Integer) animation.getAnimatedValue();
				layoutParams = holder.card.getLayoutParams();
				layoutParams.height = val;
				holder.card.setLayoutParams(layoutParams);
				break;
			}		
		
	}

}
