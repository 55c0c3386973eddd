package dau.truong.mottram100;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import adapters.FlagAdapter;
import annotations.NonNull;
import helpers.RewardedAdHelper;
import helpers.SoundHelper;
import images.ImageLoader;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Hosts every screen of the game in one activity, with views switched by a ViewFlipper. Progress
 * and settings live in the "dautruong100" preferences, and tuning values come from Firebase Remote
 * Config.
 */
public class MainActivity extends AppCompatActivity {
    public static Boolean isTabletScreen;
    public static FirebaseRemoteConfig remoteConfig;
    public static String modeUrl;
    public static String modeUrlResolve;
    public static String modeUrlUk;
    public static String modeUrlResolveUk;
    public static String modeUrlFr;
    public static String modeUrlResolveFr;
    /**
     * Static, so it outlives a recreated activity within the same process. onCreate loads a
     * question straight from the intent only while this is still MAIN.
     */
    public static GameState gameState = GameState.MAIN;
    /**
     * Replaced in onCreate. new Handler() there binds to the calling thread's looper, which is the
     * main looper, because onCreate runs on the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public MediaPlayer extraPlayer;
    public ImageView numberImage4;
    public TextView rubyItemText;
    public Animation outBackAnimation;
    public ImageView numberImage5;
    public Animation giftBoxAnimation;
    public ImageView rankMainImage;
    public ImageView numberImage6;
    public RelativeLayout videoLinkAppLayout;
    public ImageView powerMainImage;
    public ImageView btnTin;
    public RelativeLayout rewardVideoLayout;
    public ImageView mcMainImage;
    public ImageView btnKhaoSat;
    public RelativeLayout linkMainLayout;
    public ImageView inAppMainImage;
    public ImageView btnHoi;
    public TextView adsFinishText;
    public AdView adView;
    public LinearLayout mainScoreLayout;
    public ConstraintLayout peopleInShowLayout;
    public TextView playMainText;
    public TextView peopleInShowText;
    public String languageCode;
    public ImageView readyIntroduceImage;
    public LottieAnimationView lightningAnimationView;
    public ImageView linkLogoImage;
    public GridView ingameGrid100;
    public LottieAnimationView bongAnimationView;
    public TextView linkMainText;
    public GridView ingameGrid100Temp;
    public ImageView answerAImage;
    public int rateAppCount;
    public ImageView answerBImage;
    public ImageView answerCImage;
    public ImageView ingameBackgroundImage;
    public ImageView lightLeftImage;
    public TextView playNextText;
    public ImageView lightRightImage;
    public TextView playNextText2;
    public RelativeLayout stageLightLayout;
    public ConstraintLayout grid20Layout;
    public ImageView userPlayNextImage;
    public ConsentInformation consentInformation;
    public GridView ingameGrid20;
    public ConstraintLayout winGameOverLayout;
    public VideoView introVideo;
    public ConstraintLayout grid20ItemLayout;
    public TextView currentWinText;
    public VideoView introInGameVideo;
    public ConstraintLayout playNextLayout;
    public TextView userMaxWinText;
    public TextView viewUserFalseText;
    public TextView playNextMoneyText;
    public TextView maxSetWinText;
    public Boolean viewsReady;
    public TextView playNextBlueText;
    public ImageView titleWinImage;
    public ImageView mcPdImage;
    public TextView playNextRedText;
    public TextView countdownText;
    public ImageView mcImage;
    public String storageDataVi;
    public TextView ingameUserLiveText;
    public TextView cupText;
    public ImageView mcGameOverImage;
    public String storageDataUk;
    public TextView ingameUserDieText;
    public TextView rubyText;
    public Spinner countrySpinner;
    public String storageDataFr;
    public ImageView ingameUserLiveImage;
    public TextView profileKingNameText;
    public String[] countryNames;
    public SharedPreferences prefs;
    public ImageView ingameUserDieImage;
    public TextView profileKingTopText;
    public int[] countryFlags;
    public SharedPreferences.Editor prefsEditor;
    public TextView profileKingScoreText;
    public FlagAdapter flagAdapter;
    public TextView mainDauText;
    public TextView maxSetRankText;
    public ImageView introBackgroundVn;
    public TextView mainTruongText;
    public RecyclerView kingUserRecycler;
    public ImageView introBackgroundUk;
    public ImageView main100Image;
    public ImageView playRightImage;
    public Random random;
    public ImageView playLeftImage;
    public TextView money500Text;
    public ImageView introTinImage;
    public TextView money1000Text;
    public ImageView introKhaoSatImage;
    public ImageView currentRightImage;
    public ImageView introHoiImage;
    public LinearLayout questionAnswerLayout;
    public Typeface digitalFont;
    public Typeface baiSauFont;
    public Typeface bubbleFont;
    public TextView tmpRubyText;
    public Boolean showMainScreen;
    public TextView ingameDauText;
    public TextView ingameTruongText;
    public TextView questionText;
    public String lockedSelection;
    public ImageView ingame100Image;
    public TextView answerAText;
    public Calendar calendar;
    public ImageView playRightIngameImage;
    public TextView answerBText;
    public RelativeLayout rubyIngameLayout;
    public ImageView playLeftIngameImage;
    public TextView answerCText;
    public ImageView rubyIngameImage;
    public RelativeLayout dayDuongLayout;
    public TextView rubyIngameText;
    public ImageView dayDuongImage1;
    public int stepCount;
    public ImageView dayDuongImage2;
    public RelativeLayout rubyItemLayout;
    public ImageView dayDuongImage0;
    public ImageView rubyItemImage1;
    public Boolean rewardedAdShown;
    public TextView logoUserLiveText;
    public ImageView rubyItemImage2;
    public ImageView numberImage1;
    public ImageView rubyItemImage3;
    public ViewFlipper viewFlipper;
    public ImageView numberImage2;
    public ImageView rubyItemImage4;
    public MediaPlayer soundPlayer;
    public ImageView numberImage3;
    public ImageView rubyItemImage5;
    public int playCount;
    public Boolean backPressedOnce;
    public String linkLogoPath;
    public Boolean spinnerFirstSelect;
    public int timeInGame;
    public Runnable delayedTask;
    public Boolean extraFlag;

    /**
     * The phases of a round. onCreate sets and compares only MAIN here.
     */
    public enum GameState {
        MAIN, INTRODUCE, WAIT, INGAME, INGAME_TRUE, QUESTION_CONTINUE, WAIT_GAMEOVER,
        TIME_OUT, WAIT_HEPL_TIN, HEPL_TIN, WAIT_HEPL_KHAOSAT, HEPL_KHAOSAT,
        HEPL_HOI, WAIT_HEPL_HOI, GAMEOVER, LOAD_TEMP, INGAME_TEMP, WAIT_TEMP, WIN_TEMP, GAMEOVER_TEMP, RATE_APP
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Hiding the navigation bar is cosmetic, so a failure is swallowed and setup
            // continues.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception w) {
        }

