package dau.truong.mottram100;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import app.ads.CustomToast;
import app.ads.FileDownloader;
import app.ads.RubyShopDialogs;
import dau.truong.modes.Balance;
import dau.truong.modes.ModeItem;
import dau.truong.modes.Question;

public class MainActivity extends AppCompatActivity {
    public static FirebaseRemoteConfig remoteConfig;
    public static String modeUrlResolve;
    public static String cachedLink;
    public static String frAnswerDir;
    /**
     * Static, so it outlives this activity instance and is shared by every class that reads it.
     */
    public static GameState gameState = GameState.MAIN;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public Animation blinkAnimation;
    public ImageView currentMoneyIcon;
    public ImageView btnTin;
    public ImageView btnKhaoSat;
    public ImageView btnHoi;
    public LinearLayout answerLayout;
    public String languageCode;
    public ImageView gameOverImage;
    public GridView answerGrid;
    public LottieAnimationView animWrong;
    public int numberCode;
    public TextView infoText;
    public RelativeLayout bottomPanel;
    public ConstraintLayout grid20Layout;
    public ConstraintLayout resultLayout;
    public TextView txtEndMessage;
    public Boolean answerLocked;
    public ImageView imgAdsOn;
    public TextView countdownText;
    public ImageView helpIcon;
    public TextView answerTextRight;
    public TextView questionText2;
    public ImageView resultIconA;
    public TextView playerNameText;
    public SharedPreferences prefs;
    public ImageView resultIconB;
    public TextView rankTitleText;
    public SharedPreferences.Editor prefsEditor;
    public TextView profileKingScoreText;
    public TextView profileKingTopText;
    public ArrayList<Balance> betOptions;
    public ArrayList<ModeItem> modeItems;
    public Random random;
    public Question currentQuestion;
    public TextView currentMoneyText;
    public TextView money1000Text;
    public int currentLevel;
    public ImageView overlayImage;
    public LinearLayout layoutHelp;
    public Typeface typeface;
    public Question upcomingQuestion;
    public Boolean isMusicOn;
    public Boolean hasSoundClip;
    public TextView answerTextA;
    public TextView answerTextB;
    public Calendar calendar;
    public TextView answerTextC;
    public RelativeLayout answerDeco;
    public TextView answerTextD;
    public int helpCount;
    public int hintCount2;
    public int correctCount;
    public Boolean adsShown;
    public int lifeMax;
    public ViewFlipper viewFlipper;
    public MediaPlayer soundPlayer;
    public Question currentQuestion2;
    public int gameStep;
    public String avatarPath;
    public Boolean countryReady;
    public Runnable startRunnable;
    public Runnable hideHintLabel;
    public Runnable onEnterTask;
    public Runnable onHintTask;
    public Boolean checkedFlag;
    public Runnable answerRunnable;
    public Runnable answerRunnable2;
    public Runnable helpRunnable;
    public int errorCount;
    public Runnable resultRunnable;
    public Runnable rewardRunnable;
    public Runnable delayRunnable;
    public Runnable gameOverRunnable;
    public Boolean helpFlagA;
    public Boolean helpFlagB;
    public Boolean helpFlagC;
    public Boolean appReady;
    public int currentRound;

    public enum GameState {
        MAIN, INTRODUCE, WAIT, INGAME, INGAME_TRUE, QUESTION_CONTINUE, WAIT_GAMEOVER, TIME_OUT, WAIT_HEPL_TIN,
        HEPL_TIN, WAIT_HEPL_KHAOSAT, HEPL_KHAOSAT, HEPL_HOI, WAIT_HEPL_HOI, GAMEOVER, LOAD_TEMP, INGAME_TEMP,
        WAIT_TEMP, WIN_TEMP, GAMEOVER_TEMP, RATE_APP
    }

    /**
     * Each call starts a new thread, and repeated calls are not merged.
     */
    public void startFrSoundDownload(String url) {
        Thread thread = new Thread(new FrSoundDownloadTask(this, url));
        thread.start();
    }

    public void startUkSoundDownload(String url) {
        Thread thread = new Thread(new UkSoundDownloadTask(this, url));
        thread.start();
    }

    public void startSoundDownload(String url) {
        Thread thread = new Thread(new SoundDownloadTask(this, url));
        thread.start();
    }


