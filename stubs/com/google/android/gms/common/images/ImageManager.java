// Stand-in for Play services' ImageManager: loads the image at a URI (file or content) into an
// ImageView on a later turn of the main looper.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class ImageManager {

    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context.getApplicationContext());
    }

    public void loadImage(final ImageView imageView, final Uri uri) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only what the ContentResolver can open loads here; Play services also
                    // fetches remote http images.
                    InputStream in = context.getContentResolver().openInputStream(uri);
                    try {
                        imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    // The view keeps what it showed.
                }
            }
        });
    }
}
