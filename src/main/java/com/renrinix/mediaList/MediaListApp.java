/*
 * Activity that shows the media list of a Source taken from its intent, driving a
 * MediaListController for navigation and a MediaListObserver for updates. onCreate reads the
 * intent and builds the controller, the observer and the views. onResume checks the source's
 * database state, registers the observer and starts the list when needed. onPause unregisters the
 * observer. A loading dialog and a MediaPlayerTimeoutLock are taken and given back together by
 * startLoader and stopLoader. While the user flings or drags a long list, a separate overlay
 * window shows the first letter of the top row and hides itself one second after the last update.
 */
package com.renrinix.mediaList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renrinix.asteroid.ParrotIntent;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.media.MediaManagerFactory;
import com.renrinix.asteroid.media.tools.ClearCurrentList;
import com.renrinix.asteroid.mediaList.MediaListController;
import com.renrinix.asteroid.mediaList.MediaListControllerInterface;
import com.renrinix.asteroid.mediaList.Translation;
import com.renrinix.asteroid.tools.MediaPlayerTimeoutLock;
import com.renrinix.mediaList.cursor.SimpleCursorAdapterFilterTrack;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Browses the media list of the Source passed in the "source" intent extra. The action
 * "com.renrinix.showCurrentList" opens the current list instead.
 */
