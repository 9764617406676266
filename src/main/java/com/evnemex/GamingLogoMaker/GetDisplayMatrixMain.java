package com.evnemex.GamingLogoMaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GetDisplayMatrixMain {
    Context context;

    public GetDisplayMatrixMain(Context context) {
        this.context = context;
    }

    /** Sizes the view as a square of 1/n of the screen's width. */
    public void setImageDisplayMatrix(View view, int n) {
        int side = context.getResources().getDisplayMetrics().widthPixels / n;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = side;
        params.height = side;
        view.setLayoutParams(params);
    }
}
