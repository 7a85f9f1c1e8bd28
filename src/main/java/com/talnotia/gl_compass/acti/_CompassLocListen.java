/*
 * Receives location updates for the compass activity. Each update is handled on a new background
 * thread, which builds a snapshot with coordinates, one reverse-geocoded address, altitude, speed,
 * accuracy and magnetic declination. The thread queues the snapshot and posts message 1 to a
 * Handler, and the Handler drains the queue and pushes each snapshot's values into CompassActi and
 * the game app. The concurrent queue is the only hand-off between the worker threads and the
 * Handler's thread. Provider and status callbacks are left empty.
 */
package com.talnotia.gl_compass.acti;

import android.content.ContextWrapper;
import android.hardware.GeomagneticField;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talnotia.gl_compass.CompassActi;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/*****************************/
// Location Listener
/*****************************/
//In case of compass activity

public class _CompassLocListen implements LocationListener {

    /**
     * Stores itself in listener so the anonymous Handler reaches the queue and the activity
     * through that field.
     */
    public _CompassLocListen(CompassActi compass_activity)
    {
        m_activity = compass_activity;
        listener = this;
    }

    /**
     * Snapshot of one update. m_adress stays null when no geocoder exists or the lookup fails.
     */
    class LocInfo
    {
        public double m_latitude = 0.0;
        public double m_longitude = 0.0;
        public List<Address> m_adress = null;
        public boolean m_has_altitude = false;
        public double m_altitude = 0.0;
        public boolean m_has_speed = false;
        public float m_speed = 0.0f;
        public boolean m_has_accuracy = false;
        public float m_accuracy = 0.0f;
        public float m_declination = 0.0f;
    }

    _CompassLocListen listener = null;
    CompassActi m_activity = null;
    protected ConcurrentLinkedQueue<_CompassLocListen.LocInfo> m_loc_event_queue= new ConcurrentLinkedQueue<_CompassLocListen.LocInfo>();

    /**
     * Synchronized on this listener, so only one snapshot is built at a time. Snapshots are queued
     * in the order threads get the lock, which may differ from the order the updates arrived.
     */
    synchronized void read_loc_changed_thread(Location loc)
    {
        LocInfo loc_info = new LocInfo();
        loc_info.m_latitude = loc.getLatitude();
        loc_info.m_longitude = loc.getLongitude();

        // Reverse geocoding can block, which is why this method runs on its own thread and not in
        // the callback.
        List<Address> nAddressList = get_adress(this.m_activity, loc_info.m_latitude, loc_info.m_longitude);
        if (nAddressList != null)
        {
            loc_info.m_adress = nAddressList;
        }

        loc_info.m_has_altitude = loc.hasAltitude();
        loc_info.m_altitude = loc.getAltitude();

        loc_info.m_has_speed = loc.hasSpeed();
        loc_info.m_speed = loc.getSpeed();
        loc_info.m_has_accuracy = loc.hasAccuracy();
        loc_info.m_accuracy = loc.getAccuracy();

        loc_info.m_declination = get_declination(loc);

        m_loc_event_queue.add(loc_info);
        // Each snapshot posts a message, but one message drains the whole queue, so later messages
        // may find it empty.
        m_thread_handler.sendEmptyMessage(1);
    }

    @Override
    public void onLocationChanged(final Location loc)
    {
        // Starts one thread per update; the synchronized method makes them wait for each other.
        new Thread()
        {
            public void run()
            {
                read_loc_changed_thread(loc);
            }
        }.start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }

    /**
     * GeomagneticField takes latitude and longitude in degrees, altitude in meters and time in
     * milliseconds. It returns declination in degrees, positive east. A fix with no altitude gets
     * 0 from getAltitude.
     */
    float get_declination(Location loc)
    {
        GeomagneticField geomagneticField = new GeomagneticField((float)loc.getLatitude(), (float)loc.getLongitude(), (float)loc.getAltitude(), loc.getTime());

        return geomagneticField.getDeclination();
    }

    /**
     * Asks for at most one address. It returns null when no geocoder backend is present or when
     * any exception occurs, and the result may also be an empty list.
     */
    List<Address> get_adress(ContextWrapper context, double latitude, double longitude)
    {
        List<Address> nAddressList=null;

        try
        {
            if (!Geocoder.isPresent())
            {
                return null;
            }

            Geocoder geocoder = new Geocoder(context.getBaseContext(), Locale.getDefault());
            nAddressList = geocoder.getFromLocation(latitude, longitude, 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return nAddressList;
    }

    private Handler m_thread_handler = new Handler() //This handler is in the UI thread.
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Matches the code posted by read_loc_changed_thread; other messages are ignored.
            if (msg.what == 1)
            {
                try
                {
                    LocInfo read_event = null;

                    while ((read_event = listener.m_loc_event_queue.poll()) != null)
                    {

                        listener.m_activity.get_location_text(read_event.m_latitude, read_event.m_longitude);
                        listener.m_activity.get_adress(read_event.m_adress);
                        listener.m_activity.get_has_altitude(read_event.m_has_altitude);
                        listener.m_activity.get_altitude(read_event.m_altitude);
                        listener.m_activity.get_has_speed(read_event.m_has_speed);
                        listener.m_activity.get_speed(read_event.m_speed);
                        listener.m_activity.get_has_accuracy(read_event.m_has_accuracy);
                        listener.m_activity.get_accuracy(read_event.m_accuracy);
                        listener.m_activity.get_declination(read_event.m_declination);

                        if (CompassActi.ms_display_true_heading)
                        {
                            // Declination is applied to the renderer only while true heading is
                            // shown.
                            listener.m_activity.GetGameView().GetRenderer().GetGameApp().SetDeclination(read_event.m_declination);
                        }

                        listener.m_activity.GetGameView().GetRenderer().GetGameApp().allow_location_service();
                    }
                }
                catch (Exception e)
                {

                }
            }
        }
    };
}
