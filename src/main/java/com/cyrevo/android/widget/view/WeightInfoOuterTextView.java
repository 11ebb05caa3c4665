/*
 * Draws a gauge. An arc of tick marks, some of them labelled from a comma-separated list,
 * surrounds a large weight reading with one decimal and a "kg" suffix. The constructor reads
 * styled attributes and passes them through private setters, which recompute cached geometry when
 * a value changes. onSizeChanged fits the arc into the padded area, layoutLabels derives the tick
 * radius from where the labels land, and updateFlagLines stores each tick's segment and label in
 * its FlagMark, so onDraw only reads state. setWeightValue maps a weight to a tick index through
 * the replaceable IndexCalculator, and animateWeight drives that setter over time, chaining queued
 * values from pendingValues.
 */
package com.cyrevo.android.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.animation.core.AnimationListener;
import com.animation.core.BaseAnimator;
import com.animation.core.FloatAnimator;
import com.cyrevo.smartscale.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The label placement cases treat 90 degrees as below the centre and 270 as above it, matching the
 * view's downward y axis.
 */
public class WeightInfoOuterTextView extends View {

    /**
     * Maps a weight to the index of the last tick drawn in the enable style. setWeightValue stores
     * the result in currentIndex, and animateWeight uses the difference of two results as a step
     * count. A negative index enables no tick, and one at or past the last index enables all of
     * them.
     */
    public static interface IndexCalculator {
        int calculateIndex(float weight);
    }

    /**
     * Default calculator: every weight maps to index 0. Only the first tick is enabled, and
     * animateWeight computes zero steps, so its duration is zero.
     */
    private static final class ZeroIndexCalculator implements IndexCalculator {
        @Override
        public final int calculateIndex(float weight) {
            return 0;
        }
    }

    /**
     * Per-tick drawing state, filled by updateFlagLines and layoutFlagLabel and read by onDraw.
     * visible marks a labelled tick and also selects the main-line width in updateFlagWidths.
     */
    private final class FlagMark {
        float     lineWidth;
        int       color;
        String    text;
        Align     align;
        RectF     bounds;
        boolean   visible;
        /**
         * Segment endpoints as startX, startY, endX, endY, the four-value layout Canvas.drawLines
         * takes for one line.
         */
        float[]   lines    = new float[4];
        /**
         * Text anchor x and baseline y, interpreted according to align.
         */
        float[]   position = new float[2];
        /**
         * Position of this tick's label in texts, or -1 for an unlabelled tick.
         */
        int       textIndex;

        public FlagMark() {
            textIndex = -1;
        }
    }

    /**
     * Shared by measuring and drawing. resetPaint clears it before each use, so no setting carries
     * over from one pass to the next.
     */
    private Paint paint               = new Paint();
    /**
     * Raw label string, kept so setFlagTexts can ignore a repeat. The initial empty value never
     * equals an accepted argument, so the first call always applies.
     */
    private String  textsSource            = "";
    private String[]     texts;
    private float   weightValueTextSize;
    private float           kgTextSize;
    private int        weightColor;
    private ColorStateList weightColors;
    private float    mainTextSize;
    /**
     * Outer radius of the tick lines, derived by layoutLabels from the label boxes. onSizeChanged
     * declares a local of the same name for the arc size.
     */
    private float    radius;
    /**
     * Public and replaceable at any time. It is dereferenced on every setWeightValue and
     * animateWeight call.
     */
    public IndexCalculator indexCalculation;
    /**
     * State lists that updateColors resolves into disableColor and enableColor against the current
     * drawable state.
     */
    private ColorStateList      disableColors  = null;
    private ColorStateList      enableColors   = null;
    private int        disableColor;
    private int        enableColor;
    /**
     * Gap kept between a label and the circle or point it sits beside. layoutLabels also subtracts
     * it from the label distance when deriving radius.
     */
    private float           mainTextOffset;

    /**
     * One entry per tick, rebuilt whenever the count changes.
     */
    private FlagMark[]      flagMarks;
    private float           startAngle;
    /**
     * Degrees between neighbouring ticks, set by setFlagStartAngle.
     */
    private float           angleInterval;
    private float           mainLineEnableWidth;
    /**
     * Each target* field holds the requested value, and the unprefixed twin holds what layout
     * uses. Only updateLineWidths and updateMainLineLength copy one into the other.
     */
    private float           targetMainLineEnableWidth;
    private float           mainLineDisableWidth;
    private float           targetMainLineDisableWidth;
    private float           subLineEnableWidth;
    private float           targetSubLineEnableWidth;
    private float           subLineDisableWidth;
    private float           targetSubLineDisableWidth;
    private float           subLineLength;
    private float           targetSubLineLength;
    private float           mainLineLength;
    private float           targetMainLineLength;
    /**
     * Index of the last enabled tick, taken from indexCalculation.
     */
    private int        currentIndex   = 0;
    private int        flagCount;

