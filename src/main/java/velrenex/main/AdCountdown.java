package velrenex.main;

/**
 * Countdown shown in the ad canvas title; at its end the Ok command is enabled.
 */
public final class AdCountdown implements Runnable {
    
    private int elapsed = 0;
    
    private int seconds = 15;
    
    private static AdCountdown instance;
    
    /**
     * Singleton
     *
     * @return the single AdCountdown
     */
    public static AdCountdown getInstance() {
        if (instance == null) {
            instance = new AdCountdown();
        }
        return instance;
    }
    
    /**
     * Main thread loop here
     */
    public final void run() {
        this.elapsed = 0;
        // Both counters are reset on every run, so the loop always counts down from 5, not from
        // the 15 set in the field.
        this.seconds = 5;
        // The bound is inclusive: titles show 5 down to 0, which is six passes of about one second
        // each.
        while ( this.elapsed <= this.seconds ) {
            AdCanvas.getInstance().setTitle("Ads (" + (seconds - this.elapsed) + " sec)");
            try {
                Thread.sleep(1000);
                this.elapsed++;
            } catch (Exception e) {}
        }
        
        // add the okCommand and show its hint
        AdCanvas.getInstance().enableOk();
        AdCanvas.getInstance().repaint();
        
    }
    
}
