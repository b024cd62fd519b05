package lv.car.bcu;

import com.renrinix.asteroid.audio.service.AudioServiceHost;
import com.renrinix.asteroid.media.MediaManager;
import com.renrinix.asteroid.media.MediaManagerFactory;

/** The tests' fresh device: no audio source, no media manager left from an earlier test. */
public final class Device {
    private Device() {
    }

    public static void reset() {
        AudioServiceHost.reset();
        MediaManager manager = MediaManagerFactory.getMediaManager();
        if (manager != null) {
            manager.destroy();
        }
    }
}
