/*
 * Draws a text sticker for the flying sticker library by laying out its text with a StaticLayout
 * as wide as the sticker. The shared TextPaint is changed by setTypeface, setTextColor and
 * resizeText. resizeText lays out the current text against the current height, so it belongs after
 * setText and after the sticker has its size. draw then centres that layout vertically inside the
 * sticker's matrix.
 */
package com.evnemex.GamingLogoMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A sticker that draws its text inside its drawable's bounds.
 */
public class TextSticker extends Sticker {
    private static final float MIN_TEXT_SIZE_SP = 6;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float minTextSize;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private String text;

    public TextSticker(Context context) {
        // Uses scaled pixels, so the smallest text size follows the screen density and the user's
        // font scale.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, context.getResources().getDisplayMetrics());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    /** Shrinks the text size, from the sticker's height down, until the text fits its bounds. */
    public void resizeText() {
        float size = getHeight();
        paint.setTextSize(size);
        // Each pass builds a fresh layout and steps down one pixel. For example, a 100 px tall
        // sticker whose text needs 150 px at size 100 tries 100, 99 and so on until it fits.
        // Math.max stops the last step at the floor. If the text still does not fit at the floor,
        // it stays at that size.
        while (size > minTextSize && layout().getHeight() > getHeight()) {
            size = Math.max(minTextSize, size - 1);
            paint.setTextSize(size);
        }
    }

    private StaticLayout layout() {
        // A new layout on each call, with line spacing multiplier 1, no extra spacing and no font
        // padding, as wide as getWidth.
        return new StaticLayout(text, paint, getWidth(), alignment, 1, 0, false);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        StaticLayout layout = layout();
        canvas.save();
        // Applying the sticker's matrix first means the following translate is in sticker
        // coordinates, so the text moves, scales and rotates with the sticker.
        canvas.concat(matrix);
        // For example, a 100 px tall sticker with a 60 px layout shifts the text down by 20 px.
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
