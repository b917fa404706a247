/*
 * Builds one EventLog for app MemoryPro and user player1 and submits two events through it: a
 * level start, then a level success carrying time 42.5, both with version 1.0.
 */
import com.melvono.EventLog.Event;
import com.melvono.EventLog.EventLog;

/**
 * Reports a level start and a level success for one player. Run against the built classes:
 * java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -cp target/classes examples/EventLogExample.java
 */
public class EventLogExample {
	public static void main(String[] args) {
		EventLog eventLog = new EventLog("MemoryPro", "player1");
		eventLog.submitEvent(new Event().setEventType(EventLog.EVENT_LEVEL_START).setVersion("1.0"));
		eventLog.submitEvent(new Event().setEventType(EventLog.EVENT_LEVEL_SUCCESS).setTime(42.5f).setVersion("1.0"));
	}
}
