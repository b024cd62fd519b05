/*
 * Keeps every inserted row in in-memory lists, numbered from one shared counter whatever its kind,
 * and answers each query by filtering those lists by the first path segment's source. It then
 * sorts the result and returns it as a MatrixCursor whose extras carry the browsing mode, path and
 * position. An artist's or album's id is its place in the list of names first seen, plus one, and
 * -1 marks the "all" row. Updates to the play queue go through AudioServiceHost, so a later
 * playqueue query lists whatever the last update set.
 */
package mediaprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.renrinix.asteroid.audio.service.AudioServiceHost;
import com.renrinix.asteroid.audio.service.Metadata;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in (stubs/) for the head unit's media database, the ContentProvider of authority
 * parrotmedia, which cannot be had here. The device's media scanner part comes in through insert:
 * tracks (content://parrotmedia/S1/audio/media: title, artist, album, dir_path, type,
 * upnp_readable, duration), folders (.../directory: name, dir_path of the parent) and playlists
 * (.../playlists: name; .../playlists/N/members: track). Queries answer the media list's
 * listings computed from those rows; updates keep the list texts that the app sends (S0/settings)
 * and play through the audio service stand-in (S0/audio/playqueue).
 */
public class MediaProvider extends ContentProvider {
    private static final int FOLDER = 0;
    private static final Pattern CONDITION = Pattern.compile("(\\w+)(=| LIKE )\\?");

    private final List<Map<String, Object>> mTracks = new ArrayList<>();
    private final List<Map<String, Object>> mFolders = new ArrayList<>();
    private final List<Map<String, Object>> mPlaylists = new ArrayList<>();
    private final Map<Long, List<Long>> mMembers = new HashMap<>();
    private final List<String> mArtists = new ArrayList<>();
    private final List<String> mAlbums = new ArrayList<>();
    private final Map<String, String> mTexts = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> mLastTrackLists = new HashMap<>();
    private long mNextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String text(ContentValues v, String key, String otherwise) {
        String s = v.getAsString(key);
        return s != null ? s : otherwise;
    }

    private static int number(ContentValues v, String key, int otherwise) {
        Integer i = v.getAsInteger(key);
        return i != null ? i : otherwise;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues v) {
        List<String> s = uri.getPathSegments();
        long id = mNextId++;
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("source", s.get(0));
        switch (s.get(2)) {
            case "media":
                row.put("title", text(v, "title", ""));
                row.put("artist", text(v, "artist", ""));
                row.put("album", text(v, "album", ""));
                row.put("dir_path", text(v, "dir_path", "/"));
                row.put("type", number(v, "type", 1));
                row.put("upnp_readable", number(v, "upnp_readable", 1));
                row.put("duration", number(v, "duration", 0));
                if (!mArtists.contains(row.get("artist"))) mArtists.add((String) row.get("artist"));
                if (!mAlbums.contains(row.get("album"))) mAlbums.add((String) row.get("album"));
                mTracks.add(row);
                break;
            case "directory":
                row.put("name", text(v, "name", ""));
                row.put("parent", text(v, "dir_path", "/"));
                row.put("dir_path", row.get("parent") + "" + id + "/");
                row.put("type", FOLDER);
                mFolders.add(row);
                break;
            case "playlists":
                if (s.size() > 4) {
                    id = Long.parseLong(s.get(3));
                    mMembers.get(id).add(v.getAsLong("track"));
                } else {
                    row.put("name", text(v, "name", ""));
                    mPlaylists.add(row);
                    mMembers.put(id, new ArrayList<>());
                }
                break;
            default:
                return null;
        }
        return ContentUris.withAppendedId(uri, id);
    }

    private Map<String, Object> track(long id) {
        for (Map<String, Object> t : mTracks) {
            if ((Long) t.get("_id") == id) return t;
        }
        return null;
    }

    private static long id(List<String> names, Object name) {
        return names.indexOf(name) + 1;
    }

    /**
     * The where the media list writes: "col=?" and "col LIKE ?" joined by " AND ", one argument
     * for each ? in order. Anything else is refused, as the database refuses SQL it cannot read.
     */
    private static Map<String, String> parse(String where, String[] args) {
        Map<String, String> conditions = new LinkedHashMap<>();
        if (where == null || where.isEmpty()) return conditions;
        String[] parts = where.split(" AND ");
        if (args == null || args.length != parts.length) throw new IllegalArgumentException("bind arguments for " + where);
        for (int i = 0; i < parts.length; i++) {
            Matcher m = CONDITION.matcher(parts[i]);
            if (!m.matches()) throw new IllegalArgumentException("syntax error in " + where);
            if (m.group(2).equals("=")) {
                conditions.put(m.group(1), args[i]);
            } else {
                conditions.put(" filter", m.group(1));
                conditions.put(" text", args[i].endsWith("%") ? args[i].substring(0, args[i].length() - 1) : args[i]);
            }
        }
        return conditions;
    }

