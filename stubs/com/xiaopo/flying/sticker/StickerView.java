// Stand-in for the sticker view library, which no registry here serves: the members the app calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Holds its stickers and draws them over its children; the last one added or replaced is the current one. */
public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places the sticker centred and scaled to fit this view, and makes it the current one. */
    public StickerView addSticker(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        if (w > 0 && h > 0 && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth() / w, getHeight() / h);
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        return this;
    }

    /** Puts the sticker in the current one's place and position; false when there is no current one. */
    public boolean replace(Sticker sticker) {
        int index = stickers.indexOf(currentSticker);
        if (index < 0) return false;
        sticker.matrix.set(currentSticker.matrix);
        stickers.set(index, sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
    }
}
