/*
 * Reacts to an ad result reported to MainActivity through AdResultListener. A non-null result
 * takes the error branch: if the dialog is open, its progress stops and its button is restored,
 * then an "Error" toast is shown and nothing else changes. A null result takes the success branch:
 * the same dialog reset, then the start button is enabled and the activity's onFormDismissed is
 * called. Each read of the activity's binding field is checked first, and a null binding throws
 * UninitializedPropertyAccessException instead of going on.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import ads.AdResult;
import ads.AdResultListener;
import databinding.ActivityMainBinding;
import selnolin.tiradadetarot.tarotangeles.MainActivity;

public final class AdLoadCallback implements AdResultListener {

    /**
     * The activity whose binding and methods both branches use. It is fixed at construction.
     */
    public final MainActivity activity;

    public AdLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResult(AdResult adResult) {
        MainActivity mainActivity = this.activity;
        // A non-null result selects the error branch and null selects success. For example,
        // onResult(anyResult) shows the toast and returns early, so startButton keeps its current
        // state.
        if (adResult != null) {
            ActivityMainBinding activityMainBinding = mainActivity.binding;
            if (activityMainBinding == null) {
                // binding is read again before each use, and each read is null-checked. A missing
                // binding aborts the callback with UninitializedPropertyAccessException.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The dialog controls are reset only while the dialog layout is VISIBLE. The reset
            // re-enables the dialog button and restores its full alpha.
            if (activityMainBinding.dialogLayout.getVisibility() == View.VISIBLE) {
                ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                if (activityMainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding2.dialogProgress.stop();
                ActivityMainBinding activityMainBinding3 = mainActivity.binding;
                if (activityMainBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding3.dialogButton.setEnabled(true);
                ActivityMainBinding activityMainBinding4 = mainActivity.binding;
                if (activityMainBinding4 != null) {
                    activityMainBinding4.dialogButton.setAlpha(1.0f);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // The toast text is a fixed literal, not a string resource. The method then returns
            // without enabling the start button or calling onFormDismissed.
            Toast.makeText(mainActivity, "Error", Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityMainBinding activityMainBinding5 = mainActivity.binding;
        if (activityMainBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // This is the same visible-only reset as in the error branch: stop dialogProgress, enable
        // dialogButton and set its alpha to 1.0.
        if (activityMainBinding5.dialogLayout.getVisibility() == View.VISIBLE) {
            ActivityMainBinding activityMainBinding6 = mainActivity.binding;
            if (activityMainBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activityMainBinding6.dialogProgress.stop();
            ActivityMainBinding activityMainBinding7 = mainActivity.binding;
            if (activityMainBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activityMainBinding7.dialogButton.setEnabled(true);
            ActivityMainBinding activityMainBinding8 = mainActivity.binding;
            if (activityMainBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activityMainBinding8.dialogButton.setAlpha(1.0f);
        }
        ActivityMainBinding activityMainBinding9 = mainActivity.binding;
        if (activityMainBinding9 != null) {
            // startButton is enabled before onFormDismissed runs, so any code in that method
            // already sees the button enabled.
            activityMainBinding9.startButton.setEnabled(true);
            mainActivity.onFormDismissed();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
