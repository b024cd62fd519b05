/*
 * Implements the media manager on top of AudioAccess: commands are forwarded to it, and its
 * callbacks, which can arrive on another thread, are turned into messages for CallBackHandler. The
 * handler then fans each event out to the observer list kept by MediaManager, on the handler's own
 * thread. mListening records whether this object is attached to AudioAccess as its listener; the
 * first addListener sets it, and a removeListener that empties the list clears it. mReady follows
 * the service status delivered through onServiceReady. Most queries and several commands return
 * false or null while mReady is false. mPlayerInfo keeps the last player info so each update can
 * be diffed into specific callbacks.
 */
package com.renrinix.asteroid.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renrinix.asteroid.ServiceStatusInterface;
import com.renrinix.asteroid.audio.service.AudioAccess;
import com.renrinix.asteroid.audio.service.MediaCallbackInterface;
import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.asteroid.audio.service.PlayerInfo;
import com.renrinix.asteroid.audio.service.Source;

import java.util.ArrayList;

final class MediaManagerService extends MediaManager implements MediaCallbackInterface, ServiceStatusInterface {	
		
	/**
	 * Built in the constructor with this manager passed in; addListener and removeListener attach
	 * and detach this object through its setListener and removeListener.
	 */
	private AudioAccess mAudioAccess;
	/** Handler used to notify the MediaManager and its observer of event*/
	private CallBackHandler mCallBacksHandler;
	/**Did the MediaManager connected to the audio service and is listening to the events*/
	private boolean mListening = false;
	/** Did we already notify that the audio service is ready*/
	private boolean mReady = false;
	/** The current application context*/
	private Context mContext;
	/** Debug activation (for current class) */
	private static final String TAG = "MediaManagerService";
	private static final boolean DEBUG = true;
	private static final boolean DEBUG_ALL = false;
	/** The current player info */
	private PlayerInfo mPlayerInfo;
	
	/**
	 * MediaManager constructor.
	 * <p>
	 * This constructor is intended to be called from the factory.
	 * @param context	The context of the application
	 */
	public MediaManagerService(Context context){
		super();
		if (DEBUG) {Log.i(TAG,"init");}
		mContext = context;
		// Handler() binds to the Looper of the calling thread, so all observer callbacks run on
		// the thread that built the manager, and construction throws if that thread has no Looper.
		mCallBacksHandler = new CallBackHandler();
		mAudioAccess = new AudioAccess(mContext,this);
	}
	
	/**
	 * Order matters: detaching from AudioAccess first stops new callbacks, then emptying the
	 * handler queue keeps queued events from reaching observers after super.destroy has sent
	 * onManagerDestroyed and dropped the list.
	 */
	public synchronized void destroy() {
		if (DEBUG) {Log.i(TAG,"destroy");}
		// unregister the audio access to avoid its warn to call dead observers
		mAudioAccess.removeListener(this);
		// destroy the audio access
		mAudioAccess.destroy();
		if (mCallBacksHandler != null) {
			mCallBacksHandler.destroy();
		}
		mCallBacksHandler =null;
		super.destroy();
	}
	
	/** Sub class to throw asynchronous call back from service
	 * messages from service are called from service thread, we don't want to block
	 * so post a message to the callback handler
	 */
	private class CallBackHandler extends Handler {
		// Message identifier for metadata updates
		protected static final int CHANGE_METADATA_MSG = 3;
		
		/**
		 * These codes must stay distinct: handleMessage switches on them, and the metadata merge
		 * relies on hasMessages(CHANGE_METADATA_MSG) matching only metadata messages.
		 */
		protected static final int CHANGE_SRC_MSG = 1;
		protected static final int CREATING_SRC_MSG = 6;
		protected static final int READY_SRC_MSG = 7;
		protected static final int UPDATED_SRC_MSG = 8;
		protected static final int ERROR_SRC_MSG = 9;
		protected static final int REMOVED_SRC_MSG = 10;
		
		protected static final int PLAYER_INFO_MSG = 4;
		protected static final int MANAGER_READY_MSG = 5;
		protected static final int PLAYER_STATUS_MSG = 2;
		
