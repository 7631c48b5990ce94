import greenfoot.GreenfootImage;
import greenfoot.World;

public class Energyball extends BetterActor {
    //teamName will decide its color
    String teamName;
    //How large the energyball is.
    double initialPercentage;
    /**
     * This timer is never re-marked, so it gives the ball's age. It hides BetterActor's timer,
     * which super.act() uses for frame time.
     */
    SimpleTimer timer = new SimpleTimer();
    //All the different hitboxes sizes according to the different stages
    final int[] stageHitbox = {15, 23, 31, 39};
    //The hitbox of this energyball
    Hitbox hitbox;

    //TeamName decides the color, initialPercentage decides its size
    public Energyball(String teamName, double initialPercentage) {
        this.teamName = teamName;
        this.initialPercentage = initialPercentage;
        //Create a new hitbox to cover this object.
        hitbox = new Hitbox();
    }

    @Override
    public void addedToWorld(World world) {
        super.addedToWorld(world);
        //Add the hitbox to the world upon is being added
        PongWorld.main.addObject(hitbox, getX(), getY());

    }

    /**
     * stage = round(4 * (p - t) - 1), with t in seconds, so the ball drops one stage per 0.25 s.
     * With p = 1 it starts at 3 and lasts about 0.875 s. Since p is at most 1, stage stays within
     * stageHitbox.
     */
    @Override
    public void act() {
        //Animation frame, advancing 12 times per second
        int frame = (int) ((timer.millisElapsed() / 1000.0) * Settings.GIF_FRAME_RATE);
        //The stage shrinks over time. An initialPercentage of 1 starts at stage 3; once the stage drops below 0
        //the energyball will be destroyed.
        int stage = Math.round((float) (4 * (initialPercentage - (timer.millisElapsed() / 1000.0) / Settings.ENERGYBALL_STAGE_TIME / 4) - 1));
        //If the stage is -1 and below, destroy this object
        if (stage <= -1) {
            // The hitbox is always removed together with this object.
            PongWorld.main.removeObject(hitbox);
            PongWorld.main.removeObject(this);
            return;
        }
        //Set the hitbox to match that of the graphic depending on the current stage
        hitbox.setImage(new GreenfootImage(stageHitbox[stage], stageHitbox[stage]));

        //Check if the energyball intersects with any barriers, in that case also destroy this object
        Barrier intersecting = hitbox.intersectingObject(Barrier.class);
        if (intersecting != null) {
            PongWorld.main.removeObject(hitbox);
            PongWorld.main.removeObject(this);
            return;
        }

        //If the energyball hits the ball, change its color, change its velocity and destroy this object
        Ball intersectingBall = hitbox.intersectingObject(Ball.class);
        if (intersectingBall != null && PongWorld.gameState == GameState.RUNNING) {
            // Adds (stage + 1) / 18 of this velocity to the ball. For example, stage 3 at 750 adds
            // about 167.
            double ratio = Settings.ENERGYBALL_STAGE_MASS * (stage + 1.0) / Settings.BALL_MASS;
            Vector dVel = getVelocity().multiply(ratio);
            intersectingBall.setVelocity(intersectingBall.getVelocity().add(dVel));
            intersectingBall.setTeamName(teamName);
            PongWorld.main.removeObject(hitbox);
            PongWorld.main.removeObject(this);
            return;
        }
        Powerup intersectsPowerup = hitbox.intersectingObject(Powerup.class);
        if (intersectsPowerup != null) {
            intersectsPowerup.activatedBy(teamName);
        }
        setImage("Energyball_" + teamName + "_" + (stage * 3 + (frame % 3)) + ".png");
        // The hitbox is moved after super.act() so it follows this frame's position.
        super.act();
        //Set the new position of the hitbox to match that of the graphic of this object 
        hitbox.setLocation(getX(), getY());
    }

}
