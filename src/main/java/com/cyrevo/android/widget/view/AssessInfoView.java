/*
 * Draws a horizontal range bar: a thick line split into colored segments at the inner stops,
 * dashed vertical dividers at those stops with their values printed above, a label centered under
 * each segment, round ends, and an optional bitmap placed at the current value. Stops, labels,
 * colors and the value come from setData or the field defaults. rebuildLayout turns them into
 * cached Divider, Segment, LabelInfo and Marker objects, and updateLogo places the bitmap; both
 * use the content rectangle that updateBounds derives from padding, width and text size.
 * onSizeChanged reruns these three steps, and onDraw only paints the cached objects with one
 * shared Paint.
 */
package com.cyrevo.android.widget.view;

import com.cyrevo.smartscale.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cyrevo.android.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("PMD")
public class AssessInfoView extends View {

    // sample glyph used to measure the text height
    private static final String NATIONAL_LABEL_INFO = "国";
    // parameter
    private float dividingHeight;
    private float dividingWidth;
    /**
     * Holds a color already resolved from a ColorStateList against the drawable state at the time
     * it was set, so it does not follow later state changes.
     */
    private int dividingColor;
    private float labelMargin;
    private float mainLineHeight;
    private int infoTextColor;
    private float infoTextSize;
    private float logoHeight;
    private int logoResId;

    private Typeface typeface;
    private Paint paint;
    /**
     * Content rectangle inside the padding; its height is fixed by text size, dividing height and
     * margins, not by the height the parent gives.
     */
    private RectF bounds = new RectF();
    /**
     * Cached draw lists, cleared and refilled by rebuildLayout and only read by onDraw.
     */
    private List<Divider> dividers = new ArrayList<Divider>();
    private List<Segment> segments = new ArrayList<Segment>();
    private List<Marker> markers = new ArrayList<Marker>();
    private LogoBitmap logo;
    private List<LabelInfo> labelInfos = new ArrayList<LabelInfo>();
    /**
     * Position of the logo along the bar, in the same units as stops.
     */
    private float value = 0.0f;
    private boolean showLabels = true;

    /**
     * The first and last entries are the ends of the bar; each entry in between becomes a divider,
     * so five stops give three dividers and four segments.
     */
    private float[] stops = {0.0f, 25.0f, 50.0f, 65.0f, 100.0f};
    private int[] colors = {Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA};
    /**
     * Needs exactly one entry per segment, that is stops.length - 1, because rebuildLayout reads
     * dividers.get(i) for each label but the last.
     */
    private String[] labels = {"1", "2", "3", "4"};

    public AssessInfoView(final Context context) {
        this(context, null);
    }

    public AssessInfoView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssessInfoView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        // Set before setLogResId runs so that the -1 default counts as no change and no bitmap is
        // decoded.
        this.logoResId = -1;
        this.paint = new Paint();
        this.labelMargin = 5.0f;

