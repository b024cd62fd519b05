package com.renrinix.mediaList.cursor;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Exposes only the rows listed by ParseUpnpCursorTask. Until that task reports back, getCount() is
 * 0, so the list shows nothing.
 */
public class CursorWrapperUpnp extends CursorWrapper implements ParseUpnpCursorTask.ParseCursorTaskListener
{
	private static final String TAG = CursorWrapperUpnp.class.getSimpleName();
	private static final boolean DEBUG = false;

	private Cursor mCursor;
	private ArrayList<Integer> mValidIndexArray;
	private Context mContext;
	private SimpleCursorAdapterFilterTrack mAdapter;
	private int mIndexOfReadableColumn;
	private int mIndexOfTypeColumn;

	@SuppressWarnings("deprecation")
	public CursorWrapperUpnp(Context context,
			SimpleCursorAdapterFilterTrack adapter, Cursor cursor)
	{
		super(cursor);
		mContext = context;
		mCursor = cursor;
		mAdapter = adapter;
		// The null test below comes after mCursor has already been used here.
		mCursor.moveToFirst();// Need to move to first in order to be able to
								// get the column index;
		mIndexOfReadableColumn = mCursor.getColumnIndex("upnp_readable");
		mIndexOfTypeColumn =  mCursor.getColumnIndex("type");
		mValidIndexArray = new ArrayList<Integer>();
		boolean showUpdate = false;
		// Cursors with more than 100 rows show a progress dialog while they are parsed.
		if( mCursor != null && mCursor.getCount() > 100 )
		{
		    showUpdate = true;
		}
		new ParseUpnpCursorTask(this, mContext, showUpdate).execute(mCursor);
	}

	@Override
	public int getCount()
	{
		return mValidIndexArray.size();
	}

	@Override
	public int getPosition()
	{
		// Returns -1 when the underlying row is not in the valid list.
		return mValidIndexArray.indexOf(mCursor.getPosition());
	}

	/**
	 * Maps a visible position to a row of the wrapped cursor. Throws IndexOutOfBoundsException
	 * outside 0..getCount()-1.
	 */
	public int getRealCursorPosition(int position)
	{
		return mValidIndexArray.get(position);
	}

	@Override
	public boolean moveToFirst()
	{
		if (mValidIndexArray.size() > 0)
			return mCursor.moveToPosition(mValidIndexArray.get(0));
		else
			return false;
	}

	@Override
	public boolean moveToLast()
	{
		if (mValidIndexArray.size() > 0)
			return mCursor.moveToPosition(mValidIndexArray.get(mValidIndexArray
					.size() - 1));
		else
			return false;
	}

	/**
	 * Walks the wrapped cursor directly instead of mValidIndexArray. It skips rows whose
	 * upnp_readable is 0 and whose type is not 0, the rows that the parse leaves out; before the
	 * parse has reported back there is no row, as getCount() says.
	 */
	@Override
	public boolean moveToNext()
	{
		if (mValidIndexArray.isEmpty())
			return false;
		boolean finishLoop;
		// skip the rows which are neither readable nor of type 0
		do
		{
			finishLoop = mCursor.moveToNext();
		}
		while( !mCursor.isAfterLast() && mCursor.getInt(mIndexOfReadableColumn) == 0 && mCursor.getInt(mIndexOfTypeColumn) != 0 );

		if( mCursor.isAfterLast() )
		{
			return false;
		}
		else
		{
			return finishLoop;
		}
	}

	@Override
	public boolean moveToPosition(int position)
	{
		if (position >= 0 && position < mValidIndexArray.size())
			return mCursor.moveToPosition(mValidIndexArray.get(position));
		else
			// before the first row or after the last one, as a cursor does, so that moveToNext
			// or moveToPrevious starts from there
			return mCursor.moveToPosition(position < 0 ? -1 : mCursor.getCount());
	}

	@Override
	public boolean moveToPrevious()
	{
		Log.d(TAG, "moveToPrevious");
		if (mValidIndexArray.isEmpty())
			return false;
		boolean finishLoop;
		// skip the rows which are neither readable nor of type 0
		do
		{
			finishLoop = mCursor.moveToPrevious();
		}
		while( !mCursor.isBeforeFirst() && mCursor.getInt(mIndexOfReadableColumn) == 0 && mCursor.getInt(mIndexOfTypeColumn) != 0 );

		if( mCursor.isBeforeFirst() )
		{
			return false;
		}
		else
		{
			return finishLoop;
		}
	}

	@Override
	public void onCursorParsed(ArrayList<Integer> validIndexArray)
	{
		if( validIndexArray != null )
		{
			// The whole index list is replaced, and the adapter is notified so it picks up the new
			// count.
			mValidIndexArray = validIndexArray;
			if (mAdapter != null)
			{
				mAdapter.notifyDataSetChanged();
			}

		}
	}

}
