package velrenex.main;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * <i>Main  form</i><br>
 * Form from which the user can access the 
 * calculation, options, links or exit the midlet.
 * @see PersonDataForm
 * @see OptionsForm
 */
public final class MainMenu extends List implements CommandListener {
    
    /**
     * Only one is needed
     */
    private static MainMenu instance;
    
    /** Exits the Midlet */
    private Command exitCommand;
    
    /** About command*/
    private Command infoCommand;
    
    /** Links command*/
    private Command linksCommand;

        
    
    /**
     * getInstance methos. Checks if the instance already exists
     * and if not it creates a new one.
     * 
     * @return MainMenu
     */
    public static MainMenu getInstance()
    {
        // Lazily creates the menu. The constructor also sets instance, so a direct new MainMenu()
        // replaces the shared one.
        if( instance == null )
        instance = new MainMenu();
        
        return instance;
        
    }//getInstance()    
        
    
    
    /**
     * Constructor
     */
    public MainMenu()
    {
        // call the inherited constructor
        super( "AlcoTest", List.IMPLICIT );
        
        // Allow static access
        instance = this;
        
        // Initialize MenuList items, null for no icons
        append( "Calculate", null );
        
        // The order of these appends fixes the indexes 0, 1 and 2 that the switch in commandAction
        // handles.
        append( "Options", null );
        
        append( "Cool links", null );

        // Initialize user commands
        exitCommand = new Command( "Exit", Command.EXIT, 1 );
        infoCommand = new Command( "Info", Command.OK, 2 );
        // This command opens the same URL as the "Cool links" list item.
        linksCommand =  new Command( "Cool links", Command.OK, 3 );
        
        // Add the commands to the menu
        addCommand( exitCommand );
        addCommand( infoCommand );
        addCommand( linksCommand );
        
        // Set the this class as listener for the slectList        
        setCommandListener( this );
        
    }//constructor
    
    
           
    /**
     * @param c - Command.
     * @param a - Displayable.
     * @see javax.microedition.lcdui.CommandListener#commandAction(Command c, Displayable a)
     */
    public final void commandAction( Command c, Displayable a )
    {
        // Check if we have a generic Command or a List select command
        
        // First use the Commands.
        if ( c == exitCommand )
        {
            // Destroy the app
            VelrenexDetectorMidlet.getInstance().exitApp();
            
            return;
            
        }//if
        
        else if ( c == linksCommand )
        {
            try
            {
                // Same URL as list item 2. An IOException (ConnectionNotFoundException in MIDP)
                // leaves the menu on screen.
                VelrenexDetectorMidlet.getInstance().platformRequest("http://appsite.example/ads.php?id=alcotestGJ");
                
                return;
                
            }//try
            
            catch( IOException ioe )
            {
                return;
                
            }//catch
            
        }//else if
        
        else if ( c == infoCommand )
        {
            // Show About Form!
            VelrenexDetectorMidlet.getInstance().showScreen( AboutForm.getInstance() );
            
            return;
            
        }//else if        
        
        else if ( c == List.SELECT_COMMAND )
        {
            // Use a switch construct to distinguish between the items of the list
            // Get index of selected item
            int selectedIndex = getSelectedIndex();
            
            // now compare with teh cases
            switch ( selectedIndex )
            {
                // Settings are loaded first because PersonDataForm reads
                // OptionsForm.weightUnitIndex to decide whether the weight is in pounds.
                case 0:
                // Case 0 is the first element of the list..here starts the calculus
                    // Load settings first
                    OptionsForm.getInstance().loadSettings( 1 );
                    VelrenexDetectorMidlet.getInstance().showScreen( PersonDataForm.getInstance() );
                    break;
                    
                // Loading refreshes the limit field and the unit choice from record 1, so the form
                // shows the saved values.
                case 1:
                // Case 1 shows the options
                    // Load settings first
                    OptionsForm.getInstance().loadSettings( 1 );
                    VelrenexDetectorMidlet.getInstance().showScreen( OptionsForm.getInstance() );
                    break;
                    
                 // Both the try and the catch return, so control never falls through into default.
                 case 2:
                // Just a bunch of cool links
                    try
                    {
                        
                        VelrenexDetectorMidlet.getInstance().platformRequest("http://appsite.example/ads.php?id=alcotestGJ");
                        
                        return;
                        
                    }//try
                    
                    catch( IOException ioe )
                    {
                        return;
                        
                    }//catch
                    
                // Any other index does nothing.
                default:
                    break;
                
            }//switch
            
        }//else if
        
              
    }//commandAction
    
    
} // MainMenu
