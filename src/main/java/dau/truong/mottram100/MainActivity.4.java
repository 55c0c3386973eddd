package dau.truong.mottram100;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import adapter.AnswerGridAdapter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dau.truong.modes.Answer;
import dau.truong.modes.Balance;
import dau.truong.modes.CellItem;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import app.ads.AdManager;
import util.SoundUtils;

public class MainActivity extends AppCompatActivity {
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * Shared across instances and starts at MAIN. Every click handler checks it before acting, so
     * it gates which taps count.
     */
    public static GameState gameState = GameState.MAIN;
    /**
     * Bound to the main looper, so every delayed runnable posted here runs on the UI thread and
     * may touch views.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public String languageCode,chosenIdList;

    public VideoView introVideo,introInGameVideo;
    public Uri imageUri;
    public SharedPreferences prefs;
    public Calendar calendar;

    public ImageView flipLeft,flipRight,imgNavNext;
    public ViewFlipper viewFlipper;
    public GridView answerGrid,gridPrizes;
    public ImageView buttonHintLeft,buttonHintRight;
    public TextView answerTextLeft,answerTextRight,answerTextCenter;

    public ConstraintLayout grid20Layout,resultLayout,footerLayout;
    public RelativeLayout layoutOptionC,adLayout,dailyAdLayout;
    public MediaPlayer musicPlayer,soundPlayer;
    public TextView playerNameText,mainDauText,mainTruongText,ingameDauText,ingameTruongText,hintText1,currentMoneyText,money1000Text;

    public ImageView headerImage,gameOverImage,imgDivider,imgRankBadge;

    public ArrayList<CellItem> cellList;
    public ArrayList<Answer> answerList,optionList,activePlayers;
    public Answer currentPlayer;
    public AnswerGridAdapter answerAdapter;

    public Random random;
    public int currentRound;

    public ArrayList<Balance> betOptions;

    public Boolean checkedFlag,appReady;
    public Runnable introEndRunnable,showCardFlip,hintRunnable,onRewardTask,onUpdateTask,idleRunnable,answerClickRunnable,centerAnswerRunnable;

    /**
     * States the click handlers test. Each handler acts in exactly one state and moves out of it
     * before scheduling follow-up work.
     */
    public enum GameState {
        MAIN, INTRODUCE, WAIT, INGAME, INGAME_TRUE, QUESTION_CONTINUE,
        WAIT_GAMEOVER, TIME_OUT, WAIT_HEPL_TIN, HEPL_TIN,
        WAIT_HEPL_KHAOSAT, HEPL_KHAOSAT, HEPL_HOI, WAIT_HEPL_HOI,
        GAMEOVER,
        LOAD_TEMP, INGAME_TEMP, WAIT_TEMP, WIN_TEMP, GAMEOVER_TEMP,RATE_APP
    }

    public void OnClickAnswer_TMP_C(View view) {
        try {
            // Taps count only in INGAME_TEMP. A failure while handling the answer sends the player
            // back to the main screen with the intro.
            if(gameState== GameState.INGAME_TEMP) {
                selectAnswer(3);
            }
        } catch (Exception e) {
            resetGameScreen(true);
        }
    }

    public void OnClickDauTiep(View view) {
        try {
            if(gameState== GameState.INGAME_TRUE) {
                // Moving out of INGAME_TRUE first means a second tap during the delay fails the
                // state check and is ignored. Without it, answerClickRunnable could be queued
                // twice.
                gameState= GameState.QUESTION_CONTINUE;
                try {
                    // A failed background change is swallowed so the text colour, sound and
                    // animation still run.
                    this.answerTextLeft.setBackgroundResource(R.drawable.dautiepchontien2);
                    this.answerTextRight.setBackgroundResource(R.drawable.dautiepchontien2);
                } catch (Exception e) {

                }
                this.answerTextLeft.setTextColor(Color.BLACK);
                this.answerTextRight.setTextColor(Color.BLACK);
                SoundUtils.playAssetSound("sounds/select_ans.ogg", this.soundPlayer,false,this);
                view.clearAnimation();
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                // The delay is the select sound's length plus one second, so the runnable runs
                // after the clip ends. A 1500 ms clip gives 2500 ms. The duration is read after
                // playAssetSound, so it reflects that clip.
                mainHandler.postDelayed(answerClickRunnable, this.soundPlayer.getDuration()+1000);
            }
        } catch (Exception e) {}
    }

