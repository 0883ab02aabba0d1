package brateVia;

import android.os.Build;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * brateVia is a class designed to invoke ADB logcat, create
 * different forms of the log, compress those logs, decompress those logs,
 * and export the log to various formats.
 */
@SuppressWarnings("unused")
public class brateVia_2 {
    // instance variables
    private zLabsLogType logType = null;
    private TimeZone timezone = TimeZone.getDefault();
    private boolean compression = false;

    private String logString = null;

    // FEATURES
    // 1. ADB CAPTURE LOGS AS STRING
    // 2. COMPRESS, DECOMPRESS LOGS
    // 3. CAPTURE STRING, JSON, XML LOGS
    // 4. BUILD NODES:
    // 5. JSON
    // - Date
    // - Timezone
    // - Compression (true/false)
    // - Log (this will be a string log, decompressed or compressed depending

    // FUNCTION: readADBLogs
    // DESCRIPTION: This calls the ADB on user device and runs a logcat
    // -d = dump the log to the screen (won't continue to dump the logs)
    // -v long = use the long format
    // Set the log string type as we call this to capture
    private String readADBLogs() {
        StringBuilder sb = new StringBuilder();
        Process process = null;
        try {
            // The -d flag makes logcat dump the current buffer and exit, so the read loop below
            // ends; without it the loop would block waiting for new entries.
            process = Runtime.getRuntime().exec("logcat -d -v long");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings, so each line gets a newline added back.
                sb.append(line + "\n");

            }
            bufferedReader.close();
        } catch (IOException e) {
            // On failure null is returned and the cached logString is left unchanged.
            return null; // TODO: exception processor
        } finally {
            if (process != null)
                process.destroy();
        }
        // Caches the log so later exports reuse it instead of running logcat again.
        logString = sb.toString();
        return logString;
    }

    // FUNCTION: compressMessages
    // DESCRIPTION: takes in a String message and returns a byte[] compressed
    // string
    // PURPOSE: Check inputstring on null or empty
    private byte[] compressMessages(String inputString) {
        if (inputString == null || inputString.length() == 0) {
            return new byte[0];
        }
        String outputString = "";
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Base64OutputStream b64Os = new Base64OutputStream(os, Base64.DEFAULT);
        OutputStream out = null;
        try {
            // Using the GZIPOutputStream and piping it to the Base64
            // outputStream, which will then be piped to ByteArrayOutputStream
            out = new GZIPOutputStream(b64Os);
            // getBytes uses the platform default charset, which is UTF-8 on Android and matches
            // the UTF-8 reader in decompressMessages.
            out.write(inputString.getBytes());
            // Closing writes the gzip trailer and flushes the Base64 padding, so os must not be
            // read before this.
            out.close();
            outputString = os.toString("UTF-8");
            System.out.println("Output String length : " + outputString.length());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException this returns whatever reached os so far, which may be empty or
        // partial.
        return os.toByteArray();
    }

    // FUNCTION: decompressMessages
    // DESCRIPTION: takes in a compressed String message and returns a
    // decrompressed String
    private String decompressMessages(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null; // TODO: implement exception processor
        }
        String outputString = "";
        // Setup the Base64, GZIP and Buffered streams
        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
        Base64InputStream b64Is = new Base64InputStream(is, Base64.DEFAULT);
        GZIPInputStream gzipIs = null;
        BufferedReader bf = null;
        String line = null;
        try {
            gzipIs = new GZIPInputStream(b64Is);
            bf = new BufferedReader(new InputStreamReader(gzipIs, "UTF-8"));
            while ((line = bf.readLine()) != null) {
                // Every line, including the last, ends with a newline, so the result can gain a
                // trailing newline that the input lacked.
                outputString += line + "\n";
            }
            bf.close();
        } catch (IOException e) {
            // TODO: Implement exception processing
            e.printStackTrace();
        }

        // An IOException returns the lines read so far rather than null.
        return outputString;
    }

    // FUNCTION: exportLogsString
    // DESCRIPTION: exports the logs as a String format
    public String exportLogsString() {
        // Only a null or empty cache triggers a fresh logcat read.
        if (logString == null || logString.isEmpty()) {
            logString = this.readADBLogs();
        }
        logType = zLabsLogType.STRING;
        return logString;
    }

    // FUNCTION: getLogsByteArray
    // DESCRIPTION: exports the logs as a Byte Array format
    private byte[] getLogsByteArray() {
        if (logString == null || logString.isEmpty()) {
            logString = this.readADBLogs();
        }
        logType = zLabsLogType.BYTE;
        // Encoded with the platform default charset; null when the logcat read failed.
        return logString == null ? null : logString.getBytes();
    }

    // FUNCTION: exportADBLogsJSON()
    // DESCRIPTION: calls method exportADBLogsJSON with compression set to false
    private JSONObject exportADBLogsJSON() {
        return exportADBLogsJSON(false);
    }

    // FUNCTION: exportADBLogsJSON
    // DESCRIPTION: This sets up the ADB log as JSON Object
    // 1. Get the date and time stamp
    // 2. Calls the ADB method to capture the log lines
    // 3. ConvertingLog to byte format
    // 4. Running compression on it
    // 1. Compression boolean
    // 2. Date
    // 3. Log (content)
    private JSONObject exportADBLogsJSON(Boolean compressLog) {
        // The timestamp is taken before any logcat read, so it marks the request rather than the
        // end of capture.
        String timeStamp = new SimpleDateFormat("MM-dd-yyyy_HH:mm:ss").format(new Date());
        if (logString == null || logString.isEmpty()) {
            logString = this.readADBLogs();
        }
        logType = zLabsLogType.JSON;
        JSONObject jsonObject = new JSONObject();

        JSONObject jsonLog = new JSONObject();

        // The log is compressed even when compression is off; only the compressed branch uses the
        // result.
        byte[] compressedLog = compressMessages(logString);
        String compMsg = new String(compressedLog);
        try {
            // A null compressLog is treated as false.
            if (compressLog != null && compressLog) {
                compression = true;
                jsonLog.put("Compression", true);
                jsonLog.put("Log", compMsg);
            } else {
                compression = false;
                jsonLog.put("Compression", false);
                jsonLog.put("Log", logString);
            }
            jsonLog.put("DeviceBuildNumber", Build.SERIAL);
            jsonLog.put("Date", timeStamp);
            // Written as the short zone name plus the zone ID, for example "PST
            // America/Los_Angeles". This uses the current default zone, not the timezone field.
            jsonLog.put("TimeZone",
                    TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + " "
                            + TimeZone.getDefault().getID());
            // All fields are nested under the single zLabsJSONLogMsg key.
            jsonObject.put("zLabsJSONLogMsg", jsonLog);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    // FUNCTION exportADBLogsXML
    // DESCRIPTION: returns a simple XML Document object
    // CALLS: function exportADBLogsXML with compresion set to false
    private Document exportADBLogsXML() {
        return exportADBLogsXML(false);
    }

    // FUNCTION: exportADBLogsXML
    // DESCRIPTION: This sets up the ADB log as XML Document object
    // CALLS: uses the readADBLogs method
    // TO-DO: need to add the nodes for each log message
    private Document exportADBLogsXML(Boolean compressLog) {
        Document domDoc = null;
        String timeStamp = new SimpleDateFormat("MM-dd-yyyy_HH:mm:ss").format(new Date());
        if (logString == null || logString.isEmpty()) {
            logString = readADBLogs();
        }
        try {
            // Setup the XML Document
            DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
            domDoc = documentBuilder.newDocument();
            Element rootElement = domDoc.createElement("zLabsXMLLogMsg");
            domDoc.appendChild(rootElement);

            // Setup the elements for the XML format
            Element dateElement = domDoc.createElement("Date");
            dateElement.appendChild(domDoc.createTextNode(timeStamp));
            rootElement.appendChild(dateElement);

            Element timeZoneElement = domDoc.createElement("TimeZone");
            timeZoneElement.appendChild(domDoc.createTextNode(
                    TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + " "
                            + TimeZone.getDefault().getID()));
            rootElement.appendChild(timeZoneElement);

            Element deviceIdElement = domDoc.createElement("DeviceBuildNumber");
            deviceIdElement.appendChild(domDoc.createTextNode(Build.SERIAL));
            rootElement.appendChild(deviceIdElement);

            Element compressionElement = domDoc.createElement("Compression");
            if (compressLog != null && compressLog) {
                compression = true;
                // compressLog is true here, so this writes the text "true".
                compressionElement.appendChild(domDoc.createTextNode(compressLog.toString()));
            } else {
                compression = false;
                compressionElement.appendChild(domDoc.createTextNode("false"));
            }
            rootElement.appendChild(compressionElement);

            String logCompressed = new String(compressMessages(logString));
            Element logLines = domDoc.createElement("Log");
            if (compressLog != null && compressLog)
                logLines.appendChild(domDoc.createTextNode(logCompressed));
            else
                logLines.appendChild(domDoc.createTextNode(logString == null ? "" : logString));
            rootElement.appendChild(logLines);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            // Null on parser setup failure; the compression field keeps its previous value because
            // it is set only after setup.
            return null;
        }

        return domDoc;
    }

    // FUNCTION: XMLDoc2String
    // DESCRIPTION: translates an XMLDocument object into a String
    // CALLS: XMLDoc2String with singleLine set to false
    private String XMLDoc2String(Document xmlDoc) {
        return XMLDoc2String(xmlDoc, false);
    }

    // FUNCTION: XMLDoc2String
    // DESCRIPTION: translates an XMLDocument object into a String
    // RETURNS: a single-line string version of the xml file if singleLine is set
    private String XMLDoc2String(Document xmlDoc, boolean singleLine) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Without the declaration, the output starts directly with the root element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter sw = new StringWriter();
            transformer.transform(new DOMSource(xmlDoc), new StreamResult(sw));
            if (singleLine) {
                // gets the String from the StringWriter and removes the line
                // characters
                return sw.getBuffer().toString().replaceAll("\n|\r", "");
            } else {
                return sw.getBuffer().toString();
            }
        } catch (Exception ex) {
            // Any transform failure yields null.
            ex.printStackTrace();
            return null;
        }
    }

    // FUNCTION: JSONObject2String
    // DESCRIPTION: translates a JSONObject into a String
    // CALLS: JSONObject2String with removeBackSlashes set to false
    private String JSONObject2String(JSONObject jsonObj) {
        return JSONObject2String(jsonObj, false);
    }

    // FUNCTION: JSONObject2String
    // DESCRIPTION: translates a JSONObject into a String
    private String JSONObject2String(JSONObject jsonObj, Boolean removeBackSlashes) {
        try {
            if (removeBackSlashes)
                return jsonObj.toString(4).replaceAll("\\\\", "");
            else
                return jsonObj.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
            return null; // todo: add some exception handling
        }
    }

    // FUNCTION: getVersionNumber
    // DESCRIPTION: returns the version number
    public String getVersionNumber() {
        // Each call re-reads the version resource through a new instance, which also resets the
        // shared static value.
        return new brateViaVersion().getVersion();
    }
}
