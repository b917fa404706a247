/*
 * Runs a tile-matching memory game on a grid. CreateNewGame picks distinct tile images in
 * loadTileGraphics, places each twice at random in GenerateRandomGrid, and resets the shared
 * arrays, score and timer. The grid click listener flips tiles, compares each pair, scores it
 * through deltaScore and UpdateScore, and posts delayed unflips, jiggles and sounds on handlers. A
 * self-reposting runnable ticks every 100 ms while gameActive is true and drives the clock, the
 * progress bar and the time penalties. When every tile is matched it stops the tick, stores a
 * beaten high score and shows a dialog whose OK button starts a new game; onStart re-reads
 * preferences and rebuilds the grid.
 */
package com.melvono.MemoryPro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import java.util.Random;

public class MemoryPro extends Activity {
	
	/**
	 * Name of the private preferences file, which holds only the stored high score; game settings
	 * are read from the default shared preferences instead.
	 */
	public static final String PREFS_NAME = "PrefsFile";

	// Used for determine screen pixel density
	public static final int DENSITY_LOW = 120;
	
	// Variables used for UI
	private DisplayMetrics metrics;
	
	private GridView gv;
	private TextView centerText;
	private ImageView checkmark;
	/**
	 * Per grid position, true while the tile shows its face, either as part of a pending pair or
	 * after a match; clicks on such tiles are ignored.
	 */
	private boolean[] flipped;
	private boolean[] matched;
	/**
	 * Drawable resource shown at each grid position; every value from mGridSource appears exactly
	 * twice, so this array is twice as long as mGridSource.
	 */
	private int[] mGridRandom;
	private int[] mGridSource;
	/**
	 * Tiles turned in the current attempt: 1 after the first pick, set back to 0 once the second
	 * pick has been judged.
	 */
	private int mCount;
	private int first;
	private int second;
	private String graphicsSet;
	private String gameDifficulty;
	private boolean soundsEnabled;
	SharedPreferences prefs;
	
	private Dialog cDialog;
	
	// Variables used for game logic
	private int deltaScore;	    
	/**
	 * Matches in a row; each match earns seq times pointsSeqBonus before seq is incremented, and a
	 * mismatch sets it back to 0.
	 */
	private int seq;

	// Game Timer
	private int timeSeconds;
	/**
	 * Elapsed time in tenths of a second, advanced once per 100 ms tick; timeSeconds is derived
	 * from it on every tenth tick.
	 */
	private int timeDSeconds;
	/**
	 * timeSeconds at the last match, or 0 at game start; the time bonus, the time penalty and the
	 * progress bar all measure from it.
	 */
	private int timeLast;
	private boolean timerEnabled;
	private ProgressBar progressBar;
	
	// Scoring 
	private final int pointsMatch = 100;
	private final int pointsUnmatch = -25;
	private final int pointsTimeBonus = 50; 
	private final int pointsTimePenalty = -25;
	private final int pointsSeqBonus = 50; 
	private int score;
	private boolean gameActive = false;
	/**
	 * A match made fewer than this many seconds after the previous match, or after the start,
	 * earns pointsTimeBonus; each whole multiple of timePenaltyLimit seconds without a match costs
	 * pointsTimePenalty.
	 */
	private final int timeBonusLimit = 10;
	private final int timePenaltyLimit = 10;
	private TextView txtScore;
	private TextView txtHighScore;
	private TextView txtTime;
	private int highScore;
	
	// Dialogs
	private static final int DIALOG_HIGH_SCORE = 0;
    private static final int DIALOG_GAME_DONE = 1;

    CustomDialog dialogGameDone;
	
	// Handlers
	private Handler mHandlerUnflip1 = new Handler();
	private Handler mHandlerUnflip2 = new Handler();
	private Handler mHandlerCScore = new Handler();
	private Handler mHandlerJiggle = new Handler();
	private Handler mHandlerSound = new Handler();
	/**
	 * Only this handler is ever cleared with removeCallbacks, which cancels the timer tick without
	 * touching pending unflip, jiggle, score or sound callbacks on the other handlers.
	 */
	private Handler mHandlerProgressBar = new Handler();
    
	// Sound support
    private static final int SOUND_CARD_FLIP = 0;
    /**
     * Keys under which loadSounds registers the raw sound resources and that playSound is later
     * called with.
     */
    private static final int SOUND_CORRECT_MATCH = 1;
    private static final int SOUND_INCORRECT_MATCH = 2;
    private static final int SOUND_WIN_GAME = 3;
    private static final int SOUND_NEW_GAME = 4;
	

