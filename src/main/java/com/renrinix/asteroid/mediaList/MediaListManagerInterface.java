package com.renrinix.asteroid.mediaList;

import android.database.MatrixCursor;

import com.renrinix.asteroid.ManagerInterface;
import com.renrinix.asteroid.audio.service.Source;

public interface MediaListManagerInterface extends ManagerInterface {
    public static final int ERROR_SUCCESS = 0;
    public static final int ERROR_GENERIC = 1;
    public static final int ERROR_TIMEOUT = 2;

    /* Source methods */

    /**
     * Set the current source of the MediaList Manager.
     */
    public void setSource(Source sourceDef);

    /* Adapter and Translation methods */

    /**
     * This method launch a query that request the device(disco, mediaplayer etc..) to list its content of a source.
     * If the request takes too much time to process the observers are notified.
     */
    public void launchQuery(MediaListQuery query);

    /**
     * Return the cursor as known by the mediaListManager
     */
    public MediaListCursorInfo getDataCursor();

    /**
     * Allow to know if a filter could be applied for a specific request
     * @param category
     *  category of request
     * @param source
     *  source of request
     */
    public boolean isFilterable(String category, Source source);

    /**
     * Return whether a request is pending on not. It is use to know if we have to close the cursor.
     */
    public boolean requestIsPending();

    /**
     * Set translations.
     */
    public void setTranslation(Translation translation);

    /**
     * set the cursor of the adapter and notify the listeners
     */
    public void setCursor(final MatrixCursor cursor);

    /* FILTER methods */

    /**
     * Request the position in the current list associated to the 'letter'
     * @param letter The letter of the position we want (quickscroll letter
     */
    public boolean requestPosition(String letter);

    /**
     * Return the index of the focused item in the current playlist
     * return The indexe of the focused item
     */
    public int getPositionInCurrentList();

    /**
     * Set the index of the focused item in the current playlist
     * param pos The index of the focused item
     */
    public void setPositionInCurrentList(int pos);

    /**
     * Return the playist position in the current playlist
     */
    public int getPlaylistPosition();

    /**
     * Return whether the current list is the reco list
     */
    public boolean isCurrentListReco();

    /**
     * Request the current list with the given where selection
     * @param where - Where selection
     */
    public void launchCurentListQuery(String where);

    /* Launch Track methods */

    /**
     * Launch the track pointed by the 'position' in the current list, identified by ID
     */
    public void launchTrack(int position, long id, boolean fromCurrentList);

    /**
     * Request the current browsing
     */
    public void getCurrentBrowsing();

    /**
     * Check if the item is a track
     * param postion
     * param id
     */
    public boolean isTrack(int position, long id);

    /**
     * Return the value of the named column at the position
     * param pos
     */
    public String getColumn(String columnName, int position, long id);

    /**
     * Return the column in the cursor value at the position
     * param pos
     */
    public String getValue(int position, long id);

    /**
     * Close the cursor if forced or if no observer remains
     */
    public void requestDestroy(boolean force);

    /**
     * Add an observer in the observers list.
     */
    public boolean addObserver(MediaListObserverInterface observer);

    /**
     * Delete an observer in the list.
     */
    public boolean deleteObserver(MediaListObserverInterface observer);
}
