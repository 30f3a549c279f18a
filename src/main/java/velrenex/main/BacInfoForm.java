package velrenex.main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * <i>Help form</i><br>
 * Form which displays the info on BAC and how to insert it.
 * @see OptionsForm
 */
public final class BacInfoForm extends Form implements CommandListener {
    
    /**
     * Only one Form
     */
    private static BacInfoForm instance;
    
    /** Return to options */
    private Command backCommand;
    
    
    
    /**
     * getInstance methos. Checks if the instance already exists
     * and if not it creates a new one.
     * 
     * @return BacInfoForm
     */
    public static BacInfoForm getInstance()
    {
        // Lazily creates the form. The constructor also sets instance, so a direct new
        // BacInfoForm() replaces the shared one.
        if( instance == null )
        instance = new BacInfoForm();
        
        return instance;
        
    }//getInstance()    
        
    
    
    public BacInfoForm()
    {
        // call the inherited constructor
        super( "Info" );
        
        // Give static variable access to this class
        instance = this;
        
        // Append info
        append( "Insert the Legal BAC of your Country and choose your Weigth unit (Kilogram or pounds). The BAC is the Blood Alcohol Concentration and is the concentration of alcohol in a person's blood. Remember to insert the value in % and not in quantity (ex. gr/lt). Example if you live in USA insert the value 0.08, if in Italy insert 0.05 " );
        
        
        // Initialize user commands
        backCommand = new Command( "Back", Command.BACK, 1 );
        
        // Add command
        addCommand( backCommand );
      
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
        
        // Back always returns to the options form, even when this form was opened from the Info
        // command of DrinkForm.
        if ( c == backCommand )
        {
            // Show the options screen
            VelrenexDetectorMidlet.getInstance().showScreen( OptionsForm.getInstance() );
            
            return;
            
        }//if
        
        else
            return;
        
    }//commandAction
    
    
}//BacInfoForm
