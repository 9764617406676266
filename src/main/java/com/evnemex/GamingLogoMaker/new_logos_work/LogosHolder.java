/*
 * Binds one row of the logo grid and turns a tap on its image into an edit in DrawingActivity. The
 * global CompleteDataClass.category picks what a tap does: category 15 loads a background from
 * CompleteDataClass.mainBg, 16 loads an overlay from CompleteDataClass.effects, and any other
 * value reports the logo to the server and adds the row's shown image as a sticker.
 * NewLogosAdapter fills context and idLogo while binding the row, and the sticker path reads both,
 * so a tap relies on an earlier bind.
 */
package com.evnemex.GamingLogoMaker.new_logos_work;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.evnemex.GamingLogoMaker.Ad_class;
import com.evnemex.GamingLogoMaker.CompleteDataClass;
import com.evnemex.GamingLogoMaker.GetDisplayMatrixMain;
import com.evnemex.GamingLogoMaker.R;
import com.evnemex.GamingLogoMaker.canvas.DrawingActivity;
import com.xiaopo.flying.sticker.DrawableSticker;

public class LogosHolder extends RecyclerView.ViewHolder{
    ImageView imageView;
    TextView textView;
    String idLogo;
    Context context;
    public LogosHolder(View view){
        super(view);
        imageView = view.findViewById(R.id.logoItems);
        textView = view.findViewById(R.id.txtItems);
        // The row's responsiveLayout goes to GetDisplayMatrixMain.setImageDisplayMatrix with 5
        // once per holder, when the view is created rather than on each bind.
        new GetDisplayMatrixMain(view.getContext()).setImageDisplayMatrix(view.findViewById(R.id.responsiveLayout), 5);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CompleteDataClass.category==15){
                    try {
                        DrawingActivity.mainImageView.setAlpha(255);
                        // The int alpha 255 makes the background fully opaque, and the row's
                        // adapter position indexes the array, so a tap on row 3 loads mainBg[3].
                        Glide.with(v.getContext()).load(CompleteDataClass.mainBg[getAdapterPosition()]).into(DrawingActivity.mainImageView);

                    }catch (Exception e){
                        // A failure, such as a position of -1 while the row is being removed or an
                        // index past the array, is printed and the tap does nothing more.
                        e.printStackTrace();
                    }
                }
                else if(CompleteDataClass.category==16){
                    try {
                        // The effects layer gets alpha 100 of 255, so the loaded overlay stays
                        // partly see-through over the picture beneath it.
                        DrawingActivity.effectsImageView.setAlpha(100);
                        Glide.with(v.getContext()).load(CompleteDataClass.effects[getAdapterPosition()]).into(DrawingActivity.effectsImageView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // When Ad_class.checkPoint() returns false the tap ends here, with no request
                    // sent and no sticker added.
                    if (!Ad_class.checkPoint()){
                        return;
                    }
                    DrawingActivity.truPoint();
                    // Report the download of this logo to the server; the response is ignored, and the
                    // queue stops once the request is answered
                    RequestQueue requestQueue = Volley.newRequestQueue(context);
                    // idLogo is the JSON id that NewLogosAdapter stored when it bound this row.
                    StringRequest stringRequest= new StringRequest(Request.Method.GET, DrawingActivity.serverUrl+"getlogo.php?submit=download&id="+idLogo, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueue.stop();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                        }
                    });
                    requestQueue.add(stringRequest);
                    // The sticker wraps whatever drawable the row shows at tap time, the
                    // downloaded bitmap or the Glide-loaded resource; invalidate then redraws the
                    // sticker view.
                    DrawingActivity.stickerView.addSticker(new DrawableSticker(imageView.getDrawable()));
                    DrawingActivity.stickerView.invalidate();
                }
            }
        });

    }
}
