public class Arrow extends StaticActor{
    //The base rotation which this rotation will get added to.
    private int baseRotation = 0;
    SimpleTimer timer = new SimpleTimer();
    
    //Argument teamName decides which player this arrow belongs to, which decides its color.
    public Arrow(String teamName){
        super("Arrow_" +teamName + ".png");
    }
    
    public void act(){
        // The swing stays between baseRotation - 90 and baseRotation, because 45 * sin - 45 runs
        // from -90 to 0.
        setRotation((int)(45.0 * Math.sin(2 * Math.PI / Settings.ARROW_PERIODIC_TIME * timer.millisElapsed()/1000.0) - 45.0 + baseRotation));
    }
    
    //Should be called every time the target, which this arrow should point to, changes
    public void setBaseRotation(int baseRotation){
        this.baseRotation = baseRotation;
    }
    
    /**
     * Reads rotation back flipped: a stored rotation of 45 reports 90.
     */
    @Override
    public int getRotation() {
        //Flips the rotation
        return 135 - super.getRotation();
    }
}
