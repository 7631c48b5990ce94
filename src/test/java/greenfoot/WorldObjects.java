package greenfoot;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the tests, which live in the game's default package, see which actors a world holds.
 */
public class WorldObjects
{
    public static <A> List<A> of(World world, Class<A> cls) {
        List<A> found = new ArrayList<>();
        for (Actor actor : world.actors) {
            if (cls.isInstance(actor)) {
                found.add(cls.cast(actor));
            }
        }
        return found;
    }
}
