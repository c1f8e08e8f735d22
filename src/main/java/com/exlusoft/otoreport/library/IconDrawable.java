package com.exlusoft.otoreport.library;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Wraps a drawable so that its intrinsic size is the bounds set on it, which keeps a compound
 * drawable at the size chosen in code.
 */
public class IconDrawable extends DrawableWrapper {

    public IconDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }
}
