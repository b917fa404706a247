package com.melvono.EventLog;

/**
 * Basic Event class
 * <p>Holds the currently supported event parameters
 * <p>Supported event types are managed by the EventLog class
 * <p>Make any event by using:<br>
 * <br>Event event = new Event();
 * <br>event.setEventType(EventLog.EVENT_LEVEL_FAIL);
 * <br>event.setTime((float) 50.8);
 * @see EventLog
 *
 */
public class Event {

	/** integer eventType
	 * <p>use the event types defined in EventLog
	 */
	private int eventType;
	/**
	 * timestamp for the event
	 */
	private float time;
	/**
	 * version event was recorded in
	 */
	private String version;
	
	/**
	 * An event type of -1 means unset. EventLog.submitEvent only sends types above zero, so an
	 * unset event goes without an event parameter.
	 */
	public Event () {
		this.eventType = -1;
	}

	public int getEventType() {
		return eventType;
	}

	/**
	 * Setters return this so calls can be chained.
	 */
	public Event setEventType(int eventType) {
		this.eventType = eventType;
		return this;
	}

	public float getTime() {
		return time;
	}

	public Event setTime(float time) {
		this.time = time;
		return this;
	}

	public String getVersion() {
		return version;
	}

	public Event setVersion(String version) {
		this.version = version;
		return this;
	}


}
