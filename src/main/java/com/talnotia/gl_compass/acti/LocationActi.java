/*
 * Shows a read-only page about the current position: latitude and longitude in degrees, minutes
 * and seconds, the geocoded address, altitude, speed, accuracy and declination. All of these
 * values are read once in onCreate from the CompassActi that the application object holds. Buttons
 * copy the position or address text to the clipboard, or open the position in Google Maps.
 * onResume registers GPS and network updates with a _CompassLocListen2, and onPause, onStop,
 * onDestroy and onBackPressed remove them. The torch is switched off on pause and back on at the
 * next resume, tracked through the static UIButtonFlashlight.ms_flashlight_button_on and the
 * m_on_paused_before and m_back_pressed flags.
 */
package com.talnotia.gl_compass.acti;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Address;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.CompassApp;
import com.talnotia.gl_compass.R;
import com.talnotia.gl_compass.ad.AdmobAdaptive2;
import com.talnotia.gl_compass.ui.button.UIButtonFlashlight;

import java.util.List;
import java.util.Locale;

public class LocationActi extends Activity
{
	/**
	 * Feet per metre, used for the bracketed figure in make_altitude_text.
	 */
	final static double METER_TO_FEET = 3.280839895;
	/**
	 * Miles per kilometre, applied by make_speed_text after it converts metres per second to km/h.
	 */
	final static double KM_TO_MILE = 0.621371192237334;
	
	AdmobAdaptive2 m_admob_adap2 = null ;

	/**
	 * Created on the first RequestLocationUpdates and reused afterwards, so removeUpdates always
	 * targets the listener that was registered. Before that it is null, and the catch in
	 * RemoveLocationUpdates absorbs the resulting exception.
	 */
	private LocationManager m_location_manager = null;
	private _CompassLocListen2 m_location_listener = null;
	
	/**
	 * Filled by make_location_text and make_adress_text, and read by the copy buttons when
	 * clicked.
	 */
	String m_location_text_for_clipboard = "";
	String m_address_text_for_clipboard = "";

	CompassActi GetCompassActi() {
		return ((CompassApp)getApplicationContext()).GetActivity() ;    
	}
		
