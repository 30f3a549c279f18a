package velrenex.main;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * <i>Personal details form</i><br>
 * Here we insert weight and sex of the tested person.
 *<br> In the <i>Options</i> form the unit of weight (lbs/Kgs.) is chosen; a weight
 * in pounds is converted to kilograms.<br>Clicking <i>Back</i> will return to the main menu.<br>
 * Clicking <i>Proceed</i> will bring up the choice of drinks.
 * @see DrinkForm
 */
public final class PersonDataForm extends Form implements CommandListener {
    
    /**
     * We only have one PersonDataForm so a static reference is preferred
     */
    private static PersonDataForm instance;
    
    /** Exits the Midlet */
    private Command exitCommand;
    
    /** Takes user to the drink form */
    private Command proceedCommand;
    
    /** Returns to the main menu */
    private Command backCommand;
    
    /** Inputs user weight */
    private TextField weightField;
    
    /** Choice of male/female */
    private ChoiceGroup sexGroup;
    
    /** weight in kg. */
    private int weight = 0;
    /** Contained options string */         
    private static String[] sexOptions = { "M","F" };
    
    
    
    /**
     * getInstance methos. Checks if the instance already exists
     * and if not it creates a new one.
     * 
     * @return PersonDataForm
     */
    public static PersonDataForm getInstance()
    {
        // Lazily creates the form. The constructor also sets instance, so a direct new
        // PersonDataForm() replaces the shared one.
        if( instance == null )
        instance = new PersonDataForm();
        
        return instance;
        
    }//getInstance()    
        
    
    
    /**
     * Constructor:
     * <ul>
     * <li>instance pointer</li>
     * <li>setupCommandList</li>
     * <li>setup the display list</li>
     * <li>set this instance as listener</li>
     * </ul>
     */
    public PersonDataForm()
    {
        // call the inherited constructor
        super( "Inserisci i tuoi dati" );
        
        // Give static instance access to this
        instance = this;
        
        // Initialize components
        weightField = new TextField( "Weight", "", 3, TextField.NUMERIC );
        // Index 0 is M and 1 is F. DrinkForm maps these to the factors 0.73 and 0.66.
        sexGroup = new ChoiceGroup( "Sex", Choice.POPUP, sexOptions, null );
        
        // Initialize user commands
        exitCommand = new Command( "Exit", Command.EXIT, 1 );
        backCommand = new Command( "Back", Command.BACK, 1 );
        proceedCommand = new Command( "Proceed", Command.OK, 0 );
        
        // Add commands to form
        addCommand( exitCommand );
        addCommand( proceedCommand );
        addCommand( backCommand );
        
        // Append the field to the Form
        append( weightField );
        append( sexGroup );
        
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
        // Use the Commands.
        
        if ( c == exitCommand )
        {
            // Destroy the app
            VelrenexDetectorMidlet.getInstance().exitApp();
            
            return;
            
        }//if
        
        else if ( c == backCommand )
        {
            // Show the main menu screen
            VelrenexDetectorMidlet.getInstance().showScreen( MainMenu.getInstance() );
            
            return;
            
        }//else
        
        else if ( c == proceedCommand )
        {
            // The NUMERIC field holds up to 3 characters, so at most 999, or -99 with a sign. Only
            // an empty field is caught here; a typed 0 passes.
            if( weightField.size() == 0 )
            {
                // Each failed Proceed appends one more message item to the form, and none is ever
                // removed.
                append( "Insert weight!" );
                
                return;
            
            }//if
        
            else
            {
                // Pounds are converted to kilograms
                // A weight with only a sign is no weight either
                try
                {
                    // weightUnitIndex is whatever the last loadSettings or save left. Pounds
                    // become whole kilograms by integer math, which truncates: 150 * 454 / 1000 =
                    // 68100 / 1000 = 68 kg.
                    if( OptionsForm.getInstance().weightUnitIndex == 1 )
                        weight = Integer.parseInt(weightField.getString())*454/1000;
                    else weight = Integer.parseInt(weightField.getString());
                }
                catch( NumberFormatException nfe )
                {
                    // Text that does not parse, such as a lone "-", gets the same message.
                    append( "Insert weight!" );
                    
                    return;
                    
                }//catch
                System.out.println(""+weight);
                
                
                // Save sex and weight to Data
                ResultValues.getInstance().setElementAt( "" + sexGroup.getSelectedIndex(), 0 );
                
                // Both values are stored as strings; DrinkForm parses elements 0 and 1 back with
                // Integer.parseInt.
                ResultValues.getInstance().setElementAt( "" + weight, 1 );
                
                // Take the user to the drink form
                VelrenexDetectorMidlet.getInstance().showScreen( DrinkForm.getInstance() );
                
                return;
            
            }//else
        
        }//else
        
        else
        {
            return;
        }
        
    }//commandAction
    
    
}//PersonDataForm
