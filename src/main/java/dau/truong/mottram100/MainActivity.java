/*
 * Runs a 100-player elimination quiz in one activity, in Vietnamese, British English or French as
 * chosen by languageCode. Every game step is a Runnable built in the constructor and posted on the
 * shared mainHandler. Most steps ask for a clip and then post the next step with a delay read from
 * soundPlayer.getDuration(), so voice lines and screens move forward together. The static
 * gameState decides which clicks act and tells later steps whether the last answer was right.
 * SharedPreferences keep rubies, best scores, used question ids and the download folders.
 * Questions come from a '^'-separated text file or from a bundled asset.
 */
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
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.activity.result.contract.ActivityResultContracts;
import java.util.Collections;
import app.ads.AdManager;
import app.ads.RubyShopDialogs;
import app.ads.TextShifter;
import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.content.ContextCompat;
import com.google.android.ump.FormError;
import dau.truong.receiver.ScheduleBroadcast;
import app.ads.CustomToast;
import android.util.DisplayMetrics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import app.ads.FileDownloader;
import java.io.File;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.AdapterView;
import androidx.activity.OnBackPressedCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import androidx.annotation.NonNull;
import com.squareup.picasso.Picasso;
import java.util.Locale;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import androidx.annotation.Nullable;
import java.util.Comparator;
import app.ads.DataLoader;

/**
 * Nearly every field is public and is shared by the step Runnables, the click handlers and the
 * background download threads. Several fields point at the same view: onCreate binds
 * currentMoneyText, moneyLabelText and money500Text to one TextView, so a write through any of
 * them changes what the others show. Most fields are filled in onCreate, so code that runs before
 * onCreate must not touch them.
 */
public class MainActivity extends AppCompatActivity {

    // Screen and game phases
    public enum GameState {
        /**
         * Set by resetGameScreen, resetToMain and the ranking page's back action.
         * onClickToIntroduce acts only while the game is in this state, so the start button works
         * only on the home page.
         */
        MAIN,
        /**
         * Set by onClickToIntroduce and onClickReplay while the rules page shows. onClickReady
         * starts a new game only from this state.
         */
        INTRODUCE,
        /**
         * Set by onClickReady during the opening sequence and by chooseAnswer once an answer is
         * picked. The answer buttons and the three help buttons all need INGAME, so none of them
         * act while WAIT holds.
         */
        WAIT,
        /**
         * Set by startIngameRunnable when the player's timed turn opens, and again by
         * showTinHelpRunnable after the tin help. The answer buttons and all three help buttons
         * act only in this state.
         */
        INGAME,
        /**
         * Set by revealAnswerRunnable when chosenOption equals the correct option. Later steps
         * read it to choose the continue dialog over the result screen, and the continue and stop
         * buttons act only in this state.
         */
        INGAME_TRUE,
        /**
         * Set by OnClickDauTiep and OnClickDungCuocChoi as soon as one of them is tapped, so a
         * second tap fails their INGAME_TRUE check.
         */
        QUESTION_CONTINUE,
        /**
         * Set when a game ends by a loss, a full win or a stop. onClickHomeMain, onClickReplay and
         * returnFromGameOver act only in this state.
         */
        WAIT_GAMEOVER,
        /**
         * Set by the answer timer's onFinish. showLoseRunnable reads it to pick its Vietnamese
         * clip set.
         */
        TIME_OUT,
        /**
         * The WAIT_HEPL states are set while a help confirmation dialog is open. If the answer
         * timer ends in one of them, its onFinish dismisses RubyShopDialogs.currentDialog before
         * the time-out.
         */
        WAIT_HEPL_TIN,
        HEPL_TIN,
        WAIT_HEPL_KHAOSAT,
        HEPL_KHAOSAT,
        HEPL_HOI,
        WAIT_HEPL_HOI,
        /**
         * Set by revealAnswerRunnable on a wrong answer. playExplanationRunnable sends every state
         * other than INGAME_TRUE to the loss screen.
         */
        GAMEOVER,
        /**
         * The _TEMP states belong to the single trial question that loadQuestion opens from a
         * launch intent. The question holds LOAD_TEMP while it loads and INGAME_TEMP while its
         * three answers can be clicked.
         */
        LOAD_TEMP,
        INGAME_TEMP,
        /**
         * Set by chooseTempAnswer as soon as a trial answer is picked, so the trial buttons stop
         * responding.
         */
        WAIT_TEMP,
        /**
         * WIN_TEMP and GAMEOVER_TEMP record the trial result. trialRewardRunnable adds a ruby only
         * for WIN_TEMP.
         */
        WIN_TEMP,
        GAMEOVER_TEMP,
        /**
         * Set while the rate or link dialog opened from showRateDialogRunnable or onClickLinkApp
         * is showing.
         */
        RATE_APP
    }
    /**
     * Adapter of the ranking list. The ranking listeners replace it every time a child record
     * arrives.
     */
    public RankAdapter rankAdapter;
    /**
     * Static, so the static accessors and the config-update listener reach the same instance.
     * onCreate assigns it before any value is read, and almost every branch that depends on remote
     * settings reads it through getValue(...).asDouble() cast to int.
     */
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * The six static folder paths point at downloaded clips. The question folders hold
     * '<sound>.mp3', read aloud with the question, and the answer folders hold '<sound>g.mp3',
     * played after the reveal. onCreate loads them from prefs, and the download threads store each
     * folder the first time while it is still blank.
     */
    public static String enAnswerDir;
    public static String cachedLink2;
    public static String viQuestionDir;
    /**
     * After onCreate this is exactly vi_vn, en_gb or fr. Every language branch compares against
     * these three strings, so another value would make most voice steps play nothing.
     */
    public static String languageCode;
    public static String questionDir;
    public static String answerDir;
    /**
     * Static, so its value outlives one MainActivity instance. Every click handler checks it
     * before acting, and several steps read it to choose between the winning and losing paths.
     */
    public static GameState gameState = GameState.MAIN;
    /**
     * onCreate replaces this with a new Handler on the main thread, so every posted step runs on
     * the UI thread. One removeCallbacksAndMessages(null) call cancels the whole pending chain,
     * which the help buttons, chooseAnswer and resetToMain all rely on.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Plays voice lines and effects. Most step delays read its getDuration() just after a clip is
     * requested, so the next step lines up with the end of that clip.
     */
    public MediaPlayer soundPlayer;
    public ImageView introKhaoSatImage;
    public TextView rubyText;
    public Animation fadeOutAnim;
    public ImageView introHoiImage;
    public Animation outBackAnimation;
    public ImageView headerImage;
    public ImageView answerAButton;
    public RelativeLayout layoutOptionA;
    public ImageView answerBButton;
    public ImageView answerCButton;
    public RelativeLayout layoutOptionB;
    public ImageView answerDButton;
    public ImageView showDigitFlip;
    public RelativeLayout linkMainLayout;
    public ImageView showBackgroundDigit;
    public ImageView flipLeft;
    public TextView rubyCountText;
    public AdView adBanner;
    public LinearLayout answerLayout;
    public ConstraintLayout versusLayout;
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
    public int currentRound;
    public GridView gridPrizes;
    public ImageView flipTopLeft;
    public int currentLevel;
    public AnswerGridAdapter answerAdapter;
    public ImageView answerAImage;
    /**
     * Id of the last money level reached, written by showNextMoneyLevel.
     */
    public int currentMoneyId;
    public AnswerGridAdapter gridAdapter;
    public ImageView answerBImage;
    public ImageView answerCImage;
    /**
     * 100 entries with status 0. showResultGridBeforeRunnable shows them in resultGrid as one
     * frame of the flashing effect after each round.
     */
    public ArrayList<Answer> answerList;
    public int chosenAnswer;
    public ImageView answerDImage;
    /**
     * 100 entries with status 1, the other frame of that flashing effect, shown by
     * showResultGridAfterRunnable.
     */
    public ArrayList<Answer> optionList;
    public TextView questionText;
    public ImageView bounceOne;
    /**
     * Scratch reference reused while createPlayerLists builds its three lists. It ends on the last
     * entry added.
     */
    public Answer currentPlayer;
    /**
     * The 100 players in playerGrid. Status 1 means still in, eliminateNextPlayer sets 0 as
     * players drop out, and lockUnansweredItems turns those 0s into 3 before the continue dialog.
     */
    public ArrayList<Answer> activePlayers;
    public TextView txtEndMessage;
    public RelativeLayout layoutOptionD;
    public CellItem currentCell;
    public ConstraintLayout footerLayout;
    public ImageView bounceTwo;
    public ConsentInformation consentInformation;
    public GridView gridPlayers;
    public ConstraintLayout resultLayout;
    public VideoView mainVideo;
    public ConstraintLayout initGameGrid;
    public TextView choiceMoneyText;
    public VideoView backgroundVideo;
    public ConstraintLayout grid20Layout;
    public TextView choiceContinueText;
    public TextView ingameUserLiveText;
    /**
     * Questions parsed by the latest random loadQuestion call. One of them is picked at random as
     * the trial question.
     */
    public ArrayList<Question> questionList;
    public TextView currentWinText;
    public TextView maxSetText;
    public Boolean videoPrepared;
    /**
     * Pool of questions not yet asked. nextQuestion removes each question it draws and refills the
     * pool from allQuestions when fewer than 10 remain.
     */
    public ArrayList<Question> questionsLeft;
    public TextView answerLabelA;
    public ImageView bounceThree;
    public ImageView eliminatedIcon;
    public ArrayList<Question> usedQuestions;
    public TextView answerLabelB;
    public TextView answerLabelC;
    public ImageView readyIntroduceImage;
    public String enDataFile;
    public TextView answerLabelD;
    public TextView homeHintText;
    public ImageView hostPlaceholderImage;
    public String frDataFile;
    public TextView hintText2;
    public TextView linkMainText;
    public Spinner countrySpinner;
    public String viDataFile;
    public ImageView remainingIcon;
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
    /**
     * The 20 cells of the elimination strip. advanceElimination turns one from status 1 to 0 for
     * each player who drops out, and markCellsRunnable turns the first ten back on.
     */
    public ArrayList<CellItem> cellList;
    public TextView answerBText;
    public ImageView answerIconB;
    public TextView answerCText;
    /**
     * The ten money levels for the current language, lowest first. Status 0 means not yet reached,
     * and showNextMoneyLevel flips the first 0 to 1 on each advance.
     */
    public ArrayList<Balance> betOptions;
    public RecyclerView kingUserRecycler;
    public ImageView answerIconC;
    public CountDownTimer countdownTimer;
    public ImageView answerIconD;
    /**
     * Positions 0 to 99 in shuffled order, so player cells go dark in random order. resetBoard
     * rebuilds it each game and eliminateNextPlayer takes from the front.
     */
    public ArrayList<ModeItem> eliminationOrder;
    public ImageView introBackgroundUk;
    public Random random;
    public TextView answerDText;
    /**
     * The question on screen. nextQuestionRunnable, onClickReplay and resetToMain replace it with
     * nextQuestion.
     */
    public Question currentQuestion;
    public ImageView imgTrophy;
    public TextView questionTmpText;
    public ImageView dayDuongImage0;
    public ImageView dayDuongImage1;
    //乱数
    public TextView ingameUserDieText;
    public ImageView dayDuongImage2;
    public int drawnIndex;
    public ImageView imgCloseAd;
    public ImageView hostImage;
    public ImageView powerMainImage;
    public ImageView mcMainImage;
    public LinearLayout headerRow;
    public TextView mainTruongText;
    public Typeface typeface;
    public TextView mainDauText;
    public Typeface bubbleFont;
    /**
     * Question drawn one round ahead, so that nextQuestion(true) can start its clip download while
     * the current round still plays.
     */
    public Question nextQuestion;
    public TextView ingameTruongText;
    public Typeface titleFont;
    public TextView ingameDauText;
    public Boolean usersLoaded;
    public TextView ingameLiveText;
    public Boolean isPaused;
    public DatabaseReference usersReference;
    public TextView oneThousandText;
    public TextView countdownText;
    public String dateText;
    public Uri videoUri;
    public ArrayList<User> allUsers;
    public ImageView flipLeftView;
    //使ったモンスター名
    public Calendar calendar;
    public ArrayList<User> topUsers;
    // The ranking listeners on users/vannien and the config-update registration, removed in onDestroy.
    public ChildEventListener topUsersListener, allUsersListener;
    public ConfigUpdateListenerRegistration configUpdateRegistration;
    public ImageView introBackgroundVn;
    public TextView answerTextSecond;
    public RelativeLayout adLayout;
    public ImageView imgBackground;
    public TextView money1000Text;
    public ImageView rubyItemImage4;
    public RelativeLayout dailyAdLayout;
    public int takenCellIndex;
    public TextView rubyIngameText;
    public ImageView imgNavExit;
    public int ruleHintDelay;
    public CountDownTimer questionTimer;
    public Question previousQuestion;
    public ImageView homeLogoImage;
    public int resultCode;
    public RelativeLayout layoutHelp;
    /**
     * Whole seconds left, written on each answer-timer tick by updateCountdown. startCountdown
     * builds its new timer from this value.
     */
    public int secondsLeft;
    public ImageView currentMoneyIcon;
    /**
     * Set per game in onClickReady to 89, 81 or 9. With one player left, the Vietnamese steps
     * choose among three voice sets by this value.
     */
    public int numberCode;
    public ImageView rubyItemImage3;
    /**
     * True from onClickReady until a result screen shows. onClickViewUserFalseGameOver acts only
     * while it is true.
     */
    public Boolean answerLocked;
    public int gameStep;
    public TextView currentMoneyText;
    public int shownEliminatedCount;
    public ImageView timerImage1;
    public CountDownTimer helpTimer;
    public RelativeLayout ingameInfoLayout;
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
    /**
     * Counts loadQuestion calls. Only the first call shows a trial question; later calls reset the
     * screen.
     */
    public int questionLoadCount;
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
     * Notification permission request. It is registered in the constructor because
     * registerForActivityResult has to be called before the activity is started.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    public Runnable continueTask;
    public Runnable correctAnswerTask;
    public Runnable wrongAnswerTask;
    public Runnable timeOutTask;
    public Runnable gameOverTask;
    public int helpCount2;
    public Boolean surveyHelpAvailable;
    public Runnable waitGameOverTask;
    public Runnable hideResultTask;
    public int creditThreshold;
    public int shownRemainingCount;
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
    /**
     * The three *Available flags mean a help has not been bought yet in this game. onClickReady
     * resets them to true, and buying a help sets its flag to false until the next game.
     */
    public Boolean tinHelpAvailable;
    public Boolean helpFlagB;
    public Boolean askHelpAvailable;
    public Boolean helpFlagD;
    public Boolean soundEnabled;
    public Boolean adsReady;
    public Runnable finishTask;
    public int remainingPlayers;
    public Runnable idleTask;
    /**
     * Used question ids stored as '+id+id+'. It is saved under 'chonlock' plus the language, so
     * after a restart nextQuestion still skips questions already answered correctly.
     */
    public String chosenIdList;
    public Runnable refreshTask;
	public static String enQuestionDir;
	public static String viAnswerDir;
	public static String frQuestionDir;
	public static String frAnswerDir;
	public ImageView timerImage4;
	public ImageView timerImage5;
	public ImageView timerImage6;
	public ImageView btnTin;
	public ImageView rankMainImage;
	public ImageView btnHoi;
	public ImageView inAppMainImage;
	public ImageView btnKhaoSat;
	public LinearLayout homeMenuLayout;
	public TextView versusText;
	public ImageView introImage;
	public GridView playerGrid;
	public LottieAnimationView winAnimation;
	public GridView resultGrid;
	/**
	 * Loaded from the 'rateapp' pref. showRateDialogRunnable offers the dialog only while this is
	 * 0 and then sets it to 1.
	 */
	public int rateDialogShown;
	public AnswerGridAdapter resultGridAdapter;
	public ImageView winDecorLeft;
	public ImageView winDecorRight;
	public TextView choiceSingleText;
	public RelativeLayout winLayout;
	public ConstraintLayout moneyPanel;
	public ImageView choiceBackground;
	public VideoView introVideo;
	public ConstraintLayout cellPanel;
	public TextView resultScoreText;
	public VideoView introInGameVideo;
	public ConstraintLayout continueDialogLayout;
	public TextView bestScoreText;
	public TextView resultMessageText;
	public TextView remainingPlayersText;
	public ImageView resultTitleImage;
	public TextView earnedPlayersText;
	public TextView remainingCountText;
	public TextView homeMaxSetText;
	public ImageView trophyImage;
	public TextView eliminatedCountText;
	public TextView infoText;
	public TextView titleTopText;
	public TextView titleBottomText;
	public Question trialQuestion;
	public TextView moneyLabelText;
	public ImageView trialAnswerAImage;
	public TextView moneyValueText;
	public ImageView trialAnswerBImage;
	/**
	 * Number of votes the survey dialog reported for surveyAnswer, passed in through setHelpUser.
	 */
	public int surveyVotes;
	public ImageView moneyIcon;
	public ImageView trialAnswerCImage;
	public ImageView introTinImage;
	public LinearLayout questionLayout;
	public TextView trialAnswerAText;
	public TextView trialAnswerBText;
	public TextView trialAnswerCText;
	public TextView sideLabelLeft;
	/**
	 * True when the spoken question clip was found in the language's question folder. The answer
	 * steps then use voice-length gaps instead of 500 ms.
	 */
	public Boolean hasSoundClip;
	public TextView sideLabelRight;
	public ImageView hundredImage;
	public ImageView scoreSideRight;
	public ImageView scoreSideLeft;
	public RelativeLayout twoDigitLayout;
	public ImageView tensDigitImage;
	/**
	 * Running count of players who have dropped out in this game. It is the score shown on the
	 * result and continue screens and saved as the best score.
	 */
	public int eliminatedPlayers;
	public Question savedQuestion;
	public ImageView onesDigitImage;
	/**
	 * Players who dropped out on the last answer, set by eliminatePlayersRunnable and read by
	 * roundRunnable to pick the next clip.
	 */
	public int eliminatedThisRound;
	public ImageView singleDigitImage;
	public int countedPlayers;
	/**
	 * Milliseconds per step of the elimination count: 800 while more than six players remain,
	 * otherwise 1300.
	 */
	public int eliminateStepMillis;
	public TextView playerCountText;
	public int playersBeforeRound;
	public CountDownTimer countTimer;
	public ImageView timerImage2;
	public ImageView timerImage3;
	/**
	 * Number of the current question in this game, starting at 1. Vietnamese games may read it
	 * aloud up to question 10.
	 */
	public int questionNumber;
	public String fileName;
	public Boolean countryReady;
	public Runnable trialSelectRunnable;
	public Runnable trialWaitMusicRunnable;
	public Runnable trialRevealRunnable;
	public Runnable trialRewardRunnable;
	public Runnable trialResetRunnable;
	public Runnable fadeInPanel;
	public Runnable greetingRunnable;
	public Runnable showCardFlip;
	public Runnable showLogoRunnable;
	public Runnable showHomeMenuRunnable;
	public int introStep;
	public Boolean introPending;
	public Runnable hideHomeHintRunnable;
	public Runnable showRulesRunnable;
	public int ruleStep;
	public Runnable showHintLeftRunnable;
	public Runnable showHintRightRunnable;
	public Runnable showHintTinRunnable;
	public Runnable blinkHintsRunnable;
	public Runnable shakeIntroRunnable;
	public Boolean playIntroVideo;
	public Runnable hideIntroRunnable;
	public Runnable playStartRunnable;
	public Runnable showGameScreenRunnable;
	public Runnable showScoreSidesRunnable;
	public Runnable showPlayerCountRunnable;
	public Runnable showQuestionRunnable;
	public Runnable announceQuestionRunnable;
	public Runnable readQuestionRunnable;
	public Runnable showAnswerARunnable;
	public Runnable showAnswerBRunnable;
	public Runnable showAnswerCRunnable;
	public Runnable announcePlayersRunnable;
	public Runnable inviteAnswerRunnable;
	public Runnable startAnswerTimeRunnable;
	public Runnable showTimerImage2Runnable;
	public Runnable showTimerImage3Runnable;
	public Runnable showTimerImage4Runnable;
	public Runnable showTimerImage5Runnable;
	public Runnable showTimerImage6Runnable;
	public Runnable endAnswerTimeRunnable;
	public Runnable answerDoneRunnable;
	public Runnable startIngameRunnable;
	/**
	 * Seconds allowed for the player's answer. It starts at 60 and onCreate then reads
	 * 'time_in_game' from remote config.
	 */
	public int answerTimeSeconds;
	public long timerStartMillis;
	public Runnable showVersusRunnable;
	public Runnable shrinkVersusRunnable;
	/**
	 * Picks the 'hoi<n>' clip for the continue prompt. showQuestionRunnable resets it to 0 for
	 * each question.
	 */
	public int askSoundIndex;
	public Runnable hideVersusRunnable;
	public Runnable pauseMusicRunnable;
	public Runnable waitMusicRunnable;
	public Runnable revealAnswerRunnable;
	public Runnable playExplanationRunnable;
	public Runnable showLoseRunnable;
	public Runnable announceResultRunnable;
	public Runnable showScoreBoardRunnable;
	public Runnable showMoneyPanelRunnable;
	public Runnable showMoneyIconRunnable;
	public Runnable eliminatePlayersRunnable;
	public Runnable showResultRunnable;
	public Runnable announceEliminatedRunnable;
	public Runnable announceRemainingRunnable;
	public Runnable announceNoEliminationRunnable;
	public Runnable winRunnable;
	public Runnable winMoneyRunnable;
	public Runnable restorePlayerGridRunnable;
	public Runnable showContinueRunnable;
	public Runnable askContinueRunnable;
	public Runnable markCellsRunnable;
	public Runnable showResultGridBeforeRunnable;
	public Runnable showResultGridAfterRunnable;
	public Runnable hideContinueRunnable;
	public Runnable announceNextRunnable;
	public Runnable hideScoreBoardRunnable;
	public Runnable stopPlayingRunnable;
	/**
	 * The *Unused flags cover only the current question: true means that help was not used on it.
	 * showQuestionRunnable sets all three back to true, and eliminatePlayersRunnable reads them to
	 * size the round's losses.
	 */
	public Boolean tinHelpUnused;
	public Boolean askHelpUnused;
	public Boolean surveyHelpUnused;
	/**
	 * Option the survey dialog reported as the crowd's pick, or 0 before any survey.
	 */
	public int surveyAnswer;
	/**
	 * After the ask help it holds the two options other than the correct one, in shuffled order.
	 * Index 0 goes to the team dialog, chooseAnswer refuses the option at index 1, and
	 * resetHelpColors greys that option.
	 */
	public ArrayList<Integer> wrongOptions;

