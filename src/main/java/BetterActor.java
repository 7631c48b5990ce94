import greenfoot.Actor;
import greenfoot.World;

public class BetterActor extends Actor {

    //Vectors to track position and velocity of the actor
    Vector pos = new Vector(0, 0);
    /**
     * Velocity y is positive upward: act() subtracts it from screen y.
     */
    Vector vel = new Vector(0, 0);

    protected SimpleTimer timer;

    /**
     * Syncs the double position from Greenfoot's integer location and starts the frame timer.
     * act() uses this timer, which is null until the actor is added.
     */
    @Override
    public void addedToWorld(World world) {
        //Upon the actor being added to the world we update its position vector and setup a new timer
        pos = new Vector(getX(), getY());
        timer = new SimpleTimer();
    }

    //Sets the velocity vector
    public void setVelocity(Vector vel) {
        this.vel = vel;
    }

    //Returns the velocity vector
    public Vector getVelocity() {
        return vel;
    }

    //Sets the position vector
    public void setPos(Vector pos) {
        this.pos = pos;
    }

    //Gets the position vector
    public Vector getPos() {
        return pos;
    }

    /*We need to override these methods because greenfoot only allows integer values and our
    vectors allow double values, therefore... */
    @Override
    public void setLocation(int x, int y) {
        // Keeps pos in step with direct moves; otherwise the next act() would jump back to the old
        // pos.
        pos = new Vector(x, y);
        updateLocation();
    }

    public void setLocation(double x, double y) {
        pos = new Vector(x, y);
        updateLocation();
    }

    private void updateLocation() {
        //Set the integer of the greenfoot equivilent of the location to that of our vector
        super.setLocation((int) Math.round(pos.getX()), (int) Math.round(pos.getY()));
    }

    //We update the position of the actor every frame
    @Override
    public void act() {
        //Get the time elapsed since last frame
        double secoundsElapsed = timer.millisElapsed() / 1000.0;
        //Move the actor according to its velocity and time elapsed
        pos = pos.add(new Vector(vel.getX(), -vel.getY()).multiply(secoundsElapsed));
        // Greenfoot gets the rounded pos, while pos keeps the fraction so slow speeds still add
        // up.
        updateLocation();
        //Mark a new state for time elapsed
        timer.mark();
    }
}
