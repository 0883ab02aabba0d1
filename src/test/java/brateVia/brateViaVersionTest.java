/*
 * Runs under Robolectric and checks that a new brateVia_2 reports the version string 0.0.1.1.
 */
package brateVia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class brateViaVersionTest {
    @Test
    public void getVersionNumberAnswersTheFirstLineOfVersionNumberTxt() {
        assertEquals("0.0.1.1", new brateVia_2().getVersionNumber());
    }
}