    private boolean matches(Map<String, Object> t, Map<String, String> c) {
        for (Map.Entry<String, String> e : c.entrySet()) {
            long v;
            try {
                v = Long.parseLong(e.getValue());
            } catch (NumberFormatException ignored) {
                continue;
            }
            if (e.getKey().equals("artist_id") && id(mArtists, t.get("artist")) != v) return false;
            if (e.getKey().equals("album_id") && id(mAlbums, t.get("album")) != v) return false;
            if (e.getKey().equals("playlist_id") && !mMembers.getOrDefault(v, new ArrayList<>()).contains((Long) t.get("_id"))) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> named(long id, String column, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put(column, name.trim().isEmpty() ? mTexts.get("empty") : name);
        return row;
    }

    private static Comparator<Map<String, Object>> by(final String column) {
        return (a, b) -> {
            int first = Boolean.compare((Long) b.get("_id") == -1, (Long) a.get("_id") == -1);
            if (first != 0) return first;
            int folders = Boolean.compare(!Integer.valueOf(FOLDER).equals(a.get("type")), !Integer.valueOf(FOLDER).equals(b.get("type")));
            if (folders != 0) return folders;
            return String.valueOf(a.get(column)).compareToIgnoreCase(String.valueOf(b.get(column)));
        };
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
        List<String> s = uri.getPathSegments();
        String source = s.get(0);
        Bundle extras = new Bundle();
        List<Map<String, Object>> rows = new ArrayList<>();
        String category = s.get(2);
        Map<String, String> c = parse(where, args);
        String path = c.containsKey("dir_path") ? c.get("dir_path") : "/";
        extras.putInt("Browsing mode", category.equals("directory") ? 2 : 1);
        extras.putString("Browsing path", category.equals("directory") ? path : null);
        String sortColumn = order != null ? order.split(" ")[0] : "_id";
        switch (category) {
            case "artists":
            case "albums":
                String column = category.equals("artists") ? "artist" : "album";
                List<String> names = column.equals("artist") ? mArtists : mAlbums;
                rows.add(named(-1, column, mTexts.get("all")));
                List<String> seen = new ArrayList<>();
                for (Map<String, Object> t : mTracks) {
                    String name = (String) t.get(column);
                    if (t.get("source").equals(source) && matches(t, c) && !seen.contains(name)) {
                        seen.add(name);
                        rows.add(named(id(names, name), column, name));
                    }
                }
                break;
            case "media":
                for (Map<String, Object> t : mTracks) {
                    if (t.get("source").equals(source) && matches(t, c)) rows.add(t);
                }
                break;
            case "playlists":
                for (Map<String, Object> p : mPlaylists) {
                    if (p.get("source").equals(source)) rows.add(p);
                }
                break;
            case "directory":
                for (Map<String, Object> f : mFolders) {
                    if (f.get("source").equals(source) && f.get("parent").equals(path)) rows.add(f);
                }
                for (Map<String, Object> t : mTracks) {
                    if (t.get("source").equals(source) && t.get("dir_path").equals(path)) {
                        Map<String, Object> row = new HashMap<>(t);
                        row.put("name", t.get("title"));
                        rows.add(row);
                    }
                }
                break;
            case "playqueue":
                List<Metadata> queue = AudioServiceHost.getPlayQueue();
                for (int i = 0; i < queue.size(); i++) {
                    Map<String, Object> t = track(AudioServiceHost.getTrackId(queue.get(i)));
                    Map<String, Object> row = new HashMap<>();
                    row.put("_id", AudioServiceHost.getTrackId(queue.get(i)));
                    row.put("title", queue.get(i).getTitle());
                    row.put("sourceId", t != null ? t.get("source") : null);
                    rows.add(row);
                }
                extras.putInt("Browsing position", Math.max(0, AudioServiceHost.getPlayingIndex()));
                return cursor(projection, rows, extras);
            default:
                return null;
        }
        rows.sort(by(sortColumn));
        if (category.equals("media")) mLastTrackLists.put(source, rows);
        if (c.containsKey(" filter")) {
            int position = rows.size() - 1;
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object value = rows.get(i).get(c.get(" filter"));
                if ((Long) rows.get(i).get("_id") != -1 && String.valueOf(value).compareToIgnoreCase(c.get(" text")) >= 0) {
                    position = i;
                }
            }
            extras.putInt("Browsing position", position);
        }
        return cursor(projection, rows, extras);
    }

    private static Cursor cursor(String[] projection, List<Map<String, Object>> rows, Bundle extras) {
        if (projection == null) projection = new String[] {"_id"};
        MatrixCursor cursor = new MatrixCursor(projection, rows.size());
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        cursor.setExtras(extras);
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues v, String where, String[] args) {
        List<String> s = uri.getPathSegments();
        if (s.get(1).equals("settings")) {
            for (String key : new String[] {"all", "empty", "root"}) {
                if (v.containsKey(key)) mTexts.put(key, v.getAsString(key));
            }
            return 1;
        }
        Map<String, Object> played = track(v.getAsLong("track"));
        if (played == null) return 0;
        if (v.containsKey("source")) {
            // A new browsing context: the tracks of that folder, else the track list last browsed.
            String path = v.getAsString("path");
            List<Map<String, Object>> context = new ArrayList<>();
            if (path == null) {
                context.addAll(mLastTrackLists.get(played.get("source")));
            } else {
                for (Map<String, Object> t : mTracks) {
                    if (t.get("source").equals(played.get("source")) && t.get("dir_path").equals(path)
                            && (Integer) t.get("upnp_readable") != 0) context.add(t);
                }
                context.sort(by("title"));
            }
            List<Metadata> queue = new ArrayList<>();
            for (Map<String, Object> t : context) {
                queue.add(new Metadata((Long) t.get("_id"), (String) t.get("title"), (String) t.get("artist"), (String) t.get("album")));
            }
            AudioServiceHost.setPlayQueue(v.getAsString("source"), queue);
            AudioServiceHost.playEntry(context.indexOf(played), (Integer) played.get("duration"));
            return 1;
        }
        List<Metadata> queue = AudioServiceHost.getPlayQueue();
        for (int i = 0; i < queue.size(); i++) {
            if (AudioServiceHost.getTrackId(queue.get(i)) == (Long) played.get("_id")) {
                AudioServiceHost.playEntry(i, (Integer) played.get("duration"));
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int delete(Uri uri, String where, String[] args) {
        return 0;
    }
}
