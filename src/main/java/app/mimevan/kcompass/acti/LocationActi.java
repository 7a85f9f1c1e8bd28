/*
 * Shows the current position, address, altitude, speed, accuracy and declination on one screen,
 * with copy-to-clipboard and map buttons. onCreate reads every value once from the CompassActi
 * that the CompassApp application object holds and writes it into the layout's text views. The
 * location and address texts are also kept in two string fields that the copy buttons read.
 * Location updates go to a _CompassLocListen2: onResume requests them, and onPause, onStop,
 * onBackPressed and onDestroy remove them. The AdmobAdaptive2 ad view is resumed, paused and
 * destroyed alongside.
 */
package app.mimevan.kcompass.acti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.mimevan.kcompass.CompassActi;
import app.mimevan.kcompass.CompassApp;
import app.mimevan.kcompass.R;
import app.mimevan.kcompass.ad.AdmobAdaptive2;

import java.util.List;
import java.util.Locale;

public class LocationActi extends Activity {

  /**
   * Created in onCreate; onResume, onPause and onDestroy call it without a null check, so they
   * rely on onCreate having run first.
   */
  AdmobAdaptive2 m_admob_adap2 = null;

	/**
	 * Filled only by show_google_map, which overwrites both from CompassActi on every map tap.
	 */
	double m_latitude;
	double m_longitude;
	
	
	CompassActi GetCompassActi() {
		return ((CompassApp) getApplicationContext()).GetActivity();
	}	
	
	
	
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    setContentView  (R.layout.location_info_page);

    m_admob_adap2 = new AdmobAdaptive2(this, R.id.layer_loc_ad, R.id.ad_loc_height , R.string.ad_unit_id_3);
		ActivateAdView();
    

