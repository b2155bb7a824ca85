package SelmeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class GoldTrackerVisualMidletTest {

    private static void select(GoldTrackerVisualMidlet midlet, int item) {
        List menu = midlet.get_GoldTrackerList();
        menu.setSelectedIndex(item, true);
        midlet.commandAction(List.SELECT_COMMAND, menu);
    }

    @Test
    public void startShowsTheTrialAlertAndAsksToExit() throws Exception {
        int before = MidletHost.exitRequests;
        MidletHost.start();
        assertTrue(MidletHost.alertShown("trial period expired"));
        assertTrue(MidletHost.exitRequests > before);
    }

    @Test
    public void mainMenuHasFiveItemsWithIcons() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        List menu = midlet.get_GoldTrackerList();
        assertEquals("Gold Tracker v2.0", menu.getTitle());
        String[] items = {"Gold Prices", "Statistics", "Parameters", "About", "Exit"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getString(i));
        }
        // The emulator's List does not hand its images back, so the getters it was built from are asked.
        assertNotNull(midlet.get_goldpriceImage());
        assertNotNull(midlet.get_image1());
        assertNotNull(midlet.get_parameter());
        assertNotNull(midlet.get_aboutImage());
        assertNotNull(midlet.get_image5());
    }

    @Test
    public void statisticsShowsTheBytesReceived() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        midlet.eTrack.totalBytesReceived = 2048;
        select(midlet, 1);
        assertEquals("2048", midlet.get_bytesTransmittedTextField().getString());
        assertSame(midlet.get_accountingForm(), MidletHost.awaitCurrent(midlet, midlet.get_accountingForm()));
    }

    @Test
    public void parametersSetTheIntervalAndLimitsAndRejectALimitThatIsNoNumber() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        select(midlet, 2);
        ChoiceGroup interval = midlet.get_parametersChoiceGroup();
        interval.setSelectedIndex(1, true);
        midlet.get_UpperLimit().setString("950.5");
        midlet.get_LowerLimit().setString("700");
        midlet.commandAction(midlet.get_okCommand5(), midlet.get_parametersSettingForm());
        assertEquals(60, midlet.runInterval);
        assertEquals(950.5f, midlet.upperLimitTrigger, 0f);
        assertEquals(700f, midlet.lowerLimitTrigger, 0f);

        interval.setSelectedIndex(0, true);
        midlet.get_LowerLimit().setString("seven");
        assertFalse(MidletHost.alertShown("Lower Limit NumberFormatException"));
        midlet.commandAction(midlet.get_okCommand5(), midlet.get_parametersSettingForm());
        assertTrue(MidletHost.alertShown("Lower Limit NumberFormatException"));
        assertEquals(700f, midlet.lowerLimitTrigger, 0f);
    }

    @Test
    public void aboutShowsItsTextsAndBackReturnsToTheMenu() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        select(midlet, 3);
        assertSame(midlet.get_AboutForm(), MidletHost.awaitCurrent(midlet, midlet.get_AboutForm()));
        assertTrue(midlet.get_textField1().getString().startsWith("Developed by"));
        assertTrue(midlet.get_textField2().getString().startsWith("Developer will not be liable"));
        midlet.commandAction(midlet.get_backCommand13(), midlet.get_AboutForm());
        assertSame(midlet.get_GoldTrackerList(), MidletHost.awaitCurrent(midlet, midlet.get_GoldTrackerList()));
    }

    @Test
    public void exitAsksTheHostToExit() throws Exception {
        GoldTrackerVisualMidlet midlet = MidletHost.start();
        int before = MidletHost.exitRequests;
        select(midlet, 4);
        assertEquals(before + 1, MidletHost.exitRequests);
    }
}
