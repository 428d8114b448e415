/*
 * Keeps the crop frame in bitmap pixels and converts it to view coordinates only for drawing and
 * hit tests, using the scale and offsets computed when the view is sized. setImage builds the
 * starting frame, touches change the frame in image pixels, and getCropRect returns the rounded
 * result. The ratio is held as aspect = aspectY / aspectX, so the frame's height always equals its
 * width times aspect.
 */
package madre.you.insta.tick.eu.janmuller.android.simplecropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted into the view with a crop frame of a fixed aspect over it. Dragging inside
 * the frame moves it; dragging its bottom right corner resizes it. The frame stays on the image.
 */
public class CropFrameView extends View {
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    private Bitmap bitmap;
    private float aspect;
    /** The frame in the image's own pixels. */
    private final RectF crop = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final float handleRadius;
    /**
     * The image-to-view factor. It stays 0 until onSizeChanged runs with a bitmap set, so setImage
     * must be called before the view is sized.
     */
    private float scale;
    private float offsetX;
    private float offsetY;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public CropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp in pixels. It is the corner's hit radius and the smallest on-screen frame width;
        // the handle is drawn at half of it and the frame stroke at an eighth.
        handleRadius = 24 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(handleRadius / 8);
        shadePaint.setColor(0x88000000);
    }

    /** Starts with the largest frame of aspect aspectX:aspectY, at four fifths, centred. */
    public void setImage(Bitmap bitmap, int aspectX, int aspectY) {
        this.bitmap = bitmap;
        this.aspect = (float) aspectY / aspectX;
        // Example: a 1000x800 bitmap at 4:3 gives aspect 0.75 and width min(1000, 1066.7) × 0.8 =
        // 800, so the frame is 800x600 with its top left at (100, 100).
        float width = Math.min(bitmap.getWidth(), bitmap.getHeight() / aspect) * 0.8f;
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - width * aspect) / 2;
        crop.set(left, top, left + width, top + width * aspect);
        invalidate();
    }

    public Rect getCropRect() {
        Rect rect = new Rect();
        crop.round(rect);
        // Rounding can push an edge one pixel past the bitmap, and intersecting clips it back to
        // the bitmap's bounds.
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            // Fits the whole bitmap: a 1000x800 bitmap in a 500x500 view gets scale 0.5 and
            // offsets (0, 50).
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            offsetX = (w - bitmap.getWidth() * scale) / 2;
            offsetY = (h - bitmap.getHeight() * scale) / 2;
        }
    }

    private RectF onScreen(RectF rect) {
        return new RectF(offsetX + rect.left * scale, offsetY + rect.top * scale,
                offsetX + rect.right * scale, offsetY + rect.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        RectF image = onScreen(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        RectF frame = onScreen(crop);
        canvas.drawBitmap(bitmap, null, image, null);
        // Four strips shade everything outside the frame: full-width strips above and below it,
        // and side strips only between its top and bottom, so none of them overlap.
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        canvas.drawCircle(frame.right, frame.bottom, handleRadius / 2, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || scale == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF frame = onScreen(crop);
                // The corner is tested first, so a press near the corner resizes even when it also
                // lies inside the frame.
                if (Math.hypot(x - frame.right, y - frame.bottom) <= handleRadius) {
                    mode = RESIZE;
                } else if (frame.contains(x, y)) {
                    mode = MOVE;
                } else {
                    // Returning false on ACTION_DOWN gives up the gesture, so a press outside the
                    // frame goes to other views.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The frame is kept in image pixels, so finger deltas are divided by scale.
                float dx = (x - lastX) / scale;
                float dy = (y - lastY) / scale;
                if (mode == MOVE) {
                    // Clamping keeps the whole frame on the image: with left at 10, a drag of -30
                    // moves the frame only 10.
                    dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, dx));
                    dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, dy));
                    crop.offset(dx, dy);
                } else if (mode == RESIZE) {
                    float min = handleRadius / scale;
                    float max = Math.min(bitmap.getWidth() - crop.left, (bitmap.getHeight() - crop.top) / aspect);
                    // The width grows by the larger of dx and dy/aspect: with aspect 0.75, dx 4
                    // and dy 6 add 8 to the width and 6 to the height. The width stays between
                    // handleRadius on screen and the point where the right or bottom edge meets
                    // the image.
                    float width = Math.max(min, Math.min(max, crop.width() + Math.max(dx, dy / aspect)));
                    crop.right = crop.left + width;
                    crop.bottom = crop.top + width * aspect;
                }
                invalidate();
                break;
            default:
                // Up, cancel and every other action end the drag.
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