		/** A mask for metadata updates, to call them back to the client in a
		 * merged manner as possible. */
		private int mMetadataFieldMask = 0;
		
	
		/**
		 * Posts calls immediately notifying the observers  
		 * @param msg	the message to handle and to send to the list of observers
		 * <p>
		 * All Media manager messages, except MANAGER_READY_MSG, are sent to the
		 * observers only if the manager is listening to the service.
		 * 
		 */
		public void handleMessage(Message msg){
			// While no observer keeps this manager listening, every event is dropped except the
			// status change, so mReady stays accurate even with no observers.
			if (mListening || msg.what == MANAGER_READY_MSG) {
				switch (msg.what) {
				// Each source event casts msg.obj to Source, logs its id and passes it to every
				// observer in registration order.
				case READY_SRC_MSG: 
				{
					Source currentSrc = (Source)msg.obj;
					if (DEBUG) {Log.i(TAG,"READY_SRC_MSG : " + currentSrc.getId());}
					for ( MediaObserverInterface elt : mObservers) {
						elt.onSourceReady(currentSrc);
					}
				}
				break;
				case CREATING_SRC_MSG:
				{
					Source currentSrc = (Source)msg.obj;
					if (DEBUG) {Log.i(TAG,"CREATING_SRC_MSG : " + currentSrc.getId());}
					for ( MediaObserverInterface elt : mObservers) {
						elt.onCreatingSource(currentSrc);
					}
				}
				break;
				case CHANGE_SRC_MSG:
				{
					Source src = (Source)msg.obj;
					if (DEBUG) {Log.i(TAG,"CHANGE_SRC_MSG : " + src.getId());}
					for ( MediaObserverInterface elt : mObservers) {
						elt.onSourceChanged(src);
					}
				}
				break;
				case PLAYER_STATUS_MSG:	
				{
					if (DEBUG) { Log.i(TAG,"PLAYER_STATUS_MSG");}
					// The three values come from the Bundle built in onPlayerStatusAvailable, so
					// the keys src, ply and meta must match there.
					Bundle data = msg.getData();
					Source src = (Source) data.get("src");
					PlayerInfo ply = (PlayerInfo) data.get("ply");
					Metadata meta = (Metadata) data.get("meta");
					for ( MediaObserverInterface elt : mObservers) {
						elt.onPlayerStatus(src,ply,meta);
					}
					// Stored after the fan-out so that the next PLAYER_INFO_MSG is diffed against
					// this full status.
					mPlayerInfo=ply;
				}
				break;
				case PLAYER_INFO_MSG:
				{
					PlayerInfo p = (PlayerInfo) msg.obj;
					// A null info is logged and dropped without touching mPlayerInfo.
					if (p == null) {
						Log.e(TAG, "playerInfo is null");
						break;
					}
					// getChanges returns a bit mask of the fields that differ from the stored
					// info; zero fires no callback and leaves mPlayerInfo as it was.
					int changes = p.getChanges(mPlayerInfo);
					
					if (changes == 0){
						break;
					}
					// playback state
					if ((changes&0x1)>0) {
						for ( MediaObserverInterface elt : mObservers) {
							elt.onStateChanged(p);
						}
					}
					// random / repeat mode
					if ((changes&0xc)>0) {
						// Either mode bit triggers one call that carries both modes.
						for ( MediaObserverInterface elt : mObservers) {
							elt.onModeChanged(p.getRepeatmode(), p.getRandommode());
						}
					}
					// position / track length
					if ((changes&0xc0)>0) {
						// Either of these two bits triggers one call with both position and
						// duration.
						for ( MediaObserverInterface elt : mObservers) {
							elt.onTrackProgress(p.getPosition(), p.getDuration() );
						}
					}
					// Changes not covered by the callbacks above
					int otherChanges = changes & ~0xcd;
					// 0xcd is 0x1 | 0xc | 0xc0, the bits handled above, so only other bits fire
					// this callback, which still gets the full mask: changes 0x41 fires
					// onStateChanged and onTrackProgress only, while 0x43 also fires
					// onPlayerInfoChanged(p, 0x43).
					if (otherChanges > 0) {
						for ( MediaObserverInterface elt : mObservers) {
							elt.onPlayerInfoChanged(p, changes);
						}
					}
					
					// Saved last so that the following update is compared against this one.
					mPlayerInfo = p;
				}
				break;
				// Event thrown when a new metadata infomation has been retrieved
				case CHANGE_METADATA_MSG:
				{
					// Bursts are merged: with masks 0x1, 0x4 and 0x1 queued, the first two only OR
					// into mMetadataFieldMask, and the third finds none queued and sends its own
					// meta with mask 0x5; the earlier Metadata objects are never delivered.
					Metadata meta = (Metadata) msg.obj;
					// Update the meta data field mask
					mMetadataFieldMask |= msg.arg1;
					// If there are more than one current CHANGE_METADATA_MSG messages
					// in the queue, do not post to prevent a lot of redundant data retrieving.
					if (hasMessages(CHANGE_METADATA_MSG)) {
						if (DEBUG) { Log.v(TAG,"Multiple CHANGE_METADATA_MSG");}
					}
					// If there is only one message in the queue, post the new state to
					// the listeners
					else {
						for (MediaObserverInterface elt : mObservers) {
							elt.onMetadataChanged(meta, mMetadataFieldMask);
						}
						//Remove the treated metadata
						mMetadataFieldMask = 0;
					}
				}
				break;
				case MANAGER_READY_MSG:
				{
					ServiceStatusInterface.Status stat =
						(ServiceStatusInterface.Status) msg.obj;
					if (DEBUG) {Log.i(TAG,"Service ready :" + stat);}
					switch (stat) {
						// CONNECTED and DISCONNECTED both count as not ready; the flag is flipped
						// and reported only on a real transition, so a repeated status notifies
						// once.
						case SERVICE_CONNECTED:
						case SERVICE_DISCONNECTED:
							if (mReady) 
							{
								mReady = false;
								notifyManagerReady(mReady, MediaManagerService.this);
							}
							break;
						case SERVICE_READY:
							if (!mReady) 
							{
								mReady=true;
								notifyManagerReady(mReady, MediaManagerService.this);
								// Once ready, every info is requested so that the current state
								// flows back through the callbacks above.
								initRequest();
							}
							break;
						}
				}
				break;
				case UPDATED_SRC_MSG:
				{
					Source currentSrc = (Source)msg.obj;
					if (DEBUG) {Log.i(TAG,"UPDATED_SRC_MSG : " + currentSrc.getId());}
					for ( MediaObserverInterface elt : mObservers) {
						elt.onSourceUpdated(currentSrc);
					}
				}
				break;
				case ERROR_SRC_MSG:
				{
					Source currentSrc = (Source)msg.obj;
					if (DEBUG) {Log.i(TAG,"ERROR_SRC_MSG : " + currentSrc.getId());}
					for ( MediaObserverInterface elt : mObservers) {
						elt.onSourceError(currentSrc);
					}
				}
				break;
				case REMOVED_SRC_MSG:
				{
					Source currentSrc = (Source)msg.obj;
					if (DEBUG) {Log.i(TAG,"REMOVED_SRC_MSG : " + currentSrc.getId());}
					for ( MediaObserverInterface elt : mObservers) {
						elt.onSourceRemoved(currentSrc);
					}
				}
				break;
				} 
			}
		}
		
