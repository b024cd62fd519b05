/*
 * A media list for the play queue. show builds an asynchronous "playqueue" query on source "S0",
 * ordered by title with an extra "sourceId" column, and launches it through the manager, whose
 * observers then receive the cursor. destroy finishes that query so that a late result is closed
 * instead of delivered. requestPosition refuses filtering, and there are no sub-lists, headers or
 * selection. getPosition reads the manager's playlist position, which is 0 when no cursor extra
 * provides one.
 */
package com.renrinix.asteroid.mediaList;

import android.content.Context;

public class MediaListReco extends MediaList {
    private MediaListQuery mQuery;

    public MediaListManagerInterface getMediaListManager() {
        return super.getMediaListManager();
    }

    public void setMediaListManager(MediaListManagerInterface value) {
        super.setMediaListManager(value);
    }

    public MediaListReco(Context context) {
        super(context, null);
    }

    @Override
    public boolean requestPosition(String filterTag) {
        /* FILTER is not allowed for Reco list */
        return false;
    }

    @Override
    public void show() {
        // The projection becomes "_id", "title", "sourceId", and rows are sorted by title in
        // ascending order.
        mQuery = new MediaListQueryAsync(getContext(), "S0", "playqueue", "title");
        mQuery.setSpecificProjectionfield(new String[] {"sourceId"});
        getMediaListManager().launchQuery(mQuery);
    }

    @Override
    public void destroy() {
        if (mQuery != null) {
            mQuery.finish();
        }
    }

    @Override
    public boolean hasAllEnabled() {
        return false;
    }

    @Override
    public boolean hasSubList(int position, long id) {
        return false;
    }

    @Override
    public MediaList createSubList(int position, long id) {
        return null;
    }

    @Override
    public String getDynamicHeader(int position, long id) {
        return null;
    }

    @Override
    public String getSelectedText() {
        return null;
    }

    @Override
    public boolean isRecursive() {
        return false;
    }

    @Override
    public void setSelection(int index, long id) {
        /* Nothing for the moment */
    }

    @Override
    public int getPosition() {
        return getMediaListManager().getPlaylistPosition();
    }

    @Override
    public boolean isFilterable() {
        return true;
    }

    @Override
    public boolean hasDynamicHeader() {
        return false;
    }

    @Override
    public int getIconId() {
        return 0;
    }
}
