/*
 * TextView that applies a typeface named by a layout attribute and loaded through FontCache. The
 * one-argument constructor applies no font, and setCustomFont can be called later to switch fonts.
 */
package com.renrinix.asteroid.guilib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.renrinix.asteroid.guilib.FontCache;

public class CustomFontTextView extends TextView {
    private static final String TAG = "CustomFontTextView";

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
        // The attribute id is resolved by name in the app's own package at runtime, so the array
        // holds a single entry, which is read at index 0.
        TypedArray ta = ctx.obtainStyledAttributes(attrs,
                new int[]{ctx.getResources().getIdentifier("attr/font", "attr", ctx.getPackageName())});
        String customFont = ta.getString(0);
        setCustomFont(ctx, customFont);
        ta.recycle();
    }

    /**
     * Returns true only when a typeface was obtained and applied. A null result or any exception
     * leaves the current typeface unchanged and returns false.
     */
    public boolean setCustomFont(Context ctx, String font) {
        Typeface typeface = null;
        try {
            typeface = FontCache.getFont(ctx, font);
            if (typeface == null) {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: "+e.getMessage(), e);
            return false;
        }

        setTypeface(typeface);
        return true;
    }

}