	/**
	 * Written only in show_google_map, from the CompassActi, at the moment the map button is
	 * clicked.
	 */
	double m_latitude ;
	double m_longitude ;
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_info_page) ;

        m_admob_adap2 = new AdmobAdaptive2(this, R.id.layer_loc_ad, R.id.ad_loc_height, R.string.ad_unit_id_3) ;
        ActivateAdView();

		// Without a CompassActi the page keeps its layout defaults and gets no button handlers. An
		// exception anywhere in the try block also skips every later step, including
		// set_button_handler.
		CompassActi acti = ((CompassApp) getApplicationContext()).GetActivity();
		if (acti != null) {
			try {
				make_location_text(this, acti.m_latitude, acti.m_longitude);
				make_adress_text(acti.m_adress);
				make_altitude_text(this, acti.m_has_altitude, acti.m_altitude);
				make_speed_text(this, acti.m_has_speed, acti.m_speed);
				make_accuracy_text(this, acti.m_has_accuracy, acti.m_accuracy);
				make_declination_text(this, acti.m_declination);

				acti.set_launch_sub_activity_to_false();

				// Chooses whether flash_str_current_level later applies the maximum or the default
				// torch strength.
				m_flash_str_max_level = acti.get_flash_str_max_level() ;

				set_button_handler();
			}
			catch (Exception e) {

			}
		}
    }

	void RequestLocationUpdates() 
	{
		// Lazy creation means repeated onResume calls register the same listener object instead of
		// piling up new ones.
		if( m_location_manager == null )
		{
			m_location_manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			m_location_listener = new _CompassLocListen2( this ) ;
		}

		// Both providers share one listener, with at least 1000 ms and 10 m between updates. A
		// missing permission or any provider exception is swallowed, each provider on its own.
		try {
			m_location_manager.requestLocationUpdates( LocationManager.GPS_PROVIDER  , 1000, 10, m_location_listener);
		}
		catch( Exception e ) {

		}
		try {
			m_location_manager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 1000, 10, m_location_listener);
		}
		catch( Exception e ) {

		}
	}

	void RemoveLocationUpdates() 
	{
		try {
			m_location_manager.removeUpdates(m_location_listener);
		}
		catch( Exception e ) {

		}
	}

	void set_button_handler()
	{
		ImageView clipboard_button_1 = (ImageView)findViewById(R.id.button_copy_location);
		ImageView clipboard_button_2 = (ImageView)findViewById(R.id.button_copy_address);

		ImageView button_google_map = (ImageView)findViewById(R.id.button_google_map);
		// The toast echoes the exact text that was copied.
		clipboard_button_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				set_clipboard(LocationActi.this, m_location_text_for_clipboard)  ;

				Toast.makeText(LocationActi.this,m_location_text_for_clipboard, Toast.LENGTH_SHORT).show() ;
			}
		});

		clipboard_button_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				set_clipboard(LocationActi.this, m_address_text_for_clipboard)  ;

				Toast.makeText(LocationActi.this,m_address_text_for_clipboard, Toast.LENGTH_SHORT).show() ;
			}
		});

		button_google_map.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show_google_map() ;
			}
		});
	}


	private void set_clipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
		// The clip is stored with an empty label; only the text matters.
		ClipData clip = ClipData.newPlainText("", text);
		clipboard.setPrimaryClip(clip);
	}

	// opens the current position in Google Maps, or its store page if that fails
	private void show_google_map()
	{
		try {
			// A null CompassActi raises an exception here, and so does a missing Maps app at
			// startActivity. Both end in show_in_market.
			CompassActi acti = (( CompassApp)getApplicationContext()).GetActivity();

			m_latitude = acti.m_latitude ;
			m_longitude = acti.m_longitude ;


			StringBuilder geo_uri = new StringBuilder();

			double lat = m_latitude;
			double lng = m_longitude;

			// Both branches build the same URI at zoom 16; only the number format differs. For
			// example, lat 37.5 and lng 127.0 give "geo:37.5,127.0?z=16", and exactly 0,0 gives
			// "geo:0,0?z=16".
			if (lat == 0.0 && lng == 0.0) {
				geo_uri.append("geo:");
				geo_uri.append(0);
				geo_uri.append(",");
				geo_uri.append(0);
				geo_uri.append("?z=");
				geo_uri.append(16);
			} else {
				geo_uri.append("geo:");
				geo_uri.append(lat);
				geo_uri.append(",");
				geo_uri.append(lng);
				geo_uri.append("?z=");
				geo_uri.append(16);
			}
			String uri = geo_uri.toString();

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			// Restricting the intent to the Maps package makes the call fail when Maps is absent,
			// which sends control to the store page.
			intent.setPackage("com.google.android.apps.maps");
			startActivity(intent);
		}
		catch( Exception e ) {
            show_in_market("com.google.android.apps.maps");
		}
	}


	private void show_in_market(String package_name) {
		try {

			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + package_name));
			// The store page opens in a new task; any failure to start it is ignored.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		catch( Exception e ) {

		}

	}

	/**
	 * The sign is turned into a hemisphere word and the magnitude is split into whole degrees,
	 * whole minutes and seconds. For example, -37.5665 becomes 37.5665, so deg is 37, minutes is
	 * 33.99, whole_minutes is 33 and sec is about 59.4. The result is the south label followed by
	 * 37, 33 and 59.4, joined by the _do, _bun and _cho strings.
	 */
	void make_location_text( Context context, double latitude, double longitude )  
	{
		
		// north_or_east is only a hemisphere flag: 1 for north (east below) and 0 for south
		// (west). The sign is dropped from the number and shown as the hemisphere word, so exactly
		// 0 counts as north or east.
		int north_or_east = 1 ;
		if( latitude < 0 ) {
			latitude = - latitude ;
			north_or_east = 0 ;
		}
		
		int deg = (int)latitude;
		double minutes = (latitude-deg) * 60 ;
		int whole_minutes = (int)minutes ;
		// seconds truncated to three decimals
		float sec = ((int)(((minutes-whole_minutes) * 60)*1000))/1000.0f  ;
		
		String north = context.getString( R.string._north ) + " " ;
		String south = context.getString( R.string._south ) + " " ;
		String _do = context.getString( R.string._do  ) ;
		String _bun =  context.getString( R.string._bun  ) ;
		String _cho =  context.getString( R.string._cho  ) ;
		
		String str ;
		if( north_or_east != 0 )
			str = north + deg + _do + whole_minutes + _bun + sec + _cho ;
		else
			str = south + deg + _do + whole_minutes + _bun + sec + _cho ;

		TextView textView = (TextView) findViewById(R.id.loc_latitude_value);
		textView.setText( str );

		// Saved before str is reused for the longitude, so the clipboard text can hold both parts.
		String latitude_str = str ;
		
		// Reset so the longitude gets its own hemisphere test, independent of the latitude.
		north_or_east = 1 ;
		if( longitude < 0 ) {
			longitude = - longitude ;
			north_or_east = 0 ;
		}
		
		deg = (int)longitude;
		minutes = (longitude-deg) * 60 ;
		whole_minutes = (int)minutes ;
		sec = ((int)(((minutes-whole_minutes) * 60)*1000))/1000.0f  ;

		String east = context.getString(R.string._east) + " ";
		String west = context.getString(R.string._west) + " ";
		_do = context.getString( R.string._do  ) ;
		_bun =  context.getString( R.string._bun  ) ;
		_cho =  context.getString( R.string._cho  ) ;
		
		if( north_or_east != 0 )
			str = east + deg + _do + whole_minutes + _bun + sec + _cho ;
		else
			str = west + deg + _do + whole_minutes + _bun + sec + _cho ;

		textView = (TextView) findViewById(R.id.loc_longitude_value);
		textView.setText( str );

		// Clipboard form is "latitude text, longitude text", using the same localized strings
		// shown on screen.
		m_location_text_for_clipboard = latitude_str + ", " + str ;
	}
	
	/**
	 * A null list returns at once. An empty list changes nothing, so the view and
	 * m_address_text_for_clipboard keep their previous contents. Only the first Address is used,
	 * and null parts are skipped.
	 */
	void make_adress_text( List<Address> addresses )  
	{
		if( addresses == null )
			return ;

		try {

			StringBuilder strReturnedAddress = new StringBuilder();

			if (addresses.size() > 0) {
				Address returnedAddress = addresses.get(0);

				// ko, zh and ja put the country first
				String current_lang = Locale.getDefault().getLanguage();
				// For these languages the address runs from country down to street number, with
				// spaces only. Other languages get the reverse order, with commas after the
				// locality and admin area.
				if( current_lang.equals( "ko" ) || current_lang.equals( "zh" ) || current_lang.equals( "ja" ) ) {
					if ( returnedAddress.getCountryName() != null )       	strReturnedAddress.append( returnedAddress.getCountryName() ).append(" ");
					if ( returnedAddress.getAdminArea() != null )       	strReturnedAddress.append( returnedAddress.getAdminArea() ).append(" ");
					if ( returnedAddress.getLocality() != null )       		strReturnedAddress.append( returnedAddress.getLocality() ).append(" ");
					if ( returnedAddress.getSubLocality() != null )       	strReturnedAddress.append( returnedAddress.getSubLocality() + " ");
					if ( returnedAddress.getThoroughfare() != null )        strReturnedAddress.append( returnedAddress.getThoroughfare() + " ");
					if ( returnedAddress.getSubThoroughfare() != null )     strReturnedAddress.append( returnedAddress.getSubThoroughfare() + " ");
				}
				else {
					if( returnedAddress.getSubThoroughfare() != null )   			strReturnedAddress.append( returnedAddress.getSubThoroughfare() + " ");
					if( returnedAddress.getThoroughfare() != null )     			strReturnedAddress.append( returnedAddress.getThoroughfare() + " ");
					if( returnedAddress.getSubLocality() != null )  			    strReturnedAddress.append( returnedAddress.getSubLocality()  + " ");
					if( returnedAddress.getLocality() != null )					strReturnedAddress.append( returnedAddress.getLocality()  + ", ");
					if( returnedAddress.getAdminArea() != null )				strReturnedAddress.append( returnedAddress.getAdminArea()  + ", ");
					if( returnedAddress.getCountryName() != null )				strReturnedAddress.append( returnedAddress.getCountryName()  + " ");
				}

				// A trailing separator from the last appended part is left in the text.
				String str = strReturnedAddress.toString();
				TextView textView = (TextView) findViewById(R.id.loc_adress_value);
				textView.setText(str);
				m_address_text_for_clipboard = str;
			}
		}
		catch (Exception e ) {
			e.printStackTrace();
		}

	}
	
	/**
	 * valid is a boxed Boolean and is unboxed by the if, so a null value would throw. onCreate
	 * calls this inside its try block. For example, 100 m gives "100.00" plus the metre unit, then
	 * "(328.08" plus the feet unit and ")". String.format uses the default locale, so the decimal
	 * separator can differ between devices.
	 */
	void make_altitude_text( Context context, Boolean valid, double altitude )  
	{
		if( valid ) {
			String str = String.format("%.2f", altitude) + " " + context.getString(R.string.location_meter_unit);
			// feet in brackets
			altitude *= METER_TO_FEET;
			str += "(" + String.format("%.2f", (float) (altitude)) + " " + context.getString(R.string.location_ft_unit) + ")";

			TextView textView = (TextView) findViewById(R.id.loc_altitude_value);
			textView.setText(str);
		}
		else {
			String str = context.getString(R.string.location_not_available);
			TextView textView = (TextView) findViewById(R.id.loc_altitude_value);
			textView.setText(str);
		}
	}

	void make_speed_text( Context context, Boolean valid, float speed )  
	{
		if( valid ) {
			// m/s to km/h
			speed = speed * 60.0f * 60.0f * 0.001f;
			
			String str = String.format("%.2f",speed) + " " + context.getString(R.string.location_km_per_hour_unit);
			speed *= KM_TO_MILE;
			str += "(" + String.format("%.2f", speed) + " " + context.getString(R.string.location_mile_per_hour_unit) + ")";
			TextView textView = (TextView) findViewById(R.id.loc_speed_value);
			textView.setText(str);
		}
		else {
			String str = context.getString(R.string.location_not_available);
			TextView textView = (TextView) findViewById(R.id.loc_speed_value);
			textView.setText(str);

		}
	}
	
	void make_accuracy_text( Context context, Boolean valid, float accuracy )
	{
		if( valid ) {
			String str = String.format("%.2f",accuracy) + " " + context.getString(R.string.location_meter_unit);
			TextView textView = (TextView) findViewById(R.id.loc_accuracy_value);
			textView.setText(str);
		}
		else {
			String str = context.getString(R.string.location_not_available);
			TextView textView = (TextView) findViewById(R.id.loc_accuracy_value);
			textView.setText(str);
		}
	}
	
	void make_declination_text( Context context, float declination )  
	{
		String _do = context.getString( R.string._do  ) ;

		// Two decimals, followed by the same _do string used after degrees in the position text.
		String str = String.format("%.2f",declination) + _do ;
		TextView textView = (TextView) findViewById(R.id.loc_true_heading_value);
		textView.setText(str);
	}
	
