package brateVia;

import java.util.TimeZone;

/**
 * 
 * @param logType can be of type byte array, [String |JSON |XML]
 * @param timezone time zone of the log
 * @param compression whether or not compression is used.
 */
class zLabsLog{
	private zLabsLogType logType = null;
	/**
	 * The time zone is taken from the JVM default once, when the object is created.
	 */
	private TimeZone timezone = TimeZone.getDefault();
	private boolean compression = false;
	private String logString = null;
}
