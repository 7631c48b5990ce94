import greenfoot.Launcher;
import greenfoot.WorldObjects;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

/**
 * Starts a PongWorld as the launcher does and drives its frames and keys, with no window.
 */
class Play
{
    static final int[] KEYS = {KeyEvent.VK_W, KeyEvent.VK_S, KeyEvent.VK_1, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_MINUS, KeyEvent.VK_SPACE};

    static PongWorld start(boolean skipIntro) {
        for (int key : KEYS) {
            Launcher.setKeyDown(key, false);
        }
        Settings.SKIPINTRO = skipIntro;
        PongWorld world = new PongWorld();
        world.started();
        return world;
    }

    // Runs frames about 10 ms apart for at least the given time.
    static void frames(PongWorld world, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Launcher.runFrame(world);
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    static void tap(PongWorld world, int key) {
        Launcher.setKeyDown(key, true);
        frames(world, 0);
        Launcher.setKeyDown(key, false);
        frames(world, 0);
    }

    // Serves with the serving side's key, after the arrow has swung for a few frames.
    static void serve(PongWorld world) {
        frames(world, 50);
        tap(world, world.isRedTurn ? KeyEvent.VK_1 : KeyEvent.VK_MINUS);
    }

    // Puts the ball just past Blue's goal line, so Red scores in the next frame.
    static void redScores(PongWorld world) {
        world.ball.setPos(new Vector(940, 452));
        frames(world, 0);
    }

    static boolean has(PongWorld world, Object actor) {
        return WorldObjects.of(world, Object.class).contains(actor);
    }

    static BufferedImage screen(PongWorld world) {
        BufferedImage screen = new BufferedImage(world.getWidth(), world.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Launcher.paint(world, screen.createGraphics());
        return screen;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
