/*
 * Holds the state the renderer drives each frame and bridges it to the Android side. The
 * constructor sets up resolution values, the sound manager, the bitmap manager and the single
 * MainMode. After that, update() feeds clamped frame time to the current mode, and draw() and
 * touch input are forwarded to it. Sensor readings are passed to MainMode. UI, ad, flashlight and
 * quit requests go to CompassApp or its activity through the application context, so m_context
 * must be set by InitVars before any of them run. SetResolution maps the fixed 1080x1626 design
 * space onto the real surface for drawing and onto the screen for touch points.
 */
package com.talnotia.gl_compass.frame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.CompassApp;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgr;
import com.talnotia.gl_compass.object.Entity;
import com.talnotia.gl_compass.sound.SoundMgr;

public class GameApp {
	private SoundMgr m_sound_mgr;
	public Context m_context;
	/**
	 * Design-space size; every ratio and offset below converts between this space and real pixels.
	 */
	public final static float ms_orgWidth = 1080;
	public final static float ms_orgHeight = 1626;
	/**
	 * Static, so all code reading it sees the value from the most recent set_resolution_mode call.
	 */
	public static float ms_adj_y = 0; 
	/**
	 * Timestamp of the previous GetElapsedSecond call; Init resets it so the first frame does not
	 * see a huge gap.
	 */
	long m_lastTick;

	public Resources m_res;
	public BitmapMgr m_bitmap_mgr = new BitmapMgr();
	public BitmapFactory.Options m_bmpOption = new BitmapFactory.Options();

	public float m_fps = 0;
	public float m_width = ms_orgWidth;
	public float m_height = ms_orgHeight;
	/**
	 * Height the design area occupies on the surface after aspect fitting; equals the surface
	 * height when the surface is relatively wider.
	 */
	public float m_adjHeight = ms_orgHeight;
	public float m_offsetX = 0;
	public float m_offsetY = 0;
	public float m_offsetX_no_ad = 0;
	public float m_offsetY_no_ad = 0;
	
	float m_screen_width = ms_orgWidth;
	float m_screen_height = ms_orgHeight;
	
	public float m_widthRatio = 1;
	public float m_heightRatio = 1;
	public float m_reverseWidthRatio = 1;
	public float m_reverseHeightRatio = 1;
	
	/**
	 * These four values are for mapping touch points; they come from the screen size and status
	 * bar, not from the surface size used for drawing.
	 */
	public float m_offsetX_for_point = 0;
	public float m_offsetY_for_point = 0;
	public float m_reverseWidthRatio_for_point = 1;
	public float m_reverseHeightRatio_for_point = 1;
	
	// without ad option
	public float m_widthRatio_no_ad = 1;
	public float m_heightRatio_no_ad = 1;

	boolean m_init_game = false;
	boolean m_bGameIsInProgress = false;
	boolean m_quit_game = false;
	boolean m_onetime_quit_game = true;

	/**
	 * Lets OnSurfaceChanged reach the mode only once; it is cleared there and not set again in
	 * this class.
	 */
	boolean m_bOneTimeResolution = true;
	
	public int m_select_calibration_icon;
	
	public boolean m_flashlight_button_toggle = true;
	
	boolean m_ad_load_success = false;
	/**
	 * Mirrors whether ShowAdView or HideAdView last acted, so repeated requests do not call
	 * CompassApp again.
	 */
	boolean m_ad_view_is_visible = false;
	
	boolean m_inter_ad_load_finished = false;
	
	/**
	 * Set by set_flag_try_show_inter_ad and consumed by get_flag_try_show_inter_ad; the count is
	 * persisted through the activity.
	 */
	boolean m_flag_try_show_inter_ad = false; 
	
	int m_try_count_of_inter_ad = 0;
	
	public void init_try_count_of_inter_ad(int value)
	{
		m_try_count_of_inter_ad = value;
	}
	
	/**
	 * Each call increments and saves the count, even if the flag was already set and not yet
	 * consumed.
	 */
	public void set_flag_try_show_inter_ad()
	{
		m_flag_try_show_inter_ad = true;
		m_try_count_of_inter_ad++;
		GetActivity().OnSaveTryCountOfInterAd(m_try_count_of_inter_ad);
	}
	
	// returns the flag and clears it
	public boolean get_flag_try_show_inter_ad()
	{
		boolean flag = m_flag_try_show_inter_ad;
		m_flag_try_show_inter_ad = false;
		return flag;
	}
	
