/*
 * Shows the MESSAGE string extra of each received broadcast as a toast, forced so that even a
 * repeat of the last toast text is displayed; any error is logged.
 */
package lv.car.bcu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class OnMessageReceiver extends BroadcastReceiver {
    private static final String TAG = WeatherActivity.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("MESSAGE");
            Log.i(TAG, "Message received: " + message);
            ToastMgr mToastMgr = new ToastMgr(context);
            mToastMgr.setText(message,true);
            mToastMgr.show();
        }catch(Throwable err){
            err.printStackTrace();
        }
    }

}
