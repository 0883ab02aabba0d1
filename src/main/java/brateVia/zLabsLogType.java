package brateVia;

/**
 * This is the zLabsLogType enum. It is used to detail the different types of logs
 */
enum zLabsLogType{
	/**
	 * Export methods store one of these in logType to record the format last requested.
	 */
	XML,
	JSON,
	BYTE,
	STRING
}
