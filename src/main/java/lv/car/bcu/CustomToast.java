/*
 * Long-duration toast with a custom inflated layout that suppresses repeats: setText records
 * whether its text differs from the last one set, and show displays only when it did.
 */
package lv.car.bcu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToast extends Toast {

    private static final String TAG = "TOAST";
    /**
     * Static, so every instance shares it and a repeat is caught even on a new toast object.
     */
    private static String      mCurrentTxt = "";
    /**
     * Stays false until setText receives new text, so calling show before then does nothing.
     */
    private static boolean     mTxtChanged = false;

    
    LayoutInflater mInflater;
    
    CustomToast(Context context) {
        super(context);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customToastRoot =  mInflater.inflate(R.layout.toast, null);

        setView(customToastRoot);
        setDuration(Toast.LENGTH_LONG);
    }
    
    // Only shows the toast when the last setText call changed the text.
    @Override
    public void show() {
        if (mTxtChanged) {
            Log.d(TAG, "requesting toast");
            super.show();
        }
    }    // end of show
    
    public void setText(String txt) {
        Log.d(TAG, "toast:" + txt);

        // A fresh layout is inflated on each call, but it replaces the view only when the text is
        // new.
        View customToastRoot =  mInflater.inflate(R.layout.toast, null);

        TextView msg = (TextView) customToastRoot.findViewById(R.id.toastText);

        if (!mCurrentTxt.equals(txt)) {
            Log.d(TAG, "new txt:" + txt);
            msg.setText(txt);
            setView(customToastRoot);
            mCurrentTxt = txt;
            mTxtChanged = true;
        } else {
            Log.d(TAG, "same txt:" + txt);
            mTxtChanged = false;
        }

    }    // end of setText
    
}
