/*
 * Toast with a custom row layout and the app font, whose show() displays only after setText
 * accepted a new text. The last text, change flag and typeface are static, so every ToastMgr
 * instance shares them: a text already shown through one instance is suppressed in another unless
 * setText is forced.
 */
package lv.car.bcu;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastMgr extends Toast{
    private static boolean mTxtChanged=false;
    private static Typeface mTypeface;
    private static String mCurrentTxt="";
    LayoutInflater mInflater;
    private static final String TAG = ToastMgr.class.getSimpleName();

    ToastMgr(Context context){
        super(context);
        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View mToastLayout = mInflater.inflate(R.layout.toast_row, null);
        setView(mToastLayout);
        setDuration(Toast.LENGTH_LONG);
        String FONT = context.getResources().getString(R.string.FONT);
        // Each construction reloads the font and replaces the shared typeface.
        mTypeface = Typeface.createFromAsset(context.getAssets(), FONT);
    }
    @Override
    public void show(){
        if(mTxtChanged) {
            Log.d(TAG,"requesting to show toast:"+mCurrentTxt);
            super.show();
        }
    }
    public void setText(String txt,boolean force_changed){
        try{
            Log.d(TAG,"toast:"+txt);
            // A new or forced text inflates a fresh row and swaps it in; the same text clears the
            // flag, so the next show() does nothing.
            if(force_changed == true || mCurrentTxt.equals(txt) == false){
                View mToastLayout = mInflater.inflate(R.layout.toast_row, null);
                TextView mToastText = (TextView) mToastLayout.findViewById(R.id.toastText);
                Log.d(TAG,"new txt:"+txt);
                mToastText.setText(txt);
                mToastText.setTypeface(mTypeface);
                setView(mToastLayout);
                mCurrentTxt = txt;
                mTxtChanged = true;
            }else{
                Log.d(TAG,"same txt:"+txt);
                mTxtChanged=false;
            }

        }catch (Throwable err) {
            err.printStackTrace();
        }
    }
}
