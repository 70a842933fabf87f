import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point; every soft command is forwarded to the game canvas as a key press.
 */
public class BoyMeetsGirl extends MIDlet implements CommandListener {

    public BoyMeetsGirl() {
        display = Display.getDisplay(this);
        game = new GameCanvas(this);

        // Type 1 is Command.SCREEN and 4 is Command.OK; the last argument is the priority, lower
        // meaning more important.
        backCommand = new Command("Back", 1, 2);
        selectCommand = new Command("Select", 4, 1);
        saveCommand = new Command("Save", 4, 1);
        okCommand = new Command("Ok", 4, 5);
        menuCommand = new Command("Menu", 4, 2);
    }

    public void startApp() {
        ((Displayable) game).addCommand(selectCommand);
        ((Displayable) game).setCommandListener(this);
        game.loadTitleImage();
        display.setCurrent(game);
    }

    public void pauseApp() {
    }

    /**
     * Leaves display null, so this instance cannot show the canvas again.
     */
    public void destroyApp(boolean unconditional) {
        display.setCurrent(null);
        display = null;
    }

    /**
     * notifyDestroyed does not make the platform call destroyApp, so it is called here first.
     */
    public void exitGame() {
        destroyApp(true);
        ((MIDlet) this).notifyDestroyed();
    }

    /**
     * Commands and real keys share one input path: Back, Ok and Menu send -7, Select and Save send
     * -6, whichever firstRun branch runs.
     */
    public void commandAction(Command c, Displayable d) {
        game.commandsDirty = true;
        if (c == backCommand) {
            if (!game.firstRun) {
                game.keyPressed(-7);
            } else {
                game.keyPressed(-7);
            }
        } else if (c == selectCommand) {
            if (!game.firstRun) {
                game.keyPressed(-6);
            } else {
                game.keyPressed(-6);
            }
        } else if ((c == saveCommand)) {
            if (!game.firstRun) {
                game.keyPressed(-6);
            } else {
                game.keyPressed(-6);
            }
        } else if ((c == okCommand)) {
            if (!game.firstRun) {
                game.keyPressed(-7);
            } else {
                game.keyPressed(-7);
            }
        } else if ((c == menuCommand)) {
            if (!game.firstRun) {
                game.keyPressed(-7);
            } else {
                game.keyPressed(-7);
            }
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
