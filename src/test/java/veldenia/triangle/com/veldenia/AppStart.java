package veldenia.triangle.com.veldenia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric from the manifest's launcher activity, lets the app's own
 * clock run until the main menu shows, saves a PNG of each screen shown under target/screens/ and
 * prints the activities shown. Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The host's part: a phone decodes the sound files; here each sound gets a duration.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Makes target/screens if it is absent; the result is ignored, so a directory left by an
        // earlier run is reused.
        File dir = new File("target/screens");
        dir.mkdirs();

        Intent launch = launchIntent();
        // The launcher intent names no component, so the splash screen is built from it directly;
        // its screenshot is number 00.
        Activity current = show(Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get(), dir, 0);
        int shown = 1;
        // At most 200 steps of 100 ms, so 20 s of app clock, before the check below fails the run.
        for (int step = 0; step < 200 && !(current instanceof MegaMenuGridActivity); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity takes the intent off the queue, so each started screen is
            // built only once.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                // Only explicit intents can be followed here, since the component's class name is
                // needed.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = show(Robolectric.buildActivity(type, next).setup().get(), dir, shown++);
            }
        }
        if (!(current instanceof MegaMenuGridActivity)) {
            throw new AssertionError("the main menu did not show");
        }
    }

    private static Intent launchIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    private static Activity show(Activity activity, File dir, int index) throws Exception {
        // Half a second of app clock lets layout and posted work finish before drawing.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View view = activity.getWindow().getDecorView();
        // A view not laid out has width or height 0, and createBitmap refuses a zero size, so the
        // bitmap is at least 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The two-digit index keeps the files in order, e.g. 03-MegaMenuGridActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", index, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shown: " + activity.getClass().getName() + " -> " + file);
        return activity;
    }
}
