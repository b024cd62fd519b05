/*
 * Makes a RelativeLayout usable as a Checkable row. A boolean flag is flipped by clicks or set
 * directly, and each change refreshes the drawable state so that selectors can react to
 * state_checked.
 */
package com.renrinix.asteroid.guilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckedRelativeLayout extends RelativeLayout implements Checkable {
    
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    private boolean mChecked = false;


    public CheckedRelativeLayout(Context context) {
        super(context);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private void updateState(){
        refreshDrawableState();
    }
    
    @Override
    public boolean isChecked() {
        return mChecked;
    }
    
    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        // One extra slot is requested so that state_checked can be merged in without overflowing
        // the array built by the superclass.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked())
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        
        return drawableState;
    }
    
    @Override
    public boolean performClick() {
        // Toggling before super.performClick means click listeners already see the new checked
        // value.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // Calls onCreateDrawableState again, so the background picks up the new checked state.
        updateState();
    }

    @Override
    public void toggle() {
        setChecked(!mChecked );
    }
}
