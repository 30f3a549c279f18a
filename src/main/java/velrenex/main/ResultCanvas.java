package velrenex.main;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * <i>Result Canvas</i><br>
 * Here the user gets to know his blood alcohol level.
 * @see OptionsForm
 * @see ResultValues
 */
public final class ResultCanvas extends Canvas implements CommandListener {

    /** return to Drinks Form.*/
    private Command backCommand;
    
    /** Download links form.*/
    private Command linksCommand;
    
    /** Screen width and height*/
    private static int width, height;
    
    private Font font;
    
    private int lineHeight;
    
    // Blood alcohol value to display
    private float bac;
              
    private static ResultCanvas instance;
    
    
    
    /**
     * Lazily creates the canvas. The constructor also sets instance, so a direct new
     * ResultCanvas() replaces the shared one.
     */
    public static ResultCanvas getInstance()
    {
        if( instance == null )
        instance = new ResultCanvas();
        
        return instance;
        
    }//getInstance()    
        
    
    
    public ResultCanvas()
    {
        // Gives access to this class
        instance = this;
        
        // The mode is set before the size is read, so width and height match the non-full-screen
        // area.
        setFullScreenMode( false );
        
        // The size is read once into static fields. paint keeps using these values even if the
        // canvas size changes later.
        width = getWidth();
        height = getHeight();
                
        // Initialize user commands      
        backCommand = new Command( "Indietro", Command.BACK, 1 );
        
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
        
        // Back returns to the drink form with its earlier selections intact.
        if ( c == backCommand )
        {
            // Show the drink form
            VelrenexDetectorMidlet.getInstance().showScreen( DrinkForm.getInstance() );
            
            
            return;
            
        }//if
        
        else if ( c == linksCommand )
        {
            try
            {
                // On IOException this canvas stays shown.
                VelrenexDetectorMidlet.getInstance().platformRequest("http://appsite.example/ads.php?id=alcotest");
                
                return;
                
            }//try
            
            catch( IOException ioe )
            {
                return;
                
            }//catch
            
        }//else if
        
        else
            return;
        
    }//commandAction
    
    
    
    protected final void paint( Graphics g )
    {
        // lineHeight comes from the default font, taken before the medium fonts are set, and it
        // spaces every row below.
        font = g.getFont();
        
        lineHeight = font.getHeight();
                
        // White background
        g.setColor( 0xFFFFFF );
        g.fillRect( 0, 0, width, height );
        
        // Reset font colour
        g.setColor( 0x000000 );
        
        // Bold header
        g.setFont( Font.getFont( Font.FACE_PROPORTIONAL,
                Font.STYLE_BOLD, Font.SIZE_MEDIUM ) );
        
        font = g.getFont();
        // Centred horizontally: x = (width - text width) / 2.
        g.drawString( "Alchol Limit (BAC)", ( width - font.stringWidth( "Alchol Limit (BAC)" ) ) / 2, 0, Graphics.LEFT | Graphics.TOP );  
                
        g.setFont( Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM ) );
        font = g.getFont();
        
        // Put the stored value in a float and /10
        bac = Float.parseFloat( ( String ) ResultValues.getInstance().elementAt( 2 ) );
        
        // Element 2 must hold a numeric string; DrinkForm sets it before showing this canvas. It
        // is grams per kilogram, and dividing by 10 gives the percentage, e.g. 0.743 becomes
        // 0.0743 %.
        if( bac > 0.0f )
        bac = bac / 10.0f;
        
        // Display the legal alchol limit
        g.setColor( 0x00000 );
        // Rows are multiples of lineHeight: << 1 is row 2 and << 2 is row 4.
        g.drawString( "Legal limit: ", 1, lineHeight << 1, Graphics.LEFT | Graphics.TOP );
        
        g.setColor( 0x009100 );
        // The limit shown is whatever loadSettings or the last save left in OptionsForm.
        g.drawString( "" + OptionsForm.getInstance().alcoholLimit + " %", font.stringWidth( "Legal limit: " ), lineHeight << 1, Graphics.LEFT | Graphics.TOP );
        
        // Display the value and the matching message
        if ( bac >= OptionsForm.getInstance().alcoholLimit )
        {            
            // Set colour to red for the value
            g.setColor( 0x00000 );
            // This branch also runs when bac and the limit are both 0, since the test is >=.
            g.drawString( "Your value: ", 1 , lineHeight * 3 + 5, Graphics.LEFT | Graphics.TOP );
            g.setColor( 0x0FF0000 );
            try
            {
                // substring keeps the first 5 characters, e.g. "0.07432" becomes "0.074". Shorter
                // text such as "0.1" throws, and the catch draws it whole.
                g.drawString( "" + ( "" + bac ).substring( 0 , 5 ) + " %", font.stringWidth( "Your value: " ), lineHeight * 3 + 5, Graphics.LEFT | Graphics.TOP );
            }
            catch( Exception e )
            {
                g.drawString( "" + bac + " %", font.stringWidth( "Your value: " ), lineHeight * 3 + 5, Graphics.LEFT | Graphics.TOP );
            }   
                        
            // Display warning message, still in red
            g.drawString( "WARNING !!!", 1, ( lineHeight << 2 ) + 5, Graphics.LEFT | Graphics.TOP );
            g.drawString( "Alchol limit too HIGH", 1, lineHeight * 5 + 5, Graphics.LEFT | Graphics.TOP );
        }//if
        
        else
        {
            // Set colour to blue for the value
            g.setColor( 0x00000 );
            g.drawString( "Your value: ", 0, lineHeight * 3 + 5, Graphics.LEFT | Graphics.TOP );
            
            g.setColor( 0x000000FF );
            
            // This branch is reached only when the limit is above bac, so a zero bac means a
            // positive limit; it is drawn as 0.00.
            if ( bac == 0 )
                g.drawString( "0.00 %", font.stringWidth( "Your value: " ), lineHeight * 3 + 5, Graphics.LEFT | Graphics.TOP );
            else
            {
                try
                {
                    g.drawString( "" + ( "" + bac ).substring( 0 , 5 ) + " %", font.stringWidth( "Your value: " ), lineHeight * 3 + 5, Graphics.LEFT | Graphics.TOP );
                }
                catch( Exception e )
                {
                    g.drawString( "" + bac + " %", font.stringWidth( "Your value: " ), lineHeight * 3 + 5, Graphics.LEFT | Graphics.TOP );
                }// catch
                
            }//else
            
            // Display normal value message
            g.drawString( "Normal value", 1, ( lineHeight << 2 ) + 5, Graphics.LEFT | Graphics.TOP );
            
        }//else
            
        g.setColor( 0x00000 );
        g.setFont( Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM ) );
        font = g.getFont();
        // The footer rows sit 2 lines and 1 line above the bottom, measured in default-font
        // lineHeight.
        g.drawString( "www.appsite.example", ( width - font.stringWidth( "www.appsite.example" ) ) / 2, height - ( lineHeight << 1 ), Graphics.LEFT | Graphics.TOP );  
        
        g.setFont( Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM ) );
        font = g.getFont();
        g.drawString( "Copyright © 2009", ( width - font.stringWidth( "Copyright © 2009" ) ) / 2, height - lineHeight, Graphics.LEFT | Graphics.TOP );  
        
    }//paint
    
       
}//ResultCanvas