        // Must come before any findViewById, which returns null until the layout is inflated.
        setContentView(R.layout.activity_main);

        mainHandler = new Handler();
        // Shared preferences
        prefs = getApplicationContext().getSharedPreferences("dautruong100", 0);
        // One editor is shared by every write in this method. commit() is synchronous, so each
        // value is on disk before the next step reads prefs.
        prefsEditor = prefs.edit();
        modeUrl = prefs.getString("modeurl", "");
        modeUrlResolve = prefs.getString("modeurlresove", "");
        modeUrlUk = prefs.getString("modeurl_uk", "");
        modeUrlResolveUk = prefs.getString("modeurlresove_uk", "");
        modeUrlFr = prefs.getString("modeurl_fr", "");
        modeUrlResolveFr = prefs.getString("modeurlresove_fr", "");
        linkLogoPath = prefs.getString("link", "");
        rateAppCount = prefs.getInt("rateapp", 0);
        languageCode = prefs.getString("device_lang", "");

        digitalFont = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
        baiSauFont = Typeface.createFromAsset(getAssets(), "fonts/UVNBaiSau_R.ttf");
        bubbleFont = Typeface.createFromAsset(getAssets(), "fonts/Bubble.ttf");

        // Runs only when no language is stored yet; the result is persisted below, so detection
        // happens once per install.
        if (languageCode.equals("")) {
            // Locale.toString() gives forms like "vi_VN", "en_US" or "fr_CA", lower-cased here to
            // "vi_vn", "en_us", "fr_ca".
            languageCode = Locale.getDefault().toString().toLowerCase();
            logMessage("dl1:" + languageCode);
            // Folds every French region into "fr". For example, "fr_ca" becomes "fr". A bare "fr"
            // locale has no underscore but already equals "fr".
            if (languageCode.startsWith("fr_")) {
                languageCode = "fr";
            }
            // Only three codes survive; anything else becomes "en_gb". For example, "en_us" and
            // "de_de" both map to "en_gb".
            if (!((languageCode.equals("vi_vn")) || (languageCode.equals("en_gb")) || (languageCode.equals("fr")))) { // English
                languageCode = "en_gb";
            }
            logMessage("dl2:" + languageCode);
            prefsEditor.putString("device_lang", languageCode);
            prefsEditor.commit();
        }

