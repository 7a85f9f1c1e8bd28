/*
 * Collects raw touch events from updateTouchPos into a concurrent queue, and on each update
 * handles at most one of them before updating every registered view. A down event presses the
 * first view in m_uiList whose CheckClick accepts the point and records its pointer id. The
 * matching pointer-up releases views and runs execute on the pressed view if the release point
 * still hits it. Only one pointer is tracked at a time, and m_pointerId is -1 while none is held.
 */
package lib.basicapp.uimgr;

import android.view.MotionEvent;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.object.Entity;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UIMgrCore extends Entity
{
	LinkedList<UIView>	m_uiList		= new LinkedList<UIView>();
	UIView				m_pressed_obj;
	UIView				m_captured_view	= null;
	int					m_pointerId		= -1;

	/**
	 * A thread-safe queue, so events can be added from a thread other than the one calling update.
	 */
	protected ConcurrentLinkedQueue<TouchEvent>	m_event_queue = new ConcurrentLinkedQueue<TouchEvent>();

	protected void clear_ui()
	{
		m_uiList.clear();
		m_event_queue.clear();

		m_captured_view = null;
		m_pointerId = -1;
	}

	public void update(float p_elap_sec)
	{
		// Polls a single event, so a burst of queued touches is spread across several frames.
		process_touch_event();

		for(UIView view : m_uiList)
            view.update(p_elap_sec);
	}

	public void draw(GameRenderer p_renderer)
	{
		for(UIView view : m_uiList)
            view.draw(p_renderer);
	}

	protected void process_touch_event()
	{
		TouchEvent evt = m_event_queue.poll();

		if(evt == null)
			return;

		float x = evt.x;
		float y = evt.y;
		int action = evt.action;
		int pointerId = evt.pointerId;
		boolean bPointerUp = evt.bPointerUp;

		// Maps screen coordinates into UI space: with offset 20 and ratio 0.5, x = 220 becomes
		// 100.
		x = (x - ms_gameApp.m_offsetX_for_point) * ms_gameApp.m_reverseWidthRatio_for_point;
		y = (y - ms_gameApp.m_offsetY_for_point) * ms_gameApp.m_reverseHeightRatio_for_point;

		if(bPointerUp && pointerId == m_pointerId)
		{
			// Views are released in list order until the pressed one executes, so on that path
			// views after it are not released.
			for(UIView view : m_uiList)
			{
				view.released();
				m_pointerId = -1;

				if(view == m_pressed_obj && view.CheckClick(x, y))
				{
					view.execute();
					return;
				}
			}

			return;
		}
		else if(action == MotionEvent.ACTION_DOWN
			|| action == MotionEvent.ACTION_POINTER_DOWN
			|| action == MotionEvent.ACTION_POINTER_2_DOWN
			|| action == MotionEvent.ACTION_POINTER_3_DOWN)
		{
			// The m_pointerId check stops a second finger from pressing while one is held. Moves
			// and other actions reach neither branch and are dropped.
			for(UIView view : m_uiList)
			{
				if(view.CheckClick(x, y) && m_pointerId == -1)
				{
					view.pressed();
					m_pointerId = pointerId;
					m_pressed_obj = view;
					return;
				}
			}
		}
	}

	public void updateTouchPos(float p_x, float p_y, int p_action, int p_pointerId, boolean p_bPointerUp)
	{
		m_event_queue.add( new TouchEvent(p_x, p_y, p_action, p_pointerId, p_bPointerUp) );
	}

	class TouchEvent
	{
		float	x, y;
		int		action;
		int		pointerId;
		boolean	bPointerUp;
		TouchEvent(float p_x, float p_y, int p_action, int p_pointerId, boolean p_bPointerUp)
		{
			x = p_x;
			y = p_y;
			action = p_action;
			pointerId = p_pointerId;
			bPointerUp = p_bPointerUp;
		}
	}
}
