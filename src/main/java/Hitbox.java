import greenfoot.Actor;

/*The class that is used to display objects that are used to detect objects that are overlapping/colliding and yet have different dimensions then their
images so that we get more accurate collision detection.
 */
public class Hitbox extends Actor {

    //Returns an object of the given type that intersects this hitbox.
    public <A extends Actor>  A intersectingObject(Class<A> cls) {
        // Public wrapper, because Greenfoot's getOneIntersectingObject is protected. The result is
        // null when nothing overlaps.
        return getOneIntersectingObject(cls);
    }

}
