/*
 * Robolectric tests of the home screen's two buttons, of saving the editor's canvas as JPEG or PNG
 * into a GamingLogoMaker folder under DCIM, of sharing through the FileProvider, and of the
 * saved-work list with its viewer and delete dialog. Before each test AppHost.start resets the
 * points and the FileProvider cache and points public storage at Robolectric's external directory.
 * Saved files are recognised by their first two bytes: FF D8 starts a JPEG and 89 'P' starts a
 * PNG.
 */
package com.evnemex.GamingLogoMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.GamingLogoMaker.canvas.DrawingActivity;
import com.evnemex.GamingLogoMaker.save_logo.SaveWork;
import com.evnemex.GamingLogoMaker.save_logo.ShowSave;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import standin.LogoServer;

/** The home screen, saving the canvas, sharing it, and the saved logos of "my work". */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    LogoServer server;
    StartActivity start;

    @Before
    public void startApp() throws Exception {
        // AppHost.start runs before the home screen is built.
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
        // next checks that the started intent targets the editor.
        AppHost.next(start, DrawingActivity.class);
        start.findViewById(R.id.myWork).performClick();
        AppHost.next(start, SaveWork.class);
    }

    /** Saves the editor's canvas with the given button and returns the editor once the save is reported. */
    private DrawingActivity pressSave(int button) throws InterruptedException {
        start.findViewById(R.id.createLogo).performClick();
        DrawingActivity editor = AppHost.next(start, DrawingActivity.class);
        editor.findViewById(button).performClick();
        // Waits for any toast, success or error, so both the save tests and the failed-save test
        // can use this.
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return editor;
    }

    private DrawingActivity save(int button) throws InterruptedException {
        DrawingActivity editor = pressSave(button);
        assertEquals("Successfully Saved", ShadowToast.getTextOfLatestToast());
        return editor;
    }

    private static byte[] head(InputStream in) throws Exception {
        try (InputStream stream = in) {
            // Reads the whole stream and keeps two bytes, padding with zeros if the file is
            // shorter. Try-with-resources closes the stream that was passed in.
            return Arrays.copyOf(stream.readAllBytes(), 2);
        }
    }

    /** The stream that the chooser's share intent sends. */
    private static Uri sharedStream(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        // ShareActivity wraps its send intent in createChooser, so the started intent is
        // ACTION_CHOOSER with the send intent carried in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void saveJpgWritesTheCanvasUnderDcimAndOpensShare() throws Exception {
        DrawingActivity editor = save(R.id.saveJpg);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GamingLogoMaker");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The static saveJPg.fileTosave must name the one file written.
        assertEquals(saveJPg.fileTosave, saved[0]);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head(new FileInputStream(saved[0])));
        AppHost.next(editor, ShareActivity.class);
        // The editor finishes after saving.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aFailedSaveShowsItsErrorAndBroadcastsNoFile() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A plain file that already has the folder's name stops the folder from being created, so
        // the save fails.
        assertTrue(new File(dcim, "GamingLogoMaker").createNewFile());
        DrawingActivity editor = pressSave(R.id.saveJpg);
        assertNotEquals("Successfully Saved", ShadowToast.getTextOfLatestToast());
        // A failed save sends no broadcast and starts no activity, but the editor still finishes.
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareActivitySharesThePngJustSaved() throws Exception {
        // After a PNG save the JPEG path is empty or older, so ShareActivity shows and shares the
        // PNG.
        ShareActivity share = AppHost.next(save(R.id.savePng), ShareActivity.class);
        share.findViewById(R.id.share).performClick();
        Uri uri = sharedStream(share);
        assertEquals("com.evnemex.GamingLogoMaker.provider", uri.getAuthority());
        // Opening the URI through the content resolver checks that it resolves to the PNG.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P'}, head(share.getContentResolver().openInputStream(uri)));
    }

    private ShowSave openFirstSaved(ActivityController<SaveWork> myWork) throws InterruptedException {
        RecyclerView grid = myWork.get().findViewById(R.id.recylerView);
        // The single saved file gives a single cell.
        AppHost.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        // SaveHolder stored the tapped cell's position in SaveWork.pos.
        assertEquals(0, SaveWork.pos);
        return AppHost.next(myWork.get(), ShowSave.class);
    }

    private ActivityController<SaveWork> myWork() {
        start.findViewById(R.id.myWork).performClick();
        // Builds SaveWork from the started intent and keeps the controller, so a test can pause
        // and resume it later.
        return Robolectric.buildActivity(SaveWork.class, shadowOf(start).getNextStartedActivity()).setup().visible();
    }

    @Test
    public void myWorkListsTheSavedLogosAndOpensOne() throws Exception {
        save(R.id.saveJpg);
        ActivityController<SaveWork> myWork = myWork();
        // The saved-work grid uses two columns.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) myWork.get()
                .findViewById(R.id.recylerView)).getLayoutManager()).getSpanCount());
        assertEquals(saveJPg.fileTosave, SaveWork.files[0]);
        openFirstSaved(myWork);
    }

    @Test
    public void myWorksHomeAndBackGoToTheHomeScreen() {
        // Both the home icon and the back icon must start StartActivity and finish SaveWork.
        for (int id : new int[]{R.id.ic_home, R.id.ic_left}) {
            start.findViewById(R.id.myWork).performClick();
            SaveWork myWork = AppHost.next(start, SaveWork.class);
            myWork.findViewById(id).performClick();
            AppHost.next(myWork, StartActivity.class);
            assertTrue(myWork.isFinishing());
        }
    }

    @Test
    public void showSaveSharesTheLogoAndDeletesItAfterYes() throws Exception {
        save(R.id.saveJpg);
        ActivityController<SaveWork> myWork = myWork();
        ShowSave show = openFirstSaved(myWork);
        File file = SaveWork.files[0];
        show.findViewById(R.id.share).performClick();
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head(show.getContentResolver().openInputStream(sharedStream(show))));

        show.findViewById(R.id.del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing No keeps the file and closes the dialog.
        dialog.findViewById(R.id.deleteNo).performClick();
        assertTrue(file.exists());
        assertFalse(dialog.isShowing());
        show.findViewById(R.id.del).performClick();
        // Choosing Yes deletes the file and finishes ShowSave.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteYes).performClick();
        assertFalse(file.exists());
        assertTrue(show.isFinishing());

        // Expects SaveWork to list its files again on resume, which leaves an empty grid after the
        // delete.
        myWork.pause().resume();
        assertEquals(0, ((RecyclerView) myWork.get().findViewById(R.id.recylerView)).getAdapter().getItemCount());
    }
}
