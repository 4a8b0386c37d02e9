/*
 * Checks the packet task end to end against TestGame's socket: the settings form saving its values
 * and starting the scripts, and TaskRunner's step timing and restart. After each test, a start
 * with empty scripts replaces the running task, so it stops sending before the next test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Test;

public class TaskTest {
    // End the task that runs with one that sends nothing
    @After
    public void stopTask() {
        Settings.getInstance().setInitScript("");
        Settings.getInstance().setPacketScript("");
        // Starting replaces the static running task, and the old task's loop ends once it is no
        // longer the running one.
        TaskRunner.start();
    }

    // A preset picked and OK: the values stay in Settings, the game shows again and the scripts reach the server in order
    @Test
    public void presetAndOk() throws Exception {
        TestGame server = new TestGame(null, 0);
        TaskSettingsForm task = new TaskSettingsForm(GameCanvas.display);
        TestGame.waitFor(() -> GameCanvas.display.getCurrent() instanceof Form);
        Form form = (Form)GameCanvas.display.getCurrent();
        ((ChoiceGroup)form.get(1)).setSelectedIndex(1, true);
        task.itemStateChanged(form.get(1));
        ((TextField)form.get(2)).setString("20");
        // okCommand is private, so reflection reads it to act as if the user chose OK.
        Field ok = TaskSettingsForm.class.getDeclaredField("okCommand");
        ok.setAccessible(true);
        task.commandAction((Command)ok.get(task), form);
        assertEquals("20", Settings.getInstance().getInterval());
        assertEquals("map move blue 500|npc 1003 2|y", Settings.getInstance().getInitScript());
        // The init steps come first, then the packet script's lines; the last one keeps its
        // trailing space because runScript sends lines untrimmed.
        for (String line : new String[] {"map move blue 500", "npc 1003 2", "y", "t l 8001 t l 8011 t l 8057", "t l 8045 t l 8057 t l 8042", "t l 8002 "}) {
            assertEquals(line, server.next());
        }
        TestGame.waitFor(() -> GameCanvas.display.getCurrent() == TestGame.canvas);
    }

    // A step's lines go together, an empty step only waits, and a new start ends the running task
    @Test
    public void stepsAndRestart() throws Exception {
        TestGame server = new TestGame(null, 0);
        Settings.getInstance().setInterval("300");
        Settings.getInstance().setInitScript("a\nb||c");
        Settings.getInstance().setPacketScript("p");
        TaskRunner.start();
        assertEquals("a", server.next());
        long start = System.currentTimeMillis();
        // "a\nb" is one step, and both lines are sent before that step's sleep, so "b" arrives
        // well within the 300 ms interval.
        assertEquals("b", server.next());
        assertTrue(System.currentTimeMillis() - start < 250);
        assertEquals("c", server.next());
        // "c" waits out 300 ms after the "a\nb" step and 300 ms after the empty step, so about 600
        // ms after "a"; 550 leaves slack.
        assertTrue(System.currentTimeMillis() - start >= 550);
        assertEquals("p", server.next());
        Settings.getInstance().setInitScript("");
        Settings.getInstance().setPacketScript("q");
        TaskRunner.start();
        Thread.sleep(1000);
        List<String> after = new ArrayList<>(server.lines);
        // The interrupt wakes the old task, and it stops at its next check of running, so no "p"
        // comes after the first "q".
        assertTrue(after.toString(), after.indexOf("q") >= 0 && after.lastIndexOf("p") < after.indexOf("q"));
    }
}
