/*
 * Runs a two-paddle Pong match on a Greenfoot world: the constructor builds the field and the
 * first serve, started() plays or skips an intro, and the per-frame act() drives a state machine
 * held in the static gameState. The states run INIT until the intro ends, then WAITINGFORSTART
 * while the serving side aims the arrow, then RUNNING after that side's action key. playerScores
 * moves the state to WAITING or GAMEOVER, and SPACE returns it to WAITINGFORSTART. The static main
 * reference lets Powerup and Scoreboard reach this world, its paddles and its ball. Red uses w, s
 * and 1, Blue uses up, down and -, and on-screen key icons dip while their key is held.
 */
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class PongWorld extends World
{
    /**
     * Set to the newest world in the constructor; Powerup and Scoreboard call back through it, so
     * they always act on the most recently constructed world.
     */
    public static PongWorld main;
    /**
     * Static; every constructor call resets it to INIT. Only started() and act() move it forward.
     */
    public static GameState gameState = GameState.INIT;
    /**
     * Key-icon actors, one per control key; act() shifts each down by BUTTON_OFFSET while its key
     * is held.
     */
    StaticActor wBtn;
    StaticActor sBtn;
    StaticActor oneBtn;
    StaticActor upBtn;
    StaticActor downBtn;
    StaticActor minusBtn;
    StaticActor bigText;
    StaticActor smallText;
    /**
     * Public so Powerup can apply effects to the paddles and ball through main.
     */
    public Paddle paddleRed;
    public Paddle paddleBlue;
    public Ball ball;
    /**
     * Aim arrow for the serve; addArrow replaces it and the serve removes it from the world.
     */
    Arrow arrow;
    /**
     * Guards started() so that starting execution again after a pause does not replay the intro or
     * repeat the start setup.
     */
    boolean hasStarted = false;
    /**
     * Last seen state of each key, used to find press and release edges so each icon moves once
     * per press; onePressed and minusPressed also trigger the serve.
     */
    boolean wPressed;
    boolean sPressed;
    boolean onePressed;
    boolean upPressed;
    boolean downPressed;
    boolean minusPressed;
    /**
     * True when Red serves next; a coin toss in the constructor, then set to the side that
     * conceded the last point.
     */
    boolean isRedTurn = false;
    /**
     * Seconds until the next powerup spawns, reduced each RUNNING frame by the time since
     * powerupTimer's last mark.
     */
    double powerupCountdown = 0;
    SimpleTimer powerupTimer = new SimpleTimer();
    /**
     * Banner actors now on screen (turn, scored or won text), kept so clearText can remove them
     * together.
     */
    List<StaticActor> texts = new ArrayList<>();

    /**
     * White full-screen backdrop and the logo image used by the intro; both leave the world once
     * play can begin.
     */
    Overlay underlay;
    Overlay overlay;

    public PongWorld() {
        // 1024x768 cells of one pixel; the fixed coordinates here (512 as the centre, 452 as the
        // shared y of ball, paddles and arrow) assume this size.
        super(1024, 768, 1);
        main = this;
        // The field is static, so it would otherwise keep the state of a previous world.
        gameState = GameState.INIT;

        setBackground("Background.png");

        underlay = new Overlay();
        GreenfootImage image = new GreenfootImage(1024, 768);
        image.setColor(Color.WHITE);
        image.fill();
        underlay.setImage(image);
        addObject(underlay, getWidth()/2, getHeight()/2);

        overlay = new Overlay();
        overlay.setImage("StudioLogo.png");
        addObject(overlay, getWidth()/2, getHeight()/2);
        Greenfoot.setSpeed(Settings.GREENFOOT_SPEED);

        // Classes listed earlier are drawn on top, so the intro Overlay covers everything and
        // Shield is drawn beneath the other listed classes.
        setPaintOrder(
            Overlay.class,
            StaticActor.class,
            Energybar.class,
            Paddle.class,
            Ball.class,
            Arrow.class,
            Energyball.class,
            Energy.class,
            Shield.class
        );
        // Within each frame, paddles act before their energy bars and the energy actors.
        setActOrder(
            Paddle.class,
            Energybar.class,
            Energy.class
        );
        
        // Fair coin toss for the first serve.
        isRedTurn = Math.random() < 0.5;

        // Needs isRedTurn set first, since the ball, arrow and turn text take their colour from
        // it.
        init();
    }

    @Override
    public void started() {
        if(hasStarted) return;

        // With the intro skipped, this does at once what the intro thread does at its end; the two
        // sequences must stay in step.
        if(Settings.SKIPINTRO) {
            gameState = GameState.WAITINGFORSTART;
            paddleRed.getEnergybar().gameStarts();
            paddleBlue.getEnergybar().gameStarts();
            powerupTimer.mark();
            removeObject(underlay);
            removeObject(overlay);
        }

        hasStarted = true;
        if(Settings.SKIPINTRO) return;
        // The intro runs on its own thread so its sleeps do not hold up started(); act() ignores
        // all input meanwhile because gameState stays INIT until the sequence ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Greenfoot.playSound("ExampleStudiosProudlyPresents.wav");
                try {
                    Thread.sleep(2740);
                    // Each fade loop walks transparency through all 256 values, sleeping 1 ms per
                    // step, so a fade lasts at least about a quarter second.
                    for(int a = 0; a < 256; a++) {
                        GreenfootImage image = overlay.getImage();
                        image.setTransparency(255 - a);
                        overlay.setImage(image);
                        Thread.sleep(1);
                    }
                    // Swaps in the title image and fades it in from fully transparent.
                    overlay.setImage("MegaPong.png");
                    Greenfoot.playSound("MegaPong.wav");
                    for(int a = 0; a < 256; a++) {
                        GreenfootImage image = overlay.getImage();
                        image.setTransparency(a);
                        overlay.setImage(image);
                        Thread.sleep(1);
                    }
                    Thread.sleep(3500);
                    // The white backdrop goes first so the title fades out over the game field.
                    removeObject(underlay);
                    for(int a = 0; a < 256; a++) {
                        GreenfootImage image = overlay.getImage();
                        image.setTransparency(255 - a);
                        overlay.setImage(image);
                        Thread.sleep(1);
                    }
                    // From here on act() handles input.
                    gameState = GameState.WAITINGFORSTART;
                    paddleRed.getEnergybar().gameStarts();
                    paddleBlue.getEnergybar().gameStarts();
                    powerupTimer.mark();
                    removeObject(overlay);
                } catch(Exception e) {}
            }
        }).start();
    }

    public void init() {
        int width_2 = getWidth() / 2;
        int height_2 = getHeight() / 2;

        addArrow();

        // The ball starts at the horizontal centre on the line y=452, coloured for the serving
        // team.
        ball = new Ball(isRedTurn ? "Red" : "Blue");
        addObject(ball, width_2, 452);

        // Each paddle gets its up key, down key, action key and team name; Red sits at x=157 and
        // Blue at x=867, the same x values Powerup uses for shields.
        paddleRed = new Paddle("w", "s", "1", "Red");
        addObject(paddleRed, 157, 452);

        paddleBlue = new Paddle("up", "down", "-", "Blue");
        addObject(paddleBlue, 867, 452);

        // Key icons: Red's on the left, Blue's mirrored on the right, with each action key placed
        // between the up and down icons vertically.
        wBtn = new StaticActor("W_Button.png");
        addObject(wBtn, 71, 54);

        sBtn = new StaticActor("S_Button.png");
        addObject(sBtn, 71, 114);

        oneBtn = new StaticActor("One_Button.png");
        addObject(oneBtn, 144, 84);

        upBtn = new StaticActor("Up_Button.png");
        addObject(upBtn, 952, 54);

        downBtn = new StaticActor("Down_Button.png");
        addObject(downBtn, 952, 114);

        minusBtn = new StaticActor("-_Button.png");
        addObject(minusBtn, 878, 84);

        // Foreground and its shadow span the whole screen and, as StaticActors, are painted above
        // the paddles and ball.
        StaticActor foregroundShadow = new StaticActor("Foreground_Shadow.png");
        addObject(foregroundShadow, width_2, height_2);

        StaticActor foreground = new StaticActor("Foreground.png");
        addObject(foreground, width_2, height_2);

        prepareTurnText();
        // Not kept in a field: the constructor stores itself in Scoreboard.main and resets any
        // previous scoreboard.
        new Scoreboard();
    }   

    /**
     * Called with the side that scored; the other side serves next. A true result from the
     * Scoreboard call means a fourth point, which ends the match instead of pausing it. Example:
     * Red at 3 scores, redScores returns true, so the banner reads "Player Red won", the state
     * becomes GAMEOVER and both energy bars stop.
     */
    public void playerScores(boolean isPlayerRed) {
        boolean redWon = false;
        boolean blueWon = false;
        if(isPlayerRed) {
            redWon = Scoreboard.main.redScores();
        } else {
            blueWon = Scoreboard.main.blueScores();
        }
        isRedTurn = !isPlayerRed;
        clearText();

        GreenfootImage bigTextImage;
        if(!redWon && !blueWon) {
            bigTextImage = new GreenfootImage("Player " + (isPlayerRed ? "Red" : "Blue") + " scored", 30, isPlayerRed ? Color.RED : Color.BLUE, new Color(0, 0, 0, 0));
            gameState = GameState.WAITING;
        } else {
            bigTextImage = new GreenfootImage("Player " + (isPlayerRed ? "Red" : "Blue") + " won", 30, isPlayerRed ? Color.RED : Color.BLUE, new Color(0, 0, 0, 0));
            gameState = GameState.GAMEOVER;
            paddleRed.getEnergybar().gameStops();
            paddleBlue.getEnergybar().gameStops();
        }
        StaticActor bigText = new StaticActor(bigTextImage);
        addObject(bigText, getWidth() / 2, 43);
        texts.add(bigText);

        // The same prompt serves both pauses, since act() handles SPACE in WAITING and GAMEOVER
        // alike.
        GreenfootImage smallTextImage = new GreenfootImage("press 'SPACE' to continue", 20, Color.GRAY, new Color(0, 0, 0, 0));
        StaticActor smallText = new StaticActor(smallTextImage);
        addObject(smallText, getWidth() / 2, 60);
        texts.add(smallText);

        // Stops the ball where it is; act() moves it back to the centre when play resumes.
        ball.setVelocity(new Vector(0, 0));
    }

    @Override
    public void act() {
        // Nothing, not even the key icons, responds until the intro has finished.
        if(gameState == GameState.INIT) return;
        boolean wDown = Greenfoot.isKeyDown("w");
        boolean sDown = Greenfoot.isKeyDown("s");
        boolean oneDown = Greenfoot.isKeyDown("1");
        boolean upDown = Greenfoot.isKeyDown("up");
        boolean downDown = Greenfoot.isKeyDown("down");
        boolean minusDown = Greenfoot.isKeyDown("-");

        // Edge detection: the icon moves down BUTTON_OFFSET pixels only on the frame its key goes
        // down and back up only on the frame it is released, so a held key does not keep moving
        // it. The same pattern repeats for all six keys.
        if(wDown && !wPressed) {
            wPressed = true;
            wBtn.setLocation(wBtn.getX(), wBtn.getY() + Settings.BUTTON_OFFSET);
        } else if(!wDown && wPressed) {
            wPressed = false;
            wBtn.setLocation(wBtn.getX(), wBtn.getY() - Settings.BUTTON_OFFSET);
        }

        if(sDown && !sPressed) {
            sPressed = true;
            sBtn.setLocation(sBtn.getX(), sBtn.getY() + Settings.BUTTON_OFFSET);
        } else if(!sDown && sPressed) {
            sPressed = false;
            sBtn.setLocation(sBtn.getX(), sBtn.getY() - Settings.BUTTON_OFFSET);
        }

        if(oneDown && !onePressed) {
            onePressed = true;
            oneBtn.setLocation(oneBtn.getX(), oneBtn.getY() + Settings.BUTTON_OFFSET);
        } else if(!oneDown && onePressed) {
            onePressed = false;
            oneBtn.setLocation(oneBtn.getX(), oneBtn.getY() - Settings.BUTTON_OFFSET);
        }

        if(upDown && !upPressed) {
            upPressed = true;
            upBtn.setLocation(upBtn.getX(), upBtn.getY() + Settings.BUTTON_OFFSET);
        } else if(!upDown && upPressed) {
            upPressed = false;
            upBtn.setLocation(upBtn.getX(), upBtn.getY() - Settings.BUTTON_OFFSET);
        }

        if(downDown && !downPressed) {
            downPressed = true;
            downBtn.setLocation(downBtn.getX(), downBtn.getY() + Settings.BUTTON_OFFSET);
        } else if(!downDown && downPressed) {
            downPressed = false;
            downBtn.setLocation(downBtn.getX(), downBtn.getY() - Settings.BUTTON_OFFSET);
        }

        if(minusDown && !minusPressed) {
            minusPressed = true;
            minusBtn.setLocation(minusBtn.getX(), minusBtn.getY() + Settings.BUTTON_OFFSET);
        } else if(!minusDown && minusPressed) {
            minusPressed = false;
            minusBtn.setLocation(minusBtn.getX(), minusBtn.getY() - Settings.BUTTON_OFFSET);
        }

        if(gameState == GameState.WAITINGFORSTART) {
            // Only the serving side's action key counts; onePressed and minusPressed were
            // refreshed above in this same frame.
            if(onePressed && isRedTurn || minusPressed && !isRedTurn) {
                int angle = arrow.getRotation();
                double x = Math.cos(Math.toRadians(angle));
                double y = Math.sin(Math.toRadians(angle));
                // Only the sign of the horizontal part is kept, so every serve has horizontal
                // speed BALL_SPEED_X_START while the vertical part scales with the sine. Example:
                // an arrow at 30 degrees gives cos 0.866, which becomes 1, and sin 0.5, so the
                // velocity is (250, 125); at 180 degrees it is (-250, about 0).
                ball.setVelocity(new Vector(x >= 0 ? 1 : -1, y).multiply(Settings.BALL_SPEED_X_START));
                removeObject(arrow);

                clearText();

                gameState = GameState.RUNNING;

                // The first powerup comes 5 to 6 seconds after the serve; marking the timer here
                // keeps the wait before the serve from counting.
                powerupCountdown =  Settings.POWERUP_RESPAWN_TIME_MIN + Math.random() * Settings.POWERUP_RESPAWN_TIME;
                powerupTimer.mark();
            }
        }

        if(gameState == GameState.WAITING || gameState == GameState.GAMEOVER) {
            // After the first frame with SPACE down the state is WAITINGFORSTART, so a held key
            // runs this block only once.
            if(Greenfoot.isKeyDown("space")) {
                // Only a finished match clears the score and restarts the energy bars; after a
                // single point both carry on.
                if(gameState == GameState.GAMEOVER) {
                    Scoreboard.main.reset();
                    paddleRed.getEnergybar().gameStarts();
                    paddleBlue.getEnergybar().gameStarts();
                }
                prepareTurnText();
                addArrow();
                gameState = GameState.WAITINGFORSTART;
                // Paddles keep their x and return to y=452 with the ball; the ball was already
                // stopped by playerScores.
                paddleRed.setPos(new Vector(paddleRed.getX(), 452));
                paddleBlue.setPos(new Vector(paddleBlue.getX(), 452));
                ball.setPos(new Vector(getWidth() / 2, 452));
                ball.setTeamName(isRedTurn ? "Red" : "Blue");
                // Also removes the barrier, shields, ghosting and paddle effects, so no powerup
                // carries over into the next serve.
                Powerup.clearAllPowerups();
            }
        }

        if(gameState == GameState.RUNNING) {
            // The timer is marked on every RUNNING frame below, so each pass subtracts only the
            // last frame's time.
            powerupCountdown -= powerupTimer.millisElapsed() / 1000d;
            if(powerupCountdown <= 0) {
                // Spawn point is random in x from 417 to about 607 and y from 215 to about 689,
                // rounded to whole cells.
                double x = Math.random() * 190 + 417;
                double y = Math.random() * 474 + 215;
                Powerup powerup = new Powerup();
                addObject(powerup, Math.round((float) x), Math.round((float) y));

                // The next spawn comes POWERUP_RESPAWN_TIME_MIN plus up to POWERUP_RESPAWN_TIME
                // seconds later, 5 to 6 seconds with the current settings.
                powerupCountdown =  Settings.POWERUP_RESPAWN_TIME_MIN + Math.random() * Settings.POWERUP_RESPAWN_TIME;
            }
            powerupTimer.mark();
        }
    }

    /**
     * Removes every banner actor tracked in texts and empties the list; with nothing shown it does
     * nothing.
     */
    public void clearText() {
        for(StaticActor text : texts) {
            removeObject(text);
        }
        texts.clear();
    }

    /**
     * Clears old banners first so texts never stack, then shows whose serve it is and which action
     * key starts it, centred at y 43 and 60.
     */
    public void prepareTurnText() {
        clearText();

        GreenfootImage bigTextImage = new GreenfootImage("Player " + (isRedTurn ? "Red" : "Blue") + "'s turn", 30, isRedTurn ? Color.RED : Color.BLUE, new Color(0, 0, 0, 0));
        StaticActor bigText = new StaticActor(bigTextImage);
        addObject(bigText, getWidth() / 2, 43);
        texts.add(bigText);

        GreenfootImage smallTextImage = new GreenfootImage("to start press your Action-Button: '"  + (isRedTurn ? "1" : "-") + "'!", 20, Color.GRAY, new Color(0, 0, 0, 0));
        StaticActor smallText = new StaticActor(smallTextImage);
        addObject(smallText, getWidth() / 2, 60);
        texts.add(smallText);
    }

    /**
     * Makes a fresh arrow for the serving team at the centre spot, because the serve removes the
     * previous one from the world. Its base rotation is 180 for Red and 0 for Blue, which in
     * Greenfoot's degrees point left and right.
     */
    public void addArrow() {
        arrow = new Arrow(isRedTurn ? "Red" : "Blue");
        arrow.setBaseRotation(isRedTurn ? 180 : 0);
        addObject(arrow, getWidth() / 2, 452);
    }
}
