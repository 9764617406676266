/*
 * Runs the logo editor. onCreate looks up the views and stores them in public static fields that
 * other classes can read, each holding the views of the most recently created editor. onClick
 * sends each toolbar button to its action. showPanel switches panels, and the grids are filled by
 * NewLogosAdapter from CompleteDataClass's resource arrays or from the server's JSON list fetched
 * by requestLogos. The text dialog is opened with addNewText telling it whether to add or replace.
 * A save hands the canvas view to a saveJPg or savePNg task. CompleteDataClass.category is set to
 * the list being shown.
 */
package com.evnemex.GamingLogoMaker.canvas;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.evnemex.GamingLogoMaker.Ad_class;
import com.evnemex.GamingLogoMaker.CompleteDataClass;
import com.evnemex.GamingLogoMaker.LogoOnline;
import com.evnemex.GamingLogoMaker.LogoOnlineAdapter;
import com.evnemex.GamingLogoMaker.R;
import com.evnemex.GamingLogoMaker.TextInputDialog;
import com.evnemex.GamingLogoMaker.TextSticker;
import com.evnemex.GamingLogoMaker.new_logos_work.Logos_Items;
import com.evnemex.GamingLogoMaker.new_logos_work.NewLogosAdapter;
import com.evnemex.GamingLogoMaker.saveJPg;
import com.evnemex.GamingLogoMaker.savePNg;
import com.xiaopo.flying.sticker.StickerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor: a canvas of a main image, an effects layer over it and the stickers on top, with
 * panels for backgrounds and effects, logos, and text.
 */