    /**
     * Text baseline for the weight reading, chosen by measureDigits so the decimal point's box is
     * centred vertically on the arc centre.
     */
    private float           baseline;
    /**
     * Padded area holding the arc and its labels. onSizeChanged sets it, and layoutLabels clamps
     * label boxes into it.
     */
    private RectF           borderRect     = new RectF();
    private PointF       center         = new PointF();
    private Typeface        typeface;
    /**
     * Value currently shown. Assigning it directly skips the tick recolouring that setWeightValue
     * performs.
     */
    public float            weightValue    = 0;
    /**
     * Weights waiting to be animated to. Each animation end removes the oldest entry.
     * Collections.synchronizedList makes each single add or remove synchronized.
     */
    public List<Float>      pendingValues  = Collections.synchronizedList(new ArrayList<Float>());
    /**
     * Holds the animator started for a queued value. animateWeight itself neither stores nor
     * starts the animator it returns.
     */
    public FloatAnimator             animator;
    private int             animationDuration;
    // 动画每个刻度所花费时长
    private int        stepDuration;
    /**
     * Width of the glyph "4" at the weight size, used as the width of the single decimal digit
     * when placing "kg".
     */
    private int        digitWidth;
    /**
     * Width of the "." glyph. onDraw splits it, with integer division, on each side of the centre.
     */
    private int        dotWidth;

    public WeightInfoOuterTextView(Context context) {
        this(context, null);
    }

