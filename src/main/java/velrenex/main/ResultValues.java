package velrenex.main;

import java.util.Vector;

/**
 * <i>Result values</i><br>
 * Keeps the data of one calculation: the sex index at 0,
 * the weight in kg at 1 and the blood alcohol value at 2.
 * @see PersonDataForm
 * @see DrinkForm
 * @see ResultCanvas
 */
public final class ResultValues extends Vector {
    
    /**
     * Only one is needed
     */
    private static ResultValues instance;
    
    
    
    /**
     * getInstance methos. Checks if the instance already exists
     * and if not it creates a new one.
     * 
     * @return ResultValues
     */
    public static ResultValues getInstance()
    {
        // Not synchronized, so only the first call on one thread is sure to create the single
        // instance.
        if( instance == null )
        instance = new ResultValues();
        
        return instance;
        
    }//getInstance()    
    
    
    
    /**
     * Constructor: the three slots exist from the start.
     */
    public ResultValues()
    {
        super( 3 );
        
        // Sets slots 0 to 2 to null, so elementAt and setElementAt on them never throw before the
        // first calculation.
        setSize( 3 );
        
    }//constructor
    
    
}//ResultValues