public class DrawingActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /** Base URL of the online logo server, which serves getlogo.php. */
    public static String serverUrl = "https://logos.example/logoonline/";
    /**
     * Static and reassigned on every onCreate, so it always points at the latest editor's views.
     */
    public static StickerView stickerView;
    public static ImageView mainImageView, effectsImageView;
    public static Dialog showDialog;
    public static TextSticker textSticker;
    /** True: the text dialog adds a new text sticker; false: it replaces the current one. */
    public static boolean addNewText;
    public static String newText, editedText;
    public static RecyclerView backGroundsLay;
    public static View logosHandlerLay, logoSettingsLay, addTextLay;
    RecyclerView logosGrid;
    Spinner category;
    View canvas;
    Typeface typeface = Typeface.DEFAULT_BOLD;
    /**
     * The typeface and colour given to every text dialog that this class opens.
     */
    int color = Color.BLACK;

    /** Spends one of Ad_class's points. */
    public static void truPoint() {
        // Lowers the shared static count that Ad_class.checkPoint reads.
        Ad_class.points--;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        canvas = findViewById(R.id.canvas);
        stickerView = findViewById(R.id.stickerView);
        mainImageView = findViewById(R.id.mainImageView);
        effectsImageView = findViewById(R.id.effectsImageView);
        backGroundsLay = findViewById(R.id.backGroundsLay);
        logosHandlerLay = findViewById(R.id.logosHandlerLay);
        logoSettingsLay = findViewById(R.id.logoSettingsLay);
        addTextLay = findViewById(R.id.addTextLay);
        logosGrid = findViewById(R.id.logosGrid);
        // Both grids use five columns.
        backGroundsLay.setLayoutManager(new GridLayoutManager(this, 5));
        logosGrid.setLayoutManager(new GridLayoutManager(this, 5));
        category = findViewById(R.id.category);
        category.setOnItemSelectedListener(this);
        // Eight buttons share one listener, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.backgrounds, R.id.effects, R.id.logos, R.id.logosOnline, R.id.addText, R.id.editText, R.id.saveJpg, R.id.savePng}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backgrounds || id == R.id.effects) {
            // Backgrounds write 15 and effects write 16. showCategory otherwise writes the spinner
            // position into the same field.
            CompleteDataClass.category = id == R.id.backgrounds ? 15 : 16;
            backGroundsLay.setAdapter(new NewLogosAdapter(this, items(id == R.id.backgrounds ? CompleteDataClass.mainBg : CompleteDataClass.effects)));
            showPanel(backGroundsLay);
        } else if (id == R.id.logos) {
            showPanel(logosHandlerLay);
            // Shows the current selection again each time the panel opens, because the spinner
            // does not call its listener again for a selection that has not changed.
            showCategory(category.getSelectedItemPosition());
        } else if (id == R.id.logosOnline) {
            // Each server object is copied field by field. optString gives an empty string for a
            // missing key, so a row with missing fields still appears.
            requestLogos(new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    List<LogoOnline> logos = new ArrayList<>();
                    for (JSONObject json : objects(response)) {
                        LogoOnline logo = new LogoOnline();
                        logo.name = json.optString("name");
                        logo.url = json.optString("url");
                        logo.idlogo = json.optString("id");
                        logos.add(logo);
                    }
                    // The dialog is kept in the static showDialog. EditorTest expects it to be
                    // closed once a logo is added.
                    ListView list = new ListView(DrawingActivity.this);
                    list.setAdapter(new LogoOnlineAdapter(DrawingActivity.this, logos));
                    showDialog = new Dialog(DrawingActivity.this);
                    showDialog.setContentView(list);
                    showDialog.show();
                }
            });
        } else if (id == R.id.addText) {
            addNewText = true;
            // Adding starts from empty text, while editing starts from the current sticker's text.
            new TextInputDialog(this).addText("", typeface, color);
        } else if (id == R.id.editText) {
            addNewText = false;
            // Relies on the static textSticker holding the sticker to be edited.
            new TextInputDialog(this).addText(textSticker.getText(), typeface, color);
        } else if (id == R.id.saveJpg) {
            // The task gets the whole canvas view, which holds the main image, the effects layer
            // and the stickers.
            new saveJPg(canvas, this).execute();
        } else if (id == R.id.savePng) {
            new savePNg(canvas, this).execute();
        }
    }

    /** Logo categories: position 0 to 13 is one of CompleteDataClass's arrays, after them the server's logos. */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, position 13 shows CompleteDataClass.shapes, and position 14 or later
        // fetches the server's list.
        showCategory(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void showCategory(final int position) {
        int[][] local = {CompleteDataClass.gaming, CompleteDataClass.tech, CompleteDataClass.beauty, CompleteDataClass.coffee,
                CompleteDataClass.cars, CompleteDataClass.health, CompleteDataClass.photography, CompleteDataClass.food,
                CompleteDataClass.agriculture, CompleteDataClass.entertainment, CompleteDataClass.animal, CompleteDataClass.art,
                CompleteDataClass.threeDLogos, CompleteDataClass.shapes};
        CompleteDataClass.category = position;
        // Positions past the 14 local arrays load the server list. That adapter gets an empty
        // local list, the JSON objects and the spinner's label for that position.
        if (position < local.length) {
            logosGrid.setAdapter(new NewLogosAdapter(this, items(local[position])));
        } else {
            requestLogos(new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Uses the position captured when the request was sent, not whatever the
                    // spinner shows when the answer arrives.
                    logosGrid.setAdapter(new NewLogosAdapter(DrawingActivity.this, new ArrayList<Logos_Items>(), objects(response),
                            category.getItemAtPosition(position).toString()));
                }
            });
        }
    }

    /** Asks the server for its logo list: a JSON array of {id, name, url}. The queue stops once it is answered. */
    private void requestLogos(Response.Listener<JSONArray> listener) {
        // A new queue is made for each request and stopped in both callbacks, so it serves exactly
        // one request. On an error the listener is not called and nothing on screen changes.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(new JsonArrayRequest(serverUrl + "getlogo.php?submit=list", response -> {
            queue.stop();
            listener.onResponse(response);
        }, error -> queue.stop()));
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null for an element that is not an object, so the list can
            // contain nulls.
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    private static ArrayList<Logos_Items> items(int[] ids) {
        ArrayList<Logos_Items> list = new ArrayList<>();
        for (int id : ids) {
            list.add(new Logos_Items(id));
        }
        return list;
    }

    private void showPanel(View panel) {
        // Leaves exactly one of the four panels visible. A view that is not one of them would hide
        // all four.
        for (View v : new View[]{backGroundsLay, logosHandlerLay, logoSettingsLay, addTextLay}) {
            v.setVisibility(v == panel ? View.VISIBLE : View.GONE);
        }
    }
}
