package com.renrinix.asteroid.mediaList;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * All informations needed
 * to correctly request a table and how it can be browsed.
 */
public class MediaListCursorInfo {
	
	/**
	 * Table resulting of a query's response 
	 * with all informations about each line.
	 * */
	private Cursor mCursor;
	
	/**
	 * List of the column(s) to showed in the adapter.
	 */
	private String[] mMainColumn;

	/**
	 * List of objects in case we need to pass some additionnal informations
	 * To identify the item in the cursor
	 */
	private Map<String, Object> mInfoList;
	
	/**
	 * Return value for the status of executing the query
	 */
	private int mErrCode = 0;

	
	
	/**
	 * Creates the informations for the given cursor and main column.
	 */
	public MediaListCursorInfo(Cursor cursor, String mainColumn) {
		// Creates the info with a single main column and no extra infos.
		mCursor = cursor;
		mMainColumn = new String[1];
		mInfoList = new HashMap<String, Object>();
		mMainColumn[0] = mainColumn;
	}

	/**
	 * @return The cursor as the result of a query.
	 */
	public Cursor getCursor() {
		return mCursor;
	}

	/**
	 * @return The main columns used by the cursor.
	 */
	public String[] getMainColumn() {
		// Returns the internal array itself, so a caller's changes to it alter this object.
		return mMainColumn;
	}

	/**
	 * @param name The string identifier of the info
	 * @param value The integer value
	 */
	public void setInfo(String name, int value){
		// All setInfo overloads share one map; a later call with the same name replaces the
		// earlier value.
		mInfoList.put(name, value);
	}
	
	/**
	 * @param name The string identifier of the info
	 * @param value The string value
	 */
	public void setInfo(String name, String value){
		mInfoList.put(name, value);
	}

	/**
	 * @param name The string identifier of the info
	 * @param value The object value
	 */
	public void setInfo(String name, Object value){
		mInfoList.put(name, value);
	}
	
	/**
	 * @param idName The string identifier of the info
	 * @return Return the integer value stored with the corresponding idName
	 */
	public int getInfoInt(String idName){
		// Throws NullPointerException if the name is absent and ClassCastException if the stored
		// value is not an Integer.
		return ((Integer)mInfoList.get(idName)).intValue();
	}
	
	/**
	 * @param idName The string identifier of the info
	 * @return Return the string value stored with the corresponding idName, return null if nothing corresponding
	 */
	public String getInfoString(String idName){
		// Throws ClassCastException if the stored value is not a String.
		return (String)mInfoList.get(idName);
	}
	
	/**
	 * @param idName The string identifier of the info
	 * @return Return the object value stored with the corresponding idName, return null if nothing corresponding
	 */
	public Object getInfo(String idName){
		return mInfoList.get(idName);
	}
	
	/**
	 * Set the error code, the 0 code is for a sucessful query
	 * @param errcode
	 */
	public void setErrCode(int errcode){
		// Zero means success; onUpdateAdapter in the controller treats any other value as a failed
		// query.
		mErrCode = errcode;
	}
	
	/**
	 * @return Return the error code, the 0 code is for a sucessful query
	 */
	public int getErrCode(){
		return mErrCode;
	}
	
	/**
	 * Close the current cursor if it is still open
	 */
	public void closeCusor(){
		// A null cursor is skipped, and calling this again after the cursor is closed does
		// nothing.
		if(null != mCursor && !mCursor.isClosed()){
			mCursor.close();
		}
	}
	
}
