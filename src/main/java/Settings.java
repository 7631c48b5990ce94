/**
 * Holds the game's tuning constants, read directly by other classes; only SKIPINTRO can change,
 * and PongWorld.started checks it to skip the intro. Powerup times are in seconds: a powerup
 * spawns POWERUP_RESPAWN_TIME_MIN plus a random share of POWERUP_RESPAWN_TIME after the last one,
 * so 5 to 6 seconds. BALL_SPEED_X_START scales a serve vector whose x is ±1, so a serve's
 * horizontal part is always ±250. BUTTON_OFFSET is how far, in pixels, a key icon drops while
 * held. POWERUP_ENERGY_DECREASE is negative because it goes to the same refill method as the
 * increase.
 */
public class Settings
{
    public static boolean SKIPINTRO = false;

    public static final int GREENFOOT_SPEED = 75;
    public static final double BALL_SPEED_X_START = 250;
    public static final double BALL_SPEED_X_MAX = 500;
    public static final double BALL_SPEED_Y_MAX = 300;
    public static final double PADDLE_SPEED = 250;
    public static final double PADDLE_SPEED_SLOW = 125;
    public static final double PADDLE_SPEED_FAST = 375;
    public static final double ENERGYBALL_SPEED = 750;
    public static final double BALL_DECELERATION = -5;
    public static final double ENERGYBALL_RANDOM_ANGLE = 5;
    public static final double BALL_MASS = 1;
    public static final double ENERGYBALL_STAGE_MASS = 50 / 900d;

    public static final double ARROW_PERIODIC_TIME = 2.5;

    public static final int GIF_FRAME_RATE = 12;
    public static final double ENERGY_STAGE_TIME = 8 / 64d;
    public static final double ENERGY_STAGE_TIME_SLOW = 20 / 64d;
    public static final double ENERGY_STAGE_TIME_FAST = 2 / 64d;
    public static final double ENERGYBALL_STAGE_TIME = 0.25;

    public static final double ENERGYBAR_MAX_ENERGY = 500;
    public static final double ENERGYBAR_CONSUMPTION_PER_SECOUND = 50d/6;
    public static final double ENERGYBAR_CONSUMPTION_PER_SECOUND_SLOW = 100d/21;
    public static final double ENERGYBAR_CONSUMPTION_PER_SECOUND_FAST = 50d/3;
    public static final double ENERGYBAR_REFILL_TIME = 2.5;
    public static final double ENERGYBAR_CLEAR_TIME = 1.0;

    public static final double POWERUP_RESPAWN_TIME_MIN = 5.0;
    public static final double POWERUP_RESPAWN_TIME = 1.0;
    public static final double POWERUP_SWIFT_POSITIVE_TIME = 10.0;
    public static final double POWERUP_SWIFT_NEGATIVE_TIME = 5.0;
    public static final double POWERUP_SUPERCHARGED_POSITIVE_TIME = 10.0;
    public static final double POWERUP_SUPERCHARGED_NEGATIVE_TIME = 20.0;
    public static final double POWERUP_ENERGY_INCREASE = 100.0;
    public static final double POWERUP_ENERGY_DECREASE = -50.0;
    public static final double POWERUP_GHOSTING_TIME = 15.0;

    public static final int BUTTON_OFFSET = 6;
}
