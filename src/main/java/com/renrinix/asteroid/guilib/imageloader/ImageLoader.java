package com.renrinix.asteroid.guilib.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ImageLoader implements Handler.Callback {
	
	private static class BitmapHolder {

        private static final int LOADED  = 2;

        private static final int LOADING = 1;

        private static final int NEEDED  = 0;

        SoftReference<Bitmap>    bitmapRef;

        int                      state;
    }
	
	private class LoaderThread extends HandlerThread implements Handler.Callback {

        private final ArrayList<Long>   mImageIds          = new ArrayList<Long>();

        private final ArrayList<String> mImageIdsAsStrings = new ArrayList<String>();

        private Handler                 mLoaderThreadHandler;

        public LoaderThread() {
            super(LOADER_THREAD_NAME);
        }

        private void loadImages() {

            // This sets the selected holders to LOADING, so a later pass does not pick them up
            // again.
            obtainImageIdsToLoad(mImageIds, mImageIdsAsStrings);

            if (mImageIds.size() == 0) {
                return;
            }

            // Contract: decodeBitmaps removes the ids it decoded and cached. Ids still in the list
            // are cached below with a null bitmap, which shows the default image and is never
            // retried.
            decodeBitmaps(mImageIds, mImageIdsAsStrings);

            final int count = mImageIds.size();
            for (int i = 0; i < count; i++) {
                cacheBitmap(mImageIds.get(i), null);
            }
        }

        @Override
        public boolean handleMessage(final Message msg) {
            loadImages();
            // Sent even when nothing was loaded, so pending views are always processed again.
            mMainThreadHandler.sendEmptyMessage(MESSAGE_IMAGES_LOADED);
            return true;
        }

        public void requestLoading() {
            if (mLoaderThreadHandler == null) {
                // getLooper() waits until the thread has started, so the handler is created lazily
                // after start().
                mLoaderThreadHandler = new Handler(getLooper(), this);
            }
            mLoaderThreadHandler.sendEmptyMessage(0);
        }
    }
	
	private final static boolean    DBG              = false;

    private static final String     LOADER_THREAD_NAME = "ImageLoader";

    private static final String     TAG                = "ImageLoader";

    /**
     * Type of message sent by the UI thread to itself to indicate that some
     * photos need to be loaded.
     */
    private static final int        MESSAGE_REQUEST_LOADING = 1;

    /**
     * Type of message sent by the loader thread to indicate that some photos
     * have been loaded.
     */
    private static final int        MESSAGE_IMAGES_LOADED   = 2;

    /**
     * A soft cache for photos.
     */
    private final ConcurrentHashMap<Long, BitmapHolder> mBitmapCache          = new ConcurrentHashMap<Long, BitmapHolder>();

    /**
     * A map from ImageView to the corresponding photo ID. Please note that this
     * photo ID may change before the photo loading request is started.
     */
    private final ConcurrentHashMap<ImageView, Long> mPendingRequests = new ConcurrentHashMap<ImageView, Long>();

    /** Handler for messages sent to the UI thread. */
    private final Handler           mMainThreadHandler      = new Handler(this);

    /** Thread responsible for loading images. Created upon
     * the first request. */
    private LoaderThread            mLoaderThread;

    /** A flag indicating whether a loading request has already been sent */
    private boolean                 mLoadingRequested;

    /** Flag indicating that the adapter is paused and the loader thread
     * must no do anything */
    protected boolean               mPaused;

    /** Image to use for undefined photo IDs */
    private final int               mDefaultResourceId;

    public static final int         DEFAULT_IMAGE_ID  = 0;

    protected int                   mWidth;
    protected int                   mHeight;

    public ImageLoader(final Context context, final int defaultResourceId) {
    	int bitmapWidth = 0, bitmapHeight = 0;
        mDefaultResourceId = defaultResourceId;
        final Resources resources = context.getResources();
        final Drawable drawable = resources.getDrawable(mDefaultResourceId);
        if (drawable != null) {
            bitmapWidth = drawable.getMinimumWidth();
            bitmapHeight = drawable.getMinimumHeight();
        } else {
            Log.e(TAG, "default resource not found !");
        }
        // If only one dimension is known the size is treated as square. If both are zero, mWidth
        // and mHeight stay 0.
        if ((bitmapWidth == 0) || (bitmapHeight == 0)) {
            if (bitmapWidth != 0) {
                bitmapHeight = bitmapWidth;
            } else if (bitmapHeight != 0) {
                bitmapWidth = bitmapHeight;
            } else {
                Log.e(TAG, "can't retrieve the default image size");
                return;
            }
        }
        mWidth = bitmapWidth;
        mHeight = bitmapHeight;
    }

    /**
     * Checks if the photo is present in cache. If so, sets the photo on the
     * view. Otherwise sets the state of the photo to
     * {@link BitmapHolder#NEEDED}
     *
     * @return false if the photo needs to be (re)loaded from the provider.
     */
    private boolean loadCachedImage(final ImageView view, final long id) {
        BitmapHolder holder = mBitmapCache.get(id);
        if (holder == null) {
            holder = new BitmapHolder();
            mBitmapCache.put(id, holder);
        } else if (holder.state == BitmapHolder.LOADED) {
            if (holder.bitmapRef == null) {
                view.setImageResource(mDefaultResourceId);
                return true;
            }
            final Bitmap bitmap = holder.bitmapRef.get();
            if (bitmap == null) {
                holder.bitmapRef = null;
            } else {
                view.setImageBitmap(bitmap);
                return true;
            }
        }
        // Reached for new, NEEDED or LOADING holders. A LOADING holder reset here can be queued
        // again.
        view.setImageResource(mDefaultResourceId);
        holder.state = BitmapHolder.NEEDED;
        return false;
    }

    /**
     * Iterates through all pending requests and builds a list of photo IDs,
     * which have not been loaded
     */
    private void obtainImageIdsToLoad(final ArrayList<Long> imageIds, final ArrayList<String> imageIdsAsStrings) {
        imageIds.clear();
        imageIdsAsStrings.clear();
        for (final Long id : mPendingRequests.values()) {
            final BitmapHolder holder = mBitmapCache.get(id);
            if ((holder != null) && (holder.state == BitmapHolder.NEEDED)) {

                // Assuming atomic behavior
                holder.state = BitmapHolder.LOADING;
                imageIds.add(id);
                imageIdsAsStrings.add(id.toString());
            }
        }
    }

    /**
     * Goes over pending loading requests and displays loaded photos. If some of
     * the photos still haven't been loaded, sends another request for image
     * loading.
     */
    private void processLoadedImages() {
        for (final Iterator<ImageView> iterator = mPendingRequests.keySet().iterator(); iterator.hasNext();) {
            final ImageView view = iterator.next();
            final long id = mPendingRequests.get(view);
            final boolean imageLoaded = loadCachedImage(view, id);
            if (imageLoaded) {
                iterator.remove();
            }
        }

        // Views whose holders went back to NEEDED trigger another loading round.
        if (!mPendingRequests.isEmpty()) {
            requestLoading();
        }
    }

    /**
     * Sends a message to this thread itself to start loading images. If the
     * current view contains multiple image views, all of those image views will
     * get a chance to request their respective photos before any of those
     * requests are executed. This allows us to load images in bulk.
     */
    private void requestLoading() {
        // Coalesces requests from several views into one message, so they are loaded in one batch.
        if (!mLoadingRequested) {
            mLoadingRequested = true;
            mMainThreadHandler.sendEmptyMessage(MESSAGE_REQUEST_LOADING);
        }
    }

    /**
     * Stores a decoded bitmap in the cache, unless the loader is paused.
     */
    protected void cacheBitmap(final long id, final Bitmap bitmap) {
        // Results that arrive while paused are dropped. Their holders stay LOADING until
        // loadCachedImage resets them.
        if (!mPaused) {
            final BitmapHolder holder = new BitmapHolder();
            holder.state = BitmapHolder.LOADED;
            if (bitmap != null) {
                holder.bitmapRef = new SoftReference<Bitmap>(bitmap);
            }
            mBitmapCache.put(id, holder);
        }
    }

    /**
     * Removes all ImageView associations and all references to the image
     * objects.
     */
    public void clear() {
        mPendingRequests.clear();
        mBitmapCache.clear();
    }

    public void clearPendingRequests() {
        mPendingRequests.clear();
    }

    /**
     * Decodes and caches the photo objects in a background thread.
     *
     * @param ids
     *            the list of photo IDs to be decoded.
     * @param idsAsString
     *            the list of photo IDs to be decoded as String.
     */
    protected abstract void decodeBitmaps(List<Long> ids, List<String> idsAsString);

    @Override
    public boolean handleMessage(final Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case MESSAGE_REQUEST_LOADING: {
                // Cleared first so that requests made during this round queue a new message.
                mLoadingRequested = false;
                if (!mPaused) {
                    if (mLoaderThread == null) {
                        mLoaderThread = new LoaderThread();
                        mLoaderThread.start();
                    }

                    mLoaderThread.requestLoading();
                }
                break;
            }

            case MESSAGE_IMAGES_LOADED: {
                if (!mPaused) {
                    processLoadedImages();
                }
                break;
            }
            default: {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Load an image and associates it to a view.
     *
     * @param view
     *            the imageView that will receive the image
     * @param id
     *            the id of the resource to retrieve
     */
	public void loadImage(final ImageView view, final long id) {
        boolean loaded = false;
        // Id 0 never reaches the cache or the loader thread.
        if (id == DEFAULT_IMAGE_ID) {
            view.setImageResource(mDefaultResourceId);
            loaded = true;
        } else {
            loaded = loadCachedImage(view, id);
        }

        if (loaded) {
            mPendingRequests.remove(view);
        } else {
            mPendingRequests.put(view, id);
            if (!mPaused) {
                requestLoading();
            }
        }
    }

    public void pause() {
        mPaused = true;
    }

    protected Bitmap resizeBitmap(final Bitmap bitmap) {

        Bitmap resizedBitmap = null;
        // When a scaled copy is made, the input is recycled. Callers must use only the returned
        // bitmap.
        if (bitmap != null) {
            if ((mHeight != bitmap.getHeight()) || (mWidth != bitmap.getWidth())) {
                resizedBitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, false);
                bitmap.recycle();
            }
        }
        return resizedBitmap != null ? resizedBitmap : bitmap;
    }

    /**
     * Clears the paused flag and restarts loading of pending requests.
     */
    public void resume() {
        mPaused = false;
        if (!mPendingRequests.isEmpty()) {
            requestLoading();
        }
    }

    /**
     * After stop, loading restarts only through resume(), which creates a new thread on the next
     * request.
     */
    public void stop() {
        pause();
        if (mLoaderThread != null) {
            mLoaderThread.quit();
            mLoaderThread = null;
        }

        mPendingRequests.clear();
        mBitmapCache.clear();
    }

}
