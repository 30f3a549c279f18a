package velrenex.main;

import javax.microedition.rms.RecordStore;

/**
 * Shared holder of one RecordStore. Callers open it, read or write, and close it around each
 * access.
 */
public final class RecordStoreManager {
    
    //Singleton
    
    /**< Static reference to the only instance present*/
    private static RecordStoreManager instance;
    
    //The recordstore
    /**< The storage itself to which to read and write*/
    public RecordStore store;
    
    
    
    public static RecordStoreManager getInstance(){
        if( instance == null ){
            instance = new RecordStoreManager();
        }//if
        
        return instance;
        
    } //getInstance
        
        
        
        private RecordStoreManager(){} //Singleton constructor
        
        
        
        /**Reads a record whose recordID is specified.
         *@param recordID The recordID always != 0.
         */
        public final byte[] readRecord( int recordID ){
            // A record longer than 82 bytes makes getRecord throw. The exception is swallowed and
            // the buffer is returned as it is. A missing record also returns the untouched zeroed
            // buffer.
            byte[] recordBytes = new byte[ 82 ];
            try
            {
                store.getRecord( recordID, recordBytes, 0 );
                } catch( Exception e ){}
                
                return recordBytes;
                
        } //readRecord
            
            
            
            /**Returns the number of records in the record store
             */
            public final int getRecordCount(){
                int recordCount = 0;
                try
                {
                    // Returns 0 when the store is null or closed, because every exception is
                    // swallowed.
                    recordCount = store.getNumRecords();
                } catch( Exception e ){}
                
                return recordCount;
            }
            
            
            
            /**Open up the record store.
             *@param storeName The Name for this recordstore.
             */
            public final void openStore( String storeName ){
                try{
                    // Creates the store if it is absent. If opening fails, store keeps its
                    // previous reference.
                    store = 
                            RecordStore.openRecordStore( storeName, true );
                    } catch( Exception e)
                    	{
                        }
        }//OpenStore
                        
                        
                        
                        /**Close the record store.
                         */
                        public final void closeStore() {
                            if( store == null ) return;
                            try {
                                // store keeps its reference after closing. Later calls on it throw
                                // RecordStoreNotOpenException, which the methods here swallow.
                                store.closeRecordStore();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace(); //debug
                            }
                            
                        }//CloseStore
                        
                        
} //RecordStoreManager