    public WeightInfoOuterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the WeightInfoView attributes into the local defaults below, then applies them through
     * the setters. The hard-coded defaults are used as raw pixels, while dimension attributes are
     * converted to whole pixels by getDimensionPixelSize or getDimensionPixelOffset.
     */
    public WeightInfoOuterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFlagEnableIndexCalculation(new ZeroIndexCalculator());
        // 读取AttributeSet
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeightInfoView);
        int count = a.getIndexCount();

        // 默认值
        int defFlagCount = 41;
        float defStartAngle = 150;
        float defMainTextSize = 30;
        float defMainTextOffset = 5;
        String defTexts = "1,2,3,4,5";
        ColorStateList defDisableColor = null;
        ColorStateList defEnableColor = null;
        float defSubLineDisableWidth = 2;
        float defSubLineEnableWidth = 4;
        float defMainLineDisableWidth = 2;
        float defMainLineEnableWidth = 4;
        float defSubLineLength = 20;
        float defMainLineLength = 30;
        ColorStateList defWeightColor = null;
        int defAnimationDuration = 1000;
        float defWeightValueTextSize = 180;
        float defKgTextSize = 60;

        // Only attributes present in the set are visited, so absent ones keep the defaults above.
        for (int i = 0; i < count; i++) {
            int indexAttr = a.getIndex(i);
            if (indexAttr == R.styleable.WeightInfoView_hsFlagTexts) {
                defTexts = a.getString(indexAttr);
            } else if (indexAttr == R.styleable.WeightInfoView_hsFlagCount) {
                defFlagCount = a.getInt(indexAttr, defFlagCount);
            } else if (indexAttr == R.styleable.WeightInfoView_hsFlagStartAngle) {
                defStartAngle = a.getFloat(indexAttr, defStartAngle);
            } else if (indexAttr == R.styleable.WeightInfoView_hsFlagDisableColor) {
                defDisableColor = a.getColorStateList(indexAttr);
            } else if (indexAttr == R.styleable.WeightInfoView_hsFlagEnableColor) {
                defEnableColor = a.getColorStateList(indexAttr);
            } else if(indexAttr == R.styleable.WeightInfoView_hsFlagSubLineDisableWidth){
                defSubLineDisableWidth = a.getDimensionPixelSize(indexAttr, (int)defSubLineDisableWidth);
            } else if(indexAttr == R.styleable.WeightInfoView_hsFlagSubLineEnableWidth){
                defSubLineEnableWidth = a.getDimensionPixelSize(indexAttr, (int)defSubLineEnableWidth);
            } else if(indexAttr == R.styleable.WeightInfoView_hsFlagSubLineLength){
                defSubLineLength = a.getDimensionPixelSize(indexAttr, (int)defSubLineLength);
            } else if(indexAttr == R.styleable.WeightInfoView_hsFlagMainLineDisableWidth){
                defMainLineDisableWidth = a.getDimensionPixelSize(indexAttr, (int)defMainLineDisableWidth);
            } else if(indexAttr == R.styleable.WeightInfoView_hsFlagMainLineEnableWidth){
                defMainLineEnableWidth = a.getDimensionPixelSize(indexAttr, (int)defMainLineEnableWidth);
            } else if(indexAttr == R.styleable.WeightInfoView_hsFlagMainLineLength){
                defMainLineLength = a.getDimensionPixelSize(indexAttr, (int)defMainLineLength);
            } else if(indexAttr == R.styleable.WeightInfoView_hsWeightValueColor){
                defWeightColor = a.getColorStateList(indexAttr);
            } else if (indexAttr == R.styleable.WeightInfoView_hsFlagAnimatorDuration) {
                defAnimationDuration = a.getInt(indexAttr, defAnimationDuration);
            } else if (indexAttr == R.styleable.WeightInfoView_hsFlagMainTextOffset) {
                defMainTextOffset = a.getDimensionPixelOffset(indexAttr, (int) defMainTextOffset);
            }

            else if (indexAttr == R.styleable.WeightInfoView_hsFlagMainTextSize) {
                defMainTextSize = a.getDimensionPixelSize(indexAttr, (int) defMainTextSize);
            }
            else if (indexAttr == R.styleable.WeightInfoView_hsWeightValueTextSize) {
                defWeightValueTextSize = a.getDimensionPixelSize(indexAttr, (int) defWeightValueTextSize);
            }
            else if (indexAttr == R.styleable.WeightInfoView_hsKgTextSize) {
                defKgTextSize = a.getDimensionPixelSize(indexAttr, (int) defKgTextSize);
            }

        }
        // The TypedArray goes back to the pool once every value has been copied out, and it must
        // not be read after this.
        a.recycle();
        // 设置自定义属性
        setFlagMainTextSize(defMainTextSize);
        setFlagMainTextOffset(defMainTextOffset);
        // setFlagTexts calls layoutLabels, which returns at once here because flagMarks is still
        // null. setFlagCount then lays labels out with both fields set.
        setFlagTexts(defTexts);
        setFlagCount(defFlagCount);
        // Must follow setFlagCount, because the tick spacing divides the sweep by flagMarks.length
        // - 1.
        setFlagStartAngle(defStartAngle);
        // The disable colour is applied before the enable colour. updateColors tolerates the
        // still-null enableColors on that first call.
        setFlagDisableColor(defDisableColor == null ? ColorStateList.valueOf(Color.BLACK)
                : defDisableColor);
        setFlagEnableColor((defEnableColor == null ? ColorStateList.valueOf(Color.WHITE)
                : defEnableColor));
        setFlagSubLineDisableWidth(defSubLineDisableWidth);
        setFlagSubLineEnableWidth(defSubLineEnableWidth);
        setFlagMainLineDisableWidth(defMainLineDisableWidth);
        setFlagMainLineEnableWidth(defMainLineEnableWidth);
        setFlagSubLineLength(defSubLineLength);
        setFlagMainLineLength(defMainLineLength);
        setWeightValueColor((defWeightColor == null ? ColorStateList.valueOf(Color.WHITE)
                : defWeightColor));
        // Must follow setFlagCount, because the per-step duration divides by flagCount - 1.
        setAnimationDuration(defAnimationDuration);
        setWeightValueTextSize(defWeightValueTextSize);
        setKgTextSize(defKgTextSize);

    }

    /**
     * Uses the parent's size for EXACTLY, the view's current size for AT_MOST (0 before the first
     * layout), and 0 for UNSPECIFIED. The view reports no intrinsic content size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            width = getWidth();
        } else if (widthMode != MeasureSpec.EXACTLY) {
            // 未指定宽度,不负责
            width = 0;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            height = getHeight();
        } else if (heightMode != MeasureSpec.EXACTLY) {
            // 未指定高度，不负责
            height = 0;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ticks are drawn first. Each FlagMark supplies its own width, colour and segment, and
        // only labelled ticks draw text, all at mainTextSize.
        resetPaint();
        paint.setTextSize(mainTextSize);
        for (FlagMark mark : flagMarks) {
            paint.setStrokeWidth(mark.lineWidth);
            paint.setColor(mark.color);
            canvas.drawLines(mark.lines, paint);
            if (mark.visible) {
                paint.setTextAlign(mark.align);
                canvas.drawText(mark.text, mark.position[0], mark.position[1], paint);
            }
        }
        // The reading is built around center.x: the "." is centred, the integer part ends half a
        // dot width to its left, and the decimal digit starts half a dot width to its right.
        resetPaint();
        paint.setColor(weightColor);
        paint.setTextSize(weightValueTextSize);
        paint.setTextAlign(Align.CENTER);
        canvas.drawText(".", center.x, baseline, paint);
        // Locale.US keeps the separator a "." whatever the device locale, so indexOf below finds
        // it. The "0.0" pattern gives one decimal: 65.37 becomes "65.4", split into "65" and "4".
        String s = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(weightValue);
        String iString = s.substring(0, s.indexOf("."));//整数部分
        paint.setTextAlign(Align.RIGHT);
        canvas.drawText(iString, center.x - dotWidth / 2, baseline, paint);
        String dstring = s.substring(s.indexOf(".") + 1, s.length());//小数部分
        paint.setTextAlign(Align.LEFT);
        canvas.drawText(dstring, center.x + dotWidth / 2, baseline, paint);
        paint.setTextSize(kgTextSize);
        paint.setTextAlign(Align.LEFT);
        // "kg" starts one dot width plus one digit width right of centre, which leaves room for
        // exactly the one decimal digit the format produces.
        canvas.drawText("kg", center.x + dotWidth + digitWidth, baseline, paint);

    }

    /**
     * Fits the arc into the padded content. The arc reaches r above its centre and r·sin(180 -
     * startAngle) below it, so its height is r(1 + sin). With the default 150 the sine is 0.5. For
     * an 800x450 content area, r = 450 / 1.5 = 300, and since 2r = 600 < 800 the circle is centred
     * horizontally and uses the full height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float startPointRad = (float) Math.toRadians((startAngle - 90));
        float endPointSin = (float) Math.sin(Math.toRadians(180 - startAngle));
        float x = -(float) Math.sin(startPointRad);

        // 根据padding计算内容宽高
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float maxY = 0;

        // 根据内容宽高的比例关系,按照比较短的来计算扇形部分
        float radius = contentHeight / (1 + endPointSin);
        if (2 * radius < contentWidth) {
            // Height-limited case: the circle's square is centred horizontally and starts at the
            // top padding.
            borderRect.left = (contentWidth - 2 * radius) / 2 + getPaddingLeft();
            borderRect.right = borderRect.left + 2 * radius;
            borderRect.top = getPaddingTop();
            // The bottom is first set to make a square, so centerY below is the circle's centre.
            // It is trimmed to the arc height afterwards.
            borderRect.bottom = borderRect.top + borderRect.width();
            maxY = contentHeight;
        } else {
            // Width-limited case: the diameter equals the content width, and the arc height is
            // centred vertically. contentWidth / 2 is integer division, so an odd width drops half
            // a pixel.
            maxY = contentWidth / 2 * (1 + endPointSin);
            borderRect.left = getPaddingLeft();
            borderRect.right = borderRect.left + contentWidth;
            borderRect.top = (contentHeight - maxY) / 2 + getPaddingTop();
            borderRect.bottom = borderRect.top + borderRect.width();
        }

        center.x = borderRect.centerX();
        center.y = borderRect.centerY();

        // Trimmed to the arc's real height, which is shorter than the square when the sweep leaves
        // a gap at the bottom.
        borderRect.bottom = borderRect.top + maxY;
        Log.i("WeightInfoOuterTextView", String.format("center:%s,borderRect:%s",
                center.toString(), borderRect.toString()));

        // Labels set the tick radius from the new borderRect, and measureDigits needs the new
        // center.y for the baseline.
        layoutLabels();
        measureDigits();
    }

    private void measureDigits() {
        resetPaint();
        paint.setTextSize(weightValueTextSize);
        Rect textRect = new Rect();
        paint.getTextBounds("4", 0, 1, textRect);
        digitWidth = textRect.width();

        paint.getTextBounds(".", 0, 1, textRect);
        // baseline = center.y - (top + bottom) / 2 of the dot's box, which puts the box's middle
        // on center.y. For a dot spanning top -20 to bottom 0, the baseline is center.y + 10.
        baseline = - textRect.bottom + (textRect.bottom - textRect.top)/ 2 + center.y ;
        dotWidth = textRect.width();
    }

    /**
     * Places one label beside the point at angle on a circle of labelAreaRadius, recording text,
     * alignment, anchor and box in mark. textRect tracks where the glyphs land. For LEFT
     * alignment, bx equals textRect.left - textBounds.left, so drawing at bx puts the glyphs
     * exactly on textRect; for CENTER it is the point's x. Labels between 0 and 180 are pushed
     * sideways until clear of the circle, while labels above the centre sit beside their point.
     */
    private void layoutFlagLabel(FlagMark mark, String text, float textSize, float angle,
            float labelAreaRadius, float cx, float cy) {
        // 算法说明:
        // 根据文字所在象限的不同,动态计算文字绘制坐标
        resetPaint();
        // updateFlagLines passes unwrapped angles, so 390 becomes 30 here.
        angle = angle % 360;
        paint.setTextSize(textSize);
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // 最终文本水平起始位置bx为0象限
        float bx = 0;
        // 最终文本垂直基线的位置by为0象限
        float by = 0;
        // 最终文字水平方向对齐方式
        Align align = Align.LEFT;
        // 标注点
        float fpx = CircleUtils.circleX(angle, labelAreaRadius, cx);
        float fpy = CircleUtils.circleY(angle, labelAreaRadius, cy);
        // 文字包围矩形
        RectF textRect = new RectF();
        textRect.set(textBounds);
        if (angle >= 0 && angle < 180) {
            // quadrant 0 or 1
            if (angle < 90) {
                // 0
                align = Align.LEFT;
                // 移动文字到几何中心
                textRect.offset(fpx - textBounds.left, fpy - textBounds.bottom);
                // 计算文字最左边与圆的接触点,计算0象限的文字绘制bx
                float dx = 0;
                // If the label's top is at or above the centre line, the circle's widest point
                // lies level with the label. Its left edge therefore goes to cx + radius +
                // mainTextOffset.
                if (textRect.top <= cy) {
                    dx += (cx + labelAreaRadius) - textRect.left + mainTextOffset;
                } else {
                    // 在这里点到出圆点x坐标
                    float sy = textRect.top - cy;

                    // 计算角度, 0< siny <= 1
                    float siny = sy / labelAreaRadius;
                    // Otherwise the label's top row meets the circle lower down. asin of that
                    // row's depth below the centre over the radius gives the crossing angle, and
                    // the left edge is put mainTextOffset past circleX at that angle. For radius
                    // 100 and a top 50 below the centre, siny is 0.5 and the angle is 30 degrees.
                    double cangle = Math.asin(siny);
                    cangle = Math.toDegrees(cangle);

                    float sa = CircleUtils.circleX((float) cangle, labelAreaRadius, cx);
                    dx += sa - textRect.left + mainTextOffset;
                }
                // 移动文字到0象限,左下角与标注点对齐
                textRect.offset(dx, 0);
                // Anchor for LEFT alignment is the rect's left minus textBounds.left, and by puts
                // the glyph bottom on the marker's y.
                bx = dx + fpx - textBounds.left;
                by += fpy - textBounds.bottom;
            } else if (angle > 90) {
                // 1
                align = Align.LEFT;
                // 移动文字到几何中心
                textRect.offset(fpx - textBounds.right, fpy - textBounds.bottom);

                // 计算文字最右边与圆的接触点,计算1象限的文字绘制bx
                float dx = 0;
                // Mirror of the right-side case: the right edge is pushed mainTextOffset left of
                // the circle, using 180 minus the crossing angle on this side.
                if (textRect.top <= cy) {
                    dx += (cx - labelAreaRadius) - textRect.right - mainTextOffset;
                } else {
                    // 在这里点到出圆点x坐标
                    float sy = textRect.top - cy;

                    // 计算角度, 0< siny <= 1
                    float siny = sy / labelAreaRadius;
                    double cangle = Math.asin(siny);
                    cangle = Math.toDegrees(cangle);
                    float sa = CircleUtils.circleX(180 - (float) cangle, labelAreaRadius, cx);
                    dx += sa - textRect.right - mainTextOffset;
                }
                // 移动文字到0象限,左下角与标注点对齐
                textRect.offset(dx, 0);
                // Still LEFT-aligned, so the anchor is one text width left of where the right edge
                // was placed, minus textBounds.left.
                bx = dx + fpx - textBounds.width() - textBounds.left;
                by += fpy - textBounds.bottom;
            } else {
                // 90
                // 移动文字到几何中心
                textRect.offset(fpx - textBounds.left, fpy - textBounds.bottom);
                // Centred under the point: the box moves half a width left and a full height plus
                // mainTextOffset down, so the text's top sits mainTextOffset below the point.
                float dx = -textBounds.width() / 2;
                float dy = textBounds.height() + mainTextOffset;
                // 移动文字到0象限,左下角与标注点对齐
                textRect.offset(dx, dy);
                bx = fpx;
                by = dy + fpy - textBounds.bottom;
                align = Align.CENTER;
            }
        } else if (angle >= 180 && angle < 360) {
            // quadrant 2 or 3
            if (angle < 270) {
                // 2
                // 移动文字到几何中心
                textRect.offset(fpx - textBounds.right - mainTextOffset, fpy - textBounds.bottom);

                align = Align.LEFT;
                // The glyphs end mainTextOffset left of the point, with their bottom on the
                // point's y.
                float dx = -textBounds.left - textBounds.width() - mainTextOffset;
                float dy = -textBounds.bottom;
                bx = fpx + dx;
                by = fpy + dy;
            } else if (angle > 270) {
                // 3
                align = Align.LEFT;
                // The glyphs start mainTextOffset right of the point, with their bottom on the
                // point's y.
                textRect.offset(fpx - textBounds.left + mainTextOffset, fpy - textBounds.bottom);
                float dx = -textBounds.left + mainTextOffset;
                float dy = -textBounds.bottom;
                bx = fpx + dx;
                by = fpy + dy;
            } else {
                // 270
                // 移动文字到几何中心
                textRect.offset(fpx - textBounds.left, fpy - textBounds.bottom);
                // 移动文字到0象限,左下角与标注点对齐
                textRect.offset(-textBounds.width() / 2, -mainTextOffset);
                align = Align.CENTER;
                // Centred above the point, with the glyph bottom mainTextOffset above it.
                bx = fpx;
                by = -mainTextOffset + (fpy - textBounds.bottom);
            }
        }

        // Every laid-out label is marked visible. updateFlagLines clears this flag for unlabelled
        // ticks.
        mark.visible = true;
        mark.text = text;
        mark.align = align;
        mark.position[0] = bx;
        mark.position[1] = by;
        mark.bounds = textRect;
    }

    /**
     * 计算文字区域绘制的边界位置,标注点位置与方向
     */
    private void layoutLabels() {

        // Lays each label on a throwaway FlagMark around the outer circle (half the border width)
        // and clamps it into borderRect. It then measures the box corner nearest the centre, and
        // radius becomes the smallest such distance. Lines are rebuilt only when radius changes.
        // The method returns early until both texts and flagMarks exist.
        if (texts == null || flagMarks == null) {
            return;
        }

        float labelAreaRadius = borderRect.width() / 2;
        float labelAreaCenterX = center.x;
        float labelAreaCenterY = center.y;

        // 实际绘制刻度的半径(最小值)
        float fixRadius = 99999;

        // 每个文字之间的刻度数,某些情况下可能非整数，如一共有3段
        float flagCountPerText = 1.0f * (flagMarks.length - 1) / (texts.length - 1);

        float px = 0;
        float py = 0;
        for (int i = 0; i < texts.length; i++) {
            // Label i sits on tick round(i × ticks per label), with halves rounding up. 41 ticks
            // and 5 labels give 10 per label and ticks 0, 10, 20, 30, 40; 4 labels give 13.33 and
            // ticks 0, 13, 27, 40.
            int flagIndex = new BigDecimal(i * flagCountPerText).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            String text = texts[i];
            FlagMark flagMark = new FlagMark();
            // Wrapped into 0 to 360 so the exact-axis checks below can match.
            float angle = (startAngle + flagIndex * angleInterval) % 360;
            layoutFlagLabel(flagMark, text, mainTextSize, angle, labelAreaRadius, labelAreaCenterX,
                    labelAreaCenterY);

            // 左右两侧撑满情况
            RectF flagMarkBounds = flagMark.bounds;
            float dx = 0;
            float dy = 0;
            // A box that pokes past borderRect is shifted back in. If it overflows both sides of
            // one axis, the right or bottom correction wins because it is checked later.
            if (flagMarkBounds.left < borderRect.left) {
                dx = borderRect.left - flagMarkBounds.left;
            }
            if (flagMarkBounds.top < borderRect.top) {
                dy = borderRect.top - flagMarkBounds.top;
            }
            if (flagMarkBounds.right > borderRect.right) {
                dx = borderRect.right - flagMarkBounds.right;
            }
            if (flagMarkBounds.bottom > borderRect.bottom) {
                dy = borderRect.bottom - flagMarkBounds.bottom;
            }
            flagMarkBounds.offset(dx, dy);

            // Picks the box corner facing the centre. Between 0 and 90 that is the top-left
            // corner, and each other quadrant mirrors it. On an axis it is the midpoint of the
            // facing side.
            if (angle > 0 && angle < 90) {
                px = flagMarkBounds.left;
                py = flagMarkBounds.top;
            } else if (angle > 90 && angle < 180) {
                px = flagMarkBounds.right;
                py = flagMarkBounds.top;
            } else if (angle > 180 && angle < 270) {
                px = flagMarkBounds.right;
                py = flagMarkBounds.bottom;
            } else if (angle > 270 && angle < 360) {
                px = flagMarkBounds.left;
                py = flagMarkBounds.bottom;
            } else if (angle == 0) {
                px = flagMarkBounds.left;
                py = flagMarkBounds.centerY();
            } else if (angle == 90) {
                px = flagMarkBounds.centerX();
                py = flagMarkBounds.top;
            } else if (angle == 180) {
                px = flagMarkBounds.right;
                py = flagMarkBounds.centerY();
            } else if (angle == 270) {
                px = flagMarkBounds.centerX();
                py = flagMarkBounds.bottom;
            }

            float absx = Math.abs(px - center.x);
            float absy = Math.abs(py - center.y);
            float r = (float) Math.sqrt(Math.pow(absx, 2) + Math.pow(absy, 2));
            // Each corner distance loses mainTextOffset, so the result is the smallest corner
            // distance less the offset and keeps the ticks inside every label.
            fixRadius = Math.min(r - mainTextOffset, fixRadius);
        }
        
        
        // Lines and a redraw happen only when the derived radius actually moves.
        if (radius != fixRadius) {
            radius = fixRadius;
            updateFlagLines();
            invalidate();
        }
    }

    /**
     * Ticks 0 through currentIndex inclusive take enableColor, the rest disableColor. With
     * currentIndex 0, only the first tick is enabled.
     */
    private void updateFlagColors() {
        if (flagMarks == null) {
            return;
        }
        for (int i = 0; i < flagMarks.length; i++) {
            if (i <= currentIndex) {
                flagMarks[i].color = enableColor;
            } else {
                flagMarks[i].color = disableColor;
            }
        }
    }

    /**
     * Chooses among four widths on two tests: enabled or not (index against currentIndex), and
     * labelled or not (visible, as last set by updateFlagLines or layoutFlagLabel).
     */
    private void updateFlagWidths() {
        if (flagMarks == null) {
            return;
        }
        for (int i = 0; i < flagMarks.length; i++) {
            if (i <= currentIndex) {
                if (flagMarks[i].visible) {
                    flagMarks[i].lineWidth = mainLineEnableWidth;
                } else {
                    flagMarks[i].lineWidth = subLineEnableWidth;
                }
            } else {
                if (flagMarks[i].visible) {
                    flagMarks[i].lineWidth = mainLineDisableWidth;
                } else {
                    flagMarks[i].lineWidth = subLineDisableWidth;
                }
            }
        }
    }

    /**
     * Every tick runs from radius inward, by mainLineLength when labelled and by subLineLength
     * otherwise. Labelled ticks get their real labels laid out here on the tick circle, not on the
     * outer circle layoutLabels used.
     */
    private void updateFlagLines() {
        if (flagMarks == null) {
            return;
        }
        float mainLen = radius - mainLineLength;
        float subLen = radius - subLineLength;
        // 每个文字之间的刻度数,某些情况下可能非整数，如一共有3段
        float flagCountPerText = 1.0f * (flagMarks.length - 1) / (texts.length - 1);

        List<Integer> mainFlagIndexes = new ArrayList<Integer>();
        for (int i = 0; i < texts.length; i++) {
            int flagIndex = new BigDecimal(i * flagCountPerText).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            mainFlagIndexes.add(flagIndex);
        }

        for (int i = 0; i < flagMarks.length; i++) {
            // Not wrapped, because layoutFlagLabel applies % 360 itself. With 150 and 6 degrees,
            // tick 40 sits at 390, which is 30.
            float angle = startAngle + i * angleInterval;

            float sx = CircleUtils.circleX(angle, radius, center.x);
            float sy = CircleUtils.circleY(angle, radius, center.y);
            float ex = 0;
            float ey = 0;
            // 应该是整数
            if (mainFlagIndexes.contains(i)) {
                // Index 20 keeps the sub-tick length even though it is labelled, and it still
                // receives its text.
                if(i==20){
                    ex = CircleUtils.circleX(angle, subLen, center.x);
                    ey = CircleUtils.circleY(angle, subLen, center.y);
                } else { 
                    ex = CircleUtils.circleX(angle, mainLen, center.x);
                    ey = CircleUtils.circleY(angle, mainLen, center.y);
                }
                flagMarks[i].visible = true;
                // If two labels round to the same tick, indexOf returns the first of them, so the
                // later label is not shown.
                flagMarks[i].textIndex = mainFlagIndexes.indexOf(i);
                layoutFlagLabel(flagMarks[i], texts[flagMarks[i].textIndex], mainTextSize, angle, radius,
                        center.x, center.y);
            } else {
                ex = CircleUtils.circleX(angle, subLen, center.x);
                ey = CircleUtils.circleY(angle, subLen, center.y);
                // Unlabelled ticks are reset fully, so a tick that lost its label after a count or
                // text change draws no leftover text.
                flagMarks[i].visible = false;
                flagMarks[i].text = "";
                flagMarks[i].textIndex = -1;
                flagMarks[i].position = new float[2];
                flagMarks[i].align = Align.LEFT;
                flagMarks[i].bounds = null;
            }
            // Outer point first and inner point second, forming the single segment onDraw draws.
            flagMarks[i].lines[0] = sx;
            flagMarks[i].lines[1] = sy;
            flagMarks[i].lines[2] = ex;
            flagMarks[i].lines[3] = ey;
        }
    }

    /**
     * Each use starts from a default Paint with antialiasing and LEFT alignment, reapplying the
     * custom typeface if one is set.
     */
    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.LEFT);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }

    public void setFlagEnableIndexCalculation(IndexCalculator indexCalculation) {
        this.indexCalculation = indexCalculation;
    }

    /**
     * A typeface changes text metrics, so labels and digits are measured again before the redraw.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        layoutLabels();
        measureDigits();
        invalidate();
    }

    /**
     * Ignores an unchanged value. Otherwise it recomputes currentIndex, recolours and resizes the
     * ticks, and redraws. Every animation frame calls this method.
     */
    public void setWeightValue(float value) {
        if (this.weightValue != value) {
            weightValue = value;
            currentIndex = indexCalculation.calculateIndex(weightValue);
            updateFlagColors();
            updateFlagWidths();
            invalidate();
        }
    }

    /**
     * stepDuration is the total duration divided by flagCount - 1, the time for one tick step:
     * 1000 ms over 41 ticks gives 25 ms. Integer division drops any remainder.
     */
    private void setAnimationDuration(int duration) {
        if (this.animationDuration != duration) {
            this.animationDuration = duration;
            // 动画每个刻度所花费时长
            stepDuration = animationDuration / (flagCount - 1);
        }

    }

    /**
     * Counts of zero or less are rejected with an exception. A new count replaces every FlagMark
     * with a blank one, whose lines and labels are filled again only through updateFlagLines.
     */
    private void setFlagCount(int flagCount) {
        if (flagCount <= 0) {
            throw new NullPointerException("FlagCount must >0");

        }
        if (this.flagCount != flagCount) {
            this.flagCount = flagCount;
            flagMarks = new FlagMark[this.flagCount];
            for (int i = 0; i < flagMarks.length; i++) {
                flagMarks[i] = new FlagMark();
            }
            layoutLabels();
            updateFlagColors();
            updateFlagWidths();
            invalidate();
        }
    }

    /**
     * Rejects null or empty input and ignores a repeat of the current string. Otherwise it splits
     * on commas, so "1,2,3,4,5" gives five labels spread evenly across the ticks.
     */
    private void setFlagTexts(String texts) {
        if (texts == null || texts.length() == 0) {
            throw new NullPointerException("FlagText is Empty");
        }
        if (!this.textsSource.equals(texts)) {
            this.textsSource = texts;
            this.texts = this.textsSource.split(",");
            layoutLabels();
            updateFlagColors();
            updateFlagWidths();
            invalidate();
        }
    }

    /**
     * Compares by reference and resolves the colour once, for the drawable state at the time of
     * the call.
     */
    private void setWeightValueColor(ColorStateList weightColors) {
        if (weightColors == null) {
            throw new NullPointerException();
        }
        if (this.weightColors != weightColors) {
            this.weightColors = weightColors;
            weightColor = this.weightColors.getColorForState(getDrawableState(), 0);
            invalidate();
        }

    }

    /**
     * Digit metrics depend on the size, so they are measured again.
     */
    private void setWeightValueTextSize(float WeightValueTextSize) {
        if (this.weightValueTextSize != WeightValueTextSize) {
            this.weightValueTextSize = WeightValueTextSize;
            measureDigits();
            invalidate();
        }
    }
    /**
     * "kg" is sized only at draw time, so a redraw is all that is needed.
     */
    private void setKgTextSize(float KgTextSize) {
        if (this.kgTextSize != KgTextSize) {
            this.kgTextSize = KgTextSize;
            invalidate();
        }
    }

    /**
     * Label size changes the label boxes and therefore the derived tick radius.
     */
    private void setFlagMainTextSize(float mainTextSize) {
        if (this.mainTextSize != mainTextSize) {
            this.mainTextSize = mainTextSize;
            layoutLabels();
            invalidate();
        }
    }

    private void setFlagDisableColor(ColorStateList disableColors) {
        if (disableColors == null) {
            throw new NullPointerException();
        }
        this.disableColors = disableColors;
        updateColors();
    }

    private void setFlagEnableColor(ColorStateList enableColors) {
        if (enableColors == null) {
            throw new NullPointerException();
        }
        this.enableColors = enableColors;
        updateColors();
    }

    /**
     * Resolves both state lists for the current drawable state, with 0 as the fallback, and
     * recolours ticks only if either colour changed. The enable list is null-checked because the
     * constructor sets the disable list first.
     */
    private void updateColors() {
        boolean changed = false;
        int drawableState[] = getDrawableState();
        int difColor = disableColors.getColorForState(drawableState, 0);
        if (difColor != disableColor) {
            disableColor = difColor;
            changed = true;
        }
        if (enableColors != null) {
            int enaColor = enableColors.getColorForState(drawableState, 0);
            if (enaColor != enableColor) {
                enableColor = enaColor;
                changed = true;
            }
        }

        if (changed) {
            updateFlagColors();
            invalidate();
        }
    }

    /**
     * Copies the requested lengths into the values updateFlagLines uses, and rebuilds the lines
     * only when one of them changed.
     */
    private void updateMainLineLength() {
        boolean needUpdate = false;
        if (targetSubLineLength != subLineLength) {
            subLineLength = targetSubLineLength;
            needUpdate = true;
        }

        if (mainLineLength != targetMainLineLength) {
            mainLineLength = targetMainLineLength;
            needUpdate = true;
        }

        if (needUpdate) {
            updateFlagLines();
            invalidate();
        }
    }

    private void setFlagMainLineLength(float length) {
        targetMainLineLength = length;
        updateMainLineLength();
    }

    private void setFlagSubLineLength(float length) {
        targetSubLineLength = length;
        updateMainLineLength();
    }

    /**
     * Same pattern for the four widths. Only tick widths change, so geometry and labels are left
     * alone.
     */
    private void updateLineWidths() {
        boolean needUpdate = false;
        if (subLineDisableWidth != targetSubLineDisableWidth) {
            subLineDisableWidth = targetSubLineDisableWidth;
            needUpdate = true;
        }
        if (subLineEnableWidth != targetSubLineEnableWidth) {
            subLineEnableWidth = targetSubLineEnableWidth;
            needUpdate = true;
        }
        if (mainLineDisableWidth != targetMainLineDisableWidth) {
            mainLineDisableWidth = targetMainLineDisableWidth;
            needUpdate = true;
        }
        if (mainLineEnableWidth != targetMainLineEnableWidth) {
            mainLineEnableWidth = targetMainLineEnableWidth;
            needUpdate = true;
        }
        if (needUpdate) {
            updateFlagWidths();
            invalidate();
        }
    }

    private void setFlagMainLineDisableWidth(float disableWidth) {
        targetMainLineDisableWidth = disableWidth;
        updateLineWidths();
    }

    private void setFlagMainLineEnableWidth(float enableWidth) {
        targetMainLineEnableWidth = enableWidth;
        updateLineWidths();
    }

    private void setFlagSubLineDisableWidth(float disableWidth) {
        targetSubLineDisableWidth = disableWidth;
        updateLineWidths();
    }

    private void setFlagSubLineEnableWidth(float enableWidth) {
        targetSubLineEnableWidth = enableWidth;
        updateLineWidths();
    }

    /**
     * The offset moves labels and is subtracted from the derived radius, so labels are laid out
     * again.
     */
    private void setFlagMainTextOffset(float mainTextOffset) {
        if (this.mainTextOffset != mainTextOffset) {
            this.mainTextOffset = mainTextOffset;
            layoutLabels();
            invalidate();
        }

    }

    /**
     * The sweep is symmetric about the vertical axis: sweep = 360 - 2(start - 90). The default 150
     * gives 240 degrees ending at 30, with 41 ticks 6 degrees apart. Starts above 270 are capped
     * there, giving zero sweep, and a start of 90 gives a full circle. The method reads flagMarks,
     * so setFlagCount must run first.
     */
    private void setFlagStartAngle(float startAngle) {
        if (this.startAngle != startAngle) {
            // 起始角度最大范围为180+90度
            if (startAngle > 270) {
                startAngle = 270;
            }
            this.startAngle = startAngle;
            float sweepAngle = 360 - (this.startAngle - 90) * 2;
            angleInterval = sweepAngle / (flagMarks.length - 1);
            Log.i("WeightInfoOuterTextView", String.format("startAngle:%s,sweepAngle:%s,angleInterval:%s",
                    this.startAngle, sweepAngle, angleInterval));
            layoutLabels();
            updateFlagColors();
            updateFlagWidths();
            invalidate();

        }
    }

    /**
     * Builds, but neither starts nor stores, an animator from startWeight to endWeight with an
     * accelerate-decelerate curve. Its duration is the tick distance between the two weights'
     * indexes times stepDuration, so index 5 to 15 at 25 ms takes 250 ms. With the default
     * calculator both indexes are 0 and the duration is 0.
     */
    public final FloatAnimator animateWeight(float startWeight, float endWeight) {
        FloatAnimator animator = new FloatAnimator();
        animator.setFloatValues(startWeight, endWeight);
        int steps = Math.abs(indexCalculation.calculateIndex(startWeight)
                - indexCalculation.calculateIndex(endWeight));
        long duration = steps * stepDuration;
        Log.i("WeightInfoOuterTextView",
                String.format("duration:%s,sw:%s,ew:%s", duration, startWeight, endWeight));
        animator.setDuration(duration);
        animator.interpolator = (new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimationListener() {
            @Override
            public final void onAnimationEnd(BaseAnimator animation) {
                // The final value is applied once more. Then the oldest queued weight, if any,
                // starts the next animation from the weight now shown, which chains through
                // pendingValues one entry at a time.
                float value = (Float) ((FloatAnimator) animation).getAnimatedValue();
                setWeightValue(value);
                if (pendingValues.size() > 0) {
                    float pendingValue = pendingValues.remove(0);
                    WeightInfoOuterTextView.this.animator = animateWeight(weightValue, pendingValue);
                    WeightInfoOuterTextView.this.animator.start();
                }
            }
        });
        animator.addUpdateListener(new FloatAnimator.UpdateListener() {

            @Override
            public final void onAnimationUpdate(FloatAnimator updatedAnimator) {
                // Each frame passes the interpolated value to setWeightValue, which redraws only
                // when the value differs.
                float value = (Float) updatedAnimator.getAnimatedValue();
                setWeightValue(value);
            }
        });
        return animator;
    }
}
