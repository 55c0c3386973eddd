/*
 * Static helpers and dialogs for the game's main activity: sound, bitmap and file utilities, the
 * ruby shop's Play Billing flow, and the lifeline, profile, rate, reward and error dialogs. Each
 * dialog method first stores its activity in currentActivity, which later callbacks cast to
 * MainActivity, so a newer dialog redirects the callbacks of older ones. A purchase runs
 * showBuyItemDialog, startBillingConnection, the three showOffer queries, a tap that launches the
 * billing flow, purchaseListener and finally handlePurchase, which consumes and credits. The
 * survey dialog shares pollState and pollDelay with the PollOption listener and reveal classes.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import dau.truong.modes.Question;
import dau.truong.mottram100.MainActivity;
import dau.truong.mottram100.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Centralized dialog factory and purchase coordinator.
 */
public class RubyShopDialogs {

    // Billing
    public static BillingClient billingClient;
    /**
     * Play product ids, each queried by one showOffer method and matched against
     * Purchase.getProducts() in handlePurchase. The number in each field name equals the ruby
     * amount handlePurchase credits for it.
     */
    public static String sku200 = "dau.truong.mottram100.r200";
    public static String sku500 = "dau.truong.mottram100.r500";
    public static String sku1200 = "dau.truong.mottram100.r1200";
    /**
     * Offer rows captured by showBuyItemDialog. view1 sells sku1200, view2 sku500 and view3
     * sku200. Each row is made visible, with a purchase click handler, only when its product
     * details arrive.
     */
    public static LinearLayout buyItemView1, buyItemView2, buyItemView3;

    // Poll state
    public static int pollState;   // 0 = idle | 1 = answered | 2 = revealed
    /**
     * Holds the value MainActivity.playAnswerSound returned for the tapped option. Each option
     * listener waits this plus 500 ms before posting its reveal task; showSurveyDialog resets it
     * to 0.
     */
    public static int pollDelay;
    /**
     * Every dialog method overwrites this. Billing, handler and click callbacks read it when they
     * run and cast it to MainActivity, so only a MainActivity may be passed in.
     */
    public static Activity currentActivity;
    /**
     * Set only by showVerifyDialog; its two buttons cancel whatever dialog this field holds at
     * click time.
     */
    public static Dialog currentDialog;

