package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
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
    public static String sku200 = "dau.truong.mottram100.r200";
    public static String sku500 = "dau.truong.mottram100.r500";
    public static String sku1200 = "dau.truong.mottram100.r1200";
    public static LinearLayout buyItemView1, buyItemView2, buyItemView3;

    // Poll state
    public static int pollState;   // 0 = idle | 1 = answered | 2 = revealed
    public static int pollDelay;
    public static Activity currentActivity;
    public static Dialog currentDialog;

    public static void startSpin(ImageView imageView, long durationMillis) {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(durationMillis);
        rotateAnimation.setRepeatCount(999999);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotateAnimation);
    }

    public static boolean fileExists(String str) {
        return new File(str).exists();
    }

    public static boolean deleteFile(String str) {
        File file = new File(str);
        boolean exists = false;
        try {
            if (file.exists()) {
                file.delete();
                exists = true;
            }
            return exists;
        } catch (Exception unused) {
            return false;
        }
    }

    public static Integer parseDateCode(String str) {
        try {
            if (str.contains("-")) {
                String[] split = str.split("-");
                return Integer.valueOf(Integer.parseInt(split[0]) + (Integer.parseInt(split[1]) * 30) + Integer.parseInt(split[2]));
            }
            return 0;
        } catch (Exception unused) {
            return 0;
        }
    }

    public static void playAssetSound(String str, MediaPlayer mediaPlayer, Boolean z, Context context) {
        if (((MainActivity) context).isPaused) {
            return;
        }
        try (AssetFileDescriptor openFd = context.getAssets().openFd("" + str)) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
            openFd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (z.booleanValue()) {
                mediaPlayer.setLooping(true);
            }
        } catch (Exception unused) {
        }
    }

    public static void playFileSound(String str, MediaPlayer mediaPlayer, Context context) {
        if (fileExists(str)) {
            if (((MainActivity) context).isPaused) {
                return;
            }
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(str);
                mediaPlayer.prepare();
            } catch (Exception unused) {
            }
            mediaPlayer.start();
        }
    }

    public static Bitmap loadAssetBitmap(Context context, String str) {
        try {
            InputStream open = context.getApplicationContext().getAssets().open(str);
            Bitmap decodeStream = BitmapFactory.decodeStream(open);
            open.close();
            return decodeStream;
        } catch (Exception unused) {
            return null;
        }
    }

    public static boolean assetExists(Context context, String str) {
        AssetManager assets = context.getResources().getAssets();
        InputStream open;
        try {
            open = assets.open(str);
        } catch (IOException unused) {
            return false;
        }
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    // --- In-app purchase handling ---

    public static PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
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

    public static void processPurchase(Purchase purchase) {
        handlePurchase(purchase);
    }

    public static void handlePurchase(final Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (purchase.getProducts().contains(sku200)) {
                ConsumeParams allow = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(allow, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String str) {
                        if (billingResult.getResponseCode() == 0) {
                            currentActivity.runOnUiThread(() -> grantRuby());
                        }
                    }

                    public static void grantRuby() {
                        ((MainActivity) currentActivity).addRuby(200);
                        ((MainActivity) currentActivity).showReward(200);
                    }
                });
            }
            if (purchase.getProducts().contains(sku500)) {
                ConsumeParams allow2 = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(allow2, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String str) {
                        if (billingResult.getResponseCode() == 0) {
                            currentActivity.runOnUiThread(() -> grantRuby());
                        }
                    }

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

                    public static void grantRuby() {
                        ((MainActivity) currentActivity).addRuby(1200);
                        ((MainActivity) currentActivity).showReward(1200);
                        ((MainActivity) currentActivity).saveVips(10);
                    }
                });
            }
        }
    }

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
                if (billingResult.getResponseCode() == 0 && !productDetailsList.isEmpty()) {
                    final ProductDetails details = productDetailsList.get(0);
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
                        billingClient.launchBillingFlow(currentActivity, flow);
                    }
                });
            }
        });
    }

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

    public static void logError(String s) {
        Log.e("dt100", "" + s);
    }

    // --- Dialogs ---

    public static void showBuyItemDialog(Activity activity) {
        currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_buyitem_xb);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        buyItemView1 = (LinearLayout) dialog.findViewById(R.id.ll_buyitem_view1_xb);
        buyItemView2 = (LinearLayout) dialog.findViewById(R.id.ll_buyitem_view2_xb);
        buyItemView3 = (LinearLayout) dialog.findViewById(R.id.ll_buyitem_view3_xb);
        startBillingConnection();
        ((ImageView) dialog.findViewById(R.id.iv_buyitem_close_xb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) currentActivity).playTimeSound();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public static void showErrorDialog(Activity activity, String str, String str2) {
        currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_error);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView textView = (TextView) dialog.findViewById(R.id.txt_title_error);
        ((TextView) dialog.findViewById(R.id.txt_content_error)).setText("" + str2);
        textView.setText("" + str);
        ((TextView) dialog.findViewById(R.id.btn_cancel_error)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) currentActivity).exitApp();
                dialog.dismiss();
            }
        });
        try {
            dialog.getWindow().setFlags(8, 8);
        } catch (Exception unused) {
        }
        dialog.show();
    }

    // Dialog (team help)
    public static void showHelpTeamDialog(Activity activity, final int i, final int i2) {
        currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_help_hoi);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final TextView textView = (TextView) dialog.findViewById(R.id.tv_team_user1);
        final TextView textView2 = (TextView) dialog.findViewById(R.id.tv_team_user2);

        MainActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int res = i;
                if (res == 1) {
                    textView.setText(currentActivity.getString(R.string.user_chose_answer) + " A");
                } else if (res == 2) {
                    textView.setText(currentActivity.getString(R.string.user_chose_answer) + " B");
                } else {
                    textView.setText(currentActivity.getString(R.string.user_chose_answer) + " C");
                }
                ((MainActivity) currentActivity).playHelpSound(i);
            }
        }, 2000L);

        MainActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int res = i2;
                if (res == 1) {
                    textView2.setText(currentActivity.getString(R.string.user_chose_answer) + " A");
                } else if (res == 2) {
                    textView2.setText(currentActivity.getString(R.string.user_chose_answer) + " B");
                } else {
                    textView2.setText(currentActivity.getString(R.string.user_chose_answer) + " C");
                }
                ((MainActivity) currentActivity).playHelpSound(i2);
            }
        }, 6400L);

        ((TextView) dialog.findViewById(R.id.btn_help_team_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textView2.getText().equals("")) {
                    return;
                }
                MainActivity.gameState = MainActivity.GameState.INGAME;
                ((MainActivity)currentActivity).playClockSound();
                ((MainActivity) currentActivity).resetHelpColors();
                ((MainActivity) currentActivity).startCountdown();
                dialog.cancel();
            }
        });

        try {
            dialog.getWindow().setFlags(8, 8);
        } catch (Exception unused) {
        }
        dialog.show();
    }

    // Dialog (poll help)
    public static void showSurveyDialog(Activity activity, Question question, final int i) {
        currentActivity = activity;
        pollState = 0;
        final int i2 = question.getT();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_help_khaosat);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvA = (TextView) dialog.findViewById(R.id.tv_Dialog_A);
        TextView tvB = (TextView) dialog.findViewById(R.id.tv_Dialog_B);
        TextView tvC = (TextView) dialog.findViewById(R.id.tv_Dialog_C);

        tvA.setText("A: " + question.getA());
        tvB.setText("B: " + question.getB());
        tvC.setText("C: " + question.getC());

        pollDelay = 0;

        tvA.setOnClickListener(new PollOptionAListener(tvA, i, i2, tvB, tvC));
        tvB.setOnClickListener(new PollOptionBListener(tvB, i, i2, tvA, tvC));
        tvC.setOnClickListener(new PollOptionCListener(tvC, i, i2, tvA, tvB));

        ((TextView) dialog.findViewById(R.id.btn_help_khaosat_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pollState != 2) {
                    return;
                }
                MainActivity.gameState = MainActivity.GameState.INGAME;
                ((MainActivity) currentActivity).playClockSound();
                ((MainActivity) currentActivity).hideKhaoSatButton();
                ((MainActivity) currentActivity).startCountdown();
                dialog.cancel();
            }
        });

        try {
            dialog.getWindow().setFlags(8, 8);
        } catch (Exception unused) {
        }
        dialog.show();
    }

    // Dialog (profile edit)
    public static void showProfileDialog(Activity activity, String str, String str2, Typeface typeface) {
        currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_profile);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final EditText editText = (EditText) dialog.findViewById(R.id.et_profile_name);
        editText.setTypeface(typeface);
        if (!str.equals("")) {
            editText.setText(str);
        }
        final EditText editText2 = (EditText) dialog.findViewById(R.id.et_profile_year);
        if (!str2.equals("")) {
            editText2.setText(str2);
        }
        editText2.setTypeface(typeface);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_name_profile_info);
        TextView textView2 = (TextView) dialog.findViewById(R.id.tv_year_profile_info);
        textView.setTypeface(typeface);
        textView2.setTypeface(typeface);
        TextView textView3 = (TextView) dialog.findViewById(R.id.btn_profile_cancel_king);
        textView3.setTypeface(typeface);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) currentActivity).loadTopUsers();
                dialog.dismiss();
            }
        });
        TextView textView4 = (TextView) dialog.findViewById(R.id.btn_profile_ok_king);
        textView4.setTypeface(typeface);
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText.getText().length() > 3) {
                    ((MainActivity) currentActivity).saveProfile(editText.getText().toString(), editText2.getText().toString());
                    dialog.cancel();
                    return;
                }
                Toast.makeText(currentActivity.getApplicationContext(), "Tên ứng viên phải lớn hơn 3 ký tự", 1).show();
            }
        });
        dialog.show();
    }

    // Dialog (rate prompt)
    public static void showRateDialog(Activity activity, String str, String str2, final String str3, String str4) {
        try {
            currentActivity = activity;
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_rate);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView imageView = (ImageView) dialog.findViewById(R.id.ivLinkDialog);
            TextView textView = (TextView) dialog.findViewById(R.id.txt_file_path);
            ((TextView) dialog.findViewById(R.id.txt_content_rate)).setText(str2);
            ImageView imageView2 = (ImageView) dialog.findViewById(R.id.iv_rate_app);

            textView.setText(str);

            if (str3.trim().equals("")) {
                textView.setVisibility(View.GONE);
                imageView2.setVisibility(View.VISIBLE);
            } else {
                imageView2.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }

            if (!str4.equals("")) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(str4));
            }

            ((TextView) dialog.findViewById(R.id.btn_cancel_rate)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.gameState = MainActivity.GameState.MAIN;
                    dialog.dismiss();
                }
            });

            ((TextView) dialog.findViewById(R.id.btn_okay_rate)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.gameState = MainActivity.GameState.MAIN;
                    Intent intent;
                    if (str3.trim().equals("")) {
                        ((MainActivity) currentActivity).markAppRated();
                        intent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + currentActivity.getPackageName()));
                    } else {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(str3));
                    }
                    currentActivity.startActivity(intent);
                    dialog.cancel();
                }
            });

            try {
                dialog.getWindow().setFlags(8, 8);
            } catch (Exception unused) {
            }
            dialog.show();
        } catch (Exception unused2) {
        }
    }

    // Dialog (reward watch prompt)
    public static void showRewardAdDialog(Activity activity, int i) {
        currentActivity = activity;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_ads_rewad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) dialog.findViewById(R.id.txt_dialog_video_ads_rupy)).setText(currentActivity.getString(R.string.title_ads_reawd) + " " + i + " Ruby ?");
        ((TextView) dialog.findViewById(R.id.btn_cancel_reawd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.btn_okay_reawd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showRewardedAd(currentActivity);
                dialog.cancel();
            }
        });
        try {
            dialog.getWindow().setFlags(8, 8);
        } catch (Exception unused) {
        }
        dialog.show();
    }

    // Dialog (request VIP prompt)
    public static void showRequestVipDialog(Activity activity) {
        try {
            currentActivity = activity;
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_request_vip);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ((TextView) dialog.findViewById(R.id.btn_cancel_request_vip)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            ((TextView) dialog.findViewById(R.id.btn_ok_request_vip)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) currentActivity).returnFromGameOver();
                    dialog.cancel();
                }
            });
            try {
                dialog.getWindow().setFlags(8, 8);
            } catch (Exception unused) {
            }
            dialog.show();
        } catch (Exception unused2) {
        }
    }

    // Dialog (use lifeline prompt: news/team/poll)
    public static void showVerifyDialog(Activity activity, String str, String str2) {
        currentActivity = activity;
        currentDialog = new Dialog(activity);
        currentDialog.requestWindowFeature(1);
        currentDialog.setCancelable(false);
        currentDialog.setContentView(R.layout.dialog_verify);
        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView textView = (TextView) currentDialog.findViewById(R.id.tv_vetify_title);
        TextView textView2 = (TextView) currentDialog.findViewById(R.id.tv_verify_content);
        textView.setText(str);
        textView2.setText(str2);

        ((TextView) currentDialog.findViewById(R.id.btn_verify_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.gameState == MainActivity.GameState.WAIT_HEPL_KHAOSAT || MainActivity.gameState == MainActivity.GameState.WAIT_HEPL_TIN || MainActivity.gameState == MainActivity.GameState.WAIT_HEPL_HOI) {
                    MainActivity.gameState = MainActivity.GameState.INGAME; // return to playing state
                }
                currentDialog.cancel();
            }
        });

        ((TextView) currentDialog.findViewById(R.id.btn_verify_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                currentDialog.cancel();
            }
        });

        try {
            currentDialog.getWindow().setFlags(8, 8);
        } catch (Exception unused) {
        }
        currentDialog.show();
    }
}
