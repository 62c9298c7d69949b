/*
 * A tracing surface: guide text is drawn centred, finger strokes build up in a live path and, when
 * the finger lifts, are baked into an off-screen bitmap layered over the text. Every touch event
 * is also passed on to the StrokeManager, which must be set with setStrokeManager before the first
 * touch. The bitmap exists only after onSizeChanged has run, and resetCanvas and changeBrushSize
 * depend on it; both clear committed ink by replacing the bitmap. setText swaps the guide text and
 * clears the ink once a bitmap exists.
 */
package iam.learnkannad.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.common.ink.StrokeManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DrawingView extends View implements StrokeManager.StrokeListener {

    /**
     * Stroke in progress, drawn straight to the screen in onDraw until ACTION_UP copies it into
     * drawCanvas and resets it.
     */
    public final Path path;
    public final Paint bitmapPaint;
    public final Paint strokePaint;
    /**
     * Canvas over canvasBitmap; both are replaced together in onSizeChanged, so committed strokes
     * last only as long as the current bitmap.
     */
    public Canvas drawCanvas;
    public Bitmap canvasBitmap;
    public final TextPaint textPaint;
    public final Paint highlightPaint;
    public StrokeManager strokeManager;
    public final TextPaint secondaryTextPaint;
    /**
     * Stays between 150 and 210 in steps of 20. It sets the guide text size in sp and, in
     * changeBrushSize, the stroke width as brushSize / 10 dp.
     */
    public int brushSize = 150;
    /**
     * Guide text drawn beneath the ink; changed through setText.
     */
    public String text = "";

    // 0 shrinks the brush and the guide text, any other value grows them
    public final void changeBrushSize(int v){
        // Runs first, so every call wipes committed ink, even a call at the 150 or 210 limit that
        // changes no size.
        resetCanvas();
        if (v == 0) {
            if (this.brushSize > 150) {
                this.brushSize -= 20;
                Resources resources = this.getResources();
                // In sp, so the guide text follows the user's font scale.
                this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.brushSize, resources.getDisplayMetrics()));
                this.strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.brushSize / 10, resources.getDisplayMetrics()));
                this.invalidate();
            } else {
                this.invalidate();
            }
        } else if (this.brushSize < 210) {
            // From 150 one step gives 170, so the text becomes 170 sp and the stroke 17 dp; at 210
            // this branch is skipped.
            this.brushSize += 20;
            Resources resources = this.getResources();
            this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.brushSize, resources.getDisplayMetrics()));
            this.strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.brushSize / 10, resources.getDisplayMetrics()));
            this.invalidate();
        } else {
            this.invalidate();
        }
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint();
        strokePaint.setColor(Color.MAGENTA);
        strokePaint.setAntiAlias(true);
        Resources resources = this.getResources();
        // 150 / 10 gives a 15 dp starting stroke.
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.brushSize / 10, resources.getDisplayMetrics()));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // Copies every stroke setting (width, style, joins, caps) and then changes only the
        // colour.
        highlightPaint = new Paint(strokePaint);
        highlightPaint.setColor(0xFFFFCCFF);

        secondaryTextPaint = new TextPaint();
        secondaryTextPaint.setColor(0xFF33CC33);

        path = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        textPaint = new TextPaint();
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, brushSize, resources.getDisplayMetrics()));

    }

    public final void setStrokeManager(@NotNull StrokeManager strokeManager) {
        Intrinsics.checkParameterIsNotNull(strokeManager, "strokeManager");

        this.strokeManager = strokeManager;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new transparent bitmap is made on every size change, so earlier ink is dropped;
        // resetCanvas relies on this to clear.
        this.canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
        invalidate();
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // The x value works with the CENTER alignment set in the constructor; the baseline is
        // shifted by half of ascent plus descent so the glyphs sit centred. Example: ascent -100
        // and descent 30 put the baseline at y + 35.
        int x = this.getWidth() / 2;
        float y = (float)(this.getHeight() / 2);
        float h = this.textPaint.descent();
        canvas.drawText(text, x, (int) (y - (this.textPaint.ascent() + h) / 2 ), this.textPaint);
        // Order matters: the text lies underneath, committed ink over it, and the live path on
        // top.
        canvas.drawBitmap(this.canvasBitmap, 0.0F, 0.0F, this.bitmapPaint);
        canvas.drawPath(this.path, this.strokePaint);
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        float x = event.getX();
        float y = event.getY();
        switch(event.getActionMasked()) {
            // DOWN starts a new contour at the touch point and MOVE extends it.
            case MotionEvent.ACTION_DOWN:
                this.path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                this.path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // UP adds the last point, commits the path to the bitmap and empties it, so from
                // then on the stroke is shown from the bitmap.
                this.path.lineTo(x, y);
                this.drawCanvas.drawPath(this.path, this.strokePaint);
                this.path.reset();
        }

        StrokeManager manager = this.strokeManager;
        // A touch before setStrokeManager throws an uninitialized-property exception here.
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("strokeManager");
        }

        manager.onTouchEvent(event);
        this.invalidate();
        // Returning true claims the gesture, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    @Override
    public void onContentChanged() {}

    public final void resetCanvas() {
        this.path.reset();
        // Needs canvasBitmap, so it works only after the first layout; passing the current size
        // builds a fresh empty bitmap of the same size, wiping all committed ink.
        this.onSizeChanged(this.canvasBitmap.getWidth(), this.canvasBitmap.getHeight(), this.canvasBitmap.getWidth(), this.canvasBitmap.getHeight());
    }
    public final void setText(String initText){
        Intrinsics.checkParameterIsNotNull(initText, "initText");
        // Before the first layout there is no bitmap to clear, so the reset is skipped.
        if(this.canvasBitmap != null)
            this.resetCanvas();
        this.text = initText;
        this.invalidate();
    }
}
