package dau.truong.mottram100;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import app.ads.FileDownloader;
import app.ads.RubyShopDialogs;

import adapters.AnswerGridAdapter;
import adapters.CellListAdapter;

import d.o0_2;

import dau.truong.modes.Answer;
import dau.truong.modes.Balance;
import dau.truong.modes.CellItem;
import dau.truong.modes.ModeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
	public static FirebaseRemoteConfig remoteConfig;
	public static String					modeUrl;
	public static String	enQuestionDir;
	public static String cachedModeUrl;
	public static String frQuestionDir;
	/**
	 * Static, so the state is shared by every instance and outlives a single activity.
	 */
	public static GameState gameState = GameState.MAIN;
	/**
	 * Bound to the main looper, so runnables posted from any thread run on the UI thread.
	 */
	public static Handler	mainHandler				= new Handler(Looper.getMainLooper());
	public MediaPlayer musicPlayer;
	public  Animation blinkAnimation;
	public ImageView	btnKhaoSat;
	public ImageView	btnHoi;
	public LinearLayout answerLayout;
	public ConstraintLayout gameLayout;
	public  String							languageCode;
	public int questionIndex;
	public ImageView answerAImage;
	public ImageView answerBImage;
	public AnswerGridAdapter				answerAdapter;
	public ImageView answerCImage;
	public ArrayList<Answer>	activePlayers;
	public int					chosenOption;
	public ArrayList<Answer>	allPlayers;
	public CellItem currentMoney;
	public GridView gridPrizes;
	public ConstraintLayout	footerLayout;
	public TextView profileKingTopText;
	public ConstraintLayout headerLayout;
	public TextView playerNameText;
	public TextView rubyText;
	public TextView maxSetText;
	public ImageView dotIcon;
	public TextView currentTopic;
	public TextView countdownText;
	public String databasePath;
	public TextView ingameLiveText;
	public TextView currentTitle;
	public String ukDatabasePath;
	public TextView correctCountText;
	public TextView currentSubtitle;
	public String frDatabasePath;
	public ImageView iconView;
	public TextView questionText;
	public ImageView imgBackground;
	public TextView statusText;
	public CellListAdapter cellAdapter;
	public ArrayList<CellItem> cellList;
	public ArrayList<Balance> betOptions;
	public CountDownTimer countdownTimer;
	public ArrayList<ModeItem> numberList;
	public Random random;
	public ImageView currentMoneyIcon;
	public TextView currentMoneyText, money1000Text, answerTextCenter;
	public ImageView answerAButton;
	public ImageView answerBButton;
	public ImageView answerBoxC;
	public TextView answerAText;
	public TextView answerBText;
	public TextView answerCText;
	public int											jumpCount;
	public int correctCount;
	public int lifeMax;
	public MediaPlayer		soundPlayer;
	public String		avatarPath;
	public int chosenAnswer;
	public Runnable onShowTask;
	public Runnable idleRunnable;
	public Runnable  hintRunnable;
	public Runnable onStopTask;
	public int currentMoneyId;
	public Runnable nextQuestionRunnable;
	public ArrayList<Integer> selectedHistory;

	/**
	 * Marks the first unreached money level as reached, updates the money display
	 * and plays the matching sound.
	 */
    public void showNextMoneyLevel() {
		// A status of 0 marks an unreached level. Only the first such level is set to 1, so each
		// call advances at most one level, and it does nothing once all levels are reached. Any
		// exception ends the call without a message.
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
					answerTextCenter.setText(betOptions.get(i).getTienao2());
					currentMoneyId = betOptions.get(i).getId();
					// Only a level that is not the last shows the next level's amount and plays a
					// sound. The last level shows its own amount in both fields and stays silent.
					if (i != betOptions.size() - 1) {
						money1000Text.setText(betOptions.get(i + 1).getTienao());
						// The sound path depends on both gameState and languageCode. Any language
						// other than vi_vn, en_gb or fr plays nothing.
						if (gameState==GameState.INGAME_TRUE) {

							if (languageCode.equals("vi_vn")) {
								RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/money_" + betOptions.get(i).getId() + "_trieu" + ".mp3", musicPlayer, false, this);
							} else if (languageCode.equals("en_gb")) {
								RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/money_" + betOptions.get(i).getId() + "_trieu" + ".mp3", musicPlayer, false, this);
							} else {
								if (languageCode.equals("fr")) {
									// fr builds the file name from getTienthat, while vi_vn and
									// en_gb use getId.
									RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/money_" + betOptions.get(i).getTienthat() + ".mp3", musicPlayer, false, this);
								}
							}
						} else {

							if (languageCode.equals("vi_vn")) {
								if (betOptions.get(i).getId() == 20) {
									RubyShopDialogs.playAssetSound("sounds/vi_vn/mm20.mp3", musicPlayer, false, this);
								} else if (betOptions.get(i).getId() == 40) {
									// nextInt(2) picks variant 0 or 1; id 40 plays mm40_0 or
									// mm40_1.
									RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/mm" + betOptions.get(i).getId() + "_" + random.nextInt(2) + ".mp3", musicPlayer, false, this);
								} else if (betOptions.get(i).getId() == 80) {
									RubyShopDialogs.playAssetSound("sounds/" + languageCode + "/mm" + betOptions.get(i).getId() + "_" + random.nextInt(2) + ".mp3", musicPlayer, false, this);
								} else {
									// nextInt(4) picks one of four variants, numbered 0 to 3.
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
			// Builds 20 cells with ids 1 to 20, all with status 1, which advanceToNextQuestion
			// treats as available. currentMoney is reused for each cell and ends on the one with
			// id 20.
			for(int i=0; i<20;i++){
				currentMoney= new CellItem();
				currentMoney.setId(i+1);
				currentMoney.setStatus(1);
				cellList.add(currentMoney);
			}
			cellAdapter = new CellListAdapter(this,cellList);
			gridPrizes.setAdapter(cellAdapter);
		} catch(Exception ex){
		}
	}

	public void lockUnansweredItems() {
		try{
			for(int i=0; i<activePlayers.size();i++){
				// Only status 0 entries become 3; entries in other states keep theirs.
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
	 * First of three attempts. A Storage failure moves on to the primary domain, and a failed
	 * primary download moves on to the fallback domain.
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
							// A Storage download keeps its path only when no avatar path is set
							// yet. The domain downloads always overwrite it.
							if(localFile.exists() && avatarPath.trim().equals("")){
								avatarPath = localFile.toString();
								getPrefsEditor(MainActivity.this).putString("link", localFile.toString());
								getPrefsEditor(MainActivity.this).commit();
							}
						}
					})
							.addOnFailureListener(new OnFailureListener() {
								@Override
								public void onFailure(@o0_2 Exception exception) {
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
		// Needs at least two entries in selectedHistory; this read sits outside the try block.
		// Option 1 greys A, 2 greys B, and any other value greys C.
		int option = selectedHistory.get(1);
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
		try {
			btnHoi.clearAnimation();
			btnHoi.setBackgroundResource(R.drawable.bt_hoi_hide);
		} catch (Exception e) {
		}
	}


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
					if(FileDownloader.downloadFile(mhttpLink, storageDir.toString(), "")){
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

	public void hideKhaoSatButton() {
		try {
			btnKhaoSat.clearAnimation();
			btnKhaoSat.setBackgroundResource(R.drawable.bt_khao_sat_hide);
		} catch (Exception e) {
		}
	}

	/**
	 * Last attempt in the chain; nothing runs after it.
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
					FileDownloader.downloadFile(mhttpLink, storageDir.toString(), "");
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
     * Takes the oldest entry of numberList first. It resets the player at that entry's getVitri
     * position to status 0, then removes the entry. An empty list leaves everything unchanged.
     */
    public void restoreNumber() {
		try{
			if(numberList.size()>0){
				activePlayers.get(numberList.get(0).getVitri()).setStatus(0);
			answerAdapter.setItems(activePlayers);
			answerAdapter.notifyDataSetChanged();
			numberList.remove(0);}
		} catch (Exception ex){
		}
	}

	public void downloadFrDatabase() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "databases");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					FileDownloader.downloadTextFile(remoteConfig.getString("link_blog_mc_fr"), storageDir.toString(),
							"data_fr.txt");
					File localFile = new File(storageDir, "data_fr.txt");
					frDatabasePath = localFile.toString();
					getPrefsEditor(MainActivity.this).putString("storagedata_100_fr", localFile.toString());
					getPrefsEditor(MainActivity.this).commit();
				} catch (Exception e) {
				}
			}
		}).start();

	}

	public void advanceToNextQuestion() {
		try{
		// Acts only while correctCount is below jumpCount. Each call consumes exactly one cell
		// with status 1, adds one to correctCount and takes one from lifeMax. If no such cell is
		// left, both counts stay unchanged and questionIndex stays 0.
		if(correctCount<jumpCount) {
			questionIndex=0;
			// Take the last still-available cell, counting from the end
			for (int i = cellList.size() - 1; i >= 0; --i) {
				int status = cellList.get(i).getStatus();
				if (status == 1) {
					questionIndex = i;
					cellList.get(i).setStatus(0);
					if(numberList.size()>0){
						restoreNumber();
					}
					correctCount = correctCount + 1;
					lifeMax = lifeMax - 1;
					// The counters change here, but their text views are updated on the UI thread.
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							correctCountText.setText(correctCount + "");
							ingameLiveText.setText(lifeMax + "");
						}
					});
					break;
				}
			}
			cellAdapter.setItems(cellList);
				cellAdapter.notifyDataSetChanged();
				RubyShopDialogs.playAssetSound("sounds/check_user.mp3", soundPlayer, false, this);
				// With no active player, the money level always advances. The next question
				// follows after 100 ms only while lives remain; at zero lives the footer slides
				// down instead.
				if (!hasActivePlayer()) {
					if (lifeMax != 0) {
						mainHandler.postDelayed(nextQuestionRunnable, 100);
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
					// With players still active, the level advances only when index 10 was taken,
					// which is the tenth call on a fresh grid.
					if (questionIndex == 10) {
						showNextMoneyLevel();
					}
				}
			}
		} catch (Exception ex){

		}
	}

	public void downloadUkDatabase() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "databases");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					FileDownloader.downloadTextFile(remoteConfig.getString("link_blog_mc_uk"), storageDir.toString(),
							"data_uk.txt");
					File localFile = new File(storageDir, "data_uk.txt");
					ukDatabasePath = localFile.toString();
					getPrefsEditor(MainActivity.this).putString("storagedata_100_uk", localFile.toString());
					getPrefsEditor(MainActivity.this).commit();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	public void chooseAnswer(final int answerIndex) {
		// An answer is ignored only when it equals the second entry of selectedHistory. With fewer
		// than two entries every answer is accepted.
		if (selectedHistory.size() < 2 || selectedHistory.get(1)!=answerIndex) {
			gameState = GameState.WAIT;
			countdownTimer.cancel();
			// Clears every pending task on the shared static handler, including
			// nextQuestionRunnable and onShowTask. It must run before onStopTask is posted below,
			// or that post would be removed too.
			mainHandler.removeCallbacksAndMessages(null);

			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					countdownText.clearAnimation();
					gameLayout.clearAnimation();
					gameLayout.setVisibility(View.GONE);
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
			// requested. A 1200 ms clip gives 1700 ms before onStopTask runs.
			mainHandler.postDelayed(onStopTask, soundPlayer.getDuration() + 500);

		}
	}

	public void downloadDatabase() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "databases");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					FileDownloader.downloadTextFile(remoteConfig.getString("link_blog_mc"), storageDir.toString(),
							"dautruong100.txt");
					File localFile = new File(storageDir, "dautruong100.txt");
					databasePath = localFile.toString();
					getPrefsEditor(MainActivity.this).putString("storagedata_100", localFile.toString());
					getPrefsEditor(MainActivity.this).commit();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	public void chooseTempAnswer(int answerIndex) {
		try {
			gameState = GameState.WAIT_TEMP;
			chosenAnswer = answerIndex;
			RubyShopDialogs.playAssetSound("sounds/select_ans.ogg", soundPlayer, false, this);
			answerAButton.clearAnimation();
			answerBButton.clearAnimation();
			answerBoxC.clearAnimation();
			// 1 selects A, 2 selects B, and any other value selects C, the same mapping
			// chooseAnswer uses.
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
			// alongside onShowTask.
			mainHandler.postDelayed(onShowTask, 1500);
		} catch (Exception ex) {
		}
	}

	/**
	 * Downloads a French sound file, from the configured domain or from the fallback host,
	 * then requests the matching "g" sound.
	 */
	public void downloadSoundFr(String question, Boolean useFallbackHost){
		// useFallbackHost is unboxed inside the try block, so a null value ends the thread
		// silently.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String mhttpLink;
					// false takes the domain from remote config; true uses the fixed host.
					if (!useFallbackHost) {
						logMessage("vao 5");
						mhttpLink = remoteConfig.getString("http_domain_main") + "/sounds_fr/" + question + ".mp3";
					} else {
						logMessage("vao 6");
						mhttpLink = "http://sounds.example/sounds_fr/" + question + ".mp3";
					}
					logMessage("file API FR:" +mhttpLink);
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "sounds_fr/");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					if(FileDownloader.downloadFile(mhttpLink, storageDir.toString(), "")){
						// The directory is stored only the first time, while frQuestionDir is
						// still blank.
						if(frQuestionDir.trim().equals("")){
							frQuestionDir = storageDir.getPath();
							getPrefsEditor(MainActivity.this).putString("modeurl_fr", frQuestionDir);
							getPrefsEditor(MainActivity.this).commit();
						}
					}
					// The "g" variant is requested whether or not the download above succeeded.
					downloadFrSound(question+"g");
				} catch (Exception e) {
				}
			}
		}).start();
	}

	public Boolean isTablet() {
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			// Chuyển đổi để xác định kích thước màn hình
			float widthInDp = displayMetrics.widthPixels / displayMetrics.density;

			// Compares the width against the remote config value metrics_size. A missing or
			// unreadable value makes the catch return false.
			if (widthInDp >= (float) remoteConfig.getValue("metrics_size").asDouble()) {
				return true;
			} else {
				return false;
			}
		}catch (Exception ex){
			return false;
		}
	}

	public void downloadSoundUk(String question, Boolean useFallbackHost){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String mhttpLink;
					// false takes the domain from remote config; true uses the fixed host.
					if(!useFallbackHost){
                    	logMessage("vao 5");
						mhttpLink = remoteConfig.getString("http_domain_main")+"/sounds_uk/"+ question + ".mp3";
					} else {
                        logMessage("vao 6");
						mhttpLink = "http://sounds.example/sounds_uk/"+ question + ".mp3";
					}
					logMessage("file API UK:" +mhttpLink);
					File storageDir = new File(getApplicationContext()
							.getFilesDir().getPath(), "sounds_uk/");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					if(FileDownloader.downloadFile(mhttpLink, storageDir.toString(), "")){
						// The directory is stored only the first time, while enQuestionDir is
						// still blank.
						if(enQuestionDir.trim().equals("")){
							enQuestionDir = storageDir.getPath();
							getPrefsEditor(MainActivity.this).putString("modeurl_uk", enQuestionDir);
							getPrefsEditor(MainActivity.this).commit();
						}
					}
					// The "g" variant is requested whether or not the download above succeeded.
					downloadUkSound(question+"g");
				} catch (Exception e) {
				}
			}
		}).start();
	}

	public void downloadSoundVn(String question, Boolean useFallbackHost){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String mhttpLink;
					// false takes the domain from remote config; true uses the fixed host.
					if(!useFallbackHost){
                    	logMessage("vao 5");
						mhttpLink = remoteConfig.getString("http_domain_main")+"/sounds/"+ question + ".mp3";
					} else {
                        logMessage("vao 6");
						mhttpLink = "http://sounds.example/sounds/"+ question + ".mp3";
					}
					logMessage("file API VN:" +mhttpLink);
					File storageDir = new File(getApplicationContext().getFilesDir().getPath(), "sounds/");
					if (!storageDir.exists()){
						storageDir.mkdirs();
					}
					if(FileDownloader.downloadFile(mhttpLink, storageDir.toString(), "")){
						// The directory is stored only the first time, while modeUrl is still
						// blank.
						if(modeUrl.trim().equals("")){
							modeUrl = storageDir.getPath();
							getPrefsEditor(MainActivity.this).putString("modeurl", modeUrl);
							getPrefsEditor(MainActivity.this).commit();
						}
					}
					// The "g" variant is requested whether or not the download above succeeded.
					downloadSound(question+"g");
				} catch (Exception e) {
				}
			}
		}).start();
	}
	public enum GameState {
		MAIN,
		INTRODUCE,
		WAIT,INGAME,INGAME_TRUE,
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
		LOAD_TEMP,INGAME_TEMP,WAIT_TEMP,WIN_TEMP,GAMEOVER_TEMP,RATE_APP
	}

}