    /**
     * Runs on its own thread and writes the static path from that thread, not the UI thread. Any
     * failure is swallowed, so the caller gets no signal.
     */
    public void downloadFrSound(String fileUrl1) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL comes from remote config, so it can change without an update. With a
                    // base of D and a name of q12 it is D/sounds_fr/q12.mp3.
                    String remoteUrl = remoteConfig.getString("http_domain_sample") + "/sounds_fr/"+ fileUrl1 +".mp3";

                    File targetFile = new File(getApplicationContext().getFilesDir().getPath(), "soundsresove_fr/");
                    if (!targetFile.exists()) {
                        targetFile.mkdirs();
                    }
                    FileDownloader.download(remoteUrl, targetFile.toString(), "");
                    // A null frAnswerDir makes trim() throw, which the empty catch swallows, so it
                    // must be set (empty allowed) before this runs. Only the first successful
                    // download records the folder; later ones leave the saved path as it is.
                    if (frAnswerDir.trim().equals("")) {
                        frAnswerDir = targetFile.getPath();
                        getPrefsEditor(MainActivity.this).putString("modeurlresove_fr", frAnswerDir);
                        getPrefsEditor(MainActivity.this).commit();
                    }
                } catch (Exception e) {

                }
            }
        });
        thread.start();
    }

    public void downloadUkSound(String fileReference) {
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String remoteUrl = remoteConfig.getString("http_domain_sample") + "/sounds_uk/"+ fileReference +".mp3";

                    File destinationFile = new File(getApplicationContext().getFilesDir().getPath(), "soundsresove_uk/");
                    if (!destinationFile.exists()) {
                        destinationFile.mkdirs();
                    }
                    FileDownloader.download(remoteUrl, destinationFile.toString(), "");
                    // Same rule as the French download: cachedLink must be non-null, and only the
                    // first download stores the folder under "modeurlresove_uk".
                    if (cachedLink.trim().equals("")) {
                        cachedLink = destinationFile.getPath();
                        getPrefsEditor(MainActivity.this).putString("modeurlresove_uk", cachedLink);
                        getPrefsEditor(MainActivity.this).commit();
                    }
                } catch (Exception e) {

                }

            }
        });
        downloadThread.start();
    }

    public void downloadSound(String baseUrl) {
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fullUrl = remoteConfig.getString("http_domain_sample")+ "/sounds/"+ baseUrl + ".mp3";

                    File downloadDir = new File(getApplicationContext().getFilesDir().getPath(), "soundsresove/");
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    FileDownloader.download(fullUrl, downloadDir.toString(), "");
                    // Same rule for the default language: modeUrlResolve must be non-null, and
                    // only the first download saves the folder under "modeurlresove".
                    if (modeUrlResolve.trim().equals("")) {
                        modeUrlResolve = downloadDir.getPath();
                        getPrefsEditor(MainActivity.this).putString("modeurlresove", modeUrlResolve);
                        getPrefsEditor(MainActivity.this).commit();
                    }
                } catch (Exception e) {

                }
            }
        });
        downloadThread.start();
    }

    public void startFrResolveSound(String url) {
        Thread downloadThread = new Thread(new FrResolveSoundTask(this, url));
        downloadThread.start();
    }

    public void startUkResolveSound(String url) {
        Thread downloadThread = new Thread(new UkResolveSoundTask(this, url));
        downloadThread.start();
    }

    public void startResolveSound(String url) {
        Thread downloadTask = new Thread(new ResolveSoundTask(this, url));
        downloadTask.start();
    }

    public void saveRubyReward() {
        // When no balance is stored yet, it counts as 20. The reward is the remote value cut to an
        // int, so 3.7 adds 3.
        int currentRuby = prefs.getInt("ruby_dt100", 20);
        double rewardValue = remoteConfig.getValue("number_max_show_video_ads").asDouble();
        prefsEditor.putInt("ruby_dt100", currentRuby + (int) rewardValue);
        // Only the day of the month is stored, so the same day in the next month reads the same.
        prefsEditor.putInt("day_rupy", calendar.get(Calendar.DAY_OF_MONTH));
        // commit() writes synchronously before the ad icon is refreshed.
        prefsEditor.commit();
        adsShown = true;
        updateAdVisibility();
    }

    // Stores the list "+1+2+...+949+" under the language's lock key
    public void saveLockData() {
        // The loop stops before 950. With maxSet at 4 it would build "+1+2+3+".
        int maxSet = 950;
        String lockData = "+";
        for (int i = 1; i < maxSet; i++) {
            lockData += i + "+";
        }
        // The key is per language, so "vi_vn" is stored under "chonlockvi_vn".
        prefsEditor.putString("chonlock" + languageCode, lockData);
        prefsEditor.commit();
        Toast.makeText(this, "xong", Toast.LENGTH_LONG).show();
    }


    public void onClickBackMain(View view) {
        try {
            viewFlipper.setDisplayedChild(0);
            RubyShopDialogs.playAssetSound("sounds/chamnuoc.ogg", soundPlayer, false, MainActivity.this);
            // The state is set last, so if a step above throws, the state stays as it was.
            gameState = GameState.MAIN;
        } catch (Exception e) {
        }
    }
    public void onClickHelp_Hoi(View view) {
        try {
            // helpFlagC is a Boolean and is unboxed here, so it must be non-null; onClickReady
            // sets it to true. The help is offered only while the state is INGAME.
            if (helpFlagC && gameState == GameState.INGAME) {
                int ruby = prefs.getInt("ruby_dt100", 20);
                // The ruby cost is re-read from remote config on each tap, and the double is cut
                // to an int, so 2.9 costs 2.
                if (ruby >= (int) remoteConfig.getValue("help_ruby").asDouble()) {
                    if (helpCount < 2) {
                        CustomToast.makeCustomToast(MainActivity.this, getString(R.string.dialog_hoi_khong_du), true, 0).show();
                    } else {
                        // The state changes before the handler is cleared, so the pending in-game
                        // timers stop while the confirm dialog is open. Rubies are not taken off
                        // in this method.
                        gameState = GameState.WAIT_HEPL_HOI;
                        mainHandler.removeCallbacksAndMessages(null);
                        RubyShopDialogs.showVerifyDialog(MainActivity.this,
                                getString(R.string.help_hoi),
                                getString(R.string.help_3) + " " + (int) remoteConfig.getValue("help_ruby").asDouble() + " ruby");
                        // Only vi_vn, en_gb and fr play a sound. Any other language code opens the
                        // dialog silently.
                        if (languageCode.equals("vi_vn")) {
                            RubyShopDialogs.playAssetSound("sounds/vi_vn/help_hoi.mp3", soundPlayer, false, MainActivity.this);
                        }
                        else if (languageCode.equals("en_gb")) {
                            RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
                        }
                        else if (languageCode.equals("fr") ) {
                            RubyShopDialogs.playAssetSound("sounds/"+languageCode+"/help_hoi.mp3", soundPlayer, false, MainActivity.this);
                        }

                    }
                } else {
                    CustomToast.makeCustomToast(MainActivity.this, getString(R.string.dialog_rupy_khong_du) + " " + (int) remoteConfig.getValue("help_ruby").asDouble() + " ruby", true, 0).show();
                    answerDeco.clearAnimation();
                    answerDeco.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
                    RubyShopDialogs.playAssetSound("sounds/ping.mp3", soundPlayer, false, MainActivity.this);
                }
            }
        } catch (Exception e) {
        }
    }

    public void onClickHelp_KhaoSat(View view) {
        try {
            // Unlike Tin and Hoi, the ruby check comes before the state check. That means the
            // shortage toast and blink show even when no game is running.
            int ruby2 = prefs.getInt("ruby_dt100", 20);
            if ( ruby2 >= (int) remoteConfig.getValue("help_ruby").asDouble()) {
                // appReady works as this help's availability flag. It is unboxed and must be
                // non-null.
                if (appReady && gameState == GameState.INGAME) {
                    gameState = GameState.WAIT_HEPL_KHAOSAT;
                    mainHandler.removeCallbacksAndMessages(null);
                    RubyShopDialogs.showVerifyDialog(MainActivity.this,
                            getString(R.string.help_khaosat),
                            getString(R.string.help_3) + " " + (int) remoteConfig.getValue("help_ruby").asDouble() + " ruby");
                    if (languageCode.equals("vi_vn")) {
                        RubyShopDialogs.playAssetSound("sounds/vi_vn/help_khaosat.mp3", soundPlayer, false, MainActivity.this);
                    }
                    else if (languageCode.equals("en_gb")) {
                        RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
                    }
                    else if (languageCode.equals("fr") ) {
                        RubyShopDialogs.playAssetSound("sounds/"+languageCode+"/help_khaosat.mp3", soundPlayer, false, MainActivity.this);
                    }
                }
            } else {
                CustomToast.makeCustomToast(MainActivity.this,
                        getString(R.string.dialog_rupy_khong_du) + " " + (int) remoteConfig.getValue("help_ruby").asDouble() + " ruby", true, 0).show();
                answerDeco.clearAnimation();
                answerDeco.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
                RubyShopDialogs.playAssetSound("sounds/ping.mp3", soundPlayer, false, MainActivity.this);
            }
        } catch (Exception e) {
        }
    }


    public void onClickHelp_Tin(View view) {
        try {
            if (helpFlagA && gameState == GameState.INGAME) {
                int ruby3 = prefs.getInt("ruby_dt100", 20);
                if (ruby3 >= (int) remoteConfig.getValue("help_ruby").asDouble()) {
                    gameState = GameState.WAIT_HEPL_TIN;
                    mainHandler.removeCallbacksAndMessages(null);
                    RubyShopDialogs.showVerifyDialog(MainActivity.this,
                            getString(R.string.help_tin),
                            getString(R.string.help_3) + " " + (int) remoteConfig.getValue("help_ruby").asDouble() + " ruby");
                    if (languageCode.equals("vi_vn")) {
                        RubyShopDialogs.playAssetSound("sounds/vi_vn/help_tin.mp3", soundPlayer, false, MainActivity.this);
                    }
                    else if (languageCode.equals("en_gb")) {
                        RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
                    }
                    else if (languageCode.equals("fr") ) {
                        RubyShopDialogs.playAssetSound("sounds/"+languageCode+"/help_tin.mp3", soundPlayer, false, MainActivity.this);
                    }
                } else {
                    CustomToast.makeCustomToast(MainActivity.this,
                            getString(R.string.dialog_rupy_khong_du) + " " + (int) remoteConfig.getValue("help_ruby").asDouble() + " ruby", true, 0).show();
                    answerDeco.clearAnimation();
                    answerDeco.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
                    RubyShopDialogs.playAssetSound("sounds/ping.mp3", soundPlayer, false, MainActivity.this);
                }
            }
        } catch (Exception e) {

        }
    }


    public void onClickHomeMain(View view) {
        try {
            if (gameState == GameState.WAIT_GAMEOVER) {
                resetToMain();
                // gameOverRunnable waits for the current clip's length in milliseconds. It is
                // scheduled after resetToMain(), so a handler clear inside that call does not
                // remove it.
                mainHandler.postDelayed(gameOverRunnable, soundPlayer.getDuration());
            }
        } catch (Exception e) {

        }
    }

    public void onClickHome_TEMP(View view) {
        try {

            if (gameState == GameState.LOAD_TEMP || gameState == GameState.INGAME_TEMP) {
                if (gameState == GameState.INGAME_TEMP) {
                    // The current question's sound id is saved only when a game is in progress, so
                    // it can be picked up again later. During LOAD_TEMP nothing is stored.
                    this.prefsEditor.putString("idquestion", this.currentQuestion.getSOUNDQUESTION());
                    this.prefsEditor.commit();
                }
                mainHandler.removeCallbacksAndMessages(null);
                resetGameScreen(false);
            }
        } catch (Exception e) {
            // Any failure while leaving still resets the screen, this time with true.
            resetGameScreen(true);
        }
    }

    public void onClickLinkApp(View view) {
        try {
            // link_type 2 shows the in-app rate dialog and 3 opens link_link in an outside app.
            // Any other value does nothing.
            if ((int) remoteConfig.getValue("link_type").asDouble() == 2) {
                gameState = GameState.RATE_APP;
                RubyShopDialogs.showRateDialog(this, remoteConfig.getString("link_title"), remoteConfig.getString("link_content"), remoteConfig.getString("link_link"), this.avatarPath);
            } else if ((int) remoteConfig.getValue("link_type").asDouble() == 3) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(remoteConfig.getString("link_link"))));
            }
        } catch (Exception e) {
        }
    }

    public void onClickRankMain(View view) {
        try {

            this.viewFlipper.setDisplayedChild(3);
            RubyShopDialogs.playAssetSound("sounds/chamnuoc.ogg", this.soundPlayer, false, this);
            // The counters show 0 when nothing is stored.
            this.profileKingScoreText.setText("User : " + this.prefs.getInt("user_die", 0));
            this.profileKingTopText.setText(this.prefs.getInt("max_set", 0) + " \ud83c\udfc6");
            // isMusicOn acts as a once-only switch here. The profile dialog and typefaces are set
            // up on the first visit, and the flag stays false after that.
            if (this.isMusicOn) {
                this.isMusicOn = false;
                this.playerNameText.setText(this.prefs.getString("namefabook", getString(R.string.vo_danh)));
                this.playerNameText.setTypeface(this.typeface);
                this.rankTitleText.setTypeface(this.typeface);
                this.profileKingScoreText.setTypeface(this.typeface);
                RubyShopDialogs.showProfileDialog(this, this.prefs.getString("namefabook", ""), this.prefs.getString("yearbird", ""), this.typeface);
            }
        } catch (Exception e) {
        }
    }

    public void onClickReady(View view) {
        try {
            // Only the INTRODUCE state starts a game. The state moves to WAIT before the handler
            // is cleared, so a second tap during the delay does nothing.
            if (gameState.equals(GameState.INTRODUCE)) {
                gameState = GameState.WAIT;
                // Clears every pending task on the shared main-thread handler, including ones
                // posted by other screens, before the new timers are queued.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(this.onHintTask, 1000);
                this.gameOverImage.clearAnimation();
                this.gameOverImage.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_ready));
                mainHandler.postDelayed(this.answerRunnable, 600);
                this.gameStep = 1;
                // Setting helpCount to 100 at the start of a game is what lets the Hoi help pass
                // its helpCount < 2 check.
                this.helpCount = 100;
                this.hintCount2 = 0;
                this.correctCount = 0;
                this.lifeMax = 0;
                this.currentLevel = 0;
                this.currentRound = 0;
                this.questionText2.setText("");
                this.answerTextRight.setText("");
                this.hasSoundClip = false;
                this.answerTextA.setText("");
                this.answerTextB.setText("");
                this.answerTextC.setText("");
                this.answerTextD.setText("");
                this.answerTextA.clearAnimation();
                this.answerTextB.clearAnimation();
                this.answerTextC.clearAnimation();
                this.answerTextD.clearAnimation();
                this.helpFlagC = true;
                this.appReady = true;
                this.helpFlagA = true;
                this.answerLocked = true;
                this.txtEndMessage.setBackgroundResource(R.drawable.btn_nau);
                this.txtEndMessage.setText("" + getString(R.string.view_user_false));
                if ((int) remoteConfig.getValue("mc_ingame").asDouble() == 0) {
                    this.helpIcon.setVisibility(View.VISIBLE);
                    this.imgAdsOn.setVisibility(View.GONE);
                } else {
                    this.helpIcon.setVisibility(View.GONE);
                    this.imgAdsOn.setVisibility(View.VISIBLE);
                }
                // Only players with user_die_check_ads above 1 can get a false checkedFlag, with a
                // 1 in 5 chance per game.
                if (this.random.nextInt(5) == 0 && this.prefs.getInt("user_die_check_ads", 0) > 1) {
                    this.checkedFlag = false;
                } else {
                    this.checkedFlag = true;
                }
                // errorCount is not reset here, so the label shows whatever value it already
                // holds.
                countdownText.setText("" + this.errorCount);
                RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", this.soundPlayer, false, MainActivity.this);
                // Queued for the sound player's duration plus 100 ms, so it fires after the clip
                // that was just started.
                mainHandler.postDelayed(this.answerRunnable2, this.soundPlayer.getDuration() + 100);
                // This splits into three branches. 89 has a 1 in 3 chance. 81 has 2/3 × 1/4 = 1 in
                // 6. 9 covers the remaining 1 in 2.
                if (this.random.nextInt(3) == 0) {
                    this.numberCode = 89;
                } else if (this.random.nextInt(4) == 0) {
                    this.numberCode = 81;
                } else {
                    this.numberCode = 9;
                }
                // Kept in its own try so a failure while restoring the help buttons still lets
                // resetQuestions() run.
                try {
                    this.btnHoi.clearAnimation();
                    this.btnKhaoSat.clearAnimation();
                    this.btnTin.clearAnimation();
                    this.btnTin.setBackgroundResource(R.drawable.bt_tin);
                    this.btnKhaoSat.setBackgroundResource(R.drawable.bt_khao_sat);
                    this.btnHoi.setBackgroundResource(R.drawable.bt_hoi);
                } catch (Exception e) {
                }
                resetQuestions();
            }
        } catch (Exception e2) {
        }
    }

    public void onClickReplay(View view) {
        try {
            if (gameState == GameState.WAIT_GAMEOVER) {
                // Replay is allowed only from WAIT_GAMEOVER. Clearing the handler first keeps old
                // game timers from firing on the intro screen.
                mainHandler.removeCallbacksAndMessages(null);
                bottomPanel.setVisibility(View.GONE);
                gameState = GameState.INTRODUCE;
                gameOverImage.clearAnimation();
                gameOverImage.setVisibility(View.VISIBLE);
                answerTextRight.clearAnimation();
                questionText2.clearAnimation();
                answerTextRight.setVisibility(View.GONE);
                questionText2.setVisibility(View.GONE);
                resultIconA.setVisibility(View.GONE);
                resultIconB.setVisibility(View.GONE);
                grid20Layout.clearAnimation();
                grid20Layout.setVisibility(View.GONE);
                overlayImage.setVisibility(View.GONE);
                // betOptions must hold at least two entries. Otherwise get(1) throws and the catch
                // skips the rest, which leaves the state already at INTRODUCE.
                currentMoneyText.setText(betOptions.get(0).getTienao());
                try {
                    currentMoneyText.setBackgroundResource(R.drawable.item_money1);
                } catch (Exception e) {
                }
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                currentMoneyText.setTextColor(-1);
                money1000Text.setText(betOptions.get(1).getTienao());
                answerGrid.setVisibility(View.GONE);
                resultLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_ready));
                RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
                mainHandler.postDelayed(delayRunnable, 500);
                mainHandler.postDelayed(onEnterTask, soundPlayer.getDuration());
                logMessage("Gan RePlay");
                // This shifts the question queue: the prepared question becomes current, and a new
                // one is fetched ahead.
                currentQuestion2 = upcomingQuestion;
                upcomingQuestion = nextQuestion(true);
            }
        } catch (Exception e) {

        }
    }

    public void onClickToInApp(View view) {
        try {
            RubyShopDialogs.showBuyItemDialog(MainActivity.this);
            RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
        } catch (Exception e) {
        }
    }

    public void onClickToIntroduce(View view) {
        try {
            // Entry is only from MAIN. Later taps are ignored once the state is INTRODUCE.
            if (gameState.equals(GameState.MAIN)) {
                mainHandler.removeCallbacksAndMessages(null);
                gameState = GameState.INTRODUCE;
                this.gameOverImage.clearAnimation();
                this.gameOverImage.setVisibility(View.VISIBLE);
                view.clearAnimation();
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_ready));
                RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", this.soundPlayer, false, this);
                mainHandler.postDelayed(this.hideHintLabel, 500);
                mainHandler.postDelayed(this.onEnterTask, this.soundPlayer.getDuration());
                // The notice appears only when the remote switch is nonzero and the stored
                // user_die_check_ads is below 1. Each language reads its own remote key.
                if ((int) remoteConfig.getValue("alow_show_toas_loi").asDouble() != 0 && this.prefs.getInt("user_die_check_ads", 0) < 1) {
                    if (languageCode.equals("vi_vn")) {
                        CustomToast.makeCustomToast(MainActivity.this, remoteConfig.getString("toas_loi"), true, 1).show();
                    } else if (languageCode.equals("en_gb")) {
                        CustomToast.makeCustomToast(MainActivity.this, remoteConfig.getString("toas_loi_uk"), true, 1).show();
                    }
                    else if (languageCode.equals("fr")) {
                        CustomToast.makeCustomToast(MainActivity.this, remoteConfig.getString("toas_loi_fr"), true, 1).show();
                    }

                }
                // Questions load here only once countryReady is true. countryReady is unboxed and
                // must be non-null.
                if (countryReady) {
                    loadQuestions();
                }
            }
        } catch (Exception e) {
        }
    }

    public void onClickViewRewad(View view) {
        try {
            RubyShopDialogs.showRewardAdDialog(MainActivity.this, (int) remoteConfig.getValue("number_max_show_video_ads").asDouble());
            RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
        } catch (Exception e) {
        }
    }

    public void onClickViewUserFalseGameOver(View view) {
        try {
            if (answerLocked) {
                // Only a stored vips value of exactly 10 gets the reward path. Any other value
                // opens the VIP request dialog.
                if (prefs.getInt("vips", 0) == 10) {
                    resultLayout.clearAnimation();
                    resultLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_ready));
                    RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
                    // delayRunnable runs at 500 ms and rewardRunnable at 1500 ms, so they run in
                    // that order.
                    mainHandler.postDelayed(delayRunnable, 500);
                    mainHandler.postDelayed(rewardRunnable, 1500);
                } else {
                    RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
                    RubyShopDialogs.showRequestVipDialog(MainActivity.this);
                }
            }
        } catch (Exception e) {
        }
    }
}
