/*
 * Shows a start screen with one ad, chosen at random when the singleton is built, and opens that
 * ad's URL through the MIDlet's platformRequest when the Select command or the fire key is used.
 * The chosen index picks entries from three parallel arrays for the title, the name and the URL.
 * Only the Select command exists until enableOk adds the Ok command and sets the flag that makes
 * paint draw a hint; callers then repaint. Ok moves on to the main menu.
 */
package velrenex.main;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Start screen showing a randomly chosen ad link.
 */
final class AdCanvas extends Canvas implements CommandListener {

    private Command selectCommand = new Command("Select", Command.ITEM, 1);

    private Command okCommand = new Command("Ok", Command.ITEM, 0);

    private int gameAction = 0;

    private int okShown = 0;

    private static AdCanvas instance;

    /**
     * These three arrays are indexed together, so each must keep the same length as adTitles,
     * which bounds the random index.
     */
    private static String[] adTitles = {"Free java apps: ", "Free games:", "Bluetooth scanner:"};

    private static String[] adNames = {"Freeapps.example", "Appsite.example", "Btscan.example"};

    private static String[] adUrls = {"http://freeapps.example/?id=alcotestGJ", "http://appsite.example/?id=alcotestGJ", "http://btscan.example/?id=alcotestGJ"};

    private Random random;

    private int index = 0;

    private Font titleFont;

    private Font textFont;

    /**
     * Singleton
     *
     * @return the single AdCanvas
     */
    public static AdCanvas getInstance() {
        if (instance == null) {
            instance = new AdCanvas();
        }
        return instance;
    }

    /**
     * Creates a new instance of AdCanvas
     */
    public AdCanvas() {
        random = new Random();
        this.addCommand(this.selectCommand);
        this.setCommandListener(this);
        // The unsigned shift clears the sign bit, so the remainder always lands in 0..2; for
        // example nextInt() = -2 shifts to 2147483647, and % 3 gives 1.
        index = (random.nextInt() >>> 1) % adTitles.length;
        titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    /**
     * Paint our gui
     *
     * @param g
     */
    public final void paint(Graphics g) {

        // Background      
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(255);

        // Title
        g.setFont(titleFont);
        // A single int is read as 0xRRGGBB, so 255 draws the title and name in blue.
        g.setColor(255);
        g.drawString(adTitles[index], 2, 5, Graphics.TOP | Graphics.LEFT);

        // Name
        
        g.drawString(adNames[index], 2, titleFont.getHeight() + 7, Graphics.TOP | Graphics.LEFT);

        // okShown only becomes 1 in enableOk, so the hint appears only after the Ok command has
        // been added.
        if (okShown == 1) {

            // Text
            g.setFont(textFont);
            g.setColor(0x009900);
            // The hint starts 25 pixels below the title height, which places it under the name
            // line drawn at title height + 7.
            g.drawString("Click Ok to continue", 2, 25 + titleFont.getHeight(), Graphics.TOP | Graphics.LEFT);

        }

    }

    /**
     * @param c
     * @param a
     * @see javax.microedition.lcdui.CommandListener#commandAction(Command c,
     * Displayable a)
     */
    public final void commandAction(Command c, Displayable a) {
        if (c == this.selectCommand) {
            try {
                VelrenexDetectorMidlet.getInstance().platformRequest(adUrls[index]);
            } catch (Exception e) {
                // If the request fails, this same canvas is shown again, so the user stays on the
                // ad screen.
                VelrenexDetectorMidlet.getInstance().showScreen(getInstance());
            }
        } else if (c == this.okCommand) {
            VelrenexDetectorMidlet.getInstance().showScreen(MainMenu.getInstance());
        }
    }

    /**
     * Override the key pressed event handler: the fire key opens the ad link.
     *
     * @param keyCode
     */
    protected final void keyPressed(int keyCode) {
        gameAction = getGameAction(keyCode);
        if (gameAction == FIRE) {
            try {
                VelrenexDetectorMidlet.getInstance().platformRequest(adUrls[index]);
            } catch (Exception e) {
                VelrenexDetectorMidlet.getInstance().showScreen(getInstance());
            }
        }

        return;
    }

    public final void enableOk() {
        this.addCommand(this.okCommand);
        okShown = 1;
    }
}
