// Stand-in for the NetBeans MIDP components' org.netbeans.microedition.lcdui.WaitScreen (no registry
// serves it), with the members GoldTrackerVisualMidlet calls. Once shown, it runs its task on a thread
// of its own, showing its text meanwhile, then hands SUCCESS_COMMAND, or FAILURE_COMMAND when the
// task threw, to its command listener.
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.netbeans.microedition.util.SimpleCancellableTask;

public class WaitScreen extends Canvas {

    public static final Command SUCCESS_COMMAND = new Command("Success", Command.OK, 0);
    public static final Command FAILURE_COMMAND = new Command("Failure", Command.CANCEL, 0);

    private CommandListener listener;
    private SimpleCancellableTask task;
    private String text = "";

    public WaitScreen(Display display) {
    }

    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setTask(SimpleCancellableTask task) {
        this.task = task;
    }

    protected void showNotify() {
        if (task == null) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                Command outcome = SUCCESS_COMMAND;
                try {
                    task.run();
                } catch (Exception e) {
                    outcome = FAILURE_COMMAND;
                }
                if (listener != null) {
                    listener.commandAction(outcome, WaitScreen.this);
                }
            }
        }).start();
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        g.drawString(text, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }
}
