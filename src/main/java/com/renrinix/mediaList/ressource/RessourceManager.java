/*
 * Maps the media list's item type codes to drawable selectors: the directory, track and playlist
 * codes each get an icon. Any other code, and every source icon or name lookup, returns
 * ERROR_NOT_FOUND.
 */
package com.renrinix.mediaList.ressource;

import com.renrinix.asteroid.audio.service.Source;
import com.renrinix.mediaList.R;

public class RessourceManager implements RessourceManagerInterface {

    public RessourceManager() {
    }
    
    @Override
    public int getIconeItem(int pId) {
        switch (pId) {
        case TYPE_DIRECTORY:
            return R.drawable.selector_directory;
        case TYPE_TRACK:
            return R.drawable.selector_audiofile;

        case TYPE_PLAYLIST:
            return R.drawable.selector_playlist;
        // Codes 1, 3, SRC_USB, SRC_SD and any unknown id land here, so callers must test for -1
        // before using the result as a resource id.
        default:
            return ERROR_NOT_FOUND;
        }
    }

    @Override
    public int getIconeSrc(Source pSrc) {
        return RessourceManagerInterface.ERROR_NOT_FOUND;
    }
    
    @Override
    public int getNameSrc(Source pSrc) {
        return RessourceManagerInterface.ERROR_NOT_FOUND;
    }
}
