/*
 * Backs the gallery grid with file paths: each cell decodes its file at reduced size and, when
 * that path is in DroidConstant.mSelectedItems, shows the entry's count.
 */
package mivolor.pipvideomaker.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mivolor.pipvideomaker.Gallery.DroidArraySelectedImg;
import mivolor.pipvideomaker.R;
import mivolor.pipvideomaker.util.DroidConstant;

import java.util.ArrayList;

// the gallery grid: each picture, scaled down, with how many times it is selected
public class ImagesAdapter extends ArrayAdapter<String> {

    public ImagesAdapter(Context context, int resource, ArrayList<String> images) {
        super(context, resource, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when given, so every view in it is set again below.
        View grid_view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.adapter_images, parent, false);
        String url = getItem(position);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes one pixel in four along each side: a 4000x3000 photo comes out about 1000x750, a
        // sixteenth of the memory.
        options.inSampleSize = 4;
        ((ImageView) grid_view.findViewById(R.id.img_grid_item)).setImageBitmap(BitmapFactory.decodeFile(url, options));

        TextView txt_count = (TextView) grid_view.findViewById(R.id.txt_selected_item_num);
        // Hidden first because a recycled cell may still show another picture's count.
        txt_count.setVisibility(View.GONE);
        // If the same url appears in several entries, the last match's count is shown.
        for (DroidArraySelectedImg selected : DroidConstant.mSelectedItems) {
            if (selected.url.equals(url)) {
                txt_count.setText("" + selected.count);
                txt_count.setVisibility(View.VISIBLE);
            }
        }
        return grid_view;
    }
}
