/*
 * Reads the elevation overlay settings once from the context's theme and keeps them with the
 * display density. Each setting comes from a call to a0_2 that passes the context, a theme
 * attribute id, and false or 0 as the last argument.
 */
package app.theme;

import android.content.Context;

import com.google.android.material.internal.a0_2;

/**
 * Holds the elevation overlay settings resolved from the theme.
 */
public final class ElevationOverlayProvider {

  /**
   * Math.round(5.1000000000000005) gives 5, and the cast keeps it as 5.
   */
  public static final int DEFAULT_OVERLAY_ELEVATION = (int) Math.round(5.1000000000000005D);

  public final boolean enabled;
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;
  public final float displayDensity;

  public ElevationOverlayProvider(Context context) {
    boolean enabled =
        a0_2.f1(context, com.rg.nomadvpnkz.R.attr.elevationOverlayEnabled, false);
    int overlayColor =
        a0_2.L(context, com.rg.nomadvpnkz.R.attr.elevationOverlayColor, 0);
    int accentColor =
        a0_2.L(context, com.rg.nomadvpnkz.R.attr.elevationOverlayAccentColor, 0);
    int surfaceColor = a0_2.L(context, com.rg.nomadvpnkz.R.attr.colorSurface, 0);
    // Density is the pixels per dp, e.g. 2.0 on a screen where 1 dp is 2 px.
    float displayDensity = context.getResources().getDisplayMetrics().density;

    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.accentColor = accentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }
}
