/*
 * Adapts a list of video file paths for a grid: each cell shows a small thumbnail taken from the
 * video and the file name, and a tap opens DroidFinalActivity with the path in the extra "path".
 * The adapter keeps the list it is given rather than a copy, so changes to that list show after
 * notifyDataSetChanged.
 */
package mivolor.pipvideomaker.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mivolor.pipvideomaker.Activity.DroidFinalActivity;
import mivolor.pipvideomaker.R;

import java.io.File;
import java.util.List;

// the videos made: a thumbnail and a name each; a tap plays the video
public class MyWorkAdapter extends BaseAdapter {

    /**
     * activity starts the player screen; context inflates the cells.
     */
    Activity activity;
    Context context;
    List<String> videos;

    public MyWorkAdapter(Activity activity, Context context, List<String> videos) {
        this.activity = activity;
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid_view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.adapter_my_work, parent, false);
        // final so the click listener below captures this cell's path; the thumbnail is made anew
        // from the file each time the cell is bound, on the thread calling getView.
        final String path = videos.get(position);
        ((ImageView) grid_view.findViewById(R.id.img_video_thumb))
                .setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
        ((TextView) grid_view.findViewById(R.id.txt_video_name)).setText(new File(path).getName());
        // A new listener on every bind, so a recycled cell opens the video it now shows, not the
        // one it showed before.
        grid_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DroidFinalActivity.class);
                intent.putExtra("path", path);
                activity.startActivity(intent);
            }
        });
        return grid_view;
    }
}
