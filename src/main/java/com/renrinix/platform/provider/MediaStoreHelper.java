package com.renrinix.platform.provider;

import android.net.Uri;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/*****
 * 
 * MediaStoreHelper provides helper methods to manipulate parrotmedia ContentProvider uris
 *
 *****/
public class MediaStoreHelper {
    public abstract static class UriHelper {
        /**
         * Keyed by column, so setting the same column again replaces its value and the column
         * appears once in the selection.
         */
        private Map<String, String> conditions = new HashMap<String, String>();
        /**
         * A null key means no filter; filterValue is used only when filterKey is set.
         */
        private String filterKey = null;
        private String filterValue = null;
        private boolean filterExactmatch = false;
        private final String baseUri;

        public UriHelper(String pBaseUri) {
            baseUri = pBaseUri;
        }

        public String getBaseUri() {
            return baseUri;
        }

        /**
         * set a filter on a table.
         * @param pKey the key of the table you want to filter (title, album name...)
         * @param pValue the value you want to find
         * @param pExactmatch when true, the value must match whole; when false, a "%" is appended
         *            to it, so the names that start with it match
         */
        public void setFilter(String pKey, String pValue, boolean pExactmatch) {
            // A later call replaces the earlier filter; only one filter is ever kept.
            filterKey = pKey;
            filterValue = pValue;
            filterExactmatch = pExactmatch;
        }

        public void setCondition(String pKey, int pValue) {
            // Stored as decimal text because selection arguments are strings; for example 42
            // becomes "42".
            conditions.put(pKey, Integer.toString(pValue));
        }

        public void setCondition(String pKey, String pValue) {
            conditions.put(pKey, pValue);
        }

        public Uri getUri() {
            return Uri.parse("content://parrotmedia/" + baseUri);
        }

        public String getSelection() {
            StringBuilder selection = new StringBuilder();
            boolean isFirst = true;
            // Placeholders follow the map's key order, and getSelectionArgs relies on walking
            // values() in that same order. Conditions album_id and artist_id give "album_id=? AND
            // artist_id=?" in either order. With no conditions and no filter the selection is
            // empty.
            for (String key : conditions.keySet()) {
                if (!isFirst) {
                    selection.append(" AND ");
                }
                selection.append(key);
                selection.append("=?");
                isFirst = false;
            }
            // The filter placeholder always comes after every condition, matching the filter value
            // placed last in getSelectionArgs.
            if (filterKey != null) {
                if (!isFirst) {
                    selection.append(" AND ");
                }
                selection.append(filterKey);
                selection.append(" LIKE ?");
            }
            return selection.toString();
        }

        public String[] getSelectionArgs() {
            // HashMap keySet and values iterate in the same order while the map is unchanged, so
            // argument i fills placeholder i.
            Collection<String> values = conditions.values();
            int selectionArgsSize = values.size();
            // One extra slot for the filter value; two conditions plus a filter give three
            // arguments.
            if (filterKey != null) {
                ++selectionArgsSize;
            }
            String[] selectionArgs = new String[selectionArgsSize];
            int index = 0;

            for (String value : values) {
                selectionArgs[index++] = value;
            }
            // True only when a filter is set; its value goes last, with a "%" after it unless it
            // must match whole.
            if (index < selectionArgsSize) {
                selectionArgs[index] = filterExactmatch ? filterValue : filterValue + "%";
            }

            return selectionArgs;
        }

        /**
         * Lists every column the subclass's table can return, for callers that want all of them.
         */
        abstract public String[] getExaustiveProjection();
    }

    public static class AlbumsUri extends UriHelper {
        public AlbumsUri(String baseUri) {
            super(baseUri);
        }

        public void filterAlbumName(String pAlbumName, boolean pExactmatch) {
            setFilter("album_name", pAlbumName, pExactmatch);
        }

        public void setAlbumId(int pAlbumId) {
            setCondition("album_id", pAlbumId);
        }

        public void setArtistId(int pArtistId) {
            setCondition("artist_id", pArtistId);
        }

        public void setGenreId(int pGenreId) {
            setCondition("genre_id", pGenreId);
        }