        // The key is suffixed with the language, e.g. "chonlockvi_vn", so each language keeps its
        // own value. It defaults to "+".
        lockedSelection = prefs.getString("chonlock" + languageCode, "+");

        viewFlipper = findViewById(R.id.viewFliper);
        mainDauText = findViewById(R.id.tv_main_dau);
        mainTruongText = findViewById(R.id.tv_main_truong);
        main100Image = findViewById(R.id.iv_main_100);
        playLeftImage = findViewById(R.id.iv_play_left);
        playRightImage = findViewById(R.id.iv_play_right);
        introTinImage = findViewById(R.id.iv_intro_tin);
        introKhaoSatImage = findViewById(R.id.iv_intro_khaosat);
        introHoiImage = findViewById(R.id.iv_intro_hoi);
        rankMainImage = findViewById(R.id.iv_rank_main);
        powerMainImage = findViewById(R.id.iv_power_main);
        mcMainImage = findViewById(R.id.iv_mc_main);
        inAppMainImage = findViewById(R.id.iv_inapp_main);
        mainScoreLayout = findViewById(R.id.ll_main_score);
        playMainText = findViewById(R.id.tv_play_main);
        readyIntroduceImage = findViewById(R.id.iv_ready_introduce);
        ingameDauText = findViewById(R.id.tv_ingame_dau);
        ingameTruongText = findViewById(R.id.tv_ingame_truong);
        ingame100Image = findViewById(R.id.iv_ingame_100);
        logoUserLiveText = findViewById(R.id.tv_logo_user_live);
        playLeftIngameImage = findViewById(R.id.iv_play_left_ingame);
        playRightIngameImage = findViewById(R.id.iv_play_right_ingame);
        dayDuongLayout = findViewById(R.id.rlDayDuong);
        dayDuongImage0 = findViewById(R.id.ivDayDuong0);
        dayDuongImage1 = findViewById(R.id.ivDayDuong1);
        dayDuongImage2 = findViewById(R.id.ivDayDuong2);
        ingameGrid100 = findViewById(R.id.gv_ingame_100);
        ingameGrid100Temp = findViewById(R.id.gv_ingame_100_tam);
        ingameGrid20 = findViewById(R.id.gv_ingame_20);
        grid20Layout = findViewById(R.id.cl_gridvew20);
        grid20ItemLayout = findViewById(R.id.cl_gridvew20_item);
        money500Text = findViewById(R.id.tv_money_500);
        money1000Text = findViewById(R.id.tv_money_1000);
        currentRightImage = findViewById(R.id.iv_curent_right);
        questionAnswerLayout = findViewById(R.id.ll_question_answer);
        questionText = findViewById(R.id.tv_question);
        answerAText = findViewById(R.id.tv_A);
        answerBText = findViewById(R.id.tv_B);
        answerCText = findViewById(R.id.tv_C);
        lightningAnimationView = findViewById(R.id.animation_view_lightning);
        bongAnimationView = findViewById(R.id.lav_bong);
        numberImage1 = findViewById(R.id.iv_number1);
        numberImage2 = findViewById(R.id.iv_number2);
        numberImage3 = findViewById(R.id.iv_number3);
        numberImage4 = findViewById(R.id.iv_number4);
        numberImage5 = findViewById(R.id.iv_number5);
        numberImage6 = findViewById(R.id.iv_number6);

