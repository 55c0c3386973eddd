package dau.truong.mottram100;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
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
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.AdManager;
import app.ads.DataLoader;
import app.ads.RubyShopDialogs;
import app.ads.TextShifter;

import dau.truong.modes.Answer;
import dau.truong.modes.Question;
import dau.truong.modes.User;

import adapter.RankAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    public int currentRound, hintCount, lifeMax, errorCount;
    public Typeface typeface;

    public RankAdapter profileModel;
    public ArrayList<User> allUsers, topUsers;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Random random;
    public String languageCode, viDataPath, enDataPath, frDataPath;

    public TextView playerNameText, profileKingTopText, answerLabelA, answerLabelB, answerLabelC, questionText;
    public TextView profileKingScoreText, rubyCountText;
    public GridView answerGrid;
    public ConstraintLayout gameLayout, resultLayout;
    public LinearLayout answerLayout;
    public ViewFlipper viewFlipper;
    public RecyclerView kingUserRecycler;

    public ImageView answerAButton, answerBButton, answerBoxC, buttonHintLeft, buttonHintRight;
    public ImageView imgHeart, imgShield, imgFrame, imgSeal, imgRibbon, crownIcon, gameOverImage, clockIcon, flipLeftView, imgCard;
    public ImageView imgBadge, iconImage;

    public Question currentQuestion, nextQuestion;
    public ArrayList<Question> questionList;
    public ArrayList<Answer> answerList;
    public CountDownTimer countdownTimer;
    public Runnable idleRunnable, loadRunnable, finishRunnable, fadeInPanel, answerRunnable2, loadedText;
    public MediaPlayer musicPlayer, soundPlayer;
    public AdView adBanner;
    public Animation blinkAnimation;
    public long secondsLeft;
    public Boolean hasSoundClip, appReady;

    public TextView hintText1, hintText2;
    public RelativeLayout rewardLayout;
    public TextView statusText;
    public TextView rewardText;

    public enum GameState { MAIN, INTRODUCE, WAIT, INGAME, INGAME_TRUE, QUESTION_CONTINUE, WAIT_GAMEOVER, TIME_OUT, 
        WAIT_HEPL_TIN, HEPL_TIN, WAIT_HEPL_KHAOSAT, HEPL_KHAOSAT, HEPL_HOI, WAIT_HEPL_HOI, GAMEOVER, 
        LOAD_TEMP, INGAME_TEMP, WAIT_TEMP, WIN_TEMP, GAMEOVER_TEMP, RATE_APP }
    
    /**
     * Static, so the state is shared by every instance of the activity and outlives any one of
     * them.
     */
    public static GameState gameState = GameState.MAIN;
    public static FirebaseRemoteConfig remoteConfig;
    public DatabaseReference usersReference;
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static String cachedLink;

    /**
     * The name is committed before uploadScore, which reads it back from prefs under "namefabook".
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
     * Writes this player's record under users/vannien, then listens to the same node twice: once
     * to build the ranked list of at most about 100 players, and once to find this player's rank.
     * Any exception ends the upload silently.
     */
    public void uploadScore(String yearOfBirth) {
        try {
            topUsers = new ArrayList<>();
            // The database URL comes from remote config, so remoteConfig must be set before this
            // runs.
            usersReference = FirebaseDatabase.getInstance(remoteConfig.getString("link_firebase")).getReference("users");
            prefsEditor.putString("yearbird", yearOfBirth);
            // The key is created once with push().getKey() and kept in prefs, so every later
            // upload overwrites the same "vannien" child instead of adding a new player.
            if (prefs.getString("keyname", "").equals("")) {
                prefsEditor.putString("keyname", usersReference.push().getKey());
            }
            // Puts on the editor are not visible through prefs until committed, and the User below
            // reads name, key and scores back from prefs, so this commit must come first.
            prefsEditor.commit();
            User user = new User(prefs.getString("keyname", ""), prefs.getString("namefabook", ""),
                    prefs.getInt("user_die", 0), prefs.getInt("ruby_dt100", 20), yearOfBirth,
                    prefs.getInt("max_set", 0));
            usersReference.child("vannien").child(prefs.getString("keyname", "")).setValue(user);
            // onChildAdded fires once for every existing child and then for each new one, so the
            // list grows and is re-sorted on every callback.
            usersReference.child("vannien").addChildEventListener(new ChildEventListener() {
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
                    // Each added child re-sorts the whole list and rebuilds the adapter. Trimming
                    // starts only past 101 entries: 101 are kept whole, while 102 are cut to the
                    // first 100.
                    if (topUsers.size() > 101) {
                        topUsers = new ArrayList<>(topUsers.subList(0, 100));
                    }
                    profileModel = new RankAdapter(MainActivity.this, topUsers, typeface);
                    kingUserRecycler.setAdapter(profileModel);
                    kingUserRecycler.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                }
                @Override public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) { }
                @Override public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) { }
                @Override public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) { }
                @Override public void onCancelled(@NonNull DatabaseError databaseError) { }
            });

            allUsers = new ArrayList<>();
            usersReference.child("vannien").addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                    User user = dataSnapshot.getValue(User.class);
                    allUsers.add(user);
                    // Same order as the leaderboard above, so the rank shown here matches a
                    // position in that list.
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
                            // Rank is one-based: the first entry in the sorted list shows "Top:
                            // 1".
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
            // Only the first call after hintCount is zero loads a question; hintCount is raised at
            // once, so any later call just resets the screen.
            if (hintCount != 0) {
                resetGameScreen(true);
                return;
            }
            hintCount++;
            // Index 4 is the fifth child of the flipper.
            viewFlipper.setDisplayedChild(4);
            // LOAD_TEMP marks a load in progress. A question is shown only if the state is still
            // LOAD_TEMP when it is ready, and showing it moves the state to INGAME_TEMP.
            gameState = GameState.LOAD_TEMP;
            questionText = findViewById(R.id.tv_question_tmp);
            answerAButton = findViewById(R.id.iv_A_tmp);
            answerBButton = findViewById(R.id.iv_B_tmp);
            answerBoxC = findViewById(R.id.iv_C_tmp);
            answerLabelA = findViewById(R.id.tv_A_tmp);
            answerLabelB = findViewById(R.id.tv_B_tmp);
            answerLabelC = findViewById(R.id.tv_C_tmp);
            questionText.setTextSize((float) remoteConfig.getValue("question_txt_size").asDouble());
            answerLabelA.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
            answerLabelB.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
            answerLabelC.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
            // -1 is 0xFFFFFFFF, opaque white.
            answerLabelA.setTextColor(-1);
            answerLabelB.setTextColor(-1);
            answerLabelC.setTextColor(-1);
            try {
                answerAButton.setBackgroundResource(R.drawable.dapan_a);
                answerBButton.setBackgroundResource(R.drawable.dapan_b);
                answerBoxC.setBackgroundResource(R.drawable.dapan_c);
            } catch (Exception e) { }
            questionText.clearAnimation();
            answerLabelA.clearAnimation();
            answerLabelB.clearAnimation();
            answerLabelC.clearAnimation();
            // 20 is the starting ruby count when none has been saved; uploadScore uses the same
            // default.
            rubyCountText.setText(prefs.getInt("ruby_dt100", 20) + "");
            try {
                // Interstitials load only for vi_vn with a nonzero remote flag. A failure here is
                // ignored so it cannot stop the question from loading.
                if (languageCode.equals("vi_vn") && (int) remoteConfig.getValue("show_ads_full_template").asDouble() != 0) {
                    AdManager.loadInterstitialAd(prefs.getInt("vips", 0), this);
                }
            } catch (Exception e) { }

            // A null rawData throws here and the catch below resets the screen. Whitespace-only
            // counts as empty and takes the random path.
            if (rawData.trim().equals("")) {
                // The random path goes on only when the substituted string equals "johndoe"; any
                // other result resets the screen.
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

                // Up to three tries, stopping at the first non-empty read. A missing file, a
                // failed read or an empty read each fall back to the bundled asset for the
                // language.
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
                                data = DataLoader.loadAsset("dautruong100.txt", this);
                            } else if (languageCode.equals("en_gb")) {
                                data = DataLoader.loadAsset("data_uk.txt", this);
                            } else if (languageCode.equals("fr")) {
                                data = DataLoader.loadAsset("data_fr.txt", this);
                            }
                        }
                        if (data.isEmpty()) {
                            if (languageCode.equals("vi_vn")) {
                                data = DataLoader.loadAsset("dautruong100.txt", this);
                            } else if (languageCode.equals("en_gb")) {
                                data = DataLoader.loadAsset("data_uk.txt", this);
                            } else if (languageCode.equals("fr")) {
                                data = DataLoader.loadAsset("data_fr.txt", this);
                            }
                        }
                    } else {
                        if (languageCode.equals("vi_vn")) {
                            data = DataLoader.loadAsset("dautruong100.txt", this);
                        } else if (languageCode.equals("en_gb")) {
                            data = DataLoader.loadAsset("data_uk.txt", this);
                        } else if (languageCode.equals("fr")) {
                            data = DataLoader.loadAsset("data_fr.txt", this);
                        }
                    }
                    if (!data.isEmpty()) break;
                }

                // Data that is empty or only whitespace after all tries resets the screen instead
                // of starting a round.
                if (data.trim().equals("")) {
                    resetGameScreen(true);
                    return;
                }
                // Questions are separated by '}', their fields by '^'
                if (data.contains("}")) {
                    // Pieces without '^', such as trailing whitespace after the last '}', are
                    // skipped. An entry needs nine fields: id, sound, question, level, A, B, C, T,
                    // MC. For example "12^s1^Q?^3^a^b^c^2^m" gives level 3 and T 2.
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
                    // Uniform pick. This is reached only with a non-empty list, so nextInt never
                    // gets 0.
                    Question q = questionList.get(random.nextInt(questionList.size()));
                    currentQuestion = q;
                    if (gameState != GameState.LOAD_TEMP || q.getSOUNDQUESTION() == prefs.getString("idquestion", "")) {
                        resetGameScreen(true);
                    } else {
                        questionText.setText(TextShifter.substitute(currentQuestion.getQUESTION(),
                                remoteConfig.getString("janedoe1"), remoteConfig.getString("janedoe2")) + "");
                        answerLabelA.setText(currentQuestion.getA() + "");
                        answerLabelB.setText(currentQuestion.getB() + "");
                        answerLabelC.setText(currentQuestion.getC() + "");
                        gameState = GameState.INGAME_TEMP;
                    }
                } else {
                    resetGameScreen(true);
                }
                // Ends the random path so it never falls through to the '^' parsing of rawData
                // below.
                return;
            }
        } catch (Exception e) {
            resetGameScreen(true);
            return;
        }

        try {
            RubyShopDialogs.playAssetSound("sounds/music_ingame1.mp3", musicPlayer, true, this);
            currentQuestion = new Question(false, languageCode);
            // A single question needs six fields: id (also used as the sound id), question, A, B,
            // C and T, as in "7^Q^a^b^c^1". Fewer fields or a non-integer T throws and resets the
            // screen.
            String[] parts = rawData.split("\\^");
            currentQuestion.setID(parts[0]);
            currentQuestion.setSOUNDQUESTION(parts[0]);
            currentQuestion.setQUESTION(parts[1]);
            currentQuestion.setA(parts[2]);
            currentQuestion.setB(parts[3]);
            currentQuestion.setC(parts[4]);
            currentQuestion.setT(Integer.parseInt(parts[5]));
            if (gameState == GameState.LOAD_TEMP && currentQuestion.getSOUNDQUESTION() != prefs.getString("idquestion", "")) {
                // The labels are filled on the UI thread. The state becomes INGAME_TEMP right
                // away, possibly before the Runnable has run.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        questionText.setText(currentQuestion.getQUESTION());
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

    public void showReward(int rubyAmount) {
        try {
            RubyShopDialogs.playAssetSound("sounds/k_win.mp3", soundPlayer, false, this);
            rewardText.setText("+" + rubyAmount);
            rewardLayout.setVisibility(View.VISIBLE);
            imgHeart.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            imgShield.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            imgFrame.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            imgSeal.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            imgRibbon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            rewardText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_gitbox));
            // fadeInPanel runs 1300 ms after the shake animations start, on the main looper.
            mainHandler.postDelayed(fadeInPanel, 1300L);
        } catch (Exception e) { }
    }

    // --- Trivial accessors ---

    public static SharedPreferences getPrefs(MainActivity a) { return a.prefs; }
    public static SharedPreferences.Editor getPrefsEditor(MainActivity a) { return a.prefsEditor; }
    public static String getLanguage(MainActivity a) { return a.languageCode; }
    public static String setLanguage(MainActivity a, String v) { return a.languageCode = v; }
    public static RankAdapter setRankAdapter(MainActivity a, RankAdapter v) { return a.profileModel = v; }
    public static RankAdapter getRankAdapter(MainActivity a) { return a.profileModel; }
    public static AdView getAdView(MainActivity a) { return a.adBanner; }

    /**
     * Throws NullPointerException when b is null.
     */
    public static void unboxBoolean(Boolean b) {
        b.booleanValue();
    }

    public void logMessage(String s) {}

    public void playClockSound() {
        RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, this);
    }

    /**
     * bound must be positive; the result is in [0, bound).
     */
    public int randomIndex(int bound) {
        return random.nextInt(bound);
    }

    public void startCountdown() {
        // Seconds to milliseconds: 30 left gives 30000.
        startTimeOutTimer(secondsLeft * 1000L);
    }

    public void cancelCountdown() {
        try { countdownTimer.cancel(); } catch (Exception e) { }
    }

    public void exitApp() {
        // Ends the whole process, not just this activity.
        try { System.exit(0); } catch (Exception e) { }
    }

    public void onClickExit_Game(View v) {
        try { exitApp(); } catch (Exception e) { }
    }

    private void requestConsent() {
        // The form is shown only when consent is required; any FormError is passed to
        // handleConsentError.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                (FormError formError) -> handleConsentError(formError));
    }
}
