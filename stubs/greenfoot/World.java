package greenfoot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the Greenfoot environment's World: a background and the actors in it, with the
 * paint and act orders the launcher follows.
 */
public class World
{
    private final int width;
    private final int height;
    GreenfootImage background;
    // The intro's own thread removes actors while frames run.
    final List<Actor> actors = new CopyOnWriteArrayList<>();
    private List<Class<?>> paintOrder = new ArrayList<>();
    private List<Class<?>> actOrder = new ArrayList<>();

    public World(int width, int height, int cellSize) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setBackground(String filename) {
        background = new GreenfootImage(filename);
    }

    public void addObject(Actor actor, int x, int y) {
        actor.x = x;
        actor.y = y;
        actor.world = this;
        actors.add(actor);
        actor.addedToWorld(this);
    }

    public void removeObject(Actor actor) {
        if (actor != null && actor.world == this) {
            actors.remove(actor);
            actor.world = null;
        }
    }

    // The first listed class is painted on top.
    public void setPaintOrder(Class<?>... classes) {
        paintOrder = Arrays.asList(classes);
    }

    public void setActOrder(Class<?>... classes) {
        actOrder = Arrays.asList(classes);
    }

    public void act() {
    }

    public void started() {
    }

    // Bottom first: actors of unlisted classes, then from the last listed class up to the first.
    List<Actor> inPaintOrder() {
        List<Actor> sorted = new ArrayList<>(actors);
        sorted.sort(Comparator.comparingInt(actor -> -place(actor, paintOrder)));
        return sorted;
    }

    List<Actor> inActOrder() {
        List<Actor> sorted = new ArrayList<>(actors);
        sorted.sort(Comparator.comparingInt(actor -> place(actor, actOrder)));
        return sorted;
    }

    // The place of the actor's nearest listed class; unlisted classes come after all listed ones.
    private static int place(Actor actor, List<Class<?>> order) {
        for (Class<?> cls = actor.getClass(); cls != null; cls = cls.getSuperclass()) {
            if (order.contains(cls)) {
                return order.indexOf(cls);
            }
        }
        return order.size();
    }
}
