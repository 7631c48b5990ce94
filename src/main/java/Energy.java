import greenfoot.GreenfootImage;

public class Energy extends StaticActor {
    //the team name will determine its color
    String teamName;
    //the paddle this is connected to
    Paddle parent;
    boolean charging = false;
    boolean isSupercharged = false;
    boolean isSlowcharged = false;
    SimpleTimer timer = new SimpleTimer();

    public Energy(String teamName, Paddle parent) {
        this.teamName = teamName;
        this.parent = parent;
    }

    /**
     * Releasing a charge fires an energyball, and starting one marks the timer. Calls that repeat
     * the same state only update the powerup flags.
     */
    public void setCharging(boolean charging, boolean isSupercharged, boolean isSlowcharged) {
        if (this.charging && !charging) {
            //When its no longer charging, the energyball should be fired, this is done here.
            //If there are powerups active this stage time will be shorter or longer
            double stageTime = Settings.ENERGY_STAGE_TIME;
            if (isSupercharged) {
                stageTime = Settings.ENERGY_STAGE_TIME_FAST;
            } else if (isSlowcharged) {
                stageTime = Settings.ENERGY_STAGE_TIME_SLOW;
            }
            //This is used to determine the size of the energyball later on. The longer it was charged,
            //the larger the ball
            double percentage = (timer.millisElapsed() / 1000.0) / stageTime / 8;
            //Set the maximum size
            percentage = percentage > 1 ? 1 : percentage;
            //Create the ball and place it relative to the energy
            Energyball en = new Energyball(teamName, percentage);
            // percentage reaches 1 after 8 stages. For example, 0.5 s at the normal 0.125 s stage
            // gives 0.5. It is capped at 1, which Energyball depends on.
            PongWorld.main.addObject(en, getX(), getY());
            //Set its rotation and velocity
            double randomAngle = (Math.random() * 2 - 1) * Settings.ENERGYBALL_RANDOM_ANGLE;
            // Random spread of +/-5 degrees at speed 750 toward the opponent's side, with the
            // paddle's y velocity added to y.
            double x = Math.cos(Math.toRadians(randomAngle)) * Settings.ENERGYBALL_SPEED * (teamName.equals("Red") ? 1 : -1);
            double y = Math.sin(Math.toRadians(randomAngle)) * Settings.ENERGYBALL_SPEED + parent.getVelocity().getY();
            en.setVelocity(new Vector(x, y));
            en.setRotation(Math.round((float) randomAngle));
            //Hide the energy once the ball is fired
            setImage(new GreenfootImage(1, 1));
        }
        //When it start charging, mark a start time to determine the size of the ball
        if (!this.charging && charging) {
            // Charge time is measured from the press; both the fired size and the stage image
            // depend on it.
            timer.mark();
        }
        this.charging = charging;
        this.isSupercharged = isSupercharged;
        this.isSlowcharged = isSlowcharged;
    }

    @Override
    public void act() {

        if (!charging) {
            return;
        }
        
        //The different stages an energyball has. Depends on powerup.
        double stageTime = Settings.ENERGY_STAGE_TIME;
        if (isSupercharged) {
            stageTime = Settings.ENERGY_STAGE_TIME_FAST;
        } else if (isSlowcharged) {
            stageTime = Settings.ENERGY_STAGE_TIME_SLOW;
        }
        //This is used to determine the current graphic depending on the stage and framerate
        int frame = (int) ((timer.millisElapsed() / 1000.0) * Settings.GIF_FRAME_RATE);
        // 12 frames per second cycle through 3 images per stage. stage caps at 7, so the image
        // index stays within 0-23.
        int stage = (int) ((timer.millisElapsed() / 1000.0) / stageTime);
        stage = stage > 7 ? 7 : stage;
        //Set the current image of the energy
        setImage("Energy_" + teamName + "_" + (stage * 3 + (frame % 3)) + ".png");

    }
}
