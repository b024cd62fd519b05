/*
 * Describes one content-provider request for a category on a source. buildRequest forms the URI,
 * and buildWhere turns selections and the optional filter into a parameterised clause while
 * refilling mWhereArgs. getProjection puts "_id" first and the requested column second, and
 * getOrder sorts ascending on that column. Subclasses call these in launchRequest and report
 * through the listener given to setMediaListQueryListener. getWhereArgs matches only the last
 * buildWhere, since each call rebuilds the argument list.
 */
package com.renrinix.asteroid.mediaList;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Request the media list of a category ("album", "artist", "track", "playqueue") on a source.
 * Derived classes define how the request is run.
 */
public abstract class MediaListQuery implements Cloneable {

    public abstract boolean launchRequest();

    public abstract void finish();

    private String mCategory;
    private String mFilter;
    private String mSourceId;
    
    /**
     * The requested column is column 1 of the projection, the sort key and the column matched by
     * the filter.
     */
    protected String mRequestedColumn;
    protected String[] mProjection = null;
    private ArrayList<QuerySelection> mSelectionList = new ArrayList<QuerySelection>();
    /** The values for the ? of the last buildWhere(), in their order. */
    private ArrayList<String> mWhereArgs = new ArrayList<String>();
    protected String mTitle = null;
    protected boolean mRecursive = false;
    
    protected MediaListQueryListener mMediaListQueryListener;
    protected Context mContext;
    
    MediaListQuery(Context context, String sourceId, String category, String mediaListName) {
        mCategory = category;
        mSourceId = sourceId;
        mRequestedColumn = mediaListName;
        mContext = context;
    }

    public void setMediaListQueryListener(MediaListQueryListener mediaListQueryListener) {
        mMediaListQueryListener = mediaListQueryListener;
    }

    public Uri buildRequest() {
        return Uri.parse("content://parrotmedia/" + mSourceId + "/audio/" + mCategory);
    }
    
    /**
     * Adjacent selections on the same column merge into one "column=?" whose argument joins their
     * values: (album,"A"),(album,"B"),(artist,"X") give "album=? AND artist=?" with arguments
     * "AB","X". With no selections and no filter the result is an empty string.
     */
    public String buildWhere() {
        String currentColumn = "";
        mWhereArgs = new ArrayList<String>();
        
        if(mSelectionList == null && mFilter == null) {
            return null;
        }
        
        StringBuilder selection = new StringBuilder();
        /* Adding selection  */
        int i = 0;
        if (mSelectionList != null) {
            for (i = 0 ; i < mSelectionList.size() ; i++) {
                String selectionColumn = mSelectionList.get(i).getName();
                if ( !currentColumn.equals(selectionColumn)) {
                    if(i != 0) {
                        selection.append(" AND ");
                    }
                    selection.append(selectionColumn);
                    selection.append("=?");
                    mWhereArgs.add("");
                    currentColumn = selectionColumn;
                }
                // the values of one column run on into its one argument
                int last = mWhereArgs.size() - 1;
                mWhereArgs.set(last, mWhereArgs.get(last) + mSelectionList.get(i).getValue());
            }
        }
        
        /* Adding filter  */
        if(mFilter != null) {
            // i ends equal to the number of selections, so " AND " is added only when at least one
            // selection came before.
            if (i != 0) {
                selection.append(" AND ");
            }
            selection.append(mRequestedColumn);
            selection.append(" LIKE ?");
            mWhereArgs.add(mFilter + "%");
        }
        return selection.toString();
    }

    public String[] getWhereArgs() {
        return mWhereArgs.toArray(new String[0]);
    }

    public void setFilter(String filter) {
        mFilter = filter;
    }

    public void addSelectionList(ArrayList<QuerySelection> list) {
        if (list != null) {
            mSelectionList.addAll(list);
        }
    }

    public void addSelection(QuerySelection querySelection) {
        mSelectionList.add(querySelection);
    }

    public String getOrder() {
        return mRequestedColumn + " ASC";
    }

    /**
     * Size is 2 plus any extra columns plus one for a title; a query on "title" with extra column
     * "sourceId" gives "_id","title","sourceId", and a title, when set, is always last.
     */
    public String[] getProjection() {
        String[] projection = null;

        int size = 2;
        if (mProjection != null) size += mProjection.length;
        if (mTitle != null) size += 1;

        projection = new String[size];

        int index = 0;

        projection[index++] = "_id";
        projection[index++] = mRequestedColumn;

        if (mProjection != null) {
            for (String proj : mProjection) {
                projection[index++] = proj;
            }
        }
        if (mTitle != null) {
            projection[index] = mTitle;
        }

        return projection;
    }

    public void setSpecificProjectionfield(String[] projection) {
        mProjection = projection;
    }

    /**
     * The selection list is copied into a new list, but the selection objects, the filter and the
     * projection array are shared; the listener is cleared so the copy can be relaunched with
     * another one.
     */
    @Override
    public Object clone() {
        MediaListQuery clone = null;
        try {
            clone = (MediaListQuery) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        clone.mSelectionList = new ArrayList<QuerySelection>();
        clone.mSelectionList.addAll(mSelectionList);
        clone.mMediaListQueryListener = null;
        return clone;
    }

    /**
     * @return the category
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * @return the selections
     */
    public ArrayList<QuerySelection> getSelections() {
        // Returns the live list, so changes made by callers alter this query's selections.
        return mSelectionList;
    }

    public void clearSelection() {
        mSelectionList.clear();
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isRecursive() {
        return mRecursive;
    }

    public void setRecursive(boolean recursive) {
        mRecursive = recursive;
    }
}
