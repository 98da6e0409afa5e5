// Stand-in for the device's media store (MediaStore.Images / MediaStore.Audio), which has no provider off a device.
// It answers the queries of the authority "media" from the real files under external storage: columns _id, _data,
// bucket_id, bucket_display_name (the folder's name), datetaken (the file's time) and title, a "column = ?" selection
// and a "column [DESC]" sort order. Register it with Robolectric.setupContentProvider(MediaProvider.class, "media").
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MediaProvider extends ContentProvider {

    private static final List<String> COLUMNS = Arrays.asList("_id", "_data", "bucket_id", "bucket_display_name", "datetaken", "title");
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png");
    private static final List<String> AUDIO_TYPES = Arrays.asList("mp3", "wav", "m4a", "ogg");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Object[]> rows = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), uri.getPathSegments().contains("audio") ? AUDIO_TYPES : IMAGE_TYPES, rows);
        if (selection != null) {
            int column = COLUMNS.indexOf(selection.split("=")[0].trim());
            rows.removeIf(row -> !String.valueOf(row[column]).equals(selectionArgs[0]));
        }
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            int column = COLUMNS.indexOf(order[0]);
            Comparator<Object[]> byColumn = Comparator.comparing(row -> (Comparable) row[column]);
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
        }
        String[] names = projection != null ? projection : COLUMNS.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row[COLUMNS.indexOf(names[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private void collect(File dir, List<String> types, List<Object[]> rows) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isDirectory()) {
                collect(file, types, rows);
            } else if (dot > 0 && types.contains(name.substring(dot + 1).toLowerCase())) {
                rows.add(new Object[]{rows.size() + 1, file.getAbsolutePath(), dir.getAbsolutePath().toLowerCase().hashCode(),
                        dir.getName(), file.lastModified(), name.substring(0, dot)});
            }
        }
    }

    /**
     * Gives null for every Uri in this stub, whereas the platform's media provider reports a MIME
     * type for its media Uris.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Stores nothing and gives null in this stub, unlike the platform's provider, which adds a row
     * and returns its Uri; delete and update likewise change nothing and report 0 here.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
