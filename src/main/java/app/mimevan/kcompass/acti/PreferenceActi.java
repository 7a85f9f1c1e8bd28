/*
 * Builds the settings screen from the preferences XML and removes entries that do not apply. The
 * two location checkboxes are removed when CompassActi.ms_location_service is false. The
 * English-display checkbox stays only for German, Japanese, Korean and Chinese system languages.
 * Two clickable entries are wired up: one opens the privacy policy in a browser, the other shares
 * the store link through a chooser. onCreate also calls Entity.ms_gameApp.try_to_load_inter_ad,
 * and the back key calls set_flag_try_show_inter_ad before leaving.
 */
package app.mimevan.kcompass.acti;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.R;
import com.talnotia.gl_compass.object.Entity;

import java.util.Locale;

public class PreferenceActi extends PreferenceActivity {


	@Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
 
    addPreferencesFromResource(R.xml.preferences);
    
		// All removals assume the keys exist in the XML. A missing key would make removePreference
		// act on null.
		if( CompassActi.ms_location_service == false ) {
  		CheckBoxPreference checkBoxPref = (CheckBoxPreference) findPreference("display_true_heading");
  		((PreferenceCategory) findPreference("category_setting")).removePreference(checkBoxPref);
    	
  		checkBoxPref = (CheckBoxPreference) findPreference("display_location");
  		((PreferenceCategory) findPreference("category_setting")).removePreference(checkBoxPref);
		}

		String sys_lang = Locale.getDefault().getLanguage();
		if( sys_lang.equals("de") || // 독일어 
			 	sys_lang.equals("ja") || // 일본어
				sys_lang.equals("ko") || // 한국어
				sys_lang.equals("zh") ) { // 중국어
		}
		else {
    	CheckBoxPreference checkBoxPref = (CheckBoxPreference) findPreference("display_in_english");
  		((PreferenceCategory) findPreference("category_setting")).removePreference(checkBoxPref);
		}

		set_listener_view_privacy_policy();
		set_listener_view_action_send();

		Entity.ms_gameApp.try_to_load_inter_ad();
  }

	
	
	void set_listener_view_privacy_policy()
	{
		Preference pref = findPreference("key_view_privacy_policy");
		// Returning true marks the click as handled, so the default preference handling does not
		// also run.
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				view_privacy_plolicy();
				return true;
			}
		});
	}
	
	
	void view_privacy_plolicy() 
	{	
		open_url("http://apps.example/privacy_policy/privacy.html");
	}
	
	

	void open_url(String input_url) 
	{
		String url = input_url;
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
	}
	
	
	void set_listener_view_action_send()
	{
		Preference pref = findPreference("key_view_action_send");
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) 
			{
				ActionSend();
				return true;
			}
		});
	}
	
	
	
	private void ActionSend()
	{
		try {
	    final Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.action_send_subject));
			send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.talnotia.gl_compass");			
			final Intent chooser = Intent.createChooser(send, getString(R.string.action_send_chooser_title));
			// The chooser is not started if the activity is already finishing. Any exception while
			// building or starting it is ignored.
			if(!isFinishing()) {
				startActivity(chooser);		
			}
		}
		catch(final Exception e) {
		}
	}
	
	
	
	
	@Override
	public void onBackPressed() 
	{
		// The flag is set before super.onBackPressed, which finishes this activity.
		Entity.ms_gameApp.set_flag_try_show_inter_ad();
		super.onBackPressed();
	}

	
}
