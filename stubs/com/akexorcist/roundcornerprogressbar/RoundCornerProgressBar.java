// Stand-in for akexorcist's com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar: a
// horizontal bar with round ends. It keeps exactly the max, progress and colours it is given
// (the games read getProgress() back, often from their timer threads, to end a round) and draws
// the background track and, from the left, the part progress/max of it (never past the end).
// Inflated from XML.
package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundCornerProgressBar extends View {

    private volatile float mMax = 100f;
    private volatile float mProgress = 0f;
    private int mProgressColor = Color.parseColor("#547AB5");
    private int mProgressBackgroundColor = Color.parseColor("#808080");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(float progress) {
        // Kept as given, even past max or below 0; the library's bar clamps progress into 0..max.
        mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        mProgressBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;

        mPaint.setColor(mProgressBackgroundColor);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float ratio = mMax > 0 ? mProgress / mMax : 0f;
        ratio = Math.max(0f, Math.min(1f, ratio));
        if (ratio > 0f) {
            mPaint.setColor(mProgressColor);
            mRect.set(left, top, left + (right - left) * ratio, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
