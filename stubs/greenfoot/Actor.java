package greenfoot;

/**
 * Stands in for the Greenfoot environment's Actor: a location, a rotation and an image in one
 * world, with the members this game calls.
 */
public class Actor
{
    World world;
    int x;
    int y;
    int rotation;
    GreenfootImage image;

    public void act() {
    }

    protected void addedToWorld(World world) {
    }

    public void setImage(String filename) {
        setImage(new GreenfootImage(filename));
    }

    public void setImage(GreenfootImage image) {
        this.image = image;
    }

    public GreenfootImage getImage() {
        return image;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getRotation() {
        return rotation;
    }

    // Degrees, clockwise, kept within 0 to 359.
    public void setRotation(int rotation) {
        this.rotation = Math.floorMod(rotation, 360);
    }

    // Image bounds centred on each location are compared; an actor with no image overlaps nothing.
    protected <A> A getOneIntersectingObject(Class<A> cls) {
        if (world == null || image == null) {
            return null;
        }
        for (Actor other : world.actors) {
            if (other != this && cls.isInstance(other) && other.image != null
                    && Math.abs(other.x - x) * 2 < other.image.getWidth() + image.getWidth()
                    && Math.abs(other.y - y) * 2 < other.image.getHeight() + image.getHeight()) {
                return cls.cast(other);
            }
        }
        return null;
    }
}
