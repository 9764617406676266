/*
 * Shows each file of the given array as one grid cell, with Glide loading the image file straight
 * into the cell's SaveHolder view, so row n shows files[n].
 */
package com.evnemex.GamingLogoMaker.save_logo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnemex.GamingLogoMaker.R;

import java.io.File;

public class SaveAdapter extends RecyclerView.Adapter<SaveHolder> {
    File[] files;
    Context context;
    public SaveAdapter(File[] files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public SaveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.save_item,parent, false);
        return new SaveHolder(v);
    }

    @Override
    public void onBindViewHolder(SaveHolder holder, int position) {
        Glide.with(context).load(files[position]).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null array makes files.length throw; the exception is logged and 0 is returned, so the
        // grid shows no rows instead of crashing.
        try {
            return files.length;
        }catch (Exception e){
            Log.d("ex", "exception");
        }

        return 0;
    }
}
