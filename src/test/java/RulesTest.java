/*
 * Checks the rules under the game's jobs one at a time: vector angles, the powerup draw, energy
 * bar sums, charging, paddle effects, scoreboard slots and powerup effects. It also checks how the
 * ball meets walls, paddles, barriers, shields and energyballs. Most tests start a world with the
 * intro skipped, set fields or place actors directly and run single frames, so each rule is seen
 * apart from a whole rally.
 */
import static org.junit.jupiter.api.Assertions.*;

import greenfoot.Launcher;
import greenfoot.WorldObjects;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on, each played out in a started PongWorld.
 */
class RulesTest
{
    @Test
    void vectorAnglesAreInDegrees() {
        // Angles come in degrees: (0, 1) against (1, 0) gives 90, and (0, 1) against (0, -3) gives
        // 180 whatever the lengths.
        assertEquals(90, new Vector(0, 1).angleBetween(new Vector(1, 0)), 1e-9);
        assertEquals(180, new Vector(0, 1).angleBetween(new Vector(0, -3)), 1e-9);
        // getAngle runs from 0 to 360, so straight up, (0, -1), is 270 rather than -90.
        assertEquals(270, new Vector(0, -1).getAngle(), 1e-9);
        assertEquals(45, new Vector(2, 2).getAngle(), 1e-9);
        // setAngle keeps the length: (3, 4) has length 5, so turning it to 90 degrees gives (0,
        // 5).
        Vector turned = new Vector(3, 4);
        turned.setAngle(90);
        assertEquals(0, turned.getX(), 1e-9);
        assertEquals(5, turned.getY(), 1e-9);
    }

    @Test
    void powerupDrawFollowsTheWeights() {
        Map<PowerupType, Integer> drawn = new EnumMap<>(PowerupType.class);
        // 3000 draws must yield exactly three kinds, each between 800 and 1200, about 1000 apiece.
        // PowerupType.values() holds more types, such as SWIFT_POSITIVE, so those others must
        // never be drawn.
        for (int i = 0; i < 3000; i++) {
            drawn.merge(PowerupType.getRandomPowerupType(), 1, Integer::sum);
        }
        assertEquals(3, drawn.size());
        for (PowerupType type : new PowerupType[] {PowerupType.BARRIER, PowerupType.SHIELD, PowerupType.GHOST}) {
            assertTrue(drawn.get(type) > 800 && drawn.get(type) < 1200, type + " drawn " + drawn.get(type));
        }
    }

    @Test
    void refillIsCappedAndLossIsImmediate() {
        PongWorld world = Play.start(true);
        Energybar bar = world.paddleRed.getEnergybar();
        // With the level at 450 and the bar capped at 500, as the intro test shows, adding 100
        // queues only 50 and leaves the level unchanged.
        bar.energyLevel = 450;
        bar.toRefill = 0;
        bar.addRefill(100);
        assertEquals(50, bar.toRefill);
        assertEquals(450, bar.energyLevel);
        // A negative amount is taken at once: taking 500 from 450 leaves 0, not -50.
        bar.addRefill(-500);
        assertEquals(0, bar.energyLevel);
    }

    @Test
    void chargeFiresWhenTheBarRunsDry() {
        PongWorld world = Play.start(true);
        Play.serve(world);
        Paddle paddle = world.isRedTurn ? world.paddleRed : world.paddleBlue;
        Energybar bar = paddle.getEnergybar();
        // Thirty milliseconds into the rally the bar is nearly emptied and refilling is off. One
        // frame of holding the key must fire an energyball at once, and the next frame must end
        // charging with the bar empty.
        Play.frames(world, 30);
        bar.energyLevel = 0.01;
        bar.toRefill = 0;
        bar.isRefilling = false;
        Launcher.setKeyDown(world.isRedTurn ? KeyEvent.VK_1 : KeyEvent.VK_MINUS, true);
        Play.frames(world, 0);
        assertEquals(1, WorldObjects.of(world, Energyball.class).size());
        Play.frames(world, 0);
        assertFalse(paddle.energy.charging);
        assertFalse(bar.hasEnergy());
    }

