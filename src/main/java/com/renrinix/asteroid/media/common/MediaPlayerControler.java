/*
 * Wraps a MediaManager, obtained from MediaManagerFactory for the given context, and sends most
 * player, source and observer calls straight to it, returning its result unchanged. A few methods
 * do their own work. launchMediaList starts the media-list activity with an intent.
 * isTunerSupported scans the manager's source list. The three WithUiNotif methods broadcast an
 * intent through the stored context and do not call the manager. The only state kept is the
 * manager and the context, both set in the constructor.
 */
package com.renrinix.asteroid.media.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrinix.asteroid.ManagerObserverInterface;
import com.renrinix.asteroid.ParrotIntent;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.media.MediaManager;
import com.renrinix.asteroid.media.MediaManagerFactory;
import com.renrinix.asteroid.media.MediaObserverInterface;

import java.util.ArrayList;

public class MediaPlayerControler implements MediaPlayerControlerInterface {
    private static final String TAG = "MediaPlayerControler";
    private static final boolean DEBUG = true;

    /**
     * Set once in the constructor and dereferenced without a null check by every forwarding
     * method.
     */
    private MediaManager mManager;
    /**
     * Used only by the WithUiNotif methods to send broadcasts; launchMediaList uses the context
     * passed to it.
     */
    private Context mContext;

    public MediaPlayerControler(final Context context) {
        mManager = MediaManagerFactory.getMediaManager(context);
        mContext = context;
    }

    @Override
    public void changeMedia(final String media, final int flags) {
        // nothing
    }

    /**
     * Not part of the interface; it forwards to seekToPosition but drops the manager's result and
     * always returns true.
     */
    public boolean setProgress(final int progress) {
        mManager.seekToPosition(progress);
        return true;
    }

    @Override
    public boolean nextMedia() {
        return mManager.nextMedia();
    }

    @Override
    public boolean previousMedia() {
        return mManager.previousMedia();
    }

    @Override
    public boolean playPause() {
        return mManager.playpause();
    }

    @Override
    public boolean pause() {
        return mManager.pause();
    }

    /**
     * Overload outside the interface that passes the savePosition flag through to the manager.
     */
    public boolean pause(final boolean savePosition) {
        return mManager.pause(savePosition);
    }
    
    @Override
    public boolean play() {
        return mManager.play();
    }
    
    @Override
    public boolean playSpeedNormal() {
        return mManager.playSpeedNormal();
    }

    @Override
    public boolean setRandomRepeatMode(final int newRandomMode, final int newRepeatMode) {
        return mManager.setRandomRepeatMode(newRandomMode, newRepeatMode);
    }

    /**
     * Returns false only when no activity handles ACTION_MEDIALIST; the source extra is optional
     * and left out when source is null.
     */
    @Override
    public boolean launchMediaList(final Context context, final Source source) {
        Intent intent = new Intent();

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is needed when the given context is not an Activity; REORDER_TO_FRONT and
        // SINGLE_TOP bring an existing instance forward rather than stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.setAction(ParrotIntent.ACTION_MEDIALIST);

        if (source != null) {
            intent.putExtra("source", source);
        }

        intent.putExtra("retrieveListContext", true);

        // Catching ActivityNotFoundException turns a missing handler into a false return instead
        // of an uncaught exception.
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public boolean isManagerReady() {
        return mManager.isManagerReady();
    }

    @Override
    public Source getCurrentSource() {
        return mManager.getCurrentSource();
    }

    @Override
    public boolean requestPlayerStatus() {
        return mManager.requestPlayerInfo();
    }

    @Override
    public void launchSource(final Source source, final boolean playAtLaunch) {
        mManager.launchSource(source, playAtLaunch);
    }

    @Override
    public void launchSource(final Source source) {
        // Single-argument form that fixes playAtLaunch to false.
        mManager.launchSource(source, false);
    }

    @Override
    public boolean seekToPosition(final int newPosition) {
        return mManager.seekToPosition(newPosition);
    }

    @Override
    public ArrayList<Source> getAllSource() {
        return mManager.getAllSource();
    }

    @Override
    public ArrayList<Source> getSourceStack() {
        return mManager.getSourceStack();
    }

    @Override
    public boolean isCoverEnable() {
        return mManager.isCoverEnable();
    }

    @Override
    public boolean setCoverEnable(boolean isEnable) {
        return mManager.setCoverEnable(isEnable);
    }

    @Override
    public boolean resumeEngine() {
        return mManager.resumeEngine();
    }

    @Override
    public boolean suspendEngine() {
        return mManager.suspendEngine();
    }

    @Override
    public void fastBackward() {
        mManager.fastBackward();
    }

    @Override
    public void fastForward() {
        mManager.fastForward();
    }

    @Override
    public boolean isTunerSupported() {
        // Linear scan that stops at the first matching source; a null list or no match yields
        // false.
        boolean isTunerSupported = false;
        ArrayList<Source> sources = mManager.getAllSource();
        if (sources != null) {
            for (Source s : sources) {
                // source type 7 is the tuner
                if (s.getType() == 7) {
                    isTunerSupported = true;
                    break;
                }
            }
        }
        return isTunerSupported;
    }

    @Override
    public void addListener(final MediaObserverInterface listener) {
        mManager.addListener(listener);
    }

    @Override
    public void removeListener(final MediaObserverInterface listener) {
        mManager.removeListener(listener);
    }

    @Override
    public void addManagerObserver(final ManagerObserverInterface observer) {
        mManager.addManagerObserver(observer);
    }

    @Override
    public void deleteManagerObserver(final ManagerObserverInterface observer) {
        mManager.deleteManagerObserver(observer);
    }

    @Override
    public void start() {
        mManager.start();
    }

    @Override
    public void nextMediaWithUiNotif(int uiNotifFlags) {
        if (DEBUG) {
            Log.d(TAG, "nextMediaWithUiNotif");
        }

        Intent intent = new Intent(ParrotIntent.ACTION_MEDIA_NEXT);
        intent.putExtra(ParrotIntent.ACTION_MEDIA_NEXT_EXTRA_UI_NOTIF_FLAGS, uiNotifFlags);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void previousMediaWithUiNotif(int uiNotifFlags) {
        if (DEBUG) {
            Log.d(TAG, "previousMediaWithUiNotif");
        }

        Intent intent = new Intent(ParrotIntent.ACTION_MEDIA_PREVIOUS);
        intent.putExtra(ParrotIntent.ACTION_MEDIA_PREVIOUS_EXTRA_UI_NOTIF_FLAGS, uiNotifFlags);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void playPauseWithUiNotif(int uiNotifFlags) {
        if (DEBUG) {
            Log.d(TAG, "playPauseWithUiNotif");
        }

        Intent intent = new Intent(ParrotIntent.ACTION_MEDIA_PLAYPAUSE);
        intent.putExtra(ParrotIntent.ACTION_MEDIA_PLAYPAUSE_EXTRA_UI_NOTIF_FLAGS, uiNotifFlags);
        mContext.sendBroadcast(intent);
    }

    @Override
    public boolean isListPlayedFromMVR() {
        return mManager.isListPlayedFromMVR();
    }
}
