package app.pelmelix.ionic.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the team abbreviation badges.
 */
public class BadgeUtil {

    private static final float CORNER_RADIUS_DP = 4f;

    /**
     * A rounded rectangle filled with the given colour.
     */
    public static Drawable makeBadgeBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(CORNER_RADIUS_DP * Resources.getSystem().getDisplayMetrics().density);
        drawable.setColor(color);
        return drawable;
    }
}