    @Test
    void oppositePaddleEffectsCancel() {
        PongWorld world = Play.start(true);
        Paddle paddle = world.paddleRed;
        // Swift negative halves Red's 250 to 125; a positive after it restores 250, and a second
        // positive gives 375.
        paddle.applySwiftNegative();
        Launcher.setKeyDown(KeyEvent.VK_W, true);
        Play.frames(world, 0);
        assertEquals(125, paddle.getVelocity().getY());
        paddle.applySwiftPositive();
        Play.frames(world, 0);
        assertEquals(250, paddle.getVelocity().getY());
        paddle.applySwiftPositive();
        Play.frames(world, 0);
        assertEquals(375, paddle.getVelocity().getY());

        // A supercharge positive and a negative cancel, leaving neither flag; one more negative
        // then leaves Red slowcharged.
        paddle.applySuperchargePositive();
        paddle.applySuperchargeNegative();
        assertFalse(paddle.isSupercharged || paddle.isSlowcharged);
        paddle.applySuperchargeNegative();
        assertTrue(paddle.isSlowcharged);
    }

    @Test
    void scoreboardFillsRedFromTheLeftBlueFromTheRightAndTheFourthWins() {
        PongWorld world = Play.start(true);
        Play.serve(world);
        // A ball at x 80 is behind Red's paddle, so Blue scores. Blue's first point must take slot
        // 6 at x 712, and Red, the conceding side, must serve next.
        world.ball.setPos(new Vector(80, 452));
        Play.frames(world, 0);
        assertEquals(712, Scoreboard.main.scoreboard[6].getX());
        assertTrue(world.isRedTurn);

        Scoreboard board = Scoreboard.main;
        // Each assertFalse over || holds only if every call runs, since || skips the rest after a
        // true; together these bring Blue to three points and Red to three.
        assertFalse(board.blueScores() || board.blueScores());
        assertFalse(board.redScores() || board.redScores() || board.redScores());
        // Red fills slots 0 to 2 and Blue slots 6 down to 4; Red's fourth point takes the middle
        // slot 3 at x 512 and returns true as the win.
        assertEquals(434, board.scoreboard[2].getX());
        assertEquals(590, board.scoreboard[4].getX());
        assertTrue(board.redScores());
        assertEquals(512, board.scoreboard[3].getX());
    }

    @Test
    void eachPowerupTypeActsForTheCollectorsTeam() {
        PongWorld world = Play.start(true);
        Energybar red = world.paddleRed.getEnergybar();
        Energybar blue = world.paddleBlue.getEnergybar();
        // Both bars are set to 300 with no queued refill, so each powerup's change to them can be
        // read exactly.
        red.energyLevel = 300;
        red.toRefill = 0;
        blue.energyLevel = 300;
        blue.toRefill = 0;
        // Red collects every type in turn, and each must leave both the world and powerupsInPlay
        // at once.
        for (PowerupType type : PowerupType.values()) {
            Powerup powerup = new Powerup();
            powerup.type = type;
            world.addObject(powerup, 512, 300);
            powerup.activatedBy("Red");
            assertFalse(Play.has(world, powerup));
            assertFalse(Powerup.powerupsInPlay.contains(powerup));
        }
        // Together the powerups must give Blue a barrier, Red a shield at x 157, Red supercharge
        // and speed, and Blue slowcharge and slowness. Red must also get 100 queued, and Blue must
        // lose 50 at once.
        assertEquals("Blue", Barrier.main.getTeamName());
        assertTrue(Play.has(world, Barrier.main));
        assertTrue(Play.has(world, Shield.redShield));
        assertEquals(157, Shield.redShield.getX());
        assertTrue(world.paddleRed.isSupercharged && world.paddleRed.isFast);
        assertTrue(world.paddleBlue.isSlowcharged && world.paddleBlue.isSlow);
        assertEquals(100, red.toRefill);
        assertEquals(250, blue.energyLevel);

        // Ghosting for Red hides the ball on Blue's side.
        world.ball.setLocation(700, 452);
        // Ghosting for Red must paint the ball at (700, 452) in the backdrop colour read from the
        // corner.
        Play.frames(world, 0);
        BufferedImage screen = Play.screen(world);
        assertEquals(screen.getRGB(5, 5), screen.getRGB(700, 452));

        // clearAllPowerups must remove a powerup that was never collected and undo the speed,
        // slowcharge and ghost effects.
        Powerup uncollected = new Powerup();
        world.addObject(uncollected, 512, 300);
        Powerup.clearAllPowerups();
        assertFalse(Play.has(world, uncollected));
        assertFalse(world.paddleRed.isFast || world.paddleBlue.isSlowcharged || world.ball.isGhosting);
    }

