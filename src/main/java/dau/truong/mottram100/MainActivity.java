package dau.truong.mottram100;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dau.truong.modes.Answer;
import dau.truong.modes.Balance;
import dau.truong.modes.CellItem;
import dau.truong.modes.ModeItem;
import dau.truong.modes.Question;
import dau.truong.modes.User;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import adapters.AnswerGridAdapter;
import adapters.CellListAdapter;
import adapters.FlagAdapter;
import adapters.RankAdapter;

/**
 * Holds every view reference, game counter and scheduled task of the game screen as fields. Only
 * gameState and mainHandler get a value at declaration; all other fields stay at their Java
 * defaults until assigned.
 */
public class MainActivity extends AppCompatActivity {

    // Screen and game phases
    public enum GameState {
        MAIN,
        INTRODUCE,
        WAIT,
        INGAME,
        INGAME_TRUE,
        QUESTION_CONTINUE,
        WAIT_GAMEOVER,
        TIME_OUT,
        WAIT_HEPL_TIN,
        HEPL_TIN,
        WAIT_HEPL_KHAOSAT,
        HEPL_KHAOSAT,
        HEPL_HOI,
        WAIT_HEPL_HOI,
        GAMEOVER,
        LOAD_TEMP,
        INGAME_TEMP,
        WAIT_TEMP,
        WIN_TEMP,
        GAMEOVER_TEMP,
        RATE_APP
    }
    /**
     * Static fields belong to the class rather than to one activity instance, so they keep their
     * values when the activity is recreated, for example on rotation, and reset only when the
     * process ends. Boolean fields here and below are wrapper objects that default to null, not
     * false, so testing one in an if before it is assigned throws NullPointerException.
     */
    public static Boolean profileModel;
    public static FirebaseRemoteConfig remoteConfig;
    public static String cachedLink;
    public static String cachedLink2;
    public static String modeUrl;
    public static String languageCode;
    public static String questionDir;
    public static String answerDir;
    /**
     * Set to MAIN only when the class is first loaded. A recreated activity starts with whatever
     * phase the previous instance left behind.
     */
    public static GameState gameState = GameState.MAIN;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread, where the
     * view fields may be touched. Because it is static it outlives any single activity: a posted
     * task that refers to this activity keeps it reachable until the task runs or is removed.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A MediaPlayer holds native playback resources until release() is called on it. The same
     * applies to musicPlayer.
     */
    public MediaPlayer soundPlayer;
    public ImageView buttonHintLeft;
    public TextView rubyText;
    public Animation fadeOutAnim;
    public ImageView buttonHintRight;
    public Animation blinkAnimation;
    public ImageView headerImage;
    public ImageView answerAButton;
    public RelativeLayout layoutOptionA;
    public ImageView answerBButton;
    public ImageView answerCButton;
    public RelativeLayout layoutOptionB;
    public ImageView answerDButton;
    public ImageView showDigitFlip;
    public RelativeLayout layoutOptionC;
    public ImageView showBackgroundDigit;
    public ImageView flipLeft;
    public TextView rubyCountText;
    public AdView adBanner;
    public LinearLayout answerLayout;
    public ConstraintLayout gameLayout;
    public AdRequest adRequest;
    public TextView answerTextA;
    public TextView answerTextB;
    public String playerName;
    public ImageView flipRight;
    public LottieAnimationView animCorrect;
    public ImageView flipTopRight;
    public GridView gridAnswers;
    public LottieAnimationView animWrong;
    public TextView answerTextC;
    /**
     * The int counters and ids start at 0 until assigned, so 0 cannot be told apart from a value
     * that was never set.
     */
    public int currentRound;
    public GridView gridPrizes;
    public ImageView flipTopLeft;
    public int currentLevel;
    public AnswerGridAdapter answerAdapter;
    public ImageView answerAImage;
    public int currentMoneyId;
    public AnswerGridAdapter gridAdapter;
    public ImageView answerBImage;
    public ImageView answerCImage;
    public ArrayList<Answer> answerList;
    public int chosenAnswer;
    public ImageView answerDImage;
    public ArrayList<Answer> optionList;
    public TextView answerTextD;
    public ImageView bounceOne;
    public Answer currentPlayer;
    public ArrayList<Answer> activePlayers;
    public TextView txtEndMessage;
    public RelativeLayout layoutOptionD;
    public CellItem currentMoney;
    public ConstraintLayout footerLayout;
    public ImageView bounceTwo;
    public ConsentInformation consentInformation;
    public GridView gridPlayers;
    public ConstraintLayout resultLayout;
    public VideoView mainVideo;
    public ConstraintLayout initGameGrid;
    public TextView answerTextCenter;
    public VideoView backgroundVideo;
    public ConstraintLayout grid20Layout;
    public TextView answerTextLeft;
    public TextView answerTextRight;
    public ArrayList<Question> questionList;
    public TextView currentWinText;
    public TextView maxSetText;
    public Boolean videoPrepared;
    public ArrayList<Question> questionsLeft;
    public TextView answerLabelA;
    public ImageView bounceThree;
    public ImageView iconView;
    public ArrayList<Question> usedQuestions;
    public TextView answerLabelB;
    public TextView answerLabelC;
    public ImageView gameOverImage;
    public String currentTitle;
    public TextView answerLabelD;
    public TextView hintText1;
    public ImageView helpIcon;
    public String currentSubtitle;
    public TextView hintText2;
    public TextView linkMainText;
    public Spinner countrySpinner;
    public String currentTopic;
    public ImageView dotIcon;
    public TextView playerNameText;
    public String[] countryNames;
    public SharedPreferences prefs;
    public ImageView answerIconA;
    public TextView profileKingTopText;
    public int[] flagResIds;
    public SharedPreferences.Editor prefsEditor;
    public CellListAdapter cellAdapter;
    public TextView profileKingScoreText;
    public FlagAdapter countryAdapter;
    public TextView answerAText;
    public ArrayList<CellItem> cellList;
    public TextView answerBText;
    public ImageView answerIconB;
    public TextView answerCText;
    public ArrayList<Balance> betOptions;
    public RecyclerView kingUserRecycler;
    public ImageView answerIconC;
    /**
     * A CountDownTimer keeps delivering ticks and its finish callback until cancel() is called,
     * even after the activity is paused. The same applies to questionTimer and helpTimer.
     */
    public CountDownTimer countdownTimer;
    public ImageView answerIconD;
    public ArrayList<ModeItem> numberList;
    public ImageView imgRankBadge;
    public Random random;
    public TextView answerDText;
    public Question currentQuestion;
    public ImageView imgTrophy;
    public TextView questionText;
    public ImageView dayDuongImage0;
    public ImageView dayDuongImage1;
    public TextView questionText2;
    public ImageView dayDuongImage2;
    public int idleCounter;
    public ImageView imgCloseAd;
    public ImageView imgAdsOn;
    public ImageView imgClose;
    public ImageView imgSkip;
    public LinearLayout headerRow;
    public TextView mainTruongText;
    public Typeface typeface;
    public TextView mainDauText;
    public Typeface bubbleFont;
    public Question nextQuestion;
    public TextView ingameTruongText;
    public Typeface titleFont;
    public TextView ingameDauText;
    public Boolean usersLoaded;
    public TextView ingameLiveText;
    public Boolean isFirstRun;
    public DatabaseReference usersReference;
    public TextView oneThousandText;
    public TextView countdownText;
    public String dateText;
    public Uri videoUri;
    public ArrayList<User> allUsers;
    public ImageView flipLeftView;
    public TextView correctCountText;
    public Calendar calendar;
    public ArrayList<User> topUsers;
    public ImageView imgDivider;
    public TextView answerTextSecond;
    public RelativeLayout adLayout;
    public RankAdapter rankAdapter;
    public ImageView imgBackground;
    public TextView money1000Text;
    public ImageView imgSeal;
    public RelativeLayout dailyAdLayout;
    public int questionIndex;
    public TextView rubyCountTextTwo;
    public ImageView imgNavExit;
    public int elapsedTicks;
    public CountDownTimer questionTimer;
    public Question previousQuestion;
    public ImageView imgNavNext;
    public int resultCode;
    public RelativeLayout layoutHelp;
    public int secondsLeft;
    public ImageView currentMoneyIcon;
    public int numberCode;
    public ImageView imgFrame;
    public Boolean answerLocked;
    public int gameStep;
    public TextView currentMoneyText;
    public int correctCount;
    public ImageView crownIcon;
    public CountDownTimer helpTimer;
    public ImageView answerDeco;
    public ImageView dotIcon1;
    public ViewFlipper viewFlipper;
    public ImageView dotIcon2;
    public ImageView dotIcon3;
    public MediaPlayer musicPlayer;
    public ImageView answerBackground;
    public ImageView answerBackground2;
    public Boolean isLocked;
    public Question lastQuestion;
    public int helpCount;
    public int hintCount;
    public Boolean profileModePlay;
    public String userId;
    public Boolean isTablet;
    public int hintCount2;
    public Runnable showMainTask;
    public Runnable introTask;
    public Runnable waitTask;
    public Runnable startGameTask;
    public Runnable questionTask;
    /**
     * Being final, this must be assigned exactly once while the activity is constructed. That
     * timing also meets the AndroidX rule that result launchers are registered before the activity
     * reaches STARTED.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    public Runnable continueTask;
    public Runnable correctAnswerTask;
    public Runnable wrongAnswerTask;
    public Runnable timeOutTask;
    public Runnable gameOverTask;
    public int helpCount2;
    public Boolean appReady;
    public Runnable waitGameOverTask;
    public Runnable hideResultTask;
    public int creditThreshold;
    public int lifeMax;
    public Runnable helpEliminateTask;
    public Runnable waitEliminateTask;
    public Runnable helpSurveyTask;
    public Runnable waitSurveyTask;
    public Runnable helpAskTask;
    public Boolean isSynced;
    public Runnable waitAskTask;
    public Runnable loadTempTask;
    public Runnable tempIngameTask;
    public Runnable tempWaitTask;
    public Runnable tempWinTask;
    public Runnable tempGameOverTask;
    public Runnable rateAppTask;
    public Runnable flipTask;
    public Runnable blinkTask;
    public Runnable bounceTask;
    public Runnable fadeInTask;
    public Runnable fadeOutTask;
    public Runnable showAnswersTask;
    public Runnable hideAnswersTask;
    public Runnable revealAnswerTask;
    public Runnable lockAnswerTask;
    public Runnable unlockAnswerTask;
    public Runnable countPlayersTask;
    public Runnable removePlayersTask;
    public Runnable updateMoneyTask;
    public Runnable updateRubyTask;
    public Runnable showRewardTask;
    public int chosenOption;
    public long lastClickTime;
    public Runnable hideRewardTask;
    public Runnable showHelpTask;
    public Runnable hideHelpTask;
    public Runnable showVideoTask;
    public Runnable hideVideoTask;
    public Runnable playMusicTask;
    public Runnable stopMusicTask;
    public Runnable playSoundTask;
    public Runnable showAdTask;
    public Runnable hideAdTask;
    public Runnable loadBannerTask;
    public Runnable consentTask;
    public Runnable syncUsersTask;
    public Runnable loadRankTask;
    public Runnable showRankTask;
    public Runnable hideRankTask;
    public Runnable saveScoreTask;
    public Runnable loadProfileTask;
    public Runnable showProfileTask;
    public Runnable showDailyTask;
    public Runnable hideDailyTask;
    public Runnable nextQuestionTask;
    public Runnable showQuestionTask;
    public Runnable hideQuestionTask;
    public int playerCount;
    public Runnable showGridTask;
    public Runnable hideGridTask;
    public Runnable shuffleTask;
    public Runnable resetTask;
    public Runnable restartTask;
    public Runnable exitTask;
    public Runnable tickTask;
    public Runnable showIntroTextTask;
    public Runnable hideIntroTextTask;
    public Runnable showScoreTask;
    public Runnable hideScoreTask;
    public Runnable showCrownTask;
    public Runnable hideCrownTask;
    public Boolean helpFlagA;
    public Boolean helpFlagB;
    public Boolean helpFlagC;
    public Boolean helpFlagD;
    public Boolean soundEnabled;
    public Boolean adsReady;
    public Runnable finishTask;
    public int remainingPlayers;
    public Runnable idleTask;
    public ArrayList<Integer> chosenIdList;
    public Runnable refreshTask;
}
