/*
 * Keeps a list of observers of any type behind synchronized methods, with no nulls and no
 * duplicates. addObserver throws NullPointerException on null and returns true without adding
 * again when the observer is already present. getObserverList hands out the internal list itself,
 * not a copy.
 */
package com.renrinix.asteroid.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * <b><EM>
 * 		To uniformize observers.<br>
 * 		<i>AsteroidObservable<SomeObservable> ....</i>
 * </EM></b>
 */
public class AsteroidObservable<TObserver> {

	private List<TObserver> mObserverList;
	
	public AsteroidObservable(){
		mObserverList = new ArrayList<TObserver>();
	}
	
	synchronized public boolean addObserver(TObserver o) {
	    if (o == null) {
	    	throw new NullPointerException();
	    }
	    return mObserverList.contains(o) ? true : mObserverList.add(o);
	}
	
	synchronized public int countObservers() {
		return mObserverList.size();
	}
	
	synchronized public boolean deleteObserver(TObserver o) {
	    return mObserverList.remove(o);
	}
	
	synchronized public void deleteObservers() {
		mObserverList.clear();
	}

	synchronized public List<TObserver> getObserverList() {
		return mObserverList;
	}
	    
	synchronized public TObserver getObserver(int index) {
		return mObserverList.get(index);
	}
	
}
