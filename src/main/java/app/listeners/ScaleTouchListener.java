/*
 * Shrinks a touched view to 90% on press and restores it to 100% on release or cancel. It returns
 * false so the event still reaches other listeners. Both mode branches do the same thing, so the
 * mode value does not change the behaviour.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;


public final class ScaleTouchListener implements View.OnTouchListener {

    public final int mode;

    public ScaleTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                    }
                } else {
                    // Scale is set to fixed values, not relative to the scale before the press. So
                    // a view that started at another scale ends at 1.0 after release.
                    view.setScaleX(0.9f);
                    view.setScaleY(0.9f);
                }
                return false;
            default:
                int action2 = motionEvent.getAction();
                if (action2 != MotionEvent.ACTION_DOWN) {
                    if (action2 == MotionEvent.ACTION_UP || action2 == MotionEvent.ACTION_CANCEL) {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                    }
                } else {
                    view.setScaleX(0.9f);
                    view.setScaleY(0.9f);
                }
                return false;
        }
    }
}