public class MediaListApp extends Activity implements AdapterView.OnItemSelectedListener, 
							ClearCurrentList.ClearCurrentListObserverInterface, AbsListView.OnScrollListener,
							AdapterView.OnItemClickListener {
	
	private static final String TAG = MediaListApp.class.getSimpleName();
	private static final boolean DEBUG = true;
	
	/**
	 * Each onScroll update cancels and reposts this with a 1000 ms delay, so the overlay hides one
	 * second after the last letter shown.
	 */
	private Runnable mRemoveWindow = new Runnable() {
		public void run() {
			removeWindow();
		}
	};
	
	private ProgressDialog mDialogLoading;
	protected WindowManager mWindowManager;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it is disabled in onStart and enabled
	 * again in onStop, so it is only enabled while the activity is stopped.
	 */
	private ClearCurrentList mCurrentList = new ClearCurrentList();
	private Handler mHandler = new Handler();
	private Source mSource;
	private boolean mIsCurrentList;
	private MediaListControllerInterface mMediaListController;
	private TextView mDialogText;
	/**
	 * True while the letter overlay is visible; removeWindow resets it.
	 */
	private boolean mShowing;
	/**
	 * True only during a fling or a touch scroll, so scrolls made by code never show the overlay.
	 */
	private boolean mShowLetter = false;
	private MediaListObserver mMediaListObserver;
	/**
	 * The overlay becomes visible again only when the first letter differs from this one; with the
	 * same letter a hidden overlay stays hidden.
	 */
	private char mPrevLetter;
	/**
	 * True until onResume has started the list after onCreate or onNewIntent.
	 */
	private boolean mFirst;
	private MediaPlayerTimeoutLock mMediaPlayerLock;
	public int lastStack = -1;
	private MediaListListView mListView;
	
	// Use to set the color of an item and to scroll on him
	private int mPositionInCurrentList;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		
		if(DEBUG) Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		mFirst = true;
		mSource = getSourceFromIntent(intent);
		// The "source" extra picks what to browse and the action picks current-list mode;
		// onNewIntent reads both again.
		mIsCurrentList = ParrotIntent.ACTION_SHOW_CURRENT_LIST.equals(intent.getAction());
		mMediaListController = new MediaListController(getApplicationContext());
		// The observer needs a Source, so without one it stays null and onResume later finishes
		// the activity.
		if(mSource != null){
		mMediaListObserver = new MediaListObserver(this, mSource, mMediaListController);
		}
		
		mMediaPlayerLock = new MediaPlayerTimeoutLock(getApplicationContext(), TAG);
		
		mCurrentList.register(this, this);
		// Builds the letter overlay and wires the buttons and the list; onConfigurationChanged
		// calls it again after removing the old overlay.
		retrieveElements();
	}
	
	@Override
	protected void onStart() {
		if(DEBUG) Log.d(TAG, "onStart");
		mCurrentList.disable();
		super.onStart();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean res = true;
		// When the controller has no level to go back to, the task is sent to the background
		// instead of the activity finishing.
		if(keyCode == KeyEvent.KEYCODE_BACK){
		if(!mMediaListController.back()){
			moveTaskToBack(true);
		}
		}
		else res = super.onKeyUp(keyCode, event);
		
		return res;
	}
	
	@Override
	protected void onStop() {
		if(DEBUG) Log.d(TAG, "onStop");
		mCurrentList.enable();
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		if(DEBUG) Log.d(TAG, "onDestroy");
		
		// Tells the media list manager that the activity declared "destroy" state.
		mMediaListController.requestDestroy(false);
		
		mCurrentList.unregister(this);
		// Dismisses a showing loader and releases the lock it holds.
		stopLoader();
		
		// The overlay lives in its own window, not in the content view, so it is removed by hand;
		// an IllegalStateException is only logged.
		if(mWindowManager!= null && mDialogText != null){
			try{
				mWindowManager.removeView(mDialogText);
			}catch(IllegalStateException e){
				Log.w(TAG,"no view previously added");
			}
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		if(DEBUG) Log.d(TAG, "onResume");
		if(mSource != null) {
			// A null former source handles the state on its own, skipping the reload check of
			// state 2.
			manageCurrentSourceDbState(null);
			mMediaListObserver.registerObserver();
			mMediaListObserver.updateNowPlayingButton();
			setTranslation();
			// The list is rebuilt on the first resume after onCreate or onNewIntent, when the
			// controller holds nothing, and on every resume in current-list mode; otherwise the
			// controller's list is reused.
			if(mFirst || mMediaListController.isEmpty() || mIsCurrentList){
				startList();
				mFirst = false;
			}
		} else {
			Log.e(TAG, "onResume : mSource is null => finish");
			finish();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if(DEBUG) Log.d(TAG, "onPause");
		mMediaPlayerLock.release();
		// The observer is null when no source was given.
		if(mMediaListObserver != null){
			mMediaListObserver.deleteObserver();
		}
		
		super.onPause();
	}
	
	public void retrieveElements(){
		Button button;
		
		// Overlay showing the first letter while fast scrolling
		LayoutInflater inflate = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		mDialogText = (TextView)inflate.inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// The overlay neither takes focus nor receives touches, so the list below keeps all input.
		WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, mLayoutParams);
		
		button = (Button)findViewById(R.id.backButton);
		// Either button may be absent from the layout, but the list view is cast and used
		// unchecked, so R.id.listView must exist and be a MediaListListView.
		if(button != null){
			button.setOnClickListener(mBackButtonOnClickListener);
		}
		button = (Button)findViewById(R.id.nowPlayingButton);
		if(button != null){
			button.setOnClickListener(nowPlayingButtonOnClickListener);
		}
		
		mListView = (MediaListListView)findViewById(R.id.listView);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * Returns null, after a warning log, when the intent or its "source" extra is missing;
	 * onResume then finishes the activity.
	 */
	private Source getSourceFromIntent(Intent intent){
		Source source = null;
		if(intent != null) {
			source = intent.getParcelableExtra("source");
		}
		if(source == null){
			Log.w(TAG, "Source must be given in intent extras");
		}
		return source;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		if(DEBUG) Log.d(TAG, "onNewIntent");
		// Resetting mFirst makes the next onResume start the list for the new source; an existing
		// observer is given the new source instead of being rebuilt.
		mFirst = true;
		mSource = getSourceFromIntent(intent);
		mIsCurrentList = ParrotIntent.ACTION_SHOW_CURRENT_LIST.equals(intent.getAction());
		if(mSource != null) {
			if(mMediaListObserver != null){
				mMediaListObserver.setSource(mSource);
			}
			else  {
				mMediaListObserver = new MediaListObserver(this, mSource, mMediaListController);
			}
		}
		super.onNewIntent(intent);
	}
	
	/**
	 * Only a source with a database shows the loader for a slow request; otherwise, or when the
	 * request is not slow, the database state decides.
	 */
	public void manageTooLongRequest(boolean tooLongRequest) {
		if(DEBUG) Log.d(TAG, "manageTooLongRequest " + tooLongRequest);
		
		if (tooLongRequest && hasDatabase(mSource)) {
			startLoader();
		} else {
			manageCurrentSourceDbState(null);
		}
	}
	
	/**
	 * Only an update equal to the current source is taken; the old object is passed as
	 * formerSource so a move from state 3 to state 2 reloads the list.
	 */
	public void updateSource(Source source){
		if(DEBUG) Log.d(TAG, "updateSource");
		if(mSource.equals(source)){
			Source oldSource = mSource;
			mSource = source;
			manageCurrentSourceDbState(oldSource);
		}
	}
	
	public void updateTitleBar(String str){
		TextView textView = (TextView) findViewById(R.id.header_textView);
		if(textView != null) {
			// The header shows the text upper-cased while the window title keeps it as given.
			textView.setText(str.toUpperCase());
		}
		setTitle(str);
	}
	
	public void stopLoader() {
		// The lock is released only when a showing dialog is dismissed, matching the acquire in
		// startLoader.
		if (mDialogLoading != null) {
			if (mDialogLoading.isShowing()) {
				mDialogLoading.dismiss();
				mDialogLoading = null;
				mMediaPlayerLock.release();
			}
		}
	}
	
	public void startLoader() {
		// The dialog is built on demand, including after stopLoader has dropped it.
		if (mDialogLoading == null) {
			initDialog();
		}
		
		// The lock is acquired only when the dialog goes from hidden to shown, so repeated calls
		// acquire it once.
		if (!mDialogLoading.isShowing()) {
			mDialogLoading.show();
			mMediaPlayerLock.acquire();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Parcelable listParcelable;
		
		// The scroll state is saved before the content view is replaced and restored after the
		// observer refills the new list, so the position survives the reload.
		listParcelable = mListView.onSaveInstanceState();
		removeWindow();
		// retrieveElements adds a new overlay
		mWindowManager.removeView(mDialogText);
		setContentView(R.layout.main);
		retrieveElements();
		// The observer still holds the old list view, so it is given the new one before
		// onUpdateAdapter refills it.
		mMediaListObserver.setListView(mListView);
		mMediaListObserver.onUpdateAdapter();
		mListView.onRestoreInstanceState(listParcelable);
	}

	public void onRequestLayoutFinished() {
		// getChildAt counts only the rows currently laid out, so mPositionInCurrentList is used as
		// an index among visible rows.
		TextView textView = ((TextView)mListView.getChildAt(mPositionInCurrentList).findViewById(R.id.text1));
		textView.setTextColor(Color.RED);

	}
	
	@Override
	public void clearCurrentList(Source source) {
		// Clearing another source's current list sends the task to the background; clearing this
		// source's list leaves the activity in place.
		if (!mSource.equals(source)) {
			this.moveTaskToBack(true);
		}
	}
	
	private View.OnClickListener mBackButtonOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The result of back is ignored here, unlike in onKeyUp.
			mMediaListController.back();
		}
	};
	
	private View.OnClickListener nowPlayingButtonOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			
			if (mSource != null) {
				// For context status 1, 2 or 3 the source is launched through the media manager
				// before the player is shown; any other status only shows the player.
				switch (mSource.getContextStatusLoaded()) {
					case 1:
					case 2:
					case 3:
						MediaManagerFactory.getMediaManager(MediaListApp.this).launchSource(mSource, false);
						break;
					default:
						break;
				}
				mMediaListController.launchMediaPlayer();
			}
		}
	};
	
	private void removeWindow(){
		if(mShowing){
			mShowing = false;
			mDialogText.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mShowLetter = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ||
				scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		String firstLetter = "";
		char  firstChar;
		// Letters appear only during a user scroll with fast scroll on and more than two screens
		// of rows; with 10 rows visible, 21 items are needed.
		if(mShowLetter && totalItemCount > (visibleItemCount*2) && mListView.isFastScrollEnabled()){
			// Column 1 of the cursor row under the top visible position supplies the text; a null
			// or empty value shows nothing.
			firstLetter = ((Cursor) view.getAdapter().getItem(firstVisibleItem)).getString(1);
			if(firstLetter != null && firstLetter.length() >= 1){
				firstChar = Character.toUpperCase(firstLetter.charAt(0));
				if(!mShowing && firstChar != mPrevLetter){
					mShowing = true;
					mDialogText.setVisibility(View.VISIBLE);
                }
                mDialogText.setText(String.valueOf(firstChar));
                mHandler.removeCallbacks(mRemoveWindow);
                mHandler.postDelayed(mRemoveWindow, 1000);
                mPrevLetter = firstChar;
            }
		}
	}
	
	private boolean hasDatabase(Source source){
		// Types 2 and 11 count as having no database; startList gives the same two types the
		// filesystem-only category file.
		return(source.getType() != 2 && source.getType() != 11);
	}
	
	private void initDialog() {
		if (mDialogLoading == null) {
			mDialogLoading = new ProgressDialog(this);
			mDialogLoading.setMessage(getString(R.string.DISP_TEXT_LOADING));
			// Cancelling the loading dialog finishes the activity.
			mDialogLoading.setCancelable(true);
			mDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
		}
	}
	
	private void manageCurrentSourceDbState(Source formerSource) {
		if (mSource != null) {
			Log.d(TAG, "source dbstate : " + mSource.getDbSate());
			// States -1 and 0 finish a source with a database, 1 shows the loader, 4 hides it, 2
			// hides it and may reload, and 3 changes nothing.
			switch (mSource.getDbSate()) {
			case -1:
			case 0:
				// a source with a database cannot be browsed in this state
				if (hasDatabase(mSource)) {
					finish();
				}
				break;
			case 1:
				startLoader();
				break;
			case 4:
				stopLoader();
				break;
			case 2:
				stopLoader();
				// formerSource is non-null only when called from updateSource.
				if (formerSource != null) {
					if (formerSource.getDbSate() == 3) {
						// reload the list to display updated data
						startList();
						// The toast tells the user the reloaded list shows updated data.
						Toast warning = Toast.makeText(MediaListApp.this, R.string.XTEXT_UPDATED_DATA, Toast.LENGTH_SHORT);
						warning.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
						warning.show();
					}
				}
				break;
			case 3:
				break;
			default:
				Log.e(TAG, "Unknown dbstate : "	+ mSource.getDbSate());
				break;
			}
		} else {
			// Without a source nothing can be browsed, so the activity finishes.
			Log.e(TAG, "checkCurrentSourceDbState mSource is null");
			finish();
		}
	}
	
	private void setTranslation(){
		// The texts for all, unknown and root entries are set from string resources on every
		// resume that has a source.
		Translation tr = new Translation();
		tr.setTextAll(getString(R.string.DISP_TEXT_ALL));
		tr.setTextEmpty(getString(R.string.DISP_TEXT_UNKNOWN_LC));
		tr.setTextRoot(getString(R.string.DISP_TEXT_TITLE_ROOT));
		mMediaListController.setLanguage(tr);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows with a negative id are ignored; getRealCursorPosition turns the list position into
		// a cursor index, and the header count goes to the controller with it.
		if(id >= 0){
			int indexInCursor = ((SimpleCursorAdapterFilterTrack)mListView.getAdapter()).getRealCursorPosition(position);
			mMediaListController.select(indexInCursor, id, mListView.getHeaderViewsCount());
		}
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Clearing and then setting the selection on the first row applies its selected state
		// again.
		if(position == 0){
			view.setSelected(false);
            view.setSelected(true);
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {}

	/**
	 * Asks the controller for the position matching the filter text; always returns true.
	 */
	public boolean onFilterChanged(String filter) {
		mMediaListController.requestPosition(filter);
		return true;
	}
	
	/**
	 * The old adapter is detached before the controller starts. An XML parse error is only logged,
	 * leaving the list without an adapter.
	 */
	private void startList() {
		try {
			if(mListView!=null){
				mListView.setAdapter(null);
			}
			
			int id;
			// Type 8 uses the iPod category file, types 2 and 11 the filesystem-only file, and any
			// other type the default file.
			switch(mSource.getType()){
			case 8:
				id = R.xml.categories_ipod;
				break;
			case 2:
			case 11:
				id = R.xml.categories_only_filesystem;
				break;
			default:
				id = R.xml.categories;
				break;
			}
			if(mIsCurrentList){
				mMediaListController.startCurrentList(mSource, id);
			} else {
				mMediaListController.start(mSource, id);
			}
		} catch (XmlPullParserException e) {
			Log.e(TAG, "error in the category xml : " + e.getMessage());
		}
	}
	
	/**
	 * Read by onRequestLayoutFinished as the row to colour red.
	 */
	public void setPositionInCurrentList(int positionInCurrentList){
		this.mPositionInCurrentList = positionInCurrentList;
	}
}
