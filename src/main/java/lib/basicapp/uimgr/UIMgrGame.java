/*
 * Builds the compass screen's fixed set of display views and buttons on top of UIMgrCore and
 * forwards display refreshes to each of them. Ready must run before refresh_display does anything.
 * It clears the inherited list and queue, creates each view, keeps a typed reference to it,
 * appends it to m_uiList and then sets m_ui_initialized. update and draw only delegate to
 * UIMgrCore, which walks m_uiList in insertion order.
 */
package lib.basicapp.uimgr;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.ui.UIAngleNEWS;
import com.talnotia.gl_compass.ui.UIMagneticField;
import com.talnotia.gl_compass.ui.UIMainDivision;
import com.talnotia.gl_compass.ui.UIRollPitch;
import com.talnotia.gl_compass.ui.UIRotateNumber;
import com.talnotia.gl_compass.ui.UIRotateText;
import com.talnotia.gl_compass.ui.UITrueAngleNEWS;
import com.talnotia.gl_compass.ui.button.UIButtonCalibration;
import com.talnotia.gl_compass.ui.button.UIButtonLocationService;
import com.talnotia.gl_compass.ui.button.UIButtonMap;
import com.talnotia.gl_compass.ui.button.UIButtonSetting;

public class UIMgrGame extends UIMgrCore
{
    // 角度の表示用
    UIAngleNEWS         m_ui_angle_news            = null;
    UIMagneticField     m_magnetic_field           = null;
    UIMainDivision      m_main_division            = null;
    UIRotateNumber      m_rotate_number            = null;
    UIRotateText        m_rotate_text              = null;
    UIRollPitch         m_roll_pitch               = null;
    UITrueAngleNEWS     m_ui_true_angle_news       = null;
    
    // ボタン
    UIButtonCalibration     m_ui_button_calibration     = null;
    UIButtonLocationService m_ui_button_location_service= null;
    UIButtonMap             m_ui_button_map             = null;
    UIButtonSetting         m_ui_button_setting         = null;
    
    /**
     * Stays false until Ready has filled the typed fields, which are null before that.
     */
    private boolean     m_ui_initialized = false; 

    @Override
    public void update(float p_elap_sec)
    {
        // Delegating keeps queued touches processed before the views update each frame.
        super.update(p_elap_sec);
    }

    @Override
    public void draw(GameRenderer p_renderer)
    {
        super.draw(p_renderer);

    }
    
    public void Ready()
    {
        // Clearing first lets Ready be called again: it discards the old views and any pending
        // touches, and every field gets a new instance.
        clear_ui();
        
        // Insertion order matters, because UIMgrCore draws views in this order and on a touch-down
        // presses the first view whose CheckClick accepts the point.
        m_uiList.add( m_ui_angle_news        = new UIAngleNEWS() );
        m_uiList.add( m_magnetic_field       = new UIMagneticField() );
        m_uiList.add( m_main_division        = new UIMainDivision() );
        m_uiList.add( m_roll_pitch           = new UIRollPitch() ); 
        m_uiList.add( m_rotate_number        = new UIRotateNumber() );
        m_uiList.add( m_rotate_text          = new UIRotateText() );
        m_uiList.add( m_ui_true_angle_news   = new UITrueAngleNEWS() );
        
        // Buttons are appended after the display views, so they are drawn after them.
        m_uiList.add( m_ui_button_calibration      = new UIButtonCalibration());
        m_uiList.add( m_ui_button_location_service = new UIButtonLocationService());
        m_uiList.add( m_ui_button_map              = new UIButtonMap());
        m_uiList.add( m_ui_button_setting          = new UIButtonSetting());
        
        m_ui_initialized = true;
    }
    
    
    public void refresh_display()
    {
        // Without this guard, a call before Ready would dereference the null fields.
        if(m_ui_initialized)
        {
            // Each typed field is called directly rather than by walking m_uiList, so a view added
            // in Ready also needs its own call here.
            m_ui_angle_news.refresh_display();
            m_magnetic_field.refresh_display();
            m_main_division.refresh_display();
            m_roll_pitch.refresh_display();
            m_rotate_number.refresh_display();
            m_rotate_text.refresh_display();
            m_ui_true_angle_news.refresh_display();
            
            // ボタン
            m_ui_button_calibration.refresh_display();
            m_ui_button_location_service.refresh_display();
            m_ui_button_map.refresh_display();
            m_ui_button_setting.refresh_display();
        }
    }
}