		public void destroy()
		{
			// A null token removes every pending message and callback of this handler.
			removeCallbacksAndMessages(null);
		}
	}

	public void onMetadataChanged(Metadata meta, int fieldMask){
		// Callbacks from AudioAccess only enqueue; the field mask travels in arg1 and is merged in
		// handleMessage.
		mCallBacksHandler.sendMessage(mCallBacksHandler.obtainMessage(CallBackHandler.CHANGE_METADATA_MSG, fieldMask, 0, meta));
	}
	
	public void onSourceChanged(Source src){
		mCallBacksHandler.sendMessage(mCallBacksHandler.obtainMessage(CallBackHandler.CHANGE_SRC_MSG, src));
	}
	
	public void onPlayerStateChanged(PlayerInfo ply){
		mCallBacksHandler.sendMessage(mCallBacksHandler.obtainMessage(CallBackHandler.PLAYER_INFO_MSG, ply));
	}
	
	public void onPlayerStatusAvailable(Source src, PlayerInfo ply, Metadata meta){
		if (DEBUG) { Log.i(TAG,"onPlayerStatusAvailable");}
		// Three values do not fit in obj, so they travel as parcelables in the message's Bundle.
		Bundle data = new Bundle();
		data.putParcelable("src", src);
		data.putParcelable("ply", ply);
		data.putParcelable("meta", meta);
		Message m = mCallBacksHandler.obtainMessage(CallBackHandler.PLAYER_STATUS_MSG);
		m.setData(data);
		mCallBacksHandler.sendMessage(m);
	}