    /**
     * Spins the image one full turn per durationMillis at constant speed around its own centre.
     * The pivot is 0.5 of the view's width and height, and it repeats 999999 times unless the
     * view's animation is cleared or replaced.
     */
    public static void startSpin(ImageView imageView, long durationMillis) {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(durationMillis);
        rotateAnimation.setRepeatCount(999999);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotateAnimation);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Returns true whenever the file existed before delete was called. The boolean from
     * File.delete is not consulted, and any exception yields false.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        boolean deleted = false;
        try {
            if (file.exists()) {
                file.delete();
                deleted = true;
            }
            return deleted;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Turns a hyphen-separated string of three integers into first + second * 30 + third; for
     * example "5-3-10" gives 5 + 90 + 10 = 105. A string without a hyphen returns 0, as does one
     * with fewer than three parts or a part that is not a number.
     */
    public static Integer parseDateCode(String date) {
        try {
            if (date.contains("-")) {
                String[] parts = date.split("-");
                return Integer.parseInt(parts[0]) + (Integer.parseInt(parts[1]) * 30) + Integer.parseInt(parts[2]);
            }
            return 0;
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Starts an asset sound on the given player, unless MainActivity reports isPaused; context
     * must therefore be a MainActivity. Opening, preparing or starting failures are swallowed and
     * leave the sound silent.
     */
    public static void playAssetSound(String assetPath, MediaPlayer mediaPlayer, Boolean loop, Context context) {
        if (((MainActivity) context).isPaused) {
            return;
        }
        try (AssetFileDescriptor descriptor = context.getAssets().openFd("" + assetPath)) {
            // Stopping and resetting first returns the player to its idle state, so it accepts a
            // new data source even if it was playing another sound.
            mediaPlayer.stop();
            mediaPlayer.reset();
            // The offset and length are needed because an asset descriptor may point into a larger
            // packaged file rather than a standalone one.
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Looping is enabled only after start and only when loop is true. A player reused from
            // a looping sound keeps looping unless reset clears it.
            if (loop) {
                mediaPlayer.setLooping(true);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Plays a file from storage on the given player. It does nothing when the path does not exist
     * or MainActivity reports isPaused. The player is stopped and reset before the new source is
     * set, and setup exceptions are swallowed.
     */
    public static void playFileSound(String path, MediaPlayer mediaPlayer, Context context) {
        if (fileExists(path)) {
            if (((MainActivity) context).isPaused) {
                return;
            }
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            } catch (Exception unused) {
            }
            mediaPlayer.start();
        }
    }

    /**
     * Decodes a bitmap from the app's assets through the application context. Returns null when
     * the asset cannot be opened or decoding fails.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        try {
            InputStream in = context.getApplicationContext().getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Tests for an asset by opening it: an IOException means it is absent. Otherwise the stream is
     * closed and the result is true even if closing fails.
     */
    public static boolean assetExists(Context context, String assetPath) {
        AssetManager assets = context.getResources().getAssets();
        InputStream in;
        try {
            in = assets.open(assetPath);
        } catch (IOException unused) {
            return false;
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    // --- In-app purchase handling ---

    public static PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        // Receives every purchase update from the client built in startBillingConnection. Code 0
        // (OK) with a list passes each purchase to processPurchase, and code 7 (item already
        // owned) is ignored. Any other result calls saveVips(0), including 1 (user cancelled) and
        // OK with a null list.
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (billingResult.getResponseCode() == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    processPurchase(purchase);
                }
            } else if (billingResult.getResponseCode() != 7) {
                if (billingResult.getResponseCode() == 1) {
                    ((MainActivity) currentActivity).saveVips(0);
                } else {
                    ((MainActivity) currentActivity).saveVips(0);
                }
            }
        }
    };

    /**
     * Single entry from purchaseListener; it forwards to handlePurchase unchanged.
     */
    public static void processPurchase(Purchase purchase) {
        handlePurchase(purchase);
    }

    /**
     * Acts only on purchase state 1 (purchased), so pending purchases are left alone here. Each
     * known product id in the purchase is consumed by its token, which lets the same pack be
     * bought again. Rubies are credited only after the consume reports 0, so a failed consume
     * credits nothing.
     */
    public static void handlePurchase(final Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (purchase.getProducts().contains(sku200)) {
                ConsumeParams allow = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(allow, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String str) {
                        if (billingResult.getResponseCode() == 0) {
                            // runOnUiThread moves the credit from the billing callback onto the
                            // activity's UI thread.
                            currentActivity.runOnUiThread(() -> grantRuby());
                        }
                    }

                    // Credits 200 rubies and shows the reward. Unlike the larger packs it leaves
                    // saveVips untouched.
                    public static void grantRuby() {
                        ((MainActivity) currentActivity).addRuby(200);
                        ((MainActivity) currentActivity).showReward(200);
                    }
                });
            }
            // The three checks are independent ifs, so a purchase listing several of these ids
            // would be consumed and credited for each.
            if (purchase.getProducts().contains(sku500)) {
                ConsumeParams allow2 = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(allow2, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String str) {
                        if (billingResult.getResponseCode() == 0) {
                            currentActivity.runOnUiThread(() -> grantRuby());
                        }
                    }

                    // Credits 500 rubies, shows the reward and calls saveVips(10).
                    public static void grantRuby() {
                        ((MainActivity) currentActivity).addRuby(500);
                        ((MainActivity) currentActivity).showReward(500);
                        ((MainActivity) currentActivity).saveVips(10);
                    }
                });
            }
            if (purchase.getProducts().contains(sku1200)) {
                ConsumeParams allow3 = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(allow3, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String str) {
                        if (billingResult.getResponseCode() == 0) {
                            currentActivity.runOnUiThread(() -> grantRuby());
                        }
                    }

                    // Credits 1200 rubies with the same reward display and saveVips(10) call as
                    // the 500 pack.
                    public static void grantRuby() {
                        ((MainActivity) currentActivity).addRuby(1200);
                        ((MainActivity) currentActivity).showReward(1200);
                        ((MainActivity) currentActivity).saveVips(10);
                    }
                });
            }
        }
    }

    /**
     * Queries Play for the sku1200 in-app product and, if found, shows buyItemView1 with a click
     * handler that opens the purchase sheet. It returns at once when the client is not connected,
     * and shows nothing if the query fails or returns no details. buyItemView1 must already be
     * set, which showBuyItemDialog does before connecting.
     */
    public static void showOffer1200() {
        if (!billingClient.isReady()) return;

        List<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku1200)
                        .setProductType("inapp")
                        .build()
        );

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                // Only the first details entry is used, since the query names exactly one product.
                if (billingResult.getResponseCode() == 0 && !productDetailsList.isEmpty()) {
                    final ProductDetails details = productDetailsList.get(0);
                    // The row is changed only through runOnUiThread because this callback comes
                    // from the billing client, not from a UI event.
                    currentActivity.runOnUiThread(() -> showOfferButton(details));
                }
            }

            private void showOfferButton(final ProductDetails details) {
                buyItemView1.setVisibility(View.VISIBLE);
                buyItemView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BillingFlowParams flow = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(details)
                                                .build()
                                ))
                                .build();
                        // The result of this flow arrives later in purchaseListener, not here.
                        billingClient.launchBillingFlow(currentActivity, flow);
                    }
                });
            }
        });
    }

    /**
     * Same query-then-reveal sequence as showOffer1200, for sku200, revealing buyItemView3.
     */
    public static void showOffer200() {
        if (!billingClient.isReady()) return;

        List<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku200)
                        .setProductType("inapp")
                        .build()
        );

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() == 0 && !productDetailsList.isEmpty()) {
                    final ProductDetails details = productDetailsList.get(0);
                    currentActivity.runOnUiThread(() -> showOfferButton(details));
                }
            }

            private void showOfferButton(final ProductDetails details) {
                buyItemView3.setVisibility(View.VISIBLE);
                buyItemView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BillingFlowParams flow = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(details)
                                                .build()
                                ))
                                .build();
                        billingClient.launchBillingFlow(currentActivity, flow);
                    }
                });
            }
        });
    }

    /**
     * Same sequence for sku500, revealing buyItemView2.
     */
    public static void showOffer500() {
        if (!billingClient.isReady()) return;

        List<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku500)
                        .setProductType("inapp")
                        .build()
        );

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() == 0 && !productDetailsList.isEmpty()) {
                    final ProductDetails details = productDetailsList.get(0);
                    currentActivity.runOnUiThread(() -> showOfferButton(details));
                }
            }

            private void showOfferButton(final ProductDetails details) {
                buyItemView2.setVisibility(View.VISIBLE);
                buyItemView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BillingFlowParams flow = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(details)
                                                .build()
                                ))
                                .build();
                        billingClient.launchBillingFlow(currentActivity, flow);
                    }
                });
            }
        });
    }

    /**
     * Builds a new billing client for currentActivity that sends purchase results to
     * purchaseListener, then connects. Once setup reports OK it queries all three offers. Each
     * call replaces billingClient, and onBillingServiceDisconnected does nothing, so there is no
     * reconnection attempt.
     */
    public static void startBillingConnection() {
        billingClient = BillingClient.newBuilder(currentActivity)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    showOffer200();
                    showOffer500();
                    showOffer1200();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Logs at error level under the tag dt100. Concatenating with "" turns a null message into the
     * text null.
     */
    public static void logError(String message) {
        Log.e("dt100", "" + message);
    }

    // --- Dialogs ---

    public static void showBuyItemDialog(Activity activity) {
        // Opens the shop dialog. The offer rows are captured into the static fields before
        // startBillingConnection, because the billing callbacks reveal them later. The close icon
        // plays the time sound and cancels the dialog.
        currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Like every dialog below, this one has no title and ignores back presses and outside
        // touches; only its own buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_buyitem_xb);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buyItemView1 = dialog.findViewById(R.id.ll_buyitem_view1_xb);
        buyItemView2 = dialog.findViewById(R.id.ll_buyitem_view2_xb);
        buyItemView3 = dialog.findViewById(R.id.ll_buyitem_view3_xb);
        startBillingConnection();
        dialog.findViewById(R.id.iv_buyitem_close_xb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) currentActivity).playTimeSound();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public static void showErrorDialog(Activity activity, String title, String message) {
        // Shows the given title and message. The only button calls exitApp before dismissing, so
        // this dialog ends the app. Null texts appear as the word null because of the ""
        // concatenation.
        currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_error);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleText = dialog.findViewById(R.id.txt_title_error);
        ((TextView) dialog.findViewById(R.id.txt_content_error)).setText("" + message);
        titleText.setText("" + title);
        dialog.findViewById(R.id.btn_cancel_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) currentActivity).exitApp();
                dialog.dismiss();
            }
        });
        try {
            // The window is made non-focusable before show. Any exception from this step is
            // ignored and the dialog is shown anyway; the dialogs below repeat the same step.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception unused) {
        }
        dialog.show();
    }

    // Dialog (team help)
    public static void showHelpTeamDialog(Activity activity, final int firstChoice, final int secondChoice) {
        // Reveals two helpers' answers in turn: the first after 2000 ms and the second after 6400
        // ms. Each maps 1 to A, 2 to B and any other value to C, and plays
        // MainActivity.playHelpSound for that choice.
        currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_help_hoi);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView firstUserText = dialog.findViewById(R.id.tv_team_user1);
        final TextView secondUserText = dialog.findViewById(R.id.tv_team_user2);

        MainActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (firstChoice == 1) {
                    firstUserText.setText(currentActivity.getString(R.string.user_chose_answer) + " A");
                } else if (firstChoice == 2) {
                    firstUserText.setText(currentActivity.getString(R.string.user_chose_answer) + " B");
                } else {
                    firstUserText.setText(currentActivity.getString(R.string.user_chose_answer) + " C");
                }
                ((MainActivity) currentActivity).playHelpSound(firstChoice);
            }
        }, 2000L);

        MainActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (secondChoice == 1) {
                    secondUserText.setText(currentActivity.getString(R.string.user_chose_answer) + " A");
                } else if (secondChoice == 2) {
                    secondUserText.setText(currentActivity.getString(R.string.user_chose_answer) + " B");
                } else {
                    secondUserText.setText(currentActivity.getString(R.string.user_chose_answer) + " C");
                }
                ((MainActivity) currentActivity).playHelpSound(secondChoice);
            }
        }, 6400L);

        dialog.findViewById(R.id.btn_help_team_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK does nothing while the second helper's text still equals the empty string, so
                // it cannot close before both answers have been written.
                if (secondUserText.getText().equals("")) {
                    return;
                }
                // Closing returns gameState to INGAME, plays the clock sound, resets the help
                // colours and restarts the countdown.
                MainActivity.gameState = MainActivity.GameState.INGAME;
                ((MainActivity)currentActivity).playClockSound();
                ((MainActivity) currentActivity).resetHelpColors();
                ((MainActivity) currentActivity).startCountdown();
                dialog.cancel();
            }
        });

        try {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception unused) {
        }
        dialog.show();
    }

    // Dialog (poll help)
    public static void showSurveyDialog(Activity activity, Question question, final int totalVotes) {
        // Resets pollState to 0 so one option can be tapped, and fills the three option labels.
        // Each label gets a listener holding all three labels, totalVotes and correctOption; those
        // listeners and their reveal tasks then move pollState to 1 and then 2.
        currentActivity = activity;
        pollState = 0;
        // The reveal tasks compare this value with 1, 2 and 3 for options A, B and C.
        final int correctOption = question.getT();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_help_khaosat);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvA = dialog.findViewById(R.id.tv_Dialog_A);
        TextView tvB = dialog.findViewById(R.id.tv_Dialog_B);
        TextView tvC = dialog.findViewById(R.id.tv_Dialog_C);

        tvA.setText("A: " + question.getA());
        tvB.setText("B: " + question.getB());
        tvC.setText("C: " + question.getC());

        // Cleared so no delay from an earlier survey remains; the tapped option's listener
        // overwrites it before scheduling.
        pollDelay = 0;

        tvA.setOnClickListener(new PollOptionAListener(tvA, totalVotes, correctOption, tvB, tvC));
        tvB.setOnClickListener(new PollOptionBListener(tvB, totalVotes, correctOption, tvA, tvC));
        tvC.setOnClickListener(new PollOptionCListener(tvC, totalVotes, correctOption, tvA, tvB));

        dialog.findViewById(R.id.btn_help_khaosat_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK closes only once a reveal task has set pollState to 2; before a tap, or while
                // the answer sound plays, it does nothing.
                if (pollState != 2) {
                    return;
                }
                // Leaving the survey puts gameState back to INGAME, hides the survey button and
                // restarts the countdown.
                MainActivity.gameState = MainActivity.GameState.INGAME;
                ((MainActivity) currentActivity).playClockSound();
                ((MainActivity) currentActivity).hideKhaoSatButton();
                ((MainActivity) currentActivity).startCountdown();
                dialog.cancel();
            }
        });

        try {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception unused) {
        }
        dialog.show();
    }

    // Dialog (profile edit)
    public static void showProfileDialog(Activity activity, String name, String birthYear, Typeface typeface) {
        // Edits the player's name and birth year, applying the given typeface to every field and
        // button. Existing values fill the inputs only when non-empty, and name and birthYear must
        // not be null.
        currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_profile);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText nameInput = dialog.findViewById(R.id.et_profile_name);
        nameInput.setTypeface(typeface);
        if (!name.equals("")) {
            nameInput.setText(name);
        }
        final EditText yearInput = dialog.findViewById(R.id.et_profile_year);
        if (!birthYear.equals("")) {
            yearInput.setText(birthYear);
        }
        yearInput.setTypeface(typeface);
        TextView nameLabel = dialog.findViewById(R.id.tv_name_profile_info);
        TextView yearLabel = dialog.findViewById(R.id.tv_year_profile_info);
        nameLabel.setTypeface(typeface);
        yearLabel.setTypeface(typeface);
        TextView cancelButton = dialog.findViewById(R.id.btn_profile_cancel_king);
        cancelButton.setTypeface(typeface);
        // Cancel saves nothing, reloads the top-user list and dismisses.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) currentActivity).loadTopUsers();
                dialog.dismiss();
            }
        });
        TextView okButton = dialog.findViewById(R.id.btn_profile_ok_king);
        okButton.setTypeface(typeface);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names longer than 3 characters are saved: "abcd" passes, while "abc" gets the
                // toast and the dialog stays open. The year is passed through as typed, without
                // checks.
                if (nameInput.getText().length() > 3) {
                    ((MainActivity) currentActivity).saveProfile(nameInput.getText().toString(), yearInput.getText().toString());
                    dialog.cancel();
                    return;
                }
                Toast.makeText(currentActivity.getApplicationContext(), "Tên ứng viên phải lớn hơn 3 ký tự", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    // Dialog (rate prompt)
    public static void showRateDialog(Activity activity, String title, String message, final String link, String imagePath) {
        // The whole body sits in a try, so any exception while building the dialog leaves no
        // dialog and no error, for example a null link or imagePath.
        try {
            currentActivity = activity;
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_rate);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView linkImage = dialog.findViewById(R.id.ivLinkDialog);
            TextView titleText = dialog.findViewById(R.id.txt_file_path);
            ((TextView) dialog.findViewById(R.id.txt_content_rate)).setText(message);
            ImageView rateAppIcon = dialog.findViewById(R.id.iv_rate_app);

            titleText.setText(title);

            // A blank link turns this into a rate prompt that hides the title and shows the rate
            // icon. Otherwise the icon is hidden and the title shown.
            if (link.trim().equals("")) {
                titleText.setVisibility(View.GONE);
                rateAppIcon.setVisibility(View.VISIBLE);
            } else {
                rateAppIcon.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
            }

            // A non-empty imagePath is decoded straight from the file system into the image view.
            if (!imagePath.equals("")) {
                linkImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }

            dialog.findViewById(R.id.btn_cancel_rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons put gameState back to MAIN before closing.
                    MainActivity.gameState = MainActivity.GameState.MAIN;
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.btn_okay_rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.gameState = MainActivity.GameState.MAIN;
                    Intent intent;
                    // A blank link records the app as rated through markAppRated and opens this
                    // package's Play Store page. Any other link is opened as given.
                    if (link.trim().equals("")) {
                        ((MainActivity) currentActivity).markAppRated();
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + currentActivity.getPackageName()));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    }
                    currentActivity.startActivity(intent);
                    dialog.cancel();
                }
            });

            try {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            } catch (Exception unused) {
            }
            dialog.show();
        } catch (Exception unused2) {
        }
    }

    // Dialog (reward watch prompt)
    public static void showRewardAdDialog(Activity activity, int rubyAmount) {
        // Asks whether to watch a rewarded ad for rubyAmount rubies. OK hands off to
        // AdManager.showRewardedAd and closes, Cancel just dismisses, and gameState is not changed
        // here.
        currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_ads_rewad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.txt_dialog_video_ads_rupy)).setText(currentActivity.getString(R.string.title_ads_reawd) + " " + rubyAmount + " Ruby ?");
        dialog.findViewById(R.id.btn_cancel_reawd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_okay_reawd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showRewardedAd(currentActivity);
                dialog.cancel();
            }
        });
        try {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception unused) {
        }
        dialog.show();
    }

    // Dialog (request VIP prompt)
    public static void showRequestVipDialog(Activity activity) {
        try {
            // Guarded like showRateDialog: any exception means no dialog. OK calls
            // MainActivity.returnFromGameOver before closing, and cancel only dismisses.
            currentActivity = activity;
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_request_vip);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.findViewById(R.id.btn_cancel_request_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_ok_request_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) currentActivity).returnFromGameOver();
                    dialog.cancel();
                }
            });
            try {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            } catch (Exception unused) {
            }
            dialog.show();
        } catch (Exception unused2) {
        }
    }

    // Dialog (use lifeline prompt: news/team/poll)
    public static void showVerifyDialog(Activity activity, String title, String content) {
        // Confirms use of a lifeline while gameState is one of the three WAIT_HEPL states. The
        // dialog is stored in currentDialog, and both buttons close whichever dialog that field
        // refers to when clicked.
        currentActivity = activity;
        currentDialog = new Dialog(activity);
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.setCancelable(false);
        currentDialog.setContentView(R.layout.dialog_verify);
        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView titleText = currentDialog.findViewById(R.id.tv_vetify_title);
        TextView contentText = currentDialog.findViewById(R.id.tv_verify_content);
        titleText.setText(title);
        contentText.setText(content);

        currentDialog.findViewById(R.id.btn_verify_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns to INGAME only from the three waiting states; in any other state
                // gameState is left as it was.
                if (MainActivity.gameState == MainActivity.GameState.WAIT_HEPL_KHAOSAT || MainActivity.gameState == MainActivity.GameState.WAIT_HEPL_TIN || MainActivity.gameState == MainActivity.GameState.WAIT_HEPL_HOI) {
                    MainActivity.gameState = MainActivity.GameState.INGAME; // return to playing state
                }
                currentDialog.cancel();
            }
        });

        currentDialog.findViewById(R.id.btn_verify_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each waiting state stops the countdown, switches to its matching HEPL state and
                // starts that help. HOI calls useAskHelp, TIN calls useNewsHelp and KHAOSAT calls
                // useSurveyHelp.
                if (MainActivity.gameState == MainActivity.GameState.WAIT_HEPL_HOI) {
                    ((MainActivity) currentActivity).cancelCountdown();
                    MainActivity.gameState = MainActivity.GameState.HEPL_HOI;
                    ((MainActivity) currentActivity).useAskHelp();
                }
                if (MainActivity.gameState == MainActivity.GameState.WAIT_HEPL_TIN) {
                    ((MainActivity) currentActivity).cancelCountdown();
                    MainActivity.gameState = MainActivity.GameState.HEPL_TIN;
                    ((MainActivity) currentActivity).useNewsHelp();
                }
                if (MainActivity.gameState == MainActivity.GameState.WAIT_HEPL_KHAOSAT) {
                    ((MainActivity) currentActivity).cancelCountdown();
                    MainActivity.gameState = MainActivity.GameState.HEPL_KHAOSAT;
                    ((MainActivity) currentActivity).useSurveyHelp();
                }
                // The dialog closes even when gameState matched none of the waiting states, in
                // which case nothing else happens.
                currentDialog.cancel();
            }
        });

        try {
            currentDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception unused) {
        }
        currentDialog.show();
    }
}
