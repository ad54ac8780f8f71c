/*
 * A red circular record control that reports press and release to a listener and, while pressed,
 * draws a progress arc around a smaller filled circle. A touch down marks it as recording and
 * calls onPressAndHold. A touch up clears that state and calls onCancel. The arc's sweep comes
 * from angle, which RecordAnimation moves from its starting value to a target over the animation's
 * duration.
 */
package au.com.dorromex.control.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RecordButton extends View {
    private final Paint paint = new Paint();
    private static final int START_ANGLE_POINT = 0;
    private float angle;
    private RectF rect;
    /**
     * Arc thickness, zero until the first recording draw sets it to a twelfth of the canvas width;
     * it then stays fixed, so later size changes do not alter it.
     */
    int strokeWidth = 0;
    private boolean isRecording;
    /**
     * Must be set through setStateListener before the first touch, because the touch handler calls
     * it directly.
     */
    RecordButtonState listener;

    public void setStateListener(RecordButtonState listener) {
        this.listener = listener;
    }
    public RecordButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        paint.setAntiAlias(true);
        paint.setColor(Color.RED);

        angle = 0;

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isRecording = true;
                    requestLayout();
                    listener.onPressAndHold();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    isRecording = false;
                    requestLayout();
                    listener.onCancel();
                }
                // Consuming every event, including the down, keeps the gesture routed to this view
                // so the matching ACTION_UP arrives.
                return true;
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isRecording) {
            // Example: a 240 px wide canvas gives a 20 px stroke, an arc box from 20 to 220 on
            // both axes, and an inner circle of radius 120 - 60 = 60.
            if (strokeWidth == 0) {
                strokeWidth = canvas.getWidth() / 12;
                paint.setStrokeWidth(strokeWidth);
            }

            // The box uses the width for both sides, so the arc is circular even on a taller view;
            // it is built once and then reused.
            rect = rect == null ? new RectF(strokeWidth, strokeWidth, canvas.getWidth() - strokeWidth, canvas.getWidth() - strokeWidth) : rect;
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);
            drawMainButton(canvas, true);
        } else {
            drawMainButton(canvas, false);
        }
    }

    /**
     * Shares the paint with the arc, so the style is switched back to FILL on every call; while
     * recording, the circle shrinks by three strokes to leave room for the ring, otherwise it
     * spans the full width.
     */
    private void drawMainButton(Canvas canvas, boolean isRecordButton) {
        paint.setStyle(Paint.Style.FILL);
        if (isRecordButton) {
            canvas.drawCircle(canvas.getWidth()/ 2, canvas.getHeight() / 2, canvas.getWidth()/2 - strokeWidth * 3, paint);
        } else {
            canvas.drawCircle(canvas.getWidth()/ 2, canvas.getHeight() / 2, canvas.getWidth()/2, paint);
        }

    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    interface RecordButtonState {
        void onPressAndHold();
        void onCancel();
    }
    public static class RecordAnimation extends Animation {
        private float oldAngle;
        private float newAngle;
        private RecordButton circle;

        public RecordAnimation(RecordButton crl, int newAngle) {
            // The start angle is captured at construction, so an instance reused later animates
            // from whatever angle the button had then.
            this.oldAngle = crl.getAngle();
            this.newAngle = newAngle;
            this.circle = crl;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear blend of the two angles: going from 0 to 360 with interpolatedTime 0.5 gives
            // 180 degrees.
            float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
            circle.setAngle(angle);
            circle.requestLayout();
        }
    }
}
