/*
 * Implements a media list manager on top of content-provider queries. launchQuery merges directory
 * selections into one path and runs the query through queryListener. queryCompleted then wraps the
 * cursor in mCursorInfo, closing the previous one, and notifies observers. A clone of the last
 * query lets requestPosition rerun it with a letter filter through filterListener, which only
 * reports the "Browsing position" extra. The row accessors and launchTrack read the cursor held in
 * mCursorInfo, so they log and return early until a query has completed. Readiness follows HSTI
 * host-connected events, a broadcast receiver reports removal of the current source, and track
 * launches and translations are written back through ContentResolver updates.
 */
package com.renrinix.asteroid.mediaList;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.util.Log;

import com.renrinix.asteroid.ParrotIntent;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.hsti.HSTIInterface;
import com.renrinix.hsti.SysListener;
import com.renrinix.hsti.router.GenericSystemEvt;
import com.renrinix.hsti.router.SystemEvt;
import com.renrinix.platform.provider.MediaStoreHelper;

public class MediaListManagerHSTI extends MediaListManager implements SysListener {

	private static final String TAG = MediaListManager.class.getSimpleName();
	private static final boolean DEBUG = true;
	private static final String CATEGORY_DIRECTORY = "directory";
	/**
	 * Values of the cursor "type" column that isTrack accepts as tracks; any other value makes
	 * isTrack return false.
	 */
	private static final int DISCO_TYPE_TRACK = 1;
	private static final int DISCO_TYPE_UPNP_TRACK = 145;

	/* Last query for managing media list position (used by the filter) */
	private MediaListQuery mLastQueryForFilter;

	/* Cursor Info for setting the adapter */
	private MediaListCursorInfo mCursorInfo;
	/* This listener is used for dealing with media list FILTER */
	private MediaListQueryListener filterListener = new MediaListQueryListener() {

		// Only the position is needed from a filter result, so the cursor is always closed here
		// and the displayed list in mCursorInfo is left untouched; -1 is the default used to
		// detect a missing extra.
		@Override
		public void onQueryCompleted(Cursor cursor) {
			if (cursor != null) {
				Bundle b = cursor.getExtras();
				int position;

				/* Get the position where we should set the focus */
				if (b != null) {
					position = b.getInt("Browsing position", -1);
					if (position != -1) {
						notifyOnUpdatePosition(position);
					} else {
						Log.e(TAG, "the position isn't available in the cursor extras");
					}
				} else {
					Log.e(TAG, "no extra available in the cursor");
				}

				cursor.close();
			} else {
				Log.e(TAG, "Cursor invalid (null)");
			}
		}

		@Override
		public void onError(final int type) {
			Log.e(TAG, "query error : " + type);
			// -1 tells observers that no position could be found for the requested letter.
			notifyOnUpdatePosition(-1);
		}

		@Override
		public void onLongRequest() {
			notifyOnTooLongAdapter();
		}
	};

    /**
     * Reacts only when the removed source equals mSource, so removals that arrive before
     * setSource, or that concern another source, are only logged or ignored.
     */
    private BroadcastReceiver mBroadCastHomeIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Source source = intent.getParcelableExtra("source");