//flash light ================================================================
	private CameraManager m_camera_manager ;
	/**
	 * Cached by get_camera_id. It stays null when no back-facing camera with a flash exists, and
	 * then flashlight_on and flashlight_off do nothing.
	 */
	private String m_camera_id ;

	private void open_camera() {
		m_camera_manager = (CameraManager)getSystemService(Context.CAMERA_SERVICE) ;
	}
	 
	// first back-facing camera that has a flash
	private void get_camera_id() {

		// The lookup runs only once per activity; later calls keep the first match.
		if( m_camera_id == null ) {
			try {
				String [] list = m_camera_manager.getCameraIdList() ;			
				for (String id : list) {
					CameraCharacteristics characteristics = m_camera_manager.getCameraCharacteristics(id);
					Boolean available_flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
					Integer lens_facing = characteristics.get(CameraCharacteristics.LENS_FACING);
					if (available_flash != null && available_flash ) {	
						if (lens_facing != null && lens_facing == CameraCharacteristics.LENS_FACING_BACK) {
							m_camera_id = id;
							break ;
						}
					} 
				}				
			} catch (CameraAccessException e) {
				m_camera_id = null ;
				e.printStackTrace();
			}
		}
	}

	int m_flash_str_current_level_value ;

	/**
	 * Applies only on API 33 and later, and only to cameras with more than one strength level. It
	 * relies on m_camera_manager and m_camera_id having been set by open_camera and get_camera_id
	 * during the earlier pause.
	 */
	void flash_str_current_level() {
			
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {	
			try {

				CameraCharacteristics cameraCharacteristics = m_camera_manager.getCameraCharacteristics(m_camera_id);
		 	
				if( cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1 ) {

					if( m_flash_str_max_level )
						flash_str_max_level_value() ;
					else
						flash_str_def_level_value() ;

				}
			} catch (CameraAccessException e) {
			}
		}
			
	}
	
	
	// at least half of the maximum strength, or the default level if higher
	void flash_str_def_level_value() {
		
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {	
			try {

				CameraCharacteristics cameraCharacteristics = m_camera_manager.getCameraCharacteristics(m_camera_id);
		 	
				if( cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1 ) {

					float max_value = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) ;
					// This is max/2 rounded up. For example, a maximum of 5 gives 2 + 1 = 3, and a
					// maximum of 4 gives 2 + 0 = 2. The device default wins only if it is strictly
					// higher.
					int value1 = (int)(max_value/2.0f) + (int)(max_value%2.0f);
					int value2 = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_DEFAULT_LEVEL);
			
					if( value2 > value1 )
						m_flash_str_current_level_value = value2 ;
					else
						m_flash_str_current_level_value = value1 ;			
		 
				}
			} catch (CameraAccessException e) {
			}
		}
		
	}
	
	void flash_str_max_level_value() {
		
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {	
			try {

				CameraCharacteristics cameraCharacteristics = m_camera_manager.getCameraCharacteristics(m_camera_id);
		 	
				if( cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1 ) {
					// Uses the full maximum strength, chosen when m_flash_str_max_level is true.
					m_flash_str_current_level_value = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) ;
				}
			} catch (CameraAccessException e) {
			}
		}
		
	}
	 
	
	/**
	 * Copied in onCreate from CompassActi.
	 */
	boolean m_flash_str_max_level ;
	
	private void flashlight_on() { 

		if( m_camera_manager != null && m_camera_id != null ) {	
			try {

				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {	
				 	
					// The strength-level call is used only when the device reports more than one
					// level; otherwise the torch is simply switched on.
					if (m_camera_manager.getCameraCharacteristics(m_camera_id).get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1) {
						m_camera_manager.turnOnTorchWithStrengthLevel(m_camera_id, m_flash_str_current_level_value);
					}
					else {
						m_camera_manager.setTorchMode(m_camera_id, true);
					}
				}
				else {
					m_camera_manager.setTorchMode(m_camera_id, true);
				}
			} catch (CameraAccessException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void flashlight_off()  {
		if( m_camera_manager != null && m_camera_id != null ) {	
			try {
				m_camera_manager.setTorchMode(m_camera_id, false);
			} catch (CameraAccessException e) {
				e.printStackTrace();
			}
		}
	} 

	private void flash_operation_in_resume() {

		// The first onResume after onCreate skips this step, because m_on_paused_before becomes
		// true only in flash_operation_in_pause. The torch is restored only if the shared
		// flashlight button state is on.
		if (UIButtonFlashlight.ms_flashlight_button_on && m_on_paused_before) {

			flash_str_current_level() ;

			flashlight_on();
		}
	}

	private void flash_operation_in_pause() {
		m_on_paused_before = true ;
	
		// When leaving through back, the torch is not turned off here.
		if( ! m_back_pressed ) {
			 
			if( UIButtonFlashlight.ms_flashlight_button_on ) {
				// The camera manager and id are set up at this point, so the next resume finds
				// them ready for flash_str_current_level and flashlight_on.
				open_camera();
				get_camera_id() ;
				flashlight_off();
			}
		}
	}

//flash end==========================================================

	boolean m_on_paused_before = false ;
	/**
	 * Set in onBackPressed before super runs, so the onPause that follows skips turning the torch
	 * off.
	 */
	boolean m_back_pressed = false ;
	
	void ActivateAdView() {m_admob_adap2.ActivateAdView() ;}

	@Override
    protected void onResume() 
    {
		//flash
		flash_operation_in_resume() ;	
		
		super.onResume();

		m_admob_adap2.resume(); 

        // Updates are registered again on every resume, to match the removal in onPause.
        RequestLocationUpdates() ;
    }

    @Override
    protected void onPause() 
    {
		//flash
		flash_operation_in_pause() ;	
		 
		m_admob_adap2.pause();
     
		super.onPause();

        // Updates are removed after super.onPause, once the torch and ad handling are done.
        RemoveLocationUpdates() ;
    }

	@Override
	protected void onStop() 
	{
		super.onStop();

		// Removes updates again. The manager and listener are the same objects, so each call
		// targets the single registration.
		RemoveLocationUpdates() ;
	}

    @Override
    protected void onDestroy() 
    {
    	// The ad is destroyed before updates are removed and before super.onDestroy.
    	m_admob_adap2.destroy();

    	RemoveLocationUpdates() ;
    	
    	super.onDestroy();
    }

    @Override
    public void onBackPressed() 
    { 
    	// Must be set before super.onBackPressed, which leads to onPause, where
    	// flash_operation_in_pause reads it.
    	m_back_pressed = true ;
        super.onBackPressed();

        RemoveLocationUpdates() ;
    }
    
 }
