package velrenex.main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * <i>Options form</i><br>
 * Here the legal alcohol limit (BAC, in %) and the unit of weight (kg/lb) are chosen.
 * The settings are saved in the "OPTDAO" record store.
 * <br>Clicking <i>Back</i> will return to the main menu.
 * <br>Clicking <i>Help</i> will bring up the BAC info.
 * 
 * @see PersonDataForm
 */
public final class OptionsForm extends Form implements CommandListener {
    
    /** Only a single Options Form is needed so use a static reference to it.
     */
    private static OptionsForm instance;
    
    /** Return to the Main Menu.
     */
    private Command backCommand;
    
    /** Saves settings.
     */
    private Command saveCommand;
    
    /** Help (brings up bac info form).
     */
    private Command helpCommand;
    
    /** Legal alcohol limit given by user.
     */
    private TextField limitField;
    
    /** Unit of weight choice names 
    */
    private static final String[] unitNames = { "kg", "lb" };
    
    /** Unit of weight choice */
    private ChoiceGroup unitGroup;
    
    // The legal alcohol limit in %
    public float alcoholLimit = 0.0f;
    
    // Selected weight unit: 0 is kg -- 1 is lb
    public int weightUnitIndex;    
                  
      
    
    /** Get the current singleton instance of OptionsForm.
     * @return Options singleton instance.
     */ 
    public static OptionsForm getInstance(){
        // Lazily creates the form. The constructor also sets instance, so a direct new
        // OptionsForm() replaces the shared one.
        if (instance == null){
            instance = new OptionsForm();
        }//if
        return instance;
        
    }//getInstance
    
    
    
    /**
     * Creates a new form holding fields for the alcohol limit and weight unit (Kgs, Lbs)
     */
    public OptionsForm()
    {
        
        super( "Options" );
        
        // Give static variable access to this class
        instance = this;
        
        // Initialize the components
        
        // The TextField holds the alcohol limit and the choiceGroup
        // the weight unit.
        limitField = new TextField( "Alcohol limit %", "", 4, TextField.DECIMAL );
         
        // limitField accepts at most 4 characters in DECIMAL mode, e.g. 0.08. Unit index 0 is kg
        // and 1 is lb, following unitNames; PersonDataForm treats 1 as pounds.
        unitGroup = new ChoiceGroup( "Weight Unit", Choice.POPUP, unitNames, null );        
        
        // Initialize user commands
        
        backCommand = new Command( "Back", Command.BACK, 2 );
        
        saveCommand = new Command( "Save", Command.OK, 0 );
        
        helpCommand = new Command( "Help", Command.OK, 1 );
        
        // Add commands to form
        addCommand( backCommand );
        addCommand( saveCommand );
        addCommand( helpCommand );

        // Append the field to the Form
        append( limitField );
        append( unitGroup );
        
        // Set the this class as listener for the form
        setCommandListener( this );
        
    }//constructor
    
    
       
    /**
     * @param c Command command
     * @param a - Displayable screen.
     * @see javax.microedition.lcdui.CommandListener#commandAction(Command c, Displayable a)
     */
    public final void commandAction( Command c, Displayable a )
    {
        // Use the Commands.
        
        if ( c == backCommand )
        {
            // Show the main menu screen
            VelrenexDetectorMidlet.getInstance().showScreen( MainMenu.getInstance() );
            
            return;
            
        }//if
        
        else if ( c == helpCommand )
        {
            // Show the BAC info screen
            VelrenexDetectorMidlet.getInstance().showScreen( BacInfoForm.getInstance() );
            
            return;
            
        }//if
        
        else if ( c == saveCommand )
        {
            
            // save the inserted alcohol limit and the weight unit            
            // store a byte array with the alcohol limit and unit
            // An empty field, or one with only a sign, is stored as 0
            try
            {
                // An empty field, or text such as "-" or "." that does not parse, becomes 0.0. A
                // negative value is kept in alcoholLimit but written as 0.0 by toBytes.
                alcoholLimit = limitField.getString().length() > 0
                        ? Float.parseFloat( limitField.getString() ) : 0.0f;
            }
            catch( NumberFormatException nfe )
            {
                alcoholLimit = 0.0f;
            }//catch
            weightUnitIndex = unitGroup.getSelectedIndex();
            try
            {
                // Open the settings record store
                // no record yet --> add it, otherwise overwrite record 1
                RecordStoreManager.getInstance().openStore( "OPTDAO" );
                
                // Settings always live in record 1. In an empty store the first addRecord gets ID
                // 1, and later saves overwrite it.
                if ( RecordStoreManager.getInstance().getRecordCount() <= 0 )
                {
                    byte[] settingsBytes = toBytes();
                    try
                    {
                        // Write failures are swallowed, and the user is returned to the main menu
                        // either way.
                        RecordStoreManager.getInstance().store.addRecord
                                    (   settingsBytes, 0, settingsBytes.length );
                    }
                    catch( Exception e )
                    {
                    }
                    
                }//if
                
                else
                {
                    // my settings are stored at record 1
                    byte[] settingsBytes = toBytes();
                    try
                    {
                        // Overwrites record 1 in place; any exception, including a missing record
                        // 1, is swallowed.
                        RecordStoreManager.getInstance().store.setRecord
                                    ( 1, settingsBytes, 
                                     0, settingsBytes.length );
                    }
                    catch( Exception e )
                    {
                    }
                    
                }//else

                // Each openStore is paired with a closeStore, since RMS keeps a store open until
                // every open has been matched by a close.
                RecordStoreManager.getInstance().closeStore();
                
            }//try
            
            catch( IOException ioe )
            {
                // nothing
                
            }//catch
            
            // Show the main menu screen!
            VelrenexDetectorMidlet.getInstance().showScreen( MainMenu.getInstance() );
        
        }//else if
        
    }//commandAction
    
    
    
