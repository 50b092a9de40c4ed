/*
 * Custom view that draws one filled circle in the connect_glow color, centered and as wide as its
 * smaller side. Animators change animationValue and call invalidate(), and onDraw turns that value
 * into alpha.
 */
package com.rg.nomadvpnkz.ui.connection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import util.ViewHelper;

import com.rg.nomadvpnkz.R;

/**
 * The glow behind the connect button: a circle whose opacity is animationValue, 0 to 1.
 */
public class ConnectionView extends View {
    public float animationValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ViewHelper.appContext.getResources().getColor(R.color.connect_glow));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The value is clamped to 0..1 before scaling, so overshooting values still give a valid
        // alpha: 0.5 gives 127 and 1.2 gives 255.
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, animationValue))));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
