package dau.truong.mottram100;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.widget.ViewFlipper;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

import adapters.AnswerGridAdapter;
import adapters.CellListAdapter;
import dau.truong.modes.Answer;
import dau.truong.modes.CellItem;
import dau.truong.modes.Question;
import app.ads.AdManager;
import app.ads.RubyShopDialogs;
import app.ads.TextShifter;

/**
 * Runs the quiz show as a chain of timed steps. Each runnable plays a clip, updates views and
 * posts the next step on mainHandler, usually timed from the clip's duration.
 */
public class MainActivity extends AppCompatActivity {
	public static FirebaseRemoteConfig remoteConfig;
	public static String modeUrl;
	public static String cachedLink;
	public static String enQuestionDir;
	public static String modeUrlResolve;
	public static String frQuestionDir;
	public static String frAnswerDir;
	/**
	 * gameState is static, so it outlives any single instance of this activity; every step and
	 * help reads and writes this one value.
	 */
	public static GameState gameState = GameState.MAIN;
	/**
	 * mainHandler is on the main looper, so every step posted to it runs on the UI thread, and the
	 * runOnUiThread calls inside those steps run inline.
	 */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	public MediaPlayer musicPlayer;
	public ImageView timerImage4;
	public Animation blinkAnimation;
	public ImageView timerImage5;
	public Animation fadeOutAnim;
	public ImageView imgSkip;
	public ImageView timerImage6;
	public RelativeLayout adLayout;
	public ImageView imgClose;
	public ImageView btnTin;
	public ImageView imgHomeLeft;
	public ImageView btnHoi;
	public ImageView imgHomeRight;
	public ImageView btnKhaoSat;
	public LinearLayout homeMenuLayout;
	public ConstraintLayout versusLayout;
	public AdRequest adRequest;
	public TextView homeHintText;
	public TextView versusText;
	public ImageView introImage;
	public GridView playerGrid;
	public LottieAnimationView winAnimation;
	public GridView resultGrid;
	public ImageView answerAImage;
	public int rateDialogShown;
	public AnswerGridAdapter resultGridAdapter;
	public ImageView answerBImage;
	public int numberCode;
	public ImageView answerCImage;
	public int chosenOption;
	public ImageView winDecorLeft;
	public ArrayList<Answer> answerList;
	public TextView choiceMoneyText;
	public ImageView winDecorRight;
	public ArrayList<Answer> optionList;
	public TextView choiceSingleText;
	public RelativeLayout winLayout;
	public ConstraintLayout moneyPanel;
	public ImageView choiceBackground;
	public ConstraintLayout resultLayout;
	public VideoView introVideo;
	public ConstraintLayout cellPanel;
	public TextView resultScoreText;
	public VideoView introInGameVideo;
	public ConstraintLayout continueDialogLayout;
	public TextView bestScoreText;
	public TextView resultMessageText;
	public TextView choiceContinueText;
	public TextView maxSetText;
	public Boolean answerLocked;
	public TextView remainingPlayersText;
	public ImageView resultTitleImage;
	public ImageView hostImage;
	public TextView earnedPlayersText;
	public TextView currentMoneyText;
	public ImageView hostPlaceholderImage;
	public TextView remainingCountText;
	public TextView homeMaxSetText;
	public ImageView trophyImage;
	public TextView eliminatedCountText;
	public TextView rubyText;
	public Spinner countrySpinner;
	public ImageView remainingIcon;
	public ImageView eliminatedIcon;
	public CellListAdapter cellAdapter;
	public TextView infoText;
	public TextView titleTopText;
	public ArrayList<CellItem> cellList;
	public TextView titleBottomText;
	public ImageView homeLogoImage;
	public ImageView flipRight;
	public Random random;
	public Question trialQuestion;
	public ImageView flipLeft;
	public TextView moneyLabelText;
	public ImageView trialAnswerAImage;
	public ImageView buttonHintLeft;
	public TextView moneyValueText;
	public ImageView trialAnswerBImage;
	public int surveyVotes;
	public ImageView buttonHintRight;
	public ImageView moneyIcon;
	public ImageView trialAnswerCImage;
	public ImageView buttonHintTin;
	public LinearLayout questionLayout;
	public TextView trialAnswerAText;
	public TextView trialAnswerBText;
	public Question nextQuestion;
	public TextView trialAnswerCText;
	public TextView rubyCountText;
	public TextView sideLabelLeft;
	public Boolean hasSoundClip;
	public TextView sideLabelRight;
	public TextView questionText;
	public String chosenIdList;
	public ImageView hundredImage;
	public TextView answerAText;
	public Calendar calendar;
	public ImageView scoreSideRight;
	public TextView answerBText;
	public RelativeLayout ingameInfoLayout;
	public ImageView scoreSideLeft;
	public TextView answerCText;
	public RelativeLayout twoDigitLayout;
	public int remainingPlayers;
	public TextView rubyCountTextTwo;
	public ImageView tensDigitImage;
	public int eliminatedPlayers;
	public Question savedQuestion;
	public ImageView onesDigitImage;
	public int eliminatedThisRound;
	public RelativeLayout answerDeco;
	public ImageView singleDigitImage;
	public int countedPlayers;
	public int eliminateStepMillis;
	public TextView playerCountText;
	public int playersBeforeRound;
	public CountDownTimer countTimer;
	public ImageView timerImage1;
	public ViewFlipper viewFlipper;
	public ImageView timerImage2;
	public MediaPlayer soundPlayer;
	public ImageView timerImage3;
	public Boolean isFirstRun;
	public Question currentQuestion;
	public int questionNumber;
	public int idleCounter;
	public Boolean exitPending;
	public String fileName;
	public Boolean countryReady;
	public int chosenAnswer;
	public Runnable trialSelectRunnable;
	public Runnable trialWaitMusicRunnable;
	public Runnable trialRevealRunnable;
	public Runnable trialRewardRunnable;
	public Runnable trialResetRunnable;
	public final ActivityResultLauncher<String> permissionLauncher;
	public Runnable fadeInPanel;
	public Runnable greetingRunnable;
	public Runnable showCardFlip;
	public Runnable showLogoRunnable;
	public Runnable showHomeMenuRunnable;
	public int introStep;
	public Boolean introPending;
	public Runnable hideHomeHintRunnable;
	public Runnable showRulesRunnable;
	public int elapsedTicks;
	public int ruleStep;
	public Runnable showHintLeftRunnable;
	public Runnable showHintRightRunnable;
	public Runnable showHintTinRunnable;
	public Runnable blinkHintsRunnable;
	public Runnable shakeIntroRunnable;
	public Boolean checkedFlag;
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
	public int answerTimeSeconds;
	public long timerStartMillis;
	public Runnable showVersusRunnable;
	public Runnable shrinkVersusRunnable;
	public int askSoundIndex;

