package com.renrinix.asteroid.media;

import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.asteroid.audio.service.PlayerInfo;
import com.renrinix.asteroid.audio.service.Source;

/**
 * @brief This interface defines the event methods listened and called back by the media manager.
 * Activities or services linked with the media manager should implement this interface and the call backs.
 */
public interface MediaObserverInterface{
		/**
		 * called for Metadata change
		 * @param meta meta updated
		 * @param changed the mask of the changed fields
		 */
		public void onMetadataChanged(Metadata meta, int changed);
		
		/**
		 * called after Repeat mode mode change
		 * @param repeat repeat value
		 * @param random random value
		 */
		public void onModeChanged(int repeat, int random);
		
		/**
		 * called for state change (play, pause, etc)
		 * @param ply a playerInfo Object
		 */
		public void onStateChanged(PlayerInfo ply);
		
		/**
		 * called after track progress change
		 * @param progress of the track
		 * @param length of the track
		 */
		public void onTrackProgress(int progress, int length);
		
		/**
		 * called after a player info change
		 * @param ply a playerInfo Object
		 * @param changed the mask of the changes
		 */
		public void onPlayerInfoChanged(PlayerInfo ply, int changed);
		
		/**
		 * called when the full player status is available
		 * @param src changed
		 * @param ply changed
		 * @param meta changed
		 */
		public void onPlayerStatus(Source src,PlayerInfo ply,Metadata meta);
    
        /**
         * called when a source is being created
         * @param src
         */
		public void onCreatingSource(Source src);    
    
        /**
         * called after a source execute error operation
         * @param src
         */
		public void onSourceError(Source src);
	
        /**
         *  called after a source go to ready state
         * @param src
         */
		public void onSourceReady(Source src);
	
        /**
         * called when a source is removed from the list
         * @param src
         */
		public void onSourceRemoved(Source src);
	
        /**
         * called when a source is updated
         * @param src
         */
		public void onSourceUpdated(Source src);
    
        /**
         * called when the current source is changed
         * @param src target destination changed
         */
		public void onSourceChanged(Source src);
		
		/**
		 * called during a source transition
		 * @param src target destination preparing
		 */
        public void onPreparingSource(Source src);
        
		/**
		 * called when the manager singleton is destroyed
		 * @param obj the destroyed manager
		 */
        public void onManagerDestroyed(Object obj);
}
