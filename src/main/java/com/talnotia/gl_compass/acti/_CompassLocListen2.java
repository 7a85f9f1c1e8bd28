/*
 * Receives location updates for the location activity. Each update is handled on a new background
 * thread, which builds a snapshot with coordinates, one reverse-geocoded address, altitude, speed,
 * accuracy and magnetic declination. The thread queues the snapshot and posts message 1 to a
 * Handler. The Handler drains the queue, formats each value into LocationActi's text, then feeds
 * the same values to the CompassActi that LocationActi returns, so both screens stay current. The
 * concurrent queue is the only hand-off between the worker threads and the Handler's thread.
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
//In case of location activity

public class _CompassLocListen2 implements LocationListener {

    /**
     * Stores itself in listener so the anonymous Handler reaches the queue and the location
     * activity through that field.
     */
    public _CompassLocListen2(LocationActi location_activity)
    {
        m_location_activity = location_activity;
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

    _CompassLocListen2 listener = null;
    LocationActi m_location_activity = null;
    protected ConcurrentLinkedQueue<LocInfo> m_loc_event_queue= new ConcurrentLinkedQueue<LocInfo>();

    /**
     * Synchronized on this listener, so only one snapshot is built at a time. Snapshots are queued
     * in the order threads get the lock, not necessarily the order the updates arrived.
     */
    synchronized void read_loc_changed_thread(Location loc)
    {
        LocInfo loc_info = new LocInfo();
        loc_info.m_latitude = loc.getLatitude();
        loc_info.m_longitude = loc.getLongitude();

        // Reverse geocoding can block, so it runs on the worker thread started in
        // onLocationChanged.
        List<Address> nAddressList = get_adress(this.m_location_activity, loc_info.m_latitude, loc_info.m_longitude);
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
        // One message drains every queued snapshot, so later messages may find the queue empty.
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
     * Declination in degrees, positive east, for the fix's position, altitude in meters and time
     * in milliseconds. A fix with no altitude gets 0 from getAltitude.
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
                        // The location activity is passed back as an argument to its own text
                        // builders.
                        listener.m_location_activity.make_location_text(listener.m_location_activity, read_event.m_latitude, read_event.m_longitude);
                        listener.m_location_activity.make_adress_text(read_event.m_adress);
                        listener.m_location_activity.make_altitude_text(listener.m_location_activity, read_event.m_has_altitude, read_event.m_altitude);
                        listener.m_location_activity.make_speed_text(listener.m_location_activity, read_event.m_has_speed, read_event.m_speed);
                        listener.m_location_activity.make_accuracy_text(listener.m_location_activity, read_event.m_has_accuracy, read_event.m_accuracy);
                        listener.m_location_activity.make_declination_text(listener.m_location_activity, read_event.m_declination);

                        //To read location data in the compass activity.
                        CompassActi this_compass_acti = listener.m_location_activity.GetCompassActi();
                        // Any exception, such as a missing compass activity, is swallowed by the
                        // catch below. That ends the loop and leaves the remaining snapshots
                        // queued until the next message.
                        this_compass_acti.get_location_text(read_event.m_latitude, read_event.m_longitude);
                        this_compass_acti.get_adress(read_event.m_adress);
                        this_compass_acti.get_has_altitude(read_event.m_has_altitude);
                        this_compass_acti.get_altitude(read_event.m_altitude);
                        this_compass_acti.get_has_speed(read_event.m_has_speed);
                        this_compass_acti.get_speed(read_event.m_speed);
                        this_compass_acti.get_has_accuracy(read_event.m_has_accuracy);
                        this_compass_acti.get_accuracy(read_event.m_accuracy);
                        this_compass_acti.get_declination(read_event.m_declination);

                        // Unlike the compass listener, this path sets declination only and does
                        // not call allow_location_service.
                        if (CompassActi.ms_display_true_heading)
                        {
                            this_compass_acti.GetGameView().GetRenderer().GetGameApp().SetDeclination(read_event.m_declination);
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }
        }
    };
}
