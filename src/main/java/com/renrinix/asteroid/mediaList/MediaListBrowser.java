/*
 * One browse level for a Category. show builds a MediaListQueryAsync from the source id, the
 * category name and column value, and the accumulated selection filters, then hands it to the
 * media-list manager. createSubList copies those filters and adds one for the chosen row's id on
 * the category's id column. It returns a browser for the sub-category, or null when there is none.
 * Selected text, dynamic headers and track checks are read back from the manager by position and
 * id.
 */
package com.renrinix.asteroid.mediaList;

import android.content.Context;

import com.renrinix.asteroid.audio.service.Source;

import java.util.ArrayList;

public class MediaListBrowser extends MediaList {
    private ArrayList<QuerySelection> mSelectionList = null;
    private String mSelectedText = null;
    private Category mCategory = null;
    private MediaListQuery mQuery = null;
    private Source mSource;
    
    /*****************************************************************************
     * 1) create the class with the first entrance (return media list) 2) for the
     * filter, create the object and then launch show().
     ****************************************************************************/

    public MediaListBrowser(Context context, Category category, ArrayList<QuerySelection> selectionList, Source s) {
        super(context, s);
        mCategory = category;
        mSelectionList = selectionList;
        mSource = s;
    }

    private void launchRequest() {
        // build the query and launch it !
        mQuery = new MediaListQueryAsync(getContext(), mSource.getId(), mCategory.getName(), mCategory.getColumnValue());
        mQuery.addSelectionList(mSelectionList);
        mQuery.setTitle(mCategory.getDynamicHeader());
        mQuery.setRecursive(mCategory.isRecursive());
        getMediaListManager().launchQuery(mQuery);
    }

    @Override
    public boolean requestPosition(String string) {
        return getMediaListManager().requestPosition(string);
    }

    @Override
    public boolean hasSubList(int position, long id) {
        // Recursive categories decide per row, so every non-track row opens deeper; non-recursive
        // ones give a fixed answer from whether a child category exists.
        if (mCategory.isRecursive()) {
            return !getMediaListManager().isTrack(position, id);
        } else {
            return mCategory.hasSubCategory();
        }
    }

    @Override
    public MediaList createSubList(int position, long id) {
        // clone the selection list !
        ArrayList<QuerySelection> selectionList = new ArrayList<QuerySelection>();
        // Copying leaves the parent's filter list untouched for when the user goes back up; a null
        // list at the first level starts the copy empty.
        if (mSelectionList != null) {
            selectionList.addAll(mSelectionList);
        }

        // An id of -1 adds no filter, so the sub-list keeps exactly the parent's filters.
        if (id != -1) {
            String idString = id + "";
            // Directory categories get slash-delimited ids: id 42 becomes "/42/" when there are no
            // prior selections and "42/" deeper down.
            if (mCategory.getName().contains("directory")) {
                if (mSelectionList == null) {
                    idString = "/" + idString + "/";
                } else {
                    idString += "/";
                }
            }
            selectionList.add(new QuerySelection(mCategory.getColumnId(), idString));
        }

        // return a sub category if there is more ...
        if (hasSubList(position, id)) {
            // For a recursive category this passes the same category again, so its settings repeat
            // one level down.
            return new MediaListBrowser(getContext(), mCategory.getSubCategory(), selectionList, mSource);
        } else {
            return null;
        }
    }

    @Override
    public void show() {
        launchRequest();
    }

    @Override
    public String getSelectedText() {
        return mSelectedText;
    }

    @Override
    public void setSelection(int position, long id) {
        // Caches the row's value from the manager; getSelectedText returns null until this is
        // called.
        mSelectedText = getMediaListManager().getValue(position, id);
    }

    @Override
    public void destroy() {
        mQuery.finish();
    }

    @Override
    public boolean hasAllEnabled() {
        return mCategory.hasAllEnabled();
    }

    @Override
    public boolean isRecursive() {
        return mCategory.isRecursive();
    }

    @Override
    public boolean hasDynamicHeader() {
        return mCategory.getDynamicHeader() != null;
    }

    @Override
    public String getDynamicHeader(int position, long id) {
        // Reads, for the given row, the column named by the category's dynamic header.
        return getMediaListManager().getColumn(mCategory.getDynamicHeader(), position, id);
    }
    
    @Override
    public boolean isFilterable() {
        return mCategory.isFilterable();
    }

    @Override
    public int getIconId() {
        return mCategory.getIconId();
    }

}
