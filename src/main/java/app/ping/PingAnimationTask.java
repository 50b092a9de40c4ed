/*
 * A Runnable that starts or stops a ping card's spinning icon, chosen by type. Type 0 fades the
 * icon in and spins it; any other value stops the spin and fades the icon out.
 */
package app.ping;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public final class PingAnimationTask implements Runnable{
	public final int type;
	public final PingCardHolder holder;
	
	public PingAnimationTask(PingCardHolder holder, int type){
		this.type = type;
		this.holder = holder;
	}

	@Override
	public void run() {
		switch (type){
			case 0:				
				holder.icon.animate().alpha(1f).setDuration(700).start();
				// The spin is one full turn about the icon's centre every 1800 ms, repeated
				// without end and held at its last frame.
				holder.spinAnimation = new RotateAnimation(
						0, 360, 
						Animation.RELATIVE_TO_SELF, 0.5f, 
						Animation.RELATIVE_TO_SELF, 0.5f);
				holder.spinAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				holder.spinAnimation.setDuration(1800);
				holder.spinAnimation.setFillAfter(true);
				holder.spinAnimation.setRepeatCount(Animation.INFINITE);
				holder.icon.startAnimation(holder.spinAnimation);
				break;
	
			default:
				// Needs an earlier type-0 run on the same holder, because spinAnimation is null
				// until then.
				holder.spinAnimation.cancel();
				holder.icon.animate().alpha(0f).setDuration(700).start();
				break;
			}		
	}

}
