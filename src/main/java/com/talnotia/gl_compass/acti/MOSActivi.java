/*
 * Lets the user type a short text, turns it into Morse code, and blinks the back camera's torch
 * with it in a loop while highlighting the letter and symbol being sent. The Go button builds the
 * code string from mos_map and starts a MorseThread. That worker sleeps for each timing and sends
 * on/off messages to m_flash_handler, which switches the torch on the main thread. It also posts
 * highlight updates to the two text views. Stop and Back clear m_transmiting, interrupt the
 * worker, and return the torch to the flashlight button's state. onResume looks up the flash
 * camera and strength level before any torch call, and restarts a message that onPause
 * interrupted.
 */
package com.talnotia.gl_compass.acti;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.CompassApp;
import com.talnotia.gl_compass.R;
import com.talnotia.gl_compass.ui.button.UIButtonFlashlight;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields are shared between the main thread and MorseThread. The worker reads m_transmiting,
 * m_2nd_morse and m_1st_string. The two highlight counters are changed only in runnables posted to
 * the views, so only on the main thread.
 */
public class MOSActivi extends Activity {

    TextView m_text_view_1st_string;
    EditText m_edit_text;
    Button m_button_go;
    TextView m_text_view_morse_label, m_text_view_2nd_morse;



    ScrollView m_scroll_view_2;

    Button m_button_stop;

    /**
     * Holds from Go until Stop or Back, and MorseThread loops while it is true. onPause leaves it
     * set, so onResume knows to restart sending.
     */
    boolean m_transmiting = false;
    MorseThread m_morse_thread;
    /**
     * Follows the edit text after each change. Only characters in the input filter's set get in,
     * and mos_map has an entry for each of them.
     */
    String m_1st_string = "";
    /**
     * The code for the text: each character becomes a space followed by its dots and dashes. For
     * example, "ET" gives " . -". The spaces mark where letters start and drive the first-string
     * highlight.
     */
    String m_2nd_morse = "";

    /**
     * These three are compared with each character of m_2nd_morse in morse_work to choose the gap,
     * dash or dot step.
     */
    static final String blank = " ";
    static final String dot = ".";
    static final String dash = "-";

    /**
     * Both cases of a letter map to the same code, so typed text needs no case conversion before
     * lookup.
     */
    static final TreeMap<Character, String> mos_map = new TreeMap<Character, String>();
    static
    {
        mos_map.put('A', ".-");
        mos_map.put('B', "-...");
        mos_map.put('C', "-.-.");
        mos_map.put('D', "-..");
        mos_map.put('E', ".");
        mos_map.put('F', "..-.");
        mos_map.put('G', "--.");
        mos_map.put('H', "....");
        mos_map.put('I', "..");
        mos_map.put('J', ".---");
        mos_map.put('K', "-.-");
        mos_map.put('L', ".-..");
        mos_map.put('M', "--");
        mos_map.put('N', "-.");
        mos_map.put('O', "---");
        mos_map.put('P', ".--.");
        mos_map.put('Q', "--.-");
        mos_map.put('R', ".-.");
        mos_map.put('S', "...");
        mos_map.put('T', "-");
        mos_map.put('U', "..-");
        mos_map.put('V', "...-");
        mos_map.put('W', ".--");
        mos_map.put('X', "-..-");
        mos_map.put('Y', "-.--");
        mos_map.put('Z', "--..");

        // Lower case
        mos_map.put('a', ".-");
        mos_map.put('b', "-...");
        mos_map.put('c', "-.-.");
        mos_map.put('d', "-..");
        mos_map.put('e', ".");
        mos_map.put('f', "..-.");
        mos_map.put('g', "--.");
        mos_map.put('h', "....");
        mos_map.put('i', "..");
        mos_map.put('j', ".---");
        mos_map.put('k', "-.-");
        mos_map.put('l', ".-..");
        mos_map.put('m', "--");
        mos_map.put('n', "-.");
        mos_map.put('o', "---");
        mos_map.put('p', ".--.");
        mos_map.put('q', "--.-");
        mos_map.put('r', ".-.");
        mos_map.put('s', "...");
        mos_map.put('t', "-");
        mos_map.put('u', "..-");
        mos_map.put('v', "...-");
        mos_map.put('w', ".--");
        mos_map.put('x', "-..-");
        mos_map.put('y', "-.--");
        mos_map.put('z', "--..");

        // Numbers
        mos_map.put('0', "-----");
        mos_map.put('1', ".----");
        mos_map.put('2', "..---");
        mos_map.put('3', "...--");
        mos_map.put('4', "....-");
        mos_map.put('5', ".....");
        mos_map.put('6', "-....");
        mos_map.put('7', "--...");
        mos_map.put('8', "---..");
        mos_map.put('9', "----.");

        // Special Characters
        mos_map.put('.', ".-.-.-");   // Period
        mos_map.put(',', "--..--");   // Comma
        mos_map.put('!', "-.-.--");   // Exclamation Mark
        mos_map.put('@', ".--.-.");   // At Sign
        mos_map.put('/', "-..-.");    // Forward Slash
        mos_map.put('?', "..--..");   // Question Mark
        mos_map.put('-', "-....-");   // Dash (Hyphen)
        mos_map.put('\'', ".----.");  // Apostrophe
        mos_map.put('+', ".-.-.");    // Plus Sign
        mos_map.put('=', "-...-");    // Equal Sign
        mos_map.put(';', "-.-.-.");   // Semicolon
        mos_map.put(':', "---...");    // Colon
        mos_map.put('_', "..--.-");   // Underscore
        mos_map.put('"', ".-..-.");   // Quotation Mark
    }