    public void OnClickDungCuocChoi(View view) {
        try {
            if(gameState== GameState.INGAME_TRUE) {
                // Same guard as OnClickDauTiep. Leaving INGAME_TRUE blocks repeat taps while
                // centerAnswerRunnable is pending.
                gameState= GameState.QUESTION_CONTINUE;
                try {
                    this.answerTextCenter.setBackgroundResource(R.drawable.dautiepchontien2);
                } catch (Exception e) {

                }
                this.answerTextCenter.setTextColor(Color.BLACK);
                SoundUtils.playAssetSound("sounds/select_ans.ogg", this.soundPlayer,false,this);
                view.clearAnimation();
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                mainHandler.postDelayed(centerAnswerRunnable, this.soundPlayer.getDuration()+1000);
            }
        } catch (Exception e) {}
    }

    /**
     * Returns on the first cell whose status is 1. An empty list gives false; a null list throws.
     */
    public Boolean hasActivePlayer() {
        for (int i = 0; i < this.cellList.size(); i++) {
            if (this.cellList.get(i).getStatus() == 1) {
                return true;
            }
        }
        return false;
    }
    public void updateAdVisibility() {
        // Calendar field 5 is DAY_OF_MONTH, so only the day number is compared. The daily panel
        // shows whenever the stored day differs from today's.
        if (this.prefs.getInt("day_rupy", 0) != this.calendar.get(5)) {
            this.dailyAdLayout.setVisibility(0);
            this.layoutOptionC.setVisibility(8);
        } else if (((int) remoteConfig.getValue("link_type").asDouble()) <= 0 || !this.languageCode.equals("vi_vn")) {
            this.adLayout.setVisibility(8);
        } else {
            this.layoutOptionC.setVisibility(0);
            this.dailyAdLayout.setVisibility(8);
        }
    }
    public void playTimeSound() {
        try {
            SoundUtils.playAssetSound("sounds/giothoi.mp3", this.soundPlayer,false,this);
        } catch (Exception e) {

        }
    }