    @Test
    void barrierAndShieldBounceTheBallOneWayOnly() {
        PongWorld world = Play.start(true);
        Play.serve(world);
        Ball ball = world.ball;
        // A Blue barrier lets a ball moving right pass unchanged and stays in place; a ball moving
        // left is turned back to +300 and the barrier is removed.
        Barrier barrier = new Barrier("Blue");
        world.addObject(barrier, 512, 452);
        ball.setLocation(500, 452);
        ball.setVelocity(new Vector(300, 0));
        Play.frames(world, 0);
        assertEquals(300, ball.getVelocity().getX());
        assertTrue(Play.has(world, barrier));
        ball.setVelocity(new Vector(-300, 0));
        Play.frames(world, 0);
        assertEquals(300, ball.getVelocity().getX());
        assertFalse(Play.has(world, barrier));

        // A Red shield likewise ignores the rightward ball, then turns a leftward Blue ball back,
        // makes it Red and is removed. The ball sits at y 300, away from the shield's centre at
        // 452.
        Shield shield = new Shield("Red");
        world.addObject(shield, 157, 452);
        ball.setTeamName("Blue");
        ball.setLocation(165, 300);
        Play.frames(world, 0);
        assertEquals(300, ball.getVelocity().getX());
        assertTrue(Play.has(world, shield));
        ball.setLocation(165, 300);
        ball.setVelocity(new Vector(-300, 0));
        Play.frames(world, 0);
        assertEquals(300, ball.getVelocity().getX());
        assertEquals("Red", ball.getTeamName());
        assertFalse(Play.has(world, shield));
    }

    @Test
    void ballBouncesOffWallsAndPaddleEndsAndSlowsWhenTooFast() {
        PongWorld world = Play.start(true);
        Play.serve(world);
        Ball ball = world.ball;
        // Near the top and bottom bounds the vertical speed must change sign within one frame.
        ball.setLocation(512, 215);
        ball.setVelocity(new Vector(0, 200));
        Play.frames(world, 0);
        assertEquals(-200, ball.getVelocity().getY());
        ball.setLocation(512, 690);
        Play.frames(world, 0);
        assertEquals(200, ball.getVelocity().getY());

        // Falling onto the top end of Red's paddle.
        ball.setTeamName("Blue");
        // Meeting the end of Red's paddle must reverse the vertical speed and make the ball Red.
        ball.setLocation(157, 390);
        ball.setVelocity(new Vector(0, -200));
        Play.frames(world, 0);
        assertEquals(200, ball.getVelocity().getY());
        assertEquals("Red", ball.getTeamName());

        // A ball moving at (-600, -350) is too fast: within 200 ms both components must have
        // shrunk in size.
        ball.setLocation(512, 452);
        ball.setVelocity(new Vector(-600, -350));
        Play.frames(world, 200);
        assertTrue(ball.getVelocity().getX() > -600);
        assertTrue(ball.getVelocity().getY() > -350);
    }

    @Test
    void energyballPushesTheBallStopsAtABarrierAndCollectsPowerups() {
        PongWorld world = Play.start(true);
        Play.serve(world);
        Ball ball = world.ball;
        ball.setLocation(512, 452);
        ball.setVelocity(new Vector(0, 0));
        ball.setTeamName("Blue");
        // A Red energyball at 750 hitting a still Blue ball must give the ball 750·4/18, about
        // 166.7, in x, make it Red and then vanish.
        Energyball energyball = new Energyball("Red", 1);
        world.addObject(energyball, 495, 452);
        energyball.setVelocity(new Vector(750, 0));
        Play.frames(world, 0);
        assertEquals(750 * 4 / 18.0, ball.getVelocity().getX(), 1e-9);
        assertEquals("Red", ball.getTeamName());
        assertFalse(Play.has(world, energyball));

        // The ball is moved out of the path; the second energyball must collect the powerup on its
        // way, making Red fast, and keep going.
        ball.setLocation(300, 300);
        Powerup powerup = new Powerup();
        powerup.type = PowerupType.SWIFT_POSITIVE;
        world.addObject(powerup, 700, 452);
        world.addObject(new Barrier("Red"), 800, 452);
        energyball = new Energyball("Red", 1);
        world.addObject(energyball, 690, 452);
        energyball.setVelocity(new Vector(750, 0));
        Play.frames(world, 0);
        assertTrue(world.paddleRed.isFast);
        assertFalse(Play.has(world, powerup));
        assertTrue(Play.has(world, energyball));
        // Within 200 ms the energyball must be gone, with the Red barrier at x 800 in its path,
        // and no Hitbox may be left.
        Play.frames(world, 200);
        assertFalse(Play.has(world, energyball));
        assertTrue(WorldObjects.of(world, Hitbox.class).isEmpty());
    }
}
