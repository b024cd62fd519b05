/*
 * Keeps a stack of media lists for moving through a category tree or the current playing list, and
 * passes the shared manager's events on to its own observers. A list made by start,
 * startCurrentList or select is held in mNewList and shown, but it is pushed on the stack only
 * when the manager later reports a successful update through onUpdateAdapter. back pops and
 * destroys the top list and shows the one below it. Most getters read the top of the stack and
 * return false, -1, 0 or null when it is empty. Filter typing goes through SearchHandler, which
 * forwards only the last filter given within the delay.
 */
package com.renrinix.asteroid.mediaList;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.media.tools.MediaPlayerLauncher;
import com.renrinix.asteroid.tools.AsteroidObservable;

import java.util.Stack;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Controller used to navigate between the several MediaList.
 */
public class MediaListController 
implements MediaListControllerInterface, MediaListObserverInterface
{
	private static final String TAG = MediaListController.class.getSimpleName();	
	
	/**
	 * Used when we are currently using the music browsing.
	 */
	public final static int MODE_BROWSING = 1;
	/**
	 * Used when we are currently using the current list.
	 */
	public final static int MODE_CURRENTLIST = 2;

	/**
	 * The factory hands out one manager per process, and the constructor registers this controller
	 * as its observer, so every query result comes back through onUpdateAdapter.
	 */
	private MediaListManagerInterface mMediaListManager;
	/**
	 * The top element is the list on screen, and the element below it is its parent, which
	 * getParentTxt reads.
	 */
	private Stack<MediaList> mMediaListStack;
	private AsteroidObservable<MediaListObserverInterface> mMediaListObserverList;
	private Source mSource;
	private int mBrowsingMode = MODE_BROWSING;
	/**
	 * Holds a list that is shown but not yet pushed. onUpdateAdapter pushes it once its query
	 * succeeds, and back clears it so a result that arrives late is dropped.
	 */
	private MediaList mNewList;
	private CategoryList mCategoryRoot = null;
	private Context mContext = null;
	private SearchHandler mHandler = new SearchHandler();
	/**
	 * The position from the last select with the all-tracks offset taken off; showLastStack sets
	 * it back on the top list.
	 */
	private int mLastPosition = 0;
	private Translation mOldTranslation = null;		
	private int mPositionInCurrentList = 0;
	/**
	 * Delay of the request
	 */
	private static final int FILTER_REQUEST_DELAY_MS = 400;

	/**
	 * Instance of the MediaListController.
	 * @param context The context of the activity that instantiate MediaListController
	 */
	public MediaListController(Context context)
	{
		mContext = context;
		mMediaListManager = MediaListManagerFactory.getMediaListManager(context);
		mMediaListStack = new Stack<MediaList>();
		mMediaListObserverList = new AsteroidObservable<MediaListObserverInterface>();
		mMediaListManager.addObserver(this);
	}

	@Override
	public boolean addObserver(MediaListObserverInterface mlc)
	{
		synchronized (mMediaListObserverList)
		{
			return mMediaListObserverList.addObserver(mlc);
		}
	}

	@Override
	public boolean deleteObserver(MediaListObserverInterface mlc)
	{
		synchronized (mMediaListObserverList)
		{
			return mMediaListObserverList.deleteObserver(mlc);
		}
	}

	@Override
	public void registerObserver()
	{
	}

	@Override
	public void deleteObserver()
	{
	}

	@Override
	public void start(Source source, int resourceID) throws XmlPullParserException
	{
		mBrowsingMode = MODE_BROWSING;
		mSource = source;
		createCategoryTree(resourceID);		
		mMediaListManager.setSource(mSource);
		mMediaListStack.clear();
		mNewList = null;
		mNewList = new MediaListCategory(mContext, mCategoryRoot, mSource);
		// -1 marks that browsing is not inside the current list.
		mPositionInCurrentList = -1;
		mNewList.show();		
	}

	@Override
	public void startCurrentList(Source source, int resourceID) throws XmlPullParserException
	{
		mBrowsingMode = MODE_CURRENTLIST;
		mSource = source;
		mMediaListStack.clear();
		mNewList = null;		
		mNewList = new MediaListReco(mContext);
		mPositionInCurrentList = mNewList.getPosition();
		Log.d(TAG,"position : " + mPositionInCurrentList);
		mMediaListManager.setPositionInCurrentList(mPositionInCurrentList);
		mNewList.show();		
	}

	private void buildCurrentBrowsing(Source source, int resourceID) throws XmlPullParserException
	{
		createCategoryTree(resourceID);		
		mMediaListManager.setSource(source);
		mMediaListStack.clear();		
		MediaList categoryList = new MediaListCategory(mContext, mCategoryRoot, mSource);
		mMediaListStack.push(categoryList);	
		categoryList.show();		
	}

	@Override
	public void select(int position, long id, int allTracksOffset)
	{
		// While the manager is still answering a query the tap is ignored, so a second sublist
		// can't be made before the first one is pushed.
		if(mMediaListManager.requestIsPending()){
			Log.i(TAG, "try to select an item whereas a request is pending");
		}else{
			// The stack must not be empty here, because Stack.lastElement throws
			// NoSuchElementException on an empty stack.
			MediaList lastList = mMediaListStack.lastElement();
			// Positions count the rows placed before the list. For example, position 3 with
			// allTracksOffset 1 gives list index 2. The list keeps the raw position, and
			// mLastPosition keeps the adjusted one.
			int listPosition = position - allTracksOffset;
			mLastPosition = listPosition;
			lastList.setPosition(position);	
			if (lastList.hasSubList(listPosition, id))
			{
				lastList.setSelection(listPosition, id);
				mNewList = lastList.createSubList(listPosition, id);	
				mNewList.show();					
			}
			else {
				// For a leaf item, the track is played and the player opens 200 ms later. The
				// Handler posts to the calling thread's Looper, so select must run on a thread
				// that has one.
				mMediaListManager.launchTrack(position, id, mBrowsingMode==MODE_CURRENTLIST);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable () {

					@Override
					public void run()
					{
						launchMediaPlayer();											
					}}, 200);

			}
		}
	}

	@Override
	public void showLastStack()
	{
		mMediaListStack.lastElement().setPosition(mLastPosition);
		mMediaListStack.lastElement().show();
	}

	@Override
	public void launchMediaPlayer()
	{
		MediaPlayerLauncher.launch(mContext, mSource, true);
	}

	@Override
	public boolean back()
	{
		boolean ret = true;
		// Dropping the pending list means a query that finishes after going back won't push it.
		mNewList = null;

		// The current list is a single screen, so back always hands control back to the caller.
		if (mBrowsingMode == MODE_CURRENTLIST)
		{
			ret = false;
		}
		else
		{
			if (mMediaListStack.empty())
			{
				ret = false;
			}
			else
			{
				MediaList ml = mMediaListStack.pop();				
				ml.destroy();
				// For example, with two lists the pop leaves the root shown and returns true. With
				// one list the stack becomes empty, and false tells the caller to leave.
				if (mMediaListStack.empty())
				{
					ret = false;
				}
				else
				{
					mMediaListStack.lastElement().show();
					ret = true;
				}
			}
		}
		return ret;
	}

	private void createCategoryTree(int resourceID) throws XmlPullParserException
	{
		CategoryInflater inflater = new CategoryInflater(mContext, resourceID);
		mCategoryRoot = inflater.inflate();
	}

	@Override
	public boolean hasAllEnabled()
	{
		if (mMediaListStack.empty())
		{
			return false;
		}
		else	
		{
			return mMediaListStack.lastElement().hasAllEnabled();
		}
	}

	@Override
	public boolean isFilterable()
	{
		if (mMediaListStack.empty())
		{
			return false;
		}
		else	
		{
			return mMediaListStack.lastElement().isFilterable();
		}
	}

	@Override
	public boolean hasSubList(int position, int id)
	{
		if (mMediaListStack.empty())
		{
			return false;
		}
		else
		{
			return mMediaListStack.lastElement().hasSubList(position, id);
		}
	}

	@Override
	public boolean isRecusive()
	{
		if (mMediaListStack.empty())
		{
			return false;
		}
		else
		{
			return mMediaListStack.lastElement().isRecursive();
		}
	}

	/**
	 * Requests the position matching the filter after a short delay
	 */
	@Override
	public boolean requestPosition(String filter)
	{
		mHandler.sendRequestPosition(filter);
		return true;
	}
	
	@Override
	public void requestDestroy(boolean destroy){
		mMediaListManager.requestDestroy(destroy);
	}

	/*
	 * Change the language of the list browsed
	 */
	@Override
	public void setLanguage( Translation lang)
	{
		// Only a changed translation is passed to the manager. Once a translation is stored, lang
		// must be non-null, because equals is called on it.
		if(null == mOldTranslation || !lang.equals(mOldTranslation)) {
			mMediaListManager.setTranslation(lang);
			mOldTranslation = lang;
		}
	}

	@Override
	public boolean isEmpty()
	{
		return mMediaListStack.empty();
	}

	@Override
	public int getPosition()
	{
		if (mMediaListStack.empty())
		{
			return -1;
		}
		else
		{
			return mMediaListStack.lastElement().getPosition();
		}
	}

	@Override
	public int getPositionInCurrentList()
	{
		return mPositionInCurrentList;
	}

	@Override
	public String getParentTxt()
	{
		String txt;

		// For example, with three lists the parent is at index 1, just below the top.
		if(mMediaListStack.size() > 1) {
			txt = mMediaListStack.get(mMediaListStack.size() - 2).getSelectedText();
		} else {
			txt = null;
		}
		return txt;
	}

	@Override
	public int getIconId()
	{
		int iconId = 0;

		if (!mMediaListStack.empty())
		{
			iconId = mMediaListStack.lastElement().getIconId();
		}
		else
		{
			Log.e(TAG,"getIconId : no more element in the task");
		}
		return iconId;
	}

	@Override
	public int getBrowsingMode()
	{
		return mBrowsingMode;
	}

	@Override
	public String getDynamicHeader(int position, long id, int allTracksOffset)
	{
		String title = null;

		if(!hasDynamicHeader()){
			return null;
		}
		
		// For example, position 0 with offset 1 is the row placed before the list, which gives -1
		// and so no header.
		position -= allTracksOffset;
		if (position < 0) {
			return null;
		}

		title = mMediaListStack.lastElement().getDynamicHeader(position, id);
		 
		return title;
	}

	@Override
	public boolean hasDynamicHeader()
	{
		boolean ret = false;
		if (!mMediaListStack.empty())
		{
			ret = mMediaListStack.lastElement().hasDynamicHeader();
		}
		else
		{
			Log.e(TAG,"hasTitle : no more element in the task");
		}
		return ret;
	}

	@Override
	public boolean isRootPage()
	{
		// Also true for an empty stack, before the first list is pushed.
		return (mMediaListStack.size() <= 1);
	}
	
	@Override
	public int getMediaListStackDepth() {
		return mMediaListStack.size();
	}

	@Override
	public void onTooLongRequest()
	{
		// Locking the observable stops add and delete from changing the list while it is walked.
		synchronized (mMediaListObserverList)
		{
			for (MediaListObserverInterface o : mMediaListObserverList.getObserverList())
			{
				o.onTooLongRequest();
			}
		}
	}
	
	@Override
	public void onSourceRemoved() {
		synchronized (mMediaListObserverList){
			for(MediaListObserverInterface o : mMediaListObserverList.getObserverList()){
				o.onSourceRemoved();
			}
		}
	}

	@Override
	public void onUpdateAdapter()
	{
		// Expects the manager to already hold a cursor result when it sends this notification.
		int errorCode = mMediaListManager.getDataCursor().getErrCode();

		if (errorCode == MediaListManagerInterface.ERROR_SUCCESS) {
			if (mNewList != null) {
				mMediaListStack.push(mNewList);
				// Pushed once: a later update of the same list, as showLastStack gives, pushes
				// nothing.
				mNewList = null;
			}

			synchronized (mMediaListObserverList) 
			{
				for (MediaListObserverInterface o : mMediaListObserverList.getObserverList()) 
				{
					o.onUpdateAdapter();
				}
			}

		} else {
			Log.e(TAG, "Error during query request: " + mMediaListManager.getDataCursor().getErrCode());
		}
	}

	@Override
	public void onUpdatePosition(int position)
	{
		synchronized (mMediaListObserverList){

			for (MediaListObserverInterface o : mMediaListObserverList.getObserverList())
			{
				o.onUpdatePosition(position);
			}
		}

	}

	/**
	 * Debounces filter input. The Handler is created with the controller, so its messages run on
	 * that thread, and that is where the stack is read.
	 */
	class SearchHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{		
			String filter = (String)msg.obj;

			// filter must be non-null, because length is called on it.
			if(!mMediaListStack.empty()) {
				// An empty filter is sent to the list first as null and then as the empty string.
				if (filter.length() == 0) {
					mMediaListStack.lastElement().requestPosition(null);
				}
				mMediaListStack.lastElement().requestPosition(filter);
			}
		}

		public void sendRequestPosition(String filter)
		{	
			// Cancels any filter still waiting, so when typing comes faster than 400 ms apart only
			// the last text is used.
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0, filter), FILTER_REQUEST_DELAY_MS);
		}
	}


}
