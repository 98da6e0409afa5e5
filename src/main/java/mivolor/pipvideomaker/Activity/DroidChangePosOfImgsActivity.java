/*
 * Builds a three-column grid over the shared list DroidConstant.all_final_imgs and reorders that
 * list in place by pairs of taps. selectedPos holds the first tap of a pair, or -1 when none is
 * pending; the second tap swaps the two entries and clears it. Because the shared list itself
 * changes, any later screen that reads all_final_imgs sees the new order.
 */
package mivolor.pipvideomaker.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import mivolor.pipvideomaker.util.DroidConstant;
import mivolor.pipvideomaker.util.Droidcomman;

import java.util.Collections;

// shows the edited pictures in order: choosing one and then another swaps the two
public class DroidChangePosOfImgsActivity extends Activity {

    /**
     * -1 means no picture is waiting for its partner; any other value is the index of the first
     * tap.
     */
    int selectedPos = -1;
    ArrayAdapter<DroidBitAndPath> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid_imgs = new GridView(this);
        grid_imgs.setNumColumns(3);
        setContentView(grid_imgs);

        adapter = new ArrayAdapter<DroidBitAndPath>(this, 0, DroidConstant.all_final_imgs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView img_image = new ImageView(getContext());
                // Each cell is about as tall as a column is wide, a third of the screen width.
                img_image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Droidcomman.GetScreenWidth(getContext()) / 3));
                img_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img_image.setImageBitmap(getItem(position).bitmap);
                // The pending picture is drawn half transparent, so the user sees which one will
                // move.
                img_image.setAlpha(position == selectedPos ? 0.5f : 1f);
                return img_image;
            }
        };
        grid_imgs.setAdapter(adapter);
        grid_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedPos == -1) {
                    selectedPos = position;
                } else {
                    // Tapping the same picture twice swaps it with itself, which only clears the
                    // selection.
                    Collections.swap(DroidConstant.all_final_imgs, selectedPos, position);
                    selectedPos = -1;
                }
                // Redraws every cell so the new order and the transparency change both show.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