	/**
	 * The constructor only sets state and builds the steps. A runnable reads the other runnable
	 * fields when it runs, not when it is built, so a step may name one assigned further down.
	 */
	public MainActivity() {
		Boolean falseBool = Boolean.FALSE;
		isFirstRun = falseBool;
		Boolean trueValue = Boolean.TRUE;
		currentQuestion = new Question(trueValue, "vi_vn");
		questionNumber = 1;
		idleCounter = 0;
		exitPending = falseBool;
		fileName = "";
		countryReady = trueValue;
		chosenAnswer = 0;
		trialSelectRunnable = new Runnable() {

			@Override
			public void run() {
				// One time in three the selection names the letter from chosenAnswer: 1 gives A, 2
				// gives B, and any other value gives C. Otherwise a random numbered clip plays,
				// with 4, 6 or 7 variants for vi_vn, en_gb and fr.
				if (random.nextInt(3) == 0) {
					if (getLanguage(MainActivity.this).equals("vi_vn") || getLanguage(MainActivity.this).equals("en_gb")
							|| getLanguage(MainActivity.this).equals("fr")) {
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
				// Delays read from soundPlayer.getDuration() just after a clip starts are timed on
				// whatever the player holds at that moment; when no branch above played, that is
				// the previous clip. The pause lands 500 ms after the wait music starts.
				mainHandler.postDelayed(pauseMusicRunnable, soundPlayer.getDuration() + 500);
				mainHandler.postDelayed(trialWaitMusicRunnable, soundPlayer.getDuration());
			}
		};

		trialWaitMusicRunnable = new Runnable() {

			@Override
			public void run() {
				RubyShopDialogs.playAssetSound("sounds/music_wait.mp3", soundPlayer, false,
						MainActivity.this);
				// The reveal comes at five sixths of the wait clip, dividing first, so 6000 ms and
				// 6005 ms both give 5000 ms.
				mainHandler.postDelayed(trialRevealRunnable, soundPlayer.getDuration() / 6 * 5);
			}
		};
		trialRevealRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {


						@Override
						public void run() {
							trialAnswerAImage.setAnimation(null);
							trialAnswerBImage.setAnimation(null);
							trialAnswerCImage.setAnimation(null);
							trialAnswerAImage.clearAnimation();
							trialAnswerBImage.clearAnimation();
							trialAnswerCImage.clearAnimation();
							// The switch marks A for 1 and B for 2, and any other value of getT()
							// marks C.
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
					// The trial sets WIN_TEMP or GAMEOVER_TEMP instead of the in-game states, and
					// trialRewardRunnable branches on them.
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
							if (random.nextInt(4) == 0) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose.mp3", soundPlayer, false, MainActivity.this);
							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/lose_" + trialQuestion.getT() + ".mp3", soundPlayer, false, MainActivity.this);
							}
						} else {
							if (getLanguage(MainActivity.this).equals("en_gb")) {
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
					// The trial question's sound ID is stored under "idquestion" whatever the
					// outcome.
					getPrefsEditor(MainActivity.this).putString("idquestion", trialQuestion.getSOUNDQUESTION());
					getPrefsEditor(MainActivity.this).commit();
					mainHandler.postDelayed(trialRewardRunnable, soundPlayer.getDuration() + 600);

				} catch (Exception e) {
				}

			}

		};
		trialRewardRunnable = new Runnable() {
			@Override
			public void run() {
				if (gameState == GameState.WIN_TEMP) {
					RubyShopDialogs.playAssetSound("sounds/check_user.mp3", soundPlayer, false, MainActivity.this);
					// A trial win adds one ruby. A missing "ruby_dt100" counts as 20, so the first
					// win stores 21.
					getPrefsEditor(MainActivity.this).putInt("ruby_dt100",
							getPrefs(MainActivity.this).getInt("ruby_dt100", 20) + 1);
					getPrefsEditor(MainActivity.this).commit();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							rubyCountText
									.setText(getPrefs(MainActivity.this).getInt("ruby_dt100", 20) + "");

							rubyText
									.setText(getPrefs(MainActivity.this).getInt("ruby_dt100", 20) + "");

							rubyCountTextTwo
									.setText(getPrefs(MainActivity.this).getInt("ruby_dt100", 20) + "");
							rubyCountText.clearAnimation();
							rubyCountText
									.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
						}
					});
					// After a win the screen resets 2000 ms after the ruby update; after a loss it
					// resets at once.
					mainHandler.postDelayed(trialResetRunnable, 2000);

				} else {
					resetGameScreen(false);
				}
			}
		};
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
		// Registering in the constructor meets the Activity Result API rule that launchers are
		// registered before the activity is started.
		permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
				granted -> onPermissionResult(granted));
		fadeInPanel = new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							answerDeco.startAnimation(fadeOutAnim);
						} catch (Exception e) {
						}
					}
				});

			}
		};

		greetingRunnable = new Runnable() {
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
								// In fr, players with no recorded user_die_check_ads always hear
								// loichao.mp3. Others hear it with chance 3/5 and a random
								// numbered greeting otherwise.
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
					// The home screen builds up in steps: card flip after 1000 ms, logo 800 ms
					// later, home menu 1000 ms after that.
					mainHandler.postDelayed(showCardFlip, 1000);
				} catch (Exception e) {
				}
			}
		};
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
		showHomeMenuRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							imgSkip.setVisibility(View.VISIBLE);
							imgClose.setVisibility(View.VISIBLE);
							imgHomeLeft.setVisibility(View.VISIBLE);
							imgHomeRight.setVisibility(View.VISIBLE);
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
		introPending = trueValue;
		hideHomeHintRunnable = new Runnable() {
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
		elapsedTicks = 0;
		ruleStep = 1000;
		showHintLeftRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							buttonHintLeft.setVisibility(View.VISIBLE);
							buttonHintLeft.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.inback));
						} catch (Exception e) {
						}
					}
				});
			}
		};
		showHintRightRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							buttonHintRight.setVisibility(View.VISIBLE);
							buttonHintRight.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.inback));
						} catch (Exception e) {
						}
					}
				});
			}
		};
		showHintTinRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							buttonHintTin.setVisibility(View.VISIBLE);
							buttonHintTin.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.inback));
						}
					});
					// The shake comes 8000 ms after the last hint in vi_vn and 3000 ms in every
					// other language.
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
		blinkHintsRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							buttonHintLeft.startAnimation(blinkAnimation);
							buttonHintRight.startAnimation(blinkAnimation);
							buttonHintTin.startAnimation(blinkAnimation);
						} catch (Exception e) {
						}
					}
				});
			}
		};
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
		checkedFlag = trueValue;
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

					// The remote value is cast to int, so a fraction such as 0.5 truncates to 0
					// and counts as off.
					if ((int) remoteConfig.getValue("show_ads_full_gameover").asDouble() != 0) {
						AdManager.loadInterstitialAd(getPrefs(MainActivity.this).getInt("vips", 0), MainActivity.this);
					}
				} catch (Exception e) {
				}
			}
		};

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
							// fr picks 100tt.mp3 with chance 3/5 and 100tt_1.mp3 otherwise.
							if (random.nextInt(5) % 2 == 0) {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/100tt.mp3", soundPlayer, false, MainActivity.this);
							} else {
								RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/100tt_1.mp3", soundPlayer, false, MainActivity.this);
							}
						}
					}
				}
				// The game screen appears 100 ms after the start clip ends.
				mainHandler.postDelayed(showGameScreenRunnable, soundPlayer.getDuration() + 100);
			}
		};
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

					// Only the day of the month is compared, so the notification is rescheduled at
					// most once per date number. A launch on the same date of a later month, with
					// no launch in between, counts as the same day.
					if (getPrefs(MainActivity.this).getInt("notifiday", 0) != calendar
							.get(Calendar.DAY_OF_MONTH)) {
						getPrefsEditor(MainActivity.this).putInt("notifiday",
								calendar.get(Calendar.DAY_OF_MONTH));
						getPrefsEditor(MainActivity.this).commit();
						scheduleNotification(loadQuestion(false));
					}
				} catch (Exception e) {
				}
			}
		};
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
		showPlayerCountRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// 100 has its own image. 10 to 99 is split into digit images, so 47
							// loads number/do4.png and number/do7.png, and below 10 one image is
							// used. Any failure hides the images and shows the number as plain
							// text.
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
									Boolean.valueOf(false), MainActivity.this);

							questionLayout.clearAnimation();
							questionLayout.setVisibility(View.VISIBLE);
							questionLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.fade_in_question_answer));
							questionText.post(new Runnable() {

								@Override
								public void run() {
									questionText.clearAnimation();

									questionText.setText("" + TextShifter.substitute(
											currentQuestion.getQUESTION(),
											remoteConfig.getString("vudinhmon1"),
											remoteConfig.getString("vudinhmon2")));

								}
							});

						}
					});

					// Resetting here makes each help count per question, since the elimination
					// step reads these flags at the end of the round.
					wrongOptions.clear();
					askHelpUnused = Boolean.TRUE;
					surveyHelpUnused = Boolean.TRUE;
					tinHelpUnused = Boolean.TRUE;
					askSoundIndex = 0;
					// With two or fewer players hostImage always shows. Otherwise an mc_ingame of
					// 0 swaps in hostPlaceholderImage.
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
					// The question is announced once giothoi.mp3 finishes.
					mainHandler.postDelayed(announceQuestionRunnable, soundPlayer.getDuration());
				} catch (Exception e) {
				}

			}
		};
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

					mainHandler.postDelayed(readQuestionRunnable, soundPlayer.getDuration() + 500);
				} catch (Exception e) {
				}

			}
		};
		readQuestionRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Each language reads its spoken question from its own directory: modeUrl for
					// vi_vn, enQuestionDir for en_gb and frQuestionDir for fr. hasSoundClip
					// records whether a clip was found, and the answer steps use it to pick their
					// gaps.
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						if (RubyShopDialogs.fileExists(modeUrl + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3")) {
							hasSoundClip = true;
							RubyShopDialogs.playFileSound(modeUrl + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3",
									soundPlayer, MainActivity.this);
							// Answer A appears at three sevenths of the clip, dividing first, so a
							// 7000 ms clip gives 3000 ms. The players are announced one second
							// after the clip ends.
							mainHandler.postDelayed(showAnswerARunnable, soundPlayer.getDuration() / 7 * 3);
							mainHandler.postDelayed(announcePlayersRunnable, soundPlayer.getDuration() + 1000);
						} else {
							hasSoundClip = false;
							// Without a clip the answers start after 500 ms and the players are
							// announced at a fixed 3000 ms.
							mainHandler.postDelayed(showAnswerARunnable, 500);
							mainHandler.postDelayed(announcePlayersRunnable, 3000);
						}
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							if (RubyShopDialogs.fileExists(enQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3")) {
								hasSoundClip = true;
								RubyShopDialogs.playFileSound(enQuestionDir + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3",
										soundPlayer, MainActivity.this);
								// Longer question text shows answer A later. Over 84 characters it
								// appears at half the clip plus 400 ms, over 56 at half, and
								// otherwise at three sevenths; a 6000 ms clip gives 3400, 3000 or
								// 2571 ms.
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
									// fr announces the players 300 ms after the clip, not the one
									// second used by the other languages.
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
									// Answers longer than 30 characters use the smaller remote
									// size answer_txt_size_min; the others use answer_txt_size.
									if (currentQuestion.getA().length() > 30) {
										answerAText.setTextSize((float) remoteConfig.getValue("answer_txt_size_min").asDouble());

									} else {
										answerAText.setTextSize((float) remoteConfig.getValue("answer_txt_size").asDouble());
									}
								}
							});

						}
					});
					// The gap before the next answer is 2800 ms when getMC(), trimmed and
					// lower-cased, equals "tt". Otherwise it is 1800 ms for fr and 1500 ms for the
					// rest, and only 500 ms when no question clip played.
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

							// After the last answer all four texts are set again directly, so at
							// this point they match currentQuestion whatever the earlier steps
							// left on screen.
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

							// An empty question text raises a notice only while
							// alow_show_dialog_loi is nonzero. Players whose user_die_check_ads is
							// still below 1 get a dialog, others a toast, each in the current
							// language.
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
		announcePlayersRunnable = new Runnable() {
			@Override
			public void run() {
				// The per-count clip "<n>ncc.mp3" is looked up for the current language. When it
				// is absent, each language falls back to a random generic nncc clip.
				if (RubyShopDialogs.assetExists(MainActivity.this,
						"sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "ncc.mp3")) {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						// For a single player, vi_vn plays only when numberCode is 89, 81 or 9.
						// Any other value plays nothing, and the next delay then comes from
						// whatever soundPlayer still holds.
						if (remainingPlayers == 1) {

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
							// fr plays a random generic clip even when the per-count clip exists.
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
				// Only vi_vn adds the spoken invitation before the answer time, while en_gb and fr
				// go straight to it. Any other language posts nothing, so the chain stops here.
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
		inviteAnswerRunnable = new Runnable() {
			@Override
			public void run() {
				RubyShopDialogs.playAssetSound("sounds/vi_vn/xinmoitraloicauhoi" + random.nextInt(3) + ".mp3",
						soundPlayer, false, MainActivity.this);
				mainHandler.postDelayed(startAnswerTimeRunnable, soundPlayer.getDuration() + 300);
			}
		};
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
					// The answer window lasts exactly as long as this clip, and
					// endAnswerTimeRunnable runs when it ends.
					RubyShopDialogs.playAssetSound("sounds/nhacchotraloi6s.mp3", soundPlayer, false, MainActivity.this);
					mainHandler.postDelayed(endAnswerTimeRunnable, soundPlayer.getDuration());
				} catch (Exception e) {
				}
			}
		};
		// The countdown digits each hide the previous image and show the next one second later.
		// The chain ends at timerImage6, which endAnswerTimeRunnable hides.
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
		answerDoneRunnable = new Runnable() {
			@Override
			public void run() {
				if (getLanguage(MainActivity.this).equals("vi_vn")) {
					// vi_vn picks a clip by player count: one pair at 100 players, another at 1,
					// and otherwise nc_tra_loi_xong_ with chance 3/5.
					if (remainingPlayers == 100) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/nc100_tra_loi_xong_" + random.nextInt(2) + ".mp3", soundPlayer, false, MainActivity.this);
					} else {
						if (remainingPlayers == 1) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/quyetdinhcuaban" + random.nextInt(2) + ".mp3", soundPlayer, false, MainActivity.this);
						} else {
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
		startIngameRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Game music goes to musicPlayer, separate from soundPlayer, so
					// pauseMusicRunnable can pause it while voice clips keep playing.
					RubyShopDialogs.playAssetSound("sounds/music_ingame1.mp3", musicPlayer, true,
							MainActivity.this);
					// gameState stays INGAME from here until the answer is revealed.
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
					// The time-out timer gets answerTimeSeconds in milliseconds, so 60 s gives
					// 60000.
					startTimeOutTimer(answerTimeSeconds * 1000);
				} catch (Exception e) {
				}
			}
		};
		// This is assigned after the runnables, which is fine because startIngameRunnable reads it
		// only when it runs.
		answerTimeSeconds = 60;
		timerStartMillis = 0L;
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
					// The versus panel stays up for the clip plus 2400 ms, then shrinks, and is
					// hidden 500 ms after that.
					mainHandler.postDelayed(shrinkVersusRunnable, soundPlayer.getDuration() + 2400);
				} catch (Exception e) {
				}
			}
		};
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
		announceSelectionRunnable = new Runnable() {

			@Override
			public void run() {

				// While the tin help is unused, one selection in three names the letter for
				// chosenOption, with any value other than 1 or 2 giving C. Otherwise a random
				// numbered clip plays. After the tin help a fixed clip plays, except in fr, which
				// still picks at random.
				if (tinHelpUnused) {
					if (random.nextInt(3) == 0) {
						if (getLanguage(MainActivity.this).equals("vi_vn") || getLanguage(MainActivity.this).equals("en_gb")
								|| getLanguage(MainActivity.this).equals("fr")) {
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
				// The music pause is posted 500 ms after the wait music starts, so the two overlap
				// for half a second.
				mainHandler.postDelayed(pauseMusicRunnable, soundPlayer.getDuration() + 500);
				mainHandler.postDelayed(waitMusicRunnable, soundPlayer.getDuration());
			}
		};
		pauseMusicRunnable = new Runnable() {

			@Override
			public void run() {
				musicPlayer.pause();
			}
		};
		waitMusicRunnable = new Runnable() {
			@Override
			public void run() {
				RubyShopDialogs.playAssetSound("sounds/music_wait.mp3", soundPlayer, false,
						MainActivity.this);
				// The reveal comes at five sixths of the wait clip, dividing first, so a 6000 ms
				// clip gives 5000 ms.
				mainHandler.postDelayed(revealAnswerRunnable, soundPlayer.getDuration() / 6 * 5);
			}
		};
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
						// The correct-answer marking follows the same rule: 1 is A, 2 is B,
						// anything else is C.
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
				// The outcome depends only on chosenOption equalling getT(). The state set here
				// steers playExplanationRunnable and every announcement after it.
				if (currentQuestion.getT() == chosenOption) {
					gameState = (GameState.INGAME_TRUE);

					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/true_" + currentQuestion.getT() + "_" + random.nextInt(3) + ".mp3",
								soundPlayer, false, MainActivity.this);
						try {

							// After a correct answer the question's voice file is deleted from
							// that language's directory. Any exception while checking or deleting
							// is ignored.
							if (RubyShopDialogs.fileExists(modeUrl + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3")) {
								RubyShopDialogs.deleteFile(modeUrl + "/" + currentQuestion.getSOUNDQUESTION() + ".mp3");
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

					// The question ID is appended with a "+" separator, as in "12+37+", and saved
					// per language under "chonlock" followed by the language code.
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
				mainHandler.postDelayed(playExplanationRunnable, soundPlayer.getDuration() + 200);
			}
		};
		playExplanationRunnable = new Runnable() {
			@Override
			public void run() {
				// The explanation clip is "<sound>g.mp3" in cachedLink for vi_vn, modeUrlResolve
				// for en_gb or frAnswerDir for fr. With a clip the next step waits for it plus
				// 1500 ms. Without one, a correct answer still waits 1500 ms and a wrong one moves
				// on at once.
				if (getLanguage(MainActivity.this).equals("vi_vn")) {
					if (RubyShopDialogs.fileExists(cachedLink + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3")) {

						RubyShopDialogs.playFileSound(cachedLink + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3", soundPlayer, MainActivity.this);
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
					if (getLanguage(MainActivity.this).equals("en_gb")) {
						if (RubyShopDialogs.fileExists(modeUrlResolve + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3")) {
							RubyShopDialogs.playFileSound(
									modeUrlResolve + "/" + currentQuestion.getSOUNDQUESTION()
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
		showLoseRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						// vi_vn chooses among three clips after a time-out or once the tin help is
						// used, and among four otherwise.
						if (gameState == GameState.TIME_OUT) {
							RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/rattiec_" + random.nextInt(3) + ".mp3", soundPlayer,
									Boolean.valueOf(false), MainActivity.this);
						} else {
							if (!tinHelpUnused) {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/rattiec_" + random.nextInt(3)
												+ ".mp3",
										soundPlayer, Boolean.valueOf(false), MainActivity.this);
							} else {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/rattiec_" + random.nextInt(4)
												+ ".mp3",
										soundPlayer, Boolean.valueOf(false), MainActivity.this);
							}
						}

					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							RubyShopDialogs.playAssetSound(
									"sounds/" + getLanguage(MainActivity.this) + "/rattiec_" + random.nextInt(2) + ".mp3",
									soundPlayer, Boolean.valueOf(false), MainActivity.this);
						} else {
							if (getLanguage(MainActivity.this).equals("fr")) {
								RubyShopDialogs.playAssetSound(
										"sounds/" + getLanguage(MainActivity.this) + "/rattiec_" + random.nextInt(2) + ".mp3",
										soundPlayer, Boolean.valueOf(false), MainActivity.this);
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
							// A loss always shows 0 as this game's score. user_die and max_set are
							// only read here, never written.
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
					// The state changes before the ad call, so it holds even if that call throws.
					gameState = (GameState.WAIT_GAMEOVER);
					// show_ads_full_gameover, truncated to int, both switches the interstitial on
					// and bounds the random value passed to it; 4 gives 0 to 3.
					if ((int) remoteConfig.getValue("show_ads_full_gameover").asDouble() != 0) {
						AdManager.showInterstitialAd(getPrefs(MainActivity.this).getInt("vips", 0),
								random.nextInt((int) remoteConfig.getValue("show_ads_full_gameover").asDouble()),
								MainActivity.this);
					}
				} catch (Exception e) {
				}
			}

		};
		announceResultRunnable = new Runnable() {

			@Override
			public void run() {

				// The clip is chosen first by whether all 100 players remain, then by a single
				// remaining player, then by whether the answer was right.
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
							// As in the player announcement, only numberCode 89, 81 and 9 have
							// clips; other values play nothing.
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
								// haychoxem_user_3 plays only with more than three players, one
								// time in ten; otherwise one of three numbered clips plays.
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
								// A wrong answer in vi_vn picks its clip by players dropped so
								// far. Below 10 one clip plays, from 10 to 49 a random one of six,
								// and then one per band of ten up to 99. 100 or more plays
								// nothing.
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
				// The explanation clip is deleted once it has been used, whether the answer was
				// right or wrong.
				try {
					if (getLanguage(MainActivity.this).equals("vi_vn")) {
						if (RubyShopDialogs.fileExists(cachedLink + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3")) {
							RubyShopDialogs
									.deleteFile(cachedLink + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3");
						}
					} else {
						if (getLanguage(MainActivity.this).equals("en_gb")) {
							if (RubyShopDialogs.fileExists(modeUrlResolve + "/" + currentQuestion.getSOUNDQUESTION() + "g.mp3")) {
								RubyShopDialogs.deleteFile(
										modeUrlResolve + "/" + currentQuestion.getSOUNDQUESTION()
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
				// fr moves to the score board 300 ms after the clip; the other languages wait one
				// second.
				if (getLanguage(MainActivity.this).equals("fr")) {
					mainHandler.postDelayed(showScoreBoardRunnable, soundPlayer.getDuration() + 300);
				} else {
					mainHandler.postDelayed(showScoreBoardRunnable, soundPlayer.getDuration() + 1000);
				}
			}
		};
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
					// The money icon appears only once 90 or fewer players remain.
					if (remainingPlayers <= 90) {
						mainHandler.postDelayed(showMoneyIconRunnable, 1000);
					}
					// The elimination step starts one second after check_money ends.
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
					// playersBeforeRound keeps the count from before this round's subtraction, and
					// countedPlayers restarts at zero for the new round.
					countedPlayers = 0;
					playersBeforeRound = remainingPlayers;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							eliminatedCountText.setText("0");

							remainingCountText.setText("" + remainingPlayers);
						}
					});
					// With one player left, a used tin help always spares that player. A used
					// survey spares it only when surveyAnswer equals getT(). Otherwise levels 0
					// and 3 spare it, and any other level removes it two times in three.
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
							// Each else-if makes a fresh draw, so the four branches come out at
							// 1/3, 1/3, 1/6 and 1/6. Level 3 turns the first two into zero. The
							// third drops all three unless the ask help was used or the level is
							// 0.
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
							// Once the ask help is used, a zero here is raised to one, so that
							// round always removes someone.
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
								// nextInt(remainingPlayers - 1) returns 0 to remainingPlayers - 2,
								// so at least two players stay; 8 players drop 0 to 6. Level 1
								// raises a zero to one.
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
						// With the tin help the draw is 0 to remainingPlayers / 2 - 1, and any
						// nonzero draw is then lowered by one; 50 players give 0 to 23. A zero
						// draw stays zero except on level 1, where it becomes one.
						eliminatedThisRound = random.nextInt(remainingPlayers / 2);
						if (eliminatedThisRound != 0) {
							eliminatedThisRound -= 1;
						} else if (currentQuestion.getLEVEL() == 1) {
							eliminatedThisRound = 1;
						}
					} else if (!surveyHelpUnused) {
						// A matching survey drops everyone outside surveyVotes. Otherwise
						// surveyVotes players drop plus a random share below a third of the rest,
						// so 60 players with 20 votes drop 20 to 32.
						if (surveyAnswer == currentQuestion.getT()) {
							eliminatedThisRound = remainingPlayers - surveyVotes;
						} else {
							eliminatedThisRound = surveyVotes + random.nextInt((remainingPlayers - surveyVotes) / 3);
						}
					} else {
						if (currentQuestion.getLEVEL() == 3) {
							eliminatedThisRound = 0;
						} else if (currentQuestion.getLEVEL() == 1) {
							// Level 1 draws 0 to remainingPlayers - 9 and turns a zero into two;
							// 100 players give 0 to 91. Other levels draw 0 to remainingPlayers /
							// 2 - 1.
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
					// The step length uses the count from before the subtraction below: more than
					// six players gives 800 ms per dropped player, six or fewer gives 1300 ms.
					if (remainingPlayers > 6) {
						eliminateStepMillis = 800;
					} else {
						eliminateStepMillis = 1300;
					}
					remainingPlayers -= eliminatedThisRound;
					eliminatedPlayers += eliminatedThisRound;
					// Both counters are updated before the countdown starts. Its length is dropped
					// players times the step minus 100 ms, so 12 dropped at 800 ms gives 9500 ms.
					startCountdown(eliminatedThisRound * eliminateStepMillis - 100);
				} catch (Exception e) {
				}
			}
		};

		finishCountingRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Cancelling here stops any tick still pending on countTimer before the
					// results are shown.
					countTimer.cancel();
					RubyShopDialogs.playAssetSound("sounds/check_user_done.mp3",
							soundPlayer, false, MainActivity.this);
					// The result grid switches three times while check_user_done plays: answerList
					// at a quarter of the clip, optionList at half, answerList again at three
					// quarters. The player grid returns at the end, so a 2000 ms clip gives 500,
					// 1000, 1500 and 2000 ms.
					mainHandler.postDelayed(showResultGridBeforeRunnable,
							soundPlayer.getDuration() / 4);
					mainHandler.postDelayed(showResultGridAfterRunnable,
							soundPlayer.getDuration() / 2);
					mainHandler.postDelayed(showResultGridBeforeRunnable,
							soundPlayer.getDuration() / 2
									+ soundPlayer.getDuration() / 4);
					mainHandler.postDelayed(restorePlayerGridRunnable, soundPlayer.getDuration());

					// A remainingPlayers of zero means every remaining player dropped this round.
					// That leads to winRunnable after a correct answer and to the result screen
					// otherwise.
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
								// en_gb has no remaining-count clip at this point. Without an
								// "<n>s.mp3" clip it goes straight to the continue dialog or the
								// result screen.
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
							// Here the delay is read from musicPlayer in every language.
							mainHandler.postDelayed(showResultRunnable, musicPlayer.getDuration() + 1500);
						}
					}
				} catch (Exception e) {
				}
			}
		};
		showResultRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer,
							Boolean.valueOf(false), MainActivity.this);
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

		announceEliminatedRunnable = new Runnable() {
			@Override
			public void run() {
				RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/" + eliminatedThisRound + "s.mp3",
						soundPlayer, false, MainActivity.this);
				// vi_vn and fr follow with the remaining count. en_gb skips it and goes to the
				// continue dialog or the result screen.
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
		announceRemainingRunnable = new Runnable() {
			@Override
			public void run() {
				// For a single player only vi_vn, with numberCode 89, 81 or 9, and fr play a clip.
				// en_gb plays nothing but still posts the next step, timed from whatever
				// soundPlayer holds.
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
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/" + remainingPlayers + "d.mp3", soundPlayer, Boolean.valueOf(false), MainActivity.this);
						if (gameState == GameState.INGAME_TRUE) {
							mainHandler.postDelayed(showContinueRunnable, soundPlayer.getDuration() + 1000);
						} else {
							mainHandler.postDelayed(showResultRunnable, soundPlayer.getDuration() + 1000);
						}
					} else {
						// Without a count clip the next step follows after a flat second.
						if (gameState == GameState.INGAME_TRUE) {
							mainHandler.postDelayed(showContinueRunnable, 1000);
						} else {
							mainHandler.postDelayed(showResultRunnable, 1000);
						}
					}
				}
			}
		};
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
				// This uses the same hand-off as the other announcements: the continue dialog
				// after a correct answer, the result screen otherwise.
				if (gameState == GameState.INGAME_TRUE) {
					mainHandler.postDelayed(showContinueRunnable, soundPlayer.getDuration() + 1000);
				} else {
					mainHandler.postDelayed(showResultRunnable, soundPlayer.getDuration() + 1000);
				}
			}
		};
		winRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Every supported language has its own win.mp3, and the money step follows
					// when it ends.
					if (getLanguage(MainActivity.this).equals("vi_vn") || getLanguage(MainActivity.this).equals("en_gb")
							|| getLanguage(MainActivity.this).equals("fr")) {
						RubyShopDialogs.playAssetSound("sounds/" + getLanguage(MainActivity.this) + "/win.mp3",
								soundPlayer, Boolean.valueOf(false), MainActivity.this);
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							winAnimation.setVisibility(View.VISIBLE);
							winAnimation.setRepeatCount(5);
							winAnimation.x();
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
					// A full win writes 100 to user_die outright and adds one to max_set.
					// stopPlayingRunnable, by contrast, only raises user_die.
					gameState = (GameState.WAIT_GAMEOVER);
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
							// The score shown is eliminatedPlayers, the running total of players
							// dropped across all rounds.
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
								// The banner loads only when vips is not 10, alow_banner is
								// nonzero and the language is vi_vn. hideContinueRunnable and
								// stopPlayingRunnable hide it again.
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
					// Ten or more dropped players play xacnhanphanthuong.mp3; fewer play
					// giothoi.mp3.
					if (eliminatedPlayers >= 10) {
						RubyShopDialogs.playAssetSound("sounds/xacnhanphanthuong.mp3", soundPlayer, false,
								MainActivity.this);
					} else {
						RubyShopDialogs.playAssetSound("sounds/giothoi.mp3", soundPlayer, false,
								MainActivity.this);
					}
					// user_die_check_ads keeps the highest eliminatedPlayers reached. Other steps
					// read it to choose the fr greeting, the empty-question notice and the rating
					// prompt.
					if (getPrefs(MainActivity.this).getInt("user_die_check_ads", 0) < eliminatedPlayers) {
						getPrefsEditor(MainActivity.this).putInt("user_die_check_ads", eliminatedPlayers);
						getPrefsEditor(MainActivity.this).commit();
					}
					resetHintRound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Below ten dropped players only choiceSingleText is offered. From ten
							// on, choiceContinueText and choiceMoneyText replace it.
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
		askContinueRunnable = new Runnable() {
			@Override
			public void run() {
				// vi_vn plays hoi<askSoundIndex>.mp3 when it exists and a random fallback
				// otherwise. The else-if condition reduces to the language being fr, so en_gb
				// plays nothing. This step posts nothing further, so the chain pauses here.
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
		markCellsRunnable = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// This marks the first ten cells with status 1, so cellList needs at
							// least ten items. With fewer, the loop throws part way, the catch
							// swallows it, and the adapter is not refreshed.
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

					// This runs on the main looper, so setting the adapter outside runOnUiThread
					// is still on the UI thread. A new adapter is built on every call.
					resultGridAdapter = new AnswerGridAdapter(MainActivity.this, answerList);
					resultGrid.setAdapter(resultGridAdapter);
				} catch (Exception e) {
				}
			}
		};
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
		closeContinueRunnable = new Runnable() {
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
		announceNextRunnable = new Runnable() {
			@Override
			public void run() {

				// vi_vn and fr announce the count with "<n>tt.mp3", and en_gb with "<n>d.mp3". The
				// score board hides at two thirds of the clip, so 3000 ms gives 2000 ms, and the
				// next question starts 300 ms after the clip ends. Without a clip they follow at
				// 10 and 800 ms.
				if (getLanguage(MainActivity.this).equals("vi_vn")) {
					if (RubyShopDialogs.assetExists(MainActivity.this, "sounds/vi_vn/" + remainingPlayers + "tt.mp3")) {

						// A single player again depends on numberCode 89, 81 or 9; any other value
						// plays nothing.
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

						// The score board hides a third of the clip before it ends, as duration
						// minus duration / 3.
						mainHandler.postDelayed(hideScoreBoardRunnable, soundPlayer.getDuration() - soundPlayer.getDuration() / 3);
						mainHandler.postDelayed(nextQuestionRunnable, soundPlayer.getDuration() + 300);
					} else {
						mainHandler.postDelayed(hideScoreBoardRunnable, 10);
						mainHandler.postDelayed(nextQuestionRunnable, 800);
					}
				} else {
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
		nextQuestionRunnable = new Runnable() {
			@Override
			public void run() {
				try {

					// questionNumber feeds the numbered announcement, which vi_vn uses only up to
					// question 10.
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
					// Order matters here. The preloaded question becomes current before a new one
					// is loaded into nextQuestion, which keeps one question ready ahead.
					currentQuestion = nextQuestion;
					nextQuestion = loadQuestion(true);
					playQuestionIntro();
				} catch (Exception e) {
				}
			}
		};
		closeStopRunnable = new Runnable() {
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
					// Stopping keeps user_die as the best result and raises it only when this game
					// dropped more players.
					if (getPrefs(MainActivity.this).getInt("user_die", 0) < eliminatedPlayers) {
						getPrefsEditor(MainActivity.this).putInt("user_die", eliminatedPlayers);
						getPrefsEditor(MainActivity.this).commit();
					}
				} catch (Exception e) {
				}
			}
		};
		hideResultRunnable = new Runnable() {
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
		showHomeRunnable = new Runnable() {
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
							rubyCountTextTwo
									.setText("" + getPrefs(MainActivity.this).getInt("ruby_dt100", 20));

							viewFlipper.setDisplayedChild(0);
						}
					});

				} catch (Exception e) {
				}
			}
		};
		askRateAppRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// The rating dialog shows at most once per instance of this activity, because
					// rateDialogShown is an instance field. It also needs user_die_check_ads above
					// 50 and passes one time in three.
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
		// Every help starts available and unused, and showQuestionRunnable resets the unused flags
		// for each new question.
		tinHelpAvailable = trueValue;
		tinHelpUnused = trueValue;
		askHelpAvailable = trueValue;
		askHelpUnused = trueValue;
		surveyHelpAvailable = trueValue;
		surveyHelpUnused = trueValue;
		surveyHelpRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Both flags go false before the dialog opens, so a failure inside
					// showSurveyDialog still counts the help as spent.
					surveyHelpUnused = (surveyHelpAvailable = Boolean.FALSE);
					RubyShopDialogs.showSurveyDialog(MainActivity.this, currentQuestion,
							remainingPlayers);
				} catch (Exception e) {
				}
			}
		};
		surveyAnswer = 0;
		tinHelpRunnable = new Runnable() {
			@Override
			public void run() {
				// After the ask help, the tin help always highlights getT(). Before it, nine times
				// in ten it does, and once in ten it highlights a random value from 1 to 3, which
				// may still be the same.
				if (!askHelpUnused) {
					highlightAnswer(currentQuestion.getT());
				} else {
					if (random.nextInt(10) != 0) {
						highlightAnswer(currentQuestion.getT());
					} else {
						highlightAnswer(random.nextInt(3) + 1);
					}
				}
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
		askHelpRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					RubyShopDialogs.playAssetSound("sounds/check_help_user.mp3", soundPlayer, false, MainActivity.this);
					// The list is rebuilt from 1, 2 and 3 on every use, with getT()'s value
					// removed; nothing is removed when that value lies outside 1 to 3. After the
					// shuffle, wrongOptions.get(0) is the other option shown.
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
					Collections.shuffle(wrongOptions);
					// getT() is shown first with chance 3/5, since nextInt(5) % 2 is 0 for 0, 2
					// and 4, and second otherwise.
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
}
