/*
 * GLSurfaceView that gets its GameRenderer from CompassApp, either reusing the stored one with the
 * new context or creating and registering one. When window focus is lost, it tells the renderer
 * whether the keyguard was up.
 */
package com.talnotia.gl_compass;

import android.app.KeyguardManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GameView extends GLSurfaceView{
	GameRenderer m_renderer;
	boolean m_make_z_buffer;
	public GameView(Context context, AttributeSet attrs) {
		super(context,attrs);
		m_make_z_buffer = false;
		setEGLConfigChooser(false);
        // Replaces the chooser set just above with 8-bit RGBA, a 16-bit depth buffer and an 8-bit
        // stencil buffer; it must precede setRenderer, which MakeRenderer calls.
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
		MakeRenderer(context);
	}
	
	public GameView(Context context) {
		super(context);
		
		m_make_z_buffer = false;
		// Without the second chooser, this view asks for no depth buffer.
		setEGLConfigChooser(false);
		MakeRenderer(context);
	}
	public void MakeRenderer(Context context) {
		CompassApp app = (CompassApp)context.getApplicationContext();
		if(app.GetGameRenderer() != null){
			m_renderer = app.GetGameRenderer();
			m_renderer.ReInitContext(context);
		}
		else{
			m_renderer = new GameRenderer(context);
			app.SetGameRenderer(m_renderer);
		}
		
		setRenderer(m_renderer);
	}
	
	public GameRenderer GetRenderer(){
		return m_renderer;
	}
	
	public void ReInitContext(Context context){
		m_renderer.ReInitContext(context);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only focus loss updates the flag; regaining focus leaves the last recorded value.
		if(hasFocus == false){
			m_renderer.set_screen_lock(is_screen_lock());
		}
	}
	boolean is_screen_lock() {
		KeyguardManager kmGuard = (KeyguardManager)m_renderer.m_gameApp.m_context.getSystemService( Context.KEYGUARD_SERVICE );
		
		// true while the keyguard restricts input
		return kmGuard.inKeyguardRestrictedInputMode();
	}
	
	
}
