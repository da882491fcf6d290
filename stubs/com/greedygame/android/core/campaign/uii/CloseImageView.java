// Stand-in for GreedyGame's CloseImageView: the close button of an ad screen, an ImageView that can
// be inflated from XML. With no image of its own it draws a cross.
package com.greedygame.android.core.campaign.uii;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CloseImageView extends ImageView {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseImageView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
    }

    public CloseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            int w = getWidth();
            int h = getHeight();
            canvas.drawLine(w / 4, h / 4, w * 3 / 4, h * 3 / 4, paint);
            canvas.drawLine(w * 3 / 4, h / 4, w / 4, h * 3 / 4, paint);
        }
    }
}
