/*
 * Gives touched views a pressed look and restores it afterwards. On press, it saves the view's
 * alpha and scaleY in the two FloatRef holders, shrinks the view to 0.8 while keeping the sign of
 * scaleY, and sets alpha to 0.5. Release and cancel read the holders back. Returning false leaves
 * the event for other handlers, such as a click listener.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Ref;

public final class PressScaleTouchListener implements View.OnTouchListener {

    /**
     * Written on ACTION_DOWN and read on ACTION_UP and ACTION_CANCEL. Before the first DOWN, the
     * holders contain whatever the caller passed in.
     */
    public final Ref.FloatRef alphaHolder;

    public final Ref.FloatRef scaleHolder;

    public PressScaleTouchListener(Ref.FloatRef alphaHolder, Ref.FloatRef scaleHolder) {
        this.alphaHolder = alphaHolder;
        this.scaleHolder = scaleHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    if (view.getScaleY() < 0.0f) {
                        view.setScaleY(-1.0f);
                    } else {
                        view.setScaleY(1.0f);
                    }
                    view.setScaleX(1.0f);
                    // On ACTION_CANCEL the saved scaleY replaces the ±1 set just above. On
                    // ACTION_UP only alpha is restored, and scaleY stays at ±1.
                    view.setScaleY(scaleHolder.element);
                    view.setAlpha(alphaHolder.element);
                }
            } else {
                if (view.getScaleY() < 0.0f) {
                    view.setScaleY(-1.0f);
                } else {
                    view.setScaleY(1.0f);
                }
                view.setScaleX(1.0f);
                view.setAlpha(alphaHolder.element);
            }
        } else {
            // On ACTION_DOWN the pre-press alpha and scaleY are saved so that UP and CANCEL
            // can restore them.
            alphaHolder.element = view.getAlpha();
            scaleHolder.element = view.getScaleY();
            // A negative scaleY marks a vertically flipped view, and the press keeps the flip. For
            // example, scaleY -1 becomes -0.8 and scaleY 1 becomes 0.8.
            if (view.getScaleY() < 0.0f) {
                view.setScaleY(-0.8f);
            } else {
                view.setScaleY(0.8f);
            }
            view.setScaleX(0.8f);
            view.setAlpha(0.5f);
        }
        return false;
    }
}
