/*
 * Player screen whose onCreate inflates its layout and builds the app, audio and media-list
 * helpers, giving AudioMgr mHandler so its messages arrive on the main thread under the codes
 * MainActivity defines. A source is expected as the "source" parcelable extra of the starting
 * intent, and the back button hands control to the main screen through AppMgr.
 */
package lv.car.bcu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.asteroid.audio.service.PlayerInfo;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.media.MediaManager;
import com.renrinix.asteroid.media.MediaManagerFactory;
import com.renrinix.asteroid.mediaList.MediaListBrowser;
import com.renrinix.asteroid.mediaList.MediaListController;
import com.renrinix.asteroid.mediaList.MediaListManagerHSTI;

public class PlayerActivity extends AppCompatActivity {
    private static final String TAG = PlayerActivity.class.getSimpleName();

    private AudioMgr mAudioMgr;
    private AppMgr mAppMgr;

    private MediaManager mManager;
    private MediaListBrowser mBrowser;
    private MediaListController mMediaListController;
    private MediaListManagerHSTI mHSTI;

    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                switch(msg.what) {
                    case MainActivity.PLAYER_META:
                        Metadata meta = (Metadata)msg.obj;
                        break;
                    case MainActivity.PLAYER_STATE:
                        PlayerInfo info = (PlayerInfo)msg.obj;
                        break;
                }

            }catch(Throwable err){
                err.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        mAppMgr = new AppMgr(getApplicationContext());
        mAudioMgr = new AudioMgr(getApplicationContext(),mHandler);
        mMediaListController = new MediaListController(getApplicationContext());
        mManager = MediaManagerFactory.getMediaManager(getApplicationContext());
        mHSTI = new MediaListManagerHSTI(getApplicationContext());
    }

    private Source getSourceFromIntent(Intent intent){
        // A null intent and a missing or null extra both give null, logged as a warning, so
        // callers must check the result before use.
        final Source src = intent != null ? (Source)intent.getParcelableExtra("source") : null;
        if (src == null)
            Log.w(TAG,"Source must be given in intent extras");
        return src;
    }
    /**
     * Public with one View argument, the form Android needs to bind a layout onClick attribute;
     * unlike the weather screen it does not finish this activity first.
     */
    public void clickBack(View v){
        Log.d(TAG,"Back was clicked");
        mAppMgr.showMain();
    }
}
