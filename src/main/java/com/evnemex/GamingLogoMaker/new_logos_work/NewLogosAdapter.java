/*
 * Feeds the logo grid in one of two modes chosen by the constructor. The two-argument form sets
 * type 1 and shows each Logos_Items int through Glide; the four-argument form sets type 0 and
 * downloads each entry's "url" from a list of JSON objects on an AsyncTask, caching decoded
 * bitmaps by position in bitmapList so a rebound row reuses its bitmap instead of fetching again.
 * Both constructors write the item list into the static mLogosList, so the newest adapter's list
 * is the one every instance sees.
 */
package com.evnemex.GamingLogoMaker.new_logos_work;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnemex.GamingLogoMaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewLogosAdapter extends RecyclerView.Adapter<LogosHolder> {
    Context context;
    public static ArrayList<Logos_Items> mLogosList=new ArrayList<>();
    int type=0;
    List<JSONObject> urlList;
    List<Bitmap> bitmapList= new ArrayList<>();
    String loai="";
    public NewLogosAdapter(Context context,ArrayList<Logos_Items> MainLogosList){
        this.context = context;
        type=1;
        this.mLogosList=MainLogosList;
    }
    public NewLogosAdapter(Context context,ArrayList<Logos_Items> MainLogosList,List<JSONObject> mainUrlList, String loai) {
        super();
        urlList = mainUrlList;
        this.context = context;
        this.loai=loai;
        type=0;
        this.mLogosList=MainLogosList;

    }

    @Override
    public LogosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_items,parent, false);
        return new LogosHolder(v);
    }

    @Override
    public void onBindViewHolder(LogosHolder holder, int position) {
        // Each bind hands the adapter's context to the holder, whose tap handler builds its Volley
        // queue from it.
        holder.context=context;
        if(type==1){
            // Glide treats the int as a resource id.
            Glide.with(context).load(mLogosList.get(position).getLogos()).into(holder.imageView);
        }else {
            // A cache hit needs the list to reach this position and hold a non-null bitmap there;
            // a null slot is padding or a failed decode, so that row downloads again.
            if(bitmapList.size()>position && bitmapList.get(position)!=null){
                holder.imageView.setImageBitmap(bitmapList.get(position));
                try {
                    holder.idLogo=urlList.get(position).getString("id");
                }catch (Exception e){}
            }else {
                try {
                    // A missing "url" key throws before the download starts and also skips the id
                    // line; the JSON exception is swallowed, leaving the row's image and id as
                    // they were.
                    new LoadImage(holder.imageView,position).execute(urlList.get(position).getString("url"));
                    holder.idLogo=urlList.get(position).getString("id");
                }catch (Exception e){}
                // The label is written only on this download path, with the same loai text for
                // every row.
                holder.textView.setText(loai);
            }

        }
    }
    @Override
    public int getItemCount() {
        // The count follows the mode: Logos_Items in mode 1 and JSON entries in mode 0, so
        // mLogosList is not read for downloaded rows.
        if (type==1){
            return mLogosList.size();
        }
        return  urlList.size();
    }

    private class LoadImage extends AsyncTask<String, Void, Bitmap> {
        public ImageView imageView;
        public int position;

        public LoadImage(ImageView imageView,int position) {
            this.imageView=imageView;
            this.position=position;
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // The bitmap stays null when the stream cannot be opened or read, or when
            // BitmapFactory cannot decode the data.
            Bitmap bitmap = null;
            try {
                InputStream inputStream = new URL(args[0]).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread; a null result clears the view, and the null is cached so
            // the next bind of this row tries the download again.
            imageView.setImageBitmap(result);
            // A scroll can bind, and so finish, a later row first: the list is padded with nulls up
            // to this row's position.
            while (bitmapList.size()<=position) bitmapList.add(null);
            bitmapList.set(position, result);
        }
    }
}
