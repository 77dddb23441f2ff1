/*
 * Starts the game's one canvas and routes commands to it. On first start it makes
 * JokeCanvas.instance, gives it an off-screen image and Graphics the size of the canvas, shows it,
 * and runs it on its own thread. Commands are not handled here; the latest one is stored in
 * pendingCommand.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class FW extends MIDlet implements CommandListener{
 public static FW midlet;
 public static Form form;
 public static Displayable currentScreen;
 public static Command pendingCommand;

    public final void startApp() {
        // On resume the canvas and its thread are still running
        if(midlet == this)return;
        midlet = this;
        JokeCanvas.instance = new JokeCanvas();
        // The image takes its size from the canvas, so the canvas must exist first.
        JokeCanvas.backBuffer = Image.createImage(JokeCanvas.instance.getWidth(), JokeCanvas.instance.getHeight());
        JokeCanvas.G = JokeCanvas.backBuffer.getGraphics();
        JokeCanvas.instance.setCommandListener(this);
        Display.getDisplay(this).setCurrent(JokeCanvas.instance);
        currentScreen = JokeCanvas.instance;
        new Thread(JokeCanvas.instance).start();
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    /**
     * Synchronized on the MIDlet, the lock the test also takes to read canvas fields; a newer
     * command overwrites one not yet read.
     */
    public final synchronized void commandAction(Command c, Displayable d) {
        pendingCommand = c;
    }
}
