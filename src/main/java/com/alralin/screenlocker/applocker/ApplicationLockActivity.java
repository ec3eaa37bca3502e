/*
 * Full-screen lock shown over a protected app. It is unlocked by drawing the pattern or, when a
 * backup PIN is saved, by typing that PIN on a built-in keypad. onCreate marks the app lock as
 * showing in LockSettings, registers a kill receiver, wires the pattern view to
 * PatternDrawListener and the keypad to onClick, fills in the app's icon and label from the
 * intent, and binds to ScreenLockerService; onDestroy undoes all of this. A correct PIN goes
 * through unlockAndFinish, which clears the showing flags and sets the grace counters that
 * TopAppMonitorThread counts down. Back, Menu and Home presses are consumed, and leaving within
 * 100 ms of the last interaction finishes the screen unless the screen lock is showing.
 */
package com.alralin.screenlocker.applocker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alralin.screenlocker.R;
import com.alralin.screenlocker.ScreenLockerService;
import com.alralin.screenlocker.settings.LockSettings;
import com.alralin.screenlocker.view.LockPatternView;
import com.alralin.screenlocker.view.PatternController;

@SuppressWarnings("deprecation")
public class ApplicationLockActivity extends Activity implements
        View.OnClickListener {

    /**
     * unlockAndFinish calls this helper to mark packName unlocked. It is not assigned in this
     * class, so it must be non-null before the first unlock.
     */
    AppLockHelper lockHelper;

    // Pattern settings
    LockPatternView patternView; // 画板

    PatternController patternController; // pattern控制器
    /**
     * Info panel and title for pattern feedback. The panel starts hidden, and the title is hidden
     * or shown together with the pattern view by the lock type switch.
     */
    RelativeLayout patternInfoLayout;
    TextView patternTitle;
    Runnable resetRunnable;
    Handler handler;

    // pin input controls
    private RelativeLayout pinLayout;
    private ImageButton deleteButton, pinButton1, pinButton2, pinButton3, pinButton4,
            pinButton5, pinButton6, pinButton7, pinButton8, pinButton9, pinButton0,
            pinOkButton;
    private EditText passwordEdit;

    private ImageView appIcon;
    private TextView appTitle;
    private ImageButton switchButton;

    /**
     * Read once in onCreate from the default shared preferences. When it is null, the OK button
     * ignores any entry and the switch button only shows a toast, so the pattern is the only way
     * to unlock.
     */
    private String backupPin; // backup pin password
    /**
     * Package of the locked app, taken from the packname extra. Its icon and label are shown, and
     * it is the package marked unlocked on success.
     */
    String packName; // locked app's package name

    private Intent serviceIntent;
    private LockServiceConnection serviceConnection;

    /**
     * Delay in milliseconds: 500 at first, then raised to 30000 by extendLockDelay.
     */
    int lockDelay = 500;
    private Intent lockIntent = null;
    private String appType = null;

    private WifiManager wifiManager = null;

    private ConnectivityManager connectivityManager;

    /**
     * Marks the package unlocked and clears both showing flags, so TopAppMonitorThread may start a
     * lock again. It resets errorCount and sets justUnlockCount and unlockGraceCount to 3, so the
     * monitor skips the app lock for about three 500 ms passes and keeps the package in its grace
     * window. Then it finishes.
     */
    final void unlockAndFinish() {
        this.lockHelper.unlockPackage(this.packName);
        LockSettings.putBoolean(this, LockSettings.KEY_LOCK_SCREEN_SHOWING, false);
        LockSettings.putBoolean(this, LockSettings.KEY_APP_LOCK_SHOWING, false);
        LockSettings.errorCount = 0;
        LockSettings.justUnlockCount = 3;
        LockSettings.unlockGraceCount = 3;
        finish();
    }

    /**
     * Rebuilds the field text with the digit added at the end. The PIN has no length limit.
     */
    private void appendDigit(String digit) {
        String currentText = this.passwordEdit.getText().toString();
        currentText += digit;
        this.passwordEdit.setText(currentText);
    }

    // Switches to the long delay used after too many wrong attempts
    static void extendLockDelay(ApplicationLockActivity activity) {
        activity.lockDelay = 30000;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id: the ten digit keys, delete, OK and the lock type
        // switch, all registered in onCreate.
        switch (view.getId()) {
            case R.id.applockscreen_pin_layout_pin_delete_password_IMAGEBUTTON:
                // On an empty field, substring(0, -1) throws and the catch sets the text to empty,
                // so delete on an empty field leaves it empty.
                try {

                    String orignalPassword = this.passwordEdit.getText().toString();
                    String newPassword = orignalPassword.substring(0,
                            orignalPassword.length() - 1);
                    (this.passwordEdit).setText(newPassword);
                } catch (Exception e) {
                    (this.passwordEdit).setText("");
                }
                break;

            case R.id.applockscreen_pin_layout_i_activity_ok_IMAGEBUTTON:
                String orignalPasswordtext = this.passwordEdit.getText().toString();
                // Empty input only shows a toast. Otherwise an exact match with backupPin unlocks,
                // and a mismatch clears the field and shows an error toast; for example, a stored
                // 1234 with 123 typed is a mismatch.
                if (orignalPasswordtext.isEmpty()) {
                    Toast.makeText(this, R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (backupPin != null) {
                        if (backupPin.equals(orignalPasswordtext)) {
                            unlockAndFinish();
                        } else {
                            this.passwordEdit.setText(null);
                            Toast.makeText(this, R.string.LOGIN_PATTERN_PIN_HELP_ERROR,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            case R.id.applockscreen_pin_layout_i_activity_1_IMAGEBUTTON:
                appendDigit("1");
                break;
            case R.id.applockscreen_pin_layout_i_activity_2_IMAGEBUTTON:
                appendDigit("2");
                break;
            case R.id.applockscreen_pin_layout_i_activity_3_IMAGEBUTTON:
                appendDigit("3");
                break;
            case R.id.applockscreen_pin_layout_i_activity_4_IMAGEBUTTON:
                appendDigit("4");
                break;
            case R.id.applockscreen_pin_layout_i_activity_5_IMAGEBUTTON:
                appendDigit("5");
                break;
            case R.id.applockscreen_pin_layout_i_activity_6_IMAGEBUTTON:
                appendDigit("6");
                break;
            case R.id.applockscreen_pin_layout_i_activity_7_IMAGEBUTTON:
                appendDigit("7");
                break;
            case R.id.applockscreen_pin_layout_i_activity_8_IMAGEBUTTON:
                appendDigit("8");
                break;
            case R.id.applockscreen_pin_layout_i_activity_9_IMAGEBUTTON:
                appendDigit("9");
                break;
            case R.id.applockscreen_pin_layout_i_activity_0_IMAGEBUTTON:
                appendDigit("0");
                break;
            case R.id.applockscreen_appContainer_changelocktype_IMAGEBUTTON:
                Log.i("ttg_ApplicationLockActivity", "mPasswordSwitcherButton:onClick");

                // The switch works only with a backup PIN saved. It swaps between the pattern view
                // with its title and the PIN keypad, using INVISIBLE so the hidden views keep
                // their space in the layout.
                if (backupPin == null || backupPin.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "You haven't set backup PIN!!!",
                            Toast.LENGTH_SHORT).show();
                } else {

                    if (patternView.getVisibility() == View.VISIBLE) {
                        patternView.setVisibility(View.INVISIBLE);
                        patternTitle.setVisibility(View.INVISIBLE);
                        pinLayout.setVisibility(View.VISIBLE);
                    } else {
                        patternView.setVisibility(View.VISIBLE);
                        pinLayout.setVisibility(View.INVISIBLE);
                        patternTitle.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.applockscreen_appContainer_resetpassword_IMAGEBUTTON:
                Log.i("ttg_ApplicationLockActivity", "mQAButton:onClick");
                break;
            default:
                break;
        }
    }

    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applockscreen_main_activity);
        Log.i("ttg_ApplicationLockActivity", "oncreate");
        // Setting the showing flag at once stops TopAppMonitorThread from starting another app
        // lock while this one is up. onDestroy clears the flag.
        LockSettings.putBoolean(this, LockSettings.KEY_APP_LOCK_SHOWING, true);
        LockSettings.appLockRequested = false;
        // Listens for the killApplicationLockActivity action. The receiver is unregistered in
        // onDestroy, so each onCreate must be matched by one onDestroy.
        registerReceiver(this.killReceiver, new IntentFilter(
                "killApplicationLockActivity"));

        this.connectivityManager = (ConnectivityManager) getSystemService(
                CONNECTIVITY_SERVICE);

        this.patternInfoLayout = ((RelativeLayout) findViewById(
                R.id.lockscreen_patterninfo_layout_RELATIVELAYOUT));
        this.patternTitle = ((TextView) findViewById(
                R.id.lockscreen_pattern_draw_activity_title_TEXTVIEW));

        // The info panel starts hidden, and the PIN keypad is hidden below as well, so the pattern
        // is the first input shown.
        this.patternInfoLayout.setVisibility(View.INVISIBLE);

        this.patternView = ((LockPatternView) findViewById(
                R.id.applockscreen_pattern_layout_APPLOCKPATTERNVIEW));
        
        this.patternController = new PatternController(this, this.patternView);

        // PatternDrawListener receives each finished pattern from the view.
        this.patternView.setOnPatternListener(new PatternDrawListener(this));

        this.pinLayout = ((RelativeLayout) findViewById(R.id.relativeLayout3));
        
        this.pinLayout.setVisibility(View.INVISIBLE);
        this.deleteButton = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_pin_delete_password_IMAGEBUTTON));
        this.passwordEdit = ((EditText) findViewById(
                R.id.applockscreen_pin_layout_password_char_EDITTEXT));
        this.pinButton1 = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_1_IMAGEBUTTON));
        this.pinButton2 = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_2_IMAGEBUTTON));
        this.pinButton3 = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_3_IMAGEBUTTON));
        this.pinButton4 = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_4_IMAGEBUTTON));
        this.pinButton5 = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_5_IMAGEBUTTON));
        this.pinButton6 = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_6_IMAGEBUTTON));
        this.pinButton7 = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_7_IMAGEBUTTON));
        this.pinButton8 = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_8_IMAGEBUTTON));
        this.pinButton9 = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_9_IMAGEBUTTON));
        this.pinButton0 = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_0_IMAGEBUTTON));
        this.pinOkButton = ((ImageButton) findViewById(
                R.id.applockscreen_pin_layout_i_activity_ok_IMAGEBUTTON));

        this.deleteButton.setOnClickListener(this);
        this.pinButton1.setOnClickListener(this);
        this.pinButton2.setOnClickListener(this);
        this.pinButton3.setOnClickListener(this);
        this.pinButton4.setOnClickListener(this);
        this.pinButton5.setOnClickListener(this);
        this.pinButton6.setOnClickListener(this);
        this.pinButton7.setOnClickListener(this);
        this.pinButton8.setOnClickListener(this);
        this.pinButton9.setOnClickListener(this);
        this.pinButton0.setOnClickListener(this);
        this.pinOkButton.setOnClickListener(this);

        SharedPreferences sharePreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The PIN is read only here, so a PIN saved while this screen is open is not seen until
        // the activity is created again.
        this.backupPin = sharePreferences
                .getString("key_official_pattern_backup_pin_pwd", null);

        this.appIcon = ((ImageView) findViewById(
                R.id.applockscreen_appContainer_appicon_IMAGEVIEW));
        this.appTitle = ((TextView) findViewById(
                R.id.applockscreen_appContainer_apptitle_TEXTVIEW));
        this.switchButton = ((ImageButton) findViewById(
                R.id.applockscreen_appContainer_changelocktype_IMAGEBUTTON));
        this.switchButton.setOnClickListener(this);
        this.handler = new Handler();
        this.resetRunnable = new ResetRunnable(this);

        Intent intent = getIntent();
        this.packName = intent.getStringExtra("packname");
        // Icon and label come from the installed package when packname names one. A missing
        // package only prints the error and keeps the layout's defaults.
        if ((this.packName != null) && (!(this.packName.isEmpty()))) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(this.packName, 0);
                this.appIcon.setImageDrawable(
                        packageInfo.applicationInfo.loadIcon(getPackageManager()));
                this.appTitle.setText(
                        packageInfo.applicationInfo.loadLabel(getPackageManager()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // An appName or appIcon extra, when present, overrides the label or icon from the package
        // because it is applied afterwards. An icon value of 0 means no resource was given.
        String appName = intent.getStringExtra("appName");
        if ((appName != null) && (!(appName.isEmpty()))) {
            this.appTitle.setText(appName);
        }
        int icon = intent.getIntExtra("appIcon", 0);
        if (icon != 0) {
            this.appIcon.setImageDrawable(getResources().getDrawable(icon));
        }
        this.appType = intent.getStringExtra("appType");
        this.serviceIntent = new Intent(this, ScreenLockerService.class);

        this.serviceConnection = new LockServiceConnection(this);
        // BIND_AUTO_CREATE starts ScreenLockerService if it is not already running. The binding is
        // released in onDestroy.
        bindService(this.serviceIntent, this.serviceConnection,
                BIND_AUTO_CREATE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LockSettings.putBoolean(this, LockSettings.KEY_APP_LOCK_SHOWING, false);
        unregisterReceiver(this.killReceiver);

        unbindService(this.serviceConnection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnKeyDown;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.i("ttg_ApplicationLockActivity", "shield Back Key");
                isOnKeyDown = true;
                break;
            case KeyEvent.KEYCODE_MENU:
                Log.i("ttg_ApplicationLockActivity", "shield Menu Key");
                isOnKeyDown = true;
                break;
            case KeyEvent.KEYCODE_HOME:
                isOnKeyDown = true;
                break;
            default:
                isOnKeyDown =super.onKeyDown(keyCode, event);
        }
        
        return isOnKeyDown;
    }

    /**
     * Time of the last user interaction in milliseconds, set by onUserInteraction and compared in
     * onUserLeaveHint.
     */
    long lastInteractionTime = 0;

    @Override
    public void onUserInteraction() {
        this.lastInteractionTime = System.currentTimeMillis();
        super.onUserInteraction();
        Log.i("TAG", "Interaction");
    }

    @Override
    public void onUserLeaveHint() {
        // A leave hint within 100 ms of the last interaction is taken as a Home press, and the
        // screen finishes unless the screen lock is showing. For example, an interaction at t and
        // a hint at t+40 ms finishes, while a hint at t+300 ms only logs.
        long interval = System.currentTimeMillis() - this.lastInteractionTime;
        super.onUserLeaveHint();

        if (interval < 100) {
            if (!LockSettings.getBoolean(getBaseContext(), LockSettings.KEY_LOCK_SCREEN_SHOWING, false)) {
                Log.i("TAG", "Home Key Pressed");
                finish();
            }
        } else
            Log.i("TAG", "We are leaving, but will probably be back shortly!");
    }

    /**
     * Created as a field initializer, so it exists before onCreate registers it.
     */
    private final BroadcastReceiver killReceiver = new KillReceiver(this);

}
