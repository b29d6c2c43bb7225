/*
 * Handles clicks for MainActivity's controls. One listener class serves many buttons through the
 * mode passed at construction. The modes cover: ending the app process, starting an in-app
 * purchase through the BillingConnector held by iapConnector, dismissing the overlay, choosing a
 * star rating, closing the rating dialog in three ways, showing an interstitial ad, starting a
 * reading, hiding a notice, toggling the options panel, and calling handleLinkClick. Every mode
 * works through the same activity reference, reading or changing its binding, its fields or its
 * methods on the click thread.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.play_billing.zzco;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import D.g_2;
import L0.l_2;
import V0.f_2;
import kotlin.jvm.internal.Intrinsics;
import a1.a_2;
import a1.j;
import billing.BillingConnector;
import databinding.ActivityMainBinding;
import iap.IapConnectorHolder;
import purchase.ProductDetailsCallback;
import queries.PurchaseResultListener;
import selnolin.tiradadetarot.tarotangeles.MainActivity;
import selnolin.tiradadetarot.tarotangeles.R;

public final class MainClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Any value outside 0 to 16 calls MainActivity.handleLinkClick,
     * so case 17 and the default behave the same.
     */
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The task is moved to the back first, and then the whole process is ended with
                // status -1.
                mainActivity.moveTaskToBack(true);
                System.exit(-1);
                // System.exit does not return normally, so this throw is reached only if it did.
                // It lets the case end without a return.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            case 1:
                // Once premium is set, a click starts no purchase at all.
                if (!MainActivity.premium) {
                    // checkNotNull throws NullPointerException if iapConnector was never set,
                    // because the purchase flow cannot go on without it.
                    IapConnectorHolder iapConnectorHolder = mainActivity.iapConnector;
                    Intrinsics.checkNotNull(iapConnectorHolder);
                    // checkNotNullParameter throws an exception naming "sku" when the activity has
                    // no SKU set.
                    String str = mainActivity.sku;
                    Intrinsics.checkNotNullParameter(str, "sku");
                    // The connector stored in the holder. If it is null, the click ends in the
                    // RuntimeException below.
                    BillingConnector billingConnector = (BillingConnector) iapConnectorHolder.billingConnector;
                    if (billingConnector != null) {
                        // If the connector does not report this SKU as ready, the click stops
                        // after a log line and no callback runs.
                        if (!billingConnector.isProductReady(str)) {
                            billingConnector.log("buy. Google billing service is not ready yet. (SKU is not ready yet -1)");
                            return;
                        }
                        // This callback receives the product details. It gets null when the client
                        // check fails, or real details from the cache or from a query. The 4 is
                        // passed unchanged to its constructor.
                        ProductDetailsCallback productDetailsCallback = new ProductDetailsCallback(billingConnector, mainActivity, 4);
                        a_2 billingClient = (a_2) billingConnector.billingClient;
                        // A null client or a false result from c() is reported to the callback as
                        // null details, so the callback handles this case itself.
                        if (billingClient == null || !billingClient.c()) {
                            billingConnector.log("buy. Google billing service is not ready yet.(mBillingClient is not ready yet - 001)");
                            productDetailsCallback.onProductDetails(null);
                            return;
                        }
                        // productDetailsCache is keyed by SKU. A cache hit skips the query and
                        // calls the callback at once.
                        j productDetails = (j) ((LinkedHashMap) billingConnector.productDetailsCache).get(str);
                        if (productDetails != null) {
                            productDetailsCallback.onProductDetails(productDetails);
                            return;
                        }
                        // On a cache miss, a one-item product list is built for this SKU with type
                        // "inapp" and sent as a query. The result goes to PurchaseResultListener
                        // along with the connector, the callback and the SKU.
                        ArrayList arrayList = new ArrayList();
                        g_2 queryProductParams = new g_2(14, false);
                        queryProductParams.i = str;
                        queryProductParams.j_2 = "inapp";
                        arrayList.add(queryProductParams.g());
                        l_2 productListBuilder = new l_2(14, false);
                        productListBuilder.u(arrayList);
                        a_2 billingClient2 = (a_2) billingConnector.billingClient;
                        // The client is read again after the list is built. If it is null here,
                        // the click throws an exception naming mBillingClient.
                        if (billingClient2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBillingClient");
                            throw null;
                        }
                        // The built list must be non-null before the query is sent. Otherwise an
                        // IllegalArgumentException ends the click.
                        if (((zzco) productListBuilder.i) != null) {
                            billingClient2.e(new f_2(productListBuilder), new PurchaseResultListener(billingConnector, productDetailsCallback, str, 4));
                            return;
                        } else {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        }
                    }
                    // Reached when the holder has no connector. The click fails with this
                    // exception instead of being ignored.
                    throw new RuntimeException("Call IapConnector to initialize billing service");
                }
                return;
            case 2:
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                if (activityMainBinding != null) {
                    // Clears any running animation before the overlay is hidden with View.GONE.
                    // Then the activity is notified.
                    activityMainBinding.overlayView.clearAnimation();
                    ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                    if (activityMainBinding2 != null) {
                        activityMainBinding2.overlayView.setVisibility(View.GONE);
                        // onOverlayDismissed runs only after the overlay is already GONE.
                        mainActivity.onOverlayDismissed();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 3:
                // Cases 3 to 7 map to ratings 1 to 5 in order. For example, mode 3 selects rating
                // 1 and mode 7 selects rating 5.
                mainActivity.selectRating(1);
                return;
            case 4:
                mainActivity.selectRating(2);
                return;
            case 5:
                mainActivity.selectRating(3);
                return;
            case 6:
                mainActivity.selectRating(4);
                return;
            case 7:
                mainActivity.selectRating(5);
                return;
            case 8:
                // Stores 1.0 under "rated", plays the exit animations, and then makes the
                // background and the dialog INVISIBLE.
                mainActivity.logEvent(1.0f, "rated");
                ActivityMainBinding activityMainBinding3 = mainActivity.binding;
                if (activityMainBinding3 != null) {
                    activityMainBinding3.rateBackground.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out));
                    ActivityMainBinding activityMainBinding4 = mainActivity.binding;
                    if (activityMainBinding4 != null) {
                        activityMainBinding4.rateDialog.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.dialog_exit));
                        ActivityMainBinding activityMainBinding5 = mainActivity.binding;
                        if (activityMainBinding5 != null) {
                            activityMainBinding5.rateBackground.setVisibility(View.INVISIBLE);
                            ActivityMainBinding activityMainBinding6 = mainActivity.binding;
                            if (activityMainBinding6 != null) {
                                activityMainBinding6.rateDialog.setVisibility(View.INVISIBLE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 9:
                // Stores the current time in milliseconds under "lastrated" instead of marking the
                // app rated, then closes the dialog the same way as case 8.
                mainActivity.logEvent(System.currentTimeMillis(), "lastrated");
                ActivityMainBinding activityMainBinding7 = mainActivity.binding;
                if (activityMainBinding7 != null) {
                    // Both exit animations start before the views are set INVISIBLE. The
                    // visibility change is made right away, not when the animations end.
                    activityMainBinding7.rateBackground.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out));
                    ActivityMainBinding activityMainBinding8 = mainActivity.binding;
                    if (activityMainBinding8 != null) {
                        activityMainBinding8.rateDialog.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.dialog_exit));
                        ActivityMainBinding activityMainBinding9 = mainActivity.binding;
                        if (activityMainBinding9 != null) {
                            activityMainBinding9.rateBackground.setVisibility(View.INVISIBLE);
                            ActivityMainBinding activityMainBinding10 = mainActivity.binding;
                            if (activityMainBinding10 != null) {
                                activityMainBinding10.rateDialog.setVisibility(View.INVISIBLE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 10:
                // A rating of 4 or 5 closes the dialog and opens the store page. A lower rating
                // shows a thanks toast and closes the dialog. For example, rating 4 goes to the
                // store and rating 3 gets the toast.
                if (mainActivity.rating >= 4) {
                    ActivityMainBinding activityMainBinding11 = mainActivity.binding;
                    if (activityMainBinding11 != null) {
                        activityMainBinding11.rateBackground.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out));
                        // hasRated is set before the store page is opened.
                        mainActivity.hasRated = true;
                        ActivityMainBinding activityMainBinding12 = mainActivity.binding;
                        if (activityMainBinding12 != null) {
                            activityMainBinding12.rateDialog.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.dialog_exit));
                            ActivityMainBinding activityMainBinding13 = mainActivity.binding;
                            if (activityMainBinding13 != null) {
                                // This path uses GONE, while the low-rating path and cases 8 and 9
                                // use INVISIBLE. So here the views give up their layout space.
                                activityMainBinding13.rateBackground.setVisibility(View.GONE);
                                ActivityMainBinding activityMainBinding14 = mainActivity.binding;
                                if (activityMainBinding14 != null) {
                                    activityMainBinding14.rateDialog.setVisibility(View.GONE);
                                    try {
                                        // Opens the market: URI for this package. If no activity
                                        // can handle it, the ActivityNotFoundException is caught
                                        // and ignored, and the code goes on to log "rated".
                                        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mainActivity.getPackageName())));
                                    } catch (ActivityNotFoundException e) {
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.rated_thanks), Toast.LENGTH_SHORT).show();
                    ActivityMainBinding activityMainBinding15 = mainActivity.binding;
                    if (activityMainBinding15 != null) {
                        activityMainBinding15.rateBackground.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out));
                        ActivityMainBinding activityMainBinding16 = mainActivity.binding;
                        if (activityMainBinding16 != null) {
                            activityMainBinding16.rateDialog.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.dialog_exit));
                            ActivityMainBinding activityMainBinding17 = mainActivity.binding;
                            if (activityMainBinding17 != null) {
                                activityMainBinding17.rateBackground.setVisibility(View.INVISIBLE);
                                ActivityMainBinding activityMainBinding18 = mainActivity.binding;
                                if (activityMainBinding18 != null) {
                                    activityMainBinding18.rateDialog.setVisibility(View.INVISIBLE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Both rating paths reach this line, so any click that gets past the binding
                // checks stores 1.0 under "rated".
                mainActivity.logEvent(1.0f, "rated");
                return;
            case 11:
                // If an interstitial is loaded, a FullScreenCallback built with mode 0 is attached
                // before show(). If none is loaded, the flow goes straight to continueAfterAd.
                InterstitialAd interstitialAd = mainActivity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenCallback(mainActivity, 0));
                    interstitialAd.show(mainActivity);
                    return;
                }
                mainActivity.continueAfterAd();
                return;
            case 12:
                ActivityMainBinding activityMainBinding19 = mainActivity.binding;
                if (activityMainBinding19 != null) {
                    // Shows and starts the progress animation, removes the start button, and then
                    // calls startReading(true). Case 14 calls startReading(false) with no view
                    // changes.
                    activityMainBinding19.progressAnimation.setVisibility(View.VISIBLE);
                    ActivityMainBinding activityMainBinding20 = mainActivity.binding;
                    if (activityMainBinding20 != null) {
                        activityMainBinding20.progressAnimation.start();
                        ActivityMainBinding activityMainBinding21 = mainActivity.binding;
                        if (activityMainBinding21 != null) {
                            activityMainBinding21.startButton.setVisibility(View.GONE);
                            mainActivity.startReading(true);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 13:
                ActivityMainBinding activityMainBinding22 = mainActivity.binding;
                if (activityMainBinding22 != null) {
                    // Starts the notice fade-out and sets the layout GONE right away, without
                    // waiting for the animation to end.
                    activityMainBinding22.noticeLayout.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out));
                    ActivityMainBinding activityMainBinding23 = mainActivity.binding;
                    if (activityMainBinding23 != null) {
                        activityMainBinding23.noticeLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 14:
                mainActivity.startReading(false);
                return;
            case 15:
                mainActivity.handleMenuClick();
                return;
            case 16:
                ActivityMainBinding activityMainBinding24 = mainActivity.binding;
                if (activityMainBinding24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Toggles the options panel by its current visibility. The dialog
                // layout is always hidden afterwards.
                if (activityMainBinding24.optionsPanel.getVisibility() == View.VISIBLE) {
                    mainActivity.hidePanel();
                } else {
                    mainActivity.showPanel();
                }
                ActivityMainBinding activityMainBinding25 = mainActivity.binding;
                if (activityMainBinding25 != null) {
                    activityMainBinding25.dialogLayout.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 17:
                // Case 17 and the default both pass the activity to the static handleLinkClick.
                MainActivity.handleLinkClick(mainActivity);
                return;
            default:
                MainActivity.handleLinkClick(mainActivity);
                return;
        }
    }
}
