/*
 * Binds a media-list screen to three event feeds: the media-list controller reports list data and
 * position changes, the media manager reports source changes, and the player controller reports
 * metadata and manager readiness. When the controller says new data is ready, onUpdateAdapter
 * takes the cursor from the media-list manager, wraps it when needed and feeds it to the list
 * view's adapter. It then refreshes the breadcrumb title, element counter, back button and
 * now-playing button. The shown Source is kept in mSource and swapped for a clone whenever an
 * equal source is reported updated; its removal closes the activity. registerObserver attaches to
 * the manager, controller and player, and deleteObserver detaches them.
 */
package com.renrinix.mediaList;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renrinix.asteroid.Manager;
import com.renrinix.asteroid.ManagerObserverInterface;
import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.asteroid.audio.service.PlayerInfo;
import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.media.MediaManager;
import com.renrinix.asteroid.media.MediaManagerFactory;
import com.renrinix.asteroid.media.MediaObserverInterface;
import com.renrinix.asteroid.media.common.MediaPlayerControler;
import com.renrinix.asteroid.media.common.MediaPlayerControlerInterface;
import com.renrinix.asteroid.mediaList.MediaListController;
import com.renrinix.asteroid.mediaList.MediaListControllerInterface;
import com.renrinix.asteroid.mediaList.MediaListCursorInfo;
import com.renrinix.asteroid.mediaList.MediaListManagerFactory;
import com.renrinix.asteroid.mediaList.MediaListManagerInterface;
import com.renrinix.asteroid.mediaList.MediaListObserverInterface;
import com.renrinix.mediaList.cursor.CursorWrapperUpnp;
import com.renrinix.mediaList.cursor.SimpleCursorAdapterFilterTrack;
import com.renrinix.mediaList.ressource.RessourceManager;
import com.renrinix.mediaList.ressource.RessourceManagerInterface;

import java.util.ArrayList;

public class MediaListObserver implements MediaListObserverInterface, MediaObserverInterface, ManagerObserverInterface
{
    private static final String TAG = MediaListObserver.class.getSimpleName();
    
    private static final boolean DEBUG = true;
    
    /**
     * The activity, used for view lookups, strings, title-bar updates, the too-long-request
     * indicator and finish().
     */
    private MediaListApp mApp;
    
    private Button mBackButton;
    
    private Button mNowPlayingButton;
    
    private MediaListListView mListView;
    
    private MediaListControllerInterface mController;
    
    /**
     * Source this list shows; events apply only when the reported source equals it, and
     * onSourceUpdated and setSource replace it.
     */
    private Source mSource;
    
    private MediaManager mMediaManager;
    
    private MediaListManagerInterface mMediaListManager;
    
    private MediaPlayerControlerInterface mMediaPlayerControler;
    
    private RessourceManagerInterface mRessourceManager;
    
    /**
     * Breadcrumb segments, one per stack level and each ending in "/"; index 0 holds the source
     * name.
     */
    private ArrayList<String> mMedialistHeader;
    
    /**
     * Concatenation of all segments last sent to the title bar.
     */
    private String mPreviousHeader;
    
    /**
     * Resolves both managers through their factories and looks up the buttons and list view by id;
     * the buttons are null-checked before every use.
     */
    public MediaListObserver( final MediaListApp app, final Source source, final MediaListControllerInterface controler )
    {
        mApp = app;
        mController = controler;
        mSource = source;
        mMediaListManager = MediaListManagerFactory.getMediaListManager( mApp );
        mMediaManager = MediaManagerFactory.getMediaManager( mApp );
        mRessourceManager = new RessourceManager();
        mBackButton = (Button)mApp.findViewById( R.id.backButton );
        mNowPlayingButton = (Button)mApp.findViewById( R.id.nowPlayingButton );
        mListView = (MediaListListView)mApp.findViewById( R.id.listView );
        mMediaPlayerControler = new MediaPlayerControler( mApp );
        // Player events start arriving from construction, before registerObserver runs.
        mMediaPlayerControler.addListener( this );
        
        mMedialistHeader = new ArrayList<String>();
        mPreviousHeader = "";
    }
    
