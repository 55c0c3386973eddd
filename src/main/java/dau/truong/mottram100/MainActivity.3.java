package dau.truong.mottram100;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dau.truong.modes.Answer;
import dau.truong.modes.Balance;
import dau.truong.modes.CellItem;
import dau.truong.modes.ModeItem;
import dau.truong.modes.Question;
import dau.truong.receiver.ScheduleBroadcast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

import adapters.AnswerGridAdapter;
import adapters.CellListAdapter;

import app.ads.AdManager;
import app.ads.CustomToast;
import app.ads.RubyShopDialogs;
import app.ads.TextShifter;

public class MainActivity extends AppCompatActivity {

    public static FirebaseRemoteConfig remoteConfig;
    public static String modeUrl;
    public static String enQuestionDir;
    public static String frQuestionDir;
    /**
     * This field is static, so the state is shared by every instance and outlives a recreated
     * activity.
     */
    public static GameState gameState = GameState.MAIN;
    /**
     * This Handler is bound to the main looper, so the posted runnables run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public MediaPlayer musicPlayer;
    public ImageView answerAImage;
    public Animation blinkAnimation;
    public ImageView answerBImage;
    public ImageView answerCImage;
    public ImageView buttonHintLeft;
    public ImageView btnTin;
    public ImageView buttonHintRight;
    public ImageView btnKhaoSat;
    public ImageView btnHoi;
    public String languageCode;
    public LottieAnimationView animCorrect;
    public LottieAnimationView animWrong;
    public GridView gridAnswers;
    public ImageView answerIconA;
    public AnswerGridAdapter gridAdapter;
    public ImageView answerIconB;
    public AnswerGridAdapter answerAdapter;
    public ImageView answerIconC;
    public ArrayList<Answer> activePlayers;
    public int currentRound;
    public TextView timeHintText;
    public ConsentInformation consentInformation;
    public ConstraintLayout resultLayout;
    public ArrayList<Question> questionsLeft;
    public ArrayList<Question> allQuestions;
    public TextView countdownText;
    public TextView ingameLiveText;
    public TextView answerCountText;
    public TextView correctCountText;
    public TextView rubyText;
    public TextView rubyCountText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public CellListAdapter cellAdapter;
    public ArrayList<CellItem> cellList;
    public TextView playerNameText;
    public ArrayList<Balance> betOptions;
    public CountDownTimer countdownTimer;
    public ArrayList<ModeItem> numberList;
    public Random random; //乱数
    public TextView questionText2;
    public String chosenIdList;    //使ったモンスター名
    public Calendar calendar;
    public RelativeLayout answerDeco;
    public int helpCount;
    public TextView rubyCountTextTwo;
    public CountDownTimer flashTimer;
    public Question currentQuestion3;
    public int jumpCount;
    public int loadAttempts;
    public int correctCount;
    public int resultCode;
    public CountDownTimer countdownTimer2;
    public ImageView crownIcon;
    public MediaPlayer soundPlayer;
    public int chosenOption;
    public final ActivityResultLauncher<String> permissionLauncher;
    public int idleCounter;
    public Boolean blinkState;
    public Runnable onPinchTask;
    public Runnable answerRunnable2;
    public Runnable idleRunnable;
    public Runnable timeOutRunnable;
    public Runnable roundRunnable;
    public Boolean helpFlagA;
    public Boolean canAnswer;
    public Boolean helpFlagC;
    public Boolean helpFlagD;
    public Runnable onResetTask;
    public int intUserCheck;
    public Runnable onRestartTask;
    public Runnable finishRunnable;

    private void handleConsentError(FormError error) {
        if (error != null) {
            // UMP エラーを記録します。
            logMessage(String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }

        // Ads are initialized whenever consent allows requests, even after an error was logged
        // above.
        if (consentInformation.canRequestAds()) {
            AdManager.initializeAds(MainActivity.this);
        }
    }

    //错误
    private void showFormError(FormError formError) {
        // フォームのエラーを記録します。
        logMessage(String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    public int playAnswerSound(int value) {
        // 選択した解答に基づいて効果音を再生します。
        if (languageCode.equals("vi_vn")) {
            // In Vietnamese the option number goes straight into the file name, so value 2 plays
            // cobaonhieu_2.mp3.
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
                // Any value other than 1 or 2 plays the C sound.
                default:
                    RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/select_c.mp3",
                            soundPlayer, false, MainActivity.this);
                    break;
            }
        } else if (languageCode.equals("fr")) {
            RubyShopDialogs.playAssetSound("sounds/check_help_user.mp3", soundPlayer, false, MainActivity.this);
        }

        // The duration comes from whatever soundPlayer holds. If no branch matched, that is the
        // previously loaded sound.
        return soundPlayer.getDuration();
    }


    public Question nextQuestion(Boolean drawingAll) {
        // 次の問題を選んでください
        currentQuestion3 = new Question(true, languageCode);
        try {
            // チェックフラグが "+" でない場合のみ処理します。
            if (!chosenIdList.equals("+")) {
                // リスト内のすべての質問を繰り返し、チェックフラグに基づいて、使用されるものは削除します。
                for (int j = 0; j < questionsLeft.size(); j++) {
                    // Used IDs are stored as one string of the form "+id+id+", so the match must
                    // include both '+' delimiters; otherwise ID "1" would also match "12". The
                    // string "+" alone means no ID has been recorded yet.
                    if (chosenIdList.contains("+" + questionsLeft.get(j).getID().trim() + "+")) {
                        questionsLeft.remove(j);
                        // Removing at j shifts the next item into slot j, so j is stepped back to
                        // test that item too instead of skipping it.
                        j--;
                    }
                }
                // チェックフラグとremoteConfigの値に基づいて、カウンターを増やします。
                if ((int) remoteConfig.getValue("multiline_mc").asDouble() == 1) {
                    // This counter only grows while the flag equals 1 and fewer than 20 questions
                    // remain. It stops at 10 and advances once per call to nextQuestion.
                    if (questionsLeft.size() < 20) {
                        if (prefs.getInt("end_question_mc" + languageCode, 0) < 10) {
                            prefsEditor.putInt("end_question_mc" + languageCode, prefs.getInt("end_question_mc" + languageCode, 0) + 1);
                            prefsEditor.commit();
                        }
                    }
                }
                // Check the number of remaining questions and reset the selection list if there are less than 10.
                if (questionsLeft.size() < 10) {
                    // The pool is refilled before a question is picked, so a pool that has dropped
                    // below 10 questions is never drawn from. The reset used-ID list is saved
                    // under "chonlock" plus the language, so the reset survives a restart.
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
                    // nextInt needs a positive bound, and size > 0 guarantees one. The question
                    // drawn is removed from the pool, so it cannot come up again until the next
                    // refill.
                    idleCounter = random.nextInt(questionsLeft.size());
                    currentQuestion3 = questionsLeft.get(idleCounter);
                    questionsLeft.remove(idleCounter);
                } catch (Exception ex) {
                    currentQuestion3 = new Question(true, languageCode);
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
                        idleCounter = random.nextInt(questionsLeft.size());
                        currentQuestion3 = questionsLeft.get(idleCounter);
                        questionsLeft.remove(idleCounter);
                    } catch (Exception ex) {
                        currentQuestion3 = new Question(true, languageCode);
                    }

                } else {
                    currentQuestion3 = new Question(true, languageCode);
                }
            }
            // Fetches the audio for the current question when it is not stored yet.
            if (drawingAll) {
                if (languageCode.equals("vi_vn")) {
                    if (!RubyShopDialogs.fileExists(modeUrl + "/" + currentQuestion3.getSOUNDQUESTION() + ".mp3")) {
                        downloadViQuestionSound(currentQuestion3.getSOUNDQUESTION());
                    }
                } else if (languageCode.equals("en_gb")) {
                    if (!RubyShopDialogs.fileExists(enQuestionDir + "/" + currentQuestion3.getSOUNDQUESTION() + ".mp3")) {
                        downloadEnQuestionSound(currentQuestion3.getSOUNDQUESTION());
                    }
                } else if (languageCode.equals("fr")) {
                    if (!RubyShopDialogs.fileExists(frQuestionDir + "/" + currentQuestion3.getSOUNDQUESTION() + ".mp3")) {
                        downloadFrQuestionSound(currentQuestion3.getSOUNDQUESTION());
                    }
                }
            }

            return currentQuestion3;

        } catch (Exception ec) {
            // If there is an error, return the current question.
            return currentQuestion3;
        }
    }

    public void useSurveyHelp() {

        try {
            btnKhaoSat.clearAnimation();
            Animation anime = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            btnKhaoSat.setAnimation(anime);

            if (languageCode.equals("vi_vn")) {
                RubyShopDialogs.playAssetSound("sounds/vi_vn/help_done_khaosat.mp3", soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("en_gb")) {
                RubyShopDialogs.playAssetSound("sounds/check_help_user.mp3", soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("fr")) {
                RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/help_done_khaosat.mp3", soundPlayer, false, MainActivity.this);
            }

            // onResetTask is delayed by the length of the sound just loaded, so it runs after the
            // sound finishes.
            mainHandler.postDelayed(onResetTask, soundPlayer.getDuration());

            animCorrect.setVisibility(View.VISIBLE);
            animCorrect.setRepeatCount(2);
            animCorrect.playAnimation();

            // The charge is the last step. If the shake, sound or animation setup throws, the
            // catch skips it and no rubies are spent.
            spendRuby((int) remoteConfig.getValue("help_ruby").asDouble());
        } catch (Exception ex) {

        }
    }

    public void playHelpSound(int value) {
        // ユーザーが助けを求めたときの効果音を再生します。
        // ユーザーの選択肢に応じて、異なる効果音を再生します。
        if (languageCode.equals("vi_vn") || languageCode.equals("en_gb") || languageCode.equals("fr")) {
            // nextInt(4) + 1 gives 1 to 4. For example, en_gb with value 2 and a roll of 2 plays
            // sounds/en_gb/trogiup_3_2.mp3. Other languages play nothing.
            RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/trogiup_" + (random.nextInt(4) + 1) + "_" + value + ".mp3",
                    soundPlayer, false, MainActivity.this);
        }
    }

    public void useNewsHelp() {
        try {
            btnTin.clearAnimation();
            Animation anime = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            btnTin.setAnimation(anime);

            // Both flags are cleared before the sound starts, so answers are blocked while the
            // news help plays.
            helpFlagA = false;
            canAnswer = false;


            if (languageCode.equals("vi_vn")) {
                // In Vietnamese, one of help_done_tin0 to help_done_tin2 is chosen at random.
                // English always uses help_done_tin0.
                RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/help_done_tin" + random.nextInt(3) + ".mp3",
                        soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("en_gb")) {
                RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/help_done_tin" + 0 + ".mp3",
                        soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("fr")) {
                RubyShopDialogs.playAssetSound("sounds/check_help_user.mp3", soundPlayer, false, MainActivity.this);
            }

            // onRestartTask waits for the sound plus a further second.
            mainHandler.postDelayed(onRestartTask, soundPlayer.getDuration() + 1000);
            animCorrect.setVisibility(View.VISIBLE);
            animCorrect.setRepeatCount(1);
            animCorrect.playAnimation();

            spendRuby((int) remoteConfig.getValue("help_ruby").asDouble());
        } catch (Exception ex) {

        }
    }

    public void scheduleNotification(Question question) {
        try {
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent alertIntent = new Intent(getApplicationContext(), ScheduleBroadcast.class);

            String nphoi = question.getQUESTION();


            // Fields are joined with '^' in the order ID, question, A, B, C, T. Whoever reads
            // NOTIFIID must split on '^' in this same order.
            String g = question.getA() + "^" + question.getB() + "^" + question.getC() + "^" + question.getT();
            alertIntent.putExtra("NOTIFIID", "" + question.getID() + "^" + TextShifter.substitute(nphoi, remoteConfig.getString("exampleowner1"), remoteConfig.getString("exampleowner2")) + "^" + g);
            // The action changes every day, so each day's intent is distinct when matching
            // PendingIntents. Day 5 and zero-based month 2 give "52" followed by the year. Within
            // one day the action matches, so getBroadcast can return the existing PendingIntent.
            // Without FLAG_UPDATE_CURRENT, that PendingIntent keeps its first extras.
            alertIntent.setAction("" + calendar.get(Calendar.DATE) + "" + calendar.get(Calendar.MONTH) + "" + calendar.get(Calendar.YEAR));

            PendingIntent pendingIntent;

            // From Android 12, getBroadcast throws unless a mutability flag is given.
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
            // Calendar is lenient here, so the day after the 31st rolls into the next month.
            // Seconds and milliseconds are still those of the current time.
            alarmTime.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            alarmTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR));

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), interval, pendingIntent);
        } catch (Exception e) {

        }
    }

    public void resetQuestions() {
        // リストの状態をリセットし、番号リストを作り直してシャッフルします。
        try {
            // Players and cells return to status 1, and bets return to status 0.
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
            numberList = new ArrayList<ModeItem>();
            // This builds the values 0 to 99 once each and then shuffles them into a random order.
            for (int p = 0; p < 100; p++) {
                numberList.add(new ModeItem(p));
            }
            Collections.shuffle(numberList);

        } catch (Exception ex) {

        }
    }

    //通知許可
    public final void requestNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                        PackageManager.PERMISSION_GRANTED) {

                    // No prompt is shown when a rationale should be shown first, or below Android
                    // 13.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        // パーミッションをリクエストする
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }


    public void startCountdown(long milliseconds) {
        try {
            // The tick interval is resultCode milliseconds, and each tick calls advanceQuestion
            // once.
            countdownTimer2 = new CountDownTimer(milliseconds, resultCode) {
                @Override
                public void onFinish() {
                    try {
                        // タイマーが終了したら、さらに処理を実行します。
                        loadAttempts = jumpCount - correctCount;
                        if (loadAttempts > 0) {
                            // The loop uses <=, so it runs loadAttempts + 1 times. For example,
                            // jumpCount 7 and correctCount 4 give 3 and four calls to
                            // advanceQuestion.
                            for (int i = 0; i <= loadAttempts; i++) {
                                advanceQuestion();
                            }
                            correctCountText.setText("" + jumpCount);
                            ingameLiveText.setText("" + helpCount);
                            // When questions had to be caught up, the next round waits 2.2 s
                            // instead of 1.1 s.
                            mainHandler.postDelayed(roundRunnable, 2200);
                        } else {
                            mainHandler.postDelayed(roundRunnable, 1100);
                        }
                    } catch (Exception ex) {
                    }


                }

                @Override
                public void onTick(long remainingTime) {
                    advanceQuestion();
                }
            };
            countdownTimer2.start();
        } catch (Exception ex) {
        }

    }

    public void useAskHelp() {
        try {
            btnHoi.clearAnimation();
            Animation anime2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            btnHoi.setAnimation(anime2);

            helpFlagC = false;
            helpFlagD = false;

            if (languageCode.equals("vi_vn")) {
                RubyShopDialogs.playAssetSound("sounds/vi_vn/help_done_hoi.mp3", soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("en_gb")) {
                RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false, MainActivity.this);
            } else if (languageCode.equals("fr")) {
                RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/help_done_hoi.mp3", soundPlayer, false, MainActivity.this);
            }

            mainHandler.postDelayed(finishRunnable, soundPlayer.getDuration() + 1000);

            animCorrect.setVisibility(View.VISIBLE);
            animCorrect.setRepeatCount(2);
            animCorrect.playAnimation();

            spendRuby((int) remoteConfig.getValue("help_ruby").asDouble());
        } catch (Exception ex) {
        }
    }


    public void startTimeOutTimer(long milliseconds) {
        try {
            // Ticks arrive once per second, and each one refreshes the countdown display.
            countdownTimer = new CountDownTimer(milliseconds, 1000) {
                @Override
                public void onFinish() {
                    try {
                        // A help dialog still open when time runs out is closed first. This keeps
                        // it from outliving the TIME_OUT state.
                        if (gameState == GameState.WAIT_HEPL_KHAOSAT || gameState == GameState.WAIT_HEPL_TIN
                                || gameState == GameState.WAIT_HEPL_HOI) {
                            RubyShopDialogs.currentDialog.dismiss();
                        }
                        if (musicPlayer.isPlaying()) {
                            musicPlayer.pause();
                        }
                        countdownText.clearAnimation();
                        RubyShopDialogs.playAssetSound("sounds/out_of_time.mp3", soundPlayer, false, MainActivity.this);
                        // The state changes before timeOutRunnable is posted. The delay is the
                        // out-of-time sound's length plus 1.5 s, so the runnable runs after the
                        // sound ends.
                        gameState = GameState.TIME_OUT;


                        mainHandler.postDelayed(timeOutRunnable, soundPlayer.getDuration() + 1500);
                        if ((int) remoteConfig.getValue("alow_show_dialog_loi").asDouble() != 0) {
                            if (questionText2.getText().toString().trim().equals("")) {
                                // With an empty question text, the dialog is shown only while
                                // user_die_check_ads is below 1; after that a toast is shown. With
                                // a question present, the toast appears only when helpCount is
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
                                if (helpCount == 100) {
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

    public void addRuby(int pera) {
        // ルビーの表示を更新し、追加します。
        try {
            // A missing balance counts as 20, so a first addRuby(5) stores 25. The day of the
            // month is saved alongside it.
            prefsEditor.putInt("ruby_dt100", prefs.getInt("ruby_dt100", 20) + pera);
            prefsEditor.putInt("day_rupy", calendar.get(Calendar.DATE));
            prefsEditor.commit();
            rubyText.clearAnimation();
            rubyCountTextTwo.clearAnimation();
            // The text is read back after commit, so it shows the new balance.
            rubyText.setText("" + prefs.getInt("ruby_dt100", 20));
            rubyCountTextTwo.setText("" + prefs.getInt("ruby_dt100", 20));

            // ユーザーにルビーの表示を更新し、購入が成功したことを通知します。
            CustomToast.makeCustomToast(this, getString(R.string.buy_susses), true, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {

        }
    }


    public void markAppRated() {
        // 評価済みフラグを保存します。
        prefsEditor.putInt("rateapp", 1);
        prefsEditor.commit();
    }

    public void spendRuby(int rubyCount) {
        /*アプリで所有しているルビーの数を更新し、ユーザーインターフェイスに表示します。*/
        prefsEditor.putInt("ruby_dt100", prefs.getInt("ruby_dt100", 20) - rubyCount);
        prefsEditor.commit();
        rubyText.setText("" + prefs.getInt("ruby_dt100", 20));
        rubyCountTextTwo.setText("" + prefs.getInt("ruby_dt100", 20));
        answerDeco.clearAnimation();
        Animation anime4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        answerDeco.setAnimation(anime4);
    }

    public void showZoomNumber() {
        // 王冠アイコンにズームインアニメーション効果を表示します。
        try {
            crownIcon.setVisibility(View.VISIBLE);
            crownIcon.clearAnimation();
            // 王冠アニメーションを開始します。
            crownIcon.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomplus_number));
            // 1秒後に次の処理を実行します。
            mainHandler.postDelayed(onPinchTask, 1000);

        } catch (Exception ex) {

        }
    }

    public void saveVips(int pera) {
        // vips の値をユーザーのプレファレンスに保存します。
        try {
            prefsEditor.putInt("vips", pera);
            prefsEditor.commit();
        } catch (Exception ex) {
        }

    }

    public void startBlinkTimer(long milliseconds) {
        // ヒントインジケータの点滅状態を制御するために使用されるカウントダウンタイマーを設定します。
        try {
            // Every 8 s the hint icon swaps between its two images. When the timer finishes, it is
            // left on oktrue.
            flashTimer = new CountDownTimer(milliseconds, 8000) {
                @Override
                public void onFinish() {
                    // ヒントインジケータのステータスを修正するには、UIスレッドで実行します。
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            buttonHintRight.setImageResource(R.drawable.oktrue);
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
                                buttonHintRight.setImageResource(R.drawable.oktrue);
                            } else {
                                blinkState = true;
                                buttonHintRight.setImageResource(R.drawable.question_open);
                            }
                        }
                    });
                }
            };
            flashTimer.start();
        } catch (Exception ex) {
        }

    }


    public void OnClickAnswerA(View view) {
        try {
            // Only taps made in INGAME count. A, B and C map to options 1, 2 and 3.
            if (gameState == GameState.INGAME) {
                selectAnswer(1);
            }
        } catch (Exception ex) {
        }

    }


    public void OnClickAnswerB(View view) {
        try {
            if (gameState == GameState.INGAME) {
                selectAnswer(2);
            }
        } catch (Exception ex) {
        }

    }


    public void OnClickAnswerC(View view) {
        try {
            if (gameState == GameState.INGAME) {
                selectAnswer(3);
            }
        } catch (Exception ex) {
        }

    }


    public void OnClickAnswer_TMP_A(View view) {
        try {
            if (gameState == GameState.INGAME_TEMP) {
                selectTempAnswer(1);
            }

        } catch (Exception ex) {
            // A failure while answering in the temporary mode resets the game screen.
            resetGameScreen(true);
        }

    }


    public void OnClickAnswer_TMP_B(View view) {
        try {
            if (gameState == GameState.INGAME_TEMP) {
                selectTempAnswer(2);
            }

        } catch (Exception ex) {
            resetGameScreen(true);
        }
    }

    public enum GameState {
        MAIN, INTRODUCE, WAIT, INGAME, INGAME_TRUE, QUESTION_CONTINUE, WAIT_GAMEOVER, TIME_OUT, WAIT_HEPL_TIN, HEPL_TIN
        , WAIT_HEPL_KHAOSAT, HEPL_KHAOSAT, HEPL_HOI, WAIT_HEPL_HOI, GAMEOVER, LOAD_TEMP, INGAME_TEMP, WAIT_TEMP, WIN_TEMP, GAMEOVER_TEMP, RATE_APP
    }
}