        btnTin = findViewById(R.id.iv_ingame_tin);
        btnKhaoSat = findViewById(R.id.iv_ingame_khaosat);
        btnHoi = findViewById(R.id.iv_ingame_hoi);
        peopleInShowLayout = findViewById(R.id.cl_people_in_show);
        peopleInShowText = findViewById(R.id.tv_people_in_show);
        answerAImage = findViewById(R.id.iv_A);
        answerBImage = findViewById(R.id.iv_B);
        answerCImage = findViewById(R.id.iv_C);
        ingameUserLiveText = findViewById(R.id.tv_ingame_user_live);
        ingameUserDieText = findViewById(R.id.tv_ingame_user_die);
        ingameUserLiveImage = findViewById(R.id.iv_ingame_user_live);
        ingameUserDieImage = findViewById(R.id.iv_ingame_user_die);
        playNextLayout = findViewById(R.id.cl_play_next);
        playNextMoneyText = findViewById(R.id.tv_money_play_next);
        playNextBlueText = findViewById(R.id.tv_playnext_xanh);
        playNextRedText = findViewById(R.id.tv_playnext_do);
        playNextText = findViewById(R.id.tv_dau_tiep_play_next);
        playNextText2 = findViewById(R.id.tv_dau_tiep_play_next2);
        winGameOverLayout = findViewById(R.id.cl_win_gameover_100);
        userPlayNextImage = findViewById(R.id.iv_user_play_next);
        currentWinText = findViewById(R.id.tv_user_curent_win);
        maxSetWinText = findViewById(R.id.tv_max_set_win);
        userMaxWinText = findViewById(R.id.tv_user_max_win);
        titleWinImage = findViewById(R.id.iv_title_win);
        countdownText = findViewById(R.id.tv_times_introduce);
        cupText = findViewById(R.id.tv_main_cup);
        rubyText = findViewById(R.id.tv_main_ruby);
        profileKingNameText = findViewById(R.id.tv_name_profile_king);
        profileKingTopText = findViewById(R.id.tv_top_profile_king);
        profileKingScoreText = findViewById(R.id.tv_score_profile_king);
        maxSetRankText = findViewById(R.id.tv_max_set_rank);
        kingUserRecycler = findViewById(R.id.recyclerUser_king);
        tmpRubyText = findViewById(R.id.tv_tmp_ruby);
        rubyIngameLayout = findViewById(R.id.rl_rupy_ingame);
        rubyIngameImage = findViewById(R.id.iv_rupy_ingame);
        rubyIngameText = findViewById(R.id.tv_rupy_ingame);
        rubyItemLayout = findViewById(R.id.rl_item_ruby);
        rubyItemImage1 = findViewById(R.id.iv_item_ruby1);
        rubyItemImage2 = findViewById(R.id.iv_item_ruby2);
        rubyItemImage3 = findViewById(R.id.iv_item_ruby3);
        rubyItemImage4 = findViewById(R.id.iv_item_ruby4);
        rubyItemImage5 = findViewById(R.id.iv_item_ruby5);
        rubyItemText = findViewById(R.id.tv_rupy_item);
        adsFinishText = findViewById(R.id.tv_ads_fim);
        videoLinkAppLayout = findViewById(R.id.rl_video_link_app);
        rewardVideoLayout = findViewById(R.id.rl_rewad_video);
        linkMainLayout = findViewById(R.id.rl_link_main);
        adView = findViewById(R.id.adView);
        linkLogoImage = findViewById(R.id.iv_logo_link_main);
        linkMainText = findViewById(R.id.tv_link_main);
        stageLightLayout = findViewById(R.id.rl_stage_light);
        lightRightImage = findViewById(R.id.iv_light_right);
        lightLeftImage = findViewById(R.id.iv_light_left);
        ingameBackgroundImage = findViewById(R.id.iv_bg_in_game_1);
        introVideo = findViewById(R.id.vv_intro_game);
        introInGameVideo = findViewById(R.id.vv_intro_in_game);
        mcPdImage = findViewById(R.id.iv_ingame_mc_pd);
        mcImage = findViewById(R.id.iv_ingame_mc1);

