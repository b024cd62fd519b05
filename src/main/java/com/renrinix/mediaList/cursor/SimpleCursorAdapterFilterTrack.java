/*
 * Renders cursor rows into a list whose items each hold a label, an icon and a checked state, the
 * checked one being the playing row. getView first stores the row's real cursor position in
 * mCursorCurrentPos; when the cursor is a CursorWrapperUpnp, that position is translated through
 * its list of valid rows. super.getView then calls bindView, which reads mCursorCurrentPos, so
 * that order must hold. The label comes from cursor column 1. The icon comes from the controller's
 * directory or track choice, from cursor column 3, or is hidden.
 */
package com.renrinix.mediaList.cursor;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.guilib.widget.CheckedRelativeLayout;
import com.renrinix.asteroid.mediaList.MediaListControllerInterface;
import com.renrinix.mediaList.R;
import com.renrinix.mediaList.ressource.RessourceManagerInterface;

public class SimpleCursorAdapterFilterTrack extends SimpleCursorAdapter
{
	private static final String TAG = SimpleCursorAdapterFilterTrack.class.getSimpleName();
	private LayoutInflater mInflater;
	private Source mSource = null;
	private RessourceManagerInterface mIconManager;
	private MediaListControllerInterface mController;
	private int mCursorCurrentPos;
	private int mPlayingCurrentPosition;

	public SimpleCursorAdapterFilterTrack(Context context,
	                                      int layout,
	                                      Cursor c,
	                                      String[] from,
	                                      int[] to,
	                                      int flags,
	                                      MediaListControllerInterface controller,
	                                      RessourceManagerInterface iconManager,
	                                      Source src)
	{
		super(context, layout, c, from, to, flags);
		mController = controller;
		mIconManager = iconManager;
		// -1 until getView runs; bindView hides the icon while it is negative.
		mCursorCurrentPos = -1;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSource = src;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		// Holder attached by getView when the item view was inflated.
		ViewCache viewCache = (ViewCache) view.getTag();

		String name = cursor.getString(1);
		viewCache.label.setText(name);
		// In recursive mode the icon shows whether the row at its real cursor position has a
		// sub-list. With no parent text, column 3 supplies a drawable resource id instead.
		if(mCursorCurrentPos >= 0 && mController.isRecusive())
		{
			if (mController.hasSubList(mCursorCurrentPos, 0))
			{
				viewCache.icon.setImageResource(mIconManager.getIconeItem(RessourceManagerInterface.TYPE_DIRECTORY));
			}
			else
			{
				viewCache.icon.setImageResource(mIconManager.getIconeItem(RessourceManagerInterface.TYPE_TRACK));
			}
		}
		else if (mCursorCurrentPos >= 0 && mController.getParentTxt() == null)
		{
			// Column index 3 exists only with at least four columns.
			if(getCursor().getColumnCount() >= 4)
			{
				viewCache.icon.setImageResource(getCursor().getInt(3));
				viewCache.icon.setVisibility(View.VISIBLE);
			}
			else
			{
				viewCache.icon.setVisibility(View.GONE);
				Log.w( TAG, "cursor has not the number of column wanted (no image set)" );
			}
		}
		else
		{
			viewCache.icon.setVisibility(View.GONE);
		}

		CheckedRelativeLayout rLayout = (CheckedRelativeLayout) view;
		// Both values are real cursor positions. Example: with valid rows [0, 2, 5], list position
		// 2 maps to row 5, so setPlayingCurrentPosition(5) checks it. Until that setter is called
		// the playing position is 0.
		if(mCursorCurrentPos == mPlayingCurrentPosition)
		{
			rLayout.setChecked(true);
		}
		else
		{
			rLayout.setChecked(false);
		}
	}


	/**
	 * A plain cursor maps each position to itself.
	 */
	public int getRealCursorPosition(int position)
	{
		Cursor cursor = getCursor();
		int realCursorPosition = position;
		if( cursor instanceof CursorWrapperUpnp )
		{
			realCursorPosition = ( (CursorWrapperUpnp) cursor ).getRealCursorPosition(position);
		}
		return realCursorPosition;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewCache viewCache = null;
		// Must be set before super.getView, since that call runs bindView, which reads this field.
		mCursorCurrentPos = getRealCursorPosition(position);
		if(convertView != null)
		{
			viewCache = (ViewCache) convertView.getTag();
		}
		else
		{
			convertView = mInflater.inflate(R.layout.icon_list_item, parent, false);
			viewCache = new ViewCache();
			viewCache.label = (TextView) convertView.findViewById(R.id.text1);
			viewCache.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(viewCache);
		}
		return super.getView(position, convertView, parent);
	}

	/**
	 * Expects a real cursor position, not a list position, to match mCursorCurrentPos.
	 */
	public void setPlayingCurrentPosition(int playingCurrentPosition)
	{
		mPlayingCurrentPosition = playingCurrentPosition;
	}

	static class ViewCache
	{
		public TextView label;
		public ImageView icon;
	}
}
