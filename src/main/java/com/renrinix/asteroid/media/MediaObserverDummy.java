/*
 * Gives every MediaObserverInterface callback an empty body, so an observer can extend it and
 * override only the events it cares about; events it leaves alone are silently ignored when the
 * manager dispatches them.
 */
package com.renrinix.asteroid.media;

import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.asteroid.audio.service.PlayerInfo;
import com.renrinix.asteroid.audio.service.Source;

public class MediaObserverDummy implements MediaObserverInterface {
	
		public void onMetadataChanged(Metadata meta, int changed){}
		public void onModeChanged(int repeat, int random){}
		public void onStateChanged(PlayerInfo ply){}
		public void onTrackProgress(int progress, int length){}
		public void onPlayerInfoChanged(PlayerInfo ply, int changed){};
		public void onPlayerStatus(Source src,PlayerInfo ply,Metadata meta){};
		public void onCreatingSource(Source src) {}
		public void onSourceError(Source src) {}
		public void onSourceReady(Source src) {}
		public void onSourceRemoved(Source src) {}
		public void onSourceUpdated(Source src) {}
		public void onSourceChanged(Source src) {}
		public void onPreparingSource(Source src) {}
		/**
		 * Called by MediaManager.destroy before the observer list is cleared.
		 */
		public void onManagerDestroyed(Object obj) {}
	
}
