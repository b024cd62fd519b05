/*
 * ListView whose setSelection also marks the row checked and, on a later pass of a handler created
 * with the view, finds that row's view and sets its CheckedRelativeLayout checked.
 * focusTheCurrentPlayingSource selects again the current selection or, when there is none, the
 * position the media list manager reports in the current list, shifted past the header rows.
 */
package com.renrinix.mediaList;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.renrinix.asteroid.guilib.widget.CheckedRelativeLayout;
import com.renrinix.asteroid.mediaList.MediaListManagerFactory;

public class MediaListListView extends ListView {
	
	private static final String TAG = "MediaListListView";
	private Context mContext = null;
	private CheckedRelativeLayout mCheckedRelativeLayout;
	private View mView;
	private Handler mHandler = new Handler();
	
	public MediaListListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public MediaListListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public MediaListListView(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	public void setSelection(int position) {
		Log.d(TAG, "setItemChecked : " + position);
		setItemChecked(position, true);
		super.setSelection(position);
		mView = null;
		mHandler.post(new GetView(position));
	}
	
	public void focusTheCurrentPlayingSource(){
		Log.d(TAG, "focusTheCurrentPlayingSource");
		int pos = this.getSelectedItemPosition();
		if(pos != -1){
			// The selected position already counts the header rows, as setSelection does.
			this.setSelection(pos);
		}
		else{
			// nothing selected: fall back to the position in the current list, after the header rows
			this.setSelection(MediaListManagerFactory.getMediaListManager(mContext).getPositionInCurrentList()+this.getHeaderViewsCount());
		}
	}
	
	private class GetView implements Runnable{

		private int mSelection;
		
		public GetView(int selection) {
			mSelection = selection;
		}
		
		public void run() {
			// getChildAt counts from the first visible row, so the position is offset: position 12
			// with row 10 first visible gives child 2. An off-screen row gives null and nothing is
			// checked.
			View view = MediaListListView.this.getChildAt(mSelection - MediaListListView.this.getFirstVisiblePosition());
			
			if(view != null){
				mView = view;
				Log.d(TAG, "Count : " + MediaListListView.this.getChildCount());
				mCheckedRelativeLayout = (CheckedRelativeLayout) mView.findViewById(R.id.checkedRelativeLayout);
				mCheckedRelativeLayout.setChecked(true);
			}
		}
	}
}
