package com.melvono.EventLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * EventLog class handles the submission of custom events to the datastore
 * <p>Each game can use the EventLog class to gather data on specific events with appID and the users id
 * <p>Sending an event can be done simply with the submitEvent(Event event) method
 * <br>EventLog eventLog = new EventLog("appID", "UID");
 *  <br>Event event = new Event();
 *  <br>event.setEventType(EVENT_LEVEL_START);
 *  <br>event.setVersion("1.0.1");
 *  <br>eventLog.submitEvent(event);
 * @see EventLog
 * 
 *
 */
public class EventLog {

	/**
	 * The uID is kept only if it has at most 10 characters. A longer one leaves uID null, and
	 * submitEvent then leaves the uID parameter out.
	 */
	public EventLog(String appID, String uID) {
		super();
		this.appID = appID;
		if (checkValidUID(uID)) {
			this.uID = uID;
		} 
	}
	
	/** supported event ids
	 * <p><b>EVENT_APP_CREATE</b> - application was loaded 100
	 * <p><b>EVENT_LEVEL_START</b> - a user starts the game 300
	 * <p><b>EVENT_LEVEL_SUCCESS</b> - a user completes the game 310
	 * <p><b>EVENT_LEVEL_FAIL</b> - a user fails to complete the game 320
	 * <p><b>EVENT_APP_EXIT</b> - application was quit by user 110
	 */
	public static final int EVENT_APP_CREATE = 100;
	/**
	 * a user starts the game 300
	 * @see EVENT_APP_CREATE
	 * <p><b>EVENT_LEVEL_START</b> 
	 */
	public static final int EVENT_LEVEL_START = 300;
	
	/**
	 * a user completes the game 310
	 * @see EVENT_APP_CREATE
	 * <p><b>EVENT_LEVEL_SUCCESS</b> 
	 */
	public static final int EVENT_LEVEL_SUCCESS = 310;
	/**
	 * a user fails to complete the game 320
	 * @see EVENT_APP_CREATE
	 * <p><b>EVENT_LEVEL_FAIL</b> 
	 */
	public static final int EVENT_LEVEL_FAIL = 320;
	
	/**
	 * application was quit by user 110
	 * @see EVENT_APP_CREATE
	 * <b>EVENT_APP_EXIT</b> 
	 */
	public static final int EVENT_APP_EXIT = 110;
	
	/**
	 * set to the default report server as standard
	 */
	public final String REPORT_SERVER = "http://www.eventreports.example/EventLog/log.php";
	
	
	/**
	 * appID to use across all events
	 * @see submitEvent
	 */
	private String appID;
	/**
	 * uID to use across all events
	 * <p>UID must only be max 10 characters
	 * @see submitEvent
	 */
	private String uID;
	
	public void submitEvent(Event event) {
		
		if (REPORT_SERVER == null) return;
		
		HttpURLConnection urlConnection = null;
		    try { 
		    	// Optional parameters are added only when set: event when the type is above zero,
		    	// time when nonzero, version when not null; uID and version are URL-encoded. Example:
		    	// uID null, type 310, time 0, version "1.0.1" gives appID=A&event=310&version=1.0.1
		    	// for appID A.
		    	String getParams = "appID="+appID+((uID!=null)?("&uID="+URLEncoder.encode(uID, "UTF-8")):(""))+ 
		    			((event.getEventType()>0)?("&event="+event.getEventType()):(""))+
		    			((event.getTime()!= 0)?("&time="+event.getTime()):(""))+
		    			((event.getVersion()!=null)?("&version="+URLEncoder.encode(event.getVersion(), "UTF-8")):(""));
		    	
		        URL url = new URL(REPORT_SERVER+"?"+getParams); 
		        urlConnection = (HttpURLConnection) url.openConnection();
		        urlConnection.setRequestMethod("GET");
		        urlConnection.setDoOutput(true);
		        // A read timeout of 0 means wait indefinitely.
		        urlConnection.setReadTimeout(0);

		        // getResponseCode() sends the request and blocks the calling thread until the server
		        // answers. Any exception ends the call without reporting anything.
		        urlConnection.getResponseCode(); 
		    
		    } 
		    catch(Exception e){return;}
		    finally {
		    	urlConnection.disconnect();
		    }

	}
	
	/**
	 * getUID
	 * <p>Returns the uID for this EventLog instance
	 * @return uID
	 */
	
	public String getUID() {
		return this.uID;
	}

	private boolean checkValidUID(String uID) {
		boolean isValid = true;
		if (uID != null && uID.length() > 10) isValid = false;
		return isValid;
	}

}
