/*
 * A Toast whose view is a plain label, white text on a background colour picked by a type index.
 */
package mivolor.pipvideomaker.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class MDToast extends Toast {

    // info, success, warning, error
    private static final int[] TYPE_COLORS = {Color.parseColor("#2196F3"), Color.parseColor("#4CAF50"),
            Color.parseColor("#FF9800"), Color.parseColor("#F44336")};

    public MDToast(Context context) {
        super(context);
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        MDToast mdToast = new MDToast(context);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        // Padding is in pixels, not dp.
        text.setPadding(32, 16, 32, 16);
        // type indexes TYPE_COLORS, so it must be 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException.
        text.setBackgroundColor(TYPE_COLORS[type]);
        mdToast.setView(text);
        mdToast.setDuration(duration);
        return mdToast;
    }
}
