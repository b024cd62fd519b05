/*
 * Decodes each requested id as an Android drawable resource, scales it to the default image's size
 * and caches it; ids that fail to decode stay in the list, so the base loader caches them with a
 * null bitmap and the default image is shown for them.
 */
package com.renrinix.asteroid.guilib.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class ResourceImageLoader extends ImageLoader {

    private Resources mResources;

    public ResourceImageLoader(final Context context, final int defaultResourceId) {
        super(context, defaultResourceId);
        mResources = context.getResources();
    }

    @Override
    protected void decodeBitmaps(final List<Long> ids, final List<String> idsAsStrings) {
        final List<Long> loadedBitmapIds = new ArrayList<Long>();
        for (final long id : ids) {
            // The id is cast to int, so only values that fit a resource id can decode.
            final Bitmap bitmap = BitmapFactory.decodeResource(mResources, (int) id);
            if (bitmap != null) {
                cacheBitmap(id, resizeBitmap(bitmap));
                loadedBitmapIds.add(id);
            }
        }
        if (!loadedBitmapIds.isEmpty()) {
            // Without this, the base loader would overwrite these cached bitmaps with null
            // entries.
            ids.removeAll(loadedBitmapIds);
        }
    }

}
