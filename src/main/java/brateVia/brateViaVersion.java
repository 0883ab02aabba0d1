/*
 * Holds a version string in a static field that each construction overwrites with the first line
 * of the versionNumber.txt resource next to this class, or with the exception's message on an
 * IOException.
 */
package brateVia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This reads the versionNumber.txt resource and returns the version
 *
 */
public class brateViaVersion {
	/**
	 * Shared by all instances; an empty resource sets it to null.
	 */
	private static String versionNumber = "0.0.1.1";
	
	// gets versionNumber from versionNumber.txt
	public brateViaVersion(){
		try {
			versionNumber = readVersion();
		} catch (IOException e) {
			versionNumber = e.getMessage();
		}
	}
	    
	private String readVersion()  throws IOException {
		InputStream fs = this.getClass().getResourceAsStream("versionNumber.txt");
	    BufferedReader reader = new BufferedReader(new InputStreamReader(fs));
	    try {
	        return reader.readLine();
	    } finally {
	        reader.close();
	    }
	}
	
	public String getVersion(){
		return versionNumber;
	}
}
