/*
 * Makes six observer callbacks abstract again, so subclasses must implement them while the source
 * callbacks keep MediaObserverDummy's empty bodies.
 */
package com.renrinix.asteroid.media;

import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.asteroid.audio.service.PlayerInfo;
import com.renrinix.asteroid.audio.service.Source;

public abstract class MediaObserver extends MediaObserverDummy {
	
		public abstract void onMetadataChanged(Metadata meta, int changed);
		public abstract void onModeChanged(int repeat, int random);
		/**
		 * An int overload: the manager calls onStateChanged(PlayerInfo), which stays empty.
		 */
		public abstract void onStateChanged(int playBackMode);
		public abstract void onTrackProgress(int progress, int length);
		public abstract void onPlayerInfoChanged(PlayerInfo ply, int changed);
		public abstract void onPlayerStatus(Source src,PlayerInfo ply,Metadata meta);
	
}
