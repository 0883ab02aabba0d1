/*
 * Drives brateVia_2's log export under Robolectric by writing text into the file named by the
 * LOGCAT_BUFFER environment variable, then comparing exportLogsString output with it. The second
 * test reuses one instance, so its three steps must run in order.
 */
package brateVia;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class brateVia_2Test {
    /**
     * A marker line, then two entries of header, message and blank line.
     */
    private static final String TWO_ENTRIES =
            "--------- beginning of main\n"
            + "[ 12-12 08:53:01.123  1234: 1250 I/ActivityManager ]\n"
            + "Start proc 4321:com.example/u0a12 for activity\n"
            + "\n"
            + "[ 12-12 08:53:02.456  4321: 4321 W/Example ]\n"
            + "Low memory\n"
            + "\n";

    /** Writes the device's log buffer that stubs/logcat prints. */
    private static void writeBuffer(String text) throws IOException {
        // Files.write replaces the file's whole contents, so no earlier test's text remains.
        Files.write(Paths.get(System.getenv("LOGCAT_BUFFER")), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void exportLogsStringReturnsTheWholeBuffer() throws IOException {
        writeBuffer(TWO_ENTRIES);
        assertEquals(TWO_ENTRIES, new brateVia_2().exportLogsString());
    }

    @Test
    public void anEmptyCaptureIsNotKeptAndAFullOneIs() throws IOException {
        brateVia_2 logs = new brateVia_2();
        writeBuffer("");
        assertEquals("", logs.exportLogsString());

        writeBuffer(TWO_ENTRIES);
        assertEquals(TWO_ENTRIES, logs.exportLogsString());

        writeBuffer("[ 12-12 09:00:00.000  1: 1 E/Other ]\nlater\n\n");
        // The earlier non-empty capture is still returned after the buffer changes.
        assertEquals(TWO_ENTRIES, logs.exportLogsString());
    }
}
