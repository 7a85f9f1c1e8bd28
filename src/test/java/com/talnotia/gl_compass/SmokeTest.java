package com.talnotia.gl_compass;

import static org.junit.Assert.*;

import com.talnotia.gl_compass.frame.CompassHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		CompassHost host = CompassHost.start();
		host.sensor(host.m_accel, 0, 0, 9.81f);
		host.sensor(host.m_magnetic, -30, 0, -40);
		host.frames(100);
		System.out.println("angle " + host.m_game_app.GetAngleDegreeF() + " size " + host.m_activity.GetGameView().getWidth() + "x" + host.m_activity.GetGameView().getHeight());
	}
}
