/*
 * Shows a full-screen lock overlay and unlocks it from a drawn pattern or a typed PIN. onCreate
 * inflates the layout and adds it through the WindowManager as a system-alert window. It wires the
 * pattern view to PatternController and PatternInputListener, and routes the keypad to onClick. It
 * also sets up the contact text, the camera shortcut and the background from LockSettings.
 * unlockScreen removes the overlay, resets the shared LockSettings counters and restores the
 * auto-rotation state that onCreate saved and turned off. onCreate must run first, because it
 * assigns rootView, windowManager, backupPin and the views that the other methods use.
 */
package com.alralin.screenlocker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alralin.screenlocker.util.LockScreenHelper;
import com.alralin.screenlocker.settings.LockSettings;
import com.alralin.screenlocker.view.LockPatternView;
import com.alralin.screenlocker.view.PatternController;

/**
 * The activity is its own click listener, so the digit, delete, OK and setting buttons all reach
 * onClick, which picks the action by view id.
 */
public class ScreenLockerActivity extends Activity implements View.OnClickListener
{

    TextView                       patternTitleTextView ;
    LockPatternView                patternView ;
    private ImageButton             cameraButton ;

    @SuppressWarnings (  "unused" )
	private ImageButton             restoreButton ;

    /**
     * Read in onCreate from "key_cur_lock_screen_type", with "Pattern" as the default. Any other
     * stored value, including a differently cased one, selects the PIN layout.
     */
    private String                  lockScreenType ;

    PatternController               patternController ;

    private RelativeLayout          pinLayout ;
    private ImageButton             deleteButton ;
    private ImageButton             okButton ;

    private ImageButton             digit0Button ;
    private ImageButton             digit1Button ;
    private ImageButton             digit2Button ;
    private ImageButton             digit3Button ;
    private ImageButton             digit4Button ;
    private ImageButton             digit5Button ;
    private ImageButton             digit6Button ;
    private ImageButton             digit7Button ;
    private ImageButton             digit8Button ;
    private ImageButton             digit9Button ;

    private TextView                contactTextView ;
    private EditText                passwordEditText ;

    private RelativeLayout          cameraLayout ;
    
    @SuppressWarnings (  "unused" )
	private String                  backgroundImagePath ;

    /**
     * Stays null until onCreate reads it. In Pattern mode it holds the backup PIN, and in any
     * other mode it holds the main PIN. The OK button compares typed text against it, and the
     * setting button toggles layouts only when it is non-empty.
     */
    private String                  backupPin            = null ;

    RelativeLayout patternInfoLayout;
   
    public LockScreenHelper         lockScreenHelper ;
    Runnable                        hideInfoRunnable ;
    Handler                         handler ;
    /**
     * Starts at 500 and is raised to 30000 by extendLockDelay. No method in this class reads it.
     */
    int                             delayMillis        = 500 ;
 
    /**
     * Overwritten in onCreate from "key_lock_screen_back_ground_color". It only matters when the
     * background type is 4, where values 1 to 16 pick a fixed colour and anything else loads the
     * image file.
     */
    private int                       backgroundColor  =	1 ;

    Context                         context ;

    ImageButton                     settingButton ;

    private View                    rootView ;
   
  
    
    private Intent pendingIntent = null;
    
    /**
     * Assigned in onCreate and set to null by unlockScreen after the overlay is removed.
     */
    private WindowManager                  windowManager        ;
    private WindowManager.LayoutParams     layoutParams         ;
    
    /**
     * Removes the overlay before anything else so the screen below becomes reachable. It then
     * persists that the lock is no longer showing, resets errorCount to 0 and remainingAttempts to
     * 3, and finishes the activity.
     */
    final void unlockScreen()
    {
	Log.i ( "ttg_ScreenLockerActivity" , "unlockscreen" ) ;

	windowManager.removeView ( rootView ) ;
	windowManager	= null ;

	LockSettings.putBoolean( context , LockSettings.KEY_LOCK_SCREEN_SHOWING , false ) ;
	LockSettings.errorCount = 0 ;
	LockSettings.remainingAttempts = 3 ;

	// savedAutoRotation is 1 only if rotation was on when onCreate captured it. onCreate then
	// switched it off, so this switches it back on.
	if ( LockSettings.savedAutoRotation == 1 )
	{
	    setAutoRotation ( this , true ) ;
	}

	finish () ;
    }