  	public void onServiceReady(Status stat){
  		if (DEBUG) { Log.i(TAG,"onServiceReady :"+stat);}

  		// Forwarded even when no observer listens, because handleMessage always lets
  		// MANAGER_READY_MSG through.
  		mCallBacksHandler.sendMessage(mCallBacksHandler.obtainMessage(CallBackHandler.MANAGER_READY_MSG,stat));
	}
  	
  	
  	/**
  	 * Called on the ready transition and from addListener; before the service is ready it only
  	 * logs.
  	 */
  	private void initRequest(){
  		if (DEBUG) {Log.i(TAG,"initRequest");}
  		if (mReady){
  			mAudioAccess.askAllInfos();
  		}else {
  			if (DEBUG) {Log.w(TAG,"Manager and Service are NOT yet Ready");}
  		}
  	}

	public void onSourceCreation(Source src) {
		mCallBacksHandler.sendMessage(mCallBacksHandler.obtainMessage(CallBackHandler.CREATING_SRC_MSG, src));
	}

	public void onSourceError(Source src) {
		mCallBacksHandler.sendMessage(mCallBacksHandler.obtainMessage(CallBackHandler.ERROR_SRC_MSG, src));
	}

	public void onSourceReady(Source src) {
		mCallBacksHandler.sendMessage(mCallBacksHandler.obtainMessage(CallBackHandler.READY_SRC_MSG, src));
	}

	public void onSourceRemoved(Source src) {
		mCallBacksHandler.sendMessage(mCallBacksHandler.obtainMessage(CallBackHandler.REMOVED_SRC_MSG, src));
	}

	public void onSourceUpdate(Source src) {
		mCallBacksHandler.sendMessage(mCallBacksHandler.obtainMessage(CallBackHandler.UPDATED_SRC_MSG, src));
	}

	/**
	 * The first call attaches this object to AudioAccess; when the service is already ready, each
	 * call requests all infos again, so a late observer receives the current state through the
	 * usual callbacks.
	 */
	public synchronized boolean addListener(MediaObserverInterface obs){
		if (DEBUG) {Log.i(TAG,"addListener");}

		if (!mListening){
		//first observer to register
			mAudioAccess.setListener(this);
			mListening = true;
		}
		boolean b = super.addListener(obs);
		if (mReady){
			if (DEBUG) {Log.i(TAG,"already ready");}
			initRequest();
		}
		else {
			if (DEBUG) {Log.i(TAG,"Wait service to be ready");}
		}
		return b;
	}
	
	public synchronized boolean removeListener(MediaObserverInterface obs){
		if (DEBUG) {Log.i(TAG,"removeListener");}
        boolean found = super.removeListener(obs);
		// Detaches from AudioAccess only when an actual removal empties the list; removing an
		// unknown observer changes nothing.
		if (found) {
            if(mObservers.isEmpty() && mListening){
                //last observer unregistered
                mAudioAccess.removeListener(this);
                mListening = false;
            }
            
		}
		return found;
	}
	
	// Asynchronous AudioAccess Method
	public boolean nextMedia(){
		// The commands in this group forward straight to AudioAccess with no mReady check, so
		// their result comes from AudioAccess alone.
		return mAudioAccess.nextMedia();
	}	
	public boolean previousMedia(){
		return mAudioAccess.previousMedia();
	}	
	
	public Source getCurrentSource(){
        // Returns null while the service is not ready, as well as whatever AudioAccess returns
        // when it is.
        if ( mReady ) {
            return mAudioAccess.getCurrentSource();
        } else {
            Log.e( TAG, "Service not ready" );
        }
        return null;
	}
	
