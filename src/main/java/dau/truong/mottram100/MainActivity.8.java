package dau.truong.mottram100;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import annotations.NonNull;
import annotations.Nullable;

import dau.truong.modes.Balance;
import dau.truong.modes.Question;
import dau.truong.modes.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import adapters.RankAdapter;
import utils.AppUtils;
import app.ads.DataLoader;

public class MainActivity extends AppCompatActivity {


    public ImageView buttonHintLeft,buttonHintRight;
    public TextView countdownText;

    public MediaPlayer soundPlayer;

    public long secondsLeft;
    public RecyclerView kingUserRecycler;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static FirebaseRemoteConfig remoteConfig;

    public Runnable onVerifyTask;
    public Runnable onRetryTask;
    public Runnable onOpenTask;

    public Runnable delayRunnable;
    public Runnable idleRunnable;
    public int elapsedTicks;
    public MediaPlayer musicPlayer;
    public int ruleStep;

    public TextView correctCountText;
    public String languageCode;
    public static String cachedLink;


    public TextView answerAText, answerBText, answerCText,ingameLiveText,answerLabelC;

    public ArrayList<Question> allQuestions;
    public ArrayList<Question> questionsLeft;
    /**
     * Static, so the state is shared by all instances and outlives a recreated activity.
     */
    public static GameState gameState = GameState.MAIN;

    public Question pendingQuestion,currentQuestion2;
    public int currentRound;
    public Animation blinkAnimation;
    public ImageView gameOverImage,answerIconC;

    public ArrayList<User> topUsers;
    public ImageView iconView,dotIcon;
    public Boolean appReady,countryReady,isFirstRun;
    public int correctCount;
    public ArrayList<Balance> betOptions;

    public RelativeLayout bottomPanel;

    public DatabaseReference usersReference;
    public GridView answerGrid;

    public Runnable finishRewardRound,answerRunnable2,hintRunnable,onPauseMusicTask;

    public TextView currentMoneyText;
    public ImageView currentMoneyIcon;
    public ConstraintLayout resultLayout,grid20Layout;
    public int errorCount,hintCount2,jumpCount,helpCount;


    public String currentTopic;
    public String currentTitle;
    public String currentSubtitle;
    public Runnable loadRunnable;

    public Boolean adsShown;
    public TextView currentMoney2Text;
    public ImageView currentMoney2Icon;

    public Typeface typeface;