	// Admob Ad support
	private AdView mAd;
	
	@Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	      MenuInflater inflater = getMenuInflater();
	      inflater.inflate(R.menu.game_menu, menu);
	      return true;
	   }

	   /**
	    * New game restarts at once, while changes made on the preferences screen apply only when
	    * this activity next runs onStart, which re-reads the settings and starts over.
	    */
	   @Override
	   public boolean onOptionsItemSelected(MenuItem item) {
	      boolean result = true;
	      switch (item.getItemId()) {
	         case R.id.preferences:
	            Intent settingsActivity = new Intent(this, Preferences.class);
	            startActivity(settingsActivity);
	            break;
	         case R.id.new_game:
	            CreateNewGame();
	            break;
	         case R.id.quit:
	            finish();
	            break;
	         default:
	            result = super.onOptionsItemSelected(item);
	      }

	      return result;
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getPrefs runs before the views are wired up; the grid adapter and the first game are set
        // up later in onStart, which reads the preferences again.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        getPrefs();
        
        loadSounds();
           	
        centerText = (TextView) findViewById(R.id.CenterText);
        centerText.setVisibility(View.INVISIBLE);
        
        checkmark = (ImageView) findViewById(R.id.Checkmark);
        checkmark.setVisibility(View.INVISIBLE);
        
        txtScore = (TextView) findViewById(R.id.txtScore);
        txtHighScore = (TextView) findViewById(R.id.txtHighScore);
        txtTime = (TextView) findViewById(R.id.txtTime);
        
     	
        gv = (GridView) findViewById(R.id.gridview);

        progressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
        
        gameActive = false;
          
        
        // Ad support
        mAd = (AdView) findViewById(R.id.ad_header);
	    mAd.setVisibility(View.VISIBLE);       

	    // Ad support
	    mAd.setRequestInterval(20);
	        
	    mAd.setKeywords("free memory game intelligence iq");
	    
	    
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
        	private AnimationFlip flipRotation;
        
        	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		ImageView imageView = ((ImageView)v);
        		
        		// Tiles already face-up, whether pending or matched, are ignored, so tapping the
        		// same tile twice cannot count as a pair.
        		if (!flipped[position]) {
        			flipped[position] = true;
        			mCount++;
                
        			flipRotation = new AnimationFlip(imageView, R.drawable.blank, mGridRandom[position], imageView.getWidth() / 2, imageView.getHeight() / 2, false );
                
        			imageView.startAnimation(flipRotation);
                            
                
        			if (mCount == 1) {
        				first = position;
        			} else if (mCount > 1) {
        				// Two tiles match when they hold the same drawable id. Example with the
        				// timer on, seq 2 and 4 s since timeLast: 100 + 2*50 + 50 = 250 points.
        				if (mGridRandom[first] == mGridRandom[position]) {
        					matched[first] = true;
        					matched[position] = true;

        					
        					// Award Score
        					deltaScore = pointsMatch;
        					deltaScore += seq * pointsSeqBonus;
        					if (timerEnabled) {
        						deltaScore += ((timeSeconds - timeLast) < timeBonusLimit) ? pointsTimeBonus : 0;
        					}        					        		
        					// Incremented only after scoring, so the first match of a run gets no
        					// streak bonus.
        					seq++;
        					
        					timeLast = timeSeconds; // store the timer
                       
                    		// ShowCenterScore must run before UpdateScore, because UpdateScore
                    		// adds deltaScore to score and then sets it to 0.
                    		ShowCenterScore();
                    		UpdateScore();
                    		if (soundsEnabled) {
                    			mHandlerSound.postDelayed(new Runnable() {
                    				public void run() {
                    					try { 
                    						SoundManager.playSound(SOUND_CORRECT_MATCH, 1);
                    					} catch (Exception e) {}                       	
                    				}
                    			}, 250
                    		);
                    	}
                       
        				} else {
        					// A mismatch costs 25 points, though UpdateScore never lets the score
        					// drop below 0, and it breaks the streak.
        					deltaScore = pointsUnmatch;
        					seq = 0;
        					UpdateScore();
        					GridView gview = (GridView) parent;
        					second = position;
        					JiggleTile(gview, first);
        					JiggleTile(gview, second);
                       
        					// Turn the wrong pair back over after a delay
        					mHandlerUnflip1.postDelayed(new UnflipRunner(gview, first, mGridRandom[first], flipped), 1250);
        					// Both wrong tiles stay face-up for 1250 ms, after which an
        					// UnflipRunner built with the position, its drawable and the flipped
        					// array runs for each.
        					mHandlerUnflip2.postDelayed(new UnflipRunner(gview, second, mGridRandom[second], flipped), 1250);
                   
        					if (soundsEnabled) {
        						mHandlerSound.postDelayed(new Runnable() {
        							public void run() {
        								try { 
        									SoundManager.playSound(SOUND_INCORRECT_MATCH, 1);
        								} catch (Exception e) {}                       	
        							}
        						}, 250
        					);
        				
        				}
                }

        				// Reached only after a second pick, match or not, so the next click starts
        				// a fresh pair.
        				mCount = 0;
        		}
                       	
        		//  Game has finished
        		if (IsGameFinished()) {
        			// Checked on every newly turned tile. Stopping the tick and clearing
        			// gameActive freezes timeSeconds, which the dialogs read.
        			mHandlerProgressBar.removeCallbacks(ProgressBarRunnable);
        			// Determine if high score
        			gameActive = false;
        			// The new record is saved at once, while the dialog is posted 500 ms later.
        			if (score > highScore) {
        				Handler handlerHighScore = new Handler();
        				handlerHighScore.postDelayed(new Runnable() {
        					public void run() { showDialog(DIALOG_HIGH_SCORE);	}
        				}, 500);        			
        				setNewHighScore();        			
        			} else {           				
        				Handler handlerGameDone = new Handler();
        				handlerGameDone.postDelayed(new Runnable() {
        					public void run() { showDialog(DIALOG_GAME_DONE); }
        				}, 500);
        			}                			   			
        			if (soundsEnabled) {
        				try { SoundManager.playSound(SOUND_WIN_GAME, 1); } catch (Exception e) {}
        			}
        		} else if (soundsEnabled) {
        			try { SoundManager.playSound(SOUND_CARD_FLIP, 1); } catch (Exception e) {}                       	
        		}     
        	}    

		}
        });  

    }
    
    
	@Override
	protected void onStart() {
		
		super.onStart();
			
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);			
		
		int screenX = metrics.widthPixels;
		int screenY = metrics.heightPixels;
			
		   // Initialize the gridView

		   getPrefs();

		   
		   // Easy, which is also the fallback for unknown values, uses 12 tiles, Medium 20 and
		   // Hard 30, matching the pair counts in loadTileGraphics. Portrait gets fewer columns:
		   // Easy has 3 columns and 4 rows in portrait, 4 columns and 3 rows in landscape.
		   if (gameDifficulty.equals("Medium")) {
			   gv.setAdapter(new ImageAdapter(this, 20, 75, 2));
			   gv.setNumColumns((screenY > screenX)?4:5);
		   } else if (gameDifficulty.equals("Hard")) {
			   gv.setAdapter(new ImageAdapter(this, 30, 65, 1));
			   gv.setNumColumns((screenY > screenX)?5:6);		   
		   } else {
			   gv.setAdapter(new ImageAdapter(this, 12, 78, 4));
			   gv.setNumColumns((screenY > screenX)?3:4);	
		   }
		   
		   gv.setVerticalSpacing(0);
		   
		   // Every onStart begins a fresh game, so a game in progress is discarded when the
		   // activity comes back.
		   CreateNewGame();
			   
    }

	@Override
	protected void onStop() {
		super.onStop();
		// The tick reposts itself while a game is active; onStart begins a new game and posts it again.
		mHandlerProgressBar.removeCallbacks(ProgressBarRunnable);
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        // Android calls this once per id and reuses the resulting dialog for later showDialog
        // calls. Each OK handler therefore calls removeDialog, so the next showing is rebuilt with
        // the current score and time.
        switch (id) {
        case DIALOG_HIGH_SCORE:
            CustomDialog dialogHighScore = new CustomDialog(this);
        	dialogHighScore.setTitle(getString(R.string.dialog_congratulations));
            dialogHighScore.setMessage(
                    Html.fromHtml("<br /><b>" + getString(R.string.dialog_congrats) + "</b>" +
                             "<br /><br />" + getString(R.string.dialog_new_high_score) + 
                    		 "<br /><b>" + String.valueOf(score) + "</b>" +  
                    		 ((timerEnabled)?("<br />" + getString(R.string.dialog_time) +  
                               "<br /><b>" + formatIntoMMSS(timeSeconds) + "</b>"):(""))));
            dialogHighScore.setPositiveButton(getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	dialog.dismiss();
                	CreateNewGame();
                	removeDialog(DIALOG_HIGH_SCORE);
            }
            });
            cDialog = dialogHighScore.create();
            return cDialog;     
        case DIALOG_GAME_DONE:
            dialogGameDone = new CustomDialog(this);
            dialogGameDone.setTitle(getString(R.string.dialog_game_completed));
            dialogGameDone.setMessage(
                    Html.fromHtml("<br /><b>" + getString(R.string.dialog_all_done) + "</b><br />" + 
                    		       getString(R.string.dialog_score_of) +
                    				" <br /><b>" + String.valueOf(score) + "</b><br /> " +
                    ((timerEnabled)?("<br />" + getString(R.string.dialog_time) +  
                      "<br /><b>" + formatIntoMMSS(timeSeconds) + "</b>"):(""))));
            dialogGameDone.setPositiveButton(getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int whichButton) {
            		cDialog = null;
            		dialog.dismiss();
            		CreateNewGame();
            		removeDialog(DIALOG_GAME_DONE);
            	}
            });
            dialogGameDone.setImage(R.drawable.star2);
            cDialog = dialogGameDone.create();
            return cDialog;
        default:
            cDialog = null;
        }
        return cDialog;
    }

    /**
     * Defaults are timer on, Easy, Cute Animals and sounds on. The high score comes from the
     * separate PREFS_NAME file and defaults to 0.
     */
    private void getPrefs() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        timerEnabled = prefs.getBoolean("prefTimer", true);
        gameDifficulty = prefs.getString("prefDifficulty", "Easy");
        graphicsSet = prefs.getString("prefGraphicsSet", "Cute Animals");
        soundsEnabled = prefs.getBoolean("prefSounds", true);
    	
    	SharedPreferences customSharedPreference = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        highScore = customSharedPreference.getInt("highScore", 0);
    		
    }
    
    /**
     * Registers each of the five sound ids with its raw resource before any playSound call can use
     * them.
     */
    private void loadSounds() {
    	SoundManager.getInstance();
    	SoundManager.initSounds(this,5);
    	SoundManager.addSound(SOUND_CARD_FLIP, R.raw.card_flip_sound);
    	SoundManager.addSound(SOUND_CORRECT_MATCH, R.raw.correctly_matched);
    	SoundManager.addSound(SOUND_INCORRECT_MATCH, R.raw.incorrectly_matched);
    	SoundManager.addSound(SOUND_WIN_GAME, R.raw.win_sound);
    	SoundManager.addSound(SOUND_NEW_GAME, R.raw.new_game);
    }
   
    /**
     * commit writes synchronously. highScore is then updated so that the header shows the new
     * record after the next CreateNewGame.
     */
    private void setNewHighScore() {
    	
    	SharedPreferences customSharedPreference = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = customSharedPreference.edit();
    	editor.putInt("highScore", score);
    	editor.commit();

    	highScore = score;
    }
    
    /**
     * Order matters here. Tile images are chosen before GenerateRandomGrid doubles them, and the
     * old flipped array is read to blank last game's face-up tiles before it is replaced.
     */
    private void CreateNewGame() {
    	
	    loadTileGraphics();	    
            
    	GenerateRandomGrid();
        
    	// Initialize all to not flipped    
    	if (flipped == null) {
    		// Happens only for the first game; later games keep the previous flipped array for the
    		// cleanup loop below.
    		flipped = new boolean[mGridRandom.length];
    	} 
    	 	
    	// unflip any flipped tiles from the last game      	
    	for (int i = 0; i < flipped.length; i++) {
	        if (flipped[i] == true) {
	        	// Grid children are looked up by position, and a missing child view is skipped.
	        	ImageView image = (ImageView) gv.getChildAt(i);
	        	if (image != null) {
	        		image.setImageResource(R.drawable.blank);
	        	}
	        }	
    	}
    	
    	flipped = new boolean[mGridRandom.length];
        // Initialize all to not matched
        matched = new boolean[mGridRandom.length];
        
        mCount = 0;
        seq = 0;
        score = 0;
        deltaScore = 0;
        timeSeconds = 0;
        timeDSeconds = 0;
        timeLast = 0;

        txtHighScore.setText(getString(R.string.header_high_score) + String.valueOf(highScore));
        
        UpdateScore();
        
        
        // If a game was running, its tick is still posted. Removing it first keeps two ticks from
        // running at once and advancing time twice as fast.
        if (gameActive) {
    			mHandlerProgressBar.removeCallbacks(ProgressBarRunnable);
        }
        
        	
        // With the timer on, the bar starts full and the first tick comes 100 ms after the reset;
        // with it off, no tick is posted at all.
        if (timerEnabled) {
        	progressBar.setVisibility(View.VISIBLE);
        	progressBar.setProgress(100);
        	mHandlerProgressBar.postDelayed(ProgressBarRunnable, 100);
        	
        } else {
        	progressBar.setVisibility(View.GONE);
        }
              	
        
        UpdateTimer();
        
        gameActive = true;
        
        if (soundsEnabled) {
        	try { SoundManager.playSound(SOUND_NEW_GAME, 1); } catch (Exception e) {}
        }

    }
    
    private void loadTileGraphics() {

	    int numTiles;
	    
	    int mGraphicsLogos[] = {
	    		R.drawable.logo_delicious,
	    		R.drawable.logo_digg,
	    		R.drawable.logo_diigo,
	    		R.drawable.logo_facebook,
	    		R.drawable.logo_flickr,
	    		R.drawable.logo_furl,
	    		R.drawable.logo_myspace,
	    		R.drawable.logo_netvibes,
	    		R.drawable.logo_newsvine,
	    		R.drawable.logo_reddit,
	    		R.drawable.logo_rss,
	    		R.drawable.logo_stumbleupon,
	    		R.drawable.logo_technorati,
	    		R.drawable.logo_twitter,
	    		R.drawable.logo_youtube,
	    		R.drawable.blank
	        };
	    
        int mGraphicsAnimals[] = {
        		R.drawable.animal_beaver,
        		R.drawable.animal_cat,
        		R.drawable.animal_chick,
        		R.drawable.animal_chimp,
        		R.drawable.animal_dalmation,
        		R.drawable.animal_dog,
        		R.drawable.animal_frog,
        		R.drawable.animal_grizzly,
        		R.drawable.animal_hamster,
        		R.drawable.animal_hippo,
        		R.drawable.animal_lamb,
        		R.drawable.animal_owl,
        		R.drawable.animal_panda,
        		R.drawable.animal_piggy,
        		R.drawable.animal_rabbit,
        		R.drawable.blank
            };
        
        
        // Pair counts of 6, 10 and 15 give the grid sizes of 12, 20 and 30 used in onStart.
        if (gameDifficulty.equals("Medium")) {
 		   numTiles = 10;
 	   } else if (gameDifficulty.equals("Hard")) {
 		   numTiles = 15;
 	   } else {
 		   numTiles = 6;
 	   }
        
        mGridSource = new int[numTiles];

        
 	   int mGraphicsAll[] = null;
        
        // Any set other than Internet Logos falls back to the animal set.
        if (graphicsSet.equals("Internet Logos")) {
        	mGraphicsAll = mGraphicsLogos;
        }  else {
        	mGraphicsAll = mGraphicsAnimals;
        }
        
        // The last entry of each set is the blank tile, and it is never chosen because posTry
        // ranges over 0 to length - 2, that is 0 to 14. Taken picks are retried until numTiles
        // distinct images are found; Hard needs 15, which is all of them.
        boolean chosen[] = new boolean[mGraphicsAll.length - 1];
        Random mRnd = new Random();
        for (int j = 0; j < numTiles; ) {
     	   int posTry = mRnd.nextInt(mGraphicsAll.length - 1);
     	   if (chosen[posTry] == false) {
     		   mGridSource[j] = mGraphicsAll[posTry];
     	    	chosen[posTry] = true;
     	    	j++;
     	   }
        }
 	   
    	
    }
    
    /**
     * Applies the pending deltaScore, clears it and clamps the total at 0: a score of 10 with a
     * -25 mismatch becomes 0, not -15.
     */
    private void UpdateScore() {
    	score += deltaScore;
    	deltaScore = 0;
    	score = Math.max(score, 0);
    	txtScore.setText(getString(R.string.header_score) + String.valueOf(score));
    }

    /**
     * Each tick is one tenth of a second. It reposts itself only while gameActive is true, so
     * clearing that flag or calling removeCallbacks ends the loop.
     */
    private Runnable ProgressBarRunnable = new Runnable() {
    	public void run() {
      		if (gameActive) {
      			// The bar shows how much of the current 10-second window since the last match is
      			// left: timeLast 5 and timeDSeconds 73 give 100 - 23 = 77. The bar is left
      			// unchanged once the score is 0 after the first 10 seconds.
      			if (score > 0 || timeSeconds < timePenaltyLimit) {
      				progressBar.setProgress(100 - (((timeDSeconds - (timeLast * 10)) % 100)));		     
      			}
      			timeDSeconds++;
      			// Every tenth tick is a whole second, so timeSeconds and the clock text change
      			// only then.
      			if (timeDSeconds % 10 == 0) {
      				timeSeconds = timeDSeconds / 10;
      				UpdateTimer();
      			
      				// Deduct time penalty every 10 seconds without a match
      				if (timerEnabled && (timeSeconds - timeLast) >= timePenaltyLimit) {
      					// The penalty lands on each whole multiple of 10 s since the last match:
      					// with timeLast 5, at 15, 25 and 35 s.
      					if ((timeSeconds - timeLast) % timePenaltyLimit == 0) {
      						deltaScore = pointsTimePenalty;
      						UpdateScore();
      					}
  				}
      			} 
      			mHandlerProgressBar.postDelayed(this, 100);
      		}
    		}
    	};
    	
      	
    /**
     * The tile view is looked up now but animated 500 ms later about its centre; exceptions from
     * the lookup or the post are swallowed.
     */
    private void JiggleTile(GridView gridView, int position) {
    	try {
    		ImageView imageView = (ImageView) gridView.getChildAt(position);
        
    		// Jiggle the tile after a short delay
    		mHandlerJiggle.postDelayed(new Runnable() {
        			
    		  public void run() {
    			  AnimationJiggle animJiggle = new AnimationJiggle(imageView, imageView.getWidth() / 2, imageView.getHeight() / 2);
    			  imageView.startAnimation(animJiggle);
    		  }
    		}, 500
    		);
    	} catch (Exception e) {}
    	
    }
        
    /**
     * Shows deltaScore with a leading plus sign, and is called only after a match, where
     * deltaScore is positive. The posted runnable hides both views just as the two 500 ms
     * animations end.
     */
    private void ShowCenterScore() {    	
		centerText.setText("+" + String.valueOf(deltaScore));
		centerText.setVisibility(View.VISIBLE);
		// Pivots of 0.5, 0.5 relative to self scale the text about its centre.
		ScaleAnimation animScaleScore = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animScaleScore.setDuration(500);
		centerText.startAnimation(animScaleScore);
		
		AlphaAnimation animAlphaCheckmark = new AlphaAnimation(1.0f, 0.0f);
		animAlphaCheckmark.setDuration(500);
		checkmark.startAnimation(animAlphaCheckmark);
		
        mHandlerCScore.postDelayed(new Runnable() {
    		  public void run() {
    			  centerText.setVisibility(View.INVISIBLE);
    			  checkmark.setVisibility(View.INVISIBLE);
    		  }
    		}, 500
    	);
    }
    
    /**
     * With the timer off, the clock text is cleared rather than showing zeros.
     */
    private void UpdateTimer() {
    	if (timerEnabled) {
    		txtTime.setText(formatIntoMMSS(timeSeconds));
    	} else {
    		txtTime.setText("");
    	}
    }
    
    /**
     * True only when every tile is matched, so any tile still unmatched keeps the game running.
     */
    private boolean IsGameFinished() {
    	for (boolean b : matched) if (!b) return false;
    	return true;
    }
    
	/**
	 * Drops each source image into two random free slots, retrying slots already taken; 6 sources
	 * fill all 12 slots exactly.
	 */
	private void GenerateRandomGrid() {

        boolean taken[];
        mGridRandom = new int[mGridSource.length * 2];
        taken = new boolean[mGridRandom.length];
        Random mRnd = new Random();        
        for (int src : mGridSource) {        	
        	for (int j = 0; j < 2; ) {
        		int posTry = mRnd.nextInt(mGridRandom.length);
        		if (taken[posTry] == false) {
        			mGridRandom[posTry] = src;
        			taken[posTry] = true;
        			j++;
        		}
        	}
        }
	}

	/**
	 * Minutes are not wrapped at 60: 125 gives 02:05 and 3725 gives 62:05.
	 */
	static String formatIntoMMSS(int secsIn) {
		 
	        int remainder = secsIn % 3600,
	        minutes = secsIn / 60,
	        seconds = remainder % 60;

	        return (( minutes < 10 ? "0" : "" ) + minutes
	                    + ":" + ( seconds< 10 ? "0" : "" ) + seconds );

	    }	
	
}