	/**
	 * Builds every game step as a Runnable field; nothing runs until a click handler or another
	 * step posts one. The views, random, soundPlayer and prefs that these steps use are assigned
	 * in onCreate, so none of them can safely be posted before onCreate has run. The home intro,
	 * rules, question, answer, count and result chains all start here.
	 */
	public MainActivity() {
		isPaused = false;
		// Placeholder question, so currentQuestion is not null before loadQuestions has drawn a
		// real one.
		currentQuestion = new Question(true, "vi_vn");
		questionNumber = 1;
		drawnIndex = 0;
		backPressedOnce = false;
		fileName = "";
		countryReady = true;
		rankProfilePending = true;
		chosenAnswer = 0;
		// Trial step two, after chooseTempAnswer: speaks an acknowledgement of the picked answer,
		// then hands over to the waiting music. One time in three it names the letter picked.
		// Otherwise it plays a random generic line, numbered 0 to 3 for Vietnamese, 0 to 5 for
		// English and 0 to 6 for French.
		trialSelectRunnable = new Runnable() {

			@Override
			public void run() {
				if (random.nextInt(3) == 0) {
					if (getLanguage(MainActivity.this).equals("vi_vn") || getLanguage(MainActivity.this).equals("en_gb")
							|| getLanguage(MainActivity.this).equals("fr")) {
						// chosenAnswer 1 plays select_a, 2 plays select_b and any other value
						// plays select_c.
						switch (chosenAnswer) {
							case 1:
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_a.mp3", soundPlayer, false, MainActivity.this);
								break;
							case 2:
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_b.mp3", soundPlayer, false, MainActivity.this);
								break;
							default:
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_c.mp3", soundPlayer, false, MainActivity.this);
						}
					}
				} else {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_" + random.nextInt(4) + ".mp3", soundPlayer, false, MainActivity.this);
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_" + random.nextInt(6) + ".mp3", soundPlayer, false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_" + random.nextInt(7) + ".mp3", soundPlayer, false, MainActivity.this);
							}
						}
					}
				}
				// Both posts use the same clip length. The waiting music starts when the
				// acknowledgement ends, and musicPlayer is paused 500 ms after that.
				mainHandler.postDelayed(pauseMusicRunnable, soundPlayer.getDuration() + 500);
				mainHandler.postDelayed(trialWaitMusicRunnable, soundPlayer.getDuration());
			}
		};

		// Trial step three: plays the waiting music and posts the reveal at five sixths of its
		// length. A 6000 ms clip gives 6000 / 6 * 5 = 5000 ms, and the integer division drops any
		// remainder first.
		trialWaitMusicRunnable = new Runnable() {

			@Override
			public void run() {
				RubyShopDialogs.playAssetSound("sounds/music_wait.mp3", soundPlayer, false,
						MainActivity.this);
				mainHandler.postDelayed(trialRevealRunnable, soundPlayer.getDuration() / 6 * 5);
			}
		};
		// Trial step four: marks the correct option, compares it with chosenAnswer to set WIN_TEMP
		// or GAMEOVER_TEMP, and plays the matching line before the reward step.
		trialRevealRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {


						@Override
						public void run() {
							// Clears the animation on all three options first, so only the correct
							// one moves down.
							trialAnswerAImage.setAnimation(null);
							trialAnswerBImage.setAnimation(null);
							trialAnswerCImage.setAnimation(null);
							trialAnswerAImage.clearAnimation();
							trialAnswerBImage.clearAnimation();
							trialAnswerCImage.clearAnimation();
							// getT() is the correct option: 1 marks A, 2 marks B and any other
							// value marks C with the black text and the highlighted art.
							switch (trialQuestion.getT()) {
								case 1:
									trialAnswerAText.setTextColor(Color.BLACK);
									trialAnswerAImage
											.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
													R.anim.move_down));
									try {
										trialAnswerAImage.setBackgroundResource(R.drawable.dapan_a_dung);
									} catch (Exception e) {
									}
									break;
								case 2:
									trialAnswerBText.setTextColor(Color.BLACK);
									trialAnswerBImage
											.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
													R.anim.move_down));
									try {
										trialAnswerBImage.setBackgroundResource(R.drawable.dapan_b_dung);
									} catch (Exception e) {
									}
									break;
								default:
									trialAnswerCText.setTextColor(Color.BLACK);
									trialAnswerCImage
											.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
													R.anim.move_down));
									try {
										trialAnswerCImage.setBackgroundResource(R.drawable.dapan_c_dung);
									} catch (Exception e) {
									}

							}
						}
					});
					// A win plays a praise clip. The Vietnamese and French names include the
					// correct option and a variant 0 to 2, for example true_2_1.mp3, while English
					// picks one of seven.
					if (trialQuestion.getT() == chosenAnswer) {
						gameState = (GameState.WIN_TEMP);
						if (getLanguage(MainActivity.this).equals("vi_vn")) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/true_" + trialQuestion.getT() + "_" + random.nextInt(3) + ".mp3",
									soundPlayer, false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("en_gb")) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/true_" + random.nextInt(7) + ".mp3",
										soundPlayer, false, MainActivity.this);
							} else {
								if (getLanguage(MainActivity.this).equals("fr")) {
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/true_" + trialQuestion.getT() + "_" + random.nextInt(3) + ".mp3", soundPlayer, false, MainActivity.this);

								}
							}
						}

					} else {
						gameState = (GameState.GAMEOVER_TEMP);
						if (getLanguage(MainActivity.this).equals("vi_vn")) {
							// Vietnamese loss: one time in four plays the general lose clip, and
							// otherwise the clip that names the correct option.
							if (random.nextInt(4) == 0) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose.mp3", soundPlayer, false, MainActivity.this);
							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose_" + trialQuestion.getT() + ".mp3", soundPlayer, false, MainActivity.this);
							}
						} else {
							if (getLanguage(MainActivity.this).equals("en_gb")) {
								// English plays the option-specific lose clip only if that asset
								// exists, and then only one time in three. French always uses the
								// general clip.
								if (RubyShopDialogs.assetExists(MainActivity.this,
										"sounds/" + getLanguage(MainActivity.this) + "/lose_" + trialQuestion.getT() + ".mp3")) {
									if (random.nextInt(3) == 0)
										RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose_" + trialQuestion.getT() + ".mp3", soundPlayer, false, MainActivity.this);
									else
										RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose.mp3", soundPlayer, false, MainActivity.this);
								} else {
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose.mp3", soundPlayer, false, MainActivity.this);
								}
							} else {
								if (getLanguage(MainActivity.this).equals("fr")) {
									RubyShopDialogs
											.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose.mp3",
													soundPlayer, false, MainActivity.this);
								}
							}
						}

					}
					// The trial's sound id is saved as 'idquestion'. loadQuestion refuses to show
					// a question whose sound id matches it, so the same trial does not come back
					// straight away.
					getPrefsEditor(MainActivity.this).putString("idquestion", trialQuestion.getSOUNDQUESTION());
					getPrefsEditor(MainActivity.this).commit();
					// The reward step waits for the result clip plus 600 ms.
					mainHandler.postDelayed(trialRewardRunnable, soundPlayer.getDuration() + 600);

				} catch (Exception e) {
				}

			}

		};
		// Trial step five: a win adds one ruby to 'ruby_dt100' and returns home after 2 seconds,
		// and a loss returns home at once. Both use resetGameScreen(false), which skips the home
		// intro.
		trialRewardRunnable = new Runnable() {
			@Override
			public void run() {
				if (gameState == GameState.WIN_TEMP) {
					RubyShopDialogs.playAssetSound("sounds/check_user.mp3", soundPlayer, false, MainActivity.this);
					// The stored balance defaults to 20, so a first win writes 20 + 1 = 21.
					getPrefsEditor(MainActivity.this).putInt("ruby_dt100",
							getPrefs(MainActivity.this).getInt("ruby_dt100", 20) + 1);
					getPrefsEditor(MainActivity.this).commit();
					// All three ruby labels show the new balance, and the trial ruby label blinks.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							rubyCountText
									.setText(getPrefs(MainActivity.this).getInt("ruby_dt100", 20) + "");

							rubyText
									.setText(getPrefs(MainActivity.this).getInt("ruby_dt100", 20) + "");

							rubyIngameText
									.setText(getPrefs(MainActivity.this).getInt("ruby_dt100", 20) + "");
							rubyCountText.clearAnimation();
							rubyCountText
									.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
						}
					});
					mainHandler.postDelayed(trialResetRunnable, 2000);

				} else {
					resetGameScreen(false);
				}
			}
		};
		// Returns to the home page without the intro, two seconds after a trial win.
		trialResetRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						resetGameScreen(false);

					}
				});

			}
		};
		// The callback passes the user's grant or refusal straight to onPermissionResult.
		permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
				granted -> onPermissionResult(granted));
		// Starts giftBoxAnimation on the reward panel. That animation's end listener, set in
		// onCreate, hides the panel, plays a cue and refreshes the ruby labels. showReward posts
		// this 1300 ms after the gift boxes start shaking.
		fadeInPanel = new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							rubyItemLayout.startAnimation(giftBoxAnimation);
						} catch (Exception e) {
						}
					}
				});

			}
		};

		// Runs after the home intro video: hides the video, plays a greeting for the language,
		// zooms the two title texts and brings in the side cards a second later.
		introEndRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					introVideo.setVisibility(View.GONE);
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao2.mp3", soundPlayer, false, MainActivity.this);
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao" + random.nextInt(2) + ".mp3", soundPlayer, false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								// French players who have never knocked anyone out hear the plain
								// greeting. Others hear it when random.nextInt(5) gives 0, 2 or 4,
								// three times in five, and otherwise one of two numbered
								// greetings.
								if (getPrefs(MainActivity.this).getInt("user_die_check_ads", 0) == 0) {
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao.mp3", soundPlayer, false, MainActivity.this);
								} else if (random.nextInt(5) % 2 == 0) {
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao.mp3", soundPlayer, false, MainActivity.this);
								} else {
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao" + random.nextInt(2) + ".mp3", soundPlayer, false, MainActivity.this);
								}
							}
						}
					}
					titleTopText
							.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
					titleBottomText
							.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
					mainHandler.postDelayed(showCardFlip, 1000);
				} catch (Exception e) {
				}
			}
		};
		// Home intro step: both side cards are made visible and slide in from their sides, and the
		// logo follows 800 ms later.
		showCardFlip = new Runnable() {
			@Override
			public void run() {
				try {


					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							flipRight.setVisibility(View.VISIBLE);
							flipLeft.setVisibility(View.VISIBLE);
							flipRight.clearAnimation();
							flipLeft.clearAnimation();
							flipRight.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.inback_play_right));
							flipLeft.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.inback_play_left));
						}
					});
					mainHandler.postDelayed(showLogoRunnable, 800);
				} catch (Exception e) {
				}

			}
		};
		// Shows the logo, then brings up the menu a second later.
		showLogoRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							homeLogoImage.clearAnimation();
							homeLogoImage.setVisibility(View.VISIBLE);
						}
					});
					mainHandler.postDelayed(showHomeMenuRunnable, 1000);
				} catch (Exception e) {
				}

			}
		};
		// Last home intro step: every menu element, the language spinner and the start label
		// become visible, and the intro video is hidden.
		showHomeMenuRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							mcMainImage.setVisibility(View.VISIBLE);
							powerMainImage.setVisibility(View.VISIBLE);
							rankMainImage.setVisibility(View.VISIBLE);
							inAppMainImage.setVisibility(View.VISIBLE);
							homeMenuLayout.setVisibility(View.VISIBLE);
							countrySpinner.setVisibility(View.VISIBLE);
							homeHintText.setVisibility(View.VISIBLE);
							adLayout.setVisibility(View.VISIBLE);
							flipRight.setVisibility(View.VISIBLE);
							flipLeft.setVisibility(View.VISIBLE);
							homeLogoImage.setVisibility(View.VISIBLE);
							introVideo.setVisibility(View.GONE);
						} catch (Exception e) {
						}

					}
				});

			}
		};
		introStep = 0;
		introPending = true;
		// Hides the home start label. onClickToIntroduce posts this 500 ms after the tap, while
		// the button's shrink animation plays.
		hideHintLabel = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							homeHintText.clearAnimation();
							homeHintText.setVisibility(View.GONE);
						} catch (Exception e) {
						}
					}
				});
			}
		};

		// Switches the flipper to the rules page (child 1), shows the rules image and starts the
		// narration with its timed help icons through scheduleRuleSteps.
		showRulesRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							viewFlipper.setDisplayedChild(1);
							introImage.setVisibility(View.VISIBLE);
						}
					});
					scheduleRuleSteps();
				} catch (Exception e) {
				}
			}
		};
		// ruleStep is the 1000 ms gap scheduleRuleSteps adds between the three help icons.
		// ruleHintDelay is rebuilt from 10000 each time.
		ruleHintDelay = 0;
		ruleStep = 1000;
		// Each hint Runnable shows one help icon on the rules page with a bounce-in.
		// scheduleRuleSteps posts survey, ask and tin at 10, 11 and 12 seconds after the narration
		// starts.
		showKhaoSatHintRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							introKhaoSatImage.setVisibility(View.VISIBLE);
							introKhaoSatImage.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.inback));
						} catch (Exception e) {
						}
					}
				});
			}
		};
		showHoiHintRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							introHoiImage.setVisibility(View.VISIBLE);
							introHoiImage.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.inback));
						} catch (Exception e) {
						}
					}
				});
			}
		};
		// The tin icon comes last and also schedules a shake of the rules image: 8000 ms later for
		// Vietnamese and 3000 ms for every other language.
		showTinHintRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							introTinImage.setVisibility(View.VISIBLE);
							introTinImage.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.inback));
						}
					});
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						mainHandler.postDelayed(shakeIntroRunnable, 8000);
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							mainHandler.postDelayed(shakeIntroRunnable, 3000);
						} else {
							mainHandler.postDelayed(shakeIntroRunnable, 3000);
						}
					}
				} catch (Exception e) {
				}
			}
		};
		// Plays outBackAnimation on the three help icons. The listener set in onCreate hides them
		// when it ends. onClickReady posts this a second after the player taps ready.
		blinkHintsRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							introKhaoSatImage.startAnimation(outBackAnimation);
							introHoiImage.startAnimation(outBackAnimation);
							introTinImage.startAnimation(outBackAnimation);
						} catch (Exception e) {
						}
					}
				});
			}
		};
		// Shakes the rules image, at the delay set by the tin hint step.
		shakeIntroRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							introImage.clearAnimation();
							introImage.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
						} catch (Exception e) {
						}
					}
				});
			}
		};
		// Default for the first game. onClickReady decides it again at the start of every game.
		playIntroVideo = true;
		// Hides the rules image. When 'show_ads_full_gameover' is not 0 it also preloads an
		// interstitial, passing the 'vips' level, so one can be ready for the game-over screen.
		hideIntroRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							introImage.setVisibility(View.GONE);
						}
					});

					if ((int) remoteConfig.getValue("show_ads_full_gameover").asDouble() != 0) {
						AdManager.loadInterstitialAd(getPrefs(MainActivity.this).getInt("vips", 0), MainActivity.this);
					}
				} catch (Exception e) {
				}
			}
		};

		// Game step one: plays the opening line for the language and moves to the game screen 100
		// ms after it ends.
		playStartRunnable = new Runnable() {
			@Override
			public void run() {
				if (getLanguage(MainActivity.this).equals("vi_vn")) {
					RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/100tt.mp3", soundPlayer, false, MainActivity.this);
				} else {
					if (getLanguage(MainActivity.this).equals("en_gb")) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/100d.mp3", soundPlayer, false, MainActivity.this);
					} else {
						if (getLanguage(MainActivity.this).equals("fr")) {
							// French picks 100tt when random.nextInt(5) gives 0, 2 or 4, three
							// times in five, and 100tt_1 otherwise.
							if (random.nextInt(5) % 2 == 0) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/100tt.mp3", soundPlayer, false, MainActivity.this);
							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/100tt_1.mp3", soundPlayer, false, MainActivity.this);
							}
						}
					}
				}
				mainHandler.postDelayed(showGameScreenRunnable, soundPlayer.getDuration() + 100);
			}
		};
		// Shows the in-game page (child 2) and starts the question intro. On the first game of
		// each day it also schedules the next morning's notification.
		showGameScreenRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							viewFlipper.setDisplayedChild(2);
							playQuestionIntro();
						}
					});

					// Only the day of the month is stored in 'notifiday', so the schedule runs
					// again whenever the day number changes.
					if (getPrefs(MainActivity.this).getInt("notifiday", 0) != calendar
							.get(Calendar.DAY_OF_MONTH)) {
						getPrefsEditor(MainActivity.this).putInt("notifiday",
								calendar.get(Calendar.DAY_OF_MONTH));
						getPrefsEditor(MainActivity.this).commit();
						// nextQuestion(false) draws a question for the notification without
						// starting a clip download. The draw also removes that question from
						// questionsLeft.
						scheduleNotification(nextQuestion(false));
					}
				} catch (Exception e) {
				}
			}
		};
		// Makes the two side panels visible and slides them in, then shows the players-left number
		// 800 ms later.
		showScoreSidesRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							scoreSideRight.setVisibility(View.VISIBLE);

							scoreSideLeft.setVisibility(View.VISIBLE);
							scoreSideRight.clearAnimation();
							scoreSideLeft.clearAnimation();
							scoreSideRight.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.inback_play_right));
							scoreSideLeft.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.inback_play_left));
						}
					});
					mainHandler.postDelayed(showPlayerCountRunnable, 800);
				} catch (Exception e) {
				}

			}
		};
		// Draws remainingPlayers as images: 100 has its own image, 10 to 99 use two digits and 0
		// to 9 one. For 47 the digit images are number/do4.png and number/do7.png.
		showPlayerCountRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (remainingPlayers == 100) {

								hundredImage.clearAnimation();
								hundredImage.setVisibility(View.VISIBLE);
							} else if (remainingPlayers > 9) {

								twoDigitLayout.clearAnimation();
								twoDigitLayout.setVisibility(View.VISIBLE);
								tensDigitImage.setImageBitmap(
										RubyShopDialogs.loadAssetBitmap(MainActivity.this, "number/do" + (remainingPlayers / 10) + ".png"));
								onesDigitImage.setImageBitmap(
										RubyShopDialogs.loadAssetBitmap(MainActivity.this, "number/do" + (remainingPlayers % 10) + ".png"));

							} else {
								singleDigitImage.setVisibility(View.VISIBLE);
								singleDigitImage.setImageBitmap(RubyShopDialogs.loadAssetBitmap(MainActivity.this, "number/do" + remainingPlayers + ".png"));

							}
						} catch (Exception e) {
							hundredImage.setVisibility(View.GONE);
							twoDigitLayout.setVisibility(View.GONE);
							singleDigitImage.setVisibility(View.GONE);
							playerCountText.clearAnimation();
							playerCountText.setVisibility(View.VISIBLE);
							playerCountText.setText("" + remainingPlayers);
						}

					}
				});

			}
		};
		// Question step one: clears the intro panels, resets the answer text and art, plays the
		// whistle and fades in the question. It also resets the per-question help flags and sets
		// the host image before the reading starts.
		showQuestionRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							sideLabelLeft.setVisibility(View.GONE);
							sideLabelRight.setVisibility(View.GONE);

							scoreSideLeft.setVisibility(View.GONE);
							scoreSideRight.setVisibility(View.GONE);

							hundredImage.setVisibility(View.GONE);

							twoDigitLayout.setVisibility(View.GONE);
							singleDigitImage.setVisibility(View.GONE);

							playerCountText.setVisibility(View.GONE);

							sideLabelLeft.clearAnimation();
							sideLabelRight.clearAnimation();

							answerAText.setTextColor(Color.WHITE);
							answerBText.setTextColor(Color.WHITE);
							answerCText.setTextColor(Color.WHITE);
							introInGameVideo.setVisibility(View.GONE);
							try {
								answerAImage.setBackgroundResource(R.drawable.dapan_a);
								answerBImage.setBackgroundResource(R.drawable.dapan_b);
								answerCImage.setBackgroundResource(R.drawable.dapan_c);
							} catch (Exception e) {
							}
							RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer,
									false, MainActivity.this);

							questionLayout.clearAnimation();
							questionLayout.setVisibility(View.VISIBLE);
							questionLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.fade_in_question_answer));
							questionText.post(new Runnable() {

								@Override
								public void run() {
									questionText.clearAnimation();

									// The question is passed through TextShifter.substitute with
									// two remote-config strings before it is shown; the same
									// happens again when option C appears.
									questionText.setText("" + TextShifter.substitute(
											currentQuestion.getQUESTION(),
											remoteConfig.getString("vudinhmon1"),
											remoteConfig.getString("vudinhmon2")));

								}
							});

						}
					});

					// wrongOptions is emptied so that an ask help from the previous question no
					// longer blocks an answer in chooseAnswer.
					wrongOptions.clear();
					askHelpUnused = Boolean.TRUE;
					surveyHelpUnused = Boolean.TRUE;
					tinHelpUnused = Boolean.TRUE;
					askSoundIndex = 0;
					// With two or fewer players left the host image always shows. Otherwise
					// 'mc_ingame' 0 shows the placeholder image and any other value shows the
					// host.
					if (remainingPlayers <= 2) {

						hostPlaceholderImage.setVisibility(View.GONE);
						hostImage.setVisibility(View.VISIBLE);

					} else if ((int) remoteConfig.getValue("mc_ingame").asDouble() == 0) {
						hostPlaceholderImage.setVisibility(View.VISIBLE);
						hostImage.setVisibility(View.GONE);
					} else {
						hostPlaceholderImage.setVisibility(View.GONE);
						hostImage.setVisibility(View.VISIBLE);
					}

					logMessage("sound:" + currentQuestion.getSOUNDQUESTION());
					logMessage("de kho:" + currentQuestion.getLEVEL());
					logMessage("dapandung:" + currentQuestion.getT());
					// The announcement waits for the whistle clip to end.
					mainHandler.postDelayed(announceQuestionRunnable, soundPlayer.getDuration());
				} catch (Exception e) {
				}

			}
		};
		// Question step two: plays a 'here is the question' line. In Vietnamese games up to
		// question 10 it may instead read the question number, one time in three.
		announceQuestionRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						if (questionNumber <= 10) {
							if (random.nextInt(3) == 0) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/so" + questionNumber + ".mp3", soundPlayer, false, MainActivity.this);
							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/cauhoinhusau" + random.nextInt(2) + ".mp3", soundPlayer, false, MainActivity.this);
							}
						} else {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/cauhoinhusau" + random.nextInt(2) + ".mp3", soundPlayer, false, MainActivity.this);
						}

					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/cauhoinhusau" + random.nextInt(5) + ".mp3", soundPlayer, false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/cauhoinhusau" + random.nextInt(10) + ".mp3", soundPlayer, false, MainActivity.this);
							}
						}
					}

					// Reading the question starts 500 ms after this line ends.
					mainHandler.postDelayed(readQuestionRunnable, soundPlayer.getDuration() + 500);
				} catch (Exception e) {
				}

			}
		};
		// Question step three: plays the downloaded question clip if there is one, and times
		// option A and the player announcement against it.
		readQuestionRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Each language reads its spoken question from its own directory: viQuestionDir for
					// vi_vn, enQuestionDir for en_gb and frQuestionDir for fr. hasSoundClip
					// records whether a clip was found, and the answer steps use it to pick their
					// gaps.
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						if (RubyShopDialogs.fileExists(viQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3")) {
							hasSoundClip = true;
							RubyShopDialogs.playFileSound(viQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3",
									soundPlayer, MainActivity.this);
							// With a clip, A appears at three sevenths of it and the announcement
							// comes 1000 ms after it ends. A 7000 ms clip gives 3000 ms and 8000
							// ms.
							mainHandler.postDelayed(showAnswerARunnable, soundPlayer.getDuration() / 7 * 3);
							mainHandler.postDelayed(announcePlayersRunnable, soundPlayer.getDuration() + 1000);
						} else {
							hasSoundClip = false;
							// Without a clip, fixed gaps are used: A after 500 ms and the
							// announcement after 3000 ms.
							mainHandler.postDelayed(showAnswerARunnable, 500);
							mainHandler.postDelayed(announcePlayersRunnable, 3000);
						}
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							if (RubyShopDialogs.fileExists(enQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3")) {
								hasSoundClip = true;
								RubyShopDialogs.playFileSound(enQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3",
										soundPlayer, MainActivity.this);
								// Longer English questions show A later: over 84 characters at
								// half the clip plus 400 ms, over 56 characters at half the clip,
								// and otherwise at three sevenths.
								if (currentQuestion.getQUESTION().length() > 84) {
									mainHandler.postDelayed(showAnswerARunnable, 400 + soundPlayer.getDuration() / 2);
								} else {
									if (currentQuestion.getQUESTION().length() > 56) {
										mainHandler.postDelayed(showAnswerARunnable, soundPlayer.getDuration() / 2);
									} else {
										mainHandler.postDelayed(showAnswerARunnable, soundPlayer.getDuration() / 7 * 3);
									}
								}
								mainHandler.postDelayed(announcePlayersRunnable, soundPlayer.getDuration() + 1000);
							} else {
								hasSoundClip = false;
								mainHandler.postDelayed(showAnswerARunnable, 500);
								mainHandler.postDelayed(announcePlayersRunnable, 3000);
							}
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								if (RubyShopDialogs.fileExists(frQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3")) {
									hasSoundClip = true;
									RubyShopDialogs.playFileSound(
											frQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3",
											soundPlayer, MainActivity.this);
									if (currentQuestion.getQUESTION().length() > 84) {
										mainHandler.postDelayed(showAnswerARunnable, soundPlayer.getDuration() / 2 + 400);
									} else {
										if (currentQuestion.getQUESTION().length() > 56) {
											mainHandler.postDelayed(showAnswerARunnable, soundPlayer.getDuration() / 2);
										} else {
											mainHandler.postDelayed(showAnswerARunnable, soundPlayer.getDuration() / 7 * 3);

										}
									}
									// French announces the players 300 ms after the clip ends, not
									// 1000 ms.
									mainHandler.postDelayed(announcePlayersRunnable, soundPlayer.getDuration() + 300);
								} else {
									hasSoundClip = false;
									mainHandler.postDelayed(showAnswerARunnable, 500);
									mainHandler.postDelayed(announcePlayersRunnable, 3000);
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
		};
		// Shows option A, using 'answer_txt_size_min' when its text is over 30 characters and
		// 'answer_txt_size' otherwise, then schedules B.
		showAnswerARunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							answerAText.post(new Runnable() {
								@Override
								public void run() {
									answerAText.clearAnimation();
									answerAText.setText(currentQuestion.getA() + "");
									if (currentQuestion.getA().length() > 30) {
										answerAText.setTextSize((float) remoteConfig.getValue("answer_txt_size_min").asDouble());

									} else {
										answerAText.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
									}
								}
							});

						}
					});
					// With a clip the gap follows the voice: 2800 ms when the question's MC field
					// trims to 'tt', 1800 ms for French and 1500 ms otherwise. Without a clip B
					// follows after 500 ms.
					if (hasSoundClip) {
						if (currentQuestion.getMC().trim().toLowerCase().equals("tt")) {
							mainHandler.postDelayed(showAnswerBRunnable, 2800);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								mainHandler.postDelayed(showAnswerBRunnable, 1800);
							} else {
								mainHandler.postDelayed(showAnswerBRunnable, 1500);
							}
						}
					} else {
						mainHandler.postDelayed(showAnswerBRunnable, 500);
					}
				} catch (Exception e) {
				}
			}
		};
		// Shows option B by the same size rule, then schedules C with the same gaps.
		showAnswerBRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							answerBText.post(new Runnable() {
								@Override
								public void run() {
									answerBText.clearAnimation();
									answerBText.setText(currentQuestion.getB() + "");
									if (currentQuestion.getB().length() > 30) {
										answerBText.setTextSize((float) remoteConfig.getValue("answer_txt_size_min").asDouble());
									} else {
										answerBText.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
									}
								}
							});

						}
					});
					if (hasSoundClip) {
						if (currentQuestion.getMC().trim().toLowerCase().equals("tt")) {
							mainHandler.postDelayed(showAnswerCRunnable, 2800);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								mainHandler.postDelayed(showAnswerCRunnable, 1800);
							} else {
								mainHandler.postDelayed(showAnswerCRunnable, 1500);
							}
						}
					} else {
						mainHandler.postDelayed(showAnswerCRunnable, 500);
					}
				} catch (Exception e) {
				}
			}
		};
		// Shows option C, then sets the question and all three options again in one pass, clearing
		// their animations. With the error setting on, a blank question text then triggers the
		// error notice.
		showAnswerCRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							answerCText.post(new Runnable() {
								@Override
								public void run() {
									answerCText.clearAnimation();
									answerCText.setText(currentQuestion.getC() + "");
									if (currentQuestion.getC().length() > 30) {
										answerCText.setTextSize((float) remoteConfig.getValue("answer_txt_size_min").asDouble());

									} else {
										answerCText.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
									}

								}
							});

							questionText.clearAnimation();
							answerAText.clearAnimation();
							answerBText.clearAnimation();
							answerCText.clearAnimation();

							questionText.setText("" + TextShifter.substitute(currentQuestion.getQUESTION(),
									remoteConfig.getString("vudinhmon1"),
									remoteConfig.getString("vudinhmon2")));

							answerAText.setText(currentQuestion.getA() + "");
							answerBText.setText(currentQuestion.getB() + "");
							answerCText.setText(currentQuestion.getC() + "");

							// When 'alow_show_dialog_loi' is not 0 and the question text is blank,
							// players whose user_die_check_ads is below 1 get an error dialog and
							// others get a toast. Both use the language's remote-config texts.
							if ((int) remoteConfig.getValue("alow_show_dialog_loi").asDouble() != 0) {
								if (questionText.getText().toString().trim().equals("")) {
									if (getPrefs(MainActivity.this).getInt("user_die_check_ads", 0) < 1) {
										if (getLanguage(MainActivity.this).equals("vi_vn")) {
											RubyShopDialogs.showErrorDialog(MainActivity.this,
													remoteConfig.getString("title_dialog_loi"),
													remoteConfig.getString("content_dialog_loi"));

										} else {
											if (getLanguage(MainActivity.this).equals("en_gb")) {
												RubyShopDialogs.showErrorDialog(MainActivity.this,
														remoteConfig.getString("title_dialog_loi_uk"),
														remoteConfig.getString("content_dialog_loi_uk"));
											} else {
												if (getLanguage(MainActivity.this).equals("fr")) {
													RubyShopDialogs.showErrorDialog(MainActivity.this,
															remoteConfig.getString("title_dialog_loi_fr"),
															remoteConfig.getString("content_dialog_loi_fr"));

												}
											}
										}
									} else {
										if (getLanguage(MainActivity.this).equals("vi_vn")) {
											Toast.makeText(MainActivity.this, remoteConfig.getString("toas_loi"),
													Toast.LENGTH_LONG).show();
										} else {
											if (getLanguage(MainActivity.this).equals("en_gb")) {
												Toast.makeText(MainActivity.this, remoteConfig.getString("toas_loi_uk"),
														Toast.LENGTH_LONG).show();
											} else {
												if (getLanguage(MainActivity.this).equals("fr")) {
													Toast.makeText(MainActivity.this, remoteConfig.getString("toas_loi_fr"),
															Toast.LENGTH_LONG).show();
												}
											}
										}

									}
								}
							}

						}
					});

				} catch (Exception e) {
				}
			}
		};
		// Announces how many players are left. If an '<n>ncc' clip exists for remainingPlayers it
		// is used, with extra variants for a single player; otherwise a generic line plays.
		announcePlayersRunnable = new Runnable() {
			@Override
			public void run() {
				if (RubyShopDialogs.assetExists(MainActivity.this,
						"sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "ncc.mp3")) {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						if (remainingPlayers == 1) {

							// With one player left, Vietnamese follows numberCode's voice set: 89
							// and 81 pick numbered variants and 9 plays the plain clip. Any other
							// value plays nothing here.
							switch (numberCode) {
								case 89:
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/1ncc_89_" + random.nextInt(2) + ".mp3",
											soundPlayer, false, MainActivity.this);

									break;
								case 81:
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/1ncc_81_" + random.nextInt(3) + ".mp3",
											soundPlayer, false, MainActivity.this);
									break;
								case 9:
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "ncc.mp3",
											soundPlayer, false, MainActivity.this);
									break;

							}
						} else {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "ncc.mp3",
									soundPlayer, false, MainActivity.this);
						}

					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							if (remainingPlayers == 1) {
								if (random.nextInt(3) == 0)
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "ncc.mp3", soundPlayer, false, MainActivity.this);
								else
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "ncc_1.mp3", soundPlayer, false, MainActivity.this);

							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "ncc.mp3", soundPlayer, false, MainActivity.this);

							}

						} else {
							// French picks a random generic line even when the numbered clip
							// exists.
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nncc" + random.nextInt(9) + ".mp3", soundPlayer, false, MainActivity.this);
							}
						}
					}
				} else {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nncc" + random.nextInt(2) + ".mp3",
								soundPlayer, false, MainActivity.this);
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nncc" + random.nextInt(5) + ".mp3",
									soundPlayer, false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nncc" + random.nextInt(9) + ".mp3",
										soundPlayer, false, MainActivity.this);
							}
						}
					}
				}
				// Vietnamese adds an invitation to answer before the answer period. English starts
				// it 300 ms after this clip and French as soon as it ends.
				if (getLanguage(MainActivity.this).equals("vi_vn")) {
					mainHandler.postDelayed(inviteAnswerRunnable, soundPlayer.getDuration() + 800);
				} else {
					if (getLanguage(MainActivity.this).equals("en_gb")) {
						mainHandler.postDelayed(startAnswerTimeRunnable, soundPlayer.getDuration() + 300);
					} else {
						if (getLanguage(MainActivity.this).equals("fr")) {
							mainHandler.postDelayed(startAnswerTimeRunnable, soundPlayer.getDuration());
						}
					}
				}
			}
		};
		// Vietnamese only: plays one of three invitations to answer, then starts the answer period
		// 300 ms after it.
		inviteAnswerRunnable = new Runnable() {
			@Override
			public void run() {
				RubyShopDialogs.playAssetSound("sounds/vi_vn/xinmoitraloicauhoi" + random.nextInt(3) + ".mp3",
						soundPlayer, false, MainActivity.this);
				mainHandler.postDelayed(startAnswerTimeRunnable, soundPlayer.getDuration() + 300);
			}
		};
		// Starts a six-second answer period: hides the question, shows the player grid with the
		// 1-to-6 count from showZoomNumber, and plays the answer music. The question comes back
		// when that music ends.
		startAnswerTimeRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							questionLayout.clearAnimation();
							questionLayout.setVisibility(View.GONE);
							playerGrid.setVisibility(View.VISIBLE);
							showZoomNumber();
						}
					});
					RubyShopDialogs.playAssetSound("sounds/nhacchotraloi6s.mp3", soundPlayer, false, MainActivity.this);
					mainHandler.postDelayed(endAnswerTimeRunnable, soundPlayer.getDuration());
				} catch (Exception e) {
				}
			}
		};
		// The timer images appear one per second. Each step hides the previous digit and zooms in
		// the next, and showZoomNumber starts the chain with image 1.
		showTimerImage2Runnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							timerImage1.setVisibility(View.GONE);
							timerImage2.setVisibility(View.VISIBLE);
							timerImage2.clearAnimation();
							timerImage2.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_number));

						}
					});
					mainHandler.postDelayed(showTimerImage3Runnable, 1000);
				} catch (Exception e) {
				}
			}
		};
		showTimerImage3Runnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							timerImage2.setVisibility(View.GONE);
							timerImage3.setVisibility(View.VISIBLE);
							timerImage3.clearAnimation();
							timerImage3.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_number));

						}
					});
					mainHandler.postDelayed(showTimerImage4Runnable, 1000);
				} catch (Exception e) {
				}
			}
		};
		showTimerImage4Runnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							timerImage3.setVisibility(View.GONE);
							timerImage4.setVisibility(View.VISIBLE);
							timerImage4.clearAnimation();
							timerImage4.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_number));

						}
					});
					mainHandler.postDelayed(showTimerImage5Runnable, 1000);
				} catch (Exception e) {
				}
			}
		};
		showTimerImage5Runnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							timerImage4.setVisibility(View.GONE);
							timerImage5.setVisibility(View.VISIBLE);
							timerImage5.clearAnimation();

							timerImage5.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_number));
						}
					});
					mainHandler.postDelayed(showTimerImage6Runnable, 1000);
				} catch (Exception e) {
				}
			}
		};
		// Last digit. It stays on screen until endAnswerTimeRunnable hides it.
		showTimerImage6Runnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							timerImage5.setVisibility(View.GONE);
							timerImage6.setVisibility(View.VISIBLE);
							timerImage6.clearAnimation();
							timerImage6.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomplus_number));
						}
					});

				} catch (Exception e) {
				}
			}
		};
		// Hides the grid and the last digit, plays the whistle and brings the question back. The
		// host's closing line follows when the whistle ends.
		endAnswerTimeRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							playerGrid.setVisibility(View.GONE);
							timerImage6.setVisibility(View.GONE);
							questionLayout.clearAnimation();
							questionLayout.setVisibility(View.VISIBLE);
							questionLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.fade_in_question_answer));
						}
					});
					mainHandler.postDelayed(answerDoneRunnable, soundPlayer.getDuration());
				} catch (Exception e) {
				}
			}
		};
		// Host line after the answer period. Vietnamese picks by remainingPlayers: one set for 100
		// players, another for a single player, and a mix of two sets otherwise.
		answerDoneRunnable = new Runnable() {
			@Override
			public void run() {
				if (getLanguage(MainActivity.this).equals("vi_vn")) {
					if (remainingPlayers == 100) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nc100_tra_loi_xong_" + random.nextInt(2) + ".mp3", soundPlayer, false, MainActivity.this);
					} else {
						if (remainingPlayers == 1) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/quyetdinhcuaban" + random.nextInt(2) + ".mp3", soundPlayer, false, MainActivity.this);
						} else {
							// random.nextInt(5) % 2 == 0 holds for 0, 2 and 4, so the
							// 'tra_loi_xong' set plays three times in five.
							if (random.nextInt(5) % 2 == 0) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nc_tra_loi_xong_" + random.nextInt(4) + ".mp3", soundPlayer, false, MainActivity.this);
							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/quyetdinhcuaban" + random.nextInt(2) + ".mp3", soundPlayer, false, MainActivity.this);
							}
						}
					}
				} else {
					if (getLanguage(MainActivity.this).equals("en_gb")) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nc_tra_loi_xong_" + random.nextInt(7) + ".mp3", soundPlayer, false, MainActivity.this);
					} else {
						if (getLanguage(MainActivity.this).equals("fr")) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nc_tra_loi_xong_" + random.nextInt(6) + ".mp3", soundPlayer, false, MainActivity.this);
						}
					}
				}

				mainHandler.postDelayed(startIngameRunnable, soundPlayer.getDuration());
			}
		};
		// Opens the player's own timed turn: loops the in-game music, sets INGAME so the answers
		// and helps respond, brings in the help buttons and the money and ruby panels, and starts
		// the answer timer.
		startIngameRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					RubyShopDialogs.playAssetSound("sounds/music_ingame1.mp3", musicPlayer, true,
							MainActivity.this);
					gameState = (GameState.INGAME);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							btnKhaoSat.clearAnimation();
							btnHoi.clearAnimation();
							btnTin.clearAnimation();
							btnTin.setVisibility(View.VISIBLE);
							btnHoi.setVisibility(View.VISIBLE);
							btnKhaoSat.setVisibility(View.VISIBLE);
							currentMoneyText.setVisibility(View.VISIBLE);
							ingameInfoLayout.setVisibility(View.VISIBLE);
							btnTin.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_ready));
							btnHoi.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_ready));
							btnKhaoSat.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_ready));
							currentMoneyText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_ready));
							ingameInfoLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_ready));
						}
					});

					mainHandler.postDelayed(showVersusRunnable, 1000);
					// With answerTimeSeconds 60 the timer runs for 60000 ms.
					startTimeOutTimer(answerTimeSeconds * 1000);
				} catch (Exception e) {
				}
			}
		};
		answerTimeSeconds = 60;
		timerStartMillis = 0L;
		// Shows 'vs' followed by remainingPlayers, plays the whistle, and shrinks the panel 2400
		// ms after the whistle ends.
		showVersusRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							versusLayout.clearAnimation();
							versusLayout.setVisibility(View.VISIBLE);
							versusLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_ready));
							versusText.setText("vs " + remainingPlayers);
						}
					});
					RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
					mainHandler.postDelayed(shrinkVersusRunnable, soundPlayer.getDuration() + 2400);
				} catch (Exception e) {
				}
			}
		};
		// Shrinks the versus panel with a second whistle and hides it 500 ms later.
		shrinkVersusRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							versusLayout.clearAnimation();
							versusLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomsubs_ready));
						}
					});
					RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
					mainHandler.postDelayed(hideVersusRunnable, 500);
				} catch (Exception e) {
				}
			}
		};
		hideVersusRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							versusLayout.clearAnimation();
							versusLayout.setVisibility(View.GONE);
						}
					});

				} catch (Exception e) {
				}
			}
		};
		// Answer step two, posted by chooseAnswer: a line acknowledging the chosen option, then
		// the waiting music. If the tin help was used on this question a fixed tin line plays
		// instead, except in French, which keeps a random generic line.
		selectRunnable = new Runnable() {

			@Override
			public void run() {

				if (tinHelpUnused) {
					if (random.nextInt(3) == 0) {
						if (getLanguage(MainActivity.this).equals("vi_vn") || getLanguage(MainActivity.this).equals("en_gb")
								|| getLanguage(MainActivity.this).equals("fr")) {
							// chosenOption 1 plays select_a, 2 plays select_b and any other value
							// plays select_c.
							switch (chosenOption) {
								case 1:
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_a.mp3", soundPlayer,
											false, MainActivity.this);
									break;

								case 2:
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_b.mp3", soundPlayer,
											false, MainActivity.this);
									break;

								default:
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_c.mp3", soundPlayer,
											false, MainActivity.this);

							}
						}
					} else {
						if (getLanguage(MainActivity.this).equals("vi_vn")) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_" + random.nextInt(4) + ".mp3", soundPlayer,
									false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("en_gb")) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_" + random.nextInt(6) + ".mp3", soundPlayer,
										false, MainActivity.this);
							} else {
								if (getLanguage(MainActivity.this).equals("fr")) {
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_" + random.nextInt(7) + ".mp3", soundPlayer,
											false, MainActivity.this);
								}
							}
						}
					}

				} else {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						RubyShopDialogs.playAssetSound("sounds/vi_vn/select_tin.mp3", soundPlayer,
								false, MainActivity.this);
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/select_1.mp3", soundPlayer,
									false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/select_"
												+ random.nextInt(7) + ".mp3",
										soundPlayer, false, MainActivity.this);
							}
						}
					}


				}
				// The waiting music starts when this clip ends, and the looping in-game music is
				// paused 500 ms after that.
				mainHandler.postDelayed(pauseMusicRunnable, soundPlayer.getDuration() + 500);
				mainHandler.postDelayed(waitMusicRunnable, soundPlayer.getDuration());
			}
		};
		// Pauses musicPlayer, which loops the in-game music.
		pauseMusicRunnable = new Runnable() {

			@Override
			public void run() {
				musicPlayer.pause();
			}
		};
		// Plays the waiting music and posts the reveal at five sixths of its length. A 6000 ms
		// clip reveals at 5000 ms.
		waitMusicRunnable = new Runnable() {
			@Override
			public void run() {
				RubyShopDialogs.playAssetSound("sounds/music_wait.mp3", soundPlayer, false,
						MainActivity.this);
				mainHandler.postDelayed(revealAnswerRunnable, soundPlayer.getDuration() / 6 * 5);
			}
		};
		// Answer step four: marks the correct option and compares it with chosenOption to set
		// INGAME_TRUE or GAMEOVER, then plays the matching line. A correct answer also deletes the
		// question clip and records the id in chosenIdList.
		revealAnswerRunnable = new Runnable() {
			@Override
			public void run() {

				runOnUiThread(new Runnable() {


					@Override
					public void run() {
						answerAImage.setAnimation(null);
						answerBImage.setAnimation(null);
						answerCImage.setAnimation(null);
						answerAImage.clearAnimation();
						answerBImage.clearAnimation();
						answerCImage.clearAnimation();
						switch (currentQuestion.getT()) {
							case 1:
								answerAText.setTextColor(Color.BLACK);
								answerAImage
										.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
												R.anim.move_down));
								try {
									answerAImage.setBackgroundResource(R.drawable.dapan_a_dung);
								} catch (Exception e) {
								}
								break;
							case 2:
								answerBText.setTextColor(Color.BLACK);
								answerBImage
										.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
												R.anim.move_down));
								try {
									answerBImage.setBackgroundResource(R.drawable.dapan_b_dung);
								} catch (Exception e) {
								}


								break;
							default:
								answerCText.setTextColor(Color.BLACK);
								answerCImage
										.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
												R.anim.move_down));
								try {
									answerCImage.setBackgroundResource(R.drawable.dapan_c_dung);
								} catch (Exception e) {
								}

						}
					}
				});
				if (currentQuestion.getT() == chosenOption) {
					gameState = (GameState.INGAME_TRUE);

					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/true_" + currentQuestion.getT() + "_" + random.nextInt(3) + ".mp3",
								soundPlayer, false, MainActivity.this);
						try {

							// The spoken question clip is deleted once the question is answered
							// correctly. nextQuestion(true) starts a new download if that question
							// is drawn again and the file is missing.
							if (RubyShopDialogs.fileExists(viQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3")) {
								RubyShopDialogs.deleteFile(viQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3");
							}

						} catch (Exception e) {
						}

					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/true_" + random.nextInt(7) + ".mp3",
									soundPlayer, false, MainActivity.this);
							try {
								if (RubyShopDialogs.fileExists(enQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3")) {
									RubyShopDialogs.deleteFile(enQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3");
								}

							} catch (Exception e) {
							}
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/true_" + currentQuestion.getT() + "_" + random.nextInt(3) + ".mp3",
										soundPlayer, false, MainActivity.this);
								try {
									if (RubyShopDialogs.fileExists(frQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3")) {
										RubyShopDialogs.deleteFile(frQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3");
									}
								} catch (Exception e) {
								}


							}
						}
					}

					// The id is appended as 'id+', keeping the '+id+' form that nextQuestion
					// searches for. '+' with id 12 becomes '+12+', and the list is saved per
					// language.
					chosenIdList += currentQuestion.getID() + "+";
					getPrefsEditor(MainActivity.this).putString("chonlock" + getLanguage(MainActivity.this), chosenIdList);
					getPrefsEditor(MainActivity.this).commit();

				} else {
					gameState = (GameState.GAMEOVER);
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						if (random.nextInt(4) == 0) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose.mp3", soundPlayer, false, MainActivity.this);
						} else {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose_" + currentQuestion.getT() + ".mp3", soundPlayer, false, MainActivity.this);
						}
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							if (RubyShopDialogs.assetExists(MainActivity.this,
									"sounds/" + getLanguage(MainActivity.this) + "/lose_" + currentQuestion.getT() + ".mp3")) {
								if (random.nextInt(3) == 0) {
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose_" + currentQuestion.getT() + ".mp3", soundPlayer, false, MainActivity.this);
								} else {
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose.mp3", soundPlayer, false, MainActivity.this);
								}
							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose.mp3", soundPlayer, false, MainActivity.this);
							}

						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose.mp3", soundPlayer, false, MainActivity.this);
							}
						}
					}
				}
				// The explanation step starts 200 ms after the result clip ends.
				mainHandler.postDelayed(playExplanationRunnable, soundPlayer.getDuration() + 200);
			}
		};
		playExplanationRunnable = new Runnable() {
			@Override
			public void run() {
				// The explanation clip is "<sound>g.mp3" in viAnswerDir for vi_vn, enAnswerDir
				// for en_gb or frAnswerDir for fr. With a clip the next step waits for it plus
				// 1500 ms. Without one, a correct answer still waits 1500 ms and a wrong one moves
				// on at once.
				if (getLanguage(MainActivity.this).equals("en_gb")) {
					if (RubyShopDialogs.fileExists(enAnswerDir + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3")) {

						RubyShopDialogs.playFileSound(enAnswerDir + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3", soundPlayer, MainActivity.this);
						if (gameState == GameState.INGAME_TRUE) {
							mainHandler.postDelayed(announceResultRunnable, soundPlayer.getDuration() + 1500);
						} else {
							mainHandler.postDelayed(showLoseRunnable, soundPlayer.getDuration() + 1500);
						}
					} else {
						if (gameState == GameState.INGAME_TRUE) {
							mainHandler.postDelayed(announceResultRunnable, 1500);
						} else {
							mainHandler.postDelayed(showLoseRunnable, 0);
						}
					}
				} else {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						if (RubyShopDialogs.fileExists(viAnswerDir + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3")) {
							RubyShopDialogs.playFileSound(
									viAnswerDir + "/" + currentQuestion.getSOUNDQUESTION()
											+ "g.mp3",
									soundPlayer, MainActivity.this);
							if (gameState == GameState.INGAME_TRUE) {
								mainHandler.postDelayed(announceResultRunnable, soundPlayer.getDuration() + 1500);
							} else {
								mainHandler.postDelayed(showLoseRunnable, soundPlayer.getDuration() + 1500);
							}
						} else {
							if (gameState == GameState.INGAME_TRUE) {
								mainHandler.postDelayed(announceResultRunnable, 1500);
							} else {
								mainHandler.postDelayed(showLoseRunnable, 0);
							}
						}
					} else {
						if (getLanguage(MainActivity.this).equals("fr")) {
							if (RubyShopDialogs.fileExists(frAnswerDir + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3")) {
								RubyShopDialogs.playFileSound(
										frAnswerDir + "/" + currentQuestion.getSOUNDQUESTION()
												+ "g.mp3",
										soundPlayer, MainActivity.this);
								if (gameState == GameState.INGAME_TRUE) {
									mainHandler.postDelayed(announceResultRunnable, soundPlayer.getDuration() + 1500);
								} else {
									mainHandler.postDelayed(showLoseRunnable, soundPlayer.getDuration() + 1500);
								}
							} else {
								if (gameState == GameState.INGAME_TRUE) {
									mainHandler.postDelayed(announceResultRunnable, 1500);
								} else {
									mainHandler.postDelayed(showLoseRunnable, 0);
								}
							}

						}
					}
				}
			}
		};
		// Loss screen: plays a regret line, hides the question and game controls, and shows the
		// result with a score of 0. It then sets WAIT_GAMEOVER and may show an interstitial.
		showLoseRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						// Vietnamese picks among three clips after a time-out or when the tin help
						// was used, and among four otherwise.
						if (gameState == GameState.TIME_OUT) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/rattiec_" + random.nextInt(3) + ".mp3", soundPlayer,
									false, MainActivity.this);
						} else {
							if (!tinHelpUnused) {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/rattiec_" + random.nextInt(3)
												+ ".mp3",
										soundPlayer, false, MainActivity.this);
							} else {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/rattiec_" + random.nextInt(4)
												+ ".mp3",
										soundPlayer, false, MainActivity.this);
							}
						}

					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs.playAssetSound(
									"sounds/" + getLanguage(MainActivity.this) + "/rattiec_" + random.nextInt(2) + ".mp3",
									soundPlayer, false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/rattiec_" + random.nextInt(2) + ".mp3",
										soundPlayer, false, MainActivity.this);
							}
						}
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							questionLayout.clearAnimation();
							btnTin.clearAnimation();
							btnHoi.clearAnimation();
							btnKhaoSat.clearAnimation();
							currentMoneyText.clearAnimation();
							ingameInfoLayout.clearAnimation();
							questionLayout.setVisibility(View.GONE);
							btnTin.setVisibility(View.GONE);
							btnHoi.setVisibility(View.GONE);
							btnKhaoSat.setVisibility(View.GONE);
							currentMoneyText.setVisibility(View.GONE);
							ingameInfoLayout.setVisibility(View.GONE);
							if (getLanguage(MainActivity.this).equals("vi_vn")) {

								resultTitleImage.setImageResource(R.drawable.title_lose_txt);
							} else {
								resultTitleImage.setImageResource(R.drawable.thua);

							}
							// A loss scores 0. The best score and the number of wins shown come
							// from 'user_die' and 'max_set'.
							resultScoreText.setText("0");
							bestScoreText
									.setText("" + getPrefs(MainActivity.this).getInt("user_die", 0));
							maxSetText.setText("" + getPrefs(MainActivity.this).getInt("max_set", 0));
							resultLayout.setVisibility(View.VISIBLE);
							resultLayout.clearAnimation();
							resultLayout
									.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomplus_ready));
							hostImage.setVisibility(View.GONE);

						}
					});
					gameState = (GameState.WAIT_GAMEOVER);
					if ((int) remoteConfig.getValue("show_ads_full_gameover").asDouble() != 0) {
						// The second argument is random.nextInt of 'show_ads_full_gameover'. For a
						// setting of 3 it is 0, 1 or 2.
						AdManager.showInterstitialAd(getPrefs(MainActivity.this).getInt("vips", 0),
								random.nextInt((int) remoteConfig.getValue("show_ads_full_gameover").asDouble()),
								MainActivity.this);
					}
				} catch (Exception e) {
				}
			}

		};
		// A time-out ends the game through the same loss screen.
		timeOutRunnable = showLoseRunnable;
		// Plays a line before the count of players who drop out. The clip depends on
		// remainingPlayers (100, 1 or other), on whether the answer was right, and on the
		// language. The explanation file is then deleted and the score board follows.
		announceResultRunnable = new Runnable() {

			@Override
			public void run() {

				if (remainingPlayers == 100) {
					if (gameState == GameState.INGAME_TRUE) {
						if (getLanguage(MainActivity.this).equals("vi_vn")) {
							if (random.nextInt(3) == 0) {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_user100.mp3",

										soundPlayer, false, MainActivity.this);
							} else {
								RubyShopDialogs
										.playAssetSound(
												"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_user_"
														+ random.nextInt(3) + ".mp3",
												soundPlayer, false, MainActivity.this);
							}
						} else {
							if (getLanguage(MainActivity.this).equals("en_gb")) {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_user100.mp3",

										soundPlayer, false, MainActivity.this);
							} else {
								if (getLanguage(MainActivity.this).equals("fr")) {
									RubyShopDialogs
											.playAssetSound(
													"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_user_"
															+ random.nextInt(7) + ".mp3",
													soundPlayer, false, MainActivity.this);
								}
							}
						}
					} else {
						if (getLanguage(MainActivity.this).equals("vi_vn")) {
							// The wrong-answer branches here are reached when a VIP replays the
							// count from the loss screen through onClickViewUserFalseGameOver.
							// With 100 left Vietnamese plays nhuong4 on level 1 and nhuong3
							// otherwise.
							if (currentQuestion.getLEVEL() == 1) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nhuong4.mp3", soundPlayer, false, MainActivity.this);

							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nhuong3.mp3", soundPlayer, false, MainActivity.this);
							}

						} else {
							if (getLanguage(MainActivity.this).equals("en_gb")) {
								RubyShopDialogs
										.playAssetSound(
												"sounds/" + getLanguage(MainActivity.this) + "/nhuong"
														+ random.nextInt(3) + ".mp3",
												soundPlayer, false, MainActivity.this);
							} else {
								if (getLanguage(MainActivity.this).equals("fr")) {
									RubyShopDialogs
											.playAssetSound(
													"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_user_"
															+ random.nextInt(7) + ".mp3",
													soundPlayer, false, MainActivity.this);
								}
							}
						}
					}
				} else {
					if (remainingPlayers == 1) {
						if (getLanguage(MainActivity.this).equals("vi_vn")) {
							// One player left in Vietnamese: numberCode 9 picks one of two
							// 'haychoxem_1_so' clips, 89 a fixed clip, and 81 one of four when
							// right or a fixed one when wrong.
							switch (numberCode) {
								case 9:
									RubyShopDialogs
											.playAssetSound(
													"sounds/" + getLanguage(MainActivity.this)
															+ "/haychoxem_1_so_" + random.nextInt(2) + ".mp3",
													soundPlayer, false, MainActivity.this);
									break;
								case 89:
									RubyShopDialogs
											.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/haychoxem89_1.mp3",
													soundPlayer, false, MainActivity.this);

									break;
								case 81:
									if (gameState == GameState.INGAME_TRUE) {
										RubyShopDialogs
												.playAssetSound(
														"sounds/" + getLanguage(MainActivity.this) + "/haychoxem"
																+ random.nextInt(4) + "_81.mp3",
														soundPlayer, false, MainActivity.this);
									} else {
										RubyShopDialogs.playAssetSound(
												"sounds/" + getLanguage(MainActivity.this) + "/haychoxem4_81.mp3",
												soundPlayer, false, MainActivity.this);
									}
									break;
							}
						} else {
							if (getLanguage(MainActivity.this).equals("en_gb")) {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_1_so_"
												+ random.nextInt(2) + ".mp3",
										soundPlayer, false, MainActivity.this);
							} else {
								if (getLanguage(MainActivity.this).equals("fr")) {
									RubyShopDialogs.playAssetSound(
											"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_1_so_0.mp3",
											soundPlayer, false, MainActivity.this);
								}
							}
						}

					} else {
						if (gameState == GameState.INGAME_TRUE) {
							if (getLanguage(MainActivity.this).equals("vi_vn")) {
								// Vietnamese right answer: one time in ten, and only with more
								// than three left, a special line plays; otherwise one of three.
								if ((random.nextInt(10) == 0) && remainingPlayers > 3)
									RubyShopDialogs.playAssetSound(
											"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_user_3.mp3",
											soundPlayer, false, MainActivity.this);
								else
									RubyShopDialogs
											.playAssetSound(
													"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_user_"
															+ random.nextInt(3) + ".mp3",
													soundPlayer, false, MainActivity.this);
							} else {
								if (getLanguage(MainActivity.this).equals("en_gb")) {
									RubyShopDialogs
											.playAssetSound(
													"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_user_"
															+ random.nextInt(8) + ".mp3",
													soundPlayer, false, MainActivity.this);
								} else {
									if (getLanguage(MainActivity.this).equals("fr")) {
										RubyShopDialogs
												.playAssetSound(
														"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_user_"
																+ random.nextInt(7) + ".mp3",
														soundPlayer, false, MainActivity.this);
									}
								}
							}
						} else {
							if (getLanguage(MainActivity.this).equals("vi_vn")) {
								// Vietnamese wrong answer with more players left: the clip follows
								// eliminatedPlayers in bands: below 10, below 50, then 50-59,
								// 60-69, 70-79, 80-89 and 90-99. At 100 or more nothing plays.
								if (eliminatedPlayers < 10) {
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nhuong1.mp3", soundPlayer, false, MainActivity.this);
								} else {
									if (eliminatedPlayers < 50) {
										RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nhuong" + random.nextInt(6) + ".mp3", soundPlayer, false, MainActivity.this);
									} else {
										if ((eliminatedPlayers >= 50) && (eliminatedPlayers < 60)) {
											RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nhuong5_0.mp3", soundPlayer, false, MainActivity.this);
										} else {
											if ((eliminatedPlayers >= 60) && (eliminatedPlayers < 70)) {
												RubyShopDialogs.playAssetSound(
														"sounds/" + getLanguage(MainActivity.this) + "/nhuong10_"
																+ random.nextInt(2) + ".mp3",
														soundPlayer, false, MainActivity.this);
											} else {
												if ((eliminatedPlayers >= 70) && (eliminatedPlayers < 80)) {
													RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nhuong15.mp3", soundPlayer, false, MainActivity.this);
												} else {
													if ((eliminatedPlayers >= 80) && (eliminatedPlayers < 90)) {
														RubyShopDialogs.playAssetSound(
																"sounds/" + getLanguage(MainActivity.this) + "/nhuong20_"
																		+ random.nextInt(2) + ".mp3",
																soundPlayer, false, MainActivity.this);
													} else {
														if ((eliminatedPlayers >= 90) && (eliminatedPlayers < 100)) {
															RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nhuong40.mp3", soundPlayer, false, MainActivity.this);
														}
													}
												}
											}
										}
									}
								}
							} else {
								if (getLanguage(MainActivity.this).equals("en_gb")) {
									RubyShopDialogs
											.playAssetSound(
													"sounds/" + getLanguage(MainActivity.this) + "/nhuong"
															+ random.nextInt(3) + ".mp3",
													soundPlayer, false, MainActivity.this);
								} else {
									if (getLanguage(MainActivity.this).equals("fr")) {
										RubyShopDialogs
												.playAssetSound(
														"sounds/" + getLanguage(MainActivity.this) + "/haychoxem_user_"
																+ random.nextInt(7) + ".mp3",
														soundPlayer, false, MainActivity.this);
									}
								}
							}
						}
					}
				}
				// The explanation clip is deleted once used, in the language's answer folder.
				try {
					if (getLanguage(MainActivity.this).equals("en_gb")) {
						if (RubyShopDialogs.fileExists(enAnswerDir + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3")) {
							RubyShopDialogs
									.deleteFile(enAnswerDir + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3");
						}
					} else {
						if (getLanguage(MainActivity.this).equals("vi_vn")) {
							if (RubyShopDialogs.fileExists(viAnswerDir + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3")) {
								RubyShopDialogs.deleteFile(
										viAnswerDir + "/" + currentQuestion.getSOUNDQUESTION()
												+ "g.mp3");
							}
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								if (RubyShopDialogs.fileExists(frAnswerDir + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3")) {
									RubyShopDialogs.deleteFile(
											frAnswerDir + "/" + currentQuestion.getSOUNDQUESTION()
													+ "g.mp3");
								}
							}
						}
					}
				} catch (Exception e) {
				}
				// French waits 300 ms after the clip before the score board, the others 1000 ms.
				if (getLanguage(MainActivity.this).equals("fr")) {
					mainHandler.postDelayed(showScoreBoardRunnable, soundPlayer.getDuration() + 300);
				} else {
					mainHandler.postDelayed(showScoreBoardRunnable, soundPlayer.getDuration() + 1000);
				}
			}
		};
		// Hides the question, help buttons and ruby panel, shows the player grid with the
		// remaining and dropped-out counters, and brings in the money strip 800 ms later.
		showScoreBoardRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							questionLayout.clearAnimation();
							btnTin.clearAnimation();
							btnHoi.clearAnimation();
							btnKhaoSat.clearAnimation();
							currentMoneyText.clearAnimation();
							ingameInfoLayout.clearAnimation();
							questionLayout.setVisibility(View.GONE);
							btnTin.setVisibility(View.GONE);
							btnHoi.setVisibility(View.GONE);
							btnKhaoSat.setVisibility(View.GONE);
							currentMoneyText.setVisibility(View.GONE);
							ingameInfoLayout.setVisibility(View.GONE);
							playerGrid.setVisibility(View.VISIBLE);
							remainingCountText.setVisibility(View.VISIBLE);
							eliminatedCountText.setVisibility(View.VISIBLE);
							remainingIcon.setVisibility(View.VISIBLE);
							eliminatedIcon.setVisibility(View.VISIBLE);

						}
					});
					mainHandler.postDelayed(showMoneyPanelRunnable, 800);

				} catch (Exception e) {
				}

			}
		};
		// Shows the money strip with a cue. The money icon appears a second later only when 90 or
		// fewer remain, and the count starts a second after the cue ends.
		showMoneyPanelRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							moneyPanel.clearAnimation();
							moneyPanel.setVisibility(View.VISIBLE);
							moneyPanel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.fade_in_question_answer));
							moneyLabelText.setVisibility(View.VISIBLE);
							moneyValueText.setVisibility(View.VISIBLE);
						}
					});
					RubyShopDialogs.playAssetSound("sounds/check_money.mp3", soundPlayer, false, MainActivity.this);
					if (remainingPlayers <= 90) {
						mainHandler.postDelayed(showMoneyIconRunnable, 1000);
					}
					mainHandler.postDelayed(eliminatePlayersRunnable, soundPlayer.getDuration() + 1000);
				} catch (Exception e) {
				}
			}
		};
		showMoneyIconRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							moneyIcon.setVisibility(View.VISIBLE);
						}
					});

				} catch (Exception e) {
				}
			}
		};
		// Works out how many of the remaining players drop out this round, from the helps used and the question level.
		eliminatePlayersRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// shownRemainingCount keeps the count from before this round's subtraction, and
					// shownEliminatedCount restarts at zero for the new round.
					shownEliminatedCount = 0;
					// shownRemainingCount starts from the count before this round, and each
					// advanceElimination step then takes one off it.
					shownRemainingCount = remainingPlayers;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							eliminatedCountText.setText("0");

							remainingCountText.setText("" + remainingPlayers);
						}
					});
					// One player left: a used tin help means no loss, and a survey decides by
					// whether its pick was right. On levels other than 0 and 3, random.nextInt(3)
					// != 0 knocks the player out, two times in three; levels 0 and 3 always spare
					// them.
					if (remainingPlayers == 1) {
						if (!tinHelpUnused) {
							eliminatedThisRound = 0;
						} else if (!surveyHelpUnused) {
							if (surveyAnswer == currentQuestion.getT()) {
								eliminatedThisRound = 0;
							} else {
								eliminatedThisRound = 1;
							}
						} else if (currentQuestion.getLEVEL() != 0 && currentQuestion.getLEVEL() != 3) {
							if (random.nextInt(3) == 0) {
								eliminatedThisRound = 0;
							} else {
								eliminatedThisRound = 1;
							}
						} else {
							eliminatedThisRound = 0;
						}
					} else if (remainingPlayers == 2) {
						if (!tinHelpUnused) {
							eliminatedThisRound = 0;
						} else if (!askHelpUnused) {
							eliminatedThisRound = 1;
						} else if (!surveyHelpUnused) {
							if (surveyAnswer == currentQuestion.getT()) {
								if (surveyVotes == 2) {
									eliminatedThisRound = 0;
								} else {
									eliminatedThisRound = 1;
								}
							} else {
								eliminatedThisRound = 1;
							}
						} else if (currentQuestion.getLEVEL() != 0 && currentQuestion.getLEVEL() != 3) {
							if (random.nextInt(2) == 0) {
								eliminatedThisRound = 1;
							} else if (random.nextInt(2) == 0) {
								eliminatedThisRound = 0;
							} else {
								eliminatedThisRound = 2;
							}
						} else {
							eliminatedThisRound = 0;
						}
					} else if (remainingPlayers == 3) {
						if (!tinHelpUnused) {
							eliminatedThisRound = 1;
						} else if (!surveyHelpUnused) {
							if (surveyAnswer == currentQuestion.getT()) {
								eliminatedThisRound = 1;
							} else {
								eliminatedThisRound = 0;
							}
						} else {
							if (random.nextInt(3) == 0) {
								if (currentQuestion.getLEVEL() == 3) {
									eliminatedThisRound = 0;
								} else {
									eliminatedThisRound = 1;
								}
							} else if (random.nextInt(2) == 1) {
								if (currentQuestion.getLEVEL() == 3) {
									eliminatedThisRound = 0;
								} else {
									eliminatedThisRound = 2;
								}
							} else if (random.nextInt(2) == 1) {
								eliminatedThisRound = 3;
								// A draw of 3 drops to 1 when the ask help was used or the level
								// is 0.
								if (!askHelpUnused || currentQuestion.getLEVEL() == 0) {
									eliminatedThisRound = 1;
								}
							} else if (currentQuestion.getLEVEL() == 3) {
								eliminatedThisRound = 0;
							} else if (currentQuestion.getLEVEL() == 1) {
								eliminatedThisRound = 1;
							} else {
								eliminatedThisRound = 0;
							}
							if (eliminatedThisRound == 0 && !askHelpUnused) {
								eliminatedThisRound = 1;
							}
						}
					} else if (remainingPlayers >= 4 && remainingPlayers <= 10) {
						if (!tinHelpUnused) {
							eliminatedThisRound = remainingPlayers / 2 - 1;
						} else if (!surveyHelpUnused && surveyAnswer == currentQuestion.getT()) {
							eliminatedThisRound = remainingPlayers - surveyVotes;
						} else {
							if (currentQuestion.getLEVEL() == 3) {
								eliminatedThisRound = 0;
							} else {
								// nextInt(remainingPlayers - 1) gives 0 to remainingPlayers - 2.
								// For 8 that is 0 to 6, and level 1 lifts a 0 to 1.
								eliminatedThisRound = random.nextInt(remainingPlayers - 1);
								if (currentQuestion.getLEVEL() == 1) {
									if (eliminatedThisRound == 0) {
										eliminatedThisRound = 1;
									}
								}
							}
							if (eliminatedThisRound == 0 && !askHelpUnused) {
								eliminatedThisRound = 1;
							}
						}
					} else if (!tinHelpUnused) {
						eliminatedThisRound = random.nextInt(remainingPlayers / 2);
						if (eliminatedThisRound != 0) {
							eliminatedThisRound -= 1;
						} else if (currentQuestion.getLEVEL() == 1) {
							eliminatedThisRound = 1;
						}
					} else if (!surveyHelpUnused) {
						if (surveyAnswer == currentQuestion.getT()) {
							eliminatedThisRound = remainingPlayers - surveyVotes;
						} else {
							eliminatedThisRound = surveyVotes + random.nextInt((remainingPlayers - surveyVotes) / 3);
						}
					} else {
						// More than 10 left and no help: level 3 spares everyone, level 1 draws
						// below remainingPlayers - 8 and turns 0 into 2, and other levels draw
						// below half. The ask help then lifts a 0 to 1.
						if (currentQuestion.getLEVEL() == 3) {
							eliminatedThisRound = 0;
						} else if (currentQuestion.getLEVEL() == 1) {
							eliminatedThisRound = random.nextInt(remainingPlayers - 8);
							if (eliminatedThisRound == 0) {
								eliminatedThisRound = 2;
							}
						} else {
							eliminatedThisRound = random.nextInt(remainingPlayers / 2);
						}
						if (eliminatedThisRound == 0 && !askHelpUnused) {
							eliminatedThisRound = 1;
						}
					}
					// Fewer players get slower steps, so the last few count down one by one.
					if (remainingPlayers > 6) {
						eliminateStepMillis = 800;
					} else {
						eliminateStepMillis = 1300;
					}
					// remainingPlayers and eliminatedPlayers change at once by the full amount,
					// while the shown counters catch up step by step through advanceElimination.
					remainingPlayers -= eliminatedThisRound;
					eliminatedPlayers += eliminatedThisRound;
					eliminationTarget = eliminatedThisRound;
					// The timer allows one step per player who drops out, minus 100 ms: 5 players
					// at 800 ms gives 3900 ms. With 0 the length is negative, and CountDownTimer
					// then goes straight to onFinish.
					startEliminationCountdown(eliminatedThisRound * eliminateStepMillis - 100);
				} catch (Exception e) {
				}
			}
		};

		// Round wrap-up after the count: flashes the result grid during the done cue, restores the
		// player grid and picks the next announcement from how many dropped out and how many
		// remain.
		roundRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Cancelling here stops any tick still pending on eliminationTimer before the
					// results are shown.
					eliminationTimer.cancel();
					RubyShopDialogs.playAssetSound("sounds/check_user_done.mp3",
							soundPlayer, false, MainActivity.this);
					// Frames fall at one quarter, one half and three quarters of the cue:
					// answerList, optionList, answerList. A 2000 ms cue flashes at 500, 1000 and
					// 1500 ms, with the player grid back at 2000 ms.
					mainHandler.postDelayed(showResultGridBeforeRunnable,
							soundPlayer.getDuration() / 4);
					mainHandler.postDelayed(showResultGridAfterRunnable,
							soundPlayer.getDuration() / 2);
					mainHandler.postDelayed(showResultGridBeforeRunnable,
							soundPlayer.getDuration() / 2
									+ soundPlayer.getDuration() / 4);
					mainHandler.postDelayed(restorePlayerGridRunnable, soundPlayer.getDuration());

					// While players remain, a round with no losses gets its own line. Otherwise a
					// '<n>s' count clip is used if it exists. English without one goes straight to
					// the continue or result screen, and the others announce the remainder.
					if (remainingPlayers != 0) {
						if (eliminatedThisRound == 0) {
							mainHandler.postDelayed(announceNoEliminationRunnable, soundPlayer.getDuration() + 1000);
						} else {
							if (getLanguage(MainActivity.this).equals("vi_vn")) {
								if (RubyShopDialogs.assetExists(MainActivity.this,
										"sounds/" + getLanguage(MainActivity.this) + "/" + eliminatedThisRound + "s.mp3")) {
									mainHandler.postDelayed(announceEliminatedRunnable, soundPlayer.getDuration() + 1000);
								} else {
									mainHandler.postDelayed(announceRemainingRunnable, soundPlayer.getDuration() + 1000);
								}

							} else {
								if (getLanguage(MainActivity.this).equals("en_gb")) {
									if (RubyShopDialogs.assetExists(MainActivity.this,
											"sounds/" + getLanguage(MainActivity.this) + "/" + eliminatedThisRound + "s.mp3")) {
										mainHandler.postDelayed(announceEliminatedRunnable, soundPlayer.getDuration() + 1000);
									} else {
										if (gameState == GameState.INGAME_TRUE) {
											mainHandler.postDelayed(showContinueRunnable, soundPlayer.getDuration() + 1000);
										} else {
											mainHandler.postDelayed(showResultRunnable, soundPlayer.getDuration() + 1000);
										}
									}
								} else {
									if (getLanguage(MainActivity.this).equals("fr")) {
										if (RubyShopDialogs.assetExists(MainActivity.this,
												"sounds/" + getLanguage(MainActivity.this) + "/" + eliminatedThisRound + "s.mp3")) {
											mainHandler.postDelayed(announceEliminatedRunnable, soundPlayer.getDuration() + 1000);
										} else {
											mainHandler.postDelayed(announceRemainingRunnable, soundPlayer.getDuration() + 1000);
										}
									}
								}
							}
						}
					} else {
						// Nobody left: a right answer wins the game. Otherwise a final cue plays,
						// on musicPlayer for Vietnamese, and the result screen follows
						// musicPlayer's length plus 1500 ms.
						if (gameState == GameState.INGAME_TRUE) {
							mainHandler.postDelayed(winRunnable, soundPlayer.getDuration());
						} else {
							if (getLanguage(MainActivity.this).equals("vi_vn")) {
								RubyShopDialogs.playAssetSound("sounds/vi_vn/mm80_" + random.nextInt(2) + ".mp3",
										musicPlayer, false, MainActivity.this);
							} else {
								if (getLanguage(MainActivity.this).equals("en_gb")) {
									RubyShopDialogs.playAssetSound("sounds/xacnhanphanthuong.mp3", soundPlayer, false,
											MainActivity.this);
								} else {
									if (getLanguage(MainActivity.this).equals("fr")) {
										RubyShopDialogs.playAssetSound("sounds/xacnhanphanthuong.mp3", soundPlayer, false,
												MainActivity.this);
									}
								}
							}
							mainHandler.postDelayed(showResultRunnable, musicPlayer.getDuration() + 1500);
						}
					}
				} catch (Exception e) {
				}
			}
		};
		// Result panel after the count of a wrong answer. answerLocked goes false, so the button
		// for viewing the count again stops acting.
		showResultRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer,
							false, MainActivity.this);
					answerLocked = false;
					resultMessageText.setBackgroundResource(R.drawable.d_khongmau);

					resultMessageText.setText("");
					resultLayout.setVisibility(View.VISIBLE);
					resultLayout.clearAnimation();
					resultLayout
							.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomplus_ready));
					hostImage.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}
		};

		// Plays the count of players who just dropped out. Vietnamese and French then say how many
		// remain, while English moves to the continue dialog or the result screen.
		announceEliminatedRunnable = new Runnable() {
			@Override
			public void run() {
				RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/" + eliminatedThisRound + "s.mp3",
						soundPlayer, false, MainActivity.this);
				if (getLanguage(MainActivity.this).equals("vi_vn")) {
					mainHandler.postDelayed(announceRemainingRunnable, soundPlayer.getDuration());

				} else {
					if (getLanguage(MainActivity.this).equals("en_gb")) {
						if (gameState == GameState.INGAME_TRUE) {
							mainHandler.postDelayed(showContinueRunnable, soundPlayer.getDuration() + 1000);
						} else {
							mainHandler.postDelayed(showResultRunnable, soundPlayer.getDuration() + 1000);
						}
					} else {
						if (getLanguage(MainActivity.this).equals("fr")) {
							mainHandler.postDelayed(announceRemainingRunnable, soundPlayer.getDuration());
						}
					}

				}
			}
		};
		// Says how many remain, then opens the continue dialog after a right answer or the result
		// screen otherwise, 1000 ms after the clip.
		announceRemainingRunnable = new Runnable() {
			@Override
			public void run() {
				// One left: the Vietnamese clip follows numberCode and whether anyone dropped out
				// this round, French plays the '1d' clip, and English plays nothing.
				if (remainingPlayers == 1) {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						switch (numberCode) {
							case 89:
								if (eliminatedThisRound == 0) {
									RubyShopDialogs.playAssetSound("sounds/vi_vn/1d_89_1.mp3", soundPlayer, false,
											MainActivity.this);
								} else {
									RubyShopDialogs.playAssetSound("sounds/vi_vn/1d_89.mp3", soundPlayer, false,
											MainActivity.this);
								}

								break;
							case 81:
								if (eliminatedThisRound == 0) {
									RubyShopDialogs
											.playAssetSound(
													"sounds/vi_vn/1d_81_" + random.nextInt(4) + ".mp3", soundPlayer,
													false, MainActivity.this);
								} else {
									RubyShopDialogs.playAssetSound("sounds/vi_vn/1d_81.mp3", soundPlayer, false,
											MainActivity.this);
								}

								break;
							case 9:
								RubyShopDialogs.playAssetSound(
										"sounds/vi_vn/" + remainingPlayers + "d.mp3", soundPlayer, false,
										MainActivity.this);

								break;

						}
					} else {
						if (getLanguage(MainActivity.this).equals("fr")) {
							RubyShopDialogs.playAssetSound(
									"sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "d.mp3", soundPlayer,
									false, MainActivity.this);
						}
					}
					if (gameState == GameState.INGAME_TRUE) {
						mainHandler.postDelayed(showContinueRunnable, soundPlayer.getDuration() + 1000);
					} else {
						mainHandler.postDelayed(showResultRunnable, soundPlayer.getDuration() + 1000);
					}
				} else {
					if (RubyShopDialogs.assetExists(MainActivity.this, "sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "d.mp3")) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "d.mp3", soundPlayer, false, MainActivity.this);
						if (gameState == GameState.INGAME_TRUE) {
							mainHandler.postDelayed(showContinueRunnable, soundPlayer.getDuration() + 1000);
						} else {
							mainHandler.postDelayed(showResultRunnable, soundPlayer.getDuration() + 1000);
						}
					} else {
						if (gameState == GameState.INGAME_TRUE) {
							mainHandler.postDelayed(showContinueRunnable, 1000);
						} else {
							mainHandler.postDelayed(showResultRunnable, 1000);
						}
					}
				}
			}
		};
		// Line for a round in which nobody dropped out. A single remaining player gets
		// numberCode's variant, and Vietnamese with 100 left gets a special line.
		announceNoEliminationRunnable = new Runnable() {
			@Override
			public void run() {
				if (remainingPlayers == 1) {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						switch (numberCode) {
							case 89:
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/1d_89_1.mp3", soundPlayer, false, MainActivity.this);
								break;
							case 81:
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/1d_81_" + random.nextInt(4)
												+ ".mp3",
										soundPlayer, false, MainActivity.this);
								break;
							case 9:
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/1d.mp3", soundPlayer, false, MainActivity.this);
								break;

						}
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/1d_l.mp3", soundPlayer, false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/1d.mp3", soundPlayer, false, MainActivity.this);
							}
						}
					}

				} else {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						if (remainingPlayers == 100) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/khongaitraloisai100.mp3", soundPlayer, false, MainActivity.this);

						} else {
							if (random.nextInt(2) == 0) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/tacadeudung.mp3", soundPlayer, false, MainActivity.this);

							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/0s.mp3", soundPlayer, false, MainActivity.this);
							}
						}

					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							if (random.nextInt(2) == 0) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/tacadeudung.mp3", soundPlayer, false, MainActivity.this);
							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/0s.mp3", soundPlayer, false, MainActivity.this);
							}
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								if (random.nextInt(2) == 0) {
									RubyShopDialogs
											.playAssetSound("sounds/" + getLanguage(MainActivity.this)
													+ "/tacadeudung" + random.nextInt(6) + ".mp3", soundPlayer,
													false, MainActivity.this);
								} else {
									RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/0s.mp3", soundPlayer, false, MainActivity.this);
								}
							}
						}
					}
				}
				if (gameState == GameState.INGAME_TRUE) {
					mainHandler.postDelayed(showContinueRunnable, soundPlayer.getDuration() + 1000);
				} else {
					mainHandler.postDelayed(showResultRunnable, soundPlayer.getDuration() + 1000);
				}
			}
		};
		// Game won: plays the win line, runs the confetti five extra times with the swinging
		// lights, and moves to the prize after the clip.
		winRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (getLanguage(MainActivity.this).equals("vi_vn") || getLanguage(MainActivity.this).equals("en_gb")
							|| getLanguage(MainActivity.this).equals("fr")) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/win.mp3",
								soundPlayer, false, MainActivity.this);
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							winAnimation.setVisibility(View.VISIBLE);
							winAnimation.setRepeatCount(5);
							winAnimation.playAnimation();
							winLayout.setVisibility(View.VISIBLE);
							winDecorLeft.clearAnimation();
							winDecorRight.clearAnimation();
							winDecorLeft.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.shake_left));
							winDecorRight.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.shake_right));

						}
					});
					mainHandler.postDelayed(winMoneyRunnable, soundPlayer.getDuration());
				} catch (Exception e) {
				}
			}
		};
		// Records the win and shows the final result: plays the top prize for the language, sets
		// WAIT_GAMEOVER and may show an interstitial.
		winMoneyRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						RubyShopDialogs.playAssetSound("sounds/vi_vn/money_80_trieu.mp3", soundPlayer,
								false, MainActivity.this);
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs.playAssetSound("sounds/en_gb/money_200_trieu.mp3", soundPlayer,
									false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound("sounds/fr/money_200000.mp3", soundPlayer, false,
										MainActivity.this);
							}
						}
					}
					gameState = (GameState.WAIT_GAMEOVER);
					// A full win writes 100 to 'user_die' and adds one to 'max_set', the number of
					// games won.
					getPrefsEditor(MainActivity.this).putInt("user_die", 100);
					getPrefsEditor(MainActivity.this).putInt("max_set",
							getPrefs(MainActivity.this).getInt("max_set", 0) + 1);
					getPrefsEditor(MainActivity.this).commit();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if (getLanguage(MainActivity.this).equals("vi_vn")) {

								resultTitleImage.setImageResource(R.drawable.title_win_txt1);
							} else {
								resultTitleImage.setImageResource(R.drawable.thang);

							}
							resultScoreText.setText("" + eliminatedPlayers);
							bestScoreText
									.setText("" + getPrefs(MainActivity.this).getInt("user_die", 0));

							maxSetText.setText("" + getPrefs(MainActivity.this).getInt("max_set", 0));
							maxSetText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.blink_max_set));
							moneyPanel.clearAnimation();
							moneyPanel.setVisibility(View.GONE);
							moneyIcon.setVisibility(View.GONE);

							answerLocked = false;
							resultMessageText.setBackgroundResource(R.drawable.d_khongmau);
							resultMessageText.setText("");
							resultLayout.setVisibility(View.VISIBLE);
							resultLayout.clearAnimation();
							resultLayout.setAnimation(
									AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomplus_ready));
							hostImage.setVisibility(View.GONE);
							trophyImage.clearAnimation();
							trophyImage.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.shake_win));

						}
					});

					if ((int) remoteConfig.getValue("show_ads_full_gameover").asDouble() != 0) {
						AdManager.showInterstitialAd(getPrefs(MainActivity.this).getInt("vips", 0),
								random.nextInt((int) remoteConfig.getValue("show_ads_full_gameover").asDouble()),
								MainActivity.this);
					}
				} catch (Exception e) {
				}
			}
		};
		// Ends the flashing by hiding the result grid and showing the player grid again.
		restorePlayerGridRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							resultGrid.setVisibility(View.GONE);
							playerGrid.setVisibility(View.VISIBLE);
						}
					});

				} catch (Exception e) {
				}
			}
		};
		// Continue dialog after a right answer: shows the counts still in and dropped out, maybe a
		// banner, raises the saved best in 'user_die_check_ads', locks the players already out and
		// sets up the choice buttons.
		showContinueRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							moneyPanel.clearAnimation();
							moneyPanel.setVisibility(View.GONE);

							moneyIcon.setVisibility(View.GONE);
							try {
								// The banner shows only when 'vips' is not 10, 'alow_banner' is
								// not 0 and the language is Vietnamese.
								if (getPrefs(MainActivity.this).getInt("vips", 0) != 10) {

									if ((int) remoteConfig.getValue("alow_banner").asDouble() != 0) {
										if (getLanguage(MainActivity.this).equals("vi_vn")) {
											getAdView(MainActivity.this).setVisibility(View.VISIBLE);
											adRequest = new AdRequest.Builder().build();
											getAdView(MainActivity.this).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
											getAdView(MainActivity.this).loadAd(adRequest);
										}
									}

								}

							} catch (Exception e) {
							}

							continueDialogLayout.setVisibility(View.VISIBLE);
							continueDialogLayout.clearAnimation();
							continueDialogLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomplus_ready));
							remainingPlayersText.setText("" + remainingPlayers);
							earnedPlayersText.setText("" + eliminatedPlayers);
						}
					});
					if (eliminatedPlayers >= 10) {
						RubyShopDialogs.playAssetSound("sounds/xacnhanphanthuong.mp3", soundPlayer, false,
								MainActivity.this);
					} else {
						RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false,
								MainActivity.this);
					}
					// 'user_die_check_ads' only grows, so it keeps the most players ever knocked
					// out in one game. The intro toast, the error notice, the greetings and the
					// rate dialog all read it.
					if (getPrefs(MainActivity.this).getInt("user_die_check_ads", 0) < eliminatedPlayers) {
						getPrefsEditor(MainActivity.this).putInt("user_die_check_ads", eliminatedPlayers);
						getPrefsEditor(MainActivity.this).commit();
					}
					lockUnansweredItems();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Below 10 dropped out only the continue choice is offered. From 10
							// on, the take-the-money choice shows as well.
							if (eliminatedPlayers < 10) {
								choiceSingleText.setVisibility(View.VISIBLE);
								choiceContinueText.setVisibility(View.GONE);
								choiceMoneyText.setVisibility(View.GONE);
								try {
									choiceBackground.setBackgroundResource(R.drawable.d_khongmau);
								} catch (Exception e) {
								}

							} else {
								choiceSingleText.setVisibility(View.GONE);
								choiceContinueText.setVisibility(View.VISIBLE);
								choiceMoneyText.setVisibility(View.VISIBLE);
								try {
									choiceBackground
											.setBackgroundResource(R.drawable.dautiepchondautiep);
								} catch (Exception e) {
								}
							}
							try {

								choiceMoneyText
										.setBackgroundResource(R.drawable.dautiepchontien);
								choiceSingleText
										.setBackgroundResource(R.drawable.dautiepchontien);
								choiceContinueText
										.setBackgroundResource(R.drawable.dautiepchontien);
							} catch (Exception e) {
							}

							choiceMoneyText.setTextColor(Color.WHITE);
							choiceSingleText.setTextColor(Color.WHITE);
							choiceContinueText.setTextColor(Color.WHITE);

						}
					});
					mainHandler.postDelayed(askContinueRunnable, soundPlayer.getDuration());
				} catch (Exception e) {
				}
			}
		};
		// Asks whether to go on: Vietnamese plays 'hoi<askSoundIndex>' if that asset exists and a
		// decision line otherwise, French one of eight lines, English nothing.
		askContinueRunnable = new Runnable() {
			@Override
			public void run() {
				if (getLanguage(MainActivity.this).equals("vi_vn")) {
					if (RubyShopDialogs.assetExists(MainActivity.this, "sounds/vi_vn/hoi" + askSoundIndex + ".mp3")) {
						RubyShopDialogs.playAssetSound("sounds/vi_vn/hoi" + askSoundIndex + ".mp3", soundPlayer, false,
								MainActivity.this);
					} else {
						RubyShopDialogs.playAssetSound("sounds/vi_vn/quyetdinhcuaban" + random.nextInt(2) + ".mp3",
								soundPlayer, false, MainActivity.this);
					}
				} else if (!getLanguage(MainActivity.this).equals("en_gb")
						&& getLanguage(MainActivity.this).equals("fr")) {
					RubyShopDialogs.playAssetSound(
							"sounds/" + getLanguage(MainActivity.this) + "/quyetdinhcuaban" + random.nextInt(8)
									+ ".mp3",
							soundPlayer, false, MainActivity.this);
				}
			}
		};
		askSoundIndex = 0;
		// Turns the first 10 cells back to status 1 when the strip has run out while players
		// remain, and slides the strip panel.
		markCellsRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							int i = 0;
							while (i < 10) {
								cellList.get(i).setStatus(1);
								i++;
							}

							cellAdapter.setItems(cellList);
							cellAdapter.notifyDataSetChanged();
							cellPanel.clearAnimation();
							cellPanel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.move_down_user20));

						} catch (Exception e) {
						}
					}
				});

			}
		};
		// Shows the result grid with answerList, the all-status-0 frame, and hides the player
		// grid. A new adapter is built on each call.
		showResultGridBeforeRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							resultGrid.setVisibility(View.VISIBLE);
							playerGrid.setVisibility(View.GONE);
						}
					});

					resultGridAdapter = new AnswerGridAdapter(MainActivity.this, answerList);
					resultGrid.setAdapter(resultGridAdapter);
				} catch (Exception e) {
				}
			}
		};
		// Switches the result grid to optionList, the all-status-1 frame.
		showResultGridAfterRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							resultGridAdapter = new AnswerGridAdapter(MainActivity.this, optionList);
							resultGrid.setAdapter(resultGridAdapter);
						} catch (Exception e) {
						}
					}
				});
			}
		};
		// After the continue tap: shrinks the dialog with a whistle and hides it a second later.
		continueChosenRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							continueDialogLayout.clearAnimation();
							continueDialogLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomsubs_ready));
						}
					});
					RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);

					mainHandler.postDelayed(hideContinueRunnable, 1000);
				} catch (Exception e) {
				}
			}
		};
		// Hides the dialog and the banner, then moves to the next-question announcement after 10
		// ms.
		hideContinueRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							continueDialogLayout.clearAnimation();
							remainingCountText.clearAnimation();
							eliminatedCountText.clearAnimation();
							continueDialogLayout.setVisibility(View.GONE);

							getAdView(MainActivity.this).setVisibility(View.GONE);

						}
					});

					mainHandler.postDelayed(announceNextRunnable, 10);
				} catch (Exception e) {
				}
			}
		};
		// Announces the players left before the next question if a clip exists: the board hides
		// two thirds into the clip and the next question starts 300 ms after it. Without a clip
		// the board hides at 10 ms and the question starts at 800 ms.
		announceNextRunnable = new Runnable() {
			@Override
			public void run() {

				if (getLanguage(MainActivity.this).equals("vi_vn")) {
					if (RubyShopDialogs.assetExists(MainActivity.this, "sounds/vi_vn/" + remainingPlayers + "tt.mp3")) {

						if (remainingPlayers == 1) {

							switch (numberCode) {
								case 89:
									RubyShopDialogs.playAssetSound("sounds/vi_vn/1tt_89.mp3", soundPlayer, false,
											MainActivity.this);

									break;
								case 81:
									RubyShopDialogs.playAssetSound("sounds/vi_vn/1tt_81.mp3", soundPlayer, false,
											MainActivity.this);
									break;
								case 9:
									RubyShopDialogs.playAssetSound(
											"sounds/vi_vn/" + remainingPlayers + "tt.mp3", soundPlayer, false,
											MainActivity.this);
									break;

							}
						} else {
							RubyShopDialogs.playAssetSound("sounds/vi_vn/" + remainingPlayers + "tt.mp3", soundPlayer, false,
									MainActivity.this);
						}

						// duration - duration / 3 is two thirds, so a 3000 ms clip hides the board
						// at 2000 ms.
						mainHandler.postDelayed(hideScoreBoardRunnable, soundPlayer.getDuration() - soundPlayer.getDuration() / 3);
						mainHandler.postDelayed(nextQuestionRunnable, soundPlayer.getDuration() + 300);
					} else {
						mainHandler.postDelayed(hideScoreBoardRunnable, 10);
						mainHandler.postDelayed(nextQuestionRunnable, 800);
					}
				} else {
					// English uses the '<n>d' clips here, and Vietnamese and French the '<n>tt'
					// clips.
					if (getLanguage(MainActivity.this).equals("en_gb")) {
						if (RubyShopDialogs.assetExists(MainActivity.this,
								"sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "d.mp3")) {
							RubyShopDialogs.playAssetSound(
									"sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "d.mp3", soundPlayer,
									false, MainActivity.this);
							mainHandler.postDelayed(hideScoreBoardRunnable, soundPlayer.getDuration() - soundPlayer.getDuration() / 3);
							mainHandler.postDelayed(nextQuestionRunnable, soundPlayer.getDuration() + 300);
						} else {
							mainHandler.postDelayed(hideScoreBoardRunnable, 10);
							mainHandler.postDelayed(nextQuestionRunnable, 800);
						}

					} else {
						if (getLanguage(MainActivity.this).equals("fr")) {
							if (RubyShopDialogs.assetExists(MainActivity.this,
									"sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "tt.mp3")) {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "tt.mp3", soundPlayer, false,
										MainActivity.this);
								mainHandler.postDelayed(hideScoreBoardRunnable, soundPlayer.getDuration() - soundPlayer.getDuration() / 3);
								mainHandler.postDelayed(nextQuestionRunnable, soundPlayer.getDuration() + 300);
							} else {
								mainHandler.postDelayed(hideScoreBoardRunnable, 10);
								mainHandler.postDelayed(nextQuestionRunnable, 800);
							}
						}
					}
				}
			}
		};
		// Hides the player grid and its two counters before the next question.
		hideScoreBoardRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							playerGrid.setVisibility(View.GONE);

							remainingCountText.setVisibility(View.GONE);
							eliminatedCountText.setVisibility(View.GONE);
							remainingIcon.setVisibility(View.GONE);
							eliminatedIcon.setVisibility(View.GONE);

						}
					});
				} catch (Exception e) {
				}
			}
		};
		// Starts the next question: clears the answer texts, counters and art, promotes the
		// prepared question and draws a new one with its clip download, then plays the question
		// intro.
		nextQuestionRunnable = new Runnable() {
			@Override
			public void run() {
				try {

					questionNumber += 1;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							answerAText.setText("");

							answerBText.setText("");

							answerCText.setText("");

							eliminatedCountText.setText("");
							remainingCountText.setText("");
							try {
								answerAImage.setBackgroundResource(R.drawable.dapan_a);
								answerBImage.setBackgroundResource(R.drawable.dapan_b);
								answerCImage.setBackgroundResource(R.drawable.dapan_c);
							} catch (Exception e) {
							}


						}
					});

					logMessage("Gan Next");
					currentQuestion = nextQuestion;
					nextQuestion = nextQuestion(true);
					playQuestionIntro();
				} catch (Exception e) {
				}
			}
		};
		// After the stop tap: shrinks the dialog with a whistle and ends the game a second later.
		stopChosenRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							continueDialogLayout.clearAnimation();
							continueDialogLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.zoomsubs_ready));
						}
					});
					RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
					mainHandler.postDelayed(stopPlayingRunnable, 1000);
				} catch (Exception e) {
				}
			}
		};
		// Ends the game at the player's choice: plays a closing line, sets WAIT_GAMEOVER and shows
		// the win-style result with the current score. The score is saved to 'user_die' if it
		// beats the stored best.
		stopPlayingRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						RubyShopDialogs
								.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/dungdungluc"
										+ random.nextInt(2) + ".mp3", soundPlayer, false, MainActivity.this);
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs
									.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/dungdungluc0.mp3",
											soundPlayer, false, MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs
										.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/dungdungluc0.mp3",
												soundPlayer, false, MainActivity.this);
							}
						}
					}
					gameState = (GameState.WAIT_GAMEOVER);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							continueDialogLayout.clearAnimation();
							remainingCountText.clearAnimation();
							eliminatedCountText.clearAnimation();
							getAdView(MainActivity.this).setVisibility(View.GONE);
							playerGrid.setVisibility(View.GONE);
							continueDialogLayout.setVisibility(View.GONE);
							remainingCountText.setVisibility(View.GONE);
							eliminatedCountText.setVisibility(View.GONE);
							remainingIcon.setVisibility(View.GONE);
							eliminatedIcon.setVisibility(View.GONE);

							if (getLanguage(MainActivity.this).equals("vi_vn")) {
								resultTitleImage.setImageResource(R.drawable.title_win_txt1);
							} else {
								resultTitleImage.setImageResource(R.drawable.thang);

							}
							resultScoreText.setText("" + eliminatedPlayers);

							bestScoreText
									.setText("" + getPrefs(MainActivity.this).getInt("user_die", 0));
							maxSetText.setText("" + getPrefs(MainActivity.this).getInt("max_set", 0));
							resultScoreText.clearAnimation();
							resultScoreText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.blink_max_set));
							answerLocked = false;
							resultMessageText.setBackgroundResource(R.drawable.d_khongmau);
							resultMessageText.setText("");
							resultLayout.setVisibility(View.VISIBLE);
							resultLayout.clearAnimation();
							resultLayout.setAnimation(
									AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomplus_ready));
							hostImage.setVisibility(View.GONE);
							trophyImage.clearAnimation();
							trophyImage.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.shake_win));
						}
					});
					// 'user_die' keeps the highest score, so a lower one leaves it unchanged.
					if (getPrefs(MainActivity.this).getInt("user_die", 0) < eliminatedPlayers) {
						getPrefsEditor(MainActivity.this).putInt("user_die", eliminatedPlayers);
						getPrefsEditor(MainActivity.this).commit();
					}
				} catch (Exception e) {
				}
			}
		};
		// Hides the result panel and restores the host image by 'mc_ingame'.
		hideResultLayoutRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							resultLayout.clearAnimation();
							resultLayout.setVisibility(View.GONE);
							if ((int) remoteConfig.getValue("mc_ingame").asDouble() == 0) {
								hostPlaceholderImage.setVisibility(View.VISIBLE);
								hostImage.setVisibility(View.GONE);
							} else {
								hostPlaceholderImage.setVisibility(View.GONE);
								hostImage.setVisibility(View.VISIBLE);

							}

						}
					});

				} catch (Exception e) {
				}
			}
		};
		// Returns to the home page with fresh cup and ruby counts.
		showHomeScreenRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							homeHintText.clearAnimation();
							homeHintText.setVisibility(View.VISIBLE);
							homeMaxSetText.setText("" + getPrefs(MainActivity.this).getInt("max_set", 0));
							rubyText.setText("" + getPrefs(MainActivity.this).getInt("ruby_dt100", 20));
							rubyIngameText
									.setText("" + getPrefs(MainActivity.this).getInt("ruby_dt100", 20));

							viewFlipper.setDisplayedChild(0);
						}
					});

				} catch (Exception e) {
				}
			}
		};
		// Offers the rate dialog at most once, and only when rateDialogShown is 0, more than 50
		// players were ever knocked out in one game, and one time in three.
		showRateDialogRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (rateDialogShown == 0 && getPrefs(MainActivity.this).getInt("user_die_check_ads", 0) > 50
							&& random.nextInt(3) == 0) {
						gameState = (GameState.RATE_APP);
						RubyShopDialogs.showRateDialog(MainActivity.this, getString(R.string.app_name),
								getString(R.string.rateapp), "", "");
						rateDialogShown = 1;
					}
				} catch (Exception e) {
				}
			}
		};
		// All help flags start true, so every help is available in the first game.
		tinHelpAvailable = true;
		tinHelpUnused = true;
		askHelpAvailable = true;
		askHelpUnused = true;
		surveyHelpAvailable = true;
		surveyHelpUnused = true;
		// Marks the survey help spent for this game and this question, then opens the survey
		// dialog, which reports back through setHelpUser.
		showSurveyDialogRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// One chained assignment sets both flags to FALSE.
					surveyHelpUnused = (surveyHelpAvailable = Boolean.FALSE);
					RubyShopDialogs.showSurveyDialog(MainActivity.this, currentQuestion,
							remainingPlayers);
				} catch (Exception e) {
				}
			}
		};
		surveyAnswer = 0;
		// Tin help result: highlights an option in yellow, returns to INGAME and starts a new
		// timer through startCountdown. After the ask help the right option is always shown.
		// Otherwise it is shown nine times in ten, and else a random option, which may also be the
		// right one.
		showTinHelpRunnable = new Runnable() {
			@Override
			public void run() {
				if (!askHelpUnused) {
					highlightAnswer(currentQuestion.getT());
				} else {
					if (random.nextInt(10) != 0) {
						highlightAnswer(currentQuestion.getT());
					} else {
						highlightAnswer(random.nextInt(3) + 1);
					}
				}
				// startCountdown builds a new timer from the last secondsLeft, so the time shown
				// picks up from the last tick.
				gameState = GameState.INGAME;
				playClockSound();
				startCountdown();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							btnTin.clearAnimation();
							btnTin.setBackgroundResource(R.drawable.bt_tin_hide);
						} catch (Exception e) {
						}
					}
				});
			}
		};
		wrongOptions = new ArrayList<>();
		// Ask help result: removes the correct option from 1, 2 and 3, shuffles the two wrong
		// ones, and shows the correct one beside one wrong one in random order.
		showAskHelpDialogRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					RubyShopDialogs.playAssetSound("sounds/check_help_user.mp3", soundPlayer, false, MainActivity.this);
					wrongOptions.clear();
					wrongOptions.add(1);
					wrongOptions.add(2);
					wrongOptions.add(3);
					int i = 0;
					while (i < wrongOptions.size()) {
						if (wrongOptions.get(i) == currentQuestion.getT()) {
							wrongOptions.remove(i);
							break;
						}
						i++;
					}
					// After the removal two wrong options remain. Index 0 goes to the dialog and
					// index 1 becomes the option that chooseAnswer refuses.
					Collections.shuffle(wrongOptions);
					// Three times in five the correct option comes first in the dialog.
					if (random.nextInt(5) % 2 == 0) {
						RubyShopDialogs.showHelpTeamDialog(MainActivity.this, currentQuestion.getT(),
								wrongOptions.get(0));

					} else {
						RubyShopDialogs.showHelpTeamDialog(MainActivity.this, wrongOptions.get(0),
								currentQuestion.getT());
					}


				} catch (Exception e) {
				}
			}
		};

	}
    public TextView timeHintText;
    public ArrayList<Question> allQuestions;
    public TextView answerCountText;
    public CountDownTimer flashTimer;
    public Question drawnQuestion;
    /**
     * Number of players the current count must reach. advanceElimination stops once
     * shownEliminatedCount equals it.
     */
    public int eliminationTarget;
    /**
     * How many steps the shown count still lacked when the elimination timer finished.
     */
    public int stepsBehind;
    public CountDownTimer eliminationTimer;
    /**
     * Flips on each blink-timer tick to swap the ask-help rules image.
     */
    public Boolean blinkState;
    public Runnable idleRunnable;
    public Runnable timeOutRunnable;
    public Runnable roundRunnable;
    public Boolean canAnswer;
    public Runnable showSurveyDialogRunnable;
    public int intUserCheck;
    public Runnable showTinHelpRunnable;
    public Runnable showAskHelpDialogRunnable;

    /**
     * Runs when the consent form flow ends. A non-null error is logged, and ads are initialised
     * whenever consentInformation allows ad requests, error or not.
     */
    private void handleConsentError(FormError error) {
        if (error != null) {
            // UMP エラーを記録します。
            logMessage(String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }

        if (consentInformation.canRequestAds()) {
            AdManager.initializeAds(MainActivity.this);
        }
    }

    //错误
    private void showFormError(FormError formError) {
        // フォームのエラーを記録します。
        logMessage(String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    /**
     * Plays a line for the given option and returns soundPlayer's duration, so a caller can
     * schedule after it. Vietnamese uses 'cobaonhieu_<value>', English the option letter and
     * French a shared cue.
     */
    public int playAnswerSound(int value) {
        // 選択した解答に基づいて効果音を再生します。
        if (languageCode.equals("vi_vn")) {
            RubyShopDialogs.playAssetSound("sounds/vi_vn/cobaonhieu_" + value + ".mp3", soundPlayer, false, MainActivity.this);
        } else if (languageCode.equals("en_gb")) {
            switch (value) {
                case 1:
                    RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/select_a.mp3",
                            soundPlayer, false, MainActivity.this);
                    break;
                case 2:
                    RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/select_b.mp3",
                            soundPlayer, false, MainActivity.this);
                    break;
                default:
                    RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/select_c.mp3",
                            soundPlayer, false, MainActivity.this);
                    break;
            }
        } else if (languageCode.equals("fr")) {
            RubyShopDialogs.playAssetSound("sounds/check_help_user.mp3", soundPlayer, false, MainActivity.this);
        }

        return soundPlayer.getDuration();
    }


    /**
     * Draws a random question from questionsLeft and removes it, after dropping ids already
     * answered. With fetchSound true it also starts the clip download when the file is missing. On
     * an error it returns drawnQuestion, which may still be the placeholder made on entry.
     */
    public Question nextQuestion(Boolean fetchSound) {
        // 次の問題を選んでください
        drawnQuestion = new Question(true, languageCode);
        try {
            // チェックフラグが "+" でない場合のみ処理します。
            if (!chosenIdList.equals("+")) {
                // リスト内のすべての質問を繰り返し、チェックフラグに基づいて、使用されるものは削除します。
                for (int j = 0; j < questionsLeft.size(); j++) {
                    // Ids are matched with '+' on both sides, so id 1 does not match inside
                    // '+12+'.
                    if (chosenIdList.contains("+" + questionsLeft.get(j).getID().trim() + "+")) {
                        questionsLeft.remove(j);
                        // j-- keeps the index on the item that moved into the removed slot, so no
                        // question is skipped.
                        j--;
                    }
                }
                // チェックフラグとremoteConfigの値に基づいて、カウンターを増やします。
                if ((int) remoteConfig.getValue("multiline_mc").asDouble() == 1) {
                    // While 'multiline_mc' is 1 and fewer than 20 remain, 'end_question_mc' counts
                    // up, to at most 10. loadQuestions reads a value other than 0 as leave to
                    // admit questions of every MC type.
                    if (questionsLeft.size() < 20) {
                        if (prefs.getInt("end_question_mc" + languageCode, 0) < 10) {
                            prefsEditor.putInt("end_question_mc" + languageCode, prefs.getInt("end_question_mc" + languageCode, 0) + 1);
                            prefsEditor.commit();
                        }
                    }
                }
                // Check the number of remaining questions and reset the selection list if there are less than 10.
                if (questionsLeft.size() < 10) {
                    questionsLeft.clear();
                    for (int j = 0; j < allQuestions.size(); j++) {
                        questionsLeft.add(allQuestions.get(j));
                    }
                    chosenIdList = "+";
                    prefsEditor.putString("chonlock" + languageCode, chosenIdList);
                    prefsEditor.commit();
                }
            }

            // Select a random question from the remaining questions and update the current question.
            if (questionsLeft.size() > 0) {
                try {
                    drawnIndex = random.nextInt(questionsLeft.size());
                    drawnQuestion = questionsLeft.get(drawnIndex);
                    questionsLeft.remove(drawnIndex);
                } catch (Exception ex) {
                    drawnQuestion = new Question(true, languageCode);
                }

            } else {
                // If no questions are remaining, reset the selection list and try again.
                questionsLeft.clear();
                for (int j = 0; j < allQuestions.size(); j++) {
                    questionsLeft.add(allQuestions.get(j));
                }
                chosenIdList = "+";
                prefsEditor.putString("chonlock" + languageCode, chosenIdList);
                prefsEditor.commit();
                if (questionsLeft.size() > 0) {
                    try {
                        drawnIndex = random.nextInt(questionsLeft.size());
                        drawnQuestion = questionsLeft.get(drawnIndex);
                        questionsLeft.remove(drawnIndex);
                    } catch (Exception ex) {
                        drawnQuestion = new Question(true, languageCode);
                    }

                } else {
                    drawnQuestion = new Question(true, languageCode);
                }
            }
            // Fetches the audio for the current question when it is not stored yet.
            if (fetchSound) {
                if (languageCode.equals("vi_vn")) {
                    if (!RubyShopDialogs.fileExists(viQuestionDir + "/" + drawnQuestion.getSOUNDQUESTION() + ".mp3")) {
                        startSoundDownload(drawnQuestion.getSOUNDQUESTION());
                    }
                } else if (languageCode.equals("en_gb")) {
                    if (!RubyShopDialogs.fileExists(enQuestionDir + "/" + drawnQuestion.getSOUNDQUESTION() + ".mp3")) {
                        startUkSoundDownload(drawnQuestion.getSOUNDQUESTION());
                    }
                } else if (languageCode.equals("fr")) {
                    if (!RubyShopDialogs.fileExists(frQuestionDir + "/" + drawnQuestion.getSOUNDQUESTION() + ".mp3")) {
                        startFrSoundDownload(drawnQuestion.getSOUNDQUESTION());
                    }
                }
            }

            return drawnQuestion;

        } catch (Exception ec) {
            // If there is an error, return the current question.
            return drawnQuestion;
        }
    }

    /**
     * Pays for and starts the survey help after the confirmation: shakes the button, plays a cue,
     * opens the survey when the cue ends, plays the lightning effect and takes 'help_ruby' rubies.
     */
    public void useSurveyHelp() {

        try {
            btnKhaoSat.clearAnimation();
            btnKhaoSat.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));

            if (languageCode.equals("vi_vn")) {
                RubyShopDialogs.playAssetSound("sounds/vi_vn/help_done_khaosat.mp3", soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("en_gb")) {
                RubyShopDialogs.playAssetSound("sounds/check_help_user.mp3", soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("fr")) {
                RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/help_done_khaosat.mp3", soundPlayer, false, MainActivity.this);
            }

            // showSurveyDialogRunnable is delayed by the length of the sound just loaded, so it
            // runs after the sound finishes.
            mainHandler.postDelayed(showSurveyDialogRunnable, soundPlayer.getDuration());

            animCorrect.setVisibility(View.VISIBLE);
            animCorrect.setRepeatCount(2);
            animCorrect.playAnimation();

            spendRuby((int) remoteConfig.getValue("help_ruby").asDouble());
        } catch (Exception ex) {

        }
    }

    /**
     * Plays 'trogiup_<1-4>_<value>' for the three supported languages; random.nextInt(4) + 1 gives
     * 1 to 4.
     */
    public void playHelpSound(int value) {
        // ユーザーが助けを求めたときの効果音を再生します。
        // ユーザーの選択肢に応じて、異なる効果音を再生します。
        if (languageCode.equals("vi_vn") || languageCode.equals("en_gb") || languageCode.equals("fr")) {
            RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/trogiup_" + (random.nextInt(4) + 1) + "_" + value + ".mp3",
                    soundPlayer, false, MainActivity.this);
        }
    }

    /**
     * Pays for the tin help: shakes its button, clears its two flags, plays a cue and shows the
     * highlighted option a second after the cue.
     */
    public void useNewsHelp() {
        try {
            btnTin.clearAnimation();
            btnTin.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));

            // Both flags are cleared before the sound starts, so the help is spent for the game
            // and counts in this round.
            tinHelpAvailable = false;
            tinHelpUnused = false;


            if (languageCode.equals("vi_vn")) {
                RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/help_done_tin" + random.nextInt(3) + ".mp3",
                        soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("en_gb")) {
                RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/help_done_tin" + 0 + ".mp3",
                        soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("fr")) {
                RubyShopDialogs.playAssetSound("sounds/check_help_user.mp3", soundPlayer, false, MainActivity.this);
            }

            // showTinHelpRunnable waits for the sound plus a further second.
            mainHandler.postDelayed(showTinHelpRunnable, soundPlayer.getDuration() + 1000);
            animCorrect.setVisibility(View.VISIBLE);
            animCorrect.setRepeatCount(1);
            animCorrect.playAnimation();

            spendRuby((int) remoteConfig.getValue("help_ruby").asDouble());
        } catch (Exception ex) {

        }
    }

    /**
     * Sets an alarm for 7:10 the next day that sends one question to ScheduleBroadcast. The
     * question and its options are packed into one '^'-separated string.
     */
    public void scheduleNotification(Question question) {
        try {
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent alertIntent = new Intent(getApplicationContext(), ScheduleBroadcast.class);

            String questionBody = question.getQUESTION();


            String answerFields = question.getA() + "^" + question.getB() + "^" + question.getC() + "^" + question.getT();
            // NOTIFIID is 'id^question^A^B^C^correct', with the question passed through
            // TextShifter.substitute. loadQuestion reads the same order when a notification opens
            // the app.
            alertIntent.putExtra("NOTIFIID", "" + question.getID() + "^" + TextShifter.substitute(questionBody, remoteConfig.getString("exampleowner1"), remoteConfig.getString("exampleowner2")) + "^" + answerFields);
            // The action string joins the day, month and year, so the intent differs from one day
            // to the next.
            alertIntent.setAction("" + calendar.get(Calendar.DATE) + "" + calendar.get(Calendar.MONTH) + "" + calendar.get(Calendar.YEAR));

            PendingIntent pendingIntent;

            // Android 12 and later require a mutability flag on every PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alertIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alertIntent, 0);
            }

            long interval = 0;

            // 翌日の 7:10 に通知します。
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTimeInMillis(System.currentTimeMillis());
            alarmTime.set(Calendar.HOUR_OF_DAY, 7);
            alarmTime.set(Calendar.MINUTE, 10);
            alarmTime.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            // DATE + 1 rolls over because Calendar is lenient by default, so 31 becomes the 1st of
            // the next month.
            alarmTime.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            alarmTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR));

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), interval, pendingIntent);
        } catch (Exception e) {

        }
    }

    /**
     * Readies a new game: all 100 players and 20 cells go back to status 1, every money level to
     * unreached, and a fresh shuffled order of positions 0 to 99 is built.
     */
    public void resetBoard() {
        // リストの状態をリセットし、番号リストを作り直してシャッフルします。
        try {
            for (int w = 0; w < activePlayers.size(); w++) {
                activePlayers.get(w).setStatus(1);
            }
            answerAdapter.setItems(activePlayers);
            answerAdapter.notifyDataSetChanged();
            for (int x = 0; x < cellList.size(); x++) {
                cellList.get(x).setStatus(1);
            }
            cellAdapter.setItems(cellList);
            cellAdapter.notifyDataSetChanged();
            for (int x = 0; x < betOptions.size(); x++) {
                betOptions.get(x).setStatus(0);
            }
            eliminationOrder = new ArrayList<ModeItem>();
            for (int p = 0; p < 100; p++) {
                eliminationOrder.add(new ModeItem(p));
            }
            Collections.shuffle(eliminationOrder);

        } catch (Exception ex) {

        }
    }

    //通知許可
    public final void requestNotificationPermission() {
        try {
            // Only Android 13 and later ask for POST_NOTIFICATIONS at run time. The request is
            // sent only when the permission is missing and no rationale is due.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                        PackageManager.PERMISSION_GRANTED) {

                    if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        // パーミッションをリクエストする
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Runs the visible count of players dropping out. Each tick calls advanceElimination, and
     * onFinish catches up on missed steps and schedules roundRunnable.
     */
    public void startEliminationCountdown(long milliseconds) {
        try {
            // The tick interval is eliminateStepMillis milliseconds, and each tick calls
            // advanceElimination once.
            eliminationTimer = new CountDownTimer(milliseconds, eliminateStepMillis) {
                @Override
                public void onFinish() {
                    try {
                        // タイマーが終了したら、さらに処理を実行します。
                        stepsBehind = eliminationTarget - shownEliminatedCount;
                        if (stepsBehind > 0) {
                            // The loop uses <=, so it runs stepsBehind + 1 times. For example,
                            // eliminationTarget 7 and shownEliminatedCount 4 give 3 and four calls
                            // to advanceElimination.
                            for (int i = 0; i <= stepsBehind; i++) {
                                advanceElimination();
                            }
                            ingameUserDieText.setText("" + eliminationTarget);
                            ingameLiveText.setText("" + remainingPlayers);
                            // A catch-up waits 2200 ms before the round wrap-up, and a count that
                            // finished on time waits 1100 ms.
                            mainHandler.postDelayed(roundRunnable, 2200);
                        } else {
                            mainHandler.postDelayed(roundRunnable, 1100);
                        }
                    } catch (Exception ex) {
                    }


                }

                @Override
                public void onTick(long remainingTime) {
                    advanceElimination();
                }
            };
            eliminationTimer.start();
        } catch (Exception ex) {
        }

    }

    /**
     * Pays for the ask help: shakes its button, clears its two flags, plays a cue and opens the
     * team dialog a second after the cue.
     */
    public void useAskHelp() {
        try {
            btnHoi.clearAnimation();
            btnHoi.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));

            askHelpAvailable = false;
            askHelpUnused = false;

            if (languageCode.equals("vi_vn")) {
                RubyShopDialogs.playAssetSound("sounds/vi_vn/help_done_hoi.mp3", soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("en_gb")) {
                RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("fr")) {
                RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/help_done_hoi.mp3", soundPlayer, false, MainActivity.this);
            }

            mainHandler.postDelayed(showAskHelpDialogRunnable, soundPlayer.getDuration() + 1000);

            animCorrect.setVisibility(View.VISIBLE);
            animCorrect.setRepeatCount(2);
            animCorrect.playAnimation();

            spendRuby((int) remoteConfig.getValue("help_ruby").asDouble());
        } catch (Exception ex) {
        }
    }


    /**
     * Answer timer with one-second ticks that update the countdown label. When it ends it closes
     * any open help dialog, pauses the music, sets TIME_OUT and shows the loss screen after the
     * out-of-time clip plus 1500 ms.
     */
    public void startTimeOutTimer(long milliseconds) {
        try {
            countdownTimer = new CountDownTimer(milliseconds, 1000) {
                @Override
                public void onFinish() {
                    try {
                        if (gameState == GameState.WAIT_HEPL_KHAOSAT || gameState == GameState.WAIT_HEPL_TIN
                                || gameState == GameState.WAIT_HEPL_HOI) {
                            RubyShopDialogs.currentDialog.dismiss();
                        }
                        if (musicPlayer.isPlaying()) {
                            musicPlayer.pause();
                        }
                        countdownText.clearAnimation();
                        RubyShopDialogs.playAssetSound("sounds/out_of_time.mp3", soundPlayer, false, MainActivity.this);
                        gameState = GameState.TIME_OUT;


                        mainHandler.postDelayed(timeOutRunnable, soundPlayer.getDuration() + 1500);
                        if ((int) remoteConfig.getValue("alow_show_dialog_loi").asDouble() != 0) {
                            if (questionText.getText().toString().trim().equals("")) {
                                // With an empty question text, the dialog is shown only while
                                // user_die_check_ads is below 1; after that a toast is shown. With
                                // a question present, the toast appears only when remainingPlayers is
                                // exactly 100.
                                if (getPrefs(MainActivity.this).getInt("user_die_check_ads", 0) < 1) {
                                    if (getLanguage(MainActivity.this).equals("vi_vn")) {
                                        RubyShopDialogs.showErrorDialog(MainActivity.this, remoteConfig.getString("title_dialog_loi"), remoteConfig.getString("content_dialog_loi"));
                                    } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                                        RubyShopDialogs.showErrorDialog(MainActivity.this, remoteConfig.getString("title_dialog_loi_uk"), remoteConfig.getString("content_dialog_loi_uk"));
                                    } else if (getLanguage(MainActivity.this).equals("fr")) {
                                        RubyShopDialogs.showErrorDialog(MainActivity.this, remoteConfig.getString("title_dialog_loi_fr"), remoteConfig.getString("content_dialog_loi_fr"));
                                    }
                                } else {
                                    if (getLanguage(MainActivity.this).equals("vi_vn")) {
                                        CustomToast.makeCustomToast(MainActivity.this, remoteConfig.getString("toas_loi"), true, Toast.LENGTH_LONG).show();
                                    } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                                        CustomToast.makeCustomToast(MainActivity.this, remoteConfig.getString("toas_loi_uk"), true, Toast.LENGTH_LONG).show();
                                    } else if (getLanguage(MainActivity.this).equals("fr")) {
                                        CustomToast.makeCustomToast(MainActivity.this, remoteConfig.getString("toas_loi_fr"), true, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                if (remainingPlayers == 100) {
                                    if (getLanguage(MainActivity.this).equals("vi_vn")) {
                                        CustomToast.makeCustomToast(MainActivity.this, remoteConfig.getString("toas_loi"), true, Toast.LENGTH_LONG).show();
                                    } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                                        CustomToast.makeCustomToast(MainActivity.this, remoteConfig.getString("toas_loi_uk"), true, Toast.LENGTH_LONG).show();
                                    } else if (getLanguage(MainActivity.this).equals("fr")) {
                                        CustomToast.makeCustomToast(MainActivity.this, remoteConfig.getString("toas_loi_fr"), true, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }


                    } catch (Exception ex) {
                    }

                }

                @Override
                public void onTick(long millisUntilFinished) {
                    updateCountdown(millisUntilFinished);
                }
            };
            countdownTimer.start();
        } catch (Exception ex) {
        }

    }

    /**
     * Adds a bought amount of rubies, stores today's date in 'day_rupy', refreshes both ruby
     * labels and shows a success toast.
     */
    public void addRuby(int rubyAmount) {
        // ルビーの表示を更新し、追加します。
        try {
            prefsEditor.putInt("ruby_dt100", prefs.getInt("ruby_dt100", 20) + rubyAmount);
            prefsEditor.putInt("day_rupy", calendar.get(Calendar.DATE));
            prefsEditor.commit();
            rubyText.clearAnimation();
            rubyIngameText.clearAnimation();
            rubyText.setText("" + prefs.getInt("ruby_dt100", 20));
            rubyIngameText.setText("" + prefs.getInt("ruby_dt100", 20));

            // ユーザーにルビーの表示を更新し、購入が成功したことを通知します。
            CustomToast.makeCustomToast(this, getString(R.string.buy_susses), true, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {

        }
    }


    /**
     * Stores 'rateapp' as 1; onCreate reads it into rateDialogShown on the next start.
     */
    public void markAppRated() {
        // 評価済みフラグを保存します。
        prefsEditor.putInt("rateapp", 1);
        prefsEditor.commit();
    }

    /**
     * Takes rubyCount from 'ruby_dt100' (default 20), updates both labels and blinks the in-game
     * ruby panel. The help click handlers check the balance before offering a help.
     */
    public void spendRuby(int rubyCount) {
        /*アプリで所有しているルビーの数を更新し、ユーザーインターフェイスに表示します。*/
        prefsEditor.putInt("ruby_dt100", prefs.getInt("ruby_dt100", 20) - rubyCount);
        prefsEditor.commit();
        rubyText.setText("" + prefs.getInt("ruby_dt100", 20));
        rubyIngameText.setText("" + prefs.getInt("ruby_dt100", 20));
        ingameInfoLayout.clearAnimation();
        ingameInfoLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
    }

    public void showZoomNumber() {
        // 王冠アイコンにズームインアニメーション効果を表示します。
        try {
            timerImage1.setVisibility(View.VISIBLE);
            timerImage1.clearAnimation();
            // 王冠アニメーションを開始します。
            timerImage1.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomplus_number));
            // 1秒後に次の処理を実行します。
            mainHandler.postDelayed(showTimerImage2Runnable, 1000);

        } catch (Exception ex) {

        }
    }

    /**
     * Stores the VIP level. A value of 10 turns off the continue-dialog banner and allows
     * onClickViewUserFalseGameOver.
     */
    public void saveVips(int pera) {
        // vips の値をユーザーのプレファレンスに保存します。
        try {
            prefsEditor.putInt("vips", pera);
            prefsEditor.commit();
        } catch (Exception ex) {
        }

    }

    /**
     * onCreate runs this for 30 minutes. Every 8 seconds it swaps the ask-help rules image between
     * two pictures, and at the end it leaves the first picture.
     */
    public void startBlinkTimer(long milliseconds) {
        // ヒントインジケータの点滅状態を制御するために使用されるカウントダウンタイマーを設定します。
        try {
            flashTimer = new CountDownTimer(milliseconds, 8000) {
                @Override
                public void onFinish() {
                    // ヒントインジケータのステータスを修正するには、UIスレッドで実行します。
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            introHoiImage.setImageResource(R.drawable.oktrue);
                        }
                    });
                }

                @Override
                public void onTick(long remainingTime) {
                    // ヒントインジケータのステータスを修正するには、UIスレッドで実行します。
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (blinkState) {
                                blinkState = false;
                                introHoiImage.setImageResource(R.drawable.oktrue);
                            } else {
                                blinkState = true;
                                introHoiImage.setImageResource(R.drawable.question_open);
                            }
                        }
                    });
                }
            };
            flashTimer.start();
        } catch (Exception ex) {
        }

    }


    /**
     * Layout click handlers: A, B and C pass 1, 2 and 3 to chooseAnswer, only in INGAME.
     */
    public void OnClickAnswerA(View view) {
        try {
            if (gameState == GameState.INGAME) {
                chooseAnswer(1);
            }
        } catch (Exception ex) {
        }

    }


    public void OnClickAnswerB(View view) {
        try {
            if (gameState == GameState.INGAME) {
                chooseAnswer(2);
            }
        } catch (Exception ex) {
        }

    }


    public void OnClickAnswerC(View view) {
        try {
            if (gameState == GameState.INGAME) {
                chooseAnswer(3);
            }
        } catch (Exception ex) {
        }

    }


    /**
     * Trial click handlers pass 1 to 3 to chooseTempAnswer, only in INGAME_TEMP. Any exception
     * sends the player home with the intro.
     */
    public void OnClickAnswer_TMP_A(View view) {
        try {
            if (gameState == GameState.INGAME_TEMP) {
                chooseTempAnswer(1);
            }

        } catch (Exception ex) {
            resetGameScreen(true);
        }

    }


    public void OnClickAnswer_TMP_B(View view) {
        try {
            if (gameState == GameState.INGAME_TEMP) {
                chooseTempAnswer(2);
            }

        } catch (Exception ex) {
            resetGameScreen(true);
        }
    }
    public Uri introVideoUri;
    public Runnable introEndRunnable, continueChosenRunnable, stopChosenRunnable;

    public void OnClickAnswer_TMP_C(View view) {
        try {
            if(gameState== GameState.INGAME_TEMP) {
                chooseTempAnswer(3);
            }
        } catch (Exception e) {
            resetGameScreen(true);
        }
    }

    /**
     * Continue button of the dialog after a right answer. Both choice labels turn dark, the select
     * sound plays and the continue step follows.
     */
    public void OnClickDauTiep(View view) {
        try {
            if(gameState== GameState.INGAME_TRUE) {
                // Moving out of INGAME_TRUE first means a second tap during the delay fails the
                // state check and is ignored. Without it, continueChosenRunnable could be queued
                // twice.
                gameState= GameState.QUESTION_CONTINUE;
                try {
                    this.choiceContinueText.setBackgroundResource(R.drawable.dautiepchontien2);
                    this.choiceSingleText.setBackgroundResource(R.drawable.dautiepchontien2);
                } catch (Exception e) {

                }
                this.choiceContinueText.setTextColor(Color.BLACK);
                this.choiceSingleText.setTextColor(Color.BLACK);
                RubyShopDialogs.playAssetSound("sounds/select_ans.ogg", this.soundPlayer,false,this);
                view.clearAnimation();
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                // continueChosenRunnable waits for the select clip plus a second.
                mainHandler.postDelayed(continueChosenRunnable, this.soundPlayer.getDuration()+1000);
            }
        } catch (Exception e) {}
    }

    /**
     * Stop button of the dialog, which keeps the money reached so far.
     */
    public void OnClickDungCuocChoi(View view) {
        try {
            if(gameState== GameState.INGAME_TRUE) {
                // Same guard as OnClickDauTiep. Leaving INGAME_TRUE blocks repeat taps while
                // stopChosenRunnable is pending.
                gameState= GameState.QUESTION_CONTINUE;
                try {
                    this.choiceMoneyText.setBackgroundResource(R.drawable.dautiepchontien2);
                } catch (Exception e) {

                }
                this.choiceMoneyText.setTextColor(Color.BLACK);
                RubyShopDialogs.playAssetSound("sounds/select_ans.ogg", this.soundPlayer,false,this);
                view.clearAnimation();
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                mainHandler.postDelayed(stopChosenRunnable, this.soundPlayer.getDuration()+1000);
            }
        } catch (Exception e) {}
    }

    /**
     * True while any cell is still status 1; an empty list gives false.
     */
    public Boolean hasCellOn() {
        for (int i = 0; i < this.cellList.size(); i++) {
            if (this.cellList.get(i).getStatus() == 1) {
                return true;
            }
        }
        return false;
    }
    /**
     * Chooses between the daily reward panel and the link panel on the home page.
     */
    public void updateAdVisibility() {
        // Only the day of the month is compared. The daily panel shows whenever the stored day
        // differs from today's.
        if (this.prefs.getInt("day_rupy", 0) != this.calendar.get(Calendar.DAY_OF_MONTH)) {
            this.dailyAdLayout.setVisibility(View.VISIBLE);
            this.linkMainLayout.setVisibility(View.GONE);
        } else if (((int) remoteConfig.getValue("link_type").asDouble()) <= 0 || !this.languageCode.equals("vi_vn")) {
            // With 'link_type' 0 or less, or outside Vietnamese, the whole panel hides.
            this.adLayout.setVisibility(View.GONE);
        } else {
            this.linkMainLayout.setVisibility(View.VISIBLE);
            this.dailyAdLayout.setVisibility(View.GONE);
        }
    }
    public void playTimeSound() {
        try {
            RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", this.soundPlayer,false,this);
        } catch (Exception e) {

        }
    }

    /**
     * Opens each question with the sound-only intro or an intro video, then runs
     * showQuestionRunnable when it ends.
     */
    public void playQuestionIntro() {
        try {
            this.ingameDauText.setVisibility(View.VISIBLE);
            this.ingameTruongText.setVisibility(View.VISIBLE);
            this.ingameDauText.clearAnimation();
            this.ingameTruongText.clearAnimation();
            // playIntroVideo is a boxed Boolean. If it is null, unboxing throws and the outer catch
            // ends the method with no intro shown. False takes the sound-only path; true tries the
            // video.
            if (!this.playIntroVideo) {
                RubyShopDialogs.playAssetSound("sounds/music_chocauhoi.mp3", this.soundPlayer,false,this);
                this.introInGameVideo.setVisibility(View.GONE);
                this.ingameDauText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                this.ingameTruongText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                mainHandler.postDelayed(this.showScoreSidesRunnable, 1000);
                // showQuestionRunnable is timed to the greeting clip's length, so it must be read
                // after playAssetSound has loaded the clip. showScoreSidesRunnable fires earlier,
                // at a fixed one second.
                mainHandler.postDelayed(this.showQuestionRunnable, this.soundPlayer.getDuration());
                return;
            }
            try {
                this.introInGameVideo.setVisibility(View.VISIBLE);
                // raw video resources are addressed by their numeric ids
                if (this.random.nextInt(15) == 0) {
                    this.introVideoUri = Uri.parse("android.resource://" + getPackageName() + "/2131689476");
                } else {
                    this.introVideoUri = Uri.parse("android.resource://" + getPackageName() + "/2131689475");
                }
                this.introInGameVideo.setVideoURI(this.introVideoUri);
                this.introInGameVideo.start();
            } catch (Exception e) {
                RubyShopDialogs.playAssetSound("sounds/music_chocauhoi.mp3", this.soundPlayer,false,this);
                this.introInGameVideo.setVisibility(View.GONE);
                this.ingameDauText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                this.ingameTruongText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                mainHandler.postDelayed(this.showScoreSidesRunnable, 1000);
                mainHandler.postDelayed(this.showQuestionRunnable, this.soundPlayer.getDuration());
            }
            // VideoView prepares asynchronously, so a listener registered after start() still gets
            // the callback. showQuestionRunnable then waits for the clip plus 1100 ms; a 4000 ms
            // clip fires it at 5100 ms.
            this.introInGameVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        mainHandler.postDelayed(MainActivity.this.showQuestionRunnable, mediaPlayer.getDuration() + 1100);
                    } catch (Exception e) {
                        RubyShopDialogs.playAssetSound("sounds/music_chocauhoi.mp3", soundPlayer,false,MainActivity.this);
                        introInGameVideo.setVisibility(View.GONE);
                        ingameDauText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                        ingameTruongText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                        mainHandler.postDelayed(showScoreSidesRunnable, 1000);
                        mainHandler.postDelayed(showQuestionRunnable, soundPlayer.getDuration());
                    }
                }
            });
        } catch (Exception e2) {
        }
    }

    /**
     * Builds the ten money levels, title texts and start-button art for the current language and
     * reloads that language's used-id list. It runs from onCreate and on every language change.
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
            this.homeHintText.setBackgroundResource(R.drawable.bt_start);
            this.readyIntroduceImage.setBackgroundResource(R.drawable.bt_start);
            this.introBackgroundVn.setVisibility(View.VISIBLE);
            this.introBackgroundUk.setVisibility(View.GONE);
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
            this.homeHintText.setBackgroundResource(R.drawable.bt_start_uk);
            this.readyIntroduceImage.setBackgroundResource(R.drawable.bt_start_uk);
            this.introBackgroundVn.setVisibility(View.GONE);
            this.introBackgroundUk.setVisibility(View.VISIBLE);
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
            this.homeHintText.setBackgroundResource(R.drawable.bt_start_fr);
            this.readyIntroduceImage.setBackgroundResource(R.drawable.bt_start_fr);
            this.introBackgroundVn.setVisibility(View.GONE);
            this.introBackgroundUk.setVisibility(View.VISIBLE);
        }
        // Index 0 is the starting prize shown in the money strip, and index 1 the next level.
        this.currentMoneyText.setText(this.betOptions.get(0).getTienao());
        this.money1000Text.setText(this.betOptions.get(1).getTienao());
        // Each language keeps its own 'chonlock' key, so switching language swaps in its own used
        // ids.
        this.chosenIdList = this.prefs.getString("chonlock" + this.languageCode, "+");
    }

    /**
     * Returns to the home page in MAIN. With playIntro false it shows the menu at once and may
     * show an interstitial. With true it plays the greeting or the intro video and then the home
     * intro chain.
     */
    public void resetGameScreen(Boolean playIntro) {
        try {
            // Stopped in its own try, so a failure here does not skip the rest of the reset.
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
                this.homeLogoImage.clearAnimation();
                this.homeLogoImage.setVisibility(View.VISIBLE);
                mainHandler.postDelayed(this.showHomeMenuRunnable, 100);
                if (this.languageCode.equals("vi_vn") && ((int) remoteConfig.getValue("show_ads_full_template").asDouble()) != 0) {
                    AdManager.showInterstitialAd(this.prefs.getInt("vips", 0), this.random.nextInt((int) remoteConfig.getValue("show_ads_full_template").asDouble()), this);
                }
                return ;
            }
            // 'intro_video_main' other than 1 skips the video and uses the greeting path.
            if (((int) remoteConfig.getValue("intro_video_main").asDouble()) != 1) {
                this.introVideo.setVisibility(View.GONE);
                if (this.languageCode.equals("vi_vn")) {
                    RubyShopDialogs.playAssetSound("sounds/" + this.languageCode + "/loichao2.mp3", this.soundPlayer,false, this);
                } else if (this.languageCode.equals("en_gb")) {
                    RubyShopDialogs.playAssetSound("sounds/" + this.languageCode + "/loichao" + this.random.nextInt(2) + ".mp3", this.soundPlayer,false, this);
                } else if (this.languageCode.equals("fr")) {
                    if (this.prefs.getInt("user_die_check_ads", 0) == 0) {
                        RubyShopDialogs.playAssetSound("sounds/" + this.languageCode + "/loichao.mp3", this.soundPlayer,false, this);
                    } else if (this.random.nextInt(5) % 2 == 0) {
                        RubyShopDialogs.playAssetSound("sounds/" + this.languageCode + "/loichao.mp3", this.soundPlayer,false, this);
                    } else {
                        RubyShopDialogs.playAssetSound("sounds/" + this.languageCode + "/loichao" + this.random.nextInt(2) + ".mp3", this.soundPlayer,false, this);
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
                    this.introVideoUri = Uri.parse("android.resource://" + getPackageName() + "/2131689475");
                } else {
                    this.introVideoUri = Uri.parse("android.resource://" + getPackageName() + "/2131689476");
                }
                this.introVideo.setVideoURI(this.introVideoUri);
                this.introVideo.start();
            } catch (Exception e2) {
                this.introVideo.setVisibility(View.GONE);
                if (this.languageCode.equals("vi_vn")) {
                    RubyShopDialogs.playAssetSound("sounds/" + this.languageCode + "/loichao2.mp3", this.soundPlayer,false, this);
                } else if (this.languageCode.equals("en_gb")) {
                    RubyShopDialogs.playAssetSound("sounds/" + this.languageCode + "/loichao" + this.random.nextInt(2) + ".mp3", this.soundPlayer,false, this);
                } else if (this.languageCode.equals("fr")) {
                    if (this.prefs.getInt("user_die_check_ads", 0) == 0) {
                        RubyShopDialogs.playAssetSound("sounds/" + this.languageCode + "/loichao.mp3", this.soundPlayer,false, this);
                    } else if (this.random.nextInt(5) % 2 == 0) {
                        RubyShopDialogs.playAssetSound("sounds/" + this.languageCode + "/loichao.mp3", this.soundPlayer,false, this);
                    } else {
                        RubyShopDialogs.playAssetSound("sounds/" + this.languageCode + "/loichao" + this.random.nextInt(2) + ".mp3", this.soundPlayer,false, this);
                    }
                }
                this.mainDauText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                this.mainTruongText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_dau_truong));
                mainHandler.postDelayed(this.showCardFlip, 1000);
            }
            // Once the video is prepared, introEndRunnable is posted for its length plus 1200 ms.
            this.introVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        mainHandler.postDelayed(introEndRunnable, mediaPlayer.getDuration() + 1200);
                    } catch (Exception e) {
                        introVideo.setVisibility(View.GONE);
                        if (getLanguage(MainActivity.this).equals("vi_vn")) {
                            RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao2.mp3", soundPlayer,false, MainActivity.this);
                        } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                            RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao" + random.nextInt(2) + ".mp3", soundPlayer,false, MainActivity.this);
                        } else if (getLanguage(MainActivity.this).equals("fr")) {
                            if (getPrefs(MainActivity.this).getInt("user_die_check_ads", 0) == 0) {
                                RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao.mp3", soundPlayer,false, MainActivity.this);
                            } else if (random.nextInt(5) % 2 == 0) {
                                RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao.mp3", soundPlayer,false, MainActivity.this);
                            } else {
                                RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/loichao" + random.nextInt(2) + ".mp3", soundPlayer,false, MainActivity.this);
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
     * Builds the three 100-entry lists with ids 1 to 100 and a random 0 or 1 passed to
     * setGioi_tinh. Only activePlayers gets an adapter here.
     */
    public void createPlayerLists() {
        try {
            this.activePlayers = new ArrayList<>();
            for (int i = 0; i < 100; i++) {
                this.currentPlayer = new Answer();
                this.currentPlayer.setId(i + 1);
                this.currentPlayer.setStatus(1);
                this.currentPlayer.setGioi_tinh(this.random.nextInt(2));
                this.activePlayers.add(this.currentPlayer);
            }
            this.answerAdapter = new AnswerGridAdapter(this, this.activePlayers);
            this.playerGrid.setAdapter(this.answerAdapter);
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
	public static String cachedModeUrl;
	public ArrayList<Answer>	allPlayers;
	public ConstraintLayout headerLayout;
	public String databasePath;
	public String ukDatabasePath;
	public String frDatabasePath;
	public TextView statusText;
	public ImageView answerBoxC;
	/**
	 * Local path of the link logo. The storage download fills it only while it is blank, and the
	 * HTTP downloads overwrite it.
	 */
	public String		avatarPath;
	public Runnable selectRunnable;
	public Runnable nextQuestionRunnable;

	/**
	 * Marks the first unreached money level as reached, updates the money display
	 * and plays the matching sound.
	 */
    public void showNextMoneyLevel() {
		try {

			for (int i = 0; i < betOptions.size(); i++) {
				if (betOptions.get(i).getStatus() == 0) {
					betOptions.get(i).setStatus(1);
					currentMoneyText.setText(betOptions.get(i).getTienao());
					try {
						currentMoneyText.setBackgroundResource(R.drawable.item_money2);
					} catch (Exception e) {
					}
					currentMoneyText.setTextColor(Color.BLACK);
					choiceMoneyText.setText(betOptions.get(i).getTienao2());
					currentMoneyId = betOptions.get(i).getId();
					// On every level but the last, the next level's amount shows and a clip plays:
					// after a right answer the level's amount, otherwise an encouragement. The
					// last level only repeats its own amount.
					if (i != betOptions.size() - 1) {
						money1000Text.setText(betOptions.get(i + 1).getTienao());
						if (gameState==GameState.INGAME_TRUE) {

							if (languageCode.equals("vi_vn")) {
								RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/money_" + betOptions.get(i).getId() + "_trieu" + ".mp3", musicPlayer, false, this);
							} else if (languageCode.equals("en_gb")) {
								RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/money_" + betOptions.get(i).getId() + "_trieu" + ".mp3", musicPlayer, false, this);
							} else {
								if (languageCode.equals("fr")) {
									RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/money_" + betOptions.get(i).getTienthat() + ".mp3", musicPlayer, false, this);
								}
							}
						} else {

							if (languageCode.equals("vi_vn")) {
								// Vietnamese levels 20, 40 and 80 have their own clips, and 40 and
								// 80 pick one of two.
								if (betOptions.get(i).getId() == 20) {
									RubyShopDialogs.playAssetSound("sounds/vi_vn/mm20.mp3", musicPlayer, false, this);
								} else if (betOptions.get(i).getId() == 40) {
									RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/mm" + betOptions.get(i).getId() + "_" + random.nextInt(2) + ".mp3", musicPlayer, false, this);
								} else if (betOptions.get(i).getId() == 80) {
									RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/mm" + betOptions.get(i).getId() + "_" + random.nextInt(2) + ".mp3", musicPlayer, false, this);
								} else {
									RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/tieptucsai" + "_" + random.nextInt(4) + ".mp3", musicPlayer, false, this);
								}

							} else if (languageCode.equals("en_gb")) {
								RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/money_" + betOptions.get(i).getId() + "_trieu" + ".mp3", musicPlayer, false, this);

							} else {
								if (languageCode.equals("fr")) {
									RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/olalalala_check.mp3", musicPlayer, false, this);
								}
							}
						}
					} else {
						money1000Text.setText(betOptions.get(i).getTienao());
					}
					currentMoneyText.clearAnimation();
					currentMoneyText.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
					currentMoneyIcon.setVisibility(View.VISIBLE);
					currentMoneyIcon.clearAnimation();
					currentMoneyIcon.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
					break;
				}
			}
		} catch (Exception ex) {
		}
	}

	public void initGameGrid() {
		try {
			cellList = new ArrayList<CellItem>();
			// Builds 20 cells with ids 1 to 20, all with status 1, which advanceElimination
			// treats as available. currentCell is reused for each cell and ends on the one with
			// id 20.
			for(int i=0; i<20;i++){
				currentCell= new CellItem();
				currentCell.setId(i+1);
				currentCell.setStatus(1);
				cellList.add(currentCell);
			}
			cellAdapter = new CellListAdapter(this,cellList);
			gridPrizes.setAdapter(cellAdapter);
		} catch(Exception ex){
		}
	}

	/**
	 * Sets every player who dropped out (status 0) to 3 and refreshes the grid.
	 */
	public void lockUnansweredItems() {
		try{
			for(int i=0; i<activePlayers.size();i++){
				if(activePlayers.get(i).getStatus()==0){
					activePlayers.get(i).setStatus(3);
				}
			}
			answerAdapter.setItems(activePlayers);
			answerAdapter.notifyDataSetChanged();
		} catch (Exception ex){
		}
	}

	/**
	 * Downloads the link logo from Firebase Storage into files/avatalink on a new thread. On
	 * success the path is saved under 'link' only if avatarPath is still blank; on failure the
	 * HTTP download is tried.
	 */
	public void downloadAvatarFromStorage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StorageReference storageRef = FirebaseStorage.getInstance("gs://YOUR_STORAGE_BUCKET").getReference();
					StorageReference linkRef = storageRef.child("link/avata.png");
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "avatalink");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					File localFile = new File(storageDir, "avata.png");
					linkRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
						@Override
						public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
							if(localFile.exists() && avatarPath.trim().equals("")){
								avatarPath = localFile.toString();
								getPrefsEditor(MainActivity.this).putString("link", localFile.toString());
								getPrefsEditor(MainActivity.this).commit();
							}
						}
					})
							.addOnFailureListener(new OnFailureListener() {
								@Override
								public void onFailure(@NonNull Exception exception) {
									// Handle failure
									downloadAvatarPrimary();
								}
							});
				} catch (Exception ex){

				}
			}
		}).start();
	}

	public void resetHelpColors() {
		// Needs at least two entries in wrongOptions; this read sits outside the try block.
		// Option 1 greys A, 2 greys B, and any other value greys C.
		int option = wrongOptions.get(1);
		switch (option){
			case 1:
				answerAText.setTextColor(Color.parseColor("#4d4a52"));
				break;
			case 2:
				answerBText.setTextColor(Color.parseColor("#4d4a52"));
				break;
			default:
				answerCText.setTextColor(Color.parseColor("#4d4a52"));
				break;
		}
		// Then the ask button shows its used art.
		try {
			btnHoi.clearAnimation();
			btnHoi.setBackgroundResource(R.drawable.bt_hoi_hide);
		} catch (Exception e) {
		}
	}

	/**
	 * Marks the answer that the tin help points to: 1 is A, 2 is B, and any other value is C.
	 */
	public void highlightAnswer(int option) {
		TextView answerText = option == 1 ? answerAText : option == 2 ? answerBText : answerCText;
		answerText.setTextColor(Color.YELLOW);
	}

	/**
	 * Answer to the notification permission request; scheduleNotification runs either way.
	 */
	public void onPermissionResult(Boolean granted) {
	}


	/**
	 * Fetches the logo from the 'http_domain_main' domain. If the download reports failure, the
	 * fallback domain is tried.
	 */
	public void downloadAvatarPrimary() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String mhttpLink = remoteConfig.getString("http_domain_main") +"/link/avata.png";
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "avatalink");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					if(FileDownloader.download(mhttpLink, storageDir.toString(), "")){
						File localFile = new File(storageDir, "avata.png");
						avatarPath = localFile.toString();
						getPrefsEditor(MainActivity.this).putString("link", localFile.toString());
						getPrefsEditor(MainActivity.this).commit();
					} else {
						downloadAvatarFallback();
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * Shows the survey button's used art.
	 */
	public void hideKhaoSatButton() {
		try {
			btnKhaoSat.clearAnimation();
			btnKhaoSat.setBackgroundResource(R.drawable.bt_khao_sat_hide);
		} catch (Exception e) {
		}
	}

	/**
	 * Last attempt, from 'http_domain_main_duphong'. A failed download returns without changing
	 * the path.
	 */
	public void downloadAvatarFallback() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String mhttpLink = remoteConfig.getString("http_domain_main_duphong") +"/link/avata.png";
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "avatalink");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					if (!FileDownloader.download(mhttpLink, storageDir.toString(), "")) return;
					File localFile = new File(storageDir, "avata.png");
					avatarPath = localFile.toString();
					getPrefsEditor(MainActivity.this).putString("link", localFile.toString());
					getPrefsEditor(MainActivity.this).commit();
				} catch (Exception e) {
				}
			}
		}).start();
	}

    /**
     * Takes the oldest entry of eliminationOrder first. It resets the player at that entry's
     * getVitri position to status 0, then removes the entry. An empty list leaves everything
     * unchanged.
     */
    public void eliminateNextPlayer() {
		// eliminationOrder holds positions in activePlayers, so getVitri() is used as a list
		// index.
		try{
			if(eliminationOrder.size()>0){
				activePlayers.get(eliminationOrder.get(0).getVitri()).setStatus(0);
			answerAdapter.setItems(activePlayers);
			answerAdapter.notifyDataSetChanged();
			eliminationOrder.remove(0);}
		} catch (Exception ex){
		}
	}

	/**
	 * Downloads the French question file into files/databases as data_fr.txt and saves the path
	 * under 'storagedata_100_fr' whatever the download returns. loadQuestions falls back to the
	 * bundled asset while the file is missing or empty.
	 */
	public void downloadFrDatabase() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "databases");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					FileDownloader.download(remoteConfig.getString("link_blog_mc_fr"), storageDir.toString(),
							"data_fr.txt");
					File localFile = new File(storageDir, "data_fr.txt");
					frDataFile = localFile.toString();
					getPrefsEditor(MainActivity.this).putString("storagedata_100_fr", localFile.toString());
					getPrefsEditor(MainActivity.this).commit();
				} catch (Exception e) {
				}
			}
		}).start();

	}

	public void advanceElimination() {
		try{
		// Acts only while shownEliminatedCount is below eliminationTarget. Each call consumes
		// exactly one cell with status 1, adds one to shownEliminatedCount and takes one from
		// shownRemainingCount. If no such cell is left, both counts stay unchanged and
		// takenCellIndex stays 0.
		if(shownEliminatedCount<eliminationTarget) {
			// Starts at 0, so a call with no free cell leaves index 0.
			takenCellIndex=0;
			// Take the last still-available cell, counting from the end
			for (int i = cellList.size() - 1; i >= 0; --i) {
				int status = cellList.get(i).getStatus();
				if (status == 1) {
					takenCellIndex = i;
					cellList.get(i).setStatus(0);
					if(eliminationOrder.size()>0){
						eliminateNextPlayer();
					}
					shownEliminatedCount = shownEliminatedCount + 1;
					shownRemainingCount = shownRemainingCount - 1;
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ingameUserDieText.setText(shownEliminatedCount + "");
							ingameLiveText.setText(shownRemainingCount + "");
						}
					});
					break;
				}
			}
			cellAdapter.setItems(cellList);
				cellAdapter.notifyDataSetChanged();
				// The tick cue plays on every call below the target, and the adapter is refreshed
				// even when no cell was taken.
				RubyShopDialogs.playAssetSound("sounds/check_user.mp3", soundPlayer, false, this);
				// With no active player, the money level always advances. Ten cells are marked
				// again after 100 ms only while lives remain; at zero lives the footer slides
				// down instead.
				if (!hasCellOn()) {
					if (shownRemainingCount != 0) {
						mainHandler.postDelayed(markCellsRunnable, 100);
					} else {
						MainActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								footerLayout.clearAnimation();
								footerLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down_user20));
							}

						});
					}
					showNextMoneyLevel();
				} else {
					// With cells left, the money level moves up when index 10 is taken, the tenth
					// cell of a full strip counting from the end.
					if (takenCellIndex == 10) {
						showNextMoneyLevel();
					}
				}
			}
		} catch (Exception ex){

		}
	}

	/**
	 * Downloads the English question file into files/databases as data_uk.txt and saves its path
	 * under 'storagedata_100_uk'.
	 */
	public void downloadUkDatabase() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "databases");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					FileDownloader.download(remoteConfig.getString("link_blog_mc_uk"), storageDir.toString(),
							"data_uk.txt");
					File localFile = new File(storageDir, "data_uk.txt");
					enDataFile = localFile.toString();
					getPrefsEditor(MainActivity.this).putString("storagedata_100_uk", localFile.toString());
					getPrefsEditor(MainActivity.this).commit();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	public void chooseAnswer(final int answerIndex) {
		// An answer is ignored only when it equals the second entry of wrongOptions. With fewer
		// than two entries every answer is accepted.
		if (wrongOptions.size() < 2 || wrongOptions.get(1)!=answerIndex) {
			// WAIT blocks further answer and help clicks, and the answer timer is cancelled so it
			// cannot end the turn.
			gameState = GameState.WAIT;
			countdownTimer.cancel();
			// Clears every pending task on the shared static handler, including
			// nextQuestionRunnable and trialSelectRunnable. It must run before selectRunnable is
			// posted below, or that post would be removed too.
			mainHandler.removeCallbacksAndMessages(null);

			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					countdownText.clearAnimation();
					versusLayout.clearAnimation();
					versusLayout.setVisibility(View.GONE);
					// chosenOption is written inside the UI block. selectRunnable and
					// revealAnswerRunnable read it later.
					chosenOption = answerIndex;
					answerAImage.clearAnimation();
					answerBImage.clearAnimation();
					answerCImage.clearAnimation();
					answerAImage.setAnimation(null);
					answerBImage.setAnimation(null);
					answerCImage.setAnimation(null);
					try {
						switch (chosenOption) {
							case 1:
								answerAImage.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down));
								answerAImage.setBackgroundResource(R.drawable.dapan_a_chon);
								break;
							case 2:
								answerBImage.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down));
								answerBImage.setBackgroundResource(R.drawable.dapan_b_chon);
								break;
							default:
								answerCImage.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down));
								answerCImage.setBackgroundResource(R.drawable.dapan_c_chon);
								break;
						}

					} catch (Exception ex) {
					}
				}
			});
			RubyShopDialogs.playAssetSound("sounds/select_ans.ogg", soundPlayer, false, this);
			// The delay is the player's duration plus 500 ms, read after the select sound is
			// requested. A 1200 ms clip gives 1700 ms before selectRunnable runs.
			mainHandler.postDelayed(selectRunnable, soundPlayer.getDuration() + 500);

		}
	}

	/**
	 * Downloads the Vietnamese question file into files/databases as dautruong100.txt and saves
	 * its path under 'storagedata_100'.
	 */
	public void downloadDatabase() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "databases");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					FileDownloader.download(remoteConfig.getString("link_blog_mc"), storageDir.toString(),
							"dautruong100.txt");
					File localFile = new File(storageDir, "dautruong100.txt");
					viDataFile = localFile.toString();
					getPrefsEditor(MainActivity.this).putString("storagedata_100", localFile.toString());
					getPrefsEditor(MainActivity.this).commit();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * Trial answer: records the choice in chosenAnswer, sets WAIT_TEMP, plays the select sound and
	 * highlights the chosen option.
	 */
	public void chooseTempAnswer(int answerIndex) {
		try {
			gameState = GameState.WAIT_TEMP;
			chosenAnswer = answerIndex;
			RubyShopDialogs.playAssetSound("sounds/select_ans.ogg", soundPlayer, false, this);
			answerAButton.clearAnimation();
			answerBButton.clearAnimation();
			answerBoxC.clearAnimation();
			switch(answerIndex){
				case 1:
					try {
						answerAButton.setBackgroundResource(R.drawable.dapan_a_chon);
					} catch (Exception e) {
					}
					answerAButton.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down));
					break;
				case 2:
					try {
						answerBButton.setBackgroundResource(R.drawable.dapan_b_chon);
					} catch (Exception e) {
					}
					answerBButton.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down));
					break;
				default:
					try {
						answerBoxC.setBackgroundResource(R.drawable.dapan_c_chon);
					} catch (Exception e) {
					}
					answerBoxC.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down));
					break;
			}
			// Uses a fixed delay and does not clear the handler, so tasks posted earlier still run
			// alongside trialSelectRunnable.
			mainHandler.postDelayed(trialSelectRunnable, 1500);
		} catch (Exception ex) {
		}
	}

	/**
	 * Downloads a French sound file, from the configured domain or from the fallback host,
	 * then requests the matching "g" sound.
	 */
	public void downloadSoundFr(String soundName, Boolean useFallbackHost){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String mhttpLink;
					// false takes the main domain from remote config; true the fallback one.
					if (!useFallbackHost) {
						logMessage("vao 5");
						mhttpLink = remoteConfig.getString("http_domain_main") + "/sounds_fr/" + soundName + ".mp3";
					} else {
						logMessage("vao 6");
						mhttpLink = remoteConfig.getString("http_domain_main_duphong") + "/sounds_fr/" + soundName + ".mp3";
					}
					logMessage("file API FR:" +mhttpLink);
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "sounds_fr/");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					if(FileDownloader.download(mhttpLink, storageDir.toString(), "")){
						// frQuestionDir must not be null. It is stored only once, the first time a
						// download succeeds while it is blank.
						if(frQuestionDir.trim().equals("")){
							frQuestionDir = storageDir.getPath();
							getPrefsEditor(MainActivity.this).putString("modeurl_fr", frQuestionDir);
							getPrefsEditor(MainActivity.this).commit();
						}
					}
					// The 'g' explanation clip is requested whether or not the question clip
					// downloaded.
					downloadFrSound(soundName+"g");
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * True when the screen width in dp reaches 'metrics_size'; 1080 px at density 3 is 360 dp. Any
	 * error gives false.
	 */
	public Boolean isTablet() {
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			// Chuyển đổi để xác định kích thước màn hình
			float widthInDp = displayMetrics.widthPixels / displayMetrics.density;

			if (widthInDp >= (float) remoteConfig.getValue("metrics_size").asDouble()) {
				return true;
			} else {
				return false;
			}
		}catch (Exception ex){
			return false;
		}
	}

	/**
	 * English version of downloadSoundFr, using 'sounds_uk' on the server and on the device and
	 * storing the folder under 'modeurl_uk'.
	 */
	public void downloadSoundUk(String soundName, Boolean useFallbackHost){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String mhttpLink;
					// false takes the main domain from remote config; true the fallback one.
					if(!useFallbackHost){
                    	logMessage("vao 5");
						mhttpLink = remoteConfig.getString("http_domain_main")+"/sounds_uk/"+ soundName + ".mp3";
					} else {
                        logMessage("vao 6");
						mhttpLink = remoteConfig.getString("http_domain_main_duphong")+"/sounds_uk/"+ soundName + ".mp3";
					}
					logMessage("file API UK:" +mhttpLink);
					File storageDir = new File(getApplicationContext()
							.getFilesDir().getPath(), "sounds_uk/");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					if(FileDownloader.download(mhttpLink, storageDir.toString(), "")){
						if(enQuestionDir.trim().equals("")){
							enQuestionDir = storageDir.getPath();
							getPrefsEditor(MainActivity.this).putString("modeurl_uk", enQuestionDir);
							getPrefsEditor(MainActivity.this).commit();
						}
					}
					downloadUkSound(soundName+"g");
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * Vietnamese version, using 'sounds' on the server and on the device.
	 */
	public void downloadSoundVn(String soundName, Boolean useFallbackHost){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String mhttpLink;
					// false takes the main domain from remote config; true the fallback one.
					if(!useFallbackHost){
                    	logMessage("vao 5");
						mhttpLink = remoteConfig.getString("http_domain_main")+"/sounds/"+ soundName + ".mp3";
					} else {
                        logMessage("vao 6");
						mhttpLink = remoteConfig.getString("http_domain_main_duphong")+"/sounds/"+ soundName + ".mp3";
					}
					logMessage("file API VN:" +mhttpLink);
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "sounds/");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					if(FileDownloader.download(mhttpLink, storageDir.toString(), "")){
						// The directory is stored only the first time, while viQuestionDir is still
						// blank.
						if(viQuestionDir.trim().equals("")){
							viQuestionDir = storageDir.getPath();
							getPrefsEditor(MainActivity.this).putString("modeurl", viQuestionDir);
							getPrefsEditor(MainActivity.this).commit();
						}
					}
					downloadSound(soundName+"g");
				} catch (Exception e) {
				}
			}
		}).start();
	}
    public TextView rankTitleText;
    public ArrayList<ModeItem> modeItems;
    public Question upcomingQuestion;
    public Boolean rankProfilePending;
    public Boolean adsShown;
    public Question currentQuestion2;
    public Runnable startRunnable;
    public Runnable hideHintLabel;
    public Runnable helpRunnable;
    public int errorCount;
    public Runnable resultRunnable;
    public Runnable hideResultLayoutRunnable;
    public Runnable showRateDialogRunnable;

    /**
     * Each of these starts a clip download task on its own thread. nextQuestion calls the one for
     * its language when the question clip is missing.
     */
    public void startFrSoundDownload(String soundName) {
        Thread thread = new Thread(new FrSoundDownloadTask(this, soundName));
        thread.start();
    }

    public void startUkSoundDownload(String soundName) {
        Thread thread = new Thread(new UkSoundDownloadTask(this, soundName));
        thread.start();
    }

    public void startSoundDownload(String soundName) {
        Thread thread = new Thread(new SoundDownloadTask(this, soundName));
        thread.start();
    }


    /**
     * Downloads the French explanation clip '<name>.mp3' from 'http_domain_sample' into
     * files/soundsresove_fr, and saves that folder as frAnswerDir the first time.
     */
    public void downloadFrSound(String soundName) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String remoteUrl = remoteConfig.getString("http_domain_sample") + "/sounds_fr/"+ soundName +".mp3";

                    File targetFile = new File(getApplicationContext().getFilesDir().getPath(), "soundsresove_fr/");
                    if (!targetFile.exists()) {
                        targetFile.mkdirs();
                    }
                    FileDownloader.download(remoteUrl, targetFile.toString(), "");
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

    /**
     * Downloads the English explanation clip into files/soundsresove_uk.
     */
    public void downloadUkSound(String soundName) {
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String remoteUrl = remoteConfig.getString("http_domain_sample") + "/sounds_uk/"+ soundName +".mp3";

                    File destinationFile = new File(getApplicationContext().getFilesDir().getPath(), "soundsresove_uk/");
                    if (!destinationFile.exists()) {
                        destinationFile.mkdirs();
                    }
                    FileDownloader.download(remoteUrl, destinationFile.toString(), "");
                    // Same rule as the French download: enAnswerDir must be non-null, and only the
                    // first download stores the folder under "modeurlresove_uk".
                    if (enAnswerDir.trim().equals("")) {
                        enAnswerDir = destinationFile.getPath();
                        getPrefsEditor(MainActivity.this).putString("modeurlresove_uk", enAnswerDir);
                        getPrefsEditor(MainActivity.this).commit();
                    }
                } catch (Exception e) {

                }

            }
        });
        downloadThread.start();
    }

    /**
     * Downloads the Vietnamese explanation clip into files/soundsresove.
     */
    public void downloadSound(String soundName) {
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fullUrl = remoteConfig.getString("http_domain_sample")+ "/sounds/"+ soundName + ".mp3";

                    File downloadDir = new File(getApplicationContext().getFilesDir().getPath(), "soundsresove/");
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    FileDownloader.download(fullUrl, downloadDir.toString(), "");
                    // Same rule for the default language: viAnswerDir must be non-null, and
                    // only the first download saves the folder under "modeurlresove".
                    if (viAnswerDir.trim().equals("")) {
                        viAnswerDir = downloadDir.getPath();
                        getPrefsEditor(MainActivity.this).putString("modeurlresove", viAnswerDir);
                        getPrefsEditor(MainActivity.this).commit();
                    }
                } catch (Exception e) {

                }
            }
        });
        downloadThread.start();
    }

    /**
     * Each of these starts its resolve task on a new thread.
     */
    public void startFrResolveSound(String soundName) {
        Thread downloadThread = new Thread(new FrResolveSoundTask(this, soundName));
        downloadThread.start();
    }

    public void startUkResolveSound(String soundName) {
        Thread downloadThread = new Thread(new UkResolveSoundTask(this, soundName));
        downloadThread.start();
    }

    public void startResolveSound(String soundName) {
        Thread downloadTask = new Thread(new ResolveSoundTask(this, soundName));
        downloadTask.start();
    }

    /**
     * Credits a rewarded video: adds 'number_max_show_video_ads' rubies, stores the day of the
     * month in 'day_rupy', sets adsShown so that onResume shows the reward, and switches the home
     * panels.
     */
    public void saveRubyReward() {
        int currentRuby = prefs.getInt("ruby_dt100", 20);
        double rewardValue = remoteConfig.getValue("number_max_show_video_ads").asDouble();
        prefsEditor.putInt("ruby_dt100", currentRuby + (int) rewardValue);
        prefsEditor.putInt("day_rupy", calendar.get(Calendar.DAY_OF_MONTH));
        prefsEditor.commit();
        adsShown = true;
        updateAdVisibility();
    }

    // Stores the list "+1+2+...+949+" under the language's lock key
    public void saveLockData() {
        // With every id from 1 to 949 marked, nextQuestion removes those questions from the pool
        // and refills it once fewer than 10 remain.
        int maxSet = 950;
        String lockData = "+";
        for (int i = 1; i < maxSet; i++) {
            lockData += i + "+";
        }
        prefsEditor.putString("chonlock" + languageCode, lockData);
        prefsEditor.commit();
        Toast.makeText(this, "xong", Toast.LENGTH_LONG).show();
    }


    /**
     * Returns to the home page from another page and sets MAIN.
     */
    public void onClickBackMain(View view) {
        try {
            viewFlipper.setDisplayedChild(0);
            RubyShopDialogs.playAssetSound("sounds/chamnuoc.ogg", soundPlayer, false, MainActivity.this);
            gameState = GameState.MAIN;
        } catch (Exception e) {
        }
    }
    public void onClickHelp_Hoi(View view) {
        try {
            // askHelpAvailable is a Boolean and is unboxed here, so it must be non-null;
            // onClickReady sets it to true. The help is offered only while the state is INGAME.
            if (askHelpAvailable && gameState == GameState.INGAME) {
                int ruby = prefs.getInt("ruby_dt100", 20);
                if (ruby >= (int) remoteConfig.getValue("help_ruby").asDouble()) {
                    // With fewer than two players left, a 'not enough' toast shows instead of the
                    // dialog.
                    if (remainingPlayers < 2) {
                        CustomToast.makeCustomToast(MainActivity.this, getString(R.string.dialog_hoi_khong_du), true, 0).show();
                    } else {
                        gameState = GameState.WAIT_HEPL_HOI;
                        // This clears only the posted steps. countdownTimer is a CountDownTimer
                        // with its own scheduling, and its onFinish checks the WAIT_HEPL states to
                        // close the open dialog.
                        mainHandler.removeCallbacksAndMessages(null);
                        RubyShopDialogs.showVerifyDialog(MainActivity.this,
                                getString(R.string.help_hoi),
                                getString(R.string.help_3) + " " + (int) remoteConfig.getValue("help_ruby").asDouble() + " ruby");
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
                    ingameInfoLayout.clearAnimation();
                    ingameInfoLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
                    RubyShopDialogs.playAssetSound("sounds/ping.mp3", soundPlayer, false, MainActivity.this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Survey help button. Here the balance is checked before the state, so a low balance shows the
     * toast even outside INGAME.
     */
    public void onClickHelp_KhaoSat(View view) {
        try {
            int ruby = prefs.getInt("ruby_dt100", 20);
            if ( ruby >= (int) remoteConfig.getValue("help_ruby").asDouble()) {
                // surveyHelpAvailable works as this help's availability flag. It is unboxed and
                // must be non-null.
                if (surveyHelpAvailable && gameState == GameState.INGAME) {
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
                ingameInfoLayout.clearAnimation();
                ingameInfoLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
                RubyShopDialogs.playAssetSound("sounds/ping.mp3", soundPlayer, false, MainActivity.this);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Tin help button: same flow as the ask help, without the player-count check.
     */
    public void onClickHelp_Tin(View view) {
        try {
            if (tinHelpAvailable && gameState == GameState.INGAME) {
                int ruby = prefs.getInt("ruby_dt100", 20);
                if (ruby >= (int) remoteConfig.getValue("help_ruby").asDouble()) {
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
                    ingameInfoLayout.clearAnimation();
                    ingameInfoLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
                    RubyShopDialogs.playAssetSound("sounds/ping.mp3", soundPlayer, false, MainActivity.this);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Home button on the result screen.
     */
    public void onClickHomeMain(View view) {
        try {
            if (gameState == GameState.WAIT_GAMEOVER) {
                resetToMain();
                // showRateDialogRunnable waits for the current clip's length in milliseconds. It is
                // scheduled after resetToMain(), so a handler clear inside that call does not
                // remove it.
                mainHandler.postDelayed(showRateDialogRunnable, soundPlayer.getDuration());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Leaves the trial question. While it is shown its sound id is saved, so the same question is
     * not offered again next time.
     */
    public void onClickHome_TEMP(View view) {
        try {

            if (gameState == GameState.LOAD_TEMP || gameState == GameState.INGAME_TEMP) {
                if (gameState == GameState.INGAME_TEMP) {
                    this.prefsEditor.putString("idquestion", this.currentQuestion.getSOUNDQUESTION());
                    this.prefsEditor.commit();
                }
                mainHandler.removeCallbacksAndMessages(null);
                resetGameScreen(false);
            }
        } catch (Exception e) {
            resetGameScreen(true);
        }
    }

    /**
     * 'link_type' 2 opens the promotion dialog with the downloaded logo, and 3 opens 'link_link'
     * directly. Other values do nothing.
     */
    public void onClickLinkApp(View view) {
        try {
            if ((int) remoteConfig.getValue("link_type").asDouble() == 2) {
                gameState = GameState.RATE_APP;
                RubyShopDialogs.showRateDialog(this, remoteConfig.getString("link_title"), remoteConfig.getString("link_content"), remoteConfig.getString("link_link"), this.avatarPath);
            } else if ((int) remoteConfig.getValue("link_type").asDouble() == 3) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(remoteConfig.getString("link_link"))));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the ranking page with the local best score and the number of wins.
     */
    public void onClickRankMain(View view) {
        try {

            this.viewFlipper.setDisplayedChild(3);
            RubyShopDialogs.playAssetSound("sounds/chamnuoc.ogg", this.soundPlayer, false, this);
            this.profileKingScoreText.setText("User : " + this.prefs.getInt("user_die", 0));
            this.profileKingTopText.setText(this.prefs.getInt("max_set", 0) + " \ud83c\udfc6");
            // rankProfilePending acts as a once-only switch here. The profile dialog and typefaces
            // are set up on the first visit, and the flag stays false after that.
            if (this.rankProfilePending) {
                this.rankProfilePending = false;
                this.playerNameText.setText(this.prefs.getString("namefabook", getString(R.string.vo_danh)));
                this.playerNameText.setTypeface(this.typeface);
                this.rankTitleText.setTypeface(this.typeface);
                this.profileKingScoreText.setTypeface(this.typeface);
                RubyShopDialogs.showProfileDialog(this, this.prefs.getString("namefabook", ""), this.prefs.getString("yearbird", ""), this.typeface);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts a game from the rules page: resets counters, texts and help flags, picks
     * playIntroVideo and numberCode, plays the start whistle before playStartRunnable, and
     * rebuilds the board.
     */
    public void onClickReady(View view) {
        try {
            if (gameState.equals(GameState.INTRODUCE)) {
                gameState = GameState.WAIT;
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(this.blinkHintsRunnable, 1000);
                this.readyIntroduceImage.clearAnimation();
                this.readyIntroduceImage.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_ready));
                mainHandler.postDelayed(this.hideIntroRunnable, 600);
                this.questionNumber = 1;
                // Setting remainingPlayers to 100 at the start of a game is what lets the Hoi help pass
                // its remainingPlayers < 2 check.
                this.remainingPlayers = 100;
                // eliminatedPlayers, the two shown counters and the survey values all start from
                // zero each game.
                this.eliminatedPlayers = 0;
                this.shownEliminatedCount = 0;
                this.shownRemainingCount = 0;
                this.surveyVotes = 0;
                this.surveyAnswer = 0;
                this.ingameUserDieText.setText("");
                this.ingameUserLiveText.setText("");
                this.hasSoundClip = false;
                this.answerTextA.setText("");
                this.answerTextB.setText("");
                this.answerTextC.setText("");
                this.questionText.setText("");
                this.answerTextA.clearAnimation();
                this.answerTextB.clearAnimation();
                this.answerTextC.clearAnimation();
                this.questionText.clearAnimation();
                this.askHelpAvailable = true;
                this.surveyHelpAvailable = true;
                this.tinHelpAvailable = true;
                this.answerLocked = true;
                this.txtEndMessage.setBackgroundResource(R.drawable.btn_nau);
                this.txtEndMessage.setText("" + getString(R.string.view_user_false));
                if ((int) remoteConfig.getValue("mc_ingame").asDouble() == 0) {
                    this.hostPlaceholderImage.setVisibility(View.VISIBLE);
                    this.hostImage.setVisibility(View.GONE);
                } else {
                    this.hostPlaceholderImage.setVisibility(View.GONE);
                    this.hostImage.setVisibility(View.VISIBLE);
                }
                // Only players with user_die_check_ads above 1 can get a false playIntroVideo, with
                // a 1 in 5 chance per game.
                if (this.random.nextInt(5) == 0 && this.prefs.getInt("user_die_check_ads", 0) > 1) {
                    this.playIntroVideo = false;
                } else {
                    this.playIntroVideo = true;
                }
                // The label shows the answer time until the first tick of the time-out
                // timer.
                countdownText.setText("" + this.answerTimeSeconds);
                RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", this.soundPlayer, false, MainActivity.this);
                mainHandler.postDelayed(this.playStartRunnable, this.soundPlayer.getDuration() + 100);
                // numberCode is 89 one time in three. Of the rest, one in four is 81, so 2/3 × 1/4
                // = 1/6 overall, and the remaining half is 9.
                if (this.random.nextInt(3) == 0) {
                    this.numberCode = 89;
                } else if (this.random.nextInt(4) == 0) {
                    this.numberCode = 81;
                } else {
                    this.numberCode = 9;
                }
                // Kept in its own try so a failure while restoring the help buttons still lets
                // resetBoard() run.
                try {
                    this.btnHoi.clearAnimation();
                    this.btnKhaoSat.clearAnimation();
                    this.btnTin.clearAnimation();
                    this.btnTin.setBackgroundResource(R.drawable.bt_tin);
                    this.btnKhaoSat.setBackgroundResource(R.drawable.bt_khao_sat);
                    this.btnHoi.setBackgroundResource(R.drawable.bt_hoi);
                } catch (Exception e) {
                }
                resetBoard();
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Play again from the result screen: resets the money display, returns to the rules page and
     * promotes the prepared question.
     */
    public void onClickReplay(View view) {
        try {
            if (gameState == GameState.WAIT_GAMEOVER) {
                mainHandler.removeCallbacksAndMessages(null);
                winLayout.setVisibility(View.GONE);
                gameState = GameState.INTRODUCE;
                readyIntroduceImage.clearAnimation();
                readyIntroduceImage.setVisibility(View.VISIBLE);
                ingameUserLiveText.clearAnimation();
                ingameUserDieText.clearAnimation();
                ingameUserLiveText.setVisibility(View.GONE);
                ingameUserDieText.setVisibility(View.GONE);
                remainingIcon.setVisibility(View.GONE);
                eliminatedIcon.setVisibility(View.GONE);
                grid20Layout.clearAnimation();
                grid20Layout.setVisibility(View.GONE);
                currentMoneyIcon.setVisibility(View.GONE);
                currentMoneyText.setText(betOptions.get(0).getTienao());
                try {
                    currentMoneyText.setBackgroundResource(R.drawable.item_money1);
                } catch (Exception e) {
                }
                currentMoneyText.setTextColor(Color.WHITE);
                money1000Text.setText(betOptions.get(1).getTienao());
                playerGrid.setVisibility(View.GONE);
                resultLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_ready));
                RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
                mainHandler.postDelayed(hideResultLayoutRunnable, 500);
                mainHandler.postDelayed(showRulesRunnable, soundPlayer.getDuration());
                logMessage("Gan RePlay");
                currentQuestion = nextQuestion;
                nextQuestion = nextQuestion(true);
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

    /**
     * Start button on the home page: moves to INTRODUCE, hides the start label and shows the rules
     * when the whistle ends.
     */
    public void onClickToIntroduce(View view) {
        try {
            if (gameState.equals(GameState.MAIN)) {
                mainHandler.removeCallbacksAndMessages(null);
                gameState = GameState.INTRODUCE;
                this.readyIntroduceImage.clearAnimation();
                this.readyIntroduceImage.setVisibility(View.VISIBLE);
                view.clearAnimation();
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_ready));
                RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", this.soundPlayer, false, this);
                mainHandler.postDelayed(this.hideHintLabel, 500);
                mainHandler.postDelayed(this.showRulesRunnable, this.soundPlayer.getDuration());
                // First-time players, with user_die_check_ads below 1, get a remote-config toast
                // when 'alow_show_toas_loi' is not 0.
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
                // loadQuestions sets countryReady to false when it starts, so only the first tap
                // loads from here. Language changes load through the spinner.
                if (countryReady) {
                    loadQuestions();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the rewarded-video offer for 'number_max_show_video_ads' rubies.
     */
    public void onClickViewRewad(View view) {
        try {
            RubyShopDialogs.showRewardAdDialog(MainActivity.this, (int) remoteConfig.getValue("number_max_show_video_ads").asDouble());
            RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
        } catch (Exception e) {
        }
    }

    /**
     * Lets a VIP, with vips 10, replay the count of players who dropped out from the result
     * screen. Other players get the VIP offer.
     */
    public void onClickViewUserFalseGameOver(View view) {
        try {
            if (answerLocked) {
                if (prefs.getInt("vips", 0) == 10) {
                    resultLayout.clearAnimation();
                    resultLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_ready));
                    RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
                    // hideResultLayoutRunnable runs at 500 ms and announceResultRunnable at 1500
                    // ms, so they run in that order.
                    mainHandler.postDelayed(hideResultLayoutRunnable, 500);
                    mainHandler.postDelayed(announceResultRunnable, 1500);
                } else {
                    RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
                    RubyShopDialogs.showRequestVipDialog(MainActivity.this);
                }
            }
        } catch (Exception e) {
        }
    }
    public static Boolean isTabletScreen;
    public static String modeUrlUk;
    public static String modeUrlResolveUk;
    public static String modeUrlFr;
    public static String modeUrlResolveFr;
    public MediaPlayer extraPlayer;
    public ImageView numberImage4;
    public TextView rubyItemText;
    public ImageView numberImage5;
    public Animation giftBoxAnimation;
    public ImageView numberImage6;
    public RelativeLayout videoLinkAppLayout;
    public RelativeLayout rewardVideoLayout;
    public TextView adsFinishText;
    public AdView adView;
    public LinearLayout mainScoreLayout;
    public ConstraintLayout peopleInShowLayout;
    public TextView playMainText;
    public TextView peopleInShowText;
    public LottieAnimationView lightningAnimationView;
    public ImageView linkLogoImage;
    public GridView ingameGrid100;
    public LottieAnimationView bongAnimationView;
    public GridView ingameGrid100Temp;
    public int rateAppCount;
    public ImageView ingameBackgroundImage;
    public ImageView lightLeftImage;
    public TextView playNextText;
    public ImageView lightRightImage;
    public TextView playNextText2;
    public RelativeLayout stageLightLayout;
    public ImageView userPlayNextImage;
    public GridView ingameGrid20;
    public ConstraintLayout winGameOverLayout;
    public ConstraintLayout grid20ItemLayout;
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
    public ImageView mcImage;
    public String storageDataVi;
    public TextView cupText;
    public ImageView mcGameOverImage;
    public String storageDataUk;
    public String storageDataFr;
    public ImageView ingameUserLiveImage;
    public TextView profileKingNameText;
    public ImageView ingameUserDieImage;
    public int[] countryFlags;
    public FlagAdapter flagAdapter;
    public TextView maxSetRankText;
    public ImageView main100Image;
    public ImageView playRightImage;
    public ImageView playLeftImage;
    public TextView money500Text;
    public ImageView currentRightImage;
    public LinearLayout questionAnswerLayout;
    public Typeface digitalFont;
    public Typeface baiSauFont;
    public TextView tmpRubyText;
    public Boolean showMainScreen;
    public String lockedSelection;
    public ImageView ingame100Image;
    public ImageView playRightIngameImage;
    public RelativeLayout rubyIngameLayout;
    public ImageView playLeftIngameImage;
    public ImageView rubyIngameImage;
    public RelativeLayout dayDuongLayout;
    public int stepCount;
    public RelativeLayout rubyItemLayout;
    public ImageView rubyItemImage1;
    public Boolean rewardedAdShown;
    public TextView logoUserLiveText;
    public ImageView rubyItemImage2;
    public ImageView numberImage1;
    public ImageView numberImage2;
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
     * Sets up the screen: reads prefs and folders, settles the language, binds views (several
     * fields share one view), loads fonts and remote config, and starts downloads when a data
     * version changes. It then shows a trial question from the launch intent or runs the home
     * intro.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception w) {
        }

        setContentView(R.layout.activity_main);

        // Replaces the static handler with one on this activity's thread, the main thread.
        mainHandler = new Handler();
        // Shared preferences
        prefs = getApplicationContext().getSharedPreferences("dautruong100", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        viQuestionDir = prefs.getString("modeurl", "");
        viAnswerDir = prefs.getString("modeurlresove", "");
        enQuestionDir = prefs.getString("modeurl_uk", "");
        enAnswerDir = prefs.getString("modeurlresove_uk", "");
        frQuestionDir = prefs.getString("modeurl_fr", "");
        frAnswerDir = prefs.getString("modeurlresove_fr", "");
        linkLogoPath = prefs.getString("link", "");
        avatarPath = linkLogoPath;
        rateDialogShown = prefs.getInt("rateapp", 0);
        languageCode = prefs.getString("device_lang", "");

        digitalFont = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
        typeface = Typeface.createFromAsset(getAssets(), "fonts/UVNBaiSau_R.ttf");
        bubbleFont = Typeface.createFromAsset(getAssets(), "fonts/Bubble.ttf");

        // On first run the device locale decides: 'fr_*' maps to fr, and anything but vi_vn, en_gb
        // or fr becomes en_gb. The choice is saved in 'device_lang'.
        if (languageCode.equals("")) {
            languageCode = Locale.getDefault().toString().toLowerCase();
            logMessage("dl1:" + languageCode);
            if (languageCode.startsWith("fr_")) {
                languageCode = "fr";
            }
            if (!((languageCode.equals("vi_vn")) || (languageCode.equals("en_gb")) || (languageCode.equals("fr")))) { // English
                languageCode = "en_gb";
            }
            logMessage("dl2:" + languageCode);
            prefsEditor.putString("device_lang", languageCode);
            prefsEditor.commit();
        }

        lockedSelection = prefs.getString("chonlock" + languageCode, "+");

        viewFlipper = findViewById(R.id.viewFliper);
        mainDauText = findViewById(R.id.tv_main_dau);
        // Alias fields: titleTopText and mainDauText are the same view, and several pairs below
        // follow the same pattern.
        titleTopText = mainDauText;
        mainTruongText = findViewById(R.id.tv_main_truong);
        titleBottomText = mainTruongText;
        homeLogoImage = findViewById(R.id.iv_main_100);
        flipLeft = findViewById(R.id.iv_play_left);
        flipRight = findViewById(R.id.iv_play_right);
        introTinImage = findViewById(R.id.iv_intro_tin);
        introKhaoSatImage = findViewById(R.id.iv_intro_khaosat);
        introHoiImage = findViewById(R.id.iv_intro_hoi);
        rankMainImage = findViewById(R.id.iv_rank_main);
        powerMainImage = findViewById(R.id.iv_power_main);
        mcMainImage = findViewById(R.id.iv_mc_main);
        inAppMainImage = findViewById(R.id.iv_inapp_main);
        homeMenuLayout = findViewById(R.id.ll_main_score);
        homeHintText = findViewById(R.id.tv_play_main);
        readyIntroduceImage = findViewById(R.id.iv_ready_introduce);
        introImage = findViewById(R.id.iv_rule_introduce);
        ingameDauText = findViewById(R.id.tv_ingame_dau);
        sideLabelLeft = ingameDauText;
        ingameTruongText = findViewById(R.id.tv_ingame_truong);
        sideLabelRight = ingameTruongText;
        hundredImage = findViewById(R.id.iv_ingame_100);
        logoUserLiveText = findViewById(R.id.tv_logo_user_live);
        playerCountText = logoUserLiveText;
        scoreSideLeft = findViewById(R.id.iv_play_left_ingame);
        scoreSideRight = findViewById(R.id.iv_play_right_ingame);
        twoDigitLayout = findViewById(R.id.rlDayDuong);
        singleDigitImage = findViewById(R.id.ivDayDuong0);
        tensDigitImage = findViewById(R.id.ivDayDuong1);
        onesDigitImage = findViewById(R.id.ivDayDuong2);
        playerGrid = findViewById(R.id.gv_ingame_100);
        resultGrid = findViewById(R.id.gv_ingame_100_tam);
        gridPrizes = findViewById(R.id.gv_ingame_20);
        grid20Layout = findViewById(R.id.cl_gridvew20);
        moneyPanel = grid20Layout;
        cellPanel = findViewById(R.id.cl_gridvew20_item);
        footerLayout = cellPanel;
        money500Text = findViewById(R.id.tv_money_500);
        // currentMoneyText, moneyLabelText and money500Text are one view, and money1000Text,
        // currentMoney2Text and moneyValueText are another.
        currentMoneyText = money500Text;
        moneyLabelText = money500Text;
        money1000Text = findViewById(R.id.tv_money_1000);
        currentMoney2Text = money1000Text;
        moneyValueText = money1000Text;
        currentMoneyIcon = findViewById(R.id.iv_curent_right);
        moneyIcon = currentMoneyIcon;
        questionLayout = findViewById(R.id.ll_question_answer);
        questionText = findViewById(R.id.tv_question);
        answerAText = findViewById(R.id.tv_A);
        answerTextA = answerAText;
        answerBText = findViewById(R.id.tv_B);
        answerTextB = answerBText;
        answerCText = findViewById(R.id.tv_C);
        answerTextC = answerCText;
        animCorrect = findViewById(R.id.animation_view_lightning);
        winAnimation = findViewById(R.id.lav_bong);
        timerImage1 = findViewById(R.id.iv_number1);
        timerImage2 = findViewById(R.id.iv_number2);
        timerImage3 = findViewById(R.id.iv_number3);
        timerImage4 = findViewById(R.id.iv_number4);
        timerImage5 = findViewById(R.id.iv_number5);
        timerImage6 = findViewById(R.id.iv_number6);

        btnTin = findViewById(R.id.iv_ingame_tin);
        btnKhaoSat = findViewById(R.id.iv_ingame_khaosat);
        btnHoi = findViewById(R.id.iv_ingame_hoi);
        versusLayout = findViewById(R.id.cl_people_in_show);
        peopleInShowText = findViewById(R.id.tv_people_in_show);
        versusText = peopleInShowText;
        answerAImage = findViewById(R.id.iv_A);
        answerBImage = findViewById(R.id.iv_B);
        answerCImage = findViewById(R.id.iv_C);
        ingameUserLiveText = findViewById(R.id.tv_ingame_user_live);
        // remainingCountText, ingameLiveText and ingameUserLiveText are one view, and
        // eliminatedCountText is ingameUserDieText.
        remainingCountText = ingameUserLiveText;
        ingameLiveText = ingameUserLiveText;
        ingameUserDieText = findViewById(R.id.tv_ingame_user_die);
        eliminatedCountText = ingameUserDieText;
        remainingIcon = findViewById(R.id.iv_ingame_user_live);
        eliminatedIcon = findViewById(R.id.iv_ingame_user_die);
        continueDialogLayout = findViewById(R.id.cl_play_next);
        choiceMoneyText = findViewById(R.id.tv_money_play_next);
        remainingPlayersText = findViewById(R.id.tv_playnext_xanh);
        earnedPlayersText = findViewById(R.id.tv_playnext_do);
        choiceContinueText = findViewById(R.id.tv_dau_tiep_play_next);
        choiceSingleText = findViewById(R.id.tv_dau_tiep_play_next2);
        resultLayout = findViewById(R.id.cl_win_gameover_100);
        choiceBackground = findViewById(R.id.iv_user_play_next);
        resultScoreText = findViewById(R.id.tv_user_curent_win);
        maxSetText = findViewById(R.id.tv_max_set_win);
        bestScoreText = findViewById(R.id.tv_user_max_win);
        resultTitleImage = findViewById(R.id.iv_title_win);
        countdownText = findViewById(R.id.tv_times_introduce);
        cupText = findViewById(R.id.tv_main_cup);
        homeMaxSetText = cupText;
        rubyText = findViewById(R.id.tv_main_ruby);
        playerNameText = findViewById(R.id.tv_name_profile_king);
        profileKingTopText = findViewById(R.id.tv_top_profile_king);
        profileKingScoreText = findViewById(R.id.tv_score_profile_king);
        rankTitleText = findViewById(R.id.tv_max_set_rank);
        kingUserRecycler = findViewById(R.id.recyclerUser_king);
        rubyCountText = findViewById(R.id.tv_tmp_ruby);
        ingameInfoLayout = findViewById(R.id.rl_rupy_ingame);
        rubyIngameImage = findViewById(R.id.iv_rupy_ingame);
        rubyIngameText = findViewById(R.id.tv_rupy_ingame);
        rubyItemLayout = findViewById(R.id.rl_item_ruby);
        rewardLayout = rubyItemLayout;
        rubyItemImage1 = findViewById(R.id.iv_item_ruby1);
        rubyItemImage2 = findViewById(R.id.iv_item_ruby2);
        rubyItemImage3 = findViewById(R.id.iv_item_ruby3);
        rubyItemImage4 = findViewById(R.id.iv_item_ruby4);
        rubyItemImage5 = findViewById(R.id.iv_item_ruby5);
        rubyItemText = findViewById(R.id.tv_rupy_item);
        rewardText = rubyItemText;
        adsFinishText = findViewById(R.id.tv_ads_fim);
        adLayout = findViewById(R.id.rl_video_link_app);
        dailyAdLayout = findViewById(R.id.rl_rewad_video);
        linkMainLayout = findViewById(R.id.rl_link_main);
        adView = findViewById(R.id.adView);
        linkLogoImage = findViewById(R.id.iv_logo_link_main);
        linkMainText = findViewById(R.id.tv_link_main);
        winLayout = findViewById(R.id.rl_stage_light);
        winDecorRight = findViewById(R.id.iv_light_right);
        winDecorLeft = findViewById(R.id.iv_light_left);
        ingameBackgroundImage = findViewById(R.id.iv_bg_in_game_1);
        introVideo = findViewById(R.id.vv_intro_game);
        introInGameVideo = findViewById(R.id.vv_intro_in_game);
        hostPlaceholderImage = findViewById(R.id.iv_ingame_mc_pd);
        hostImage = findViewById(R.id.iv_ingame_mc1);

        trophyImage = findViewById(R.id.iv_mc_gameover);
        txtEndMessage = findViewById(R.id.tv_view_user_false);
        resultMessageText = txtEndMessage;

        //logo
        introBackgroundVn = findViewById(R.id.iv_bg_introgame_vn);
        introBackgroundUk = findViewById(R.id.iv_bg_introgame_uk);

        // spinner
        countrySpinner = findViewById(R.id.sp_country);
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
        musicPlayer = new MediaPlayer();
        random = new Random();
        calendar = Calendar.getInstance();
        // Hide the intro help icons once the animation ends
        outBackAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.outback);
        // The three help icons hide when outBackAnimation ends; blinkHintsRunnable starts it.
        outBackAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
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
        // When the gift box zoom ends, a cue plays, the reward panel hides and the ruby labels
        // show the saved balance.
        this.giftBoxAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    RubyShopDialogs.playAssetSound("sounds/check_user.mp3", soundPlayer, false, MainActivity.this);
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

        viDataFile = prefs.getString("storagedata_100", "");
        enDataFile = prefs.getString("storagedata_100_uk", "");
        frDataFile = prefs.getString("storagedata_100_fr", "");
        viDataPath = viDataFile;
        enDataPath = enDataFile;
        frDataPath = frDataFile;

        remoteConfig = FirebaseRemoteConfig.getInstance();
        try {
            // Config is fetched from the server at most once an hour. Until a fetch is activated,
            // the values from remote_config_defaults apply.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        task.getResult().booleanValue();
                    }
                }
            });

            // Live config updates are activated as soon as they arrive. The registration is
            // removed in onDestroy.
            configUpdateRegistration = remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
                @Override
                public void onUpdate(ConfigUpdate configUpdate) {
                    new StringBuilder("Updated keys: ").append(configUpdate.getUpdatedKeys());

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

        // A 'vs_dautruong100' value other than 0 that differs from the saved version starts a new
        // download and is saved, so each version downloads once; 0 never triggers one.
        if (((int) remoteConfig.getValue("vs_dautruong100").asDouble()) != 0 && ((int) remoteConfig.getValue("vs_dautruong100").asDouble()) != prefs.getInt("vs_dautruong100", 0)) {
            downloadDatabase();
            prefsEditor.putInt("vs_dautruong100", (int) remoteConfig.getValue("vs_dautruong100").asDouble());
            prefsEditor.commit();
        }
        if (((int) remoteConfig.getValue("vs_dautruong100_uk").asDouble()) != 0 && ((int) remoteConfig.getValue("vs_dautruong100_uk").asDouble()) != prefs.getInt("vs_dautruong100_uk", 0)) {
            downloadUkDatabase();
            prefsEditor.putInt("vs_dautruong100_uk", (int) remoteConfig.getValue("vs_dautruong100_uk").asDouble());
            prefsEditor.commit();
        }
        if (((int) remoteConfig.getValue("vs_dautruong100_fr").asDouble()) != 0 && ((int) remoteConfig.getValue("vs_dautruong100_fr").asDouble()) != prefs.getInt("vs_dautruong100_fr", 0)) {
            downloadFrDatabase();
            prefsEditor.putInt("vs_dautruong100_fr", (int) remoteConfig.getValue("vs_dautruong100_fr").asDouble());
            prefsEditor.commit();
        }

        // Each language lists its own country first in the spinner.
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
                if (countryNames[position].equals("England")) {
                    setLanguage(MainActivity.this, "en_gb");

                } else if (countryNames[position].equals("Việt Nam")) {
                    setLanguage(MainActivity.this, "vi_vn");

                } else if (countryNames[position].startsWith("Fra")) {
                    setLanguage(MainActivity.this, "fr");

                }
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
            downloadAvatarFromStorage();
        }

        // Show link
        if (((int) remoteConfig.getValue("link_type").asDouble()) > 0 && languageCode.equals("vi_vn")) {
            try {
                linkMainLayout.setVisibility(View.VISIBLE);

                // The saved logo is decoded on a new thread and set through post on the image
                // view.
                if (!linkLogoPath.equals("")) {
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

        adsFinishText.setText("+" + ((int) remoteConfig.getValue("number_max_show_video_ads").asDouble()));
        questionText.setTextSize((float) remoteConfig.getValue("question_txt_size").asDouble());
        answerAText.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
        answerBText.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
        answerCText.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());

        // Overrides the 60-second default with the remote value.
        this.answerTimeSeconds = ((int) remoteConfig.getValue("time_in_game").asDouble());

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

        // A launch intent with extras opens the trial question: 'mc' holds one '^'-separated
        // question, and without it a random one is chosen. Only a launch with playCount 0 in MAIN
        // does this.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if ((playCount == 0) && (gameState == GameState.MAIN)) {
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
        // 30 minutes of hint blinking.
        startBlinkTimer(1800000L);
        blinkState = false;

        // The rewarded ad is preloaded only when 'alow_video_ads' is 1 and today's reward has not
        // been taken, judged by 'day_rupy'.
        if (((int) remoteConfig.getValue("alow_video_ads").asDouble()) == 1 && (prefs.getInt("day_rupy", 0) != calendar.get(Calendar.DATE))) {
            AdManager.loadRewardedAd(this);
        }

        // In-game background
        if (((int) remoteConfig.getValue("bg_ingame").asDouble()) == 1) {
            try {
                Picasso.get().load(R.drawable.bg4).placeholder(R.drawable.d_khongmau).error(R.drawable.bg4).fit().centerCrop().into(ingameBackgroundImage);
            } catch (Exception e) {
            }
        }
        else if (((int) remoteConfig.getValue("bg_ingame").asDouble()) == 2) {
            try {
                Picasso.get().load(R.drawable.bg).placeholder(R.drawable.d_khongmau).error(R.drawable.bg).fit().centerCrop().into(ingameBackgroundImage);
            } catch (Exception e) {
            }
        }

        // Back has no effect on the rules, game and trial pages, and returns home from the ranking
        // page. Elsewhere a first press warns, and a second within 2 seconds closes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (backPressedOnce) {
                    // Hành động khi nhấn back lần 2
                    finish(); // Đóng Activity hiện tại
                }
                try {
                    if ((viewFlipper.getDisplayedChild() == 1) ||
                            (viewFlipper.getDisplayedChild() == 4) || (viewFlipper.getDisplayedChild() == 2)) {
                    } else if (viewFlipper.getDisplayedChild() == 3) {
                        viewFlipper.setDisplayedChild(0);

                        RubyShopDialogs.playAssetSound("sounds/chamnuoc.ogg", soundPlayer, false, MainActivity.this);
                        gameState = GameState.MAIN;
                    } else {
                        backPressedOnce = true;
                        RubyShopDialogs.playAssetSound("sounds/chamnuoc.ogg", soundPlayer, false, MainActivity.this);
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
            isTabletScreen = isTablet();
            if (!(isTabletScreen)) {
                // Phones get smaller help buttons and timer: 43 dp wide, with heights of 55, 43
                // and 48 dp, and a 40 dp timer.
                btnTin.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());
                btnTin.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

                btnKhaoSat.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());
                btnKhaoSat.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());

                btnHoi.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());
                btnHoi.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

                countdownText.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                countdownText.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                countdownText.setTextSize((float) remoteConfig.getValue("time_txt_size_min").asDouble());
            } else {
                countdownText.setTextSize((float) remoteConfig.getValue("time_txt_size_max").asDouble());
            }
        } catch (Exception ww) {

        }
    }

    public Runnable showKhaoSatHintRunnable;
    public Runnable showTinHintRunnable;
    public Runnable showHoiHintRunnable;

    public Question pendingQuestion;

    public Runnable finishRewardRound, showHomeScreenRunnable;
    public Runnable loadRunnable;
    public TextView currentMoney2Text;
    public ImageView currentMoney2Icon;


    @Override
    public void onPause() {
        super.onPause();
        try {
            // isPaused is true while the activity is paused and reset to false in onResume.
            isPaused=true;
            // Both players are paused only if they are playing.
            if (soundPlayer.isPlaying()) {
                soundPlayer.pause();
            }
        } catch (Exception ignored) {
        }

        try {
            if (musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listeners hold this activity; a later activity registers its own.
        try { configUpdateRegistration.remove(); } catch (Exception e) { }
        try { usersReference.child("vannien").removeEventListener(topUsersListener); } catch (Exception e) { }
        try { usersReference.child("vannien").removeEventListener(allUsersListener); } catch (Exception e) { }
    }

    /**
     * On return from a rewarded video, the reward panel shows once. When 'die_app' is 10,
     * 'link_link' opens on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
isPaused=false;
        try {
            if ((int) remoteConfig.getValue("die_app").asDouble() == 10) {

                String uri = remoteConfig.getString("link_link");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        } catch (Exception e) {
        }

        try {
            if (adsShown) {
                adsShown = false;
                showReward((int) remoteConfig.getValue("number_max_show_video_ads").asDouble());
            }
        } catch (Exception ignored) {
        }
    }
/**
 * Stores the survey's votes and chosen option for the help step, then plays its cue sound.
 */
public void setHelpUser(int votes,int option){
    // The survey dialog reports its result here, and eliminatePlayersRunnable reads both values.
    surveyVotes=votes;
    surveyAnswer=option;
    RubyShopDialogs.playAssetSound("sounds/check_help_user.mp3", soundPlayer, false, this);
}

    /**
     * Cancels every pending step, hides the game counters and panels, resets the money display and
     * shows the home page when the whistle ends.
     */
    public void resetToMain() {
        mainHandler.removeCallbacksAndMessages(null);


        winLayout.setVisibility(View.GONE);
        gameState = GameState.MAIN;

        introKhaoSatImage.clearAnimation();
        introKhaoSatImage.setVisibility(View.VISIBLE);
        remainingCountText.clearAnimation();
        eliminatedCountText.clearAnimation();

        remainingCountText.setVisibility(View.GONE);
        eliminatedCountText.setVisibility(View.GONE);
        remainingIcon.setVisibility(View.GONE);
        eliminatedIcon.setVisibility(View.GONE);
        grid20Layout.clearAnimation();
        grid20Layout.setVisibility(View.GONE);
        currentMoneyIcon.setVisibility(View.GONE);
        currentMoneyText.setText(betOptions.get(0).getTienao());
        try {
            currentMoneyText.setBackgroundResource(R.drawable.item_money1);
        } catch (Exception ignored) {
        }
        currentMoneyText.setTextColor(Color.WHITE);
        currentMoney2Text.setText(betOptions.get(1).getTienao());

        playerGrid.setVisibility(View.GONE);
        resultLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_ready));
        RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, this);
        // hideResultLayoutRunnable runs 500 ms after the reset.
        mainHandler.postDelayed(hideResultLayoutRunnable, 500);
        mainHandler.postDelayed(showHomeScreenRunnable, soundPlayer.getDuration());

        logMessage("Gan Home");
        // Order matters: the queued question moves to current before nextQuestion is
        // overwritten with a fresh one.
        currentQuestion=nextQuestion;
        // Order matters: the prepared question becomes current before nextQuestion is replaced
        // with a fresh one.
        nextQuestion =nextQuestion(true);}



    /**
     * From the result screen, goes home and opens the ruby shop.
     */
    public void returnFromGameOver() {
        try {


            if (gameState == GameState.WAIT_GAMEOVER) {
                resetToMain();
                RubyShopDialogs.showBuyItemDialog(this);

            }
        } catch (Exception ignored) {
        }
    }

/**
 * Shows whole seconds: integer division happens before Math.round, so 5999 ms shows 5.
 */
public void updateCountdown(long millisUntilFinished) {
    secondsLeft = Math.round(millisUntilFinished / 1000L);

    // Cập nhật đồng hồ
    countdownText.setText(secondsLeft + "");

    // Thay đổi màu chữ khi còn 5 giây trở xuống
    if (secondsLeft < 6) {
        countdownText.setTextColor(Color.RED);

        // Khởi tạo hiệu ứng khi còn 5 giây
        if (secondsLeft == 5) {
            countdownText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_max));
        }
    } else {
        // Khôi phục màu chữ bình thường
        countdownText.setTextColor(Color.WHITE);
    }
}


    /**
     * Loads the question pool on a worker thread: reads the language's saved file or the bundled
     * asset and parses each '}' record into a Question. It keeps those whose MC field suits the
     * language, then draws the current and next questions.
     */
    public void loadQuestions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = "";
                try {

                    countryReady = false;

                    questionsLeft = new ArrayList<>();
                    allQuestions = new ArrayList<>();
                    File txtFile;
                    // An unrecognised language falls back to the enDataFile path.
                    if (getLanguage(MainActivity.this).equals("vi_vn")) {
                        // An unknown language falls back to enDataFile.
                        txtFile = new File(viDataFile);
                    } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                        txtFile = new File(enDataFile);
                    }else if (getLanguage(MainActivity.this).equals("fr")) {
                        txtFile = new File(frDataFile);
                    } else {
                        txtFile = new File(enDataFile);
                    }
                    // Up to three attempts: saved file first, bundled asset as fallback
                    for (int attempt = 0; attempt < 3; attempt++) {
                        if (!txtFile.exists()) {
                            if (getLanguage(MainActivity.this).equals("vi_vn")) {
                                data = DataLoader.readAsset("dautruong100.txt", MainActivity.this);
                            } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                                data = DataLoader.readAsset("data_uk.txt", MainActivity.this);
                            }else if (getLanguage(MainActivity.this).equals("fr")) {
                                data = DataLoader.readAsset("data_fr.txt", MainActivity.this);
                            }
                        } else {

                            try {
                                if (getLanguage(MainActivity.this).equals("vi_vn")) {
                                    data = DataLoader.readFile(new File(viDataFile));
                                } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                                    data = DataLoader.readFile(new File(enDataFile));
                                }else if (getLanguage(MainActivity.this).equals("fr")) {
                                    data = DataLoader.readFile(new File(frDataFile));
                                }
                            } catch (Exception e) {
                                if (getLanguage(MainActivity.this).equals("vi_vn")) {
                                    data = DataLoader.readAsset("dautruong100.txt", MainActivity.this);
                                } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                                    data = DataLoader.readAsset("data_uk.txt", MainActivity.this);
                                }else if (getLanguage(MainActivity.this).equals("fr")) {
                                    data = DataLoader.readAsset("data_fr.txt", MainActivity.this);
                                }
                            }

                            if (data.isEmpty()) {
                                if (getLanguage(MainActivity.this).equals("vi_vn")) {
                                    data = DataLoader.readAsset("dautruong100.txt", MainActivity.this);
                                } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                                    data = DataLoader.readAsset("data_uk.txt",MainActivity.this);
                                }else if (getLanguage(MainActivity.this).equals("fr")) {
                                    data = DataLoader.readAsset("data_fr.txt", MainActivity.this);
                                }
                            }
                        }
                        if (!data.isEmpty()) {
                            break;
                        }
                    }

                    // Records end with '}', fields are separated by '^'
                    if (!data.trim().equals("") && data.contains("}")) {
                        String[] lines = data.split("\\}");
                        for (int i = 0; i < lines.length; i++) {
                            try {
                                if (lines[i].contains("^")) {
                                    String line = lines[i];

                                    String[] fields = line.split("\\^");
                                    Question parsedQuestion = new Question(true,getLanguage(MainActivity.this));
                                    parsedQuestion.setID("" + fields[0]);
                                    parsedQuestion.setSOUNDQUESTION(fields[1].trim());
                                    parsedQuestion.setQUESTION(fields[2].trim());
                                    parsedQuestion.setLEVEL(Integer.parseInt(fields[3].trim()));
                                    parsedQuestion.setA("" + fields[4]);
                                    parsedQuestion.setB("" + fields[5]);
                                    parsedQuestion.setC("" + fields[6]);
                                    parsedQuestion.setT(Integer.parseInt(fields[7].trim()));
                                    parsedQuestion.setMC("" + fields[8]);


                                    // Vietnamese keeps only MC 'tt' questions until
                                    // 'end_question_mc' is not 0 while 'multiline_mc' is 1; then
                                    // every record is kept. English uses 'bs' and French 'bc' in
                                    // the same way.
                                    if(getLanguage(MainActivity.this).equals("vi_vn")){



                                        if ((int) remoteConfig.getValue("multiline_mc").asDouble() == 1) {

                                            int endQuestionMc=getPrefs(MainActivity.this).getInt("end_question_mc" + getLanguage(MainActivity.this), 0);
                                            if(endQuestionMc==0){
                                                if (fields[8].trim().toLowerCase().equals("tt"))
                                                {
                                                    questionsLeft.add(parsedQuestion);
                                                    allQuestions.add(parsedQuestion);
                                                }
                                            } else {
                                                questionsLeft.add(parsedQuestion);
                                                allQuestions.add(parsedQuestion);
                                            }

                                        }
                                        else {
                                            if (fields[8].trim().toLowerCase().equals("tt"))
                                            {
                                                questionsLeft.add(parsedQuestion);
                                                allQuestions.add(parsedQuestion);
                                            }
                                        }

                                    }
                                    else
                                        if(getLanguage(MainActivity.this).equals("en_gb")){

                                            if ((int) remoteConfig.getValue("multiline_mc").asDouble() == 1) {

                                                int endQuestionMc=getPrefs(MainActivity.this).getInt("end_question_mc" + getLanguage(MainActivity.this), 0);
                                                if(endQuestionMc==0){
                                                    if (fields[8].trim().toLowerCase().equals("bs"))
                                                    {
                                                        questionsLeft.add(parsedQuestion);
                                                        allQuestions.add(parsedQuestion);
                                                    }
                                                } else {
                                                    questionsLeft.add(parsedQuestion);
                                                    allQuestions.add(parsedQuestion);
                                                }
                                            }
                                            else {
                                                if (fields[8].trim().toLowerCase().equals("bs"))
                                                {
                                                    questionsLeft.add(parsedQuestion);
                                                    allQuestions.add(parsedQuestion);
                                                }
                                            }
                                        }
                                        else
                                            if(getLanguage(MainActivity.this).equals("fr")){

                                                if ((int) remoteConfig.getValue("multiline_mc").asDouble() == 1) {

                                                    int endQuestionMc=getPrefs(MainActivity.this).getInt("end_question_mc" + getLanguage(MainActivity.this), 0);
                                                    if(endQuestionMc==0){
                                                        if (fields[8].trim().toLowerCase().equals("bc"))
                                                        {
                                                            questionsLeft.add(parsedQuestion);
                                                            allQuestions.add(parsedQuestion);
                                                        }
                                                    } else {
                                                        questionsLeft.add(parsedQuestion);
                                                        allQuestions.add(parsedQuestion);
                                                    }
                                                }
                                                else {
                                                    if (fields[8].trim().toLowerCase().equals("bc"))
                                                    {
                                                        questionsLeft.add(parsedQuestion);
                                                        allQuestions.add(parsedQuestion);
                                                    }
                                                }
                                            }

                                }

                            } catch (Exception e1) {
                                logMessage("extong:" + e1);
                            }

                        }
                    }
                    logMessage("lst:" +questionsLeft.size());
                    // On an empty list get(0) throws, the outer catch swallows it, and the two
                    // nextQuestion calls below are skipped, so currentQuestion and
                    // nextQuestion keep their previous values.
                    logMessage("item A:" +questionsLeft.get(0).getA());
                    logMessage("Download Load");
                    currentQuestion=nextQuestion(true);
                    nextQuestion =nextQuestion(true);

                } catch (Exception ignored) {
                }

            }
        }).start();
    }

    /**
     * Plays the rules narration and posts the three help icons at 10000, 11000 and 12000 ms.
     * ruleHintDelay ends at 12000.
     */
    public void scheduleRuleSteps() {

        if (languageCode.equals("vi_vn")) {
            RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/rule2.mp3", soundPlayer, false, this);
        } else if (languageCode.equals("en_gb")) {
            RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/rule2.mp3", soundPlayer, false, this);
        }else if (languageCode.equals("fr")) {
            RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/rule1.mp3", soundPlayer, false, this);
        }

        ruleHintDelay = 10000;
        mainHandler.postDelayed(showKhaoSatHintRunnable, ruleHintDelay);
        // The += runs before the post, so the second icon comes at 11000 ms and the third at 12000
        // ms.
        mainHandler.postDelayed(showHoiHintRunnable, ruleHintDelay += ruleStep);
        mainHandler.postDelayed(showTinHintRunnable, ruleHintDelay += ruleStep);

    }

    /**
     * Listens to users/vannien in the database named by 'link_firebase' and rebuilds the ranking
     * on each added record, highest level first.
     */
    public void loadTopUsers() {
        try {


            topUsers = new ArrayList<>();
            usersReference = FirebaseDatabase.getInstance(remoteConfig.getString("link_firebase")).getReference("users");
            topUsersListener = usersReference.child("vannien").addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                    User user = snapshot.getValue(User.class);

                    topUsers.add(user);
                    // Sort by level, then numbermax, then review, all descending
                    Collections.sort(topUsers, new Comparator<User>() {
                        @Override
                        public int compare(User user1, User user2) {

                            if (user1.getLevel() > user2.getLevel()) {
                                return -1;
                            } else if (user1.getLevel() < user2.getLevel()) {
                                return 1;
                            } else {
                                if (user1.getNumbermax() > user2.getNumbermax()) {
                                    return -1;
                                } else if (user1.getNumbermax() < user2.getNumbermax()) {
                                    return 1;
                                } else {
                                    if (user1.getReview() > user2.getReview()) {
                                        return -1;
                                    } else if (user1.getReview() < user2.getReview()) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }

                                }

                            }


                        }
                    });


                    // Once the list grows past 101 entries it is cut to its first 100.
                    if (topUsers.size() > 101) {

                        topUsers = new ArrayList<>(topUsers.subList(0, 100));
                    }
                    setRankAdapter(MainActivity.this, new RankAdapter(MainActivity.this, topUsers, typeface));
                    kingUserRecycler.setAdapter(getRankAdapter(MainActivity.this));
                    kingUserRecycler.setLayoutManager(new LinearLayoutManager(MainActivity.this));

                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        } catch (Exception ignored) {

        }
    }
    public String viDataPath, enDataPath, frDataPath;
    public ImageView clockIcon, imgCard;
    public ImageView imgBadge, iconImage;
    public Runnable loadedText;
    public RelativeLayout rewardLayout;
    public TextView rewardText;

    /**
     * Saves the player's name under 'namefabook' and uploads the profile with the year of birth.
     */
    public void saveProfile(String name, String yearOfBirth) {
        try {
            playerNameText.setText(name);
            prefsEditor.putString("namefabook", name);
            prefsEditor.commit();
            uploadScore(yearOfBirth);
        } catch (Exception e) {
        }
    }

    /**
     * Writes this player's record under a key made once and saved as 'keyname', then listens to
     * all records to rebuild the ranking and show this player's place.
     */
    public void uploadScore(String yearOfBirth) {
        try {
            topUsers = new ArrayList<>();
            usersReference = FirebaseDatabase.getInstance(remoteConfig.getString("link_firebase")).getReference("users");
            prefsEditor.putString("yearbird", yearOfBirth);
            if (prefs.getString("keyname", "").equals("")) {
                // push().getKey() makes a unique key on the device without a server round trip.
                prefsEditor.putString("keyname", usersReference.push().getKey());
            }
            prefsEditor.commit();
            User user = new User(prefs.getString("keyname", ""), prefs.getString("namefabook", ""),
                    prefs.getInt("user_die", 0), prefs.getInt("ruby_dt100", 20), yearOfBirth,
                    prefs.getInt("max_set", 0));
            usersReference.child("vannien").child(prefs.getString("keyname", "")).setValue(user);
            topUsersListener = usersReference.child("vannien").addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                    User user = dataSnapshot.getValue(User.class);
                    topUsers.add(user);
                    // Highest level first, then highest number, then highest review
                    Collections.sort(topUsers, new Comparator<User>() {
                        @Override
                        public int compare(User u1, User u2) {
                            if (u1.getLevel() > u2.getLevel()) return -1;
                            if (u1.getLevel() < u2.getLevel()) return 1;
                            if (u1.getNumbermax() > u2.getNumbermax()) return -1;
                            if (u1.getNumbermax() < u2.getNumbermax()) return 1;
                            if (u1.getReview() > u2.getReview()) return -1;
                            if (u1.getReview() < u2.getReview()) return 1;
                            return 0;
                        }
                    });
                    if (topUsers.size() > 101) {
                        topUsers = new ArrayList<>(topUsers.subList(0, 100));
                    }
                    rankAdapter = new RankAdapter(MainActivity.this, topUsers, typeface);
                    kingUserRecycler.setAdapter(rankAdapter);
                    kingUserRecycler.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                }
                @Override public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) { }
                @Override public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) { }
                @Override public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) { }
                @Override public void onCancelled(@NonNull DatabaseError databaseError) { }
            });

            allUsers = new ArrayList<>();
            allUsersListener = usersReference.child("vannien").addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                    User user = dataSnapshot.getValue(User.class);
                    allUsers.add(user);
                    Collections.sort(allUsers, new Comparator<User>() {
                        @Override
                        public int compare(User u1, User u2) {
                            if (u1.getLevel() > u2.getLevel()) return -1;
                            if (u1.getLevel() < u2.getLevel()) return 1;
                            if (u1.getNumbermax() > u2.getNumbermax()) return -1;
                            if (u1.getNumbermax() < u2.getNumbermax()) return 1;
                            if (u1.getReview() > u2.getReview()) return -1;
                            if (u1.getReview() < u2.getReview()) return 1;
                            return 0;
                        }
                    });
                    if (getPrefs(MainActivity.this).getString("keyname", "") == "" || allUsers.size() <= 0) {
                        return;
                    }
                    // Show this player's rank
                    for (int i = 0; i < allUsers.size(); i++) {
                        if (allUsers.get(i).getKey().equals(getPrefs(MainActivity.this).getString("keyname", ""))) {
                            profileKingTopText.setText("Top: " + (i + 1));
                            break;
                        }
                    }
                }
                @Override public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) { }
                @Override public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) { }
                @Override public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) { }
                @Override public void onCancelled(@NonNull DatabaseError databaseError) { }
            });
        } catch (Exception e) {
        }
    }

    // An empty argument picks a random question from the language's data file;
    // otherwise the argument holds one '^'-separated question.
    public void loadQuestion(final String rawData) {
        try {
            // Only the first call after questionLoadCount is zero loads a question;
            // questionLoadCount is raised at once, so any later call just resets the screen.
            if (questionLoadCount != 0) {
                // Any later call only resets the home screen with the intro.
                resetGameScreen(true);
                return;
            }
            questionLoadCount++;
            // Page 4 of the flipper is the trial page, and its views are bound here.
            viewFlipper.setDisplayedChild(4);
            gameState = GameState.LOAD_TEMP;
            questionTmpText = findViewById(R.id.tv_question_tmp);
            answerAButton = findViewById(R.id.iv_A_tmp);
            answerBButton = findViewById(R.id.iv_B_tmp);
            answerBoxC = findViewById(R.id.iv_C_tmp);
            answerLabelA = findViewById(R.id.tv_A_tmp);
            answerLabelB = findViewById(R.id.tv_B_tmp);
            answerLabelC = findViewById(R.id.tv_C_tmp);
            trialAnswerAImage = answerAButton;
            trialAnswerBImage = answerBButton;
            trialAnswerCImage = answerBoxC;
            trialAnswerAText = answerLabelA;
            trialAnswerBText = answerLabelB;
            trialAnswerCText = answerLabelC;
            questionTmpText.setTextSize((float) remoteConfig.getValue("question_txt_size").asDouble());
            answerLabelA.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
            answerLabelB.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
            answerLabelC.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
            answerLabelA.setTextColor(Color.WHITE);
            answerLabelB.setTextColor(Color.WHITE);
            answerLabelC.setTextColor(Color.WHITE);
            try {
                answerAButton.setBackgroundResource(R.drawable.dapan_a);
                answerBButton.setBackgroundResource(R.drawable.dapan_b);
                answerBoxC.setBackgroundResource(R.drawable.dapan_c);
            } catch (Exception e) { }
            questionTmpText.clearAnimation();
            answerLabelA.clearAnimation();
            answerLabelB.clearAnimation();
            answerLabelC.clearAnimation();
            rubyCountText.setText(prefs.getInt("ruby_dt100", 20) + "");
            try {
                if (languageCode.equals("vi_vn") && (int) remoteConfig.getValue("show_ads_full_template").asDouble() != 0) {
                    AdManager.loadInterstitialAd(prefs.getInt("vips", 0), this);
                }
            } catch (Exception e) { }

            if (rawData.trim().equals("")) {
                // The substituted text must equal a fixed word, using two remote-config strings;
                // otherwise the trial is skipped and the home screen opens.
                if (!TextShifter.substitute("w\u1eb2\u01a0\u1ed6\u0102Eu\u1ed6\u1ed2\u1eae\u01a0u\u1eb6", remoteConfig.getString("janedoe1"), remoteConfig.getString("janedoe2"))
                        .equals("johndoe")) {
                    resetGameScreen(true);
                    return;
                }
                RubyShopDialogs.playAssetSound("sounds/music_ingame1.mp3", musicPlayer, true, this);
                questionList = new ArrayList<>();
                String data = "";
                File file;

                if (languageCode.equals("vi_vn")) {
                    file = new File(viDataPath);
                } else if (languageCode.equals("en_gb")) {
                    file = new File(enDataPath);
                } else if (languageCode.equals("fr")) {
                    file = new File(frDataPath);
                } else {
                    file = new File(enDataPath);
                }

                for (int attempt = 0; attempt < 3; attempt++) {
                    if (file.exists()) {
                        try {
                            if (languageCode.equals("vi_vn")) {
                                data = DataLoader.readFile(new File(viDataPath));
                            } else if (languageCode.equals("en_gb")) {
                                data = DataLoader.readFile(new File(enDataPath));
                            } else if (languageCode.equals("fr")) {
                                data = DataLoader.readFile(new File(frDataPath));
                            }
                        } catch (Exception e) {
                            // Fallback: load questions from assets
                            if (languageCode.equals("vi_vn")) {
                                data = DataLoader.readAsset("dautruong100.txt", this);
                            } else if (languageCode.equals("en_gb")) {
                                data = DataLoader.readAsset("data_uk.txt", this);
                            } else if (languageCode.equals("fr")) {
                                data = DataLoader.readAsset("data_fr.txt", this);
                            }
                        }
                        if (data.isEmpty()) {
                            if (languageCode.equals("vi_vn")) {
                                data = DataLoader.readAsset("dautruong100.txt", this);
                            } else if (languageCode.equals("en_gb")) {
                                data = DataLoader.readAsset("data_uk.txt", this);
                            } else if (languageCode.equals("fr")) {
                                data = DataLoader.readAsset("data_fr.txt", this);
                            }
                        }
                    } else {
                        if (languageCode.equals("vi_vn")) {
                            data = DataLoader.readAsset("dautruong100.txt", this);
                        } else if (languageCode.equals("en_gb")) {
                            data = DataLoader.readAsset("data_uk.txt", this);
                        } else if (languageCode.equals("fr")) {
                            data = DataLoader.readAsset("data_fr.txt", this);
                        }
                    }
                    if (!data.isEmpty()) break;
                }

                if (data.trim().equals("")) {
                    resetGameScreen(true);
                    return;
                }
                // Questions are separated by '}', their fields by '^'
                if (data.contains("}")) {
                    String[] lines = data.split("\\}");
                    for (int i = 0; i < lines.length; i++) {
                        if (lines[i].contains("^")) {
                            String[] parts = lines[i].split("\\^");
                            try {
                                Question q = new Question(true, languageCode);
                                q.setID(parts[0] + "");
                                q.setSOUNDQUESTION(parts[1].trim());
                                q.setQUESTION(parts[2].trim());
                                q.setLEVEL(Integer.parseInt(parts[3].trim()));
                                q.setA(parts[4] + "");
                                q.setB(parts[5] + "");
                                q.setC(parts[6] + "");
                                q.setT(Integer.parseInt(parts[7].trim()));
                                q.setMC(parts[8] + "");
                                questionList.add(q);
                            } catch (Exception e2) {
                                logMessage("extong:" + e2);
                            }
                        }
                    }
                }

                if (!questionList.isEmpty()) {
                    Question q = questionList.get(random.nextInt(questionList.size()));
                    currentQuestion = q;
                    trialQuestion = q;
                    // The trial shows only while still loading and only if the question is not the
                    // one last answered, saved as 'idquestion'.
                    if (gameState != GameState.LOAD_TEMP || q.getSOUNDQUESTION().equals(prefs.getString("idquestion", ""))) {
                        resetGameScreen(true);
                    } else {
                        questionTmpText.setText(TextShifter.substitute(currentQuestion.getQUESTION(),
                                remoteConfig.getString("janedoe1"), remoteConfig.getString("janedoe2")) + "");
                        answerLabelA.setText(currentQuestion.getA() + "");
                        answerLabelB.setText(currentQuestion.getB() + "");
                        answerLabelC.setText(currentQuestion.getC() + "");
                        gameState = GameState.INGAME_TEMP;
                    }
                } else {
                    resetGameScreen(true);
                }
                return;
            }
        } catch (Exception e) {
            resetGameScreen(true);
            return;
        }

        try {
            RubyShopDialogs.playAssetSound("sounds/music_ingame1.mp3", musicPlayer, true, this);
            currentQuestion = new Question(false, languageCode);
            trialQuestion = currentQuestion;
            // Intent form: id^question^A^B^C^correct, the order scheduleNotification writes. The
            // id also serves as the sound id.
            String[] parts = rawData.split("\\^");
            currentQuestion.setID(parts[0]);
            currentQuestion.setSOUNDQUESTION(parts[0]);
            currentQuestion.setQUESTION(parts[1]);
            currentQuestion.setA(parts[2]);
            currentQuestion.setB(parts[3]);
            currentQuestion.setC(parts[4]);
            currentQuestion.setT(Integer.parseInt(parts[5]));
            if (gameState == GameState.LOAD_TEMP && !currentQuestion.getSOUNDQUESTION().equals(prefs.getString("idquestion", ""))) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        questionTmpText.setText(currentQuestion.getQUESTION());
                        answerLabelA.setText(currentQuestion.getA() + "");
                        answerLabelB.setText(currentQuestion.getB() + "");
                        answerLabelC.setText(currentQuestion.getC() + "");
                    }
                });
                gameState = GameState.INGAME_TEMP;
                return;
            }
            resetGameScreen(true);
            return;
        } catch (Exception e) {
            try {
                resetGameScreen(true);
                return;
            } catch (Exception e2) { }
        }
        resetGameScreen(true);
    }

    /**
     * Shows the reward amount, shakes the gift boxes and starts the closing zoom 1300 ms later.
     */
    public void showReward(int rubyAmount) {
        try {
            RubyShopDialogs.playAssetSound("sounds/k_win.mp3", soundPlayer, false, this);
            rewardText.setText("+" + rubyAmount);
            rewardLayout.setVisibility(View.VISIBLE);
            rubyItemImage1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            rubyItemImage2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            rubyItemImage3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            rubyItemImage4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            rubyItemImage5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            rewardText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            mainHandler.postDelayed(fadeInPanel, 1300L);
        } catch (Exception e) { }
    }

    // --- Trivial accessors ---

    public static SharedPreferences getPrefs(MainActivity a) { return a.prefs; }
    public static SharedPreferences.Editor getPrefsEditor(MainActivity a) { return a.prefsEditor; }
    public static String getLanguage(MainActivity a) { return a.languageCode; }
    public static String setLanguage(MainActivity a, String v) { return a.languageCode = v; }
    public static RankAdapter setRankAdapter(MainActivity a, RankAdapter v) { return a.rankAdapter = v; }
    public static RankAdapter getRankAdapter(MainActivity a) { return a.rankAdapter; }
    public static AdView getAdView(MainActivity a) { return a.adView; }

    /**
     * Unboxes b, so a null throws NullPointerException.
     */
    public static void unboxBoolean(Boolean b) {
        b.booleanValue();
    }

    /**
     * Takes a message and discards it.
     */
    public void logMessage(String s) {}

    public void playClockSound() {
        RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, this);
    }

    public int randomIndex(int bound) {
        return random.nextInt(bound);
    }

    /**
     * Starts a new answer timer from secondsLeft; 23 seconds gives 23000 ms.
     */
    public void startCountdown() {
        startTimeOutTimer(secondsLeft * 1000L);
    }

    public void cancelCountdown() {
        try { countdownTimer.cancel(); } catch (Exception e) { }
    }

    /**
     * Ends the whole process with status 0.
     */
    public void exitApp() {
        try { System.exit(0); } catch (Exception e) { }
    }

    public void onClickExit_Game(View v) {
        try { exitApp(); } catch (Exception e) { }
    }

    /**
     * Shows the consent form if one is required; handleConsentError runs afterwards in every case.
     */
    private void requestConsent() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                (FormError formError) -> handleConsentError(formError));
    }
}
