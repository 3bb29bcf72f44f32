/*
 * Counts a TextView's amount from one value to another over one second, using BigDecimal
 * arithmetic on each animation frame.
 */
package app.pelmelix.ionic.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Counts a shown currency amount from one value to another.
 */
public class AnimationUtil {

    /**
     * One second for the whole count.
     */
    private static final long CURRENCY_ANIMATION_MILLIS = 1000;

    /**
     * Each frame shows the interpolated amount through OddsUtil.formatCash, ending on
     * formatCash(to).
     */
    public static void animateCurrencyValueChange(String from, String to, TextView view) {
        final BigDecimal start = OddsUtil.toAmount(from);
        // The delta is negative when the amount falls, so the same code counts down.
        final BigDecimal delta = OddsUtil.toAmount(to).subtract(start);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CURRENCY_ANIMATION_MILLIS);
        animator.addUpdateListener(animation -> {
            // Going through Float.toString keeps the float's short decimal form, so 0.25f becomes
            // exactly 0.25. From "10" to "20" at 0.25, the frame shows formatCash("12.50").
            BigDecimal fraction = new BigDecimal(Float.toString((Float) animation.getAnimatedValue()));
            view.setText(OddsUtil.formatCash(start.add(delta.multiply(fraction)).toPlainString()));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the target amount is still shown.
                view.setText(OddsUtil.formatCash(to));
            }
        });
        animator.start();
    }
}