	/**
	 * Requests a new interstitial only while none is loaded; ShowInterAd clears the success flag
	 * and OnInterAdLoadSuccess sets it again.
	 */
	public void try_to_load_inter_ad()
	{
		if(get_inter_ad_load_success() == false)
		{
			LoadInterAd();
		}
	}
	
	Mode m_mode;
	public MainMode m_mainMode;
	public float m_status_bar_height = 0;
	public final float F1 = 0.51f;
	public final float F2 = 0.26999998f;
	public final float F3 = -0.41000006f;
	public final float F4 = 1.1f;

	/**
	 * SetResolution(1080, 1626) runs first: the aspect matches, so the else branch gives ratios of
	 * 1 and offsets of 0, with the status bar height still 0. InitVars must precede ShowAdView,
	 * which needs m_context. InitLogo creates MainMode, which the sensor forwarders rely on.
	 */
	public GameApp(Context context, GameRenderer renderer) {
		SetResolution(ms_orgWidth, ms_orgHeight);
		
		m_sound_mgr = new SoundMgr(context);
		InitVars(context);
		SetRenderer(renderer);
		Init();
		InitLogo();
		
		ShowAdView();
	}
	
	public void OnFlashOn() {
		CompassApp app = (CompassApp)m_context.getApplicationContext();
		app.GetActivity().OnFlashOn();
	}

	public void OnFlashOff() {
		CompassApp app = (CompassApp)m_context.getApplicationContext();
		app.GetActivity().OnFlashOff();
	}
	
	/**
	 * The guard covers calls that arrive before InitLogo has created MainMode.
	 */
	public void allow_location_service()
	{
		if(m_mainMode == null)
			return;
		m_mainMode.m_location_listener_activate = true;
	}
	
	public void reset_location_service_value()
	{
		if(m_mainMode == null)
			return;		
		m_mainMode.reset_location_service_value();
	}
	
	public void magnetic_field_strength(float value)
	{
		m_mainMode.magnetic_field_strength(value);
	}
	
	public void mf_strength_color(int color_id)
	{
		m_mainMode.mf_strength_color(color_id);
	}
	
	/**
	 * Entity's static fields point at this instance and its bitmap manager, so entities use
	 * whichever GameApp last ran InitVars; ReInitStatic calls it again for a new context.
	 */
	public void InitVars(Context context) {
		m_context = context;

		m_bitmap_mgr.set_res(m_context.getResources());
		
		m_status_bar_height = getStatusBarHeight();

		Entity.ms_gameApp = this;
		Entity.ms_bitmap_mgr = m_bitmap_mgr;
	}
	
