// Stand-in for the sticker view library, which no registry here serves: the members the app calls.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    public DrawableSticker(Drawable drawable) {
        setDrawable(drawable);
    }
}
