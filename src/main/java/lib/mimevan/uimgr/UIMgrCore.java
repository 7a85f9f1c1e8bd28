/*
 * Routes touch input to a list of UIView objects and updates and draws them each frame. Touches
 * are queued by updateTouchPos, which may run on another thread, and update consumes at most one
 * queued event before updating every view. Only one pointer is tracked at a time. A down that hits
 * a view presses it and records its pointer id. The matching up releases the views and runs
 * execute on the pressed view if the up still lies on it.
 */
package lib.mimevan.uimgr;

import android.view.MotionEvent;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.object.Entity;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UIMgrCore extends Entity{
    /**
     * The list order sets both draw order and hit-test priority, since a press goes to the first
     * view that hits.
     */
    LinkedList<UIView> m_uiList = new LinkedList<UIView>();
    UIView m_pressed_obj;
    UIView m_captured_view = null;
    protected ConcurrentLinkedQueue<TouchEvent> m_event_queue = new ConcurrentLinkedQueue<TouchEvent>();
    /**
     * Id of the pointer holding the current press, or -1 when no press is tracked.
     */
    int m_pointerId;

    class TouchEvent {
        float x;
        float y;
        int action;
        int pointerId;
        boolean bPointerUp;

        TouchEvent(float x_, float y_, int action_, int pointerId_, boolean bPointerUp_) {
            x = x_;
            y = y_;
            action = action_;
            pointerId = pointerId_;
            bPointerUp = bPointerUp_;
        }
    }

    public UIMgrCore() {
        m_captured_view = null;
        m_pointerId = -1;
    }

    /**
     * Resetting the pointer id means an up left over from before the reset can no longer match, so
     * it never completes a press against views that are gone.
     */
    protected void clear_ui() {
        m_uiList.clear();
        m_event_queue.clear();
        m_captured_view = null;
        m_pointerId = -1;
    }

    public void update(float elapsedTime) {
        process_touch_event();

        for (UIView uiview : m_uiList) {
            uiview.update(elapsedTime);
        }
    }

    public  void draw(GameRenderer pRenderer) {
        for (UIView uiview : m_uiList) {
            uiview.draw(pRenderer);
        }
    }

    protected void process_touch_event() {
        TouchEvent event = m_event_queue.poll();
        if (event == null) {
            return;
        }

        float x = event.x;
        float y = event.y;
        int action = event.action;
        int pointerId = event.pointerId;
        boolean bPointerUp = event.bPointerUp;

        // convert screen coordinates to game coordinates
        float tx = (x - ms_gameApp.m_offsetX_for_point) * ms_gameApp.m_reverseWidthRatio_for_point;
        float ty = (y - ms_gameApp.m_offsetY_for_point) * ms_gameApp.m_reverseHeightRatio_for_point;
        // An up whose pointer id differs from the tracked one is dropped here and never reaches
        // the down branch.
        if (bPointerUp && pointerId == m_pointerId) {
            for (UIView uiview : m_uiList) {
                uiview.released();

                m_pointerId = -1;
                if (uiview == m_pressed_obj) {
                    if (uiview.CheckClick(tx, ty)) {
                        uiview.execute();
                        return;
                    }
                }
            }
        }
        else if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_2_DOWN
                || action == MotionEvent.ACTION_POINTER_3_DOWN) {
            for (UIView uiview : m_uiList) {
                if (uiview.CheckClick(tx, ty)) {
                    // A second finger landing on a view while another press is held is ignored, so
                    // presses never overlap.
                    if (m_pointerId==-1) {
                        uiview.pressed();
                        m_pointerId = pointerId;
                        m_pressed_obj = uiview;
                        return;
                    }
                }
            }
        }
    }


    public void updateTouchPos(float x, float y, int action, int pointerId, boolean bPointerUp) {
        m_event_queue.add(new TouchEvent(x, y, action, pointerId, bPointerUp));
    }
}
