package lv.car.bcu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner whose item click listener hears every pick from its popup, the row already selected
 * included (a plain Spinner refuses setOnItemClickListener and reports only changes).
 */
public class CustomSpinner extends Spinner {
    private OnItemClickListener mListener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (mListener != null) {
            mListener.onItemClick(this, getSelectedView(), position, getItemIdAtPosition(position));
        }
    }
}
