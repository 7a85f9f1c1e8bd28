/*
 * Builds the compass screen's fixed set of display and button views and keeps a typed reference to
 * each, so callers can refresh them directly. Ready must run before the views exist. Until then
 * every field is null, and both refresh methods return early through m_ui_initialized. Input
 * handling, updating and drawing all come from UIMgrCore, working over the list that Ready fills.
 */
package lib.mimevan.uimgr;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.ui.UIDisplayAngleNEWS;
import com.talnotia.gl_compass.ui.UIDisplayLocation;
import com.talnotia.gl_compass.ui.UIDisplayMagneticField;
import com.talnotia.gl_compass.ui.UIDisplayMainDivision;
import com.talnotia.gl_compass.ui.UIDisplayRotateNumber;
import com.talnotia.gl_compass.ui.UIDisplayRotateText;
import com.talnotia.gl_compass.ui.UIDisplayTrueAngleNEWS;
import com.talnotia.gl_compass.ui.UIDisplayXY;
import com.talnotia.gl_compass.ui.button.UIButtonCalibration;
import com.talnotia.gl_compass.ui.button.UIButtonFlashlight;
import com.talnotia.gl_compass.ui.button.UIButtonLevelCali;
import com.talnotia.gl_compass.ui.button.UIButtonLocationService;
import com.talnotia.gl_compass.ui.button.UIButtonMagneticTrue;
import com.talnotia.gl_compass.ui.button.UIButtonMap;
import com.talnotia.gl_compass.ui.button.UIButtonRateShare;
import com.talnotia.gl_compass.ui.button.UIButtonSetting;

public class UIMgrGame extends UIMgrCore {
    UIDisplayAngleNEWS m_ui_angle_news = null;
    UIDisplayLocation m_ui_location = null;
    UIDisplayMagneticField m_magnetic_field = null;
    UIDisplayMainDivision m_main_division = null;
    UIDisplayRotateNumber m_rotate_number = null;
    UIDisplayRotateText m_rotate_text = null;
    UIDisplayXY m_roll_pitch = null;
    UIDisplayTrueAngleNEWS m_ui_true_angle_news = null;

    UIButtonCalibration m_ui_button_calibration = null;
    UIButtonLocationService m_ui_button_location_service = null;
    UIButtonMap m_ui_button_map = null;
    UIButtonSetting m_ui_button_setting = null;
    UIButtonRateShare m_ui_button_share = null;
    UIButtonMagneticTrue m_ui_button_magnetic_true = null;
    UIButtonLevelCali m_ui_button_level_cali = null;
    UIButtonFlashlight m_ui_button_flashlight = null;

    /**
     * Set only by Ready, and it guards the refresh calls against the null fields left before the
     * first Ready.
     */
    private boolean m_ui_initialized = false;

    public UIMgrGame() {
    }

    /**
     * The override adds nothing, so each frame still handles one queued touch and updates every
     * view.
     */
    @Override
    public void update(float elapsedTime) {
        super.update(elapsedTime);
    }

    /**
     * Views are drawn in m_uiList order by the base class.
     */
    @Override
    public  void draw(GameRenderer pRenderer) {
        super.draw(pRenderer);
    }

    /**
     * Calling Ready again rebuilds every view from scratch, because clear_ui drops the old list,
     * queued touches and pointer tracking before the new instances are created.
     */
    public void Ready()
    {
        clear_ui();

        // Displays go into the list before buttons, so they are drawn first and are also
        // hit-tested first when a press lands.
        m_uiList.add(m_ui_angle_news = new UIDisplayAngleNEWS());
        m_uiList.add(m_ui_location = new UIDisplayLocation());
        m_uiList.add(m_magnetic_field = new UIDisplayMagneticField());
        m_uiList.add(m_main_division = new UIDisplayMainDivision());
        m_uiList.add(m_roll_pitch = new UIDisplayXY());
        m_uiList.add(m_rotate_number=new UIDisplayRotateNumber());
        m_uiList.add(m_rotate_text = new UIDisplayRotateText());
        m_uiList.add(m_ui_true_angle_news = new UIDisplayTrueAngleNEWS());

        m_uiList.add(m_ui_button_calibration = new UIButtonCalibration());
        m_uiList.add(m_ui_button_location_service = new UIButtonLocationService());
        m_uiList.add(m_ui_button_map = new UIButtonMap());
        m_uiList.add(m_ui_button_setting = new UIButtonSetting());
        m_uiList.add(m_ui_button_share = new UIButtonRateShare());
        m_uiList.add(m_ui_button_magnetic_true = new UIButtonMagneticTrue());
        m_uiList.add(m_ui_button_level_cali = new UIButtonLevelCali());
        m_uiList.add(m_ui_button_flashlight = new UIButtonFlashlight());

        m_ui_initialized = true;
    }

    /**
     * Forwards to every view created by Ready, in the same order, reaching each one through its
     * typed field rather than by iterating m_uiList.
     */
    public void refresh_display()
    {
        if (!m_ui_initialized) return;

        m_ui_angle_news.refresh_display();
        m_ui_location.refresh_display();
        m_magnetic_field.refresh_display();
        m_main_division.refresh_display();
        m_roll_pitch.refresh_display();
        m_rotate_number.refresh_display();
        m_rotate_text.refresh_display();
        m_ui_true_angle_news.refresh_display();
        m_ui_button_calibration.refresh_display();
        m_ui_button_location_service.refresh_display();
        m_ui_button_map.refresh_display();
        m_ui_button_setting.refresh_display();
        m_ui_button_share.refresh_display();
        m_ui_button_magnetic_true.refresh_display();
        m_ui_button_level_cali.refresh_display();
        m_ui_button_flashlight.refresh_display();
    }
    /**
     * Touches only the rotating-text view, a narrower path than refresh_display.
     */
    public void refresh_magnetic_true_text()
    {
        if (!m_ui_initialized) return;
        m_rotate_text.refresh_magnetic_true_text();
    }
}