    // The values are read once, at creation. If the application holds no CompassActi, no text is
    // filled and the buttons get no handlers. Inside the try, the first exception skips all later
    // steps and is ignored.
    CompassActi compassActi = ((CompassApp) getApplicationContext()).GetActivity();
    if( compassActi != null ) {
    	try{
	    	make_location_text(this, compassActi.m_latitude, compassActi.m_longitude);
	    	make_adress_text(compassActi.m_adress);
	    	make_altitude_text(this, compassActi.m_has_altitude, compassActi.m_altitude);
	    	make_speed_text(this, compassActi.m_has_speed, compassActi.m_speed);
	    	make_accuracy_text(this, compassActi.m_has_accuracy, compassActi.m_accuracy);
	    	make_declination_text(this, compassActi.m_declination);
				
				// Handlers are attached last, so if any earlier make_ call throws, the three
				// buttons do nothing when tapped.
				set_button_handler();
    	} catch(Exception e) {
    	}
    }
  }
  


	/**
	 * The manager and listener are created together on the first request and reused after that.
	 * Later resumes register the same listener object again, which updates its existing
	 * registration rather than adding a second one.
	 */
	private LocationManager m_location_manager = null;
	void RequestLocationUpdates()
	{
		if( m_location_manager == null ) {
			m_location_manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			m_location_listener = new _CompassLocListen2( this );
		}

		try {
			// Minimum 1000 ms and 10 m between updates. Both providers feed the same listener. If
			// the GPS request throws, the network request is still made.
			m_location_manager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 1000, 10, m_location_listener);
		} catch (Exception e) {
		}
		try {
			m_location_manager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 1000, 10, m_location_listener);
			
		} catch (Exception e) {
		}
	}

	private _CompassLocListen2 m_location_listener = null;
	/**
	 * Can run several times in a row, for example from onPause and then onStop. If no request was
	 * ever made, the manager is still null; the resulting exception is caught, so the call does
	 * nothing.
	 */
	void RemoveLocationUpdates()
	{
		try {
  		m_location_manager.removeUpdates(m_location_listener);    		
		} catch (Exception e) {
		}
	}

	/**
	 * Used only for display: speed in km/h is converted to mph, and altitude in metres to feet.
	 */
	static final double KM_TO_MILE = 0.621371192237334;
	static final double METER_TO_FEET = 3.280839895;

	
	void set_button_handler() 
	{
		ImageView copy_location_button = (ImageView)findViewById(R.id.button_copy_location);
		ImageView copy_address_button = (ImageView)findViewById(R.id.button_copy_address);
		ImageView google_map_button = (ImageView)findViewById(R.id.button_google_map);
		
		// The copied text is whatever make_location_text and make_adress_text last stored. If they
		// never ran, or the address list was empty, an empty string is copied and shown in the
		// toast.
		copy_location_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) 
			{
				LocationActi.this.set_clipboard(LocationActi.this, m_location_text_for_clipboard);
				Toast.makeText(LocationActi.this, m_location_text_for_clipboard, Toast.LENGTH_SHORT).show();
			}
		});

		copy_address_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) 
			{
				LocationActi.this.set_clipboard(LocationActi.this, m_address_text_for_clipboard);
				Toast.makeText(LocationActi.this, m_address_text_for_clipboard, Toast.LENGTH_SHORT).show();
			}
		});
		

		google_map_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) 
			{
				LocationActi.this.show_google_map();
			}
		});
	}

	/**
	 * Devices below Honeycomb only have the older text ClipboardManager. Newer ones get a
	 * plain-text ClipData with an empty label.
	 */
	private void set_clipboard(Context context, String text) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		}
		else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData.newPlainText("", text);
			clipboard.setPrimaryClip(clip);
		}
	}

	
	/**
	 * Reads the position again at tap time, instead of using the values shown on screen.
	 */
	private void show_google_map() 
	{
		try {
			CompassActi compassActi = ((CompassApp) getApplicationContext()).GetActivity();
			m_latitude = compassActi.m_latitude;
			m_longitude = compassActi.m_longitude;
			
			StringBuilder sb = new StringBuilder();
			double latitude = m_latitude;
			double longitude = m_longitude;
			
			// Only an exact zero for both coordinates takes this branch, including -0.0. The other
			// branch would print the doubles as "0.0,0.0".
			if (longitude == 0 && latitude == 0) {
				sb.append("geo:0,0?z=16");
			} else {
				sb.append("geo:" + latitude + "," + longitude + "?z=16");
			}
			
			String uri = sb.toString();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			// Binding the intent to the Maps package makes startActivity throw when that app is
			// missing. The catch then opens its store page instead. A null CompassActi lands in
			// the same catch.
			intent.setPackage("com.google.android.apps.maps");
			startActivity(intent);
		} catch(Exception e) {
			show_in_market("com.google.android.apps.maps");
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is set on the store intent. If no app can handle the market URI, the
	 * exception is ignored and nothing opens.
	 */
	private void show_in_market(String package_name) {
		try {
			Uri uriUrl = Uri.parse("market://details?id=" + package_name);
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(launchBrowser);
		} catch(Exception e) {
		}
	}
	
	
	
	String m_location_text_for_clipboard = "";
	String m_address_text_for_clipboard = "";
	
	/**
	 * Converts signed decimal degrees to hemisphere plus degrees, minutes and seconds, using the
	 * unit strings from resources. Example: -33.5 is south; degree 33; minute 0.5*60 = 30.0, so
	 * whole_minute 30; second 0.0.
	 */
	void make_location_text(
		Context context, 
		double in_latitude, 
		double in_longitude) 
	{
		boolean north = true;
		double latitude = in_latitude;
		
		if( latitude < 0 ) {
			latitude = -latitude;
			north = false;
		}
		
		// Casting to int truncates toward zero, which is correct here because the sign was removed
		// above.
		int degree = (int)latitude;
		double minute = (latitude - degree) * 60;
		int whole_minute = (int)(minute);
		double second = (minute - whole_minute) * 60;
		// Seconds are cut, not rounded, to three decimals. For example, 12.3456 s becomes 12345
		// and then 12.345. The float result may still print with binary rounding noise.
		int second_x1000 = (int)(second * 1000);
		float truncated_second = second_x1000 / 1000.0f;
		
		
		String hemisphere_string = ""; 
		String do_string = "";
		String bun_string = "";
		String cho_string = "";
		if( north ) {		
			hemisphere_string = context.getString(R.string._north) + " ";
		} else {
			hemisphere_string = context.getString(R.string._south) + " ";
		}
		do_string = context.getString(R.string._do);
		bun_string = context.getString(R.string._bun);
		cho_string = context.getString(R.string._cho);
			
		String latitude_value = "";	
		if( north ) {
			latitude_value = hemisphere_string + degree + do_string + whole_minute + bun_string + truncated_second + cho_string;
		} else {
			latitude_value = hemisphere_string + degree + do_string + whole_minute + bun_string + truncated_second + cho_string;
		}
		TextView expl_txt_view = (TextView) findViewById(R.id.loc_latitude_value);
		expl_txt_view.setText(latitude_value);
		
		
		//----------------
		
		boolean east = true;
		double longitude = in_longitude;
		
		if( longitude < 0 ) {
			longitude = -longitude;
			east = false;
		}
		
		degree = (int)longitude;
		minute = (longitude - degree) * 60;
		whole_minute = (int)(minute);
		second = (minute - whole_minute) * 60;
		second_x1000 = (int)(second * 1000);
		truncated_second = second_x1000 / 1000.0f;
		
		hemisphere_string = ""; 
		if( east ) {		
			hemisphere_string = context.getString(R.string._east) + " ";
		} else {
			hemisphere_string = context.getString(R.string._west) + " ";
		}
		do_string = context.getString(R.string._do);
		bun_string = context.getString(R.string._bun);
		cho_string = context.getString(R.string._cho);
			
		String longitude_value = "";
		if( east ) {
			longitude_value = hemisphere_string + degree + do_string + whole_minute + bun_string + truncated_second + cho_string;
		} else {
			longitude_value = hemisphere_string + degree + do_string + whole_minute + bun_string + truncated_second + cho_string;
		}
		expl_txt_view = (TextView) findViewById(R.id.loc_longitude_value);
		expl_txt_view.setText(longitude_value);
		
		
		// The copy button puts both lines on the clipboard joined by a comma, for example "<north>
		// 33...".
		m_location_text_for_clipboard = latitude_value + ", " + longitude_value;
	}
	
	
	/**
	 * Only the first Address is used. A null or empty list leaves the text view and the clipboard
	 * text unchanged.
	 */
	void make_adress_text(List<Address> in_adress) 
	{
		if( in_adress == null ) return;

		try {
            StringBuilder addr_string = new StringBuilder();
            
            if(in_adress.size() > 0){
            	Address currentAddress = in_adress.get(0);
	            
	            // For Korean, Chinese and Japanese the parts are ordered from country down to
	            // street number, separated by spaces. Every other language gets the reverse order,
	            // with commas after the locality and the admin area. Either way a trailing
	            // separator remains.
	            String language = Locale.getDefault().getLanguage();
	            boolean asian = false;
	            if(language.equals("ko") || language.equals("zh") || language.equals("ja")) {
            		asian = true;
            	}
	            if(asian) {
	            	// largest unit first
	            	if(currentAddress.getCountryName() != null) {
	            		addr_string.append(currentAddress.getCountryName());
	            		addr_string.append(" ");
	            	}
	            	if(currentAddress.getAdminArea() != null) {
	            		addr_string.append(currentAddress.getAdminArea());
	            		addr_string.append(" ");
	            	}
	            	if(currentAddress.getLocality() != null) {
	            		addr_string.append(currentAddress.getLocality());
	            		addr_string.append(" ");
	            	}
	            	if(currentAddress.getSubLocality() != null) {
	            		addr_string.append(currentAddress.getSubLocality());
	            		addr_string.append(" ");
	            	}
	            	if(currentAddress.getThoroughfare() != null) {
	            		addr_string.append(currentAddress.getThoroughfare());
	            		addr_string.append(" ");
	            	}
	            	if(currentAddress.getSubThoroughfare() != null) {
	            		addr_string.append(currentAddress.getSubThoroughfare());
	            		addr_string.append(" ");
	            	}
	            }
	            else {
	                if(currentAddress.getSubThoroughfare() != null) {
	                	addr_string.append(currentAddress.getSubThoroughfare());
	                	addr_string.append(" ");
	                }
	                if(currentAddress.getThoroughfare() != null) {
	                    addr_string.append(currentAddress.getThoroughfare());
	                	addr_string.append(" ");
	                }
	                if(currentAddress.getSubLocality() != null) {
	                	addr_string.append(currentAddress.getSubLocality());
	                	addr_string.append(" ");
	                }
	                if(currentAddress.getLocality() != null) {
	                	addr_string.append(currentAddress.getLocality());
	                	addr_string.append(", ");
	                }
		            if(currentAddress.getAdminArea() != null) {
		            	addr_string.append(currentAddress.getAdminArea());
		            	addr_string.append(", ");
		            }
	                if(currentAddress.getCountryName() != null) {
	                	addr_string.append(currentAddress.getCountryName());
	                	addr_string.append(" ");
	                }
	            }
	            
	            String str_addr_string = addr_string.toString();
	            TextView expl_txt_view = (TextView) findViewById(R.id.loc_adress_value);
	            expl_txt_view.setText(str_addr_string);
	            
	            m_address_text_for_clipboard = str_addr_string;
            }
        } catch(Exception e) {
        	e.printStackTrace();
        }
	}


  /**
   * Boolean parameters are unboxed in the if. A null flag throws there, and onCreate's catch then
   * skips the remaining fields.
   */
  void make_altitude_text(
  	Context context,
  	Boolean in_has_altitude, 
  	double in_altitude) 
  {
  	if( in_has_altitude ) {
  		// Example: 100 m gives "100.00 <metre unit>(328.08 <feet unit>)", because 100*3.280839895
  		// = 328.084. String.format uses the default locale, so the decimal separator may be a
  		// comma.
  		String altitude_string = String.format("%.2f", in_altitude) + " " + context.getString(R.string.location_meter_unit);
  		altitude_string += "(" + String.format("%.2f", (float)( in_altitude * METER_TO_FEET )) + " " + context.getString(R.string.location_ft_unit) + ")";
  		
  		TextView expl_txt_view = (TextView) findViewById(R.id.loc_altitude_value);
  		expl_txt_view.setText(altitude_string);
  	} else {
  		String altitude_string = context.getString(R.string.location_not_available);
			TextView expl_txt_view = (TextView) findViewById(R.id.loc_altitude_value);
			expl_txt_view.setText(altitude_string);
		}
  }

	
  void make_speed_text(
  	Context context,
  	Boolean in_has_speed,
  	float in_speed) 
	{
		if( in_has_speed ) {
			// m/s to km/h
			float speed_value = in_speed * 60.0f * 60.0f * 0.001f;

			String speed_string = String.format("%.2f", speed_value) + " " + context.getString(R.string.location_km_per_hour_unit);
			speed_string += "(" + String.format("%.2f", (float)( speed_value * KM_TO_MILE )) + " " + context.getString(R.string.location_mile_per_hour_unit) + ")";			
			
			TextView expl_txt_view = (TextView) findViewById(R.id.loc_speed_value);
			expl_txt_view.setText(speed_string);
		} else {
			String speed_string = context.getString(R.string.location_not_available); 
			TextView expl_txt_view = (TextView) findViewById(R.id.loc_speed_value);
			expl_txt_view.setText(speed_string);
		}
	}


	void make_accuracy_text(
		Context context,
		Boolean in_has_accuracy, 
  	float in_accuracy) 
	{
		if( in_has_accuracy ) {
			String accuracy_string = String.format("%.2f", in_accuracy) + " " + context.getString(R.string.location_meter_unit);
		  		
  		TextView expl_txt_view = (TextView) findViewById(R.id.loc_accuracy_value);
  		expl_txt_view.setText(accuracy_string);
		} else {
			String accuracy_string = context.getString(R.string.location_not_available);
			TextView expl_txt_view = (TextView) findViewById(R.id.loc_accuracy_value);
			expl_txt_view.setText(accuracy_string);
		}
	}
	
	
	/**
	 * The declination is shown as stored, to two decimals, followed by the degree unit string.
	 * There is no hemisphere or sign handling; a negative value keeps its minus sign.
	 */
	void make_declination_text(Context context, float in_declination) 
	{
		String do_string = ""; 
		do_string = context.getString(R.string._do);

		String declination = String.format("%.2f", in_declination) + do_string; 
	
		TextView expl_txt_view = (TextView) findViewById(R.id.loc_true_heading_value);
		expl_txt_view.setText(declination);
 }

	
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Updates are removed after super.onBackPressed, which starts finishing the activity;
		// onPause and onStop will remove them again.
		RemoveLocationUpdates();
	}	
 
	
	
  void ActivateAdView() 
  {
  	m_admob_adap2.ActivateAdView();
  }

  
	@Override
	protected void onResume() 
	{
		super.onResume();
		m_admob_adap2.resume();

		RequestLocationUpdates();
	}

	@Override
	protected void onPause() 
	{
		// The ad is paused before super.onPause, the reverse of onResume, where super runs first.
		m_admob_adap2.pause();
		super.onPause();

		RemoveLocationUpdates();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();

		RemoveLocationUpdates();
	}
 	
	@Override
	protected void onDestroy() 
	{
		// The ad and the location updates are released before super.onDestroy.
		m_admob_adap2.destroy();
		
		RemoveLocationUpdates();
		super.onDestroy();
	}
}
