/*
 * Holds the sticker's placement in one matrix of scale and translation. placeSticker resets the
 * matrix whenever the bitmap or the view size changes, and touches post translations or scales
 * onto it. stickerRect maps the bitmap's bounds through that matrix and serves drawing, hit tests
 * and the resize centre alike. The listener is told of a delete press and of a body press, and the
 * view never hides or removes itself.
 */
package madre.you.insta.tick.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one sticker bitmap that the user moves and resizes. In edit mode it shows a frame with a
 * delete handle at the top left and a resize handle at the bottom right.
 */
public class StickerView extends View {
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /**
     * False at first, so handles are neither drawn nor hit-tested until setInEdit(true) is called.
     */
    private boolean inEdit;
    private StickerListener listener;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        // 16 dp in pixels, used both as the hit radius and as the drawn radius of each handle.
        handleRadius = 16 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(handleRadius / 8);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap re-centres the sticker and drops any earlier move or resize.
        placeSticker();
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change also re-centres the sticker, discarding the user's placement.
        placeSticker();
    }

    /** Centres the sticker at a third of the view's shorter side. */
    private void placeSticker() {
        // The matrix is reset first, so a missing bitmap or size leaves the identity matrix.
        matrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: in a 900x600 view, a 400x800 bitmap gets scale 200/800 = 0.25, becomes 100x200
        // and is placed at (400, 200).
        float scale = Math.min(getWidth(), getHeight()) / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    /** The sticker's bounds on screen, or null while it has no picture. */
    public RectF stickerRect() {
        if (bitmap == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF rect = stickerRect();
            canvas.drawRect(rect, framePaint);
            canvas.drawCircle(rect.left, rect.top, handleRadius, deletePaint);
            canvas.drawCircle(rect.right, rect.bottom, handleRadius, resizePaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // The rect is taken before this event's change is applied, so a resize scales about the
        // centre the sticker had at the previous event.
        RectF rect = stickerRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the body, so a press on a corner deletes or resizes
                // rather than moves.
                if (inEdit && onHandle(x, y, rect.left, rect.top)) {
                    if (listener != null) {
                        listener.onStickerDeleted();
                    }
                    // A delete press consumes the event without setting a mode, so later moves in
                    // that gesture change nothing.
                    return true;
                } else if (inEdit && onHandle(x, y, rect.right, rect.bottom)) {
                    mode = RESIZE;
                } else if (rect.contains(x, y)) {
                    mode = MOVE;
                    if (listener != null) {
                        listener.onStickerChanged(this);
                    }
                } else {
                    // Returning false on ACTION_DOWN passes the gesture to views underneath, and
                    // this view gets no further events from it.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // The scale is the change in the finger's distance from the centre: 50 px
                    // before and 75 px after grows the sticker by 1.5 about its centre.
                    double before = Math.hypot(lastX - rect.centerX(), lastY - rect.centerY());
                    double after = Math.hypot(x - rect.centerX(), y - rect.centerY());
                    // A zero distance would divide by zero or shrink the sticker to nothing, so
                    // that move is skipped.
                    if (before > 0 && after > 0) {
                        float scale = (float) (after / before);
                        matrix.postScale(scale, scale, rect.centerX(), rect.centerY());
                    }
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the drag.
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