        mcGameOverImage = findViewById(R.id.iv_mc_gameover);
        viewUserFalseText = findViewById(R.id.tv_view_user_false);

        //logo
        introBackgroundVn = findViewById(R.id.iv_bg_introgame_vn);
        introBackgroundUk = findViewById(R.id.iv_bg_introgame_uk);

        // spinner
        countrySpinner = findViewById(R.id.sp_country);
        // Set only after every view lookup above has run.
        viewsReady = true;

        money500Text.setTypeface(digitalFont);
        money1000Text.setTypeface(digitalFont);
        peopleInShowText.setTypeface(digitalFont);
        ingameUserLiveText.setTypeface(digitalFont);
        ingameUserDieText.setTypeface(digitalFont);

        // font
        rubyItemText.setTypeface(bubbleFont);
        rubyIngameText.setTypeface(bubbleFont);
        adsFinishText.setTypeface(bubbleFont);
        logoUserLiveText.setTypeface(bubbleFont);

        soundPlayer = new MediaPlayer();
        extraPlayer = new MediaPlayer();
        random = new Random();
        calendar = Calendar.getInstance();
        // Hide the intro help icons once the animation ends
        outBackAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.outback);
        outBackAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animation callbacks already arrive on the UI thread, so runOnUiThread executes
                // this at once rather than queueing it.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.introTinImage.setVisibility(View.GONE);
                        MainActivity.this.introKhaoSatImage.setVisibility(View.GONE);
                        MainActivity.this.introHoiImage.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        this.giftBoxAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_gitbox);
        this.giftBoxAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Any exception from the sound or the view updates is swallowed, so a sound
                    // failure cannot crash the end of the animation.
                    SoundHelper.playAssetSound("sounds/check_user.mp3", soundPlayer, false, MainActivity.this);
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.rubyItemLayout.clearAnimation();
                            MainActivity.this.rubyItemImage1.clearAnimation();
                            MainActivity.this.rubyItemImage2.clearAnimation();
                            MainActivity.this.rubyItemImage3.clearAnimation();
                            MainActivity.this.rubyItemImage4.clearAnimation();
                            MainActivity.this.rubyItemImage5.clearAnimation();
                            MainActivity.this.rubyItemText.clearAnimation();
                            MainActivity.this.rubyItemLayout.setVisibility(View.GONE);
                            MainActivity.this.rubyText.clearAnimation();
                            MainActivity.this.rubyText.setAnimation(AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), R.anim.blink));
                            // 20 is the ruby count shown when "ruby_dt100" has never been written.
                            // The same default is used at startup.
                            MainActivity.this.rubyText.setText(getPrefs(MainActivity.this).getInt("ruby_dt100", 20) + "");
                            MainActivity.this.rubyIngameText.setText(getPrefs(MainActivity.this).getInt("ruby_dt100", 20) + "");
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        storageDataVi = prefs.getString("storagedata_100", "");
        storageDataUk = prefs.getString("storagedata_100_uk", "");
        storageDataFr = prefs.getString("storagedata_100_fr", "");

        remoteConfig = FirebaseRemoteConfig.getInstance();
        try {
            // Fetches within 3600 seconds (one hour) of the last successful fetch are served from
            // the cache instead of the network.
            FirebaseRemoteConfigSettings build = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
            remoteConfig.setConfigSettingsAsync(build);
            // Defaults from XML mean getValue returns usable numbers before any fetch completes.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            // The fetch is asynchronous. The getValue reads below run immediately, so they see
            // values activated on an earlier launch, or the XML defaults.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        task.getResult().booleanValue();
                    }
                }
            });

            remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
                @Override
                public void onUpdate(ConfigUpdate configUpdate) {
                    new StringBuilder("Updated keys: ").append(configUpdate.getUpdatedKeys());

                    // Real-time updates are only fetched; activate() makes them visible to later
                    // getValue calls. Values already read in onCreate stay as they were.
                    MainActivity.remoteConfig.activate().addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                        }
                    });
                }

                @Override
                public void onError(FirebaseRemoteConfigException firebaseRemoteConfigException) {
                    Log.w("RemoteConfig100", "Config update error with code: " + firebaseRemoteConfigException.getCode(), firebaseRemoteConfigException);
                }
            });
        } catch (Exception e) {
        }

        // A remote version of 0 means "no version", so nothing reloads. Otherwise the Vietnamese
        // data reloads whenever the number differs from the stored one. For example, remote 5 and
        // stored 4 trigger a reload and store 5. The double is truncated, so 5.9 compares as 5.
        if (((int) remoteConfig.getValue("vs_dautruong100").asDouble()) != 0 && ((int) remoteConfig.getValue("vs_dautruong100").asDouble()) != prefs.getInt("vs_dautruong100", 0)) {
            loadViVersion();
            prefsEditor.putInt("vs_dautruong100", (int) remoteConfig.getValue("vs_dautruong100").asDouble());
            prefsEditor.commit();
        }
        // Same rule for the UK set, tracked under its own key so the sets update independently.
        if (((int) remoteConfig.getValue("vs_dautruong100_uk").asDouble()) != 0 && ((int) remoteConfig.getValue("vs_dautruong100_uk").asDouble()) != prefs.getInt("vs_dautruong100_uk", 0)) {
            loadUkVersion();
            prefsEditor.putInt("vs_dautruong100_uk", (int) remoteConfig.getValue("vs_dautruong100_uk").asDouble());
            prefsEditor.commit();
        }
        // Same rule for the French set.
        if (((int) remoteConfig.getValue("vs_dautruong100_fr").asDouble()) != 0 && ((int) remoteConfig.getValue("vs_dautruong100_fr").asDouble()) != prefs.getInt("vs_dautruong100_fr", 0)) {
            loadFrVersion();
            prefsEditor.putInt("vs_dautruong100_fr", (int) remoteConfig.getValue("vs_dautruong100_fr").asDouble());
            prefsEditor.commit();
        }

        // The current language goes first because the spinner starts at position 0, so its flag is
        // the one shown.
        if (languageCode.equals("vi_vn")) {
            countryNames = new String[]{"Việt Nam", "England", "France"};
            countryFlags = new int[]{R.drawable.flag_vn, R.drawable.flag_uk, R.drawable.flag_fra};
        } else if (languageCode.equals("en_gb")) {
            countryNames = new String[]{"England", "France", "Việt Nam"};
            countryFlags = new int[]{R.drawable.flag_uk, R.drawable.flag_fra, R.drawable.flag_vn};
        } else if (languageCode.equals("fr")) {
            countryNames = new String[]{"France", "England", "Việt Nam"};
            countryFlags = new int[]{R.drawable.flag_fra, R.drawable.flag_uk, R.drawable.flag_vn};
        }

        spinnerFirstSelect = true;

        // Tạo adapter
        flagAdapter = new FlagAdapter(this, countryNames, countryFlags);
        countrySpinner.setAdapter(flagAdapter);

        // Bắt sự kiện chọn
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matched by name, not position, because the order of entries depends on the
                // current language.
                if (countryNames[position].equals("England")) {
                    setLanguage(MainActivity.this, "en_gb");

                } else if (countryNames[position].equals("Việt Nam")) {
                    setLanguage(MainActivity.this, "vi_vn");

                } else if (countryNames[position].startsWith("Fra")) {
                    setLanguage(MainActivity.this, "fr");

                }
                // Stores whatever getLanguage reports after setLanguage, so the saved value
                // follows that helper rather than the literal chosen here.
                getPrefsEditor(MainActivity.this).putString("device_lang", getLanguage(MainActivity.this));
                getPrefsEditor(MainActivity.this).commit();
                setupBetOptions();
                loadQuestions();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        setupBetOptions();

        // Refresh logo link
        if (((int) remoteConfig.getValue("b_vs_logo_link").asDouble()) != prefs.getInt("vslogolink", 0) && (languageCode.equals("vi_vn"))) {
            prefsEditor.putInt("vslogolink", ((int) remoteConfig.getValue("b_vs_logo_link").asDouble()));
            prefsEditor.commit();
            refreshLogoLink();
        }

        // Show link
        if (((int) remoteConfig.getValue("link_type").asDouble()) > 0 && languageCode.equals("vi_vn")) {
            try {
                linkMainLayout.setVisibility(View.VISIBLE);

                if (!linkLogoPath.equals("")) {
                    // decodeFile reads from disk, so it runs off the main thread. The bitmap is
                    // posted back to the view because views may only be touched on the UI thread.
                    new Thread(new Runnable() {
                        public void run() {
                            final Bitmap theBitmap = BitmapFactory.decodeFile(linkLogoPath);
                            linkLogoImage.post(new Runnable() {
                                public void run() {
                                    linkLogoImage.setImageBitmap(theBitmap);
                                }
                            });
                        }
                    }).start();
                    // The remote title is set only when a stored logo path exists; the fallback
                    // icon branch keeps the layout's text.
                    linkMainText.setText(remoteConfig.getString("link_title"));
                } else {
                    linkLogoImage.setImageResource(R.drawable.bt_tin);
                }
            } catch (Exception ex) {
                linkMainLayout.setVisibility(View.GONE);
            }
        } else {
            linkMainLayout.setVisibility(View.GONE);
        }

        // Shows the remote count with a plus sign. For example, 3 becomes "+3". A fractional value
        // is truncated.
        adsFinishText.setText("+" + ((int) remoteConfig.getValue("number_max_show_video_ads").asDouble()));
        // setTextSize(float) uses SP units, so the remote values are scale-independent pixel
        // sizes.
        questionText.setTextSize((float) remoteConfig.getValue("question_txt_size").asDouble());
        answerAText.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
        answerBText.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
        answerCText.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());

        // Truncated to int, so a remote 15.7 becomes 15.
        this.timeInGame = ((int) remoteConfig.getValue("time_in_game").asDouble());

        createPlayerLists();

        initGameGrid();
        requestNotificationPermission();
        cupText.setText(prefs.getInt("max_set", 0) + "");
        rubyText.setText(prefs.getInt("ruby_dt100", 20) + "");
        rubyIngameText.setText(prefs.getInt("ruby_dt100", 20) + "");

        showMainScreen = true;

        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder().build();

        // Initialize the ConsentInformation
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // Request consent info update
        consentInformation.requestConsentInfoUpdate(this, consentRequestParameters, () -> this.requestConsent(), error -> this.showFormError(error));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A question is loaded straight from the intent only on a fresh start: no games played
            // yet and state still MAIN. Otherwise the normal screen reset runs.
            if ((playCount == 0) && (gameState == GameState.MAIN)) {
                // A missing "mc" extra is passed as an empty string, never as null.
                if (extras.getString("mc") == null) {
                    loadQuestion("");
                } else {
                    loadQuestion("" + extras.getString("mc"));
                }
            } else {
                resetGameScreen(showMainScreen);
            }
        } else {
            resetGameScreen(showMainScreen);
        }
        // 1800000 ms is 30 minutes.
        startBlinkTimer(1800000L);
        rewardedAdShown = false;

        // Calendar.DATE is the day of the month (1 to 31), so a stored 15 matches the 15th of any
        // month. The ad loads only when video ads are enabled with value 1 and the stored day
        // differs from today's.
        if (((int) remoteConfig.getValue("alow_video_ads").asDouble()) == 1 && (prefs.getInt("day_rupy", 0) != calendar.get(Calendar.DATE))) {
            RewardedAdHelper.loadRewardedAd(this);
        }

        // In-game background
        if (((int) remoteConfig.getValue("bg_ingame").asDouble()) == 1) {
            try {
                ImageLoader.get().load(R.drawable.bg4).placeholder(R.drawable.d_khongmau).error(R.drawable.bg4).fit().centerCrop().into(ingameBackgroundImage);
            } catch (Exception e) {
            }
        }
        else if (((int) remoteConfig.getValue("bg_ingame").asDouble()) == 2) {
            try {
                ImageLoader.get().load(R.drawable.bg).placeholder(R.drawable.d_khongmau).error(R.drawable.bg).fit().centerCrop().into(ingameBackgroundImage);
            } catch (Exception e) {
            }
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (backPressedOnce) {
                    // Hành động khi nhấn back lần 2
                    finish(); // Đóng Activity hiện tại
                }
                try {
                    // Children 1, 2 and 4 ignore back. Child 3 returns to child 0 and resets the
                    // state to MAIN. Any other child starts the double-press exit.
                    if ((viewFlipper.getDisplayedChild() == 1) ||
                            (viewFlipper.getDisplayedChild() == 4) || (viewFlipper.getDisplayedChild() == 2)) {
                    } else if (viewFlipper.getDisplayedChild() == 3) {
                        viewFlipper.setDisplayedChild(0);

                        SoundHelper.playAssetSound("sounds/chamnuoc.ogg", soundPlayer, false, MainActivity.this);
                        gameState = GameState.MAIN;
                    } else {
                        backPressedOnce = true;
                        SoundHelper.playAssetSound("sounds/chamnuoc.ogg", soundPlayer, false, MainActivity.this);
                        Toast.makeText(MainActivity.this, getString(R.string.doubleclick), Toast.LENGTH_SHORT).show();

                        // Reset lại trạng thái sau 2s nếu không bấm tiếp
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backPressedOnce = false;
                            }
                        }, 2000);
                    }
                } catch (Exception ww) {
                }
            }
        });

        // Shrink the help icons and timer on phones
        try {
            // Phones get smaller help icons and timer. Tablets keep the layout sizes and use the
            // larger remote text size.
            isTabletScreen = isTablet();
            if (!(isTabletScreen)) {
                // Converts dp to pixels for this screen, truncated to int. For example, 43 dp at
                // density 2.0 gives 86 px. Changing the params here, before the first layout pass,
                // takes effect without requestLayout.
                btnTin.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());
                btnTin.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

                btnKhaoSat.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());
                btnKhaoSat.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());

                btnHoi.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());
                btnHoi.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

                countdownText.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                countdownText.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                // The text size is in SP and comes from Remote Config, so it can be tuned without
                // changing the layout.
                countdownText.setTextSize((float) remoteConfig.getValue("time_txt_size_min").asDouble());
            } else {
                countdownText.setTextSize((float) remoteConfig.getValue("time_txt_size_max").asDouble());
            }
        } catch (Exception ww) {

        }
    }

}
