/*
 * Queries the media store for audio titles and file paths sorted by title, lists the titles, and
 * on a tap stores the matching path in DroidConstant.AudioPath, sets IsAudioPathSaved and closes.
 * Both lists are filled in the same loop, so index i of titles and of paths comes from the same
 * track.
 */
package mivolor.pipvideomaker.Activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import mivolor.pipvideomaker.util.DroidConstant;

import java.util.ArrayList;

// lists the music of the media store; choosing one keeps its path for the video
public class DroidGetMusicActivity extends Activity {

    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list_music = new ListView(this);
        setContentView(list_music);

        // The projection fixes the column order read below: 0 is the title, 1 the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves both lists empty, so the screen shows no entries.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
                paths.add(cursor.getString(1));
            }
            // Closed once all rows are copied; nothing later reads the cursor.
            cursor.close();
        }

        list_music.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes paths correctly because the adapter shows titles in the same
                // cursor order.
                DroidConstant.AudioPath = paths.get(position);
                DroidConstant.IsAudioPathSaved = true;
                finish();
            }
        });
    }
}