        float dividingHeight = 30f;
        float dividingWidth = 1f;
        ColorStateList dividingColor = null;
        float mainLineHeight = 10f;
        ColorStateList infoTextColor = null;
        float infoTextSize = 20f;
        float logoHeight = 25f;
        int logoResId = -1;
        // Only attributes actually present in the set are visited by the index loop, so the local
        // defaults above stand for any attribute left out.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AssessInfoView);
        final int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.AssessInfoView_hsDividingHeight) {
                // Dimensions are read as whole pixels, so a fractional default such as 1f survives
                // only when the attribute is absent.
                dividingHeight = a.getDimensionPixelSize(
                        R.styleable.AssessInfoView_hsDividingHeight,
                        (int) dividingHeight);
            } else if (attr == R.styleable.AssessInfoView_hsDividingWidth) {
                dividingWidth = a.getDimensionPixelSize(
                        R.styleable.AssessInfoView_hsDividingWidth,
                        (int) dividingWidth);
            } else if (attr == R.styleable.AssessInfoView_hsDividingColor) {
                dividingColor = a
                        .getColorStateList(
                                R.styleable.AssessInfoView_hsDividingColor);
            } else if (attr == R.styleable.AssessInfoView_hsMainLineHeight) {
                mainLineHeight = a.getDimensionPixelSize(
                        R.styleable.AssessInfoView_hsMainLineHeight,
                        (int) mainLineHeight);
            } else if (attr == R.styleable.AssessInfoView_hsInfoTextColor) {
                infoTextColor = a.getColorStateList(
                        R.styleable.AssessInfoView_hsInfoTextColor);
            } else if (attr == R.styleable.AssessInfoView_hsInfoTextSize) {
                infoTextSize = a.getDimensionPixelSize(
                        R.styleable.AssessInfoView_hsInfoTextSize,
                        (int) infoTextSize);
            } else if (attr == R.styleable.AssessInfoView_hsLogoHeight) {
                logoHeight = a.getDimensionPixelSize(
                        R.styleable.AssessInfoView_hsLogoHeight,
                        (int) logoHeight);
            } else if (attr == R.styleable.AssessInfoView_hsLogoResId) {
                logoResId = a.getResourceId(R.styleable.AssessInfoView_hsLogoResId, logoResId);
            }
        }
        a.recycle();
        // Each setter compares against the field, which starts at zero, so a nonzero value always
        // goes through and runs its side effects.
        setDividingHeight(dividingHeight);
        setDividingWidth(dividingWidth);
        setDividingColor(dividingColor != null ? dividingColor
                : ColorStateList.valueOf(Color.BLACK));
        setMainLineHeight(mainLineHeight);
        setInfoTextColor(infoTextColor != null ? infoTextColor
                : ColorStateList.valueOf(Color.WHITE));
        // updateBounds first ran inside setDividingHeight while infoTextSize was still zero; this
        // call recomputes bounds with the real text size.
        setInfoTextSize(infoTextSize);
        setLogoHeight(logoHeight);
        setLogResId(logoResId);
    }

    /**
     * The arrays are stored by reference and laid out against the current bounds, so before the
     * first onSizeChanged the width is zero and positions are only fixed up on the next size
     * change.
     */
    public final void setData(float value, float[] stops, String[] labels,
            int[] colors, int logoResId, boolean showLabels) {
        // 切换数据
        this.value = value;
        this.stops = stops;
        this.labels = labels;
        this.colors = colors;
        this.logoResId = logoResId;
        this.showLabels = showLabels;
        rebuildLayout();
        updateLogo();
        invalidate();
    }
    
    /**
     * Converts stops, labels and colors into drawing geometry inside bounds; a null stops array
     * leaves the previous lists untouched.
     */
    private void rebuildLayout() {
        if (stops == null) {
            return;
        }
        markers.clear();
        dividers.clear();
        segments.clear();
        labelInfos.clear();
        // Stops minus the two ends; with fewer than three stops no dividers or value labels are
        // made.
        final int dividerCount = stops.length - 2;
        Rect rect = new Rect();
        // build label info
        resetPaint();
        paint.setTextSize(infoTextSize);
        // dividers
        if (dividerCount > 0) {
            // Each stop maps linearly onto the width; with stops 0..100 and a 400-pixel bounds
            // starting at 0, the stops 25, 50 and 65 land at x = 100, 200 and 260.
            final float offset = stops[0];
            final float scale = stops[stops.length - 1] - stops[0];
            // dividing line top&bottom
            final float dividingTop = bounds.top
                    + (bounds.height() - dividingHeight) / 2;
            final float dividingBottom = dividingTop + dividingHeight;
            for (int j = 1; j <= dividerCount; j++) {
                float dividerStop = stops[j];
                // X position
                final float x = bounds.left
                        + (dividerStop - offset) / scale * bounds.width();
                // create new dividing
                Path dividerPath = new Path();
                dividerPath.moveTo(x, dividingTop);
                dividerPath.lineTo(x, dividingBottom);
                Divider divider = new Divider();
                divider.path = dividerPath;
                divider.x = x;
                dividers.add(divider);
                // label
                if (showLabels) {
                    // Divider labels show the stop with one decimal, so 25 becomes "25.0" before
                    // removeDotZero.
                    String label = new DecimalFormat("0.0")
                            .format(dividerStop);
                    label = StringUtils.removeDotZero(label);
                    paint.getTextBounds(label, 0, label.length(), rect);
                    // Subtracting rect.left and half the width centers the measured glyph box on
                    // the divider x.
                    final float labelX = x - rect.left - rect.width() / 2;
                    // Puts the text baseline so the glyph bottom sits labelMargin above the top of
                    // the divider.
                    final float labelY = dividingTop - labelMargin
                            - rect.bottom;
                    RectF area = new RectF();
                    area.set(rect);
                    area.offset(labelX, labelY);
                    LabelInfo labelInfo = new LabelInfo();
                    labelInfo.bounds = area;
                    labelInfo.text = label;
                    labelInfo.x = labelX;
                    labelInfo.y = labelY;
                    labelInfo.align = Paint.Align.LEFT;
                    labelInfos.add(labelInfo);
                }
            }
        }
        // segments
        final float segmentTop = bounds.top
                + (bounds.height() - mainLineHeight) / 2;
        final float segmentBottom = segmentTop + mainLineHeight;
        float segmentLeft;
        float segmentRight;
        float labelLeft;
        float labelRight;
        // Each segment runs between neighbouring dividers; the outer two stop half a line height
        // short of the bounds so the end circles supply the rounded caps.
        for (int i = 0; i < labels.length; i++) {
            if (i == 0) {
                segmentLeft = bounds.left + mainLineHeight / 2;
                labelLeft = bounds.left;
            } else {
                // dividers holds stops.length - 2 entries, which is why the labels count must
                // match the segment count.
                segmentLeft = dividers.get(i - 1).x;
                labelLeft = segmentLeft;
            }
            if (i == labels.length - 1) {
                segmentRight = bounds.right - mainLineHeight / 2;
                labelRight = bounds.right;
            } else {
                // Segment labels center on the full span, including the part covered by the end
                // cap.
                segmentRight = dividers.get(i).x;
                labelRight = segmentRight;
            }
            RectF segmentBounds = new RectF(segmentLeft, segmentTop,
                    segmentRight, segmentBottom);
            Segment segment = new Segment();
            segment.bounds = segmentBounds;
            segment.color = colors[i];
            segments.add(segment);
            // label
            String label = labels[i];
            paint.getTextBounds(label, 0, label.length(), rect);
            // Midpoint of the span minus the centered glyph offset; a span from 100 to 200 with a
            // 30-pixel wide label gives about 135 - rect.left.
            final float labelX = (labelRight - labelLeft) / 2 + labelLeft
                    - rect.left - rect.width() / 2;
            // Bottom row of labels sits labelMargin above the bottom of bounds.
            final float labelY = bounds.bottom - rect.bottom - labelMargin;
            RectF area = new RectF();
            area.set(rect);
            area.offset(labelX, labelY);
            LabelInfo labelInfo = new LabelInfo();
            labelInfo.bounds = area;
            labelInfo.text = label;
            labelInfo.align = Paint.Align.LEFT;
            labelInfo.x = labelX;
            labelInfo.y = labelY;
            labelInfos.add(labelInfo);
        }
        // build marker
        Marker markerLeft = new Marker();
        markerLeft.x = bounds.left + mainLineHeight / 2;
        markerLeft.y = bounds.centerY();
        markerLeft.radius = mainLineHeight / 2;
        markerLeft.color = colors[0];
        markers.add(markerLeft);
        Marker markerRight = new Marker();
        markerRight.x = bounds.right - mainLineHeight / 2;
        markerRight.y = bounds.centerY();
        markerRight.radius = mainLineHeight / 2;
        // Takes the color of the last segment, which must exist in colors.
        markerRight.color = colors[labels.length - 1];
        markers.add(markerRight);
    }

    /**
     * A null list keeps the current color; redraw happens only when the resolved int differs.
     */
    private void setDividingColor(ColorStateList color) {
        if (color != null) {
            int dividingColor = color.getColorForState(getDrawableState(), 0);
            if (this.dividingColor != dividingColor) {
                this.dividingColor = dividingColor;
                invalidate();
            }
        }
    }

    /**
     * Dividing height feeds the bounds height, so a change also asks for a new measure pass.
     */
    private void setDividingHeight(float dividingHeight) {
        if (dividingHeight != this.dividingHeight) {
            this.dividingHeight = dividingHeight;
            updateBounds();
            requestLayout();
            invalidate();
        }
    }

    private void setDividingWidth(float dividingWidth) {
        if (dividingWidth != this.dividingWidth) {
            this.dividingWidth = dividingWidth;
            invalidate();
        }
    }

    private void setInfoTextColor(ColorStateList color) {
        if (color != null) {
            final int infoTextColor;
            infoTextColor = color.getColorForState(getDrawableState(), 0);
            if (this.infoTextColor != infoTextColor) {
                this.infoTextColor = infoTextColor;
                invalidate();
            }
        }
    }

    /**
     * Text size drives the glyph height used by updateBounds, so it triggers layout like the
     * dividing height.
     */
    private void setInfoTextSize(float infoTextSize) {
        if (this.infoTextSize != infoTextSize) {
            this.infoTextSize = infoTextSize;
            updateBounds();
            requestLayout();
            invalidate();
        }
    }

    /**
     * updateLogo keeps the previous logo when the new id is -1, so switching to -1 leaves the old
     * bitmap drawn.
     */
    private void setLogResId(int logoResId) {
        if (this.logoResId != logoResId) {
            this.logoResId = logoResId;
            updateLogo();
            invalidate();
        }
    }

    private void setLogoHeight(float logoHeight) {
        if (logoHeight != this.logoHeight) {
            this.logoHeight = logoHeight;
            updateLogo();
            invalidate();
        }
    }

    /**
     * Only redraws; segment and marker geometry keeps the old height until rebuildLayout runs
     * again.
     */
    private void setMainLineHeight(float mainLineHeight) {
        if (this.mainLineHeight != mainLineHeight) {
            this.mainLineHeight = mainLineHeight;
            invalidate();
        }
    }

    /**
     * Decodes the resource on every call and scales it to logoHeight keeping its aspect ratio; a
     * 200x100 bitmap with a height of 25 becomes 50x25.
     */
    private void updateLogo() {
        if (logoResId != -1 && stops != null) {
            final float minValue = stops[0];
            final float maxValue = stops[stops.length - 1];
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    logoResId);
            int logoWidth = (int) (((float) bitmap.getWidth() / (float) bitmap
                    .getHeight()) * logoHeight);
            bitmap = Bitmap.createScaledBitmap(bitmap, logoWidth,
                    (int) logoHeight, true);
            // Centers the bitmap on the value's position; with stops 0..100, value 50, 400-pixel
            // width and a 30-pixel logo, x = 200 - 15 = 185.
            float x = bounds.left
                    + (value - minValue) / (maxValue - minValue)
                            * bounds.width() - logoWidth / 2;
            // Clamps so the whole bitmap stays inside bounds, including values outside the stop
            // range.
            if (x < bounds.left) {
                x = bounds.left;
            } else if (x > bounds.right - logoWidth) {
                x = bounds.right - logoWidth;
            }
            // Vertically centered on the bar, like the dividers and segments.
            float y = bounds.top + (bounds.height() - logoHeight) / 2;
            LogoBitmap logoBitmap = new LogoBitmap();
            logoBitmap.bitmap = bitmap;
            logoBitmap.x = x;
            logoBitmap.y = y;
            logo = logoBitmap;
        }
    }

    /**
     * Height is one row of label text above the dividers, the dividers themselves, one row below,
     * and a margin for each row.
     */
    private void updateBounds() {
        resetPaint();
        paint.setTextSize(infoTextSize);
        Rect rect = new Rect();
        // One sample glyph measures the row height, so every label row gets the same height
        // whatever its text.
        paint.getTextBounds(NATIONAL_LABEL_INFO, 0, 1, rect);
        bounds.left = getPaddingLeft();
        bounds.top = getPaddingTop();
        bounds.right = getWidth() - getPaddingRight();
        bounds.bottom = getPaddingTop() + rect.height() * 2 + dividingHeight
                + 2 * labelMargin;
    }

    /**
     * Order sets the stacking: dividers at the bottom, then segments, end circles, logo and labels
     * on top.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        resetPaint();
        paint.setColor(dividingColor);
        paint.setStrokeWidth(dividingWidth);
        // Dashes of 20 pixels drawn and 5 skipped, starting 1 pixel into the pattern.
        DashPathEffect effect = new DashPathEffect(new float[] { 20, 5 }, 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(effect);
        // draw dividers
        for (Divider divider : dividers) {
            canvas.drawPath(divider.path, paint);
        }
        // draw segments
        drawSegments(canvas);
        // draw markers
        drawMarkers(canvas);
        // draw logo
        resetPaint();
        if (logo != null) {
            canvas.drawBitmap(logo.bitmap, logo.x, logo.y, paint);
        }
        // draw labels
        drawLabels(canvas);
    }

    /**
     * Coordinates were computed for left alignment, so label.align must stay LEFT for the text to
     * sit where it was measured.
     */
    private void drawLabels(Canvas canvas) {
        resetPaint();
        paint.setColor(infoTextColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(infoTextSize);
        for (LabelInfo label : labelInfos) {
            paint.setTextAlign(label.align);
            canvas.drawText(label.text, label.x, label.y, paint);
        }
    }

    private void drawSegments(Canvas canvas) {
        resetPaint();
        paint.setStyle(Paint.Style.FILL);
        for (Segment segment : segments) {
            paint.setColor(segment.color);
            canvas.drawRect(segment.bounds, paint);
        }
    }

    private void drawMarkers(Canvas canvas) {
        resetPaint();
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            paint.setColor(marker.color);
            canvas.drawCircle(marker.x, marker.y, marker.radius, paint);
        }
    }

    /**
     * The paint is shared by every draw pass, so each pass starts from here to drop the style,
     * color and dash effect left by the previous one.
     */
    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setPathEffect(null);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }

    /**
     * Takes the offered width for AT_MOST and EXACTLY, ignores the height spec and asks for bounds
     * height plus vertical padding.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        int measuredWidth = 0;
        int measuredHeight = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
        case MeasureSpec.AT_MOST:
            measuredWidth = widthSize;
            break;
        case MeasureSpec.EXACTLY:
            measuredWidth = widthSize;
            break;
        // With no width limit the view measures zero wide.
        case MeasureSpec.UNSPECIFIED:
        default:
            break;
        }
        measuredHeight = (int) (getPaddingTop() + getPaddingBottom() + bounds
                .height());
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Bounds must be rebuilt first because rebuildLayout and updateLogo both place everything from
     * them.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw,
            final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
        rebuildLayout();
        updateLogo();
    }

    /**
     * Stored only; used from the next resetPaint, while label positions already measured keep the
     * old typeface's sizes until rebuildLayout runs.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * A dashed vertical line at one inner stop; x also marks where neighbouring segments meet.
     */
    private static final class Divider {
        public float x;
        public Path path;
    }

    private static final class Segment {
        public int color;
        public RectF bounds;
    }

    /**
     * Bounds holds the glyph box already moved to the draw position; drawing uses only text,
     * align, x and y.
     */
    private static final class LabelInfo {
        public RectF bounds;
        public String text;
        public Paint.Align align;
        public float x;
        public float y;

    }

    /**
     * A filled circle forming one rounded end of the bar.
     */
    private static final class Marker {
        public float x;
        public float y;
        public float radius;
        public int color;
    }

    /**
     * The scaled bitmap and its top-left corner, set by updateLogo.
     */
    private static final class LogoBitmap {
        public Bitmap bitmap;
        public float x;
        public float y;
    }
}