    /**
     * Does nothing until the manager is ready, or if the button is missing or GONE, so a GONE
     * button is never brought back. Each of the three listed status values shows the resume label.
     * Otherwise the button shows "now playing" only when the player's current source has a
     * non-empty name. If not, it turns invisible and unfocusable so focus navigation skips it.
     */
    protected void updateNowPlayingButton()
    {
        if( mMediaManager.isManagerReady() && mNowPlayingButton != null && mNowPlayingButton.getVisibility() != View.GONE )
        {
            switch( mSource.getContextStatusLoaded() )
            {
                case 1:
                case 2:
                case 3:
                    mNowPlayingButton.setText( R.string.DISP_TEXT_RESUME_BUTTON );
                    mNowPlayingButton.setVisibility( View.VISIBLE );
                    mNowPlayingButton.setFocusable( true );
                    break;
                
                default:
                    Source currentSource = mMediaPlayerControler.getCurrentSource();
                    if( currentSource != null && !currentSource.getSourceName().isEmpty() )
                    {
                        mNowPlayingButton.setText( R.string.DISP_TEXT_NOW_PLAYING_BUTTON );
                        mNowPlayingButton.setVisibility( View.VISIBLE );
                        mNowPlayingButton.setFocusable( true );
                    }
                    else
                    {
                        mNowPlayingButton.setVisibility( View.INVISIBLE );
                        mNowPlayingButton.setFocusable( false );
                    }
            }
        }
    }
    
    /**
     * Looks the text view up on each call and writes the count followed by the lowercased
     * category, e.g. 12 and "Albums" gives "12 albums".
     */
    private void setElementCounter( int count, String category )
    {
        TextView nbElements = (TextView)mApp.findViewById( R.id.numberOfElements_textView );
        if( nbElements != null && nbElements.getVisibility() != View.GONE )
        {
            if( category != "" )
            {
                nbElements.setText( count + " " + category.toLowerCase() );
                nbElements.setVisibility( View.VISIBLE );
            }
            else
            {
                // No category: the text is cleared but the visibility is left as it was.
                nbElements.setText( "" );
            }
        }
    }
    
    @Override
    public void onCreatingSource( Source source )
    {
        
    }
    
    @Override
    public void onPreparingSource( Source source )
    {
        
    }
    
    @Override
    public void onSourceReady( Source source )
    {
        
    }
    
    @Override
    public void onSourceError( Source source )
    {
        
    }
    
    @Override
    public void onSourceChanged( Source source )
    {
        updateNowPlayingButton();
    }
    
    /**
     * Closes the screen whatever was removed, unlike the overload below, which checks the source
     * first.
     */
    @Override
    public void onSourceRemoved()
    {
        mApp.finish();
    }
    
    @Override
    public void onSourceRemoved( Source source )
    {
        if( DEBUG )
            Log.d( TAG, "source removed state : " + source.getState() + " bd state : " + source.getDbSate() );
        if( DEBUG )
            Log.d( TAG, "current source : " + mSource.getState() );
        // Only a source that Source.equals matches with the shown one closes the screen; other
        // removals are logged and ignored.
        if( mSource.equals( source ) )
        {
            mApp.finish();
        }
    }
    
    @Override
    public void onSourceUpdated( Source source )
    {
        if( DEBUG )
            Log.d( TAG, "source updated type : " + source.getIntId() + " bd state : " + source.getDbSate() );
        if( DEBUG )
            Log.d( TAG, "current source : " + mSource.getIntId() );
        
        if( mSource.equals( source ) )
        {
            // Keeps a clone rather than the reported instance and passes it to the app, so the
            // screen reflects the new state.
            mSource = (Source)source.clone();
            mApp.updateSource(mSource);
        }
        
        
    }
    
