package lv.car.bcu;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renrinix.asteroid.audio.service.MediaCallbackInterface;
import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.asteroid.audio.service.PlayerInfo;
import com.renrinix.asteroid.audio.service.Source;

/**
 * This implements the callback interface to be called from the audio server.
 * Events are forwarded to the handler given in the constructor.
 */
public class AudioCB implements MediaCallbackInterface {
    /**
     * Tag for log cat prints
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Receives every event as a Message: what PLAYER_META carries Metadata, what PLAYER_STATE
     * carries PlayerInfo, and what LINE_IN carries no object and signals line-in.
     */
    private Handler handler;

    AudioCB(Handler h) {
        handler = h;
    }

    /**
     * The meta data has been changed in the audio server
     * @param meta Metadata object with new metadata
     * @param index index reported by the audio server
     */
    @Override
    public void onMetadataChanged(Metadata meta, int index) {
        Log.d(TAG, "meta " + meta.toString() + "i: " + index);
        setPlayerMeta(meta);
    }

    /**
     * The player state has been changed in the audio server
     * @param player PlayerInfo object containing the states of the change
     */
    @Override
    public void onPlayerStateChanged(PlayerInfo player) {
        setPlayerState(player);
    }

    /**
     * The current player status is available
     * @param src Source object containing data about the source
     * @param player PlayerInfo containing data about the state of this source
     * @param meta Metadata object containing data about this songs metadata
     */
    @Override
    public void onPlayerStatusAvailable(Source src, PlayerInfo player, Metadata meta) {
        Log.d(TAG, "meta " + meta.toString() + "player " + player.toString());
        // Metadata is posted before the state, so the handler sees the two messages in that order;
        // src is not forwarded.
        setPlayerMeta(meta);
        setPlayerState(player);
    }

    /**
     * Source has been changed in the audio server
     * @param src Source object containing data about the new state/source
     */
    @Override
    public void onSourceChanged(Source src) {
        // Only a line-in source sends a message; every other source change is just logged.
        Log.d(TAG, "source changed " + src.toString());
        // source type 9 is the line-in source
        if (src.getType() == 9) {
            setLineIn();
        }
    }

    /**
     * Source has been created in the audio server
     * @param src Source object containing data about the new state/source
     */
    @Override
    public void onSourceCreation(Source src) {
        Log.d(TAG, "source created " + src.toString());
    }

    /**
     * Source error in the audio server
     * @param src Source object containing data about the new state/source
     */
    @Override
    public void onSourceError(Source src) {
        Log.d(TAG, "source error " + src.toString());
    }

    /**
     * Source ready in the audio server
     * @param src Source object containing data about the new state/source
     */
    @Override
    public void onSourceReady(Source src) {
        Log.d(TAG, "source ready " + src.toString());
    }

    /**
     * Source removed in the audio server
     * @param src Source object containing data about the new state/source
     */
    @Override
    public void onSourceRemoved(Source src) {
        Log.d(TAG, "source removed " + src.toString());
    }

    /**
     * Source update in the audio server
     * @param src Source object containing data about the new state/source
     */
    @Override
    public void onSourceUpdate(Source src) {
        Log.d(TAG, "source updated " + src.toString());
    }

    private void setLineIn() {
        try {
            // obtainMessage takes a pooled message bound to this handler; sendMessage queues it
            // for the handler's thread.
            Message m = handler.obtainMessage();
            m.what = MainActivity.LINE_IN;
            handler.sendMessage(m);
        }catch(Throwable t) {
            t.printStackTrace();
        }
    }

    private void setPlayerState(PlayerInfo player) {
        try {
            Message m = handler.obtainMessage();
            m.what = MainActivity.PLAYER_STATE;
            m.obj = player;
            handler.sendMessage(m);
        }catch(Throwable t) {
            t.printStackTrace();
        }
    }

    private void setPlayerMeta(Metadata meta) {
        try {
            Message m = handler.obtainMessage();
            m.what = MainActivity.PLAYER_META;
            m.obj = meta;
            handler.sendMessage(m);
        }catch(Throwable t) {
            t.printStackTrace();
        }
    }
}
