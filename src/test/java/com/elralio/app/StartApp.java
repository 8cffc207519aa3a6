/*
 * Runs the app's launcher activity under Robolectric with native graphics against a WeatherServer,
 * with two places saved beforehand. It waits until the places list shows both places with numeric
 * temperatures. It then lays the window out at 1080 by 1920, prints every visible text and saves a
 * PNG picture of the window. The server is stopped in finally even when the run fails.
 */
package com.elralio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppStore;
import unnamed.PreferenceStore;
import weatherserver.WeatherServer;

/**
 * The README's start command: runs the program in its host (Robolectric) with the stand-in weather
 * server and two saved places, prints the texts on screen and writes target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WeatherServer server = WeatherServer.start();
        try {
            // The API URL is stored before the activity starts, so its fetches go to this server.
            PreferenceStore.getInstance().putString(AppStore.KEY_WEATHER_API_URL, server.getBaseUrl());
            // The places are saved before launch, so the first screen already has both to list.
            AppStore.getInstance().getAddressRepository().saveAddress(new Address(null, "Paris", 48.8566, 2.3522, false, 0, null));
            AppStore.getInstance().getAddressRepository().saveAddress(new Address(null, "Oslo", 59.91, 10.75, false, 0, null));

            // The launch intent is resolved from the manifest instead of naming an activity class.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            RecyclerView places = activity.findViewById(R.id.rv_my_places);
            // Polls for up to 30 s. Each pass idles the main looper so posted fetch results are
            // delivered, and the sleep gives the background fetch thread time to progress. If time
            // runs out, the run goes on and captures whatever is on screen.
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !shown(places); ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View window = activity.getWindow().getDecorView();
            // An exact measure and layout fix the window at 1080 by 1920, so the printed texts and
            // the picture come from a known size.
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            printTexts(window);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            // PNG is lossless, so the quality of 100 has no effect. The relative path goes into
            // the target folder under the working directory, which must exist.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static boolean shown(RecyclerView places) {
        // Fewer than two items means the saved places are not both loaded yet.
        if (places == null || places.getAdapter() == null || places.getAdapter().getItemCount() < 2) {
            return false;
        }
        for (int i = 0; i < places.getChildCount(); i++) {
            TextView temperature = places.getChildAt(i).findViewById(R.id.tv_place_temperature);
            // A temperature counts as shown only when it is an optional minus followed by digits,
            // so an empty text or a dash keeps the wait going.
            if (temperature == null || !temperature.getText().toString().matches("-?\\d+")) {
                return false;
            }
        }
        // With no children laid out, the loop above checked nothing, so this returns false.
        return places.getChildCount() > 0;
    }

    private static void printTexts(View view) {
        // A view that is not visible hides its whole subtree, so it returns before printing or
        // descending.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts print depth-first in child order, and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
