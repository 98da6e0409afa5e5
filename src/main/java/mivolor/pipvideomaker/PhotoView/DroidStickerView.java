/*
 * Draws one bitmap through matrix and, while in edit, a white outline with a red handle on the
 * mapped top-left corner and a blue one on the bottom-right. The first draw after setBitmap places
 * the bitmap; touches then change matrix: a drag starting on the bitmap translates it, and one
 * starting on the blue handle scales and rotates it about the bitmap's centre. The listener hears
 * a press on the red handle, a touch on the bitmap while not in edit, and every touch down that
 * starts a drag or a zoom, through onTop.
 */
package mivolor.pipvideomaker.PhotoView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

// a sticker over the photo: a drag moves it; in edit, the handle at its top-left corner deletes it
// and the one at its bottom-right corner scales and rotates it
public class DroidStickerView extends View {

    /**
     * This view never changes isInEdit itself; the owner decides through setInEdit.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(DroidStickerView stickerView);

        void onTop(DroidStickerView stickerView);
    }

    /**
     * The gesture chosen at touch down and kept until up or cancel: none, move, or scale and
     * rotate.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_ROTATE = 2;

    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    private boolean isInEdit;
    /**
     * False until onDraw has placed the bitmap; setBitmap clears it, so a new bitmap is placed
     * afresh and earlier moves are discarded.
     */
    private boolean isPlaced;
    private OperationListener operationListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int mode = MODE_NONE;
    private float lastX, lastY;

    public DroidStickerView(Context context) {
        super(context);
        // 12 dp in pixels, so handles keep their size across densities: density 2.0 gives 24 px.
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        isPlaced = false;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // the bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left
    private float[] corners() {
        // x,y pairs mapped in place; indexes 0-1 are the delete handle's corner and 4-5 the resize
        // handle's.
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        if (!isPlaced) {
            // at most half the view wide, in its middle
            float scale = Math.min(1f, getWidth() / 2f / mBitmap.getWidth());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
            isPlaced = true;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] c = corners();
            // (i + 2) % 8 wraps the last corner back to the first, closing the outline.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    private boolean isNear(float x, float y, float px, float py) {
        // A touch counts within 1.5 radii of a handle's centre, a larger target than the drawn
        // circle.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5;
    }

    /**
     * Maps the touch back into bitmap coordinates, so the test follows the bitmap after rotation
     * and scaling.
     */
    private boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is checked first, so where the two handles overlap delete wins; the touch
                // is consumed without setting a mode.
                if (isInEdit && isNear(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (isInEdit && isNear(x, y, c[4], c[5])) {
                    mode = MODE_ZOOM_ROTATE;
                } else if (isOnBitmap(x, y)) {
                    mode = MODE_DRAG;
                    if (!isInEdit && operationListener != null) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false lets the touch reach views beneath, and this view gets no
                    // further events of that gesture.
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onTop(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_ZOOM_ROTATE) {
                    // The midpoint of the diagonal is the middle of the bitmap, whatever its
                    // rotation.
                    float cx = (c[0] + c[4]) / 2;
                    float cy = (c[1] + c[5]) / 2;
                    // before is 0 only when the last point is exactly the centre; that step is
                    // skipped rather than dividing by zero.
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    if (before > 0) {
                        // Scale is the ratio of distances from the centre: moving from 100 px to
                        // 150 px away gives 1.5; the rotation is the change in angle seen from the
                        // centre.
                        float scale = (float) (Math.hypot(x - cx, y - cy) / before);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                        matrix.postScale(scale, scale, cx, cy);
                        matrix.postRotate(degrees, cx, cy);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the mode stops stray moves after the finger lifts.
                mode = MODE_NONE;
                break;
        }
        // Stored on every event, down included, so each move measures from the previous point.
        lastX = x;
        lastY = y;
        return true;
    }
}
