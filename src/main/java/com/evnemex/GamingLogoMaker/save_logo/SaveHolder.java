/*
 * Holds one cell of the saved-images grid. A tap stores the cell's adapter position in the static
 * SaveWork.pos and starts ShowSave with a plain intent, so the position reaches ShowSave only
 * through that static.
 */
package com.evnemex.GamingLogoMaker.save_logo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.GamingLogoMaker.R;

/**
 * One saved image of the grid. A tap opens it in ShowSave.
 */
public class SaveHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public SaveHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.saveImage);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, if the cell is
                // tapped while the adapter is changing.
                SaveWork.pos = getAdapterPosition();
                v.getContext().startActivity(new Intent(v.getContext(), ShowSave.class));
            }
        });
    }
}
