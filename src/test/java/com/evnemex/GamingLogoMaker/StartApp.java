package com.evnemex.GamingLogoMaker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LogoServer;

/**
 * The README's start command, not one of the tests: launches StartActivity under Robolectric, the host
 * here, with the stand-ins of stubs/ (the logo server on 127.0.0.1, the media provider), and prints which
 * screen is up and the texts of its views.
 */
public class StartApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            LogoServer server = AppHost.start();
            try {
                Activity start = Robolectric.buildActivity(StartActivity.class).setup().visible().get();
                System.out.println("Screen up: " + start.getClass().getSimpleName() + " \"" + start.getTitle() + "\"");
                print(start.getWindow().getDecorView());
            } finally {
                server.stop();
            }
        }

        private static void print(View view) {
            if (view instanceof TextView && view.isShown()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
