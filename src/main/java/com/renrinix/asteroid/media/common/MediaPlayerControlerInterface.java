/*
 * Declares the player-control contract that MediaPlayerControler fulfils. It covers
 * boolean-returning playback commands, source queries and launching, engine suspend and resume,
 * and the cover toggle. It also covers listener and manager-observer registration, plus three
 * fire-and-forget variants that take UI notification flags.
 */
package com.renrinix.asteroid.media.common;

import android.content.Context;

import com.renrinix.asteroid.ManagerObserverInterface;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.media.MediaObserverInterface;

import java.util.ArrayList;

public interface MediaPlayerControlerInterface {
    public void addListener (MediaObserverInterface listener);
    public void removeListener (MediaObserverInterface listener);

    /**
     * Parameter names differ from the implementation's (media, flags); arguments bind by position
     * only.
     */
    public void changeMedia(String uri, int position);
    public boolean nextMedia();
    public boolean previousMedia();
    public boolean playPause();
    public boolean pause();
    public boolean play();
    public boolean playSpeedNormal();
    public boolean setRandomRepeatMode(int randomMode, int repeatMode);
    /**
     * Takes its own Context for starting the activity instead of relying on one held by the
     * implementation.
     */
    public boolean launchMediaList(Context context, Source source);
    public boolean isManagerReady();
    public Source getCurrentSource();
    public boolean requestPlayerStatus();
    public void launchSource(Source source, boolean playAtLaunch);
    /**
     * In MediaPlayerControler this behaves as launchSource(source, false).
     */
    public void launchSource(Source source);
    public boolean seekToPosition(int newPosition);
    public ArrayList<Source> getAllSource();
    public ArrayList<Source> getSourceStack();
    public boolean isCoverEnable();
    public boolean setCoverEnable(boolean isEnable);
    public void start();
    public boolean resumeEngine();
    public boolean suspendEngine();
    public void fastBackward();
    public void fastForward();
    public void addManagerObserver(ManagerObserverInterface observer);
    public void deleteManagerObserver(ManagerObserverInterface observer);
    public boolean isTunerSupported();
    public boolean isListPlayedFromMVR();
    public void nextMediaWithUiNotif(int uiNotifFlags);
    public void previousMediaWithUiNotif(int uiNotifFlags);
    public void playPauseWithUiNotif(int uiNotifFlags);
}
