/*
 * Drives whole games. Each test builds a fresh PongWorld with Play.start, holds keys through
 * Launcher.setKeyDown and runs frames in real time. It then checks actors, fields, the shared
 * static state and pixels painted by Launcher.paint. PongWorld.gameState, Scoreboard.main and the
 * other statics outlive a world, so every test counts on Play.start and started() to reset them.
 * Waits are wall-clock durations, so each one is set well past the time the game needs.
 */
import static org.junit.jupiter.api.Assertions.*;

import greenfoot.Launcher;
import greenfoot.WorldObjects;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

/**
 * One test for each job the game offers, played through PongWorld with the launcher's frames and
 * keys.
 */
class PongWorldTest
{
    /**
     * Opaque white, as getRGB returns it; pixel (5, 5) serves throughout as the backdrop colour.
     */
    static final int WHITE = 0xFFFFFFFF;

    @Test
    void introShowsLogoAndTitleOverWhiteThenTheBoard() {
        // As a game played before a reset leaves it.
        PongWorld.gameState = GameState.RUNNING;
        // Play.start has to turn the RUNNING state set above back to INIT, which is checked once
        // the keys are held.
        PongWorld world = Play.start(false);
        BufferedImage screen = Play.screen(world);
        assertEquals(WHITE, screen.getRGB(5, 5));
        assertNotEquals(WHITE, screen.getRGB(512, 384));
        // Left of the logo, inside the wider title.
        assertEquals(WHITE, screen.getRGB(262, 384));

        // Both serve keys are held through the intro and push the 1 button down, yet the state
        // must stay INIT, so no key skips the intro or serves during it.
        Launcher.setKeyDown(KeyEvent.VK_1, true);
        Launcher.setKeyDown(KeyEvent.VK_MINUS, true);
        Play.frames(world, 300);
        assertEquals(84, world.oneBtn.getY());
        assertEquals(GameState.INIT, PongWorld.gameState);
        Launcher.setKeyDown(KeyEvent.VK_1, false);
        Launcher.setKeyDown(KeyEvent.VK_MINUS, false);

        // Polls about every 50 ms until the intro ends, flagging any frame with a white corner but
        // a non-white title pixel; the 12 s cap stops a stuck intro from hanging the test.
        boolean titleShown = false;
        long end = System.currentTimeMillis() + 12000;
        while (PongWorld.gameState == GameState.INIT && System.currentTimeMillis() < end) {
            Play.frames(world, 50);
            screen = Play.screen(world);
            titleShown |= screen.getRGB(5, 5) == WHITE && screen.getRGB(262, 384) != WHITE;
        }
        assertTrue(titleShown);
        assertEquals(GameState.WAITINGFORSTART, PongWorld.gameState);
        screen = Play.screen(world);
        // With the board shown, the corner is no longer white and the title pixel matches it, so
        // the title is gone.
        assertNotEquals(WHITE, screen.getRGB(5, 5));
        assertEquals(screen.getRGB(5, 5), screen.getRGB(262, 384));
        assertTrue(Play.has(world, world.arrow));
        assertEquals(2, world.texts.size());
        // The ball already carries the serving side's name before any serve.
        assertEquals(world.isRedTurn ? "Red" : "Blue", world.ball.getTeamName());

        // After 2.6 s both bars must have filled to 500; the delta allows for energyLevel being a
        // double.
        Play.frames(world, 2600);
        assertEquals(500, world.paddleRed.getEnergybar().energyLevel, 1e-6);
        assertEquals(500, world.paddleBlue.getEnergybar().energyLevel, 1e-6);
    }

    @Test
    void skippedIntroNeitherShowsNorResetsTheGameLater() {
        // A skipped intro goes straight to WAITINGFORSTART with no white screen.
        PongWorld world = Play.start(true);
        assertEquals(GameState.WAITINGFORSTART, PongWorld.gameState);
        assertNotEquals(WHITE, Play.screen(world).getRGB(5, 5));

        Play.serve(world);
        // Past the 7 s the intro would take, a ball leaving the field still scores.
        Play.frames(world, 7500);
        Play.redScores(world);
        assertEquals(GameState.WAITING, PongWorld.gameState);
    }

    @Test
    void heldKeysPushTheirButtonsDown() {
        PongWorld world = Play.start(true);
        // Ordered like Play.KEYS, so buttons[i] pairs with KEYS[i]; the seventh key, space, has no
        // button and is never pressed here. Each button must sit 6 pixels lower while its key is
        // held for 30 ms and return on release.
        StaticActor[] buttons = {world.wBtn, world.sBtn, world.oneBtn, world.upBtn, world.downBtn, world.minusBtn};
        for (int i = 0; i < buttons.length; i++) {
            int y = buttons[i].getY();
            Launcher.setKeyDown(Play.KEYS[i], true);
            Play.frames(world, 30);
            assertEquals(y + 6, buttons[i].getY());
            Launcher.setKeyDown(Play.KEYS[i], false);
            Play.frames(world, 0);
            assertEquals(y, buttons[i].getY());
        }
    }

