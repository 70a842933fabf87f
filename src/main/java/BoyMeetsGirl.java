/*
 * Runs the game as a MIDlet. The constructor gets the Display, builds the GameCanvas with a
 * reference back to this MIDlet and creates five soft-key commands. startApp attaches only Select,
 * registers this object as the listener, loads the title image and then shows the canvas. Command
 * presses return through commandAction, which replays each one on the canvas as a soft-key press.
 * exitGame clears the display before telling the platform the MIDlet has ended.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class BoyMeetsGirl extends MIDlet implements CommandListener {

    public BoyMeetsGirl() {
        display = Display.getDisplay(this);
        game = new GameCanvas(this);

        // The last argument is the priority, lower meaning more important.
        backCommand = new Command("Back", Command.SCREEN, 2);
        selectCommand = new Command("Select", Command.OK, 1);
        saveCommand = new Command("Save", Command.OK, 1);
        okCommand = new Command("Ok", Command.OK, 5);
        menuCommand = new Command("Menu", Command.OK, 2);
    }

    public void startApp() {
        game.addCommand(selectCommand);
        game.setCommandListener(this);
        game.loadTitleImage();
        display.setCurrent(game);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        display.setCurrent(null);
        display = null;
    }

    public void exitGame() {
        // destroyApp(true) must run first, because the platform does not call destroyApp itself
        // after notifyDestroyed. It clears the screen and drops the display reference.
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Commands and real keys share one input path: Back, Ok and Menu send the right soft key,
     * Select and Save the left one.
     */
    public void commandAction(Command c, Displayable d) {
        // This is set for every command, including one that matches none of the branches below,
        // before the key press is replayed.
        game.commandsDirty = true;
        if (c == backCommand) {
            game.keyPressed(game.KEY_SOFTKEY2);
        } else if (c == selectCommand) {
            game.keyPressed(game.KEY_SOFTKEY1);
        } else if ((c == saveCommand)) {
            game.keyPressed(game.KEY_SOFTKEY1);
        } else if ((c == okCommand)) {
            game.keyPressed(game.KEY_SOFTKEY2);
        } else if ((c == menuCommand)) {
            game.keyPressed(game.KEY_SOFTKEY2);
        }

    }

    public Display display;
    public GameCanvas game = null;
    public Command backCommand;
    public Command selectCommand;
    public Command saveCommand;
    public Command okCommand;
    public Command menuCommand;
}