            if (source == null) {
                Log.w(TAG, "receive sourceRemoved without source extra");
            } else if (mSource == null) {
                Log.w(TAG, "Current source was never set");
            } else if (source.equals(mSource)) {
                Log.d(TAG, "source removed :" + mSource.getSourceName());
                notifyOnSourceRemoved();
            }
        }
    };

	private HSTIInterface mHsti;
	private Context mContext;
	private boolean mHSTIConnected = false;
	private Source mSource = null;
	/**
	 * Set true by launchQuery and cleared by queryCompleted or queryListener.onError; filter
	 * requests through requestPosition never change it.
	 */
	private boolean m_requestIsPending = false;
	private int mPositionInCurrentList;

	/**
	 * Creates the HSTI interface, registers for host-connected events, starts the interface, then
	 * registers the source-removal receiver; isManagerReady stays false until that event arrives.
	 */
	public MediaListManagerHSTI(Context c) {
		mContext = c;
		mHsti = new HSTIInterface(TAG, c);
		registerHSTIEvent();
        mHsti.startInternalInterface();
        sourceRemovingRegister();
	}

	/**
	 * Undoes both registrations made by the constructor, and runs only when the object is garbage
	 * collected.
	 */
	@Override
	public void finalize() {
		Log.e(TAG, "finalize !!");
		unregisterHSTIEvent();
		sourceRemovingUnRegister();
	}

	private void registerHSTIEvent() {
		mHsti.registerSystemEvt(SystemEvt.HSTISERVICE_HOSTCONNECTED, this);
	}

	private void unregisterHSTIEvent() {
		mHsti.unregisterSystemEvt(SystemEvt.HSTISERVICE_HOSTCONNECTED, this);
	}

	/**
	 * Listener for list queries: results go through queryCompleted, errors replace the cursor info
	 * with an empty one carrying the error code.
	 */
	private MediaListQueryListener queryListener = new MediaListQueryListener() {

		@Override
        public void onQueryCompleted(Cursor cursor) {
            queryCompleted(cursor);
        };

		@Override
		public void onError(int errCode) {
			// The empty cursor info closes the previous cursor through setDataCursor and gives
			// observers an object whose error code they can read through getDataCursor.
			setDataCursor(new MediaListCursorInfo(null, null));
			mCursorInfo.setErrCode(errCode);
			notifyOnUpdateAdapter();
			setRequestPending(false);
		}

		@Override
		public void onLongRequest() {
			notifyOnTooLongAdapter();
		}
	};

	@Override
	public void onSysEvt(GenericSystemEvt evt) {
		// Any event other than host-connected would set the flag to false; only host-connected is
		// registered in registerHSTIEvent.
		mHSTIConnected = (evt.getId() == SystemEvt.HSTISERVICE_HOSTCONNECTED);
	}

	@Override
	public void launchQuery(MediaListQuery query) {
		// The clone is taken before the listener is set and before the directory rewrite below, so
		// filter requests replay the original selections and start with no listener.
		mLastQueryForFilter = (MediaListQuery) query.clone();

		query.setMediaListQueryListener(queryListener);
		setRequestPending(true);

        // Directory queries join all selection values into one path, adding "/" between pieces
        // when neither side supplies it and ending with "/": "music","rock" gives "/music/rock/",
        // and "/music/","rock" gives "/music/rock/".
        if (query.getCategory().contains(CATEGORY_DIRECTORY)) {
            if (query.getSelections().size() > 0) {
                StringBuilder mCurrentPath = new StringBuilder();
                for (int i = 0; i < query.getSelections().size(); i++) {
                    String path = query.getSelections().get(i).getValue();
                    if (mCurrentPath.length() == 0
                            || mCurrentPath.charAt(mCurrentPath.length() - 1) != '/') {
                        if (!path.startsWith("/")) {
                            mCurrentPath.append("/");
                        }
                    }
                    mCurrentPath.append(path);
                }
                if (mCurrentPath.length() != 0
                        && mCurrentPath.charAt(mCurrentPath.length() - 1) != '/') {
                    mCurrentPath.append("/");
                }

                // The merged path replaces every selection and uses the first selection's column
                // name.
                String name = query.getSelections().get(0).getName();

                query.clearSelection();
                query.addSelection(new QuerySelection(name, mCurrentPath.toString()));
            }

            // These extra columns include "type", which isTrack needs; without it getColumnIndex
            // returns -1 and isTrack returns false.
            if (query.isRecursive()) {
                query.setSpecificProjectionfield(new String[] { "type", "upnp_readable",
                        "upnp_rtp_supported", "upnp_tbseek_supported", "upnp_bbseek_supported" });
            }
        }

		// A synchronous query calls queryCompleted before this returns, while an asynchronous one
		// calls it later.
		query.launchRequest();
	}

	/**
	 * Store the cursor of a completed query and notify the observers
	 * 
	 * @param cursor
	 */
	public void queryCompleted(Cursor cursor) {
        // Column 1 is the requested column, because getProjection puts "_id" at 0 and the
        // requested column at 1; a cursor whose column-1 lookup throws is closed and treated as a
        // null result.
        String attribute = null;
        String path = null;
        int browsingMode = 0;

        if (cursor != null) {
            /*
             * If browsing filed are specified in the request(Category DIRECTORY case), the browsing field is at index 1.
             * Else it is the name of the media list
             */
            try {
                attribute = cursor.getColumnName(1);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.w(TAG, "no column name");
                cursor.close();
                cursor = null;
            }

            if (cursor != null) {
                Bundle b = cursor.getExtras();

                if (b != null) {
                    // Without extras the browsing mode stays 0 and the path stays null.
                    browsingMode = b.getInt("Browsing mode");
                    path = b.getString("Browsing path");
                }
            }
        }

        // Observers are notified before the pending flag is cleared, so requestIsPending still
        // returns true during onUpdateAdapter.
        setDataCursor(new MediaListCursorInfo(cursor, attribute));
        mCursorInfo.setInfo("browsingMode", browsingMode);
        mCursorInfo.setInfo("path", path);
        notifyOnUpdateAdapter();
        setRequestPending(false);
    }

	@Override
	public MediaListCursorInfo getDataCursor() {
		return mCursorInfo;
	}

	/**
	 * The manager owns the current cursor: installing a new cursor info closes the old one, so
	 * observers must not keep using the previous cursor after an update.
	 */
	private void setDataCursor(MediaListCursorInfo cursorInfo) {
		if (mCursorInfo != null) {
			mCursorInfo.closeCusor();
		}
		mCursorInfo = cursorInfo;
	}

	@Override
	public boolean requestPosition(String letter) {
		// Requires launchQuery to have run first, because mLastQueryForFilter is only set there;
		// the filter set here stays on the clone until the next call replaces it, and the method
		// returns true without waiting for the result.
		mLastQueryForFilter.setMediaListQueryListener(filterListener);
		mLastQueryForFilter.setFilter(letter);
		mLastQueryForFilter.launchRequest();

		return true;
	}

	@Override
	public void setCursor(final MatrixCursor cursor) {
		// An externally built cursor goes through the same path as a query result, so it replaces
		// and closes the current cursor.
		queryCompleted(cursor);
	}

	@Override
    public void requestDestroy(boolean force) {
        /* Close the cursor only if the force param is sent to 'True' or if no other observer are attached */
		if (force || mMediaListObserverList.countObservers() == 0) {
            if (mCursorInfo != null) {
                mCursorInfo.closeCusor();
            }
        }
    }

	/**
	 * position is unused; fromCurrentList sends only the id to the player queue, otherwise a new
	 * play context is built from the cursor's browsing mode (-1 if absent) and path, with the id
	 * narrowed to int.
	 */
	@Override
	public void launchTrack(int position, long id, boolean fromCurrentList) {
		if (mCursorInfo == null || mCursorInfo.getCursor() == null) {
			Log.e(TAG, "can't launch track id, no request is done");
			return;
		}

		Bundle b = mCursorInfo.getCursor().getExtras();
		if (b == null) {
			Log.e(TAG, "no extras informations in the cursor");
			return;
		}

		int browsingMode = b.getInt("Browsing mode", -1);
		String path = b.getString("Browsing path");
		if (fromCurrentList) {
			launchTrackFromCurrentList(id);
		} else {
			createContext((int) id, browsingMode, path);
		}
	}

	@Override
	public void setTranslation(Translation translation) {
	    sendTranslationCommand(translation);
	}

	/**
	 * Writes the three translated labels under the keys "all", "empty" and "root" in a single
	 * update of the settings URI.
	 */
	private void sendTranslationCommand(Translation translation) {
           Log.d(TAG, "send disco language info");
           ContentValues values = new ContentValues();
           values.put("all", translation.getTextAll("All"));
           values.put("empty", translation.getTextEmpty("Empty"));
           values.put("root", translation.getTextRoot("root"));
           ContentResolver cr = mContext.getContentResolver();
           cr.update(MediaStoreHelper.getSettings().getUri(), values, null, null);
	}

	@Override
    public boolean isTrack(int position, long id) {
        if (mCursorInfo == null || mCursorInfo.getCursor() == null) {
            Log.e(TAG, "no cursor info available");
            return false;
        }

        Cursor cursor = mCursorInfo.getCursor();
        cursor.moveToPosition(position);
        int idx = cursor.getColumnIndex("type");
        if (idx == -1) {
            Log.e(TAG, "invalid colum index for cursor");
            return false;
        }

        int type = cursor.getInt(idx);
        return (type == DISCO_TYPE_TRACK || type == DISCO_TYPE_UPNP_TRACK);
    }

	@Override
    public String getValue(int position, long id) {
        if (mCursorInfo == null || mCursorInfo.getCursor() == null) {
            Log.e(TAG, "no cursor info available");
            return null;
        }

        Cursor cursor = mCursorInfo.getCursor();

        cursor.moveToPosition(position);
        return cursor.getString(1);
    }

	@Override
	public boolean isFilterable(String category, Source source) {
		// Returns false only for a source of type 8 combined with category "media"; every other
		// combination is filterable.
		return !(source.getType() == 8 && category.equals("media"));
	}

	@Override
	public boolean isManagerReady() {
		return mHSTIConnected;
	}


	/**
	 * Priority 200 places this receiver among the earlier ones when the removal intent is sent as
	 * an ordered broadcast.
	 */
	public void sourceRemovingRegister() {
		IntentFilter toHomeFilter = new IntentFilter();
		toHomeFilter.addAction(ParrotIntent.ACTION_SOURCE_REMOVE);
		toHomeFilter.addCategory(Intent.CATEGORY_DEFAULT);
		toHomeFilter.setPriority(200);
		mContext.registerReceiver(mBroadCastHomeIntentReceiver, toHomeFilter);
	}

	public void sourceRemovingUnRegister() {
		mContext.unregisterReceiver(mBroadCastHomeIntentReceiver);
	}

	@Override
    public void setSource(Source source) {
        Log.d(TAG, "setSource : " + source.getSourceName());
        mSource = source;
    }

	@Override
	public boolean requestIsPending() {
		return m_requestIsPending;
	}

	private void setRequestPending(boolean request) {
		m_requestIsPending = request;
	}

	@Override
	public void setPositionInCurrentList(int playlistPosition) {
		mPositionInCurrentList = playlistPosition;
	}

	@Override
	public int getPositionInCurrentList() {
		return mPositionInCurrentList;
	}

    @Override
    public String getColumn(String columnName, int position, long id) {
        if(mCursorInfo == null || mCursorInfo.getCursor() == null) {
            Log.e(TAG, "no cursor info available");
            return null;
        }

        Cursor cursor = mCursorInfo.getCursor();
        cursor.moveToPosition(position);
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    @Override
    public int getPlaylistPosition() {
        // Falls back to 0 when there is no cursor or no "Browsing position" extra, unlike the
        // filter listener, which treats -1 as missing.
        Bundle b = mCursorInfo != null && mCursorInfo.getCursor() != null ? mCursorInfo.getCursor().getExtras() : null;
        return b != null ? b.getInt("Browsing position", 0) : 0;
    }

    @Override
    public boolean isCurrentListReco() {
        // This manager never reports its current list as the reco list.
        return false;
    }

    /**
     * Sends only the track id to the player queue provider, with no source, mode or path.
     */
    private void launchTrackFromCurrentList(long trackId) {
        ContentValues values = new ContentValues();
        values.put("track", trackId);
        mContext.getContentResolver().update(MediaStoreHelper.getPlayerQueue().getUri(), values, null, null);
    }

    /**
     * Does nothing in this manager.
     */
    @Override
    public void getCurrentBrowsing() {
    }

    /**
     * Requires setSource to have been called, because mSource supplies the source id written with
     * the track, mode and path.
     */
    private void createContext(int track, int mode, String browsingPath) {
        ContentValues values = new ContentValues();
        values.put("source", mSource.getId());
        values.put("track", track);
        values.put("mode", mode);
        values.put("path", browsingPath);
        mContext.getContentResolver().update(MediaStoreHelper.getPlayerQueue().getUri(), values, null, null);
    }

    /**
     * Does nothing in this manager.
     */
    @Override
    public void launchCurentListQuery(String where) {

    }
}
