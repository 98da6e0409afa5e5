/*
 * Composites three bitmaps into one shown bitmap the size of the mask: the photo drawn through
 * matrix, then the mask keeping only its opaque parts, then the frame on top. When transformation
 * is on, drags and pinches change matrix and recompose at once. Touch coordinates are in view
 * pixels, so maskScale converts them to mask pixels before they move the photo.
 * setMaskWithImageAndFrame sets the bitmaps compose reads; until then touches go to the plain
 * ImageView.
 */
package mivolor.pipvideomaker.Other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// shows a photo only where its mask is opaque, with the frame over it; a drag moves and a pinch scales the photo
public class DroidMaskImageView extends ImageView {

    private Bitmap image;
    private Bitmap mask;
    private Bitmap frame;
    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private boolean transformation = false;
    private float lastX, lastY;

    public DroidMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps what is already drawn only where the mask has alpha, scaled by that alpha;
        // photo outside the mask becomes transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float k = maskScale();
                // The pinch focus is converted to mask pixels so the point under the fingers stays
                // where it is.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX() * k, detector.getFocusY() * k);
                compose();
                return true;
            }
        });
    }

    // center: the photo is put back in the middle of the mask
    public void setMaskWithImageAndFrame(Bitmap image, Bitmap mask, Bitmap frame, boolean center) {
        this.image = image;
        this.mask = mask;
        this.frame = frame;
        if (center) {
            // setTranslate drops any earlier scale or move. Example: a 400x300 photo in a 600x600
            // mask is placed at (100, 150).
            matrix.setTranslate((mask.getWidth() - image.getWidth()) / 2f, (mask.getHeight() - image.getHeight()) / 2f);
        }
        compose();
    }

    public void setTransformation(boolean transformation) {
        this.transformation = transformation;
    }

    private void compose() {
        // The result always has the mask's size, whatever the photo's size or position.
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(image, matrix, null);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.drawBitmap(frame, 0, 0, null);
        setImageBitmap(result);
    }

    // mask pixels per view pixel
    private float maskScale() {
        // Before layout the width is 0, so 1 is used instead of dividing by zero. Example: a 1080
        // px mask in a 540 px view gives 2.
        return getWidth() > 0 ? (float) mask.getWidth() / getWidth() : 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!transformation || image == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        int index = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moves only with one finger and no pinch, so a two-finger gesture does not also
                // drag the photo.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float k = maskScale();
                    matrix.postTranslate((event.getX() - lastX) * k, (event.getY() - lastY) * k);
                    compose();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // go on from the finger that stays
                index = event.getActionIndex() == 0 ? 1 : 0;
                break;
        }
        // Recorded on every event, down included, so the first move measures from where the finger
        // landed.
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }
}
