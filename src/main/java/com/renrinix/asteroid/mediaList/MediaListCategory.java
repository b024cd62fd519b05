/*
 * Top browse level: lists the categories of a CategoryList as rows and opens a MediaListBrowser,
 * with no selection filters, for the chosen one. show fills a MatrixCursor with one row per
 * category (index, label text, icon id and item-icon id) and passes it to the media-list manager.
 * No query is run, so destroy has nothing to finish, and the text-search, header, filter and icon
 * lookups return fixed values.
 */
package com.renrinix.asteroid.mediaList;

import android.content.Context;
import android.database.MatrixCursor;

import com.renrinix.asteroid.audio.service.Source;

public class MediaListCategory extends MediaList {
    private CategoryList mCategoryList = null;
    private Source mSource;
    private int mSelection;
    
    public MediaListCategory(Context context, CategoryList categoryList, Source s) {
        super(context, s);
        mSource = s;
        mCategoryList = categoryList;
    }

    @Override
    public boolean requestPosition(String string) {
        // No text search at this level.
        return false;
    }

    @Override
    public boolean hasSubList(int position, long id) {
        // Every row is a category and every category opens a browser.
        return true;
    }

    @Override
    public MediaList createSubList(int position, long id) {
        MediaListBrowser mediaList = new MediaListBrowser(
                getContext(),
                mCategoryList.get(position), null, mSource);
        return mediaList;
    }

    @Override
    public void show() {
        MatrixCursor cursor = new MatrixCursor(
                new String[] { "_id", "category", "icon", "iconItem"});
        for (int i=0; i < mCategoryList.size(); i++) {
            int categoryId = mCategoryList.get(i).getLabelId();
            int iconId = mCategoryList.get(i).getIconId();
            int iconItemId = mCategoryList.get(i).getIconItem();
            String category = getContext().getString(categoryId);
            // _id is the row index, so the third category gets _id 2, the same index createSubList
            // and getSelectedText use.
            cursor.addRow(new Object[] { i, category, iconId, iconItemId });
        }
        getMediaListManager().setCursor(cursor);
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean hasAllEnabled() {
        return false;
    }

    @Override
    public boolean isRecursive() {
        return false;
    }

    @Override
    public String getSelectedText() {
        // Uses the position stored by setSelection; before any call mSelection is 0, which is the
        // first category.
        return getContext().getString(mCategoryList.get(mSelection).getLabelId());
    }

    @Override
    public void setSelection(int position, long id) {
        mSelection = position;
    }

    @Override
    public boolean hasDynamicHeader() {
        return false;
    }

    @Override
    public String getDynamicHeader(int position, long id) {
        return null;
    }

    @Override
    public int getIconId() {
        return -1;
    }

    @Override
    public boolean isFilterable() {
        return false;
    }

}