    /*******************************************************************
     *
     * Use in oder to save the settings to a byte array for later storage in 
     * a RecordStore.
     *
     *@return a byte array containing all the settings
     *
     *******************************************************************/
    private byte[] toBytes() throws IOException
    {
        // Use disposable streams
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try
        {
            baos = new ByteArrayOutputStream();
            // Record layout: a 4-byte big-endian float limit, then a 4-byte int unit index, 8
            // bytes in all. loadSettings reads them back in this order.
            dos = new DataOutputStream( baos );
            
            // Save data
            
            // The alcohol limit
            if( limitField.getString().length() <= 0 )
                dos.writeFloat( 0.0f );
            else{    
                // An empty field writes 0.0 whatever alcoholLimit holds, and a negative limit is
                // also written as 0.0.
                if( alcoholLimit < 0.0f )
                dos.writeFloat( 0.0f );
                else
                dos.writeFloat( alcoholLimit );
            }//else
                // Write the integer choice index
            // 0 is kg -- 1 is lb
            dos.writeInt( weightUnitIndex );
            
            // Return a byte array
            return baos.toByteArray();
            
        }//try
        
        finally
        {
            // To make sure the streams are closed
            if ( dos != null )
            {
                // Closing dos also closes baos. Closing a ByteArrayOutputStream has no effect, and
                // the bytes were already taken by toByteArray.
                dos.close();
                
            }//if
            
            if ( baos != null )
            {
                baos.close();
            }//if
            
        }//finally
        
    }//toBytes
    
    
    
    /*****************************************************************
     * Loads the stored settings into the alcohol limit and weight unit fields.
     *
     * @param index Not used; the settings are always read from record 1.
     *
     * @see RecordStoreManager
     *
     *****************************************************************/
    public final void loadSettings( int index )
    {
        
        
        // First record
        RecordStoreManager.getInstance().openStore( "OPTDAO" );
        
        // If record 1 is missing, readRecord returns its zeroed buffer, which reads back as limit
        // 0.0 and unit 0 (kg). The store is closed after this try in every case.
        try
        {
            // important
            byte[] recordBytes = RecordStoreManager.getInstance().
                                    readRecord( 1 );
            
            // Use disposable streams
            ByteArrayInputStream bais = null;
            DataInputStream dis = null;
            
            try
            {
                // The buffer is 82 bytes long; only the first 8 are read and the rest is ignored.
                bais = new ByteArrayInputStream( recordBytes );
                // setString throws if the text is longer than the field's 4 characters or is not a
                // valid decimal. The outer catch then swallows the error, and the unit choice is
                // left unchanged even though alcoholLimit and weightUnitIndex already hold the
                // stored values.
                dis = new DataInputStream( bais );
                
                // Read data
                
                // The alcohol limit
                alcoholLimit = dis.readFloat();
                
                // Read the integer choice index
                // 0 is Kgs. -- 1 is lbs.
                weightUnitIndex = dis.readInt();
                
                // Initialize the field to be agan presented 
                limitField.setString( "" + alcoholLimit );
                
                // Select the stored weight unit
                unitGroup.setSelectedIndex( weightUnitIndex, true );
                
            }//try
    
            finally
            {
                // To make sure the streams are closed
                if ( dis != null )
                {
                    // Closing dis also closes bais.
                    dis.close();
                    
                }//if
                
                if ( bais != null )
                {
                    bais.close();
                }//if
                
            }//finally
            
        }//try
        
        catch( Exception e )
        {
            // Nothing
        }//catch
        
        // no matter if it failed or succeded or had any errors.
        RecordStoreManager.getInstance().closeStore();
        
        
    }//loadSettings( int )
    
    
    
}//OptionsForm
