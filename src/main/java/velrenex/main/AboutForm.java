package velrenex.main;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * <i>About form</i><br>
 * Form which displays licence info.
 * @see MainMenu
 */
public final class AboutForm extends Form implements CommandListener {
    
    /** Only one is needed*/
    private static AboutForm instance;
    
    /** Return to the main menu*/
    private Command backCommand;
    
    /** Useful links*/
    private Command linksCommand;
  
    
    
    /**
     * getInstance methos. Checks if the instance already exists
     * and if not it creates a new one.
     * 
     * @return AboutForm
     */
    public static AboutForm getInstance()
    {
        // Lazily creates the form on first use. The constructor also stores itself in instance, so
        // a direct new AboutForm() replaces the shared one.
        if( instance == null )
        instance = new AboutForm();
        
        return instance;
        
    }//getInstance()    
        
    
    
    /**
     * Constructor:
     * <ul><li>setupCommandList</li>
     * <br><li>setup the display list</li>
     * <br><li>set this instance as listener</li>
     * </ul>
     */
    public AboutForm()
    {
        // call the inherited constructor
        super( "Info" );
        
        // Give static variable access to this class
        instance = this;
        
        // Append licence info
        append( "AlcoTest International v. 3.1\n www.appsite.example\n License FREEWARE\n You can redistribute this software, you cannot sell/rent or modify it. This software comes with absolutely no warranty. Use at your own risk. Could require a connection to the Internet and your mobile operator may charge you for that. This is NOT a Medical device. This software is subject to errors. If unsure, don't trust this software." );
        
        
        // Initialize user commands
        backCommand = new Command( "Indietro", Command.BACK, 1 );
        
        // Command types and priorities only hint at where the device places the commands. Both are
        // matched by reference in commandAction.
        linksCommand = new Command( "Link utili", Command.OK, 2 );
        
        
        // Add commands
        addCommand( backCommand );
        addCommand( linksCommand );
      
        // Set the this class as listener for the form
        setCommandListener( this );
        
    }//constructor
    
    
       
    /**
     * @param c - Command.
     * @param a - Displayable.
     * @see javax.microedition.lcdui.CommandListener#commandAction(Command c, Displayable a)
     */
    public final void commandAction( Command c, Displayable a )
    {        
        
        // Commands are compared by identity, so only these exact Command objects trigger a branch.
        if ( c == backCommand )
        {
            // Show the main menu screen
            VelrenexDetectorMidlet.getInstance().showScreen( MainMenu.getInstance() );
            
            return;
            
        }//if
        
        else if ( c == linksCommand )
        {
            try
            {
                // platformRequest hands the URL to the device. In MIDP it throws
                // ConnectionNotFoundException, an IOException, when the URL cannot be handled.
                VelrenexDetectorMidlet.getInstance().platformRequest("http://appsite.example/ads.php?id=alcotest");
                
                return;
                
            }//try
            
            catch( IOException ioe )
            {
                // On failure the form stays on screen and shows no message.
                return;
                
            }//catch
            
        }//else if
        
    }//commandAction
    
}//AboutForm
