/*
 * Wraps one AudioAccess built with the context and a new AudioStatus. Service events go to an
 * AudioCB over the given handler, while the source list, the current source and play requests pass
 * straight through. getIcon turns a source type number into a drawable.
 */
package lv.car.bcu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.renrinix.asteroid.audio.service.AudioAccess;
import com.renrinix.asteroid.audio.service.Source;

import java.util.ArrayList;

/**
 * Joins the audio service: its events reach the handler through AudioCB, its status AudioStatus.
 */
public class AudioMgr {
    private Context mContext;
    private AudioAccess mAudioAccess;

    /**
     * Package-private, so only code in lv.car.bcu builds one; the listener is set right after the
     * access object is made, before any caller can reach it.
     */
    AudioMgr(Context context, Handler handler) {
        mContext = context;
        mAudioAccess = new AudioAccess(context, new AudioStatus());
        mAudioAccess.setListener(new AudioCB(handler));
    }

    /** The sources plugged in and connected. */
    public ArrayList<Source> getSources() {
        return mAudioAccess.getSources(true);
    }

    public Source getCurrentSource() {
        return mAudioAccess.getCurrentSource();
    }

    public void playSource(Source source) {
        mAudioAccess.playSource(source, false);
    }

    /**
     * Types without a case, for example 3, get source_other; the drawable is loaded from the
     * context's resources on each call.
     */
    public Drawable getIcon(int type) {
        int id;
        switch (type) {
            case 1: id = R.drawable.source_usb; break;
            case 2: id = R.drawable.source_sdcard; break;
            case 7: id = R.drawable.source_tuner; break;
            case 8: id = R.drawable.source_ipod; break;
            case 9: id = R.drawable.source_linein; break;
            case 11: id = R.drawable.source_upnp; break;
            default: id = R.drawable.source_other; break;
        }
        return mContext.getResources().getDrawable(id);
    }
}
