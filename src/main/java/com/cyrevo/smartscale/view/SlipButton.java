/*
 * Draws a two-state slide switch from three bitmaps and moves its handle by touch. The view is its
 * own touch listener: onTouch records the finger's x in currentX and sets dragging, and on release
 * or cancel snaps to on or off by which half of the track was reached, then calls invalidate so
 * onDraw repaints. onDraw reads currentX, dragging, nowChoose and checked to pick the background
 * and the handle position. setCheck changes state from code without notifying the listener or
 * invalidating.
 */
package com.cyrevo.smartscale.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyrevo.smartscale.R;

public class SlipButton extends View implements View.OnTouchListener {

    public SlipButton(Context context) {
        super(context);
        init();
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Unlike nowChoose, this is set back to false inside onDraw, so getCheck reports it only until
     * the next draw.
     */
    private boolean checked = false;
    /**
     * Settled switch position, set by touch release, cancel and setCheck; this is the value handed
     * to the listener.
     */
    private boolean nowChoose = false;
    private boolean dragging = false;

    private boolean hasListener = false;
    private OnCheckChangeListener listener;

    private Bitmap onBitmap;
    private Bitmap offBitmap;
    private Bitmap handleBitmap;

    private float currentX;
    private float touchDownX;

    /**
     * Handle positions at the two ends of the track; onDraw uses only their left edges, and only
     * when not dragging.
     */
    private Rect handleStartRect;
    private Rect handleEndRect;

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean checked);
    }

    /**
     * The end rectangle puts the handle's right edge on the off bitmap's right edge.
     */
    private void init() {
        onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.split_left_1);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.split_right_1);
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.handle);
        handleStartRect = new Rect(0, 0, handleBitmap.getWidth(), handleBitmap.getHeight());
        handleEndRect = new Rect(offBitmap.getWidth() - handleBitmap.getWidth(), 0,
                offBitmap.getWidth(), handleBitmap.getHeight());
        setOnTouchListener(this);
    }

    public final void setOnCheckChangeListener(OnCheckChangeListener onChangedListener) {
        hasListener = true;
        listener = onChangedListener;
    }

    public boolean getCheck() {
        return checked;
    }

    public boolean getNowChoose() {
        return nowChoose;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float handleLeft = 0.0f;
        // Uses the integer half of the track width: left of it the off bitmap is drawn in both
        // branches, right of it the on bitmap only while checked.
        if (currentX < (onBitmap.getWidth() / 2)) {
            if (checked) {
                canvas.drawBitmap(offBitmap, matrix, paint);
            } else {
                canvas.drawBitmap(offBitmap, matrix, paint);
            }
        } else {
            if (checked) {
                canvas.drawBitmap(onBitmap, matrix, paint);
            } else {
                canvas.drawBitmap(offBitmap, matrix, paint);
            }
        }

        // While dragging, the handle is centred on the finger; with track 100 and handle 40,
        // currentX 120 gives 100 - 20 = 80, which the clamp below cuts to 60.
        if (dragging) {
            if (currentX >= onBitmap.getWidth()) {
                handleLeft = onBitmap.getWidth() - handleBitmap.getWidth() / 2;
            } else if (currentX < 0.0f) {
                handleLeft = 0;
            } else {
                handleLeft = currentX - handleBitmap.getWidth() / 2;
            }
        } else {
            if (nowChoose) {
                handleLeft = handleEndRect.left;
                canvas.drawBitmap(onBitmap, matrix, paint);
            } else {
                handleLeft = handleStartRect.left;
            }

        }

        // a pending setCheck(true) is drawn once in the "on" state, then cleared
        if (checked) {
            canvas.drawBitmap(onBitmap, matrix, paint);
            handleLeft = handleEndRect.left;
            checked = !checked;
        }

        // Keeps the handle fully on the track: its left edge stays between 0 and track width minus
        // handle width.
        if (handleLeft < 0.0f) {
            handleLeft = 0.0f;
        } else if (handleLeft > onBitmap.getWidth() - handleBitmap.getWidth()) {
            handleLeft = onBitmap.getWidth() - handleBitmap.getWidth();
        }

        canvas.drawBitmap(handleBitmap, handleLeft, 0.0f, paint);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that starts past the track's right or bottom edge is not consumed and
                // skips the invalidate.
                if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {
                    return false;
                }
                dragging = true;
                touchDownX = event.getX();
                currentX = touchDownX;
                break;

            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                dragging = false;
                boolean lastChoose = nowChoose;
                // The release x decides the end state: at or past half the track the switch turns
                // on.
                if (event.getX() >= (onBitmap.getWidth() / 2)) {
                    currentX = onBitmap.getWidth() - handleBitmap.getWidth() / 2;
                    nowChoose = true;
                } else {
                    currentX = currentX - handleBitmap.getWidth() / 2;
                    nowChoose = false;
                }
                // The listener is called only when one was set and the settled position changed,
                // so a tap that stays on the same side is silent.
                if (hasListener) {
                    if (lastChoose != nowChoose) {
                        listener.onCheckChanged(nowChoose);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean lChoose = nowChoose;
                // Cancel decides the side from the last recorded currentX rather than the event's
                // x.
                if (currentX >= (onBitmap.getWidth() / 2)) {
                    currentX = onBitmap.getWidth() - handleBitmap.getWidth() / 2;
                    nowChoose = true;
                } else {
                    currentX = currentX - handleBitmap.getWidth() / 2;
                    nowChoose = false;
                }
                if (hasListener) {
                    if (lChoose != nowChoose) {
                        listener.onCheckChanged(nowChoose);
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Sets both flags with no invalidate and no listener call; the change appears on the next
     * draw, which also clears checked.
     */
    public void setCheck(boolean checked) {
        this.checked = checked;
        nowChoose = checked;
    }

}
