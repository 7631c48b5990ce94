package greenfoot;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Stands in for the Greenfoot environment as the host of the game: opens a window of the world's
 * size, creates the world class named on the command line, calls started() once as pressing Run
 * does, then runs and paints frames until the window is closed. Keys held in the window feed
 * Greenfoot.isKeyDown.
 */
public class Launcher extends JPanel
{
    private final World world;

    private Launcher(World world) {
        this.world = world;
        setPreferredSize(new Dimension(world.getWidth(), world.getHeight()));
        setFocusable(true);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                setKeyDown(event.getKeyCode(), true);
            }

            @Override
            public void keyReleased(KeyEvent event) {
                setKeyDown(event.getKeyCode(), false);
            }
        });
    }

    public static void main(String[] args) throws Exception {
        World world = (World) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Launcher launcher = new Launcher(world);
        JFrame frame = new JFrame(args[0]);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.add(launcher);
        frame.pack();
        frame.setVisible(true);
        launcher.requestFocusInWindow();
        world.started();
        // Frames run on the event thread, between the paints.
        new Timer(100 - Greenfoot.speed, event -> {
            runFrame(world);
            launcher.repaint();
        }).start();
    }

    // Keys are known by the names isKeyDown takes: "w", "1", "up", "space", "-" and so on.
    public static void setKeyDown(int keyCode, boolean down) {
        String name = keyCode == KeyEvent.VK_MINUS || keyCode == KeyEvent.VK_SUBTRACT ? "-" : KeyEvent.getKeyText(keyCode).toLowerCase();
        if (down) {
            Greenfoot.keysDown.add(name);
        } else {
            Greenfoot.keysDown.remove(name);
        }
    }

    // The world acts, then each actor in act order; one removed earlier in the frame does not act,
    // one added acts from the next frame.
    public static void runFrame(World world) {
        List<Actor> actors = world.inActOrder();
        world.act();
        for (Actor actor : actors) {
            if (actor.world == world) {
                actor.act();
            }
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        paint(world, (Graphics2D) g);
    }

    // The background, then the actors from the bottom of the paint order up, each image centred on
    // its actor, turned by its rotation and faded by its transparency.
    public static void paint(World world, Graphics2D g) {
        g.drawImage(world.background.image, 0, 0, null);
        for (Actor actor : world.inPaintOrder()) {
            GreenfootImage image = actor.image;
            if (image != null) {
                Graphics2D turned = (Graphics2D) g.create();
                turned.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, image.transparency / 255f));
                turned.rotate(Math.toRadians(actor.rotation), actor.x, actor.y);
                turned.drawImage(image.image, actor.x - image.getWidth() / 2, actor.y - image.getHeight() / 2, null);
                turned.dispose();
            }
        }
    }
}