    public void playQuestionIntro() {
        try {
            this.ingameDauText.setVisibility(View.VISIBLE);
            this.ingameTruongText.setVisibility(View.VISIBLE);
            this.ingameDauText.clearAnimation();
            this.ingameTruongText.clearAnimation();
            // checkedFlag is a boxed Boolean. If it is null, unboxing throws and the outer catch
            // ends the method with no intro shown. False takes the sound-only path; true tries the
            // video.
            if (!this.checkedFlag) {
                SoundUtils.playAssetSound("sounds/music_chocauhoi.mp3", this.soundPlayer,false,this);
                this.introInGameVideo.setVisibility(View.GONE);
                this.ingameDauText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                this.ingameTruongText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                mainHandler.postDelayed(this.onRewardTask, 1000);
                // onUpdateTask is timed to the greeting clip's length, so it must be read after
                // playAssetSound has loaded the clip. onRewardTask fires earlier, at a fixed one
                // second.
                mainHandler.postDelayed(this.onUpdateTask, (long) this.soundPlayer.getDuration());
                return;
            }
            try {
                this.introInGameVideo.setVisibility(View.VISIBLE);
                // raw video resources are addressed by their numeric ids
                if (this.random.nextInt(15) == 0) {
                    this.imageUri = Uri.parse("android.resource://" + getPackageName() + "/2131689476");
                } else {
                    this.imageUri = Uri.parse("android.resource://" + getPackageName() + "/2131689475");
                }
                this.introInGameVideo.setVideoURI(this.imageUri);
                this.introInGameVideo.start();
            } catch (Exception e) {
                SoundUtils.playAssetSound("sounds/music_chocauhoi.mp3", this.soundPlayer,false,this);
                this.introInGameVideo.setVisibility(View.GONE);
                this.ingameDauText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                this.ingameTruongText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                mainHandler.postDelayed(this.onRewardTask, 1000);
                mainHandler.postDelayed(this.onUpdateTask, (long) this.soundPlayer.getDuration());
            }
            // VideoView prepares asynchronously, so a listener registered after start() still gets
            // the callback. onUpdateTask then waits for the clip plus 1100 ms; a 4000 ms clip
            // fires it at 5100 ms.
            this.introInGameVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        mainHandler.postDelayed(MainActivity.this.onUpdateTask, (long) (mediaPlayer.getDuration() + 1100));
                    } catch (Exception e) {
                        SoundUtils.playAssetSound("sounds/music_chocauhoi.mp3", soundPlayer,false,MainActivity.this);
                        introInGameVideo.setVisibility(View.GONE);
                        ingameDauText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                        ingameTruongText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                        mainHandler.postDelayed(onRewardTask, 1000);
                        mainHandler.postDelayed(onUpdateTask, (long) soundPlayer.getDuration());
                    }
                }
            });
        } catch (Exception e2) {
        }
    }

    /**
     * Amounts rise strictly within each language, and the two labels hold the short and full forms
     * of the same amount.
     */
    public void setupBetOptions() {
        this.betOptions = new ArrayList<>();
        if (this.languageCode.equals("vi_vn")) {
            this.betOptions.add(new Balance(51, 0, 500000, "500", "500.000"));
            this.betOptions.add(new Balance(1, 0, 1000000, "1.000", "1.000.000"));
            this.betOptions.add(new Balance(2, 0, 2000000, "2.000", "2.000.000"));
            this.betOptions.add(new Balance(3, 0, 3000000, "3.000", "3.000.000"));
            this.betOptions.add(new Balance(5, 0, 5000000, "5.000", "5.000.000"));
            this.betOptions.add(new Balance(10, 0, 10000000, "10.000", "10.000.000"));
            this.betOptions.add(new Balance(15, 0, 15000000, "15.000", "15.000.000"));
            this.betOptions.add(new Balance(20, 0, 20000000, "20.000", "20.000.000"));
            this.betOptions.add(new Balance(40, 0, 40000000, "40.000", "40.000.000"));
            this.betOptions.add(new Balance(80, 0, 80000000, "80.000", "80.000.000"));
            this.mainDauText.setText("ĐẤU");
            this.mainTruongText.setText("TRƯỜNG");
            this.ingameDauText.setText("ĐẤU");
            this.ingameTruongText.setText("TRƯỜNG");
            this.hintText1.setBackgroundResource(R.drawable.bt_start);
            this.gameOverImage.setBackgroundResource(R.drawable.bt_start);
            this.imgDivider.setVisibility(View.VISIBLE);
            this.imgRankBadge.setVisibility(View.GONE);
        } else if (this.languageCode.equals("en_gb")) {
            this.betOptions.add(new Balance(1, 0, 1000, "1.000", "1.000"));
            this.betOptions.add(new Balance(2, 0, 2000, "2.000", "2.000"));
            this.betOptions.add(new Balance(5, 0, 5000, "5.000", "5.000"));
            this.betOptions.add(new Balance(10, 0, 10000, "10.000", "10.000"));
            this.betOptions.add(new Balance(20, 0, 20000, "20.000", "20.000"));
            this.betOptions.add(new Balance(30, 0, 30000, "30.000", "30.000"));
            this.betOptions.add(new Balance(50, 0, 50000, "50.000", "50.000"));
            this.betOptions.add(new Balance(100, 0, 100000, "100.000", "100.000"));
            this.betOptions.add(new Balance(150, 0, 150000, "150.000", "150.000"));
            this.betOptions.add(new Balance(200, 0, 200000, "200.000", "200.000"));
            this.mainDauText.setText(" 1");
            this.mainTruongText.setText("⚡ vs ⚡");
            this.ingameDauText.setText(" 1");
            this.ingameTruongText.setText("⚡ vs ⚡");
            this.hintText1.setBackgroundResource(R.drawable.bt_start_uk);
            this.gameOverImage.setBackgroundResource(R.drawable.bt_start_uk);
            this.imgDivider.setVisibility(View.GONE);
            this.imgRankBadge.setVisibility(View.VISIBLE);
        } else if (this.languageCode.equals("fr")) {
            this.betOptions.add(new Balance(5, 0, 500, "500", "500"));
            this.betOptions.add(new Balance(7, 0, 700, "700", "700"));
            this.betOptions.add(new Balance(10, 0, 1000, "1.000", "1.000"));
            this.betOptions.add(new Balance(30, 0, 3000, "3.000", "3.000"));
            this.betOptions.add(new Balance(40, 0, 4000, "4.000", "4.000"));
            this.betOptions.add(new Balance(50, 0, 5000, "5.000", "5.000"));
            this.betOptions.add(new Balance(70, 0, 7000, "7.000", "7.000"));
            this.betOptions.add(new Balance(80, 0, 8000, "8.000", "8.000"));
            this.betOptions.add(new Balance(150, 0, 150000, "150.000", "150.000"));
            this.betOptions.add(new Balance(200, 0, 200000, "200.000", "200.000"));
            this.mainDauText.setText("1   ");
            this.mainTruongText.setText("CONTRE");
            this.ingameDauText.setText("1   ");
            this.ingameTruongText.setText("CONTRE");
            this.hintText1.setBackgroundResource(R.drawable.bt_start_fr);
            this.gameOverImage.setBackgroundResource(R.drawable.bt_start_fr);
            this.imgDivider.setVisibility(View.GONE);
            this.imgRankBadge.setVisibility(View.VISIBLE);
        }
        // Only vi_vn, en_gb and fr fill the list. Any other language code leaves it empty, and
        // get(0) throws IndexOutOfBoundsException. Index 0 is the smallest entry and index 1 the
        // next, so each branch needs at least two.
        this.currentMoneyText.setText(this.betOptions.get(0).getTienao());
        this.money1000Text.setText(this.betOptions.get(1).getTienao());
        // The saved selection is stored per language under "chonlock" plus the code, and defaults
        // to "+" when nothing is stored yet.
        this.chosenIdList = this.prefs.getString("chonlock" + this.languageCode, "+");
    }

    /**
     * Stopping the music is wrapped on its own, so a throw from stop() cannot skip the screen
     * reset below. With playIntro false the menu arrows come back at once; with true the greeting
     * intro plays. Any later exception is swallowed, leaving whatever views were already changed.
     */
    public void resetGameScreen(Boolean playIntro) {
        try {
            this.musicPlayer.stop();
        } catch (Exception e) {
        }
        try {
            this.viewFlipper.setDisplayedChild(0);
            gameState= GameState.MAIN;
            this.mainDauText.setVisibility(View.VISIBLE);
            this.mainTruongText.setVisibility(View.VISIBLE);
            this.mainDauText.clearAnimation();
            this.mainTruongText.clearAnimation();
            if (!playIntro) {
                this.flipLeft.setVisibility(View.VISIBLE);
                this.flipRight.setVisibility(View.VISIBLE);
                this.flipLeft.clearAnimation();
                this.flipRight.clearAnimation();
                this.imgNavNext.clearAnimation();
                this.imgNavNext.setVisibility(View.VISIBLE);
                mainHandler.postDelayed(this.hintRunnable, 100);
                if (this.languageCode.equals("vi_vn") && ((int) remoteConfig.getValue("show_ads_full_template").asDouble()) != 0) {
                    // The upper bound for nextInt comes from remote config and is truncated to
                    // int. Zero is excluded by the check above, but a negative value makes nextInt
                    // throw IllegalArgumentException. The outer catch absorbs it after the arrows
                    // and hint are already scheduled.
                    AdManager.showInterstitialAd(this.prefs.getInt("vips", 0), this.random.nextInt((int) remoteConfig.getValue("show_ads_full_template").asDouble()), this);
                }
                return ;
            }
            // The intro video plays only when the config value is exactly 1. Every other value,
            // including 0 and 2, plays a greeting sound with the title animation instead.
            if (((int) remoteConfig.getValue("intro_video_main").asDouble()) != 1) {
                this.introVideo.setVisibility(View.GONE);
                if (this.languageCode.equals("vi_vn")) {
                    SoundUtils.playAssetSound("sounds/" + this.languageCode + "/loichao2.mp3", this.soundPlayer,false, this);
                } else if (this.languageCode.equals("en_gb")) {
                    // English picks loichao0 or loichao1 with equal odds.
                    SoundUtils.playAssetSound("sounds/" + this.languageCode + "/loichao" + this.random.nextInt(2) + ".mp3", this.soundPlayer,false, this);
                } else if (this.languageCode.equals("fr")) {
                    // With user_die_check_ads at 0 the French greeting is always loichao.mp3.
                    // Otherwise nextInt(5)%2 is 0 for 0, 2 and 4, giving loichao.mp3 three times
                    // in five. loichao0 and loichao1 get one in five each.
                    if (this.prefs.getInt("user_die_check_ads", 0) == 0) {
                        SoundUtils.playAssetSound("sounds/" + this.languageCode + "/loichao.mp3", this.soundPlayer,false, this);
                    } else if (this.random.nextInt(5) % 2 == 0) {
                        SoundUtils.playAssetSound("sounds/" + this.languageCode + "/loichao.mp3", this.soundPlayer,false, this);
                    } else {
                        SoundUtils.playAssetSound("sounds/" + this.languageCode + "/loichao" + this.random.nextInt(2) + ".mp3", this.soundPlayer,false, this);
                    }
                }
                this.mainDauText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                this.mainTruongText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                mainHandler.postDelayed(this.showCardFlip, 1000);
                return;
            }
            try {
                // raw video resources are addressed by their numeric ids
                if (this.random.nextInt(5) == 0) {
                    this.imageUri = Uri.parse("android.resource://" + getPackageName() + "/2131689475");
                } else {
                    this.imageUri = Uri.parse("android.resource://" + getPackageName() + "/2131689476");
                }
                this.introVideo.setVideoURI(this.imageUri);
                this.introVideo.start();
            } catch (Exception e2) {
                this.introVideo.setVisibility(View.GONE);
                if (this.languageCode.equals("vi_vn")) {
                    SoundUtils.playAssetSound("sounds/" + this.languageCode + "/loichao2.mp3", this.soundPlayer,false, this);
                } else if (this.languageCode.equals("en_gb")) {
                    SoundUtils.playAssetSound("sounds/" + this.languageCode + "/loichao" + this.random.nextInt(2) + ".mp3", this.soundPlayer,false, this);
                } else if (this.languageCode.equals("fr")) {
                    if (this.prefs.getInt("user_die_check_ads", 0) == 0) {
                        SoundUtils.playAssetSound("sounds/" + this.languageCode + "/loichao.mp3", this.soundPlayer,false, this);
                    } else if (this.random.nextInt(5) % 2 == 0) {
                        SoundUtils.playAssetSound("sounds/" + this.languageCode + "/loichao.mp3", this.soundPlayer,false, this);
                    } else {
                        SoundUtils.playAssetSound("sounds/" + this.languageCode + "/loichao" + this.random.nextInt(2) + ".mp3", this.soundPlayer,false, this);
                    }
                }
                this.mainDauText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                this.mainTruongText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                mainHandler.postDelayed(this.showCardFlip, 1000);
            }
            this.introVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        // introEndRunnable runs 1200 ms after the video's length. A 6000 ms clip
                        // ends the intro at 7200 ms.
                        mainHandler.postDelayed(introEndRunnable, (long) (mediaPlayer.getDuration() + 1200));
                    } catch (Exception e) {
                        introVideo.setVisibility(View.GONE);
                        if (getLanguage(MainActivity.this).equals("vi_vn")) {
                            SoundUtils.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao2.mp3", soundPlayer,false, MainActivity.this);
                        } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                            SoundUtils.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao" + random.nextInt(2) + ".mp3", soundPlayer,false, MainActivity.this);
                        } else if (getLanguage(MainActivity.this).equals("fr")) {
                            if (getPrefs(MainActivity.this).getInt("user_die_check_ads", 0) == 0) {
                                SoundUtils.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao.mp3", soundPlayer,false, MainActivity.this);
                            } else if (random.nextInt(5) % 2 == 0) {
                                SoundUtils.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao.mp3", soundPlayer,false, MainActivity.this);
                            } else {
                                SoundUtils.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao" + random.nextInt(2) + ".mp3", soundPlayer,false, MainActivity.this);
                            }
                        }
                        mainDauText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                        mainTruongText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                        mainHandler.postDelayed(showCardFlip, 1000);
                    }
                }
            });
        } catch (Exception e3) {
        }
    }

    /**
     * Builds three separate lists of 100 entries with ids 1 to 100. activePlayers and optionList
     * start at status 1, answerList at 0. Only activePlayers is bound to the grid adapter.
     */
    public void createPlayerLists() {
        try {
            this.activePlayers = new ArrayList<>();
            for (int i = 0; i < 100; i++) {
                this.currentPlayer = new Answer();
                this.currentPlayer.setId(i + 1);
                this.currentPlayer.setStatus(1);
                // Each list draws its own 0 or 1 here, so the same id can differ between lists.
                this.currentPlayer.setGioi_tinh(this.random.nextInt(2));
                this.activePlayers.add(this.currentPlayer);
            }
            this.answerAdapter = new AnswerGridAdapter(this, this.activePlayers);
            this.answerGrid.setAdapter(this.answerAdapter);
            this.answerList = new ArrayList<>();
            for (int i2 = 0; i2 < 100; i2++) {
                this.currentPlayer = new Answer();
                this.currentPlayer.setId(i2 + 1);
                this.currentPlayer.setStatus(0);
                this.currentPlayer.setGioi_tinh(this.random.nextInt(2));
                this.answerList.add(this.currentPlayer);
            }
            this.optionList = new ArrayList<>();
            for (int i3 = 0; i3 < 100; i3++) {
                this.currentPlayer = new Answer();
                this.currentPlayer.setId(i3 + 1);
                this.currentPlayer.setStatus(1);
                this.currentPlayer.setGioi_tinh(this.random.nextInt(2));
                this.optionList.add(this.currentPlayer);
            }
        } catch (Exception e) {
        }
    }

}