    /**
     * Built when the activity object is constructed. onCreate registers it for the
     * "killScreenLockerActivity" action and onDestroy unregisters it.
     */
    private final BroadcastReceiver killReceiver =	new LockKillReceiver(this);

    /**
     * Writes the global accelerometer-rotation system setting as 1 to enable or 0 to disable.
     * Writing system settings needs the app to hold the write-settings permission.
     */
    private static void setAutoRotation ( Context context , boolean enabled )
    {
	Settings.System.putInt (
		context.getContentResolver () ,
		Settings.System.ACCELEROMETER_ROTATION , enabled ? 1 : 0 ) ;
    }

    /**
     * Rebuilds the whole text instead of inserting at the cursor, so digits always land at the
     * end. For example, "12" plus "3" gives "123".
     */
    private void appendDigit ( String digit )
    {
	String text = passwordEditText.getText () . toString () ;
	text = new StringBuilder ( text ) . append ( digit ) . toString () ;
	passwordEditText . setText ( text ) ;
    }

    /**
     * Static and package-visible, so other classes in the package can lengthen the delay on a
     * given activity instance.
     */
    static void extendLockDelay ( ScreenLockerActivity activity )
    {
	activity.delayMillis = 30000 ;
    }

//___________________________________________________________________________________________________
//	startCamera
//___________________________________________________________________________________________________
    final void startCamera()
    {
	// The camera is refused while KEY_IN_CALL is stored as true. Otherwise KEY_CAMERA_OPENED is
	// stored as true before launching, and this class never clears it.
	if(  !  LockSettings.getBoolean( context , LockSettings.KEY_IN_CALL , false ) )
	{
	    LockSettings.putBoolean ( context , LockSettings.KEY_CAMERA_OPENED , true ) ;
	    Intent intent = new Intent( "android.media.action.VIDEO_CAMERA" ) ;
	    Log.i ( "ttg_ScreenLockerActivity" , " starting camera " ) ;
	    startActivity ( intent ) ;
	    // The overlay is removed after the camera intent starts, so the camera window is not
	    // covered. Unlike unlockScreen, this leaves KEY_LOCK_SCREEN_SHOWING true, keeps
	    // windowManager and the attempt counters as they are, and does not restore rotation here.
	    windowManager.removeView ( rootView ) ;
	    finish() ;
	}
	else
	{
	    Log.i ( "ttg_ScreenLockerActivity" , " camera is not allowed while taking a call " ) ;
	}
    }
    
    /**
     * Passing 0 for both animations after super.finish suppresses the exit transition, matching
     * the call at the start of onCreate.
     */
    @Override
    public void finish()
    {
    	super.finish() ;
    	overridePendingTransition(0, 0);
    }
    
