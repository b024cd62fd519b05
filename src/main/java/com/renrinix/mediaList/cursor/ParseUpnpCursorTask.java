/*
 * Scans a cursor on a background thread and collects the positions of rows whose type column is 0
 * or whose upnp_readable column is nonzero, then hands that list to the listener on the UI thread.
 * The progress dialog is built in the constructor with the caller's context. It is shown before
 * the scan and fed percentages only when showUpdate is true, and it is dismissed when the result
 * arrives. Afterwards the cursor is moved back to its first row.
 */
package com.renrinix.mediaList.cursor;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.renrinix.mediaList.R;

import java.util.ArrayList;

public class ParseUpnpCursorTask extends
		AsyncTask<Cursor, Integer, ArrayList<Integer>>
{
	ProgressDialog mProgressDialog;
	public static final String TAG = ParseUpnpCursorTask.class.getSimpleName();
	public static final boolean DEBUG = false;
	private ParseCursorTaskListener mListener;
	private boolean mShowUpdate;

	public interface ParseCursorTaskListener
	{
		public void onCursorParsed(ArrayList<Integer> validIndexArray);
	}

	public ParseUpnpCursorTask(ParseCursorTaskListener listener,
			Context context,
			boolean showUpdate)
	{
		mListener = listener;
		mShowUpdate = showUpdate;
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage(context
				.getText(R.string.DISP_TEXT_LOADING));
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgress( 0);
	}

	@Override
	protected ArrayList<Integer> doInBackground(Cursor... cursors)
	{
		ArrayList<Integer> validIndexArray = new ArrayList<Integer>();
		if (cursors.length == 0)
		{
			Log.e(TAG, "No cursor to parse");
		}
		else
		{
			Cursor cursor = cursors[0];
			int indexOfReadableColumn = cursor
					.getColumnIndex("upnp_readable");
			int indexOfTypeColumn = cursor.getColumnIndex( "type" );
			int index = 0;
			int cursorSize = cursor.getCount();
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				// A row is kept when it is of type 0 or readable; the same test, negated, is what
				// CursorWrapperUpnp's moveToNext and moveToPrevious skip on.
				if( cursor.getInt(indexOfTypeColumn) == 0 || cursor.getInt(indexOfReadableColumn) != 0 )
				{
					validIndexArray.add(cursor.getPosition());
				}
				// Percent of rows scanned so far, e.g. row index 125 of 250 gives 50. An empty
				// cursor never enters the loop, so the division never sees zero.
				publishProgress( index * 100 / cursorSize	);


				++index;
				cursor.moveToNext();
			}
			// Rewinds so the caller finds the cursor at its first row, not after the last.
			cursor.moveToFirst();
		}
		return validIndexArray;
	}


	@Override
	protected void onPostExecute(ArrayList<Integer> validIndexArray)
	{
		// The dialog was only shown when showUpdate was true, hence the check before dismissing.
		if (mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
		if( mListener != null )
			mListener.onCursorParsed(validIndexArray);
	}

	@Override
	protected void onPreExecute()
	{

		if( mShowUpdate )
		{
			mProgressDialog.show();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		if( mShowUpdate )
		{
			mProgressDialog.setProgress(values[0]);
		}
	}

}