    @Test
    void paddlesMoveWithTheirKeysAndStopAtTheBounds() {
        PongWorld world = Play.start(true);
        // W must give Red +250 and DOWN must give Blue -250 in the first frame.
        Launcher.setKeyDown(KeyEvent.VK_W, true);
        Launcher.setKeyDown(KeyEvent.VK_DOWN, true);
        Play.frames(world, 0);
        assertEquals(250, world.paddleRed.getVelocity().getY());
        assertEquals(-250, world.paddleBlue.getVelocity().getY());

        // After a second both paddles must rest within 20 of 264 and 640, and Red's speed must be
        // 0 at its bound even though W is still held.
        Play.frames(world, 1000);
        assertEquals(264, world.paddleRed.getPos().getY(), 20);
        assertEquals(640, world.paddleBlue.getPos().getY(), 20);
        assertEquals(0, world.paddleRed.getVelocity().getY());

        // UP held together with DOWN must cancel Blue's motion, and releasing W must stop Red.
        Launcher.setKeyDown(KeyEvent.VK_UP, true);
        Launcher.setKeyDown(KeyEvent.VK_W, false);
        Play.frames(world, 0);
        assertEquals(0, world.paddleRed.getVelocity().getY());
        assertEquals(0, world.paddleBlue.getVelocity().getY());
    }

    @Test
    void onlyTheServingSidesKeyLaunchesTheBallAlongTheArrow() {
        PongWorld world = Play.start(true);
        // The 50 ms lets the arrow swing first; the receiving side's key must leave the ball
        // waiting.
        Play.frames(world, 50);
        Play.tap(world, world.isRedTurn ? KeyEvent.VK_MINUS : KeyEvent.VK_1);
        assertEquals(GameState.WAITINGFORSTART, PongWorld.gameState);

        // Read before the serve, since a launch removes the arrow.
        int angle = world.arrow.getRotation();
        Play.tap(world, world.isRedTurn ? KeyEvent.VK_1 : KeyEvent.VK_MINUS);
        assertEquals(GameState.RUNNING, PongWorld.gameState);
        Vector velocity = world.ball.getVelocity();
        // The horizontal speed is a fixed 250 toward the receiver and the vertical part about
        // sin(angle)·250, within 30; at 30 degrees that is about 125. Both are compared as
        // absolute values, so the sign of the angle is not checked.
        assertEquals(world.isRedTurn ? 250 : -250, velocity.getX());
        assertEquals(Math.abs(Math.sin(Math.toRadians(angle))) * 250, Math.abs(velocity.getY()), 30);
        assertFalse(Play.has(world, world.arrow));
        assertTrue(world.texts.isEmpty());
    }

    @Test
    void ballBouncesOffAPaddleFaceAndTakesItsColour() {
        // A Blue ball moving left at 300 from x 230 must reach Red's paddle within 400 ms, come
        // back at +300 and turn Red.
        PongWorld world = Play.start(true);
        Play.serve(world);
        world.ball.setTeamName("Blue");
        world.ball.setPos(new Vector(230, 452));
        world.ball.setVelocity(new Vector(-300, 0));
        Play.frames(world, 400);
        assertEquals(300, world.ball.getVelocity().getX());
        assertEquals("Red", world.ball.getTeamName());
    }

    @Test
    void pointShowsOnTheScoreboardAndSpaceLetsTheConcedingSideServe() {
        PongWorld world = Play.start(true);
        Play.serve(world);
        // Holding W for 100 ms moves Red's paddle off its start, so the reset to y 452 after space
        // can be seen.
        Launcher.setKeyDown(KeyEvent.VK_W, true);
        Play.frames(world, 100);
        Launcher.setKeyDown(KeyEvent.VK_W, false);
        Play.redScores(world);
        assertEquals(GameState.WAITING, PongWorld.gameState);
        // Red's first point must put scoreboard[0] in the world and stop the ball.
        assertTrue(Play.has(world, Scoreboard.main.scoreboard[0]));
        assertEquals(2, world.texts.size());
        assertEquals(0, world.ball.getVelocity().getMagnitude());

        // Space must let Blue, the side that conceded, serve from a ball back at (512, 452), with
        // the arrow and both texts shown again.
        Play.tap(world, KeyEvent.VK_SPACE);
        assertEquals(GameState.WAITINGFORSTART, PongWorld.gameState);
        assertFalse(world.isRedTurn);
        assertEquals("Blue", world.ball.getTeamName());
        assertEquals(452, world.paddleRed.getY());
        assertEquals(512, world.ball.getX());
        assertEquals(452, world.ball.getY());
        assertTrue(Play.has(world, world.arrow));
        assertEquals(2, world.texts.size());
    }