    public void onClick ( View v )
    {
    	
	switch ( v . getId () )
	{
		case R.id.lockscreen_time_container_restore_validation_IMAGEBUTTON:
		{    
			Log.i ( "ttg_ScreenLockerActivity" , "mQAButton:onClick" ) ;		    
		    break ;
		}

		case R.id.lockscreen_time_container_setting_IMAGEBUTTON:
		{
			Log.i ( "ttg_ScreenLockerActivity" , "mPasswordSwitcherButton:onClick" ) ;
		    // Switching between pattern and PIN is allowed only when a non-empty backup PIN was
		    // loaded. onCreate leaves this button invisible in both lock modes.
		    if ( ( backupPin == null ) || backupPin . isEmpty () )
			{
			    Toast . makeText (
				    getApplicationContext () , "You haven't set backup PIN!!!" , Toast . LENGTH_SHORT )
				    . show () ;
			}
		    else
			{
			    // Pattern view visibility decides the direction: visible means switch to the PIN
			    // pad, and anything else switches back to the pattern.
			    if ( patternView.getVisibility () == View.VISIBLE )
				{
				    patternView.setVisibility ( View . INVISIBLE ) ;
				    patternTitleTextView.setVisibility ( View . INVISIBLE ) ;
				    pinLayout.setVisibility ( View . VISIBLE ) ;
				}
			    else
				{
				    patternView.setVisibility ( View . VISIBLE ) ;
				    pinLayout.setVisibility ( View . INVISIBLE ) ;
				    patternTitleTextView.setVisibility ( View . VISIBLE ) ;

				}
			}
		    break ;
		}

		case R.id.lockscreen_pin_layout_pin_delete_password_IMAGEBUTTON:
		{
		    String text = passwordEditText.getText () . toString() ;
		    try
			{
			    // Drops the last character, so "123" becomes "12". On empty text, substring(0, -1)
			    // throws StringIndexOutOfBoundsException, and the catch just leaves the field
			    // empty.
			    text = text . substring ( 0 , text . length () - 1 ) ;
			    passwordEditText . setText ( text ) ;
			}
		    catch ( Exception e )
			{
			    passwordEditText . setText ( "" ) ;
			}
		    break ;
		}

		case R.id.lockscreen_pin_layout_i_activity_1_IMAGEBUTTON:
		{
		    appendDigit ( "1" ) ;
		    break ;
		}

		case R.id.lockscreen_pin_layout_i_activity_2_IMAGEBUTTON:
		{
		    appendDigit ( "2" ) ;
		    break ;
		}

		case R.id.lockscreen_pin_layout_i_activity_3_IMAGEBUTTON:
		{
		    appendDigit ( "3" ) ;
		    break ;
		}
		case R.id.lockscreen_pin_layout_i_activity_4_IMAGEBUTTON:
		{
		    appendDigit ( "4" ) ;
		    break ;
		}
		case R.id.lockscreen_pin_layout_i_activity_5_IMAGEBUTTON:
		{
		    appendDigit ( "5" ) ;
		    break ;
		}
		case R.id.lockscreen_pin_layout_i_activity_6_IMAGEBUTTON:
		{
		    appendDigit ( "6" ) ;
		    break ;
		}
		case R.id.lockscreen_pin_layout_i_activity_7_IMAGEBUTTON:
		{
		    appendDigit ( "7" ) ;
		    break ;
		}
		case R.id.lockscreen_pin_layout_i_activity_8_IMAGEBUTTON:
		{
		    appendDigit ( "8" ) ;
		    break ;
		}
		case R.id.lockscreen_pin_layout_i_activity_9_IMAGEBUTTON:
		{
		    appendDigit ( "9" ) ;
		    break ;
		}
		case R.id.lockscreen_pin_layout_i_activity_0_IMAGEBUTTON:
		{
		    appendDigit ( "0" ) ;
		    break ;
		}
		case R.id.lockscreen_pin_layout_i_activity_ok_IMAGEBUTTON:
		{
		    String myPwd =passwordEditText.getText () . toString () ;
		    // Empty input only shows a help toast. With a non-empty entry and a null backupPin
		    // nothing happens. An exact match unlocks, and any other entry clears the field and
		    // shows an error toast.
		    if ( myPwd . isEmpty () )
			{
			    Toast . makeText (
				    this , R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST , Toast . LENGTH_SHORT )
				    . show () ;
			}
		    else
			{
			    if ( backupPin != null )
				{
				    if ( backupPin . equals ( myPwd ) )
					{
					    unlockScreen() ;
					}
				    else
					{
					    // Setting null text clears the field, so the next attempt starts empty.
					    passwordEditText . setText ( null ) ;
					    Toast . makeText ( this ,
						    R.string.LOGIN_PATTERN_PIN_HELP_ERROR , Toast.LENGTH_SHORT ).show() ;
					}
				}
			}

		    break ;
		}

		case R.id.lockscreen_camera_IMAGEBUTTON:
		{
		    startCamera () ;
		    break;
		}

		default:
		    break;
	}
    }

//___________________________________________________________________________________________________
//	onCreate
//___________________________________________________________________________________________________
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate ( Bundle savedInstanceState )
    {
	super.onCreate ( savedInstanceState ) ;
	
	// Passing 0 for both animations suppresses the entry transition of this activity.
	overridePendingTransition(0, 0);
	
	context = this;

	// Marks the lock as showing and not destroyed. onDestroy later flips the destroyed flag back
	// to true.
	LockSettings.putBoolean( context , LockSettings.KEY_LOCK_SCREEN_SHOWING , true ) ;

	LockSettings.putBoolean( context , "key_is_lockscreen_destroyed" , false ) ;

	this.registerReceiver( killReceiver, new IntentFilter( "killScreenLockerActivity" ));
	
	
		// The inflated view is added as a separate TYPE_SYSTEM_ALERT window that fills the screen,
		// is fullscreen and is laid out in screen coordinates, so it draws above other apps. That
		// window type needs the overlay permission. All later view lookups go through rootView
		// rather than the activity's own content.
		rootView =	View.inflate(this, R.layout.lockscreen_main_service_activity ,null);	
		windowManager	=getWindowManager() ;
		layoutParams	= new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN ;
		if ( rootView != null )
		{
			windowManager . addView ( rootView, layoutParams ) ;
		}
    	
    	
	contactTextView = (TextView) rootView.findViewById ( R.id.lockscreen_activity_loss_of_contact_TEXTVIEW ) ;
	
	
	// Contact text colour, visibility and content come from LockSettings, with defaults of white,
	// visible and an empty string.
	int contactTextColor =LockSettings.getInt( context , "key_lock_screen_decoration_contact_color" , Color.WHITE ) ;
	
	contactTextView.setTextColor( contactTextColor ) ;
	
	boolean contactHidden =LockSettings.getBoolean( context , "key_lock_screen_decoration_contact_is_hide" , false ) ;
	
	contactTextView.setVisibility( contactHidden ? View.INVISIBLE : View.VISIBLE );
	
	String lockPhone =LockSettings.getString( context , "key_lock_screen_phone" , "" ) ;
	
	contactTextView.setText( lockPhone );
	
	patternInfoLayout = ( RelativeLayout ) rootView.findViewById ( R.id.lockscreen_patterninfo_layout_RELATIVELAYOUT ) ;
	patternTitleTextView = ( TextView ) rootView.findViewById ( R.id.lockscreen_pattern_draw_activity_title_TEXTVIEW ) ;
	// The pattern info layout starts hidden.
	patternInfoLayout.setVisibility ( View . INVISIBLE ) ;

	patternView = ( LockPatternView ) rootView.findViewById ( R.id.lockscreen_pattern_main_service_activity_LOCKPATTERNVIEW ) ;
	// The controller wraps the same pattern view, and drawn patterns are delivered to
	// PatternInputListener, which receives this activity.
	patternController = new PatternController ( this , patternView ) ;
	patternView.setOnPatternListener ( new PatternInputListener(this) ) ;
	
	pinLayout =  ( RelativeLayout ) rootView.findViewById(R.id.lockscreen_pin_layout_RELATIVELAYOUT) ;
	// The PIN pad starts hidden. The lock-type check at the end of onCreate decides which input is
	// finally shown.
	pinLayout . setVisibility ( View . INVISIBLE ) ;
	deleteButton = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_pin_delete_password_IMAGEBUTTON) ;
	passwordEditText = ( EditText ) rootView.findViewById(R.id.lockscreen_pin_layout_password_char_EDITTEXT) ;
	digit1Button = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_1_IMAGEBUTTON) ;
	digit2Button = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_2_IMAGEBUTTON) ;
	digit3Button = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_3_IMAGEBUTTON) ;
	digit4Button = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_4_IMAGEBUTTON) ;
	digit5Button = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_5_IMAGEBUTTON) ;
	digit6Button = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_6_IMAGEBUTTON) ;
	digit7Button = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_7_IMAGEBUTTON) ;
	digit8Button = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_8_IMAGEBUTTON) ;
	digit9Button = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_9_IMAGEBUTTON) ;
	
	digit0Button = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_0_IMAGEBUTTON) ;
	okButton = ( ImageButton ) rootView.findViewById(R.id.lockscreen_pin_layout_i_activity_ok_IMAGEBUTTON) ;
	
	// Every keypad button, including delete and OK, shares this activity as its listener, which is
	// why onClick switches on view ids.
	deleteButton.setOnClickListener(this) ;
	
	digit1Button.setOnClickListener(this) ;
	digit2Button.setOnClickListener(this) ;
	digit3Button.setOnClickListener(this) ;
	digit4Button.setOnClickListener(this) ;
	digit5Button.setOnClickListener(this) ;
	digit6Button.setOnClickListener(this) ;
	digit7Button.setOnClickListener(this) ;
	digit8Button.setOnClickListener(this) ;
	digit9Button.setOnClickListener(this) ;
	
	digit0Button.setOnClickListener(this) ;
	okButton.setOnClickListener(this) ;
	
	cameraLayout = ( RelativeLayout ) rootView.findViewById ( R.id.lockscreen_camera_layout_RELATIVELAYOUT ) ;
	
	// The stored default is true, so the camera shortcut stays hidden unless the setting is
	// explicitly false.
	boolean cameraHidden=	 LockSettings.getBoolean( context , "key_lock_screen_decoration_camera_is_hide" , true) ;
	
	cameraLayout.setVisibility( cameraHidden ? View.INVISIBLE : View.VISIBLE );
	
	cameraButton = ( ImageButton ) rootView.findViewById ( R.id.lockscreen_camera_IMAGEBUTTON ) ;
	
	// A tap goes to HintClickListener and a long press to LockLongClickListener. Because this
	// activity is not the button's click listener, the camera case in onClick is not reached
	// through this button.
	cameraButton.setOnClickListener ( new HintClickListener(this) ) ;
	cameraButton . setOnLongClickListener (new LockLongClickListener(this) ) ;
	
	// The default is Color.BLACK, a negative int outside 1 to 16. With type 4 and no stored
	// colour, the switch below therefore falls to the image branch.
	backgroundColor =	 	LockSettings.getInt( this , "key_lock_screen_back_ground_color" , Color.BLACK ) ;
	
	// The default type is 1. Type 0 uses one fixed translucent colour, type 4 uses the colour
	// index, and every other type, including the default, loads the background image.
	int bgType =	LockSettings.getInt( context , "key_lock_screen_background_type" , 1 ) ;
	
	if ( bgType == 0 )
	{
		rootView.setBackgroundColor ( Color.parseColor("#80FF0000") ) ;
	}
	
	else if(  bgType == 4 )
	{
		switch ( backgroundColor )
		{
			case 1:
				rootView.setBackgroundColor ( Color.parseColor("#66FFA500") ) ;
				break ;
				
			case 2:
				rootView.setBackgroundColor ( Color.YELLOW ) ;
				break ;
				
			case 3:
				rootView.setBackgroundColor ( Color.GREEN ) ;
				break ;
				
			case 4:
				rootView.setBackgroundColor ( Color.parseColor("#66006400") ) ;
				break ;
				
			case 5:
				rootView.setBackgroundColor ( Color.BLUE ) ;
				break ;
				
			case 6:
				rootView.setBackgroundColor ( Color.BLUE ) ;
				break ;
				
			case 7:
				rootView.setBackgroundColor ( Color.parseColor("#6600008B") ) ;
				break ;
				
				
			case 8:
				rootView.setBackgroundColor ( Color.parseColor("#800080") ) ;
				break ;
				
				
			case 9:
				rootView.setBackgroundColor ( Color.parseColor("#66FFC0CB") ) ;
				break ;
				
				
			case 10:
				rootView.setBackgroundColor ( Color.WHITE) ;
				break ;
				
				
			case 11:
				rootView.setBackgroundColor ( Color.parseColor("#000000") ) ;
				break ;
				
			case 12:
				rootView.setBackgroundColor ( Color.parseColor("#808080") ) ;
				break ;
				
			case 13:
				rootView.setBackgroundColor ( Color.parseColor("#000080") ) ;
				break ;
				
			case 14:
				rootView.setBackgroundColor ( Color.parseColor("#FF0000") ) ;
				break ;
				
			case 15:
				rootView.setBackgroundColor ( Color.parseColor("#800000") ) ;
				break ;
				
				
			case 16:
				rootView.setBackgroundColor ( Color.parseColor("#FF00FF") ) ;
				break ;
			default:
				Log.i ( "ttg_ScreenLockerActivity" , "inside Screenlocker aCtivity 111111 " ) ;
						
				// Builds the path to "lockscreen_bg.png" in the app's private files directory.
				// BitmapFactory.decodeFile returns null when the file is missing or cannot be
				// decoded.
				backgroundImagePath =   new StringBuilder ( String.valueOf (getApplicationContext().getFilesDir().getAbsolutePath() ) ) . append ("/lockscreen_bg.png") . toString() ; 

				Bitmap bitmap =    BitmapFactory.decodeFile( backgroundImagePath ) ;
				
				BitmapDrawable bitmapDrawable =new BitmapDrawable ( getResources (), bitmap ) ;

				rootView.setBackgroundDrawable ( bitmapDrawable ) ;
				
				break ;
		}
	}
	else
	{
		Log.i ( "ttg_ScreenLockerActivity" , "inside Screenlocker aCtivity 2222222222222222 " ) ;
		
		// Same image loading as the default colour case, used for every background type other than
		// 0 and 4.
		backgroundImagePath =   new StringBuilder ( String.valueOf (getApplicationContext().getFilesDir().getAbsolutePath() ) ) . append ("/lockscreen_bg.png") . toString() ; 

		Bitmap bitmap =    BitmapFactory.decodeFile( backgroundImagePath ) ;
		
		BitmapDrawable bitmapDrawable =new BitmapDrawable ( getResources (), bitmap ) ;

		rootView.setBackgroundDrawable ( bitmapDrawable ) ;
		
		
	}
	
	// The helper is created after the background is set and receives the activity, the application
	// context and the overlay root view.
	lockScreenHelper = new LockScreenHelper ( this ,  getApplicationContext () , rootView  ) ; 
	
	settingButton = (ImageButton) rootView.findViewById ( R.id.lockscreen_time_container_setting_IMAGEBUTTON ) ;
	
	settingButton . setOnClickListener ( this ) ;
	
	// In both branches the setting button is hidden, and only the view that matches the lock type
	// is shown.
	lockScreenType = LockSettings.getString( context , "key_cur_lock_screen_type" , "Pattern" ) ;
	
	if (lockScreenType . equals ( "Pattern" ) )
	{
	    patternView . setVisibility ( View . VISIBLE ) ;
	    pinLayout . setVisibility ( View . INVISIBLE ) ;
	    settingButton.setVisibility ( View . INVISIBLE ) ;
	    // Both keys default to null, which makes the OK button do nothing and blocks the
	    // pattern-to-PIN switch.
	    backupPin = LockSettings.getString( context , "key_official_pattern_backup_pin_pwd" , null ) ;
	}
	else
	{
	    patternView . setVisibility ( View . INVISIBLE ) ;
	    pinLayout.setVisibility ( View . VISIBLE ) ;
	    settingButton.setVisibility ( View . INVISIBLE ) ;
	    backupPin = LockSettings.getString( context , "key_official_pin_pwd" , null ) ;
	}
	
	// Saves the current rotation setting, treating a missing value as 0, then turns rotation off
	// while the lock shows. unlockScreen and onDestroy both restore it when the saved value is 1,
	// and running both just writes 1 twice.
	LockSettings.savedAutoRotation = Settings.System.getInt( this . getContentResolver () ,
		Settings . System . ACCELEROMETER_ROTATION , 0 ) ;

	if ( LockSettings.savedAutoRotation == 1 )
	{
	    ScreenLockerActivity.setAutoRotation ( this , false ) ;
	}
	
	// handler and hideInfoRunnable are assigned as the last steps of onCreate. HideInfoRunnable
	// receives this activity.
	handler = new Handler();
	
	hideInfoRunnable = new HideInfoRunnable(this) ;
    }

    @Override
    protected void onDestroy()
    {
	Log.i ( "ttg_ScreenLockerActivity" , "onDestroy" ) ;

	// Stores the destroyed flag and restores rotation if it was on at lock time. The receiver is
	// unregistered after super.onDestroy.
	LockSettings.putBoolean( context , "key_is_lockscreen_destroyed" , true ) ;

	if ( LockSettings.savedAutoRotation == 1 )
	{
	    ScreenLockerActivity.setAutoRotation ( this , true ) ;
	}

	super.onDestroy();
	unregisterReceiver(this.killReceiver);
    }

    @Override
    public boolean onKeyDown( int keyCode , KeyEvent event )
    {
	// Back, Menu and Home presses are consumed by returning true, with Back and Menu logged. Every
	// other key gets the default handling.
	boolean result = true ;

	if ( keyCode == KeyEvent . KEYCODE_BACK )
	{
	    Log . i ( "ttg_ScreenLockerActivity" , "shield Back Key" ) ;
	}
	else if ( keyCode == KeyEvent . KEYCODE_MENU )
	{
	    Log . i ( "ttg_ScreenLockerActivity" , "shield Menu Key" ) ;
	}
	else if ( keyCode == KeyEvent . KEYCODE_HOME )
	{
	}
	else
	{
	    result = super.onKeyDown(keyCode, event) ;
	}

	return result;
    }

