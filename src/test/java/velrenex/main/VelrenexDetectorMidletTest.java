package velrenex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * The jobs of AlcoTest International, driven through the screens of the MIDlet
 * that MicroEmulator's Headless host starts once. Exit ends the MIDlet, so it runs last.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class VelrenexDetectorMidletTest {
    
    /** What the host was asked to show, the URLs of platformRequest among it */
    private static final StringBuffer messages = new StringBuffer();
    
    
    
    /**
     * Runs once for the whole class, so every job drives the same running MIDlet.
     */
    @BeforeClass
    public static void startMidlet()
    {
        // Registered before the host starts, so messages shown during the start are also recorded.
        Message.addListener( new MessageListener() {
            public void showMessage( int level, String title, String text, Throwable throwable )
            {
                messages.append( text ).append( '\n' );
            }
        } );
        // The MIDlet class is loaded from the test's own class path, and record stores are held in
        // memory.
        Headless.main( new String[] { "--appclassloader", "system", "--rms", "memory",
                "velrenex.main.VelrenexDetectorMidlet" } );
        
    }//startMidlet
    
    
    
    /**
     * Methods run in name order and share one MIDlet, so each job starts on the screen the job
     * before left open.
     */
    @Test
    public void job1StartShowsAdThenOkOpensMainMenu() throws Exception
    {
        AdCanvas ad = AdCanvas.getInstance();
        assertSame( ad, current() );
        // Ok appears only once the countdown ends; this waits at most 100 × 100 ms = 10 s.
        for( int i = 0; i < 100 && command( ad, "Ok" ) == null; i++ )
            Thread.sleep( 100 );
        assertEquals( "Ads (0 sec)", ad.getTitle() );
        
        press( ad, "Ok" );
        assertSame( MainMenu.getInstance(), current() );
        
    }//job1StartShowsAdThenOkOpensMainMenu
    
    
    
    @Test
    public void job2LinksHandTheirUrlToTheHost() throws Exception
    {
        press( MainMenu.getInstance(), "Cool links" );
        assertTrue( requested( "URL: http://appsite.example/ads.php?id=alcotestGJ" ) );
        
        // The fire key opens the ad's URL
        AdCanvas ad = AdCanvas.getInstance();
        // Key codes differ between devices, so the fire key's code is asked of the canvas.
        ad.keyPressed( ad.getKeyCode( Canvas.FIRE ) );
        assertTrue( requested( ".example/?id=alcotestGJ" ) );
        
    }//job2LinksHandTheirUrlToTheHost
    
    
    
    @Test
    public void job3CalculateShowsTheBloodAlcohol() throws Exception
    {
        fillForm( 0, "80", 0, "Proceed" );
        drinks( 2 );
        // Slot 2 holds the value as a string: 24 × 1.055 / (80 × 0.73) = 25.32 / 58.4 ≈ 0.4336,
        // painted as 0.043 %.
        assertEquals( 24 * 1.055 / ( 80 * 0.73 ), Double.parseDouble( ( String ) ResultValues.getInstance().elementAt( 2 ) ), 1e-9 );
        assertSame( ResultCanvas.getInstance(), current() );
        // Greater than 0, because the label's colour prefix comes before it; the value is drawn in
        // red right after the label.
        assertTrue( paintResult().indexOf( "Your value: \nff0000:0.043 %" ) > 0 );
        
        // Back goes one step back on each screen
        press( ResultCanvas.getInstance(), "Indietro" );
        assertSame( DrinkForm.getInstance(), current() );
        press( DrinkForm.getInstance(), "Back" );
        assertSame( PersonDataForm.getInstance(), current() );
        press( PersonDataForm.getInstance(), "Back" );
        assertSame( MainMenu.getInstance(), current() );
        
    }//job3CalculateShowsTheBloodAlcohol
    
    
    
    @Test
    public void job3RulesOfTheCalculation() throws Exception
    {
        // Female distribution factor
        fillForm( 0, "80", 1, "Proceed" );
        drinks( 2 );
        assertEquals( 24 * 1.055 / ( 80 * 0.66 ), Double.parseDouble( ( String ) ResultValues.getInstance().elementAt( 2 ) ), 1e-9 );
        
        // Pounds stored in the options are converted, also right after a start
        fillForm( 1, "", 1, "Save" );
        // Resetting the field makes the pound conversion rest on what Save stored, as after a
        // fresh start.
        OptionsForm.getInstance().weightUnitIndex = 0;
        fillForm( 0, "176", 0, "Proceed" );
        // 176 lb is stored as "79", a whole number of kilograms.
        assertEquals( "79", ResultValues.getInstance().elementAt( 1 ) );
        // Puts the unit back to 0 so the later jobs enter kilograms.
        fillForm( 1, "", 0, "Save" );
        
        // An empty weight, or a lone sign, goes no further
        fillForm( 0, "", 0, "Proceed" );
        fillForm( 0, "-", 0, "Proceed" );
        assertSame( PersonDataForm.getInstance(), current() );
        Form form = PersonDataForm.getInstance();
        // Each refused Proceed adds one "Insert weight!" item, so the last two items come from the
        // two attempts above.
        assertEquals( "Insert weight!", ( ( StringItem ) form.get( form.size() - 2 ) ).getText() );
        assertEquals( "Insert weight!", ( ( StringItem ) form.get( form.size() - 1 ) ).getText() );
        
    }//job3RulesOfTheCalculation
    
    
    
    @Test
    public void job3RulesOfTheResultScreen() throws Exception
    {
        // At the limit: a warning
        fillForm( 1, "", 0, "Save" );
        fillForm( 0, "80", 0, "Proceed" );
        drinks( 0 );
        assertTrue( paintResult().indexOf( "ff0000:WARNING !!!" ) >= 0 );
        
        // Below the limit: a normal value
        fillForm( 1, "0.05", 0, "Save" );
        fillForm( 0, "80", 0, "Proceed" );
        drinks( 2 );
        String drawn = paintResult();
        // toHexString drops leading zeros, so "ff" is 0x0000FF.
        assertTrue( drawn.indexOf( "ff:Normal value" ) >= 0 );
        assertTrue( drawn.indexOf( "WARNING" ) < 0 );
        
    }//job3RulesOfTheResultScreen
    
    
    
    @Test
    public void job4OptionsAreSavedAndShownAgain() throws Exception
    {
        // Save must then create the store's only record, which assertStored expects to be record
        // 1.
        RecordStore.deleteRecordStore( "OPTDAO" );
        fillForm( 1, "0.08", 1, "Save" );
        assertSame( MainMenu.getInstance(), current() );
        assertStored( 0.08f, 1 );
        
        // Opening Options again shows what is stored
        OptionsForm form = OptionsForm.getInstance();
        ( ( TextField ) form.get( 0 ) ).setString( "" );
        ( ( ChoiceGroup ) form.get( 1 ) ).setSelectedIndex( 0, true );
        // Fields were cleared first, so what Options shows next can only come from the store.
        press( form, "Back" );
        select( 1 );
        assertEquals( "0.08", ( ( TextField ) form.get( 0 ) ).getString() );
        assertEquals( 1, ( ( ChoiceGroup ) form.get( 1 ) ).getSelectedIndex() );
        
    }//job4OptionsAreSavedAndShownAgain
    
    
    
    @Test
    public void job4RulesOfTheSettingsStore() throws Exception
    {
        // A later Save overwrites record 1; an empty limit, or a lone sign, is saved as 0
        fillForm( 1, "", 0, "Save" );
        assertStored( 0.0f, 0 );
        // A lone sign counts as empty and still saves.
        fillForm( 1, "-", 1, "Save" );
        assertSame( MainMenu.getInstance(), current() );
        assertStored( 0.0f, 1 );
        
    }//job4RulesOfTheSettingsStore
    
    
    
    @Test
    public void job5HelpScreensOpenAndGoBack() throws Exception
    {
        press( MainMenu.getInstance(), "Info" );
        assertSame( AboutForm.getInstance(), current() );
        press( AboutForm.getInstance(), "Indietro" );
        assertSame( MainMenu.getInstance(), current() );
        
        select( 1 );
        press( OptionsForm.getInstance(), "Help" );
        assertSame( BacInfoForm.getInstance(), current() );
        press( BacInfoForm.getInstance(), "Back" );
        assertSame( OptionsForm.getInstance(), current() );
        press( OptionsForm.getInstance(), "Back" );
        
    }//job5HelpScreensOpenAndGoBack
    
    
    
    @Test
    public void job6ExitEndsTheMidlet() throws Exception
    {
        VelrenexDetectorMidlet midlet = VelrenexDetectorMidlet.getInstance();
        assertSame( midlet, MIDletBridge.getCurrentMIDlet() );
        press( MainMenu.getInstance(), "Exit" );
        // After Exit the host no longer holds this MIDlet as current.
        assertNotSame( midlet, MIDletBridge.getCurrentMIDlet() );
        
    }//job6ExitEndsTheMidlet
    
    
    
    /** The screen the host shows once the events before this call are done */
    private static Displayable current() throws Exception
    {
        Display display = Display.getDisplay( VelrenexDetectorMidlet.getInstance() );
        final Object done = new Object();
        // The lock is taken before callSerially, so notify cannot come before wait, which releases
        // it.
        synchronized( done )
        {
            // Runs after every event already queued, so getCurrent sees the screen those events
            // set.
            display.callSerially( new Runnable() {
                public void run() { synchronized( done ) { done.notify(); } }
            } );
            // Gives up after 5 s rather than hang the run.
            done.wait( 5000 );
        }
        return display.getCurrent();
        
    }//current
    
    
    
    /** Waits until the host was asked to open a URL holding that text */
    private static boolean requested( String url ) throws Exception
    {
        // Waits at most 50 × 100 ms = 5 s for the message to arrive.
        for( int i = 0; i < 50 && messages.toString().indexOf( url ) < 0; i++ )
            Thread.sleep( 100 );
        return messages.toString().indexOf( url ) >= 0;
        
    }//requested
    
    
    
    /** The command of the screen with that label, or null */
    private static Command command( Displayable screen, String label ) throws Exception
    {
        // getCommands is not public, so it is reached by reflection.
        Method commands = Displayable.class.getDeclaredMethod( "getCommands" );
        commands.setAccessible( true );
        Vector all = ( Vector ) commands.invoke( screen );
        for( int i = 0; i < all.size(); i++ )
            if( ( ( Command ) all.elementAt( i ) ).getLabel().equals( label ) )
                return ( Command ) all.elementAt( i );
        return null;
        
    }//command
    
    
    
    /** Gives the labelled command to the screen, as its soft key does */
    private static void press( Displayable screen, String label ) throws Exception
    {
        Command c = command( screen, label );
        assertNotNull( label, c );
        ( ( CommandListener ) screen ).commandAction( c, screen );
        
    }//press
    
    
    
    /** Selects an item of the main menu */
    private static void select( int index )
    {
        MainMenu.getInstance().setSelectedIndex( index, true );
        // An implicit List reports a selection with SELECT_COMMAND.
        MainMenu.getInstance().commandAction( List.SELECT_COMMAND, MainMenu.getInstance() );
        
    }//select
    
    
    
    /** Opens a main menu item, fills its form's field and choice, then gives the command */
    private static void fillForm( int item, String field, int choice, String label ) throws Exception
    {
        select( item );
        // Waits for the screen that select opened.
        Form form = ( Form ) current();
        ( ( TextField ) form.get( 0 ) ).setString( field );
        ( ( ChoiceGroup ) form.get( 1 ) ).setSelectedIndex( choice, true );
        press( form, label );
        
    }//fillForm
    
    
    
    /** Beers of 33cl on the drinks screen, then Proceed */
    private static void drinks( int beers ) throws Exception
    {
        ( ( ChoiceGroup ) DrinkForm.getInstance().get( 0 ) ).setSelectedIndex( beers, true );
        press( DrinkForm.getInstance(), "Proceed" );
        
    }//drinks
    
    
    
    /** The only record of "OPTDAO" holds this limit and unit */
    private static void assertStored( float limit, int unit ) throws Exception
    {
        RecordStore store = RecordStore.openRecordStore( "OPTDAO", false );
        assertEquals( 1, store.getNumRecords() );
        // Read in the order a Save writes it: the limit as a float, then the unit as an int.
        DataInputStream in = new DataInputStream( new ByteArrayInputStream( store.getRecord( 1 ) ) );
        store.closeRecordStore();
        assertEquals( limit, in.readFloat(), 0.0f );
        assertEquals( unit, in.readInt() );
        
    }//assertStored
    
    
    
    /** What the result screen paints: each string with its colour, a line each */
    private static String paintResult()
    {
        final StringBuffer drawn = new StringBuffer();
        // Records each drawString with the colour set last; fillRect draws nothing.
        ResultCanvas.getInstance().paint( new Graphics() {
            private int color;
            private Font font = Font.getDefaultFont();
            public void setColor( int rgb ) { color = rgb; }
            public void setFont( Font f ) { font = f; }
            public Font getFont() { return font; }
            public void fillRect( int x, int y, int w, int h ) { }
            public void drawString( String s, int x, int y, int anchor )
            {
                drawn.append( Integer.toHexString( color ) ).append( ':' ).append( s ).append( '\n' );
            }
        } );
        return drawn.toString();
        
    }//paintResult
    
    
}//VelrenexDetectorMidletTest