	/**
	 * Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, and the
	 * height then stays 0.
	 */
	public int getStatusBarHeight() {
        int result = 0;
        int resourceId = m_context.getResources().
        		          getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = m_context.getResources().
                      getDimensionPixelSize(resourceId);
        }
        return result;
    }
	
	/**
	 * Refreshes only context- and renderer-bound state; modes, sound manager and resolution values
	 * are kept.
	 */
	public void ReInitStatic(Context context, GameRenderer renderer) {
		InitVars(context);
		SetRenderer(renderer);
	}

	public void SetRenderer(GameRenderer renderer) {
		m_bitmap_mgr.SetRenderer(renderer);
	}

	public void Init() {
		m_lastTick = System.currentTimeMillis();

	    // With inScaled false, decodeResource returns bitmaps at their stored pixel size, without
	    // density scaling.
	    m_bmpOption.inScaled = false;
	}

	void InitLogo() {
		m_mainMode = new MainMode();
		m_mode = m_mainMode;
	}

	/**
	 * Runs once. It loads the saved calibration into MainMode before the images and sounds are
	 * loaded, then forces both background music and sound off.
	 */
	void InitGame() {
		if (m_init_game == true)
			return;

		m_init_game = true;

		get_option_cali_orien_sensor_value();
		
		m_bitmap_mgr.LoadImageFileSize();
		m_bitmap_mgr.LoadBmp();
		
		m_sound_mgr.pre_load_sounds();
		
		boolean bgm, sound;
		bgm = false;
		sound = false;
		ApplySoundOption(bgm, sound);
	}
	
	/**
	 * Copies MainMode's calibration into CompassApp's GameOption;
	 * get_option_cali_orien_sensor_value copies the other way.
	 */
	public void set_option_cali_orien_sensor_value()
	{
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		game_app.m_option.m_cali_orien_sensor_x = m_mainMode.m_cali_orien_sensor_x;
		game_app.m_option.m_cali_orien_sensor_y = m_mainMode.m_cali_orien_sensor_y;
	}
	
	private void get_option_cali_orien_sensor_value()
	{
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		m_mainMode.m_cali_orien_sensor_x = game_app.m_option.m_cali_orien_sensor_x;
		m_mainMode.m_cali_orien_sensor_y = game_app.m_option.m_cali_orien_sensor_y;
		
	}
	
	public void RequestMap()
	{
		
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		game_app.GetActivity().OnRequestMap();
	}
	
	public void RequestLevelCaliMenu()
	{
		
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		game_app.GetActivity().OnRequestLevelCaliMenu();
	}
	
	public void send_action()
	{
		
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		game_app.GetActivity().OnRequestSendAction();
	}
	
	public void RequestGoogleLocationPermissionDialog()
	{
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		game_app.GetActivity().OnRequestGoogleLocationPermissionDialog();		
	}
	
	public void RequestLocationService()
	{
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		game_app.GetActivity().OnRequestLocationService();				
	}
	
	public void RequestClickSound()
	{
		
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		game_app.GetActivity().OnRequestClickSound();				
	}
	
	public void show_calibration_manual()
	{
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		game_app.GetActivity().OnRequestShowCalibrationManual();		

	}
	
	public void click_calibration_button()
	{
		show_calibration_manual();		
	}
	
	public void show_preference()
	{		
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		game_app.GetActivity().OnRequestShowPreference();		
	}

	public void ApplySoundOption(boolean bgm, boolean sound) {
		SetEnableBgm(bgm);
		SetEnableSound(sound);
	}

	// elapsed time since last call, clamped to 0..45 ms
	public float GetElapsedSecond() {
		long curTick = System.currentTimeMillis();
		long elapsed_ms = curTick - m_lastTick;

		// Example: a 120 ms gap yields 0.045 s, and a clock that moved backwards yields 0.
		// m_lastTick advances anyway, so the clipped time is dropped, not carried over.
		if (elapsed_ms > 45)
			elapsed_ms = 45;
		if (elapsed_ms < 0)
			elapsed_ms = 0;

		float second = elapsed_ms * 0.001f;
		m_lastTick = curTick;

		return second;
	}

	public long GetCurTick() {
		return System.currentTimeMillis();
	}

	public Bitmap GetBmp(int id) {
		// Uses the shared m_bmpOption, so the inScaled setting from Init applies to every decode.
		return BitmapFactory.decodeResource(m_res, id, m_bmpOption);
	}

	public void update() {
		// One frame step: the time is measured here and the current mode advances by it.
		float elapsedSec = GetElapsedSecond();
		
		m_mode.update(elapsedSec);
	}
		
	private void resume_sound()
	{
		m_sound_mgr.on_resume();
	}
	
	private void resume_bgm()
	{
		m_sound_mgr.on_resume_bgm();
	}
	
	public void draw(GameRenderer renderer) {
		m_mode.draw(renderer);
	}

	public boolean GetEnableSensor() {
		return true;
	}

	public void updateTouchPos(float x, float y, int action, int pointerId, boolean pointerUp) {
		m_mode.updateTouchPos(x, y, action, pointerId, pointerUp);
	}

	public void OnSurfaceChanged() {
		if (m_bOneTimeResolution == true) {
			m_bOneTimeResolution = false;
			if (m_mode != null)
				m_mode.OnSurfaceChanged();
		}
	}
	
	public void PlaySound(int id)
	{
		m_sound_mgr.play(id);
	}
	
	public void PlaySound(String name)
	{
		m_sound_mgr.play(name);
	}
	
	public void SelectCalibrationIcon(int icon_index)
	{
		m_select_calibration_icon = icon_index;
	}
	
	public int get_calibration_icon()
	{
		return m_select_calibration_icon;
	}
		
	public void SetEnableSound(boolean value) {		
		m_sound_mgr.set_enable_sound(value);
	}
	
	public boolean GetEnableSound() {		
		return m_sound_mgr.get_enable_sound();
	}
	
	public boolean GetEnableBgm() {		
		return m_sound_mgr.GetEnableBgm();
	}
		
	public void SetEnableBgm(boolean value) {		
		m_sound_mgr.SetEnableBgm(value);
	}
	
	public void on_pause_sound()
	{
		m_sound_mgr.on_pause();
	}
	
	public void Quit() {
		m_quit_game = true;
	}

	public boolean is_quit_game() {
		return m_quit_game;
	}
	
	/**
	 * Store the real screen size before calling SetResolution, because its touch-mapping half
	 * reads these fields.
	 */
	public void set_screen_res(int x, int y)
	{
		m_screen_width = x;
		m_screen_height = y;		
		set_resolution_mode();
	}
	
	// vertical adjustment for screens taller than the original aspect ratio
	void set_resolution_mode()
	{
		// Example: a 1080x2340 screen gives ratio 1 and excess_height = 714, so ms_adj_y is about
		// 219.2. A 720x1280 screen gives excess_height = 1920 - 1626 = 294, so about 90.3. Screens
		// as wide as or wider than 1080:1626 get 0.
		float ratio = ms_orgWidth / m_screen_width;
		float excess_height = m_screen_height * ratio;
		excess_height = excess_height - ms_orgHeight;
		if(excess_height > 0)
		    ms_adj_y = excess_height * 0.30706f;
		else
			ms_adj_y = 0;
	}

	/**
	 * The first branch handles surfaces wider than 1080:1626. For a 2160x1626 surface, org_width =
	 * 1080, m_offsetX = 540 and both ratios are 1. The else branch letterboxes vertically: a
	 * 1080x2340 surface gives adH = 1626 and m_offsetY = 357.
	 */
	public void SetResolution(float width, float height) {

		m_width = width;
		m_height = height;

		if (height/width < ms_orgHeight / ms_orgWidth) {
			m_adjHeight = height;
			float org_height = height;
			float org_width = org_height * ms_orgWidth / ms_orgHeight;
			
			m_offsetX = (width - org_width) * 0.5f;
			m_offsetY = 0;
			m_widthRatio = org_width / ms_orgWidth;
			m_heightRatio = height / ms_orgHeight;

			m_reverseWidthRatio = ms_orgWidth / org_width;
			m_reverseHeightRatio = ms_orgHeight / height;
		} else {
			float adH = width * ms_orgHeight / ms_orgWidth;
			m_adjHeight = adH;
			m_offsetX = 0;
			m_offsetY = (height - adH) * 0.5f;

			m_widthRatio = width / ms_orgWidth;
			m_heightRatio = adH / ms_orgHeight;

			m_reverseWidthRatio = ms_orgWidth / width;
			m_reverseHeightRatio = ms_orgHeight / adH;
		}
		
		// Same fit, applied to the screen for touch points, with half the status bar height added
		// to the vertical offset. Example: a 1080x2340 screen with a 72 px status bar gives
		// m_offsetY_for_point = 36 + 357 = 393 and reverse ratios of 1.
		if (m_screen_height/m_screen_width < ms_orgHeight/ms_orgWidth)
		{			
			float org_height = m_screen_height;
			float org_width = org_height * ms_orgWidth / ms_orgHeight;
			
			m_offsetX_for_point = (m_screen_width - org_width) * 0.5f;
			m_offsetY_for_point = m_status_bar_height * 0.5f + 0;
			
			m_reverseWidthRatio_for_point = ms_orgWidth / org_width;
			m_reverseHeightRatio_for_point = ms_orgHeight / m_screen_height;
		}
		else
		{			
			float org_width = m_screen_width;
			float org_height = org_width * ms_orgHeight / ms_orgWidth;
			
			m_offsetX_for_point = 0;
			m_offsetY_for_point = m_status_bar_height * 0.5f + (m_screen_height - org_height) * 0.5f;

			m_reverseWidthRatio_for_point = ms_orgWidth / m_screen_width;
			m_reverseHeightRatio_for_point = ms_orgHeight / org_height;
		}		
	}  
		
	/**
	 * m_onetime_quit_game makes sure OnRequestQuit reaches CompassApp only once.
	 */
	public void do_quit_game()
	{
		if(m_onetime_quit_game == true)
		{
			m_onetime_quit_game = false;
			CompassApp game_app = (CompassApp) m_context.getApplicationContext();
			game_app.OnRequestQuit();
		}
	}
	
	public void OnMakeToastMagneticTrueDirection(boolean b_true) {
		CompassApp app = (CompassApp)m_context.getApplicationContext();
		app.GetActivity().OnMakeToastMagneticTrueDirection(b_true);
	}
	
	public void request_show_ad_view()
	{
		ShowAdView();
	}
    void ShowAdView()
    {
		if(m_ad_view_is_visible == false)
		{
			CompassApp game_app = (CompassApp) m_context.getApplicationContext();
			game_app.OnShowAdView();
			m_ad_view_is_visible = true;
		}
    }
    
    void HideAdView()
    {
		if(m_ad_view_is_visible == true)
		{
			CompassApp game_app = (CompassApp) m_context.getApplicationContext();
			game_app.OnHideAdView();
			m_ad_view_is_visible = false;
		}
    }

    void ActivateAdView()
    {
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();     
		game_app.OnActivateAdView();
    }

    /**
     * Hides and reshows the ad view only while it is marked visible; OnAdShowSuccess uses this so
     * a freshly loaded ad gets displayed.
     */
    void ForceShowIfAdViewIsVisible()
    {
    	if(m_ad_view_is_visible == true)
    	{
			CompassApp game_app = (CompassApp) m_context.getApplicationContext();
			game_app.OnHideAdView();
			game_app.OnShowAdView();    		
    	}	    		
    }
    
    public void OpenGoogleMarket()
    {
       CompassApp app = (CompassApp)m_context.getApplicationContext();
       app.OnOpenGoogleMarket();    	
    }
    
    
    public void LoadInterAd()
    {
       CompassApp app = (CompassApp)m_context.getApplicationContext();
       app.OnLoadInterstitialAd();    	        	
    }
    
    public void ShowInterAd()
    {
       CompassApp app = (CompassApp)m_context.getApplicationContext();
       // Cleared before showing, so the next try_to_load_inter_ad requests a new interstitial.
       m_inter_ad_load_success = false;
       app.OnShowInterstitialAd();    	    	
    }   
    
    public void OpenGoogleMarketFlash()
    {
       CompassApp app = (CompassApp)m_context.getApplicationContext();
       app.GetActivity().OnRequestRealFlashlightADsDialog();    	
    }
    
    public void OpenGoogleMarketSoundMeter()
    {
       CompassApp app = (CompassApp)m_context.getApplicationContext();
       app.GetActivity().OnRequestSoundMeterADsDialog();    	
    }
    
    public void RequestLocationServiceSetting()
    {
       CompassApp app = (CompassApp)m_context.getApplicationContext();
       app.GetActivity().RequestLocationServiceSetting();    	
    }
    
    public CompassActi GetActivity()
    {
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		return game_app.GetActivity();
    }
    
    public void OnAdShowSuccess()
    {
    	m_ad_load_success = true;
    	ForceShowIfAdViewIsVisible();
    }
    
    public void OnAdShowFail()
    {
    	m_ad_load_success = false;    	
    }
    
    /**
     * Written by the load callbacks and ShowInterAd; read through get_inter_ad_load_success.
     */
    boolean m_inter_ad_load_success = false;
    
    public void OnInterAdLoadSuccess()
    {
    	m_inter_ad_load_success = true;    	
    }
    
    public void OnInterAdLoadFail()
    {
    	m_inter_ad_load_success = false;
    }
    
    public boolean get_do_not_show_rate_again()
	{
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		
		return game_app.GetActivity().do_not_show_rate_again();
	}
    
    public void OnShowNoFinishRateDialog()
    {
		CompassApp game_app = (CompassApp) m_context.getApplicationContext();
		game_app.GetActivity().OnRequestShowNofinishRateDialog();
    }
    
    public boolean get_inter_ad_load_success()
    {
    	return m_inter_ad_load_success;
    }
    
    // OrienSensor
	public void SetCompassRot(float rot)
	{
		// Guarded because rotation updates can arrive before InitLogo has created MainMode.
		if(m_mainMode != null)
			m_mainMode.SetCompassRot(rot);
	}

	public void SetDeclination(float declination)
	{
		m_mainMode.SetDeclination(declination);
	}

	public void SetGyroRotDir(float dir)
	{
		m_mainMode.SetGyroRotDir(dir);
	}

	public void SetOrienSensorValue(float roll, float pitch)
	{
		m_mainMode.SetOrienSensorValue(roll, pitch);		
	}
	
	public void SetGyroscopeDeltaValue(float x,float y,float z)
	{
		m_mainMode.SetGyroscopeDeltaValue(x, y, z);		
	}
	
	public void SetGyroscopeAbsValue(float yaw, float pitch, float roll)
	{
		m_mainMode.SetGyroscopeAbsValue(yaw, pitch, roll);		
	}
	
	public void SetGyroscopeFound(boolean found)
	{		
		m_mainMode.SetGyroscopeFound(found);
	}

	public int GetAngleDegree()
	{
		return m_mainMode.GetAngleDegree();				
	}

	public float GetAngleDegreeF()
	{
		return m_mainMode.GetAngleDegreeF();				
	}
	
	public void OnLevelCalibration()
	{
		m_mainMode.OnLevelCalibration();
	}
	
	public void OnLevelInitialization()
	{
		m_mainMode.OnLevelInitialization();
	}
	
	public void reset_rotation()
	{
		m_mainMode.reset_rotation();
	}
	
	public void refresh_display()
	{
		m_mainMode.refresh_display();
	}
	
    
}
