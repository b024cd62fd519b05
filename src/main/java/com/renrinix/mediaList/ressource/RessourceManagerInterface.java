/*
 * Holds the item type codes, source codes and the -1 error code that the media list's resource
 * lookups share.
 */
package com.renrinix.mediaList.ressource;

import com.renrinix.asteroid.audio.service.Source;

/*****
 * 
 * MediaList
 *
 *****/
public interface RessourceManagerInterface {
    
    // Icone Type
    public static final int TYPE_DIRECTORY = 0;
    public static final int TYPE_TRACK = 2;
    public static final int TYPE_PLAYLIST = 4;
    
    // Strings & Icones source
    public static final int SRC_USB = 6;
    public static final int SRC_SD = 7;
    
    // Error code
    public static final int ERROR_NOT_FOUND = -1;
    
    /**
     * Returns a drawable resource id for a TYPE_ code, or ERROR_NOT_FOUND when none matches.
     */
    public int getIconeItem(final int pId);
    public int getIconeSrc(final Source pSrc);
    public int getNameSrc(final Source pSrc);
}
