/*
 * Holds one category node read from the category-list XML: its name, label and icon resource ids,
 * query column names, three flags and at most one child category. getSubCategory returns the
 * category itself when it is recursive, so a recursive category nests into itself at every depth.
 * hasSubCategory still reports only whether a child was actually set.
 */
package com.renrinix.asteroid.mediaList;

class Category {
    /**
     * Stays 0 when the XML has no label attribute; the inflater throws when a label name resolves
     * to no resource.
     */
    private int mLabelId = 0;   // xml : label
    private String mName = null;  // xml : name

    private boolean mAllEnabled = false;    // xml : all
    private boolean mRecursiv = false;  // xml : recursive
    private boolean mFilterable = false;  // xml : filterable

    private String mColumnId = null; // xml : columnId
    private String mColumnValue = null; // xml : columnValue
    private String mDynamicHeader = null; // xml : columnDynamicHeader

    /**
     * -1 when the attribute is absent; when the attribute is present but unresolvable, the
     * inflater stores getIdentifier's 0 instead.
     */
    private int mIconId = -1; // xml : icone
    private int mIconItem = -1; // xml : iconeItem

    /**
     * Only one child is kept: each addSubCategory call replaces the previous one.
     */
    private Category mSubCategory = null;

    Category() {
        // do nothing here
    }


    public void addSubCategory(Category subCategory) {
        mSubCategory = subCategory;
    }


    public Category getSubCategory() {
        // When recursive, the stored child is ignored and the same category is returned, so
        // browsing one level down reuses the same name, columns and flags.
        return isRecursive() ? this : mSubCategory;
    }


    public boolean hasSubCategory() {
        return mSubCategory != null;
    }


    public int getLabelId() {
        return mLabelId;
    }


    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setLabelId(int labelID) {
        mLabelId = labelID;
    }


    public String getColumnId() {
        return mColumnId;
    }


    public String getColumnValue() {
        return mColumnValue;
    }

    public void setColumnId(String columnId) {
        mColumnId = columnId;
    }

    public void setColumnValue(String columnValue) {
        mColumnValue = columnValue;
    }

    public void setAllEnabled(boolean isEnabled) {
        mAllEnabled = isEnabled;
    }


    public boolean hasAllEnabled() {
        return mAllEnabled;
    }

    public void setRecursive(boolean isRecursive) {
        mRecursiv = isRecursive;
    }

    public boolean isRecursive() {
        return mRecursiv;
    }
    
    public String getDynamicHeader() {
        return mDynamicHeader;
    }
    
    public void setDynamicHeader(String dynamicHeader) {
        mDynamicHeader = dynamicHeader;
    }
    
    public void setIcon(int id) {
        mIconId = id;
    }
    
    public int getIconId() {
        return mIconId;
    }
    
    public void setFilterable(boolean isFilterable) {
        mFilterable = isFilterable;
    }
    
    public boolean isFilterable() {
        return mFilterable;
    }

    public void setIconItem(int id) {
        mIconItem = id;
    }
    
    public int getIconItem() {
        return mIconItem;
    }
}
