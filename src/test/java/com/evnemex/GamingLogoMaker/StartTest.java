package com.evnemex.GamingLogoMaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evnemex.GamingLogoMaker.canvas.DrawingActivity;
import com.evnemex.GamingLogoMaker.save_logo.SaveWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LogoServer;

/** Job 1, and the way home from "my work" (job 11). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    LogoServer server;
    StartActivity start;

    @Before
    public void startApp() throws Exception {
        server = AppHost.start();
        start = Robolectric.buildActivity(StartActivity.class).setup().visible().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeOpensTheEditorAndMyWork() {
        start.findViewById(R.id.createLogo).performClick();
        AppHost.next(start, DrawingActivity.class);
        start.findViewById(R.id.myWork).performClick();
        AppHost.next(start, SaveWork.class);
    }

    @Test
    public void myWorksHomeAndBackGoToTheHomeScreen() {
        for (int id : new int[]{R.id.ic_home, R.id.ic_left}) {
            start.findViewById(R.id.myWork).performClick();
            SaveWork myWork = AppHost.next(start, SaveWork.class);
            myWork.findViewById(id).performClick();
            AppHost.next(myWork, StartActivity.class);
            assertTrue(myWork.isFinishing());
        }
    }
}
