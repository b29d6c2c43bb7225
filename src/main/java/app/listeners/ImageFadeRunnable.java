/*
 * Shows one of the two card images and starts a given animation on it when run. A mode of 0
 * selects firstCardImage, and every other mode value selects secondCardImage. The image is read
 * from the activity's binding when run() executes, not at construction, so it acts on whatever
 * binding the activity holds at that moment.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import databinding.ActivityMainBinding;
import selnolin.tiradadetarot.tarotangeles.MainActivity;

public final class ImageFadeRunnable implements Runnable {

    /**
     * The animation started on the chosen image. The same instance is passed to startAnimation
     * unchanged.
     */
    public final Animation animation;

    /**
     * Picks the image. 0 means firstCardImage, and any other value falls to the default branch and
     * means secondCardImage. For example, mode 1 and mode 7 both animate secondCardImage.
     */
    public final int mode;

    public final MainActivity activity;

    public ImageFadeRunnable(MainActivity mainActivity, Animation animation, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.animation = animation;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // A null binding throws UninitializedPropertyAccessException before any image is
                // touched.
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                if (activityMainBinding != null) {
                    ImageView imageView = activityMainBinding.firstCardImage;
                    Intrinsics.checkNotNull(imageView);
                    // The image is made VISIBLE before the animation starts, so the animation
                    // plays on a shown view rather than a hidden one.
                    imageView.setVisibility(View.VISIBLE);
                    ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                    if (activityMainBinding2 != null) {
                        View view = activityMainBinding2.firstCardImage;
                        Intrinsics.checkNotNull(view);
                        view.startAnimation(animation);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            // These are the same steps as case 0, applied to the second image: make it VISIBLE,
            // then start the animation on it.
            default:
                ActivityMainBinding activityMainBinding3 = mainActivity.binding;
                if (activityMainBinding3 != null) {
                    ImageView imageView2 = activityMainBinding3.secondCardImage;
                    Intrinsics.checkNotNull(imageView2);
                    imageView2.setVisibility(View.VISIBLE);
                    ActivityMainBinding activityMainBinding4 = mainActivity.binding;
                    if (activityMainBinding4 != null) {
                        View view2 = activityMainBinding4.secondCardImage;
                        Intrinsics.checkNotNull(view2);
                        view2.startAnimation(animation);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
