/*
 * Feeds a list of LogoOnline entries to a list view and lets the user add any of them to the
 * drawing as a sticker. Each bound row shows the entry's name. If the entry is not yet loaded, the
 * row starts a LoadImage task, which downloads the bitmap on a background thread. Back on the main
 * thread, the task stores the bitmap, sets status, updates the row views saved in the entry and
 * rebinds the list. The row's add button sends a GET to the server's download endpoint and,
 * without waiting for the reply, adds the bitmap to DrawingActivity's static sticker view and
 * closes DrawingActivity.showDialog.
 */
package com.evnemex.GamingLogoMaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evnemex.GamingLogoMaker.canvas.DrawingActivity;
import com.xiaopo.flying.sticker.DrawableSticker;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class LogoOnlineAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy. Rows index into it by position, and LoadImage writes
     * loaded bitmaps and flags back into its entries.
     */
    List<LogoOnline> listLogo;
    LayoutInflater layoutInflater;
    Context context;
    public LogoOnlineAdapter(Context context,List<LogoOnline> data) {
        this.context = context;
        this.listLogo = data;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per entry; an empty list shows no rows.
        return listLogo.size();
    }

    @Override
    public Object getItem(int i) {
        // Nothing reads rows through getItem; getView reads listLogo directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view v is ignored, which is why
        // the ViewHolder lint is suppressed.
        v = layoutInflater.inflate(R.layout.row_logo_online_list, null);

        // status is false until LoadImage has stored a non-null bitmap, so this branch binds a row
        // that still shows its progress bar.
        if(!listLogo.get(position).status){
            ImageView imgLogoOnline=v.findViewById(R.id.imgLogoOnline);
            TextView txtNameLogoOnline=v.findViewById(R.id.txtNameLogoOnline);
            Button btnAddLogoOnline=v.findViewById(R.id.btnAddLogoOnline);
            ProgressBar proRowLogo=v.findViewById(R.id.proRowLogo);
            txtNameLogoOnline.setText("Name: "+listLogo.get(position).name);
            // The entry keeps the views of its latest bind, so LoadImage's onPostExecute can
            // update them; each later bind overwrites them.
            listLogo.get(position).progressBar=proRowLogo;
            listLogo.get(position).imageView=imgLogoOnline;
            btnAddLogoOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When checkPoint returns false, or the image has not loaded yet, nothing happens:
                    // no request, no sticker.
                    if(!Ad_class.checkPoint() || listLogo.get(position).bitmap == null) return;
                    DrawingActivity.truPoint();
                    // A new queue is made on each click, and the listeners below stop it once the
                    // request ends.
                    RequestQueue queue = Volley.newRequestQueue(context);
                    // With idlogo "12" the request goes to serverUrl +
                    // "getlogo.php?submit=download&id=12".
                    String urlWrite=DrawingActivity.serverUrl+"getlogo.php?submit=download&id="+listLogo.get(position).idlogo;
                    StringRequest stringRequest;

                    // Both response and error only stop the queue, so the sticker is added whatever
                    // the request's outcome.
                    stringRequest = new StringRequest( Request.Method.GET, urlWrite,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    queue.stop();
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            queue.stop();
                        }
                    });
                    // The request is only queued; the sticker is added at once, before any reply.
                    queue.add(stringRequest);
                    // The bitmap is wrapped in a BitmapDrawable built with the context's resources
                    // and added to the sticker view that DrawingActivity shares statically.
                    DrawingActivity.stickerView.addSticker(new DrawableSticker(new BitmapDrawable(context.getResources(), listLogo.get(position).bitmap)));
                    DrawingActivity.stickerView.invalidate();
                    DrawingActivity.showDialog.cancel();
                }
            });
            // Every bind of a row that is not yet loaded starts its own download for this
            // position.
            new LoadImage().execute(position);
        }else{
            // A loaded row shows the stored bitmap directly and hides its progress bar, with no
            // new download.
            ImageView imgLogoOnline=v.findViewById(R.id.imgLogoOnline);
            TextView txtNameLogoOnline=v.findViewById(R.id.txtNameLogoOnline);
            Button btnAddLogoOnline=v.findViewById(R.id.btnAddLogoOnline);
            ProgressBar proRowLogo=v.findViewById(R.id.proRowLogo);
            listLogo.get(position).progressBar=proRowLogo;
            listLogo.get(position).imageView=imgLogoOnline;
            txtNameLogoOnline.setText("Name: "+listLogo.get(position).name);
            imgLogoOnline.setImageBitmap(listLogo.get(position).bitmap);
            imgLogoOnline.setVisibility(View.VISIBLE);
            proRowLogo.setVisibility(View.GONE);
            btnAddLogoOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No null check on the bitmap is needed here, because status is set to true
                    // only together with a non-null bitmap.
                    if(!Ad_class.checkPoint()) return;
                    DrawingActivity.truPoint();
                    RequestQueue queue = Volley.newRequestQueue(context);
                    String urlWrite=DrawingActivity.serverUrl+"getlogo.php?submit=download&id="+listLogo.get(position).idlogo;
                    StringRequest stringRequest;

                    stringRequest = new StringRequest( Request.Method.GET, urlWrite,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    queue.stop();
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            queue.stop();
                        }
                    });
                    queue.add(stringRequest);
                    // Only this branch calls Ad_class.showReward. The context is cast to Activity,
                    // so the adapter must be built with an Activity context or this click throws
                    // ClassCastException.
                    Ad_class.showReward((Activity)context);
                    DrawingActivity.stickerView.addSticker(new DrawableSticker(new BitmapDrawable(context.getResources(), listLogo.get(position).bitmap)));
                    DrawingActivity.stickerView.invalidate();
                    DrawingActivity.showDialog.cancel();
                }
            });
        }


        return v;
    }

    /**
     * Downloads and decodes one entry's image off the main thread, then applies it on the main
     * thread.
     */
    private class LoadImage extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * The row's position in listLogo.
         */
        int position;
        @Override
        protected Bitmap doInBackground(Integer... integers) {
            // The position is kept on the task so that onPostExecute knows which entry to update.
            position=integers[0];
            Bitmap bitmap = null;
            try {
                // If the list has shrunk below this position, nothing is downloaded and null is
                // returned.
                if(listLogo.size()<=position) return null;
                URL url = new URL(listLogo.get(integers[0]).url);
                InputStream inputStream = url.openStream();
                // decodeStream gives null for data it cannot decode. An IOException is printed and
                // also ends in null.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap bitmap) {
            // The size is checked again on the main thread, because the list may have changed
            // during the download.
            if (position < listLogo.size()) {
                // A null bitmap or unbound views leave status false, so the next bind of that row
                // starts the download again.
                if (listLogo.get(position).imageView != null && listLogo.get(position).progressBar != null && bitmap != null) {
                    listLogo.get(position).status=true;
                    listLogo.get(position).bitmap=bitmap;
                    listLogo.get(position).imageView.setImageBitmap(bitmap);
                    listLogo.get(position).imageView.setVisibility(View.VISIBLE);
                    listLogo.get(position).progressBar.setVisibility(View.GONE);
                    // The stored views may be those of a measuring pass, not the row on screen, so the
                    // rows are bound again and the loaded row shows its bitmap.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
