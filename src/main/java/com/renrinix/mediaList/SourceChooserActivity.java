package com.renrinix.mediaList;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.renrinix.asteroid.Manager;
import com.renrinix.asteroid.ManagerObserverInterface;
import com.renrinix.asteroid.ParrotIntent;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.media.MediaManager;
import com.renrinix.asteroid.media.MediaManagerFactory;
import com.renrinix.asteroid.media.MediaObserverDummy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * SourceChooserActivity This activity is the initial launch activity which
 * depending of the source given will display a list of source, launch
 * automatically a source or launch the browser.
 */
public class SourceChooserActivity extends ListActivity implements
		ManagerObserverInterface
{

	/**
	 * Both flags are kept even where the code does not read them.
	 */
	@SuppressWarnings("unused")
	private static final String TAG = "SourceChooserActivity";
	@SuppressWarnings("unused")
	private static final boolean DEBUG = true;

	private ArrayAdapter<Source> mArrayAdapter;
	private MediaManager mMediaManager;

	/**
	 * A launch requested before the manager is ready is parked here. onManagerReady consumes it
	 * and then resets it to null and 0.
	 */
	private Source sourceToLaunch = null;
	private int sourcePosition = 0;
	private int mSourceType = 1;
	private String mSpecificSourceName = "";
	private ArrayList<Source> src;
	/**
	 * This delayed-launch state is set when a line-in source (type 9) first has to be activated.
	 * It is completed in onSourceUpdated.
	 */
	private int mDelayedPosition = 0;
	private boolean mDelayLaunched = false;
	private boolean mDelayedBrowsing = false;
	private int mDelayedIdSourceLaunched = 0;
	/**
	 * activates the line in source (type 9) if it is not activated yet
	 *
	 * @return true if the launch of the source must be delayed
	 */
	private boolean connectSourceIfNeeded(int sourceType, int position)
	{
		boolean ret = false;
		// if the user try to launch the line in
		if (sourceType == 9)
		{
			if (!mMediaManager.isTypeSourceActivated(sourceType, position))
			{
				// if the line is not activated, activate it
				Log.i(TAG, "setTypeSourceActivated to true for"+sourceType + " #" +position);

				// Activation is not immediate. The launch resumes only when onSourceUpdated
				// reports this source, by id, as connected.
				mMediaManager.setTypeSourceActivated(9, position, true);
				Toast.makeText(
						this,
						getText(R.string.DISP_TEXT_POPUP_LINEIN_LAUNCH_DELAYED),
						Toast.LENGTH_LONG).show();
				ret = true;
			}
			else
			{
				Toast.makeText(
						this,
						getText(R.string.DISP_TEXT_POPUP_LINEIN_ACTIVATED),
						Toast.LENGTH_LONG).show();
			}
		}
		return ret;
	}

	/**
	 * Type 9 sources come from the full source list. Every other type comes from the source stack,
	 * which is also filtered by name.
	 */
	private ArrayList<Source> getSources(int type)
	{
		ArrayList<Source> res = null;
		// Check for SwcSourceLineIn
		if (type == 9)
		{
			// Call a different method
			res = getSourcesFromType(type);
		}
		else
		{
			// Call old methode
			res = getSourcesStackedFromType(type);
		}
		return res;
	}

	private ArrayList<Source> getSourcesFromType(int type)
	{
		ArrayList<Source> res = mMediaManager.getAllSource();
		Iterator<Source> it = res.iterator();
		while (it.hasNext())
		{
			Source src = it.next();
			if (src.getType() != type)
			{
				// Removing through the iterator avoids ConcurrentModificationException while
				// filtering in place.
				it.remove();
			}
		}
		return res;
	}

	private ArrayList<Source> getSourcesStackedFromType(int type)
	{
		ArrayList<Source> res = mMediaManager.getSourceStack();
		Iterator<Source> it = res.iterator();
		while (it.hasNext())
		{
			Source src = it.next();
			// An empty mSpecificSourceName disables the name filter, so every source of the type
			// is kept.
			if (src.getType() != type
					|| (!mSpecificSourceName.isEmpty() && !mSpecificSourceName
							.equals(src.getSourceName())))
			{
				it.remove();
			}
		}
		return res;
	}

	/**
	 * launch the source given as params
	 *
	 * @param sourceToLaunch
	 *            : the source to launch
	 * @param sourcePosition
	 *            : the position of the source
	 */
	private void launchSource(Source sourceToLaunch, int sourcePosition)
	{
		Log.i(TAG, "Launch source...");
		//check if a source must be connected
		if(!connectSourceIfNeeded(mSourceType, sourcePosition))
		{
			//if not, launch it
			mMediaManager.launchSource(sourceToLaunch, false);
			// Clearing the flag lets later onSourceUpdated calls rebuild the list again.
			mDelayLaunched = false;
			// start media player activity
			Intent goLauncher = new Intent(ParrotIntent.ACTION_MEDIAPLAYER);
			goLauncher.addCategory(Intent.CATEGORY_DEFAULT);
			// REORDER_TO_FRONT and SINGLE_TOP reuse a running player activity instead of stacking
			// a new one.
			goLauncher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			goLauncher.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			goLauncher.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(goLauncher);
			// close this activity
			finish();
		}
		else
		{
			//otherwise do not launch it but delay its launching
			mDelayedPosition = sourcePosition;
			// Only an update carrying this id releases the delayed launch.
			mDelayedIdSourceLaunched = sourceToLaunch.getIntId();
			mDelayLaunched = true;
		}
	}

	/**
	 * parse the intent to find the source type and sub object information if
	 * needed
	 *
	 * @param it
	 *            : the intent to parse
	 */
	private void parseIntent(Intent it)
	{
		// The intent must carry a data URI whose first path segment is an integer. Segments ["9",
		// "X"] give type 9 and name "X". No data URI throws NullPointerException and a non-numeric
		// first segment NumberFormatException, both caught in onResume.
		List<String> paths = it.getData().getPathSegments();
		if (!paths.isEmpty())
		{
			// With no segments, the previous values stay, starting from type 1 and an empty name.
			mSourceType = Integer.parseInt(paths.get(0));
			if (paths.size() > 1)
			{
				mSpecificSourceName = paths.get(1);
			}
		}
		Log.d(TAG, "parseIntent, source type =  " + mSourceType +
				", specific source name = " + mSpecificSourceName);
	}

	/**
	 * displayed the list of source, if there is only one source launch it if it
	 * is not browsable else to a browse activity
	 */
	protected void displayedList()
	{
		int i = 0;
		mDelayedBrowsing = false;
		// More than one source shows the list and keeps the activity open. A single non-browsable
		// source is launched, or parked until the manager is ready. A single browsable source
		// opens the browser. The last two cases and the empty case all end in finish().
		if ((src != null) && (src.size() > 0))
		{
			if (src.size() > 1)
			{
				Log.i(TAG, "Choose source...");
				// Notification is suspended during the bulk add so the list redraws only once, at
				// notifyDataSetChanged.
				mArrayAdapter.setNotifyOnChange(false);
				mArrayAdapter.clear();
				for (i = 0; i < src.size(); i++)
				{
					mArrayAdapter.add(src.get(i));
				}
				mArrayAdapter.notifyDataSetChanged();
				return;
			}
			else if (!src.get(0).isBrowsable())
			{
				if (mMediaManager.isManagerReady())
				{
					launchSource(src.get(0), 0);
					return;
				}
				else
				{
					Log.i(TAG, "Waiting for manager");
					// The activity stays open here so onManagerReady can launch the parked source.
					sourceToLaunch = src.get(0);
					sourcePosition = 0;
					return;
				}
			}
			else
			{
				Log.i(TAG, "Browse source...");
				Intent nextView = new Intent(ParrotIntent.ACTION_MEDIALIST);
				nextView.putExtra("source", src.get(0));
				nextView.addCategory(Intent.CATEGORY_DEFAULT);
				nextView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				nextView.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				nextView.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(nextView);
			}
		}
		else
		{
			Log.w(TAG, "No source in params -> close app");
		}
		finish();
	}

	/**
	 * Media M@nager listener, used to know if this is a new launch and not a
	 * change of source event
	 */

	protected MediaObserverDummy mMediaListener = new MediaObserverDummy()
	{
		public void onSourceError(Source srcError)
		{
			Log.d(TAG, "onSourceError");
		}

		public void onSourceReady(Source srcReady)
		{
			Log.d(TAG, "onSourceReady");
		}

		public void onSourceRemoved(Source srcRemoved)
		{
			Log.d(TAG, "onSourceRemoved");
			if (mSourceType == srcRemoved.getType())
			{
				mArrayAdapter.setNotifyOnChange(false);
				mArrayAdapter.clear();
				src = getSources(srcRemoved.getType());
				for (int i = 0; i < src.size(); ++i)
					mArrayAdapter.add(src.get(i));
				mArrayAdapter.notifyDataSetChanged();
			}
		}

		public void onSourceUpdated(Source srcUpdated)
		{
			Log.d(TAG, "onSourceUpdated");
			if (mSourceType == srcUpdated.getType())
			{
				// While a delayed launch is pending, the list is not rebuilt. Only the matching
				// type 9 source is acted upon.
				if (!mDelayLaunched)
				{
					mArrayAdapter.setNotifyOnChange(false);
					mArrayAdapter.clear();
					src = getSources(srcUpdated.getType());
					for (int i = 0; i < src.size(); ++i)
						mArrayAdapter.add(src.get(i));
					mArrayAdapter.notifyDataSetChanged();
				}
				else
				{
				    if(mDelayedIdSourceLaunched == srcUpdated.getIntId() && mSourceType == 9)
				    {
				        Log.d(TAG, "Delay Launched");
    					mDelayLaunched = false;
    					// If the source reports itself not connected, the pending launch is
    					// dropped, because the flag is already cleared.
    					if(srcUpdated.getConnexState())
    					{
    					    launchSource(srcUpdated, mDelayedPosition);
    					}
				    }
				}
			}
		}

		public void onCreatingSource(Source src)
		{
			Log.d(TAG, "onCreatingSource");
		}
	};

	/**
	 * launch the activity, it will set a widow content
	 * register to different observer the initialise the list
	 *
	 * @param savedInstanceState
	 *            : saved state
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d(TAG, "onCreate()");
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.source_chooser);
		mMediaManager = MediaManagerFactory.getMediaManager(this
				.getApplicationContext());

		// The observers are registered before onResume so that a later onManagerReady reaches this
		// activity.
		mMediaManager.addManagerObserver(this);
		mMediaManager.addListener(mMediaListener);
		mArrayAdapter = new ArrayAdapter<Source>(this, R.layout.listtow,
				R.id.TextView01);
		setListAdapter(mArrayAdapter);
		super.onCreate(savedInstanceState);
	}

	/**
	 * The manager outlives this activity: it must hold neither its observer nor its listener.
	 */
	@Override
	protected void onDestroy()
	{
		mMediaManager.deleteManagerObserver(this);
		mMediaManager.removeListener(mMediaListener);
		super.onDestroy();
	}

	/**
	 * Called when the activity is resumed return to this activity, launch the
	 * view to view the selected items, parse intent to know what kind of source
	 * is requested, if the Manager Media is not ready delay the execution until
	 * the event onReady is received
	 */
	@Override
	protected void onResume()
	{
		Log.d(TAG, "onResume()");
		Intent it = getIntent();
		if (it != null)
		{
			try
			{
				Log.d(TAG, "Intent type  = "+it.getDataString());
				parseIntent(it);
				// The intent is parsed again on every resume. If the manager is not ready,
				// displaying is deferred to onManagerReady.
				if (mMediaManager.isManagerReady())
				{
					src = getSources(mSourceType);
					displayedList();
				}
				else
				{
					//we are waiting for onManagerReady on MediaManager
					mDelayedBrowsing = true;
				}
				Log.d(TAG, "Source type = "+mSourceType);
			}
			catch (ClassCastException | NullPointerException | NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			Log.e(TAG, "intent Null");

			finish();
		}
		super.onResume();
	}

	/**
	 * Callback Click on an item
	 *
	 * @param l
	 *            : the parent listView
	 * @param v
	 *            the current view
	 * @param position:
	 *            the position clicked
	 * @param id: the id corresponding to item
	 * @see android.app.ListActivity#onListItemClick(android.widget.ListView,
	 *      android.view.View, int, long)
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		Log.i(TAG, "ItemClick : " + position);
		// position indexes src, so src must hold exactly what the adapter shows.
		if (src.get(position).isBrowsable())
		{
			Log.i(TAG, "Browse source...");
			Intent nextView = new Intent(ParrotIntent.ACTION_MEDIALIST);
			nextView.putExtra("source", src.get(position));
			nextView.addCategory(Intent.CATEGORY_DEFAULT);
			nextView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(nextView);
			finish();
		}
		else
		{
			if (mMediaManager.isManagerReady())
			{
				launchSource(src.get(position), position);
			}
			else
			{
				Log.i(TAG, "Waiting for manager");
				sourceToLaunch = src.get(position);
				sourcePosition = position;
			}
		}
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * notify the source to launch : onError or onReady means end of
	 * initialisation. Then if a source is registered it will be launched
	 *
	 * @param initSuccess
	 *            : true if the initialisation is successful
	 * @param manager
	 *            : the new manager created
	 *
	 */

	public void onManagerReady(boolean initSuccess,
			Manager manager)
	{
		// On failed initialisation, any parked source and the deferred display stay pending.
		if (initSuccess)
		{
			Source buffered = sourceToLaunch;
			if (buffered != null)
			{
	    		launchSource(buffered, sourcePosition);
			}
			else if(mDelayedBrowsing)
			{
				src = getSources(mSourceType);
				displayedList();
			}
			// Cleared even after launchSource, which may itself have switched to the delayed
			// line-in path.
			sourceToLaunch  = null;
			sourcePosition = 0;
		}
	}

}
