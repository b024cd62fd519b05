/*
 * Declares the calls a media list controller answers, with no behaviour of its own. Because it
 * extends AsteroidObserverInterface, any implementation is also that kind of observer. Observers
 * are added and removed one at a time, and each of those calls returns a boolean.
 */
package com.renrinix.asteroid.mediaList;

import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.asteroid.tools.AsteroidObserverInterface;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Navigation between the media lists of a source, as the media list screens drive it.
 */
public interface MediaListControllerInterface extends AsteroidObserverInterface
{
	public boolean addObserver(MediaListObserverInterface mlc);
	public boolean deleteObserver(MediaListObserverInterface mlc);
	/**
	 * Both start calls take a source and a resource id and can throw XmlPullParserException, so a
	 * caller must handle a failed parse before any list is shown.
	 */
	public void start(Source source, int resourceID) throws XmlPullParserException;
	public void startCurrentList(Source source, int resourceID) throws XmlPullParserException;
	/**
	 * Takes the row position, its id and an offset for the all-tracks row; getDynamicHeader takes
	 * the same three values.
	 */
	public void select(int position, long id, int allTracksOffset);
	public void showLastStack();
	public void launchMediaPlayer();
	public boolean back();
	public boolean hasAllEnabled();
	public boolean isFilterable();
	public boolean hasSubList(int position, int id);
	public boolean isRecusive();
	public boolean requestPosition(String filter);
	public void requestDestroy(boolean destroy);
	public void setLanguage(Translation lang);
	public boolean isEmpty();
	public int getPosition();
	public int getPositionInCurrentList();
	public String getParentTxt();
	public int getIconId();
	public int getBrowsingMode();
	public String getDynamicHeader(int position, long id, int allTracksOffset);
	public boolean hasDynamicHeader();
	public boolean isRootPage();
	public int getMediaListStackDepth();
}