        public void setComposerId(int pComposerId) {
            setCondition("composer_id", pComposerId);
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                    "_id",
                    "album",
                    "artist",
                    "genre"
            };
        }
    }

    /**
     * Returns an AlbumsUri that allows to query a list of albums.
     */
    public static AlbumsUri getAlbums(String pSourceUuid) {
        // pSourceUuid is the first path segment; every factory below that takes a source uuid
        // builds its path the same way.
        return new AlbumsUri(pSourceUuid + "/audio/albums");
    }

    /**
     * Returns an AlbumsUri that allows to query a single album.
     */
    public static AlbumsUri getAlbum(String pSourceUuid, int pAlbumId) {
        return new AlbumsUri(pSourceUuid + "/audio/albums/" + Integer.toString(pAlbumId));
    }

    /**
     * Returns an AlbumsUri that allows to query the list of albums for a specific artist.
     */
    public static AlbumsUri getAlbumsByArtist(String pSourceUuid, int pArtistId) {
        // Albums of one artist are addressed through the artists path, not the albums one.
        return new AlbumsUri(pSourceUuid + "/audio/artists/" + Integer.toString(pArtistId) + "/albums");
    }

    public static class ArtistsUri extends UriHelper {
        public ArtistsUri(String baseUri) {
            super(baseUri);
        }

        public void filterArtistName(String pArtistName, boolean pExactmatch) {
            setFilter("artist_name", pArtistName, pExactmatch);
        }

        public void setArtistId(int pArtistId) {
            setCondition("artist_id", pArtistId);
        }

        public void setGenreId(int pGenreId) {
            setCondition("genre_id", pGenreId);
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                    "_id",
                    "artist"
            };
        }
    }

    /**
     * Returns an ArtistsUri that allows to query a list of artists.
     */
    public static ArtistsUri getArtists(String pSourceUuid) {
        return new ArtistsUri(pSourceUuid + "/audio/artists");
    }

    /**
     * Returns an ArtistsUri that allows to query a single artist.
     */
    public static ArtistsUri getArtist(String pSourceUuid, int pArtistId) {
        return new ArtistsUri(pSourceUuid + "/audio/artists/" + Integer.toString(pArtistId));
    }

    /**
     * Returns an ArtistsUri that allows to query the list of artists for a specific genre.
     */
    public static ArtistsUri getArtistsByGenre(String pSourceUuid, int pGenreId) {
        // Artists of a genre live under genres/<id>/members, the same shape as playlist members
        // for tracks.
        return new ArtistsUri(pSourceUuid + "/audio/genres/" + Integer.toString(pGenreId) + "/members");
    }

    /**
     * Returns an ArtistsUri that allows to query a single artist for a specific genre.
     */
    public static ArtistsUri getArtistByGenre(String pSourceUuid, int pGenreId, int pArtistId) {
        return new ArtistsUri(pSourceUuid + "/audio/genres/" + Integer.toString(pGenreId) + "/members/"
                + Integer.toString(pArtistId));
    }

    public static class GenresUri extends UriHelper {
        public GenresUri(String baseUri) {
            super(baseUri);
        }

        public void filterGenreName(String pGenreName, boolean pExactmatch) {
            setFilter("genre_name", pGenreName, pExactmatch);
        }

        public void setGenreId(int pId) {
            setCondition("genre_id", pId);
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                    "_id",
                    "name"
            };
        }
    }

    /**
     * Returns a GenresUri that allows to query a list of genres.
     */
    public static GenresUri getGenres(String pSourceUuid) {
        return new GenresUri(pSourceUuid + "/audio/genres");
    }

    /**
     * Returns a GenresUri that allows to query a single genre.
     */
    public static GenresUri getGenre(String pSourceUuid, int pGenreId) {
        return new GenresUri(pSourceUuid + "/audio/genres/" + Integer.toString(pGenreId));
    }

    public static class PlaylistsUri extends UriHelper {
        public PlaylistsUri(String baseUri) {
            super(baseUri);
        }

        public void filterPlaylistName(String pPlaylistName, boolean pExactmatch) {
            setFilter("playlist_name", pPlaylistName, pExactmatch);
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                    "_id",
                    "name"
            };
        }
    }

    /**
     * Returns a PlaylistsUri that allows to query a list of playlists.
     */
    public static PlaylistsUri getPlaylists(String pSourceUuid) {
        return new PlaylistsUri(pSourceUuid + "/audio/playlists");
    }

    /**
     * Returns a PlaylistsUri that allows to query a single playlist.
     */
    public static PlaylistsUri getPlaylist(String pSourceUuid, int pPlaylistId) {
        return new PlaylistsUri(pSourceUuid + "/audio/playlists/" + Integer.toString(pPlaylistId));
    }

    public static class TracksUri extends UriHelper {
        public TracksUri(String baseUri) {
            super(baseUri);
        }

        public void filterTitle(String pTitle, boolean pExactmatch) {
            setFilter("title", pTitle, pExactmatch);
        }

        public void setGenreId(int pGenreId) {
            setCondition("genre_id", pGenreId);
        }

        public void setAlbumId(int pAlbumId) {
            setCondition("album_id", pAlbumId);
        }

        public void setArtistId(int pArtistId) {
            setCondition("artist_id", pArtistId);
        }

        public void setPlaylistId(int pPlaylistId) {
            setCondition("playlist_id", pPlaylistId);
        }

        public void setComposerId(int pComposerId) {
            setCondition("composer_id", pComposerId);
        }

        public void setFlatDirectoryId(int pFlatDirectoryId) {
            setCondition("flatdirectory_id", pFlatDirectoryId);
        }

        public void setPath(String pPath) {
            // Stored as a condition, so the path must equal dir_path exactly rather than match it
            // as a prefix.
            setCondition("dir_path", pPath);
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                    "_id",
                    "title"
            };
        }
    }

    /**
     * Returns a TracksUri that allows to query a list of tracks.
     */
    public static TracksUri getTracks(String pSourceUuid) {
        return new TracksUri(pSourceUuid + "/audio/media");
    }

    /**
     * Returns a TracksUri that allows to query a single track.
     */
    public static TracksUri getTrack(String pSourceUuid, int pTrackId) {
        return new TracksUri(pSourceUuid + "/audio/media/" + Integer.toString(pTrackId));
    }

    /**
     * Returns a TracksUri that allows to query the list of tracks for a playlist.
     */
    public static TracksUri getTracksByPlaylist(String pSourceUuid, int pPlaylistId) {
        return new TracksUri(pSourceUuid + "/audio/playlists/" + Integer.toString(pPlaylistId) + "/members");
    }

    /**
     * Returns a TracksUri that allows to query a single track for a playlist.
     */
    public static TracksUri getTrackByPlaylist(String pSourceUuid, int pPlaylistId, int pTrackId) {
        return new TracksUri(pSourceUuid + "/audio/playlists/" + Integer.toString(pPlaylistId) + "/members/"
                + Integer.toString(pTrackId));
    }

    public static class PlayerQueueUri extends UriHelper {
        public PlayerQueueUri(String baseUri) {
            super(baseUri);
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                    "_id",
                    "title",
                    "sourceId"
            };
        }
    }

    public static PlayerQueueUri getPlayerQueue() {
        // The play queue uses the fixed S0 segment instead of a source uuid, so it does not depend
        // on which source is chosen.
        return new PlayerQueueUri("S0/audio/playqueue");
    }

    public static class ComposersUri extends UriHelper {
        public ComposersUri(String baseUri) {
            super(baseUri);
        }

        public void filterComposerName(String pComposerName, boolean pExactmatch) {
            setFilter("composer_name", pComposerName, pExactmatch);
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                    "_id",
                    "name"
            };
        }
    }

    /**
     * Returns a ComposersUri that allows to query a list of Composers.
     */
    public static ComposersUri getComposers(String pSourceUuid) {
        return new ComposersUri(pSourceUuid + "/audio/composers");
    }

    public static class FlatDirectoriesUri extends UriHelper {
        public FlatDirectoriesUri(String baseUri) {
            super(baseUri);
        }

        public void filterFlatDirectoryName(String pFlatDirectoryName, boolean pExactmatch) {
            setFilter("flatdirectory_name", pFlatDirectoryName, pExactmatch);
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                    "_id",
                    "name",
                    "type"
            };
        }
    }

    /**
     * Returns a FlatDirectoriesUri that allows to query a list of FlatDirectories.
     */
    public static FlatDirectoriesUri getFlatDirectories(String pSourceUuid) {
        return new FlatDirectoriesUri(pSourceUuid + "/audio/directory/flat");
    }

    public static class DirectoriesUri extends UriHelper {
        public DirectoriesUri(String baseUri) {
            super(baseUri);
        }

        public void filterDirectoryName(String pDirectoryName, boolean pExactmatch) {
            setFilter("directory_name", pDirectoryName, pExactmatch);
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                    "_id",
                    "name",
                    "type"
            };
        }

        public void setPath(String pPath) {
            setCondition("dir_path", pPath);
        }
    }

    /**
     * Returns a DirectoriesUri that allows to query a list of Directories.
     */
    public static DirectoriesUri getDirectories(String pSourceUuid) {
        return new DirectoriesUri(pSourceUuid + "/audio/directory");
    }

    public static class SourcesUri extends UriHelper {
        public SourcesUri() {
            // Sources are listed at the provider root, so the base path is empty.
            super("");
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                    "_id",
                    "id",
                    "name",
                    "type",
                    "type_str",
                    "sub_type",
                    "db_state",
                    "db_state_str",
                    "state",
                    "state_str",
                    "connexion_type",
                    "connexion_type_str",
                    "connexion_state",
                    "restore_state",
                    "restore_state_str",
                    "support_play_control",
                    "support_metadata",
                    "support_track_position",
                    "support_browsing",
                    "support_random_song",
                    "support_random_album",
                    "support_repeat",
                    "support_repeat_extensions"
            };
        }

        /**
         * Overload of setFilter that filters on source_id with exactmatch true, so no "%" is
         * appended.
         */
        public void setFilter(String sourceId) {
            setFilter("source_id", sourceId, true);
        }
    }

    /**
     * Returns a SourcesUri that allows to query a list of Sources.
     */
    public static SourcesUri getSources() {
        return new SourcesUri();
    }

    public static class SettingsUri extends UriHelper {
        public SettingsUri(String baseUri) {
            super(baseUri);
        }

        @Override
        public String[] getExaustiveProjection() {
            return new String[] {
                "_id",
                "all",
                "empty",
                "root"
            };
        }
    }

    /**
     * Returns a SettingsUri that allows to query source settings.
     */
    public static SettingsUri getSettings() {
        // Settings also use the fixed S0 segment rather than a source uuid.
        return new SettingsUri("S0/settings");
    }
}