    @Override
    public void onTooLongRequest()
    {
        if( DEBUG )
            Log.d( TAG, "onTooLongRequest called" );
        // Turns the too-long-request state on; onUpdateAdapter and onUpdatePosition turn it off
        // when a result arrives.
        mApp.manageTooLongRequest( true );
    }
    
    @Override
    public void onMetadataChanged( Metadata metadata, int changed )
    {
        if( DEBUG )
            Log.d( TAG, "onMetadata" );
        // Metadata changes reload the list only in the current list.
        if( mController.getBrowsingMode() == MediaListController.MODE_CURRENTLIST )
        {
            onUpdateAdapter();
        }
    }
    
    @Override
    public void onPlayerInfoChanged( PlayerInfo playerInfo, int changed )
    {
        
    }
    
    @Override
    public void onPlayerStatus( Source src, PlayerInfo playerInfo, Metadata metadata )
    {
        if( DEBUG )
            Log.d( TAG, "onPlayerStatus" );
        
    }
    
    @Override
    public void onStateChanged( PlayerInfo info )
    {
        
    }
    
    @Override
    public void onTrackProgress( int progress, int length )
    {
        
    }
    
    @Override
    public void onModeChanged( int repeat, int random )
    {
        
    }
    
    @Override
    public void onManagerReady( boolean isReady, Manager manager )
    {
        // Manager readiness gates the now-playing button, so it is re-evaluated here.
        updateNowPlayingButton();
    }
    
    @Override
    public void onManagerDestroyed( Object manager )
    {
        
    }
    
    /**
     * Counterpart of registerObserver, detaching from the same three objects.
     */
    @Override
    public void deleteObserver()
    {
        mMediaManager.removeListener( this );
        mController.deleteObserver( this );
        mMediaPlayerControler.deleteManagerObserver( this );
    }
    
    /**
     * Rebuilds the breadcrumb from the controller's stack depth and parent text. A null parent
     * text restarts it at the source name. Otherwise the list is trimmed to depth-1 entries and
     * the parent is appended. Example: ["Music/","Artists/","X/"] at depth 2 loses indices 2 and
     * 1, then gains "Albums/", giving "Music/Albums/". At depth 3 with two entries nothing is
     * removed and the parent becomes the third segment.
     */
    private void setMediaListHeader()
    {
        String medialistHeader;
        
        final int titleResource;
        
        final int mediaListStackDepth = mController.getMediaListStackDepth();
        
        final String breadcrumbStringResourceParent = mController.getParentTxt();
        
        if( breadcrumbStringResourceParent == null ) // initialisation
        {
        	String mSourceString = mSource.getSourceName() + "/";
            mMedialistHeader.clear();
            mPreviousHeader = mSourceString;
            mMedialistHeader.add( mSourceString );
            medialistHeader = mPreviousHeader;
            titleResource = -1;
        }
        else
        {
            // Re-entering a shallower level, or the same one, discards the deeper segments so they
            // are not shown twice.
            if( mMedialistHeader.size() >= mediaListStackDepth )
            {
                // Drop the entries at or beyond the current depth
                for( int i = mMedialistHeader.size() - 1; i >= mediaListStackDepth - 1; i-- )
                {
                    mMedialistHeader.remove( i );
                }
            }
            
            if( mMedialistHeader.size() < mediaListStackDepth )
            {
                mMedialistHeader.add( breadcrumbStringResourceParent + "/" );
            }
            mPreviousHeader = "";
            
            // Joins the segments in stack order to build the full path text.
            for( int i = 0; i < mMedialistHeader.size(); i++ )
            {
                mPreviousHeader = mPreviousHeader + mMedialistHeader.get( i );
            }
            
            medialistHeader = mPreviousHeader;
            titleResource = mController.getIconId();
        }
        
        setStaticHeaderView( medialistHeader, titleResource );
    }
    
    /**
     * A null title leaves the title bar unchanged.
     */
    private void setStaticHeaderView( final String title, int titleResource )
    {
        if( title != null )
        {
            mApp.updateTitleBar( title );
        }
    }
    
