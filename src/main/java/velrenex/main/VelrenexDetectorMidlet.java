package velrenex.main;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * <i><b>About this app</b></i><br>
 * The VelrenexDetectorMidlet is the MIDlet entry for the AlcoTest International application.
 * Sets up the initial displayable and starts the ad countdown.
 */
public class VelrenexDetectorMidlet extends MIDlet
{
    // Needed for singleton access by screen classes
    private static VelrenexDetectorMidlet instance = null;
    
    
    
    /**
     * Calling this method with a screen (Displayable) as parameter will allow
     * a change from any view to the chosen one without remembering a bunch
     * of references.<br> This method makes use of the MIDlet's method getDisplay()
     * which accesses the midlet screen object.
     * @param nextDisplayable  Displayble
     */
    public final void showScreen ( Displayable nextDisplayable )
    {
        // Display.getDisplay returns the one Display of this MIDlet on every call, so no reference
        // needs to be kept.
        Display.getDisplay( this ).setCurrent( nextDisplayable );
      
    }//showScreen
    
    
    
    /**
     * Since we will have only one instance of this MIDlet, we use a static variable
     * to keep the reference of that instance.<br> This way we can always access
     * it from within other classes by simly calling <br><br><b>VelrenexDetectorMidlet.getInstance()</b>
     * @return an instance of this class
     */ 
    public static VelrenexDetectorMidlet getInstance(){        
        // Returns null until the platform has constructed the MIDlet. Screens call it only after
        // startApp, when it is already set.
        return instance;
        
    }//getInstance
    
    
    
    /**
     * Exits the application by calling destroyApp() and notifyDestroyed().
     */
    public final void exitApp()
    {
        // notifyDestroyed does not call destroyApp, so the cleanup hook is called here first.
        destroyApp( false );
        notifyDestroyed();
        
    }//exitApp   
    
  
    // Constructor of the MIDlet. Cannot have parameters. Sets the
    // instance variable of the MIDlet.
    public VelrenexDetectorMidlet()
    {
        instance = this;
        
    }//constructor

    
    
    /**
     * Called by the system to indicate that the application should destroy
     * itself and move to the destroyed state.
     * @param unconditional unconditional flag
     * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
     */
    protected void destroyApp( boolean unconditional )
    {
    }//destroyApp
    
    
    
    /**
     * Nothing to do when paused.
     * @see javax.microedition.midlet.MIDlet#pauseApp()
     */
    protected void pauseApp() 
    {
    }//pauseApp
    
    
    
    /**
     * Called when the app is started; shows the ad canvas and starts the countdown.
     * @see javax.microedition.midlet.MIDlet#startApp()
     */
    protected void startApp()
    {
        // Choose the screen that will be shown.
        
        // When the ad Canvas is shown, a countdown is started. When it hits zero
        // the Ok command is added to go on to the main menu. If the user presses
        // fire during the canvas exhibition, the ad link will be opened.
        showScreen( AdCanvas.getInstance() );
         
        // Launches the countdown for the ad screen.
        new Thread( AdCountdown.getInstance() ).start();
        
    }//startApp
    
    
}//VelrenexDetectorMidlet
