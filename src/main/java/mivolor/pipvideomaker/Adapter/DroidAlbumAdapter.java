/*
 * Lists albums with the platform's one-line row layout; each row's text comes from the entry's
 * toString.
 */
package mivolor.pipvideomaker.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import mivolor.pipvideomaker.Gallery.DroidBucketEntry;

import java.util.List;

public class DroidAlbumAdapter extends ArrayAdapter<DroidBucketEntry> {

    public DroidAlbumAdapter(Context context, List<DroidBucketEntry> albums) {
        super(context, android.R.layout.simple_list_item_1, albums);
    }
}