    /**
     * Runs when the controller signals new data, and on metadata changes in current-list mode. It
     * binds the manager's cursor to the list and refreshes all header widgets. Error results show
     * a toast and call the controller's back().
     */
    @Override
    public void onUpdateAdapter()
    {
        MediaListCursorInfo mediaListCursorInfo = mMediaListManager.getDataCursor();

        Cursor newCursor;

        // Without cursor info nothing on screen changes, including the too-long-request state.
        if( mediaListCursorInfo == null )
        {
            return;
        }
        newCursor = mediaListCursorInfo.getCursor();
        // A closed cursor is skipped before the header update, so the breadcrumb stays as it was.
        if( newCursor.isClosed() )
        {
            if( DEBUG )
                Log.d( TAG, "The cursor is closed" );
            return;
        }

        // The breadcrumb is updated before the error check, so it changes even when this load then
        // fails and navigates back.
        setMediaListHeader();

        if( DEBUG )
            Log.d( TAG, "Source : " + mSource.getType() );

        Cursor newNonUpnpCursor;
        // Wraps the cursor only when it has an "upnp_readable" column and the source type equals
        // 11. The wrapper receives the current adapter, which is null on the first load.
        if( newCursor.getColumnIndex( "upnp_readable" ) != -1 && ( mSource.getType() == 11 ) )
        {
            newNonUpnpCursor = new CursorWrapperUpnp( mApp, (SimpleCursorAdapterFilterTrack)mListView.getAdapter(), newCursor );
        }
        else
        {
            newNonUpnpCursor = newCursor;
        }

        if( DEBUG )
            Log.d( TAG, "browsing mode : " + mController.getBrowsingMode() );

        // Fast scroll is enabled only for filterable lists while browsing.
        if( mController.isFilterable() && mController.getBrowsingMode() == MediaListController.MODE_BROWSING )
        {
            mListView.setFastScrollEnabled( true );
        }
        else
        {
            mListView.setFastScrollEnabled( false );
        }

        // The only target view id the columns are bound to.
        int[] to = new int[]{ R.id.text1 };
        // Any error code shows a toast and navigates back. A timeout adds its text to the
        // message.
        if( mediaListCursorInfo.getErrCode() != MediaListManagerInterface.ERROR_SUCCESS )
        {
            // On timeout the toast reads the loading-error text, then ":", a newline and the
            // timeout text; other errors show the loading-error text alone.
            String cursorError = "";
            if( MediaListManagerInterface.ERROR_TIMEOUT == mediaListCursorInfo.getErrCode() )
            {
                cursorError = ":\n" + mApp.getString( R.string.DISP_TEXT_TIMEOUT );
            }
            Toast.makeText( mApp, mApp.getString( R.string.DISP_TEXT_LOADING_ERROR ) + cursorError, Toast.LENGTH_LONG ).show();
            mController.back();
        }
        else
        {
            // Column names from the manager; the first one also picks the counter category below.
            String[] columnNames = mediaListCursorInfo.getMainColumn();
            
            final int nbEntries = newCursor.getCount();
            
            if( nbEntries >= 0 ) // -1 means error
            {
                // An empty result hides the list with GONE but still installs the adapter.
                if( nbEntries == 0 )
                {
                    mListView.setVisibility( View.GONE );
                }
                else
                {
                    mListView.setVisibility( View.VISIBLE );
                }
                
                SimpleCursorAdapterFilterTrack scAdapter = (SimpleCursorAdapterFilterTrack)mListView.getAdapter();
                // The adapter is created once and then reused, with later loads only swapping its
                // cursor and columns.
                if( scAdapter == null )
                {
                    scAdapter = new SimpleCursorAdapterFilterTrack( mApp, R.layout.basic_icon_list_item_no_left_padding, newNonUpnpCursor, columnNames, to, R.id.icon, mController,
                        mRessourceManager, mSource );
                }
                else
                {
                    scAdapter.changeCursorAndColumns( newNonUpnpCursor, columnNames, to );
                }
                
                if( DEBUG )
                    Log.d( TAG, "NEWCUR is instance of CursorWrapperWithoutNonReadableContent : " + ( scAdapter.getCursor() instanceof CursorWrapperUpnp ) );
                
                // The controller's position marks the playing row and is selected; -1 leaves the
                // selection as it is.
                final int position = mController.getPosition();
                scAdapter.setPlayingCurrentPosition( position );
                mListView.setAdapter( scAdapter );
                if( position != -1 )
                {
                    if( DEBUG )
                        Log.d( TAG, "setselection : " + position );
                    mListView.setSelection( position );
                }
                // The count is read back from the list view after setAdapter. Album and artist
                // lists count one row less than the view reports, e.g. 21 rows in an album list
                // show as "20 albums", while title lists use the full count.
                int nb = mListView.getCount();
                
                String category = "";
                if( nb > 0 && columnNames.length > 0 )
                {
                    if( columnNames[0].equals( "album" ) )
                    {
                        category = mApp.getString( R.string.DISP_TEXT_TITLE_BROWSE_BYALBUM );
                        nb--;
                    }
                    else if( columnNames[0].equals( "title" ) )
                    {
                        category = mApp.getString( R.string.DISP_TEXT_TITLE_BROWSE_BYSONG );
                    }
                    else if( columnNames[0].equals( "artist" ) )
                    {
                        category = mApp.getString( R.string.DISP_TEXT_TITLE_BROWSE_BYARTIST );
                        nb--;
                    }
                }
                setElementCounter( nb, category );
                // update back button visibility
                if( mBackButton != null && mBackButton.getVisibility() != View.GONE )
                {
                    // INVISIBLE rather than GONE, so the root page keeps the button's space in the
                    // layout.
                    if( mController.isRootPage() )
                    {
                        mBackButton.setVisibility( View.INVISIBLE );
                    }
                    else
                    {
                        mBackButton.setVisibility( View.VISIBLE );
                    }
                }
                updateNowPlayingButton();
                // Only this successful path ends the too-long-request state; both error paths
                // navigate back without it.
                mApp.manageTooLongRequest( false );
            }
            else
            {
                // Reached when the cursor count is negative.
                Toast.makeText( mApp, R.string.DISP_TEXT_LOADING_ERROR, Toast.LENGTH_LONG ).show();
                mController.back();
            }
        }
    }
    
