/*
 * Keeps one matrix that maps the drawable into the view. fitImage resets it to a centred fit at
 * currentZoom 1 whenever the drawable or the view size changes. scaleImage multiplies the matrix
 * about a point and tracks the running total in currentZoom, and ZoomAnimation drives it frame by
 * frame.
 */
package madre.you.insta.tick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with a pinch. The image is fitted into the view at zoom 1; the
 * zoom is applied to the image matrix about the pinch's focus.
 */
public class TouchImageView extends ImageView {
    TouchState state = TouchState.NONE;
    float currentZoom = 1;
    float minZoom = 1;
    float maxZoom = 3;
    int viewWidth;
    int viewHeight;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        // The MATRIX scale type makes the view draw through the image matrix instead of fitting
        // the image itself.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Fitting is called from here and from onSizeChanged, and it returns early until both a
        // drawable and a size exist, so the image ends up fitted whichever comes first.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // CENTER keeps the aspect ratio: a 200x100 image in a 400x400 view scales by 2 to 400x200
        // and is shifted down 100.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        // The fitted matrix is the base for zoom 1, so any earlier zoom is discarded.
        currentZoom = 1;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Multiplies the zoom by deltaScale about the focus. The zoom stays within [minZoom, maxZoom],
     * or, when stretchImageToSuper is set, within a quarter beyond either end.
     */
    void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lower = stretchImageToSuper ? minZoom * 0.75f : minZoom;
        float upper = stretchImageToSuper ? maxZoom * 1.25f : maxZoom;
        // Example: currentZoom 2.5 and deltaScale 1.5 ask for 3.75. Plain bounds clamp that to 3,
        // giving factor 1.2, while stretched bounds allow 3.75 and give factor 1.5.
        float target = Math.max(lower, Math.min(upper, (float) (currentZoom * deltaScale)));
        float factor = target / currentZoom;
        currentZoom = target;
        // Scaling about the focus keeps that screen point fixed while the rest of the image moves
        // away from it.
        matrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(matrix);
    }
}