    @Test
    void fourthPointWinsDrainsTheBarsAndSpaceStartsAgain() {
        PongWorld world = Play.start(true);
        Play.frames(world, 300);
        // Four rounds of space, serve and a Red point must end the game; the bars must still hold
        // energy then and reach 0 within 1.1 s.
        for (int point = 1; point <= 4; point++) {
            Play.tap(world, KeyEvent.VK_SPACE);
            Play.serve(world);
            Play.redScores(world);
        }
        assertEquals(GameState.GAMEOVER, PongWorld.gameState);
        assertTrue(world.paddleRed.getEnergybar().energyLevel > 0);
        Play.frames(world, 1100);
        assertEquals(0, world.paddleRed.getEnergybar().energyLevel);
        assertEquals(0, world.paddleBlue.getEnergybar().energyLevel);

        // Space after game over must restart with Red's score at 0 and no StaticActor left at y
        // 136, and Blue's bar must be filling again within 100 ms.
        Play.tap(world, KeyEvent.VK_SPACE);
        assertEquals(GameState.WAITINGFORSTART, PongWorld.gameState);
        assertEquals(0, Scoreboard.main.redScore);
        assertTrue(WorldObjects.of(world, StaticActor.class).stream().noneMatch(actor -> actor.getY() == 136));
        Play.frames(world, 100);
        assertTrue(world.paddleBlue.getEnergybar().energyLevel > 0);
    }

    @Test
    void heldActionKeyChargesAndReleaseFiresAShrinkingEnergyball() {
        PongWorld world = Play.start(true);
        // Waiting 2.6 s lets the bars fill before the serve, as the intro test shows they reach
        // 500.
        Play.frames(world, 2600);
        Paddle paddle = world.isRedTurn ? world.paddleRed : world.paddleBlue;
        int key = world.isRedTurn ? KeyEvent.VK_1 : KeyEvent.VK_MINUS;
        Play.serve(world);

        // Holding the action key for 500 ms must grow the charge image past 10 pixels wide and
        // draw the bar below 500.
        Launcher.setKeyDown(key, true);
        Play.frames(world, 500);
        assertTrue(paddle.energy.getImage().getWidth() > 10);
        assertTrue(paddle.getEnergybar().energyLevel < 500);
        Launcher.setKeyDown(key, false);
        Play.frames(world, 0);

        // Release must fire one energyball toward the receiver with initialPercentage within 0.2
        // of 0.5; within 900 ms it and every Hitbox must be gone.
        Energyball energyball = WorldObjects.of(world, Energyball.class).get(0);
        assertEquals(world.isRedTurn ? 1 : -1, Math.signum(energyball.getVelocity().getX()));
        assertEquals(0.5, energyball.initialPercentage, 0.2);
        Play.frames(world, 900);
        assertTrue(WorldObjects.of(world, Energyball.class).isEmpty());
        assertTrue(WorldObjects.of(world, Hitbox.class).isEmpty());
    }

    @Test
    void powerupAppearsDuringARallyActsAndSpaceClearsIt() {
        PongWorld world = Play.start(true);
        Play.serve(world);
        // Out of the powerups' way, and in play.
        world.ball.setPos(new Vector(300, 452));
        world.ball.setVelocity(new Vector(0, 0));
        // After 6.2 s a powerup must have spawned with x from 417 up to, but not including, 607.
        Play.frames(world, 6200);
        Powerup powerup = WorldObjects.of(world, Powerup.class).get(0);
        assertTrue(powerup.getX() >= 417 && powerup.getX() < 607);

        // A Red ball sent over the powerup must collect it within 30 ms.
        world.ball.setTeamName("Red");
        world.ball.setPos(new Vector(powerup.getX(), powerup.getY()));
        world.ball.setVelocity(new Vector(100, 0));
        Play.frames(world, 30);
        assertFalse(Play.has(world, powerup));
        // Only the three types the random draw yields are covered, as RulesTest checks; a barrier
        // goes to Blue, the opponent of the Red collector.
        switch (powerup.type) {
            case BARRIER:
                assertEquals("Blue", Barrier.main.getTeamName());
                assertTrue(Play.has(world, Barrier.main));
                break;
            case SHIELD:
                assertTrue(Play.has(world, Shield.redShield));
                break;
            default:
                assertEquals(PowerupType.GHOST, powerup.type);
                assertTrue(world.ball.isGhosting);
        }

        // A point and then space must clear barriers, shields and ghosting.
        Play.redScores(world);
        Play.tap(world, KeyEvent.VK_SPACE);
        assertTrue(WorldObjects.of(world, Barrier.class).isEmpty());
        assertTrue(WorldObjects.of(world, Shield.class).isEmpty());
        assertFalse(world.ball.isGhosting);
    }
}
