/*
 * Drives the game from the GL thread: it binds itself to the single GameApp kept in CompassApp,
 * passes surface size changes to it, and each frame runs the game's update and draw with a
 * measured frame rate. Touch events from the UI are turned into per-pointer positions handed to
 * GameApp.updateTouchPos with an up/down flag. The renderer starts paused, so setPause(false) must
 * be called before any frame is updated or drawn.
 */
package com.talnotia.gl_compass;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.melon.gl2drenderer.GL2DRenderer;

import com.talnotia.gl_compass.frame.GameApp;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer extends GL2DRenderer {

	boolean m_bPaused = true;
	boolean m_screen_lock = false;
	long m_lastTick = 0;
	float m_fps = 1;
	GameApp m_gameApp;
	void set_filter_mode(){
	}
	
	GameRenderer(Context context){
		super();
		set_context(context);
		set_filter_mode();
		MakeGameApp();
	}
	
	public void ReInitContext(Context context){
		set_context(context);
		set_filter_mode();
		MakeGameApp();
	}
	/**
	 * Reuses an existing GameApp and only rebinds it to the new context and this renderer, so a
	 * new activity keeps the same game object; the first call creates one and registers it in
	 * CompassApp.
	 */
	void MakeGameApp(){
		CompassApp app = (CompassApp)m_context.getApplicationContext();
		if(app.GetGameApp() != null){
			m_gameApp = app.GetGameApp();
			m_gameApp.ReInitStatic(m_context, this);
		}
		else{
			m_gameApp = new GameApp(m_context, this);
		}
		app.SetGameApp(m_gameApp);
	}
	public void SurfaceChanged(int w, int h){
		m_gameApp.SetResolution(w, h);
		m_gameApp.OnSurfaceChanged();
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		SurfaceChanged(width, height);
	}
	@Override
	public void onDrawFrame(GL10 gl) {
		super.onDrawFrame(gl);

		// The base class has already handled the frame before these early returns, so only game
		// logic and drawing are skipped.
		if(m_bPaused == true){
			return;
		}
		if(cancel_draw_frame()){
			return;
		}
		
		//QuitGame
		while(m_gameApp.is_quit_game()){
    		// Repeats until GameApp stops reporting a pending quit.
    		m_gameApp.do_quit_game();
    	}
		
		long time_cur = System.currentTimeMillis();
		float deltaTime = (time_cur - m_lastTick) / 1000.0f; //  (초)
		// A 16 ms gap gives 0.016 s and 62.5 fps; on the first frame m_lastTick is 0, so the value
		// is near zero.
		m_fps = 1.0f / deltaTime;
		m_lastTick = time_cur;
	
        //logic
		m_gameApp.update();
	    //draw
		m_gameApp.m_fps  = m_fps;
		m_gameApp.draw(this);
	}
	
	
	public void set_screen_lock(boolean bLock){
		m_screen_lock = bLock;
	}
	@Override
	protected boolean is_screen_lock(){
		return m_screen_lock;
	}
	public void onTouchEvent(MotionEvent event){
		int action = event.getAction();
		int pointerID = event.getPointerId(0);
		
		if(event.getPointerCount() > 1){
			// With several pointers, the id of the pointer at the action's pointer index replaces
			// pointer 0's id.
			pointerID = event.getPointerId((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		}
		 
		// Resolves the id back to an index in this event; -1 means the id is absent, and each
		// branch below then skips the pointer.
		int pointerIndex = event.findPointerIndex(pointerID);
		
		// The switch compares the full action with its pointer-index bits, so
		// ACTION_POINTER_DOWN/UP match index 0 and the _2_ and _3_ constants match indices 1 and
		// 2. A pointer at index 3 or higher, and ACTION_CANCEL, reach no case.
		switch(action){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_3_DOWN:
		case MotionEvent.ACTION_POINTER_2_DOWN:
			// 처음 눌렸을때
			if(-1 != pointerIndex){
				final float x	= 	event.getX(pointerIndex);
				final float y	=	event.getY(pointerIndex);
				
				m_gameApp.updateTouchPos(x, y, action, pointerID,false);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_3_UP:
		case MotionEvent.ACTION_POINTER_2_UP:
			if(-1 != pointerIndex){
				final float x	= 	event.getX(pointerIndex);
				final float y	=	event.getY(pointerIndex);
				
				m_gameApp.updateTouchPos(x, y, action, pointerID,true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A move event carries every active pointer, so each one is reported with its own id.
			for(int index=0; index< event.getPointerCount(); ++index){
				final int id = event.getPointerId(index);
				pointerIndex = event.findPointerIndex(id);
				if(-1 != pointerIndex){
					final float x	= 	event.getX(pointerIndex);
					final float y	=	event.getY(pointerIndex);
					m_gameApp.updateTouchPos(x, y, action, id,false);
				}
			}
			break;
		}
	}
	
	
	public void setPause(boolean bPause){
		m_bPaused = bPause;
	}
	
	public boolean getPause(){
		return m_bPaused;
	}
	
	/**
	 * Both key handlers report the key as handled without acting on it.
	 */
	public boolean doKeyDown(int keyCode, KeyEvent event){
		return true;
	}
	
	
	public boolean doKeyUp(int keyCode, KeyEvent event){
		
		return true;
	}
	
	public GameApp GetGameApp() {
		return m_gameApp;
	}
}
