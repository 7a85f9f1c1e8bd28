/*
 * Holds persisted app options. save writes a revision number, then each field in a fixed order,
 * and load reads them back in the same order. An IOException is swallowed in both, so a short
 * stream leaves the fields read so far updated and the rest unchanged.
 */
package com.talnotia.gl_compass.frame;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GameOption {
	static final int ms_revision = 1;
	public int m_run_count = 0;
	public boolean m_off_calibration_dialog = false;
	public boolean m_do_not_show_rate_again = false;
	public int m_ui_rating_button_info = 1;
    public float m_cali_orien_sensor_x = 0;
    public float m_cali_orien_sensor_y = 0;	
   	public int m_primary_ad_never_appear = 0; 

	public GameOption()
	{
		reset_to_default();
	}
	
	/**
	 * Resets only the run count; every other field keeps its current value.
	 */
	public void reset_to_default()
	{
		m_run_count = 0;
	}
	
	public void save(DataOutputStream out)
	{
		try {
			out.writeInt(ms_revision);
			out.writeInt(m_run_count);
			out.writeBoolean(m_off_calibration_dialog);
			out.writeBoolean(m_do_not_show_rate_again);
			out.writeInt(m_ui_rating_button_info);
			out.writeFloat(m_cali_orien_sensor_x);
			out.writeFloat(m_cali_orien_sensor_y);
			out.writeInt(m_primary_ad_never_appear);
		} catch (IOException e) {
		}
		
	}
		
	public void load(DataInputStream in)
	{
		try{
		// revision, currently unused
		in.readInt();
		m_run_count = in.readInt();
		m_off_calibration_dialog = in.readBoolean();
		m_do_not_show_rate_again = in.readBoolean();		
		m_ui_rating_button_info = in.readInt();	
		m_cali_orien_sensor_x = in.readFloat();
		m_cali_orien_sensor_y = in.readFloat();
		m_primary_ad_never_appear = in.readInt();
		}
		catch (IOException e) {
		}			
	}
	
	/**
	 * Copies only the run count; all other fields stay as they were.
	 */
	public void init_from(GameOption opt)
	{
		m_run_count = opt.m_run_count;
		
	}
	
}
