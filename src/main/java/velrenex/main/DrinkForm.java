package velrenex.main;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * <i>Drink Form</i><br>
 * Here the user enters how many of each drink he drank.
 * @see ResultCanvas
 */
public final class DrinkForm extends Form implements CommandListener {
    
    /**
     * Single instance is needed
     */
    private static DrinkForm instance;
    
    /** Returns to the personal data form */
    private Command backCommand;
    
    /** Take user to result Canvas*/
    private Command proceedCommand;
    
    /** Take user to info bac form.*/
    private Command infoCommand;
    
    /** Beers 33 cl.*/
    private ChoiceGroup beer33Group;
    
    /** Cold smaller beers.*/
    private ChoiceGroup coldSmallBeerGroup;
    
    /** Cold medium beers.*/
    private ChoiceGroup coldMediumBeerGroup;
    
    /** Wines.*/
    private ChoiceGroup wineGroup;
    
    /** Whisky & Co.*/
    private ChoiceGroup whiskyGroup;
    
    /** Cocktails.*/
    private ChoiceGroup cocktailsGroup;
    
    /** Alcohol in Grams*/
    private int alcoholGrams = 0;
    
    /** SEX: 0: male - 1: female*/
    private int sexIndex = 0;
    
    /** weight in kg.*/
    private int weightKg = 0;
    
    /** 0.73 for males - 0.66 for females (distribution factor)*/
    private double distributionFactor;
    /** Contained options string */         
    private static String[] counts = { "0","1","2", "3", "4" , "5"};
    
    
    
    /**
     * getInstance methos. Checks if the instance already exists
     * and if not it creates a new one.
     * 
     * @return DrinkForm
     */
    public static DrinkForm getInstance()
    {
        // Lazily creates the form. The constructor also sets instance, so a direct new DrinkForm()
        // replaces the shared one.
        if( instance == null )
        instance = new DrinkForm();
        
        return instance;
        
    }//getInstance()    
        
    
    
    /**
     * Constructor:
     * <ul><li>setupCommandList</li>
     * <br><li>setup the display list</li>
     * <br><li>set this instance as listener</li>
     * </ul>
     */
    public DrinkForm()
    {
        // call the inherited constructor
        super( "What did you drink?" );
        
        // Give static variable access to this class
        instance = this;
        
        // Initialize components            
        beer33Group = new ChoiceGroup( "Beer 33cl", Choice.POPUP, counts, null );
        // All six groups share counts ("0" to "5"), so each selected index equals the number of
        // that drink.
        coldSmallBeerGroup = new ChoiceGroup( "Cold beer small", Choice.POPUP, counts, null );
        coldMediumBeerGroup = new ChoiceGroup( "Cold beer medium", Choice.POPUP, counts, null );
        wineGroup = new ChoiceGroup( "Wine", Choice.POPUP, counts, null );
        whiskyGroup = new ChoiceGroup( "Whisky & Co", Choice.POPUP, counts, null );
        cocktailsGroup = new ChoiceGroup( "Cocktails", Choice.POPUP, counts, null );
        // Initialize user commands
        backCommand = new Command( "Back", Command.BACK, 1 );
        // Proceed has the lowest priority value, so devices tend to offer it first among the OK
        // commands.
        proceedCommand = new Command( "Proceed", Command.OK, 0 );
        infoCommand = new Command( "Info", Command.OK, 3 );
        
        // Add commands to form
        addCommand( backCommand );
        addCommand( proceedCommand );
        addCommand( infoCommand );
               
        // Append the field to the Form
        append( beer33Group );        
        append( coldSmallBeerGroup );
        append( coldMediumBeerGroup );
        append( wineGroup );
        append( whiskyGroup );
        append( cocktailsGroup );
        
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
               
        if ( c == backCommand )
        {
            // Show the personal data screen
            VelrenexDetectorMidlet.getInstance().showScreen( PersonDataForm.getInstance() );
            
        }//if
        
        // The back branch above has no return, but none of the checks below match backCommand, so
        // nothing else runs.
        if ( c == infoCommand )
        {
            // Show bac info screen
            VelrenexDetectorMidlet.getInstance().showScreen( BacInfoForm.getInstance() );
            
            return;
            
        }//if
        
        else if ( c == proceedCommand )
        {
            // Compute the alcool in grams.
            alcoholGrams = beer33Group.getSelectedIndex() * 12
                        + coldSmallBeerGroup.getSelectedIndex() * 10 + coldMediumBeerGroup.getSelectedIndex() * 10 * 2 
                        + wineGroup.getSelectedIndex() * 12 
                        + whiskyGroup.getSelectedIndex() * 10
                        + cocktailsGroup.getSelectedIndex() * 40;
            
            // For the distribution factor you need to know the person's SEX.
            // This was given in the weight screen.
            sexIndex = Integer.parseInt( ( String ) ResultValues.getInstance().elementAt( 0 ) );
            
            // Compute Distribution Factor according to sex:
            // 0.73 for males and 0.66 for females.
            // The result is A/(P*r) where A = alcoholGrams, P = weightKg
            switch( sexIndex )
            {
                // Example: 2 beers of 33 cl and 1 wine give 2*12 + 1*12 = 36 g. For a 70 kg male
                // the stored value is 36*1.055/(70*0.73) = 37.98/51.1 ≈ 0.743.
                case 0:
                distributionFactor = 0.73;
                break;
                // A sex index other than 0 or 1 leaves distributionFactor at its previous value,
                // initially 0.0. A zero weight or zero factor makes the double division yield
                // Infinity or NaN instead of throwing.
                case 1:
                distributionFactor = 0.66;
                break;
            }//switch
            
            // Read the weight from Data
            
            weightKg = Integer.parseInt( ( ( String ) ResultValues.getInstance().
                    elementAt( 1 ) ) );
            
            // Compute alchol in bodyvolume and save in results vector
            

            ResultValues.getInstance().setElementAt( "" + alcoholGrams * 1.055
                            / ( weightKg * distributionFactor ), 2 );
            
            // Load settings first
            OptionsForm.getInstance().loadSettings( 1 );
            
            // Take the user to the result canvas
            VelrenexDetectorMidlet.getInstance().showScreen( ResultCanvas.
                                    getInstance() );
            
        }//else
        
    }//commandAction
  
    
}//DrinkForm