	public void launchSource(Source src, boolean isBrowsing){
		mAudioAccess.playSource(src, isBrowsing);
	}
	
	public boolean playpause(){
		return mAudioAccess.playPause();
	}
	
	public boolean playSpeedNormal() {
		return mAudioAccess.playSpeedNormal();
	}
	
	public boolean play(){
		return mAudioAccess.play();
	}	
	
	public boolean pause(){
		return mAudioAccess.pause();
	}
	
	public boolean pause(boolean synch){
		// Only the synchronous pause needs a ready service; the plain pause is forwarded
		// unchecked.
		if (!synch) {
			return pause();
		}
		else{
            if ( mReady ) {
                return mAudioAccess.pauseSync();
            } else {
                Log.e( TAG, "Service not ready" );
                return false;
            }
		}
	}	
	
	public boolean setRandomRepeatMode(int randomMode, int repeatMode){
		return  mAudioAccess.setRandomRepeat(randomMode, repeatMode);
	}
	
	public boolean requestPlayerInfo() {
		return mAudioAccess.askAllInfos();
	}
	
	public boolean seekToPosition(int position) {
		return mAudioAccess.seekToPosition(position);
	}
	
	
	// Synchronous AudioAccess Method
	public boolean isManagerReady() {
		// Reflects the last status handled on the handler thread, so it can lag behind
		// onServiceReady by whatever is still queued.
		return mReady;
	}
	
	public ArrayList<Source> getSourceStack(){
        if ( mReady ) {
            // true asks for the source stack; getAllSource passes false for every configured
            // source.
            return mAudioAccess.getSources(true);
        } else {
            Log.e( TAG, "Service not ready" );
            return null;
        }
	}
	
	public ArrayList<Source> getAllSource(){
        if ( mReady ) {
            return mAudioAccess.getSources(false);
        } else {
            Log.e( TAG, "Service not ready" );
            return null;
        }
	}
	
	public boolean start() {
        // The guarded methods from here on share one pattern: until mReady is set they log and
        // return false or null, or do nothing.
        if ( mReady ) {
            return mAudioAccess.start();
        } else {
            Log.e( TAG, "Service not ready" );
            return false;
        }
	}

	
	public boolean isTypeSourceActivated(int typeSource, int cmd) {
        if ( mReady ) {
            return mAudioAccess.isTypeSourceActivated(typeSource, cmd);
        } else {
            Log.e( TAG, "Service not ready" );
            return false;
        }
	}
	
	public boolean setTypeSourceActivated(int typeSource, int cmd, boolean activated) {
        if ( mReady ) {
            return mAudioAccess.setTypeSourceActivated(typeSource, cmd, activated);
        } else {
            Log.e( TAG, "Service not ready" );
            return false;
        }
	}

	public boolean isCoverEnable() {
        if ( mReady ) {
            return mAudioAccess.getCoverActivated();
        } else {
            Log.e( TAG, "Service not ready" );
            return false;
        }
	}

	public boolean setCoverEnable(boolean enable) {
        if ( mReady ) {

            return mAudioAccess.setCoverActivated(enable);
        } else {
            Log.e( TAG, "Service not ready" );
            return false;
        }
	}
	
	public boolean resumeEngine(){
        if ( mReady ) {
            return mAudioAccess.resumeEngine();
        } else {
            Log.e( TAG, "Service not ready" );
            return false;
        }
	}
	
	public boolean suspendEngine(){
        if ( mReady ) {
            return mAudioAccess.suspendEngine();
        } else {
            Log.e( TAG, "Service not ready" );
            return false;
        }
	}
	
	public void fastBackward() {
        if ( mReady ) {
            mAudioAccess.fastBackward();
        } else {
            Log.e( TAG, "Service not ready" );
        }
	}
		
	public void fastForward() {
        if ( mReady ) {
            mAudioAccess.fastForward();
        } else {
            Log.e( TAG, "Service not ready" );
        }
	}
	
	@Override
	public boolean isListPlayedFromMVR() {
		// Forwarded without the mReady check the neighbouring queries use.
		return mAudioAccess.isListPlayedFromMVR();
	}
}
