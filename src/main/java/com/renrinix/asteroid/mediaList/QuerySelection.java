package com.renrinix.asteroid.mediaList;

/**
 * Holds one column name and the value to match it against. The value is always stored as a String,
 * whichever constructor is used.
 */
class QuerySelection {

	private String mName;

	private String mValue;

	/**
	 * Simple constructor to use when creating a QuerySelection variable from long.
	 * @param name
	 * 				Name column
	 * 
	 * @param value
	 * 				Value column
	 */
	public QuerySelection(String name, long value){
		setName(name);
		setValue(value);
	}
	/**
	 * Simple constructor to use when creating a QuerySelection variable.
	 * @param name
	 * 				Name column
	 * 
	 * @param value
	 * 				Value column
	 */
	public QuerySelection(String name, String value){
		setName(name);
		setValue(value);
	}

	/**
	 * Set the mName field of the object
	 * 
	 * @param name
	 *			Set the name of the field to compare
	 */
	public void setName(String name){
		mName = name;
	}

	/**
	 * Return the name of the field to compare
	 * @return
	 * 				The name of the field to compare
	 */
	public String getName(){
		return mName;
	}

	/**
	 * Set the mValue field of the object
	 * 
	 * @param value
	 *			Set the value to find in the database
	 */
	public void setValue(String value){
		mValue = value;
	}

	/**
	 * Return the value to find in the database
	 * @return
	 * 				The value to find in the database
	 */
	public String getValue(){
		return mValue;
	}

	/**
	 * Set the mValue field of the object
	 * 
	 * @param value
	 *			Set the value to find in the database
	 */
	public void setValue(long value){
		// A long is kept in its decimal text form, so 42 is stored as "42" and getValue always
		// returns a String.
		mValue = Long.toString(value);
	}
}
