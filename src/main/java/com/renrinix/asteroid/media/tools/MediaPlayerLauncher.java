package com.renrinix.asteroid.media.tools;

import android.content.Context;
import android.content.Intent;

import com.renrinix.asteroid.ParrotIntent;
import com.renrinix.asteroid.audio.service.Source;

/**
 * Starts the media player screen for a source.
 */
public final class MediaPlayerLauncher {
    private MediaPlayerLauncher() {
    }

    /**
     * @param switchSource whether the player is to switch to the source
     */
    public static void launch(Context context, Source source, boolean switchSource) {
        Intent intent = new Intent(ParrotIntent.ACTION_MEDIAPLAYER);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("source", source);
        intent.putExtra(ParrotIntent.EXTRA_MEDIAPLAYER_SWITCH_SOURCE, switchSource);
        context.startActivity(intent);
    }
}
