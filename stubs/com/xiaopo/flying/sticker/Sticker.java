// Stand-in for the sticker view library, which no registry here serves: the members the app calls.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/** A drawable placed on a StickerView by its matrix. */
public abstract class Sticker {
    protected final Matrix matrix = new Matrix();
    private Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public Sticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