    @Override
    public void onPause() {
        super.onPause();
        try {
            // isFirstRun is true while the activity is paused and reset to false in onResume.
            isFirstRun=true;
            // A null or released player throws here; the catch keeps onPause from failing, and
            // each player is guarded separately so one failure does not skip the other.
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
    public void onResume() {
        super.onResume();
isFirstRun=false;
        try {
            // The cast truncates, so any value from 10.0 up to 11.0 opens the link. Errors from
            // remote config or startActivity are swallowed.
            if ((int) remoteConfig.getValue("die_app").asDouble() == 10) {

                String uri = remoteConfig.getString("link_link");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        } catch (Exception e) {
        }

        try {
            // adsShown is a Boolean; a null value throws on unboxing and is swallowed. The flag is
            // cleared before showReward, so a failing showReward is not retried on the next
            // resume.
            if (adsShown) {
                adsShown = false;
                showReward((int) remoteConfig.getValue("number_max_show_video_ads").asDouble());
            }
        } catch (Exception ignored) {
        }
    }
    public int currentLevel;
/**
 * Stores the level and round for the help step, then plays its cue sound.
 */
public void setHelpUser(int level,int round){
    currentLevel=level;
    currentRound=round;
    AppUtils.playSound("sounds/check_help_user.mp3", soundPlayer, false, this);
}


    public enum GameState {
        MAIN, INTRODUCE, WAIT, INGAME, INGAME_TRUE, QUESTION_CONTINUE, WAIT_GAMEOVER,TIME_OUT,
        WAIT_HEPL_TIN,HEPL_TIN,WAIT_HEPL_KHAOSAT,HEPL_KHAOSAT,HEPL_HOI,WAIT_HEPL_HOI,GAMEOVER,LOAD_TEMP,INGAME_TEMP,WAIT_TEMP,WIN_TEMP,GAMEOVER_TEMP,RATE_APP
    }

    public void resetToMain() {
        // The handler is static, so this drops every pending runnable posted through it, including
        // rule steps and idle tasks still waiting.
        mainHandler.removeCallbacksAndMessages(null);


        bottomPanel.setVisibility(View.GONE);
        gameState = GameState.MAIN;

        buttonHintLeft.clearAnimation();
        buttonHintLeft.setVisibility(View.VISIBLE);
        answerAText.clearAnimation();
        answerBText.clearAnimation();

        answerAText.setVisibility(View.GONE);
        answerBText.setVisibility(View.GONE);
        dotIcon.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        grid20Layout.clearAnimation();
        grid20Layout.setVisibility(View.GONE);
        currentMoneyIcon.setVisibility(View.GONE);
        // betOptions needs at least two entries; a shorter list throws here, and this method has
        // no catch of its own.
        currentMoneyText.setText(betOptions.get(0).getTienao());
        try {
            currentMoneyText.setBackgroundResource(R.drawable.item_money1);
        } catch (Exception ignored) {
        }
        currentMoneyText.setTextColor(Color.WHITE);
        currentMoney2Text.setText(betOptions.get(1).getTienao());

        answerGrid.setVisibility(View.GONE);
        // The result panel animates in while the other game views are hidden above.
        resultLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomsubs_ready));
        AppUtils.playSound("sounds/giothoi.mp3", soundPlayer, false, this);
        // delayRunnable runs 500 ms after the reset.
        mainHandler.postDelayed(delayRunnable, 500);
        // The delay is the duration soundPlayer reports right after playSound.
        mainHandler.postDelayed(onPauseMusicTask, soundPlayer.getDuration());

        logMessage("Gan Home");
        // Order matters: the queued question moves to current before pendingQuestion is
        // overwritten with a fresh one.
        currentQuestion2=pendingQuestion;
        pendingQuestion =nextQuestion(true);}



    public void returnFromGameOver() {
        try {


            // Outside WAIT_GAMEOVER this does nothing.
            if (gameState == GameState.WAIT_GAMEOVER) {
                resetToMain();
                AppUtils.showBuyItemDialog(this);

            }
        } catch (Exception ignored) {
        }
    }

public void updateCountdown(long millisUntilFinished) {
    // Integer division truncates before Math.round sees the value, so 5999 ms shows 5 and 999 ms
    // shows 0.
    secondsLeft = Math.round(millisUntilFinished / 1000L);

    // Cập nhật đồng hồ
    countdownText.setText(secondsLeft + "");

    // Thay đổi màu chữ khi còn 5 giây trở xuống
    if (secondsLeft < 6) {
        countdownText.setTextColor(Color.RED);

        // Khởi tạo hiệu ứng khi còn 5 giây
        if (secondsLeft == 5) {
            // The blink starts only on a tick whose rounded value is exactly 5, so a tick that
            // skips 5 never blinks.
            countdownText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_max));
        }
    } else {
        // Khôi phục màu chữ bình thường
        countdownText.setTextColor(Color.WHITE);
    }
}


    public void loadQuestions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = "";
                try {

                    // Cleared before loading starts; this runs on a worker thread.
                    countryReady = false;

                    // Both lists are replaced and then filled with the same Question objects.
                    questionsLeft = new ArrayList<>();
                    allQuestions = new ArrayList<>();
                    File txtFile;
                    // An unrecognised language falls back to the currentTitle path.
                    if (getLanguage(MainActivity.this).equals("vi_vn")) {
                        txtFile = new File(currentTopic);
                    } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                        txtFile = new File(currentTitle);
                    }else if (getLanguage(MainActivity.this).equals("fr")) {
                        txtFile = new File(currentSubtitle);
                    } else {
                        txtFile = new File(currentTitle);
                    }
                    // Up to three attempts: saved file first, bundled asset as fallback
                    for (int a = 0; a < 3; a++) {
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
                                    data = DataLoader.readFile(new File(currentTopic));
                                } else if (getLanguage(MainActivity.this).equals("en_gb")) {
                                    data = DataLoader.readFile(new File(currentTitle));
                                }else if (getLanguage(MainActivity.this).equals("fr")) {
                                    data = DataLoader.readFile(new File(currentSubtitle));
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
                        // Any text after the last '}' becomes a final piece, and pieces without
                        // '^' are skipped.
                        String[] lines = data.split("\\}");
                        for (int i = 0; i < lines.length; i++) {
                            try {
                                if (lines[i].contains("^")) {
                                    String line = lines[i];

                                    // A record needs at least nine '^' fields; a shorter one, or a
                                    // non-numeric level or T field, throws and is logged by the
                                    // catch below, dropping only that record.
                                    String[] Qa = line.split("\\^");
                                    Question questionDataA = new Question(true,getLanguage(MainActivity.this));
                                    questionDataA.setID("" + Qa[0]);
                                    questionDataA.setSOUNDQUESTION(Qa[1].trim());
                                    questionDataA.setQUESTION(Qa[2].trim());
                                    questionDataA.setLEVEL(Integer.parseInt(Qa[3].trim()));
                                    questionDataA.setA("" + Qa[4]);
                                    questionDataA.setB("" + Qa[5]);
                                    questionDataA.setC("" + Qa[6]);
                                    questionDataA.setT(Integer.parseInt(Qa[7].trim()));
                                    questionDataA.setMC("" + Qa[8]);


                                    if(getLanguage(MainActivity.this).equals("vi_vn")){



                                        // With multiline_mc at 1 and a non-zero end_question_mc
                                        // pref for this language, every record is kept; otherwise
                                        // only records whose trimmed, lower-cased ninth field
                                        // matches this language's code.
                                        if ((int) remoteConfig.getValue("multiline_mc").asDouble() == 1) {

                                            int EndQuestionMC=getPrefs(MainActivity.this).getInt("end_question_mc" + getLanguage(MainActivity.this), 0);
                                            if(EndQuestionMC==0){
                                                if (Qa[8].trim().toLowerCase().equals("tt"))
                                                {
                                                    questionsLeft.add(questionDataA);
                                                    allQuestions.add(questionDataA);
                                                }
                                            } else {
                                                questionsLeft.add(questionDataA);
                                                allQuestions.add(questionDataA);
                                            }

                                        }
                                        else {
                                            if (Qa[8].trim().toLowerCase().equals("tt"))
                                            {
                                                questionsLeft.add(questionDataA);
                                                allQuestions.add(questionDataA);
                                            }
                                        }

                                    }
                                    else
                                        if(getLanguage(MainActivity.this).equals("en_gb")){

                                            if ((int) remoteConfig.getValue("multiline_mc").asDouble() == 1) {

                                                int EndQuestionMC=getPrefs(MainActivity.this).getInt("end_question_mc" + getLanguage(MainActivity.this), 0);
                                                if(EndQuestionMC==0){
                                                    if (Qa[8].trim().toLowerCase().equals("bs"))
                                                    {
                                                        questionsLeft.add(questionDataA);
                                                        allQuestions.add(questionDataA);
                                                    }
                                                } else {
                                                    questionsLeft.add(questionDataA);
                                                    allQuestions.add(questionDataA);
                                                }
                                            }
                                            else {
                                                if (Qa[8].trim().toLowerCase().equals("bs"))
                                                {
                                                    questionsLeft.add(questionDataA);
                                                    allQuestions.add(questionDataA);
                                                }
                                            }
                                        }
                                        else
                                            if(getLanguage(MainActivity.this).equals("fr")){

                                                if ((int) remoteConfig.getValue("multiline_mc").asDouble() == 1) {

                                                    int EndQuestionMC=getPrefs(MainActivity.this).getInt("end_question_mc" + getLanguage(MainActivity.this), 0);
                                                    if(EndQuestionMC==0){
                                                        if (Qa[8].trim().toLowerCase().equals("bc"))
                                                        {
                                                            questionsLeft.add(questionDataA);
                                                            allQuestions.add(questionDataA);
                                                        }
                                                    } else {
                                                        questionsLeft.add(questionDataA);
                                                        allQuestions.add(questionDataA);
                                                    }
                                                }
                                                else {
                                                    if (Qa[8].trim().toLowerCase().equals("bc"))
                                                    {
                                                        questionsLeft.add(questionDataA);
                                                        allQuestions.add(questionDataA);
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
                    // nextQuestion calls below are skipped, so currentQuestion2 and
                    // pendingQuestion keep their previous values.
                    logMessage("item A:" +questionsLeft.get(0).getA());
                    logMessage("Download Load");
                    // Runs on the worker thread. The first question becomes current and the second
                    // is held as pending.
                    currentQuestion2=nextQuestion(true);
                    pendingQuestion =nextQuestion(true);

                } catch (Exception ignored) {
                }

            }
        }).start();
    }

    public void scheduleRuleSteps() {

        if (languageCode.equals("vi_vn")) {
            // vi_vn and en_gb play rule2 while fr plays rule1. Any other language plays nothing,
            // but the steps below are still scheduled.
            AppUtils.playSound("sounds/" + languageCode + "/rule2.mp3", soundPlayer, false, this);
        } else if (languageCode.equals("en_gb")) {
            AppUtils.playSound("sounds/" + languageCode + "/rule2.mp3", soundPlayer, false, this);
        }else if (languageCode.equals("fr")) {
            AppUtils.playSound("sounds/" + languageCode + "/rule1.mp3", soundPlayer, false, this);
        }

        elapsedTicks = 10000;
        mainHandler.postDelayed(onVerifyTask, elapsedTicks);
        // Each += returns the updated total, so the three tasks fire 10000, 10000 + ruleStep and
        // 10000 + 2 * ruleStep ms from now; with ruleStep 3000 that is 10000, 13000 and 16000.
        mainHandler.postDelayed(onOpenTask, elapsedTicks += ruleStep);
        mainHandler.postDelayed(onRetryTask, elapsedTicks += ruleStep);

    }

    public void loadTopUsers() {
        try {


            topUsers = new ArrayList<>();
            // The database URL comes from remote config. Each call resets topUsers and registers a
            // further listener on users/vannien.
            usersReference = FirebaseDatabase.getInstance(remoteConfig.getString("link_firebase")).getReference("users");
            usersReference.child("vannien").addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                    User user = snapshot.getValue(User.class);

                    // Every added child re-sorts the whole list and installs a new adapter, so the
                    // ranking updates as each row arrives.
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


                    // Only a list of 102 or more entries is cut, to its first 100; a list of
                    // exactly 101 is kept whole.
                    if (topUsers.size() > 101) {

                        topUsers = new ArrayList<>(topUsers.subList(0, 100));
                    }
                    // The adapter wraps the trimmed list, so the view shows at most 101 rows.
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

}