    /**
     * Attaches to the manager, controller and player. If the manager is already ready, it looks up
     * the equal source in the manager's list and passes it to onSourceUpdated. That way changes
     * made while detached reach mSource and the app.
     */
    @Override
    public void registerObserver()
    {
        mMediaManager.addListener( this );
        mController.addObserver( this );
        mMediaPlayerControler.addManagerObserver( this );
        if( mMediaManager.isManagerReady() )
        {
            ArrayList<Source> sources = mMediaManager.getAllSource();
            if( sources != null )
            {
                int index = sources.indexOf( mSource );
                if( index >= 0 )
                {
                    Source newSource = sources.get( index );
                    if( newSource != null )
                    {
                        onSourceUpdated( newSource );
                    }
                }
            }
        }
        
    }
    
    /**
     * Moves the selection without reloading the cursor and ends the too-long-request state.
     */
    @Override
    public void onUpdatePosition(int position ) 
    {
        if (DEBUG) Log.d(TAG,"change list position to : "+position);
        mListView.setSelection(position);
        mApp.manageTooLongRequest( false );
    }
    
    /**
     * Later adapter lookups and updates in onUpdateAdapter work on this view.
     */
    public void setListView( final MediaListListView listView )
    {
        mListView = listView;
    }
    
    /**
     * Replaces the shown source without telling the app, unlike onSourceUpdated.
     */
    public void setSource( final Source source )
    {
        mSource = source;
    }
    

}