    /**
     * The strength passed to turnOnTorchWithStrengthLevel. It is set in onResume under the same
     * conditions that make flashlight_on use it: API 33 or later, a flash camera, and a maximum
     * above 1.
     */
    int m_flash_str_current_level_value;
    /**
     * Copied from CompassActi. True selects the camera's maximum strength; false selects the
     * default level, raised to at least half the maximum.
     */
    boolean m_flash_str_max_level;
    private CameraManager m_camera_manager;
    /**
     * Id of the first back-facing camera with a flash. While it is null, flashlight_on and
     * flashlight_off do nothing.
     */
    private String m_camera_id;
    /**
     * How many characters are currently highlighted in each text view. The spanning methods wrap
     * each count to 0 after a full pass.
     */
    int m_count_1st_string = 0;
    int m_count_2nd_morse = 0;

    /**
     * Created with the activity on the main thread, so camera calls asked for by the worker run
     * there. A message with what 0 turns the torch on and 1 turns it off.
     */
    private Handler m_flash_handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    flashlight_on();
                    break;
                case 1:
                    flashlight_off();
                    break;
            }
        }
    };

    /**
     * The base unit in milliseconds. A dot lights for one unit and a dash for three, and each is
     * followed by one unit dark.
     */
    final long MOS_DELAY = 250;

    /**
     * Set on Back so that onPause leaves the torch as strobe_0_operation_in_backpressed set it.
     */
    boolean m_back_pressed = false;
    boolean m_flashlight_stay_on;

    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mos_page);

        instance_widget();
        set_up_edit_text_filter();
        edit_text_watcher();
        set_button_go();
        set_button_stop();

        // This must run before onResume, where flash_str_current_level reads
        // m_flash_str_max_level.
        get_main_acti();
        PreferenceActi.ms_launch_mos_activity = false;
    }

    /**
     * Only when the compass activity is reachable through the application does this clear its
     * sub-activity launch flag and copy its maximum-strength choice. Otherwise
     * m_flash_str_max_level stays false.
     */
    void get_main_acti() {
        CompassApp compassApp = (CompassApp) getApplicationContext();
        CompassActi compassActi = compassApp.GetActivity();
        if (compassActi != null) {
            compassActi.set_launch_sub_activity_to_false();
            m_flash_str_max_level = compassActi.get_flash_str_max_level();
        }
    }

    /**
     * The typed text and the old code are kept here. Go clears the code once the worker has
     * terminated.
     */
    void set_button_stop() {
        m_button_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_transmiting = false;
                m_morse_thread.interrupt();
                // The thread may stop in the middle of a flash, so the torch goes back to the
                // flashlight button's state, as on Back.
                strobe_0_operation_in_backpressed();
                m_text_view_1st_string.setVisibility(View.GONE);
                m_edit_text.setVisibility(View.VISIBLE);
                m_button_go.setVisibility(View.VISIBLE);
                m_text_view_morse_label.setVisibility(View.GONE);
                m_text_view_2nd_morse.setVisibility(View.GONE);
                m_scroll_view_2.setVisibility(View.GONE);
                m_button_stop.setVisibility(View.GONE);
            }
        });
    }

    void set_button_go() {
        m_button_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While a worker has not finished, for example one still leaving its loop after
                // Stop, Go returns at once so that a second worker is not started beside it.
                if (m_morse_thread != null) {
                    Thread.State state = m_morse_thread.getState();
                    if (state != Thread.State.TERMINATED) {
                        return;
                    }
                    // Starting over clears the counts and code from the last message, so the new
                    // code is not appended to the old one.
                    if (state == Thread.State.TERMINATED) {
                        m_count_1st_string = 0;
                        m_count_2nd_morse = 0;
                        m_2nd_morse = "";
                    }
                }

                // Empty text starts nothing and leaves the screen unchanged.
                if (m_1st_string.length() == 0) return;
                // For example, "Hi" gives " .... ..". The leading space before each letter becomes
                // the letter gap and one step of the first-string highlight.
                for (int i = 0; i < m_1st_string.length(); ++i)
                    m_2nd_morse += " " + mos_map.get(m_1st_string.charAt(i));

                m_text_view_1st_string.setVisibility(View.VISIBLE);
                m_edit_text.setVisibility(View.GONE);
                m_button_go.setVisibility(View.GONE);
                m_text_view_morse_label.setVisibility(View.VISIBLE);
                m_text_view_2nd_morse.setVisibility(View.VISIBLE);
                m_scroll_view_2.setVisibility(View.VISIBLE);
                m_button_stop.setVisibility(View.VISIBLE);

                hide_keyboard();

                // Set before start, because the worker's loop ends at once if it reads false.
                m_transmiting = true;
                m_morse_thread = new MorseThread();
                m_morse_thread.start();

            }
        });
    }


    void instance_widget() {
        m_text_view_1st_string = findViewById(R.id.text_view_1);
        m_edit_text = findViewById(R.id.edit_text);
        m_button_go = findViewById(R.id.button_1);
        m_text_view_morse_label = findViewById(R.id.text_view_2);
        m_text_view_2nd_morse = findViewById(R.id.text_view_3);
        m_scroll_view_2 = findViewById(R.id.scroll_view_2);
        m_button_stop = findViewById(R.id.button_2);
    }

    /**
     * Keeps m_1st_string in step with the box, so Go, the highlight and the resume/pause torch
     * checks all see the current text.
     */
    private void edit_text_watcher() {
        m_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                m_1st_string = s.toString();
            }
        });
    }

    private void hide_keyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(m_edit_text.getWindowToken(), 0);
    }

    private void show_keyboard() {

    }

    /**
     * Inserted text that contains any character outside the set mos_map knows is dropped by
     * returning "". Returning null keeps the change. A deletion has an empty source range, so the
     * loop does not run and the deletion is allowed.
     */
    private void set_up_edit_text_filter()
    {
        InputFilter filter = new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                for (int i = start; i < end; i++)
                {
                    // The pattern is matched against the whole source, so one unknown character in
                    // pasted text rejects all of it.
                    Matcher matcher = Pattern.compile("^[a-zA-Z0-9'+=;,.!@/:?_\"-]*$").matcher(source);

                    if (!matcher.matches())
                        return "";
                }
                return null;
            }
        };

        m_edit_text.setFilters(new InputFilter[]{filter});
    }

    private void pause_camera()
    {
        m_camera_id = null;
        m_camera_manager = null;
    }

    private void release_camera()
    {
        flashlight_off();

        m_camera_manager = null;
        m_camera_id = null;
    }

    /**
     * The flags must be set before super.onBackPressed, which leads to onPause. With m_transmiting
     * false and m_back_pressed true, onPause then leaves the torch in the flashlight button's
     * state instead of turning it off.
     */
    @Override
    public void onBackPressed()
    {
        m_back_pressed = true;

        // Back can come before Go was ever pressed, when there is no worker to stop.
        MorseThread thread = m_morse_thread;
        if (thread != null) {
            m_transmiting = false;
            thread.interrupt();
        }

        strobe_0_operation_in_backpressed();

        super.onBackPressed();


    }

    /**
     * Order matters here: the camera manager must exist before the id lookup, and the id must be
     * known before the strength level and any torch call.
     */
    @Override
    protected void onResume()
    {
        open_camera();
        get_camera_id();
        flash_str_current_level();
        // If the flashlight button is on and nothing is typed, the torch is lit as the button
        // expects. With text typed, the torch is left to Morse sending.
        strobe_0_operation_in_resume();
        // A message that onPause stopped is sent again from its start.
        if (m_transmiting) {
            m_count_1st_string = 0;
            m_count_2nd_morse = 0;
            m_morse_thread = new MorseThread();
            m_morse_thread.start();
        }

        super.onResume();
    }

    @Override
    protected void onPause()
    {
        // Leaving with Home must not keep the torch flashing in the background.
        if (m_transmiting) {
            m_morse_thread.interrupt();
            flashlight_off();
        }
        // Turns off the torch that strobe_0_operation_in_resume lit, except after Back.
        strobe_0_operation_in_pause();

        super.onPause();
    }

    /**
     * Called from MorseThread. The handler message moves the camera call onto the main thread.
     */
    public void OnFlashlightOn()
    {
        m_flash_handler.sendEmptyMessage(0);
    }

    public void OnFlashlightOff()
    {
        m_flash_handler.sendEmptyMessage(1);
    }


    /**
     * One pass over the code. For "ET" (" . -"): wait 750 ms, dot on 250 and off 250, wait 750,
     * dash on 750 and off 250, then wait 1000 because the dash is the last character. MorseThread
     * then starts the next pass. A 750 ms wait plus the 250 ms dark after the previous signal
     * gives a 1000 ms gap between letters. An interrupt in any sleep ends the pass at once.
     */
    private void morse_work() throws  InterruptedException {
        for (int i = 0; i < m_2nd_morse.length(); ++i) {
            if (blank.compareTo(String.valueOf(m_2nd_morse.charAt(i))) == 0) {
                blank_morse_work();
                // The extra second after the last character separates one repetition of the
                // message from the next.
                if (i == m_2nd_morse.length()-1) Thread.sleep(1000);
                continue;
            }
            if (dash.compareTo(String.valueOf(m_2nd_morse.charAt(i))) == 0) {
                dash_morse_work();
                if (i == m_2nd_morse.length()-1) Thread.sleep(1000);
                continue;
            }

            if (dot.compareTo(String.valueOf(m_2nd_morse.charAt(i))) == 0) {
                dot_morse_work();
                if (i == m_2nd_morse.length()-1) Thread.sleep(1000);
                continue;
            }
        }
    }

    /**
     * The wait comes before the highlight, so the next letter lights up only when its first signal
     * is about to be sent.
     */
    private void blank_morse_work() throws  InterruptedException {
        Thread.sleep(750);
        run_1st_string_text_view();
        run_work_morse_text_view();
    }

    /**
     * The highlight is posted before the torch turns on, so the symbol is colored as it is sent. A
     * dash is three units lit and one dark.
     */
    private void dash_morse_work() throws  InterruptedException {
        run_work_morse_text_view();
        OnFlashlightOn();
        Thread.sleep(750);
        OnFlashlightOff();
        Thread.sleep(MOS_DELAY);
    }

    private void dot_morse_work() throws  InterruptedException {
        run_work_morse_text_view();
        OnFlashlightOn();
        Thread.sleep(MOS_DELAY);
        OnFlashlightOff();
        Thread.sleep(MOS_DELAY);
    }

    /**
     * Both highlight updates are posted to the views because only the main thread may change them.
     */
    void run_1st_string_text_view() {
        m_text_view_1st_string.post(new Runnable(){
            @Override
            public void run() {
                spanning_1st_string();
            }
        });
    }

    void run_work_morse_text_view() {
        m_text_view_2nd_morse.post(new Runnable(){
            @Override
            public void run() {
                spanning_2nd_morse();
            }
        });
    }

    /**
     * Colors the first m_count_1st_string characters. Blanks occur once per typed character, so a
     * pass raises the count exactly to the text length, where it wraps to 0. For "ET" the count
     * goes 1, 2, then 0, and the next pass again starts with one letter lit.
     */
    private void spanning_1st_string() {
        m_count_1st_string++;
        SpannableString working_text = new SpannableString(m_1st_string);
        working_text.setSpan(new ForegroundColorSpan(Color.parseColor("#689bff")), 0, m_count_1st_string, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        m_text_view_1st_string.setText(working_text);
        if (m_count_1st_string >= m_1st_string.length()) m_count_1st_string = 0;
    }
    /**
     * Every character of the code, spaces included, advances this count once per pass. It reaches
     * the code length at the end of a pass and wraps, so the span end stays within the text.
     */
    private void spanning_2nd_morse() {
        m_count_2nd_morse++;
        SpannableString working_text = new SpannableString(m_2nd_morse);
        working_text.setSpan(new ForegroundColorSpan(Color.parseColor("#689bff")), 0, m_count_2nd_morse, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        m_text_view_2nd_morse.setText(working_text);
        if (m_count_2nd_morse >= m_2nd_morse.length()) m_count_2nd_morse = 0;
    }

    private void open_camera()
    {
        m_camera_manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Once found, the id is kept across resumes. The search takes the first camera that both has a
     * flash and faces back. On CameraAccessException or no match, the id stays null.
     */
    private void get_camera_id()
    {
        if (m_camera_id == null) {
            try {
                for (String camera_id : m_camera_manager.getCameraIdList())
                {
                    CameraCharacteristics camera_characteristics = m_camera_manager.getCameraCharacteristics(camera_id);
                    Boolean flash_available = camera_characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer lens_facing_direction = camera_characteristics.get(CameraCharacteristics.LENS_FACING);

                    // Both values are checked for null because a characteristic the camera does
                    // not report comes back as null.
                    if (flash_available != null && flash_available && lens_facing_direction != null && lens_facing_direction == CameraMetadata.LENS_FACING_BACK)
                    {
                        m_camera_id = camera_id;
                        return;
                    }
                }
            } catch (CameraAccessException e) {
                m_camera_id = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Strength levels exist only from API 33 and only when the maximum is above 1. In other cases,
     * and without a flash camera, m_flash_str_current_level_value is left unchanged and
     * flashlight_on() uses plain torch mode.
     */
    void flash_str_current_level() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && m_camera_id != null) {
            try {
                CameraCharacteristics cc = m_camera_manager.getCameraCharacteristics(m_camera_id);
                if (cc.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1) {
                    if (m_flash_str_max_level) {
                        flash_str_max_level_value();
                    } else {
                        flash_str_def_level_value();
                    }
                }
            } catch (CameraAccessException e) {

            }
        }
    }

    /**
     * Uses the camera's default strength, raised to half the maximum (rounded up) when the default
     * is lower.
     */
    void flash_str_def_level_value() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                CameraCharacteristics cc = m_camera_manager.getCameraCharacteristics(m_camera_id);
                if (cc.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1) {
                    float max_level = cc.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL);
                    // Half rounded up. A maximum of 5 gives 2 + 1 = 3, so a default of 1 becomes 3
                    // while a default of 4 stays 4. A maximum of 4 gives 2 + 0 = 2.
                    int half_level = (int) (max_level / 2) + (int) (max_level % 2);
                    int def_value = cc.get(CameraCharacteristics.FLASH_INFO_STRENGTH_DEFAULT_LEVEL);
                    if (def_value > half_level) {
                        m_flash_str_current_level_value = def_value;
                    } else {
                        m_flash_str_current_level_value = half_level;
                    }
                }
            } catch (CameraAccessException e) {

            }
        }
    }

    /**
     * Uses the highest strength the flash reports.
     */
    void flash_str_max_level_value() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                CameraCharacteristics cc = m_camera_manager.getCameraCharacteristics(m_camera_id);
                if (cc.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1) {
                    m_flash_str_current_level_value = cc.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL);
                }
            } catch (CameraAccessException e) {

            }
        }
    }

    /**
     * Does nothing when no flash camera is known. Access errors are logged and leave the torch as
     * it was.
     */
    private void flashlight_on()
    {

        if (m_camera_manager != null && m_camera_id != null)
        {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    CameraCharacteristics cc = m_camera_manager.getCameraCharacteristics(m_camera_id);
                    // This is the same test under which flash_str_current_level sets the level in
                    // onResume, so the value passed here has been set.
                    if (cc.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1) {
                        m_camera_manager.turnOnTorchWithStrengthLevel(m_camera_id, m_flash_str_current_level_value);
                    } else {
                        m_camera_manager.setTorchMode(m_camera_id, true);
                    }
                } else {
                    m_camera_manager.setTorchMode(m_camera_id, true);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void flashlight_off()
    {
        if (m_camera_manager != null && m_camera_id != null)
        {
            try {
                m_camera_manager.setTorchMode(m_camera_id, false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lights the torch only when the flashlight button is on and the text box is empty.
     */
    private void strobe_0_operation_in_resume() {
        if (UIButtonFlashlight.ms_flashlight_button_on) {
            if (m_1st_string.length() == 0) {
                flashlight_on();
            }
        }
    }

    private void strobe_0_operation_in_pause() {
        if (UIButtonFlashlight.ms_flashlight_button_on) {
            if (!m_back_pressed) {
                if (m_1st_string.length() == 0) {
                    flashlight_off();
                }
            }
        }
    }

    /**
     * Used by Back and Stop to set the torch to match the flashlight button, whatever state a
     * cut-off dot or dash left it in.
     */
    private void strobe_0_operation_in_backpressed() {
        if (UIButtonFlashlight.ms_flashlight_button_on) {
            flashlight_on();
        } else {
            flashlight_off();
        }
    }

    /**
     * Repeats the message until m_transmiting is cleared. An interrupt during any sleep leaves run
     * through the catch, so Stop, Back and onPause take effect without waiting for the pass to
     * end.
     */
    public class MorseThread extends Thread {
        @Override
        public void run() {
            try {
                while(m_transmiting) {
                    morse_work();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
