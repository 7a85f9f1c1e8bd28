/*
 * Process-wide holder that keeps the GameApp, GameRenderer and activity references alive across
 * activity recreation, and persists GameOption to a private binary file. Views and renderers look
 * these objects up through the getters and reuse them instead of rebuilding them. The activity
 * registers itself with SetActivity, after which the ad, privacy and market calls are forwarded to
 * it. Quitting goes through a main-thread handler that saves the options and then kills the
 * process.
 */
package com.talnotia.gl_compass;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.frame.GameOption;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CompassApp extends Application{
	 
	GameApp m_gameApp = null;
	CompassActi m_activity = null;
	public GameOption m_option;
	GameRenderer m_game_renderer;
    public CompassApp() {
    	m_game_renderer = null;
    	m_option = new GameOption();
	}
	@Override
    public void onCreate() {
        super.onCreate();
        ReadScore();
    }
	public void OpenPrivacyOptionsFormOnActivity(){
		m_activity.OpenPrivacyOptionsFormOnActivity();
	}
	@Override
	public void onTerminate() {
  		super.onTerminate();
  	}
	private Runnable m_save_runnable = new Runnable() {
		public void run() {
			SaveGameSlot();
		}
	};
	 /**
	  * Sends message 0 so the save and the process kill run on the handler's thread, whichever
	  * thread asks to quit.
	  */
	 public void OnRequestQuit() {
    	m_quit_handler.sendEmptyMessage(0);
    }
    /**
     * Created without a Looper argument, so it binds to the thread constructing the application,
     * which is the main thread.
     */
    public Handler m_quit_handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg){
    		if(msg.what == 0){
    			// Saving must come first because killProcess ends the process at once.
    			SaveGameSlot();
    			android.os.Process.killProcess(android.os.Process.myPid());
    		}
    	}
    };
  
    /**
     * Any failure, such as the file not existing on first launch, is caught and ignored.
     */
    public void ReadScore(){
		String filename = "scores.txt";
		FileInputStream file;
		byte []buffer;
		
		try{
			file = openFileInput(filename);
			buffer = new byte[file.available()];
			if(file.available() == 0){
				return;
			}
			while(file.read(buffer) != - 1){}
			file.close();
		}
		catch(Exception e){
			
		}
	}
    
    public void LoadData(){
    	LoadGameSlot();
    }
	public void SaveData(){
		SaveGameSlot();
	}
    /**
     * Overwrites the private slot file with GameOption's own serialized form; any I/O error is
     * swallowed, so callers get no signal of failure.
     */
    private void SaveGameSlot(){
    	FileOutputStream file;
    	DataOutputStream out;
		
		try{
			String filename = "abcappsledcompass.bin";
			file = openFileOutput(filename, Context.MODE_PRIVATE);
			out = new DataOutputStream(file);
			m_option.save(out);
			out.close();
		}
		catch(Exception e){
			
		}
    }
    /**
     * Reads the slot back into m_option; an empty file or any exception, such as a missing file on
     * first run, leaves m_option at the values it already held.
     */
    private void LoadGameSlot(){
		FileInputStream file;
		DataInputStream in;
		
		try{
			String filename = "abcappsledcompass.bin";
			file = openFileInput(filename);
			if(file.available() == 0){
				file.close();
				return;
			}
			in = new DataInputStream(file);
			m_option.load(in);
			in.close();
		}
		catch(Exception e){
			
		}
	}
	public void SetGameApp(GameApp app){
    	m_gameApp = app;
    }
    public GameApp GetGameApp(){
    	return m_gameApp;
    }
    public void SetGameRenderer(GameRenderer r){
    	m_game_renderer = r;
    }
    public GameRenderer GetGameRenderer(){
    	return m_game_renderer;
    }
    
    
    public void SetActivity(CompassActi a){
    	m_activity = a;
    }
    public CompassActi GetActivity(){
    	return m_activity;
    }
   
    /**
     * The forwarders below assume SetActivity has already run, since m_activity starts as null.
     */
    public void OnShowAdView(){
    	m_activity.OnShowAdView();
    }
   
    public void OnHideAdView(){
    	m_activity.OnHideAdView();
    }
    public void OnActivateAdView(){
    	m_activity.OnActivateAdView();
    }
    public void OnOpenGoogleMarket(){
    	m_activity.OnOpenGoogleMarket();
    }
    
    public void OnLoadInterstitialAd(){
    	m_activity.OnLoadInterstitialAd();
    }
    public void OnShowInterstitialAd(){
    	m_activity.OnShowInterstitialAd();
    }
    
}
