// Stand-in for cdflynn's CheckView widget (cdflynn.android.library:checkview is not served): a View
// that, once check() is called, draws one plain solid green check mark.
package cdflynn.android.library.checkview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CheckView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mChecked;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF388E3C);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Here check() draws the whole mark at once on the next draw, unlike the cdflynn library's
     * CheckView, which animates the mark in.
     */
    public void check() {
        mChecked = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mChecked) return;
        float x = getWidth() / 2f, y = getHeight() / 2f, s = Math.min(getWidth(), getHeight());
        mPaint.setStrokeWidth(s / 9f);
        mPath.reset();
        mPath.moveTo(x - s * 0.3f, y);
        mPath.lineTo(x - s * 0.08f, y + s * 0.22f);
        mPath.lineTo(x + s * 0.32f, y - s * 0.2f);
        canvas.drawPath(mPath, mPaint);
    }
}
