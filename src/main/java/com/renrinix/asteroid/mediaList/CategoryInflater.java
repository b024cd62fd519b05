/*
 * Builds a CategoryList from an XML resource by walking an XmlResourceParser forward only. It
 * first skips to the categoryList element. Each category element at the first depth inside it
 * becomes a top-level Category, and a deeper category element becomes the child of the category
 * read just before it. Boolean attributes go through Boolean.parseBoolean and resource names
 * through getIdentifier. I/O failures reach callers as XmlPullParserException.
 */
package com.renrinix.asteroid.mediaList;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class CategoryInflater {
    private static final String TAG = "CategoryInflater";
    private static final String XML_CATEGORYLIST      = "categoryList";

    private static final String XML_CATEGORY          = "category";
    private static final String XML_COLUMN_ID         = "columnId";
    private static final String XML_COLUMN_VALUE      = "columnValue";
    private static final String XML_ALL               = "all";
    private static final String XML_LABEL             = "label";
    private static final String XML_NAME              = "name";
    private static final String XML_RECURSIVE         = "recursive";
    private static final String XML_DYNAMIC_HEADER    = "columnDynamicHeader";
    private static final String XML_ICON              = "icone";
    private static final String XML_FILTERABLE        = "filterable";
    private static final String XML_ICON_ITEM         = "iconeItem";

    private XmlResourceParser mParser = null;
    private Context mContext = null;

    /**
     * The parser is opened once here, never rewound and closed by inflate, so use a new inflater
     * for each inflate.
     */
    public CategoryInflater(Context context, int categoryListId) {
        mParser = context.getResources().getXml(categoryListId);
        mContext = context;
    }

    public CategoryList inflate() throws XmlPullParserException {
        CategoryList catList = new CategoryList();

        try {
            parse(catList);
        } catch (IOException e) {
            // Callers only need to handle one exception type; the IOException is kept as the
            // cause.
            throw new XmlPullParserException("io exception", mParser, e);
        } finally {
            mParser.close();
        }

        return catList;
    }

    private void parse(CategoryList catList) throws XmlPullParserException, IOException {
        Category category = null;

        // go to the catList node
        while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (mParser.getEventType() == XmlPullParser.START_TAG) {
                Log.d(TAG, "tag found :" + mParser.getName());
                if (mParser.getName().equals(XML_CATEGORYLIST)) {
                    // Steps past the categoryList start tag so the second loop begins inside it;
                    // with no categoryList tag, the loop runs to END_DOCUMENT and the list stays
                    // empty.
                    mParser.next();
                    break;
                }
            }
            mParser.next();
        }

        // Depth of the event right after the categoryList start tag; start tags at this depth are
        // siblings, deeper ones are children and a shallower one ends the scan.
        int previousDepth = mParser.getDepth();
        // parse the node and extract category
        while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (mParser.getEventType() == XmlPullParser.START_TAG) {
                if (mParser.getDepth() > previousDepth) {
                    // deeper tag: sub category of the last parsed category
                    parseSubCategory(category);
                } else if (mParser.getDepth() < previousDepth) {
                    // upper level ...
                    break;
                } else if (mParser.getName().equals(XML_CATEGORY)) {
                    // A same-depth category becomes a new entry and also the parent for the deeper
                    // tags that follow it.
                    category = parseCategory();
                    catList.add(category);
                }
            }
            mParser.next();
        }
    }

    /**
     * The parser points to a new XML_CATEGORY. "recursive" method to parse the sub categories
     * @throws IOException 
     * @throws XmlPullParserException 
     */
    private void parseSubCategory(Category father) throws XmlPullParserException, IOException {
        // take the current category and all his child and create a sub-category
        Category subCategory = parseCategory();
        // father is the category parse read last and is dereferenced without a check.
        father.addSubCategory(subCategory);

        // search for the end of the current category sub tags.
        int previousDepth = mParser.getDepth();
        // Only the single next event is examined: a deeper category start tag recurses, giving a
        // chain A→B→C for nested tags. Anything else returns to parse, which passes a later
        // sibling at B's depth to parseSubCategory with A again, replacing B as A's child.
        mParser.next();
        if (previousDepth < mParser.getDepth()) {
            if (mParser.getEventType() == XmlPullParser.START_TAG &&
                mParser.getName().equals(XML_CATEGORY)) {
                parseSubCategory(subCategory);
            }
        }
    }

    /**
     * The parser points to a new XML_CATEGORY. extract XML attributes and create a category
     * @throws XmlPullParserException 
     */
    private Category parseCategory() throws XmlPullParserException {

        Category category = new Category();
        String tmpString;

        // name, columnId, columnValue and the dynamic header stay null when absent; parseBoolean
        // reads anything other than a case-insensitive "true" as false.
        category.setName(mParser.getAttributeValue(null, XML_NAME));
        category.setColumnId(mParser.getAttributeValue(null, XML_COLUMN_ID));
        category.setColumnValue(mParser.getAttributeValue(null, XML_COLUMN_VALUE));

        tmpString = mParser.getAttributeValue(null, XML_ALL);
        if (tmpString != null)
            category.setAllEnabled(Boolean.parseBoolean(tmpString));

        tmpString = mParser.getAttributeValue(null, XML_LABEL);
        if (tmpString != null) {
            // With null type and package, getIdentifier needs a fully qualified
            // "package:type/entry" name and returns 0 when nothing matches.
            int id = mContext.getResources().getIdentifier(tmpString, null, null);
            if (id == 0) {
                // An unresolvable label aborts the whole inflate, unlike the icon attributes
                // below.
                throw new XmlPullParserException(
                        tmpString + " is not found in the application strings",
                        mParser, null);
            }
            category.setLabelId(id);
        }

        tmpString = mParser.getAttributeValue(null, XML_RECURSIVE);
        if (tmpString != null) {
            category.setRecursive(Boolean.parseBoolean(tmpString));
        }
        
        category.setDynamicHeader(mParser.getAttributeValue(null, XML_DYNAMIC_HEADER));
        
        tmpString = mParser.getAttributeValue(null, XML_ICON);
        if (tmpString != null) {
            // An unresolvable icon name is not rejected: getIdentifier's 0 replaces the -1
            // default.
            category.setIcon(mContext.getResources().getIdentifier(tmpString, null, null));
        }
        
        tmpString = mParser.getAttributeValue(null, XML_ICON_ITEM);
        if (tmpString != null) {
            category.setIconItem(mContext.getResources().getIdentifier(tmpString, null, null));
        }

        tmpString = mParser.getAttributeValue(null, XML_FILTERABLE);
        if (tmpString != null) {
            category.setFilterable(Boolean.parseBoolean(tmpString));
        }

        return category;
    }
}
