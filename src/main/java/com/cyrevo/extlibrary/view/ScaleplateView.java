/*
 * Draws a horizontal ruler. init turns the screen width, minus the parent's left and right
 * padding, into canvasWidth, and makes the view wider than that by one twentieth of canvasWidth
 * per tick up to count. onMeasure reports that width and a fixed height. onDraw draws one tick per
 * integer from min to count, long and labelled on multiples of scale and short otherwise. reDraw
 * updates min, scale and count, then asks for a new layout and a redraw, because the width depends
 * on count.
 */
package com.cyrevo.extlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.cyrevo.extlibrary.log.Log;

/**
 * 尺子view
 */
public class ScaleplateView extends View {

    private static final String TAG = ScaleplateView.class.getSimpleName();
    private int height = 0; // 高度（单位dip）
    private int min = 0; // 最小刻度
    private int count = 0; // 最大刻度
    /**
     * Every tick whose value is a multiple of this gets a long line and a number; it must not be
     * zero, or the modulo in onDraw throws ArithmeticException.
     */
    private int scale = 10; // 整倍数刻度
    private int canvasHeight = 0; // 画布高度
    private int canvasWidth = 0; // 画布宽度
    private int totelLength = 0; // 总宽度
    private Context context;

    private static final int LINE_COLOR = Color.rgb(53, 158, 255);// 线段颜色
    /**
     * Number of tick steps per canvasWidth, so one step is canvasWidth / 20 pixels.
     */
    private static final float UNIT = 20f; // 单位长度内刻度数
    private static final String NAMESPACE = "com.ubunta.view.scaleplateView";

    public ScaleplateView(Context context, int height, int parentPaddingLeft, int parentPaddingRight,
            int count) {
        super(context);
        this.context = context;
        this.init(height, parentPaddingLeft, parentPaddingRight, count);
    }

    public ScaleplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Every attribute defaults to 0 when missing; with count 0 the min < count test in onDraw
        // fails and no tick is drawn.
        int height = attrs.getAttributeIntValue(NAMESPACE, "height", 0);
        int parentPaddingLeft = attrs.getAttributeIntValue(NAMESPACE, "parentPaddingLeft", 0);
        int parentPaddingRight = attrs.getAttributeIntValue(NAMESPACE, "parentPaddingRight", 0);
        int count = attrs.getAttributeIntValue(NAMESPACE, "count", 0);
        this.init(height, parentPaddingLeft, parentPaddingRight, count);
    }

    private int dip2px(int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 1.5, 3 dip gives 4.5 + 0.5 = 5 px and -3 dip
        // gives -4.5 - 0.5 = -5 px.
        return (int) (dip * scale + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * 初始化参数
     */
    private void init(int height, int parentPaddingLeft, int parentPaddingRight, int count) {
        Log.v(TAG, "height=" + height + ",parentPaddingLeft=" + parentPaddingLeft
                + ",parentPaddingRight=" + parentPaddingRight + ",count=" + count);
        this.height = height;
        this.count = count;
        // Paddings arrive in dip and are converted here, because they are subtracted from a screen
        // width measured in pixels.
        parentPaddingLeft = this.dip2px(parentPaddingLeft);
        parentPaddingRight = this.dip2px(parentPaddingRight);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        canvasWidth = dm.widthPixels - parentPaddingLeft - parentPaddingRight;
        // Example: a 1080 px screen with 50 dip paddings at density 3 (150 px each) gives
        // canvasWidth 780 and a 39 px step; count 100 adds 3900 for a total of 4680. The extra
        // canvasWidth leaves half a canvas of margin on each side of the ticks.
        totelLength = (int) (canvasWidth + count * (canvasWidth / UNIT));
        Log.v(TAG, "totelLength=" + totelLength);
        return;
    }

    public float getUnitLength() {
        return canvasWidth / UNIT;
    }

    /**
     * 绘画事件
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        // Recomputed on every draw from the laid-out height, so padding changes take effect
        // without calling init again.
        this.canvasHeight = this.getHeight() - paddingTop - paddingBottom;
        Rect rect = new Rect();
        Paint mPaint = new Paint();
        mPaint.setColor(LINE_COLOR);
        // Integer division: a canvas under 100 px wide would give a stroke of 0, so the width is
        // clamped to 1.
        mPaint.setStrokeWidth(canvasWidth / 100 <= 0 ? 1 : (canvasWidth / 100));
        if (min < count) {
            for (int i = min; i <= count; i++) {
                if (i % scale == 0) {
                    // Tick i sits i steps from the origin, shifted by half the canvas width so
                    // that tick 0 starts mid-screen; long ticks reach half the height and short
                    // ones a quarter.
                    canvas.drawLine(i * (canvasWidth / UNIT) + canvasWidth / 2, 1,
                            i * (canvasWidth / UNIT) + canvasWidth / 2, canvasHeight / 2, mPaint);
                    mPaint.setTextSize(canvasWidth / UNIT);
                    mPaint.getTextBounds(String.valueOf(i), 0, String.valueOf(i).length(), rect);
                    // The label is centred under its tick by subtracting half its measured text
                    // width, and its baseline sits at three quarters of the height.
                    canvas.drawText(String.valueOf(i), -rect.width() / 2 + canvasWidth / 2
                            + i * (canvasWidth / UNIT), canvasHeight - canvasHeight / 4, mPaint);
                } else {
                    canvas.drawLine(i * (canvasWidth / UNIT) + canvasWidth / 2, 1,
                            i * (canvasWidth / UNIT) + canvasWidth / 2, canvasHeight / 4, mPaint);
                }
            }
        }

        return;
    }

    /**
     * 测量事件
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored; the width and height come only from the fields
        // set in init.
        this.setMeasuredDimension(totelLength, this.dip2px(height));
        return;
    }

    /**
     * 手动更改某些参数重画
     * 
     * @param min 最小刻度
     * @param count 最大刻度
     * @param scale 整倍数刻度
     */
    public void reDraw(int min, int count, int scale) {
        this.min = min;
        this.scale = scale;
        // Height and paddings are reset to 70, 50 and 50 dip whatever the view was built with, so
        // canvasWidth and the step size are recomputed from these values.
        this.init(70, 50, 50, count);
        // The width follows count, so the view is measured again before it is drawn.
        this.requestLayout();
        this.invalidate();
        return;
    }

}
