// Stand-in for mikhaellopez's com.mikhaellopez.circularprogressbar.CircularProgressBar: a ring
// that keeps exactly the progress it is given (out of 100) and draws a grey track circle with the
// filled arc, clockwise from the top, over it. Inflated from XML.
package com.mikhaellopez.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {

    private static final float MAX = 100f;

    private volatile float mProgress = 0f;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * This stub ignores the cpb_ XML attributes and fixes the colours and the 4 dp stroke, unlike
     * the library, which reads progress, colours and widths from XML.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(strokeWidth);
        mBackgroundPaint.setColor(Color.LTGRAY);
        mForegroundPaint.setStyle(Paint.Style.STROKE);
        mForegroundPaint.setStrokeWidth(strokeWidth);
        mForegroundPaint.setColor(Color.BLACK);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mForegroundPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        mRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getPaddingLeft() + size - inset, getPaddingTop() + size - inset);
        canvas.drawOval(mRect, mBackgroundPaint);
        float sweep = 360f * Math.max(0f, Math.min(1f, mProgress / MAX));
        canvas.drawArc(mRect, -90f, sweep, false, mForegroundPaint);
    }
}
