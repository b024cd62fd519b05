/*
 * Implements the media list manager interface with only query launching and letter positioning
 * doing real work. The other methods do nothing or return fixed values such as false, null, 0 or
 * true. Observers are kept in the inherited observable and are notified when a query completes and
 * when a position is found. launchQuery must run before requestPosition: until a query has
 * completed, mCursorInfo is null and requestPosition returns false.
 */
package com.renrinix.asteroid.mediaList;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Log;

import com.renrinix.asteroid.ManagerObserverInterface;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.tools.AsteroidObservable;

/**
 * This is not a functional Manager with data
 * 
 *
 */
class MediaListManagerDemo
	extends AsteroidObservable<MediaListObserverInterface>
	implements MediaListManagerInterface, MediaListQueryListener
{

	private final static String TAG = MediaListManagerDemo.class.getSimpleName();
	/**
	 * Kept so that onQueryCompleted can read the projection of the query that produced the cursor.
	 */
	private MediaListQuery mQuery;
	private MediaListCursorInfo mCursorInfo;
	private ArrayInfo mArrayInfo;
	
	@Override
	public void setCursor(MatrixCursor cursor)
	{

	}

	@Override
	public boolean deleteObserver(MediaListObserverInterface obs)
	{
		return super.deleteObserver(obs);
	}

	@Override
	public boolean addObserver(MediaListObserverInterface obs)
	{
		return super.addObserver(obs);
	}

	public void notifyOnUpdateAdapter()
	{
		// Walks the inherited observers by index and calls each one in order.
		for(int i = 0; i < super.countObservers(); i++) {
			super.getObserver(i).onUpdateAdapter();
		}
	}

	public void notifyOnUpdatePosition(int position)
	{
		for(int i = 0; i < super.countObservers(); i++) {
			super.getObserver(i).onUpdatePosition(position);
		}
	}

	@Override
	public void getCurrentBrowsing()
	{

	}

	@Override
	public void launchCurentListQuery(String source)
	{

	}

	@Override
	public String getColumn(String category, int position, long id)
	{
		return null;
	}

	@Override
	public boolean isFilterable(String category, Source source)
	{
		return false;
	}

	@Override
	public void launchQuery(MediaListQuery query)
	{
		// The query is stored before it is launched, because the completion callback reads it.
		mQuery = query;
		query.setMediaListQueryListener(this);
		query.launchRequest();
	}

	@Override
	public void onLongRequest()
	{

	}

	@Override
	public void onError(int error)
	{

	}

	@Override
	public void onQueryCompleted(Cursor cursor)
	{
		// Projection index 1 becomes the main column, so the query's projection must have at least
		// two entries. The cursor of the query before is closed.
		if (mCursorInfo != null) {
			mCursorInfo.closeCusor();
		}
		mCursorInfo = new MediaListCursorInfo(cursor, mQuery.getProjection()[1]);

		notifyOnUpdateAdapter();
	}

	public ArrayInfo getDataArray()
	{
		return mArrayInfo;
	}

	@Override
	public MediaListCursorInfo getDataCursor()
	{
		return mCursorInfo;
	}

	@Override
	public int getPositionInCurrentList()
	{
		return 0;
	}

	@Override
	public void launchTrack(int trackPosition, long idParent, boolean isCurrentList)
	{

	}

	public void launchTrack(long categoryId)
	{

	}

	@Override
	public int getPlaylistPosition()
	{
		return 0;
	}

	public boolean isTrack(long trackPosition)
	{
		return false;
	}

	@Override
	public boolean isTrack(int trackPosition, long idParent)
	{
		return false;
	}

	@Override
	public String getValue(int indexCategory, long idParent)
	{
		return null;
	}

	@Override
	public void setTranslation(Translation translation)
	{

	}

	@Override
	public boolean requestPosition(String letter)
	{
		// A null letter or a missing cursor gives false, and no observer is notified.
		if(null == letter){
			return false;
		}
		if(null == mCursorInfo ){
			return false;
		}
		if(null == this.mCursorInfo.getCursor()){
			Log.w( TAG,"the cursor is null");
			return false;
		}
		Cursor cursor = this.mCursorInfo.getCursor();
		// The cursor's current position is saved here and restored after the scan, so anything
		// reading it still sees the same row.
		int pos = cursor.getPosition();
		int endPos = cursor.getCount();
		int column = cursor.getColumnIndex(this.mCursorInfo.getMainColumn()[0]);

		int before = 0;
		int i;

		// Find the first entry sorted after the requested text, or the last entry if none
		for(i = 0; i < endPos; ++i)
		{
			cursor.moveToPosition(i);
			String current = cursor.getString(column);
			if(current.compareToIgnoreCase(letter) > 0)
			{
				break;
			}
			before = i;
		}
		// For example, with rows Abba, Beatles, Cure: the letter "b" stops at Beatles, index 1.
		// The letter "z" passes every row, so i is 3 and falls back to 2, the last row. An empty
		// cursor gives 0.
		if(i >= endPos)
		{
			i = before;
		}

		cursor.moveToPosition(pos);
		// The index found is reported through onUpdatePosition rather than returned.
		notifyOnUpdatePosition(i);
		return true;

	}

	@Override
	public void addManagerObserver(ManagerObserverInterface moi)
	{

	}

	@Override
	public boolean isManagerReady()
	{
		return true;
	}

	@Override
	public void deleteManagerObserver(ManagerObserverInterface moi)
	{

	}

	@Override
	public boolean requestIsPending()
	{
		return false;
	}
	
	@Override
	public void setSource(Source s) {
		
	}

	@Override
	public boolean isCurrentListReco() {
		return false;
	}

	@Override
	public void setPositionInCurrentList(int position) {
		
	}

	@Override
	public void requestDestroy(boolean force) {
		
	}

}
