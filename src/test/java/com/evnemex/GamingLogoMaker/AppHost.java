package com.evnemex.GamingLogoMaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.evnemex.GamingLogoMaker.canvas.DrawingActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.LogoServer;
import standin.MediaProvider;

/** The stand-ins of stubs/ as the tests and the start runner host the app with them. */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the logo server and points the app at it, registers the media provider, resets the points. */
    public static LogoServer start() throws Exception {
        LogoServer server = new LogoServer(new File("stubs/logos"), 0);
        DrawingActivity.serverUrl = server.url();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider caches its roots, which would point into an earlier test's folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Ad_class.points = Ad_class.FREE_POINTS;
        RewardedAd.testReward = 0;
        return server;
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Opens the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