//___________________________________________________________________________________________________
//	onPause
//___________________________________________________________________________________________________
    @Override
    public void onPause()
    {
	super.onPause();
    }

//___________________________________________________________________________________________________
//	onResume
//___________________________________________________________________________________________________
    @Override
    protected void onResume()
    {
	super.onResume () ;
	// Clears the shared background flag each time the lock comes to the front.
	LockSettings.lockScreenInBackground = false ;

	context	= this ; 
	// If the application lock screen is marked as showing, a broadcast asks it to close so the two
	// do not stack.
	if ( LockSettings.getBoolean( context , LockSettings.KEY_APP_LOCK_SHOWING , false ) )
	{
		sendBroadcast ( new Intent ( "killApplicationLockActivity" ) );
	}
	// The stored testing flag is cleared, but an intent extra is not, so a launch with the extra
	// repeats this block on every resume. The block rebuilds the helper and wires the setting and
	// restore buttons to onClick.
	if ( LockSettings.getBoolean( context , "testing_flag" , false ) || getIntent ().getBooleanExtra ( "testing_flag" , false ) )
	{
	    LockSettings.putBoolean( context , "testing_flag" , false ) ;
	    lockScreenHelper = new LockScreenHelper ( this , getApplicationContext () , rootView  ) ; 
	    settingButton = (ImageButton) rootView.findViewById ( R.id.lockscreen_time_container_setting_IMAGEBUTTON ) ;
	    settingButton . setOnClickListener ( this ) ;
	    restoreButton = (ImageButton) rootView.findViewById ( R.id.lockscreen_time_container_restore_validation_IMAGEBUTTON ) ;
	    restoreButton . setOnClickListener ( this ) ;
	}
    }

    @Override
    protected void onStop()
    {
	super.onStop();
    }

    public void setTheme ( int resid )
    {
	// The requested resid is ignored. On KitKat (API 19) or newer customTheme is applied, and on
	// older versions customThemeOld.
	boolean system = ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) ;
	if ( system )
	{
	    super.setTheme ( R.style.customTheme ) ;
	}
	else
	{
	    super.setTheme ( R.style.customThemeOld ) ;
	}
    }
}
