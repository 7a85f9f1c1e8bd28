package com.talnotia.gl_compass;

import com.talnotia.gl_compass.frame.CompassHost;
import com.talnotia.gl_compass.frame.MainMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the compass screen on a Robolectric device, turns the device
 * to the east and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void run() {
		CompassHost host = CompassHost.start();
		System.out.println("Compass screen started: " + host.m_activity.GetGameView().getWidth() + "x" + host.m_activity.GetGameView().getHeight() + " surface, frames running");

		// lying flat, top edge to the east: magnetic north is on the device's left
		host.sensor(host.m_accel, 0, 0, 9.81f);
		host.sensor(host.m_magnetic, -30, 0, -40);
		host.frames(60);

		MainMode mode = host.m_game_app.m_mainMode;
		System.out.println("Heading: " + host.shown("m_ui_angle_news") + " (" + host.direction("m_ui_angle_news") + ")");
		System.out.println("Field strength: " + mode.get_magnetic_field_strength() + " uT, colour " + Integer.toHexString(mode.get_mf_strength_color()));
		System.out.println("Roll/pitch: " + mode.get_final_orien_sensor_x() + " / " + mode.get_final_orien_sensor_y());
		host.m_controller.pause().stop().destroy();
	}
}
