/*
 * Robolectric tests of the editor, reached the way a user reaches it: AppHost starts LogoServer,
 * the home screen is built and createLogo is clicked. Tests click the real views and then run the
 * main looper with AppHost.idleUntil until the background work (image loads, server lists,
 * dialogs) has posted its results. They assert on the static fields of DrawingActivity, Ad_class
 * and CompleteDataClass. Those statics outlive a test, so AppHost.start resets the points before
 * each one.
 */
package com.evnemex.GamingLogoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.GamingLogoMaker.canvas.DrawingActivity;
import com.evnemex.GamingLogoMaker.new_logos_work.LogosHolder;
import com.evnemex.GamingLogoMaker.new_logos_work.NewLogosAdapter;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.xiaopo.flying.sticker.DrawableSticker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.LogoServer;

/** The editor, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    LogoServer server;
    DrawingActivity editor;

    @Before
    public void openEditor() throws Exception {
        // Runs before any activity is built, so DrawingActivity.serverUrl already points at this
        // test's server.
        server = AppHost.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().visible().get();
        start.findViewById(R.id.createLogo).performClick();
        // next fails the test if the home screen started anything other than the editor.
        editor = AppHost.next(start, DrawingActivity.class);
    }

    @After
    public void stopServer() {
        // Each test starts its own server in openEditor, so each one is stopped here.
        server.stop();
    }

    private void click(int id) throws InterruptedException {
        editor.findViewById(id).performClick();
        // A condition that is always true idles the looper exactly once, because idleUntil checks
        // the condition only after its first idle.
        AppHost.idleUntil(() -> true);
    }

    /** Row i of a grid, once it shows its image. */
    private ImageView row(int grid, int i) throws InterruptedException {
        RecyclerView recycler = editor.findViewById(grid);
        // Waits both for the row to be laid out and for its image to arrive. Only laid-out rows
        // are children of the RecyclerView, so i must be a visible row.
        AppHost.idleUntil(() -> recycler.getChildCount() > i
                && ((ImageView) recycler.getChildAt(i).findViewById(R.id.logoItems)).getDrawable() != null);
        return recycler.getChildAt(i).findViewById(R.id.logoItems);
    }

    private void chooseCategory(int position) throws InterruptedException {
        click(R.id.logos);
        ((Spinner) editor.findViewById(R.id.category)).setSelection(position);
        AppHost.idleUntil(() -> true);
    }

    /** The image shows the drawable of that id: the placeholders differ in colour. */
    private void assertShows(int drawableId, ImageView image, int x, int y) throws InterruptedException {
        // Both bitmaps must contain the sampled pixel: backgrounds are sampled at (5, 5) and
        // effects at (24, 24).
        AppHost.idleUntil(() -> image.getDrawable() != null);
        Bitmap expected = ((BitmapDrawable) editor.getDrawable(drawableId)).getBitmap();
        assertEquals(expected.getPixel(x, y), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(x, y));
    }

    @Test
    public void backgroundTapShowsItAsTheMainImage() throws Exception {
        click(R.id.backgrounds);
        // onClick writes 15 for the backgrounds button.
        assertEquals(15, CompleteDataClass.category);
        row(R.id.backGroundsLay, 2).performClick();
        // Row 2 of the grid must show entry 2 of mainBg.
        assertShows(CompleteDataClass.mainBg[2], DrawingActivity.mainImageView, 5, 5);
    }

    @Test
    public void effectTapShowsItOnTheEffectsLayerAtAlpha100() throws Exception {
        click(R.id.effects);
        assertEquals(16, CompleteDataClass.category);
        row(R.id.backGroundsLay, 3).performClick();
        assertShows(CompleteDataClass.effects[3], DrawingActivity.effectsImageView, 24, 24);
        // Effects are shown at an alpha of 100 out of 255.
        assertEquals(100, DrawingActivity.effectsImageView.getImageAlpha());
        // Choosing an effect leaves the main image empty.
        assertNull(DrawingActivity.mainImageView.getDrawable());
    }

    @Test
    public void localLogoTapAddsItsStickerAndReportsTheDownload() throws Exception {
        chooseCategory(0);
        RecyclerView grid = editor.findViewById(R.id.logosGrid);
        // Expects the first category's array to give an empty grid.
        assertEquals(0, grid.getAdapter().getItemCount());
        chooseCategory(13);
        assertEquals(13, CompleteDataClass.category);
        assertEquals(CompleteDataClass.shapes.length, grid.getAdapter().getItemCount());
        ImageView logo = row(R.id.logosGrid, 0);
        logo.performClick();
        assertEquals(1, DrawingActivity.stickerView.getStickerCount());
        assertSame(logo.getDrawable(), DrawingActivity.stickerView.getCurrentSticker().getDrawable());
        // One sticker added spends one point, so 10 becomes 9.
        assertEquals(Ad_class.FREE_POINTS - 1, Ad_class.points);
        // The server must record exactly one download report for the tapped logo.
        AppHost.idleUntil(() -> server.downloads.size() == 1);
    }

    @Test
    public void onlineGridShowsTheServersLogosAndAddsOne() throws Exception {
        chooseCategory(14);
        RecyclerView grid = editor.findViewById(R.id.logosGrid);
        // The server serves three logos.
        AppHost.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        ImageView logo = row(R.id.logosGrid, 1);
        assertEquals("Online", ((TextView) grid.getChildAt(1).findViewById(R.id.txtItems)).getText().toString());
        // 48 is the width of the served logo image.
        assertEquals(48, logo.getDrawable().getIntrinsicWidth());
        logo.performClick();
        assertSame(logo.getDrawable(), DrawingActivity.stickerView.getCurrentSticker().getDrawable());
        // Row 1 is the logo with id "2".
        AppHost.idleUntil(() -> server.downloads.contains("2"));
    }

    @Test
    public void onlineRowsBoundOutOfOrderKeepTheirOwnImages() throws Exception {
        // A scroll binds a later row before an earlier one has downloaded its image.
        List<JSONObject> urls = new ArrayList<>();
        for (String name : new String[]{"crown", "shield", "star"}) {
            urls.add(new JSONObject().put("id", name).put("url", server.url() + "logos/" + name + ".png"));
        }
        NewLogosAdapter adapter = new NewLogosAdapter(editor, new ArrayList<>(), urls, "Online");
        ImageView[] shown = new ImageView[3];
        // Binds position 2, then 0, then 2 again, each on a fresh holder. The second bind of 2
        // must show the very same Bitmap as the first, while row 0's load must not have landed in
        // it.
        for (int position : new int[]{2, 0, 2}) {
            // Uses the real grid as the parent, with view type 0.
            LogosHolder holder = adapter.onCreateViewHolder(editor.findViewById(R.id.logosGrid), 0);
            adapter.onBindViewHolder(holder, position);
            ImageView image = holder.itemView.findViewById(R.id.logoItems);
            AppHost.idleUntil(() -> image.getDrawable() != null);
            if (shown[position] != null) {
                assertSame(((BitmapDrawable) shown[position].getDrawable()).getBitmap(), ((BitmapDrawable) image.getDrawable()).getBitmap());
            }
            shown[position] = image;
        }
    }

    /** The dialog's list, once it has its rows. */
    private ListView onlineDialogRows() throws InterruptedException {
        click(R.id.logosOnline);
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ListView given to setContentView is the first child of the dialog's content frame.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // One row for each of the three server logos.
        AppHost.idleUntil(() -> list.getChildCount() == 3);
        return list;
    }

    /** The dialog's list, once its rows show their images. */
    private ListView onlineDialog() throws InterruptedException {
        ListView list = onlineDialogRows();
        // Taken as the sign that the rows' images have loaded: the last row's image view becomes
        // visible.
        AppHost.idleUntil(() -> list.getChildAt(2).findViewById(R.id.imgLogoOnline).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void onlineDialogAddsNothingBeforeTheRowsImageHasLoaded() throws Exception {
        // The rows' downloads wait behind this task, as on a slow network.
        CountDownLatch slowNetwork = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so every AsyncTask queued after this one waits
        // on the latch.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                slowNetwork.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            // Tapping add before the row's image has arrived must add no sticker and spend no
            // point.
            onlineDialogRows().getChildAt(0).findViewById(R.id.btnAddLogoOnline).performClick();
            assertEquals(0, DrawingActivity.stickerView.getStickerCount());
            assertEquals(Ad_class.FREE_POINTS, Ad_class.points);
        } finally {
            // Releases the latch even when an assertion fails, so the executor is not left
            // blocked.
            slowNetwork.countDown();
        }
    }

    @Test
    public void onlineDialogListsTheServersLogosAndAddsOne() throws Exception {
        ListView list = onlineDialog();
        // Row 1 is the logo named shield, and the name is shown with the prefix "Name: ".
        assertEquals("Name: shield", ((TextView) list.getChildAt(1).findViewById(R.id.txtNameLogoOnline)).getText().toString());
        list.getChildAt(1).findViewById(R.id.btnAddLogoOnline).performClick();
        assertTrue(DrawingActivity.stickerView.getCurrentSticker() instanceof DrawableSticker);
        assertEquals(48, DrawingActivity.stickerView.getCurrentSticker().getWidth());
        // Adding a logo closes the dialog.
        assertFalse(DrawingActivity.showDialog.isShowing());
        AppHost.idleUntil(() -> server.downloads.contains("2"));
    }

    @Test
    public void withNoPointsLeftATapAddsNothingAndAPaidRewardAddsPoints() throws Exception {
        // With no points, neither the local tap nor the dialog's add button may add a sticker.
        Ad_class.points = 0;
        chooseCategory(13);
        row(R.id.logosGrid, 0).performClick();
        ListView list = onlineDialog();
        list.getChildAt(0).findViewById(R.id.btnAddLogoOnline).performClick();
        assertEquals(0, DrawingActivity.stickerView.getStickerCount());

        // A row already loaded asks for a rewarded ad; the ads stand-in pays only when a test says so.
        Ad_class.points = 1;
        // The wait for 5 plus one sticker expects one point spent and the reward paid: 1 − 1 + 5 =
        // 5.
        RewardedAd.testReward = 5;
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        AppHost.idleUntil(() -> true);
        list.getChildAt(0).findViewById(R.id.btnAddLogoOnline).performClick();
        AppHost.idleUntil(() -> Ad_class.points == 5);
        assertEquals(1, DrawingActivity.stickerView.getStickerCount());
        // Only one download report, because the taps made with no points must not report any.
        AppHost.idleUntil(() -> server.downloads.size() == 1);
    }

    /** Types the text into the dialog that the action opens, adds it, and returns the text the dialog began with. */
    private String textDialog(int action, String text) throws InterruptedException {
        click(action);
        // The newest alert dialog is the one that the button has just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.textInput_ET);
        // Reads the starting text before overwriting it, so the caller can check what the dialog
        // was filled with.
        String was = input.getText().toString();
        input.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> true);
        return was;
    }

    @Test
    public void textDialogAddsATextStickerButNotAnEmptyText() throws Exception {
        textDialog(R.id.addText, "");
        // Empty text shows a toast and adds no sticker.
        assertEquals("Please Type Some Text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DrawingActivity.stickerView.getStickerCount());
        textDialog(R.id.addText, "Gamer");
        assertEquals("Gamer", ((TextSticker) DrawingActivity.stickerView.getCurrentSticker()).getText());
        assertEquals(1, DrawingActivity.stickerView.getStickerCount());
        // Adding text shows the text panel.
        assertEquals(View.VISIBLE, DrawingActivity.addTextLay.getVisibility());
    }

    @Test
    public void editReplacesTheCurrentText() throws Exception {
        textDialog(R.id.addText, "Gamer");
        // The edit dialog starts with the current sticker's text and replaces that sticker, so the
        // count stays at 1.
        assertEquals("Gamer", textDialog(R.id.editText, "Pro Gamer"));
        assertEquals(1, DrawingActivity.stickerView.getStickerCount());
        assertEquals("Pro Gamer", ((TextSticker) DrawingActivity.stickerView.getCurrentSticker()).getText());
    }
}
