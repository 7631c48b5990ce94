import greenfoot.GreenfootImage;

//These are the objects players use to score goals.
public class Ball extends BetterActor {
    //teamName is used to determine its color.
    String teamName;
    //The team whose ghosting is active on this ball; decides on which side the ball fades out.
    String ghostingTeamName;
    //While ghosting, the ball fades in and out depending on its position
    boolean isGhosting = false;
    SimpleTimer ghostingTimer = new SimpleTimer();

    public Ball(String teamName) {
        this.teamName = teamName;
        setImage("Ball_" + teamName + ".png");
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
        setImage("Ball_" + teamName + ".png");
    }

    public String getTeamName() {
        return teamName;
    }

    //Activates the ghosting, used by the invisibility type of powerup
    public void activateGhosting(String ghostingTeamName) {
        this.ghostingTeamName = ghostingTeamName;
        isGhosting = true;
        ghostingTimer.mark();
    }

    public void clearGhosting() {
        isGhosting = false;
    }

    @Override
    public void act() {
        //In this method we make the ball invisible and then visible again
        if (isGhosting) {
            // Ghosting lasts 15 seconds from activateGhosting; after that the image is made fully
            // opaque again.
            if (ghostingTimer.millisElapsed() / 1000.0 > Settings.POWERUP_GHOSTING_TIME) {
                //If necessary stop the Ghosting
                isGhosting = false;
                //And reset transparency for the ball
                GreenfootImage image = getImage();
                image.setTransparency(255);
                setImage(image);
            } else {
                double x = getPos().getX();
                //the following calculations set up some conditions for when certain alpha values of the ball should be
                //and returns that value for the alpha
                double alpha = 1;
                //Calculate alpha given the ball team and its position
                if (ghostingTeamName.equals("Red")) {
                    // Red fades from 0.5 to 0 across 182-248, stays invisible up to 380, then
                    // returns to 1 by 512. For example, x = 215 gives 0.25.
                    if (182 <= x && x <= 248) {
                        alpha = 0.5 - (x - 182) / 66 / 2;
                    } else if (248 < x && x < 380) {
                        alpha = 0;
                    } else if (380 <= x && x <= 512) {
                        alpha = (x - 380) / 132;
                    }
                } else {
                    // Blue mirrors Red around x = 512: it fades from 1 to 0 across 512-644, stays
                    // invisible up to 776, then rises from 0 to 0.5 by 842.
                    if (776 <= x && x <= 842) {
                        alpha = (x - 776) / 66 / 2;
                    } else if (644 < x && x < 776) {
                        alpha = 0;
                    } else if (512 <= x && x <= 644) {
                        alpha = 1 - (x - 512) / 132;
                    }
                }
                //Get the alpha value and apply the new alpha
                GreenfootImage img = getImage();
                // Alpha 0-1 maps to Greenfoot transparency 0-255.
                img.setTransparency(Math.round((float) (255 * alpha)));
                setImage(img);
            }
        }

        //Checks if its collides with any barriers
        Barrier intersecting = getOneIntersectingObject(Barrier.class);
        if (intersecting != null) {
            if (intersecting.getTeamName().equals("Red")) {
                // Only a ball moving toward +x bounces off a Red barrier, and only one moving
                // toward -x off a Blue one. The barrier is removed after that single bounce.
                if (getVelocity().getX() >= 0) {
                    setVelocity(new Vector(-getVelocity().getX(), getVelocity().getY()));
                    intersecting.conntact();
                }
            } else if (intersecting.getTeamName().equals("Blue")) {
                if (getVelocity().getX() <= 0) {
                    setVelocity(new Vector(-getVelocity().getX(), getVelocity().getY()));
                    intersecting.conntact();
                }
            }
        }

        //Checks if the ball collides with shields and in that case bounces back and changes its teamname/color
        Shield intersectingShield = getOneIntersectingObject(Shield.class);
        if (intersectingShield != null) {
            double velX = getVelocity().getX();
            double x = getPos().getX();
            // Bounces only a ball still heading toward the outer edge on its side, so it flips
            // once. The ball takes the shield's team and the shield is removed.
            if (velX < 0 && x < 206 || velX > 0 && x > 818) {
                setTeamName(intersectingShield.getTeamName());
                PongWorld.main.removeObject(intersectingShield);
                setVelocity(new Vector(-velX, getVelocity().getY()));
            }
        }

        //Checks if the ball collides with paddles
        Paddle intersectingPaddle = getOneIntersectingObject(Paddle.class);

        if (intersectingPaddle != null) {
            //Below is code that makes the ball change direction when it hits a paddle
            Vector center = intersectingPaddle.getPos();
            // The reference point sits 35 pixels toward the paddle's outer side: left for Red,
            // right for Blue.
            center = center.add(new Vector(intersectingPaddle.getTeamName().equals("Red") ? -35 : 35, 0));
            Vector posToCenter = center.substract(getPos());
            double angle = new Vector(0, 1).angleBetween(posToCenter);
            // Any paddle contact recolors the ball, even when neither bounce branch below applies.
            setTeamName(intersectingPaddle.getTeamName());
            if (intersectingPaddle.getTeamName().equals("Red")) {
                // On a front-face hit, x is reversed and 20-30% of the paddle's y velocity is
                // added. For example, a paddle moving at 250 adds 50 to 75.
                if (posToCenter.getX() < -45 && getVelocity().getX() < 0 && angle >= 45 && angle <= 135) {
                    setVelocity(new Vector(-getVelocity().getX(), getVelocity().getY() + intersectingPaddle.getVelocity().getY() * (0.25 + (Math.random() - 0.5f) * 0.1)));
                } else if (posToCenter.getX() < 28 && (getVelocity().getY() < 0 && angle < 45 || getVelocity().getY() > 0 && angle > 135)) {
                    setVelocity(new Vector(getVelocity().getX(), -getVelocity().getY()));
                }
            } else {
                if (posToCenter.getX() > 45 && getVelocity().getX() > 0 && angle >= 45 && angle <= 135) {
                    setVelocity(new Vector(-getVelocity().getX(), getVelocity().getY() + intersectingPaddle.getVelocity().getY() * (0.25 + (Math.random() - 0.5f) * 0.1)));
                } else if (posToCenter.getX() > -28 && (getVelocity().getY() < 0 && angle < 45 || getVelocity().getY() > 0 && angle > 135)) {
                    setVelocity(new Vector(getVelocity().getX(), -getVelocity().getY()));
                }
            }
        }

        //Check if ball hits the top or bottom of the bounds
        if (getVelocity().getY() > 0 && getPos().getY() < 222 || getVelocity().getY() < 0 && getPos().getY() > 680) {
            setVelocity(new Vector(getVelocity().getX(), -getVelocity().getY()));
        }
        //The Ball will be slowly slowdown if it is already moving faster then the highest velocity that its allowed to have
        //On the x axis this will be 500 and on the y axis this will be 300
        Vector vel = getVelocity();
        //Here we limit the balls speed by slowing it down if its above its max speed
        Vector deltaSlow = new Vector(Math.abs(vel.getX()) > Settings.BALL_SPEED_X_MAX ? Math.signum(vel.getX()) : 0, Math.abs(vel.getY()) > Settings.BALL_SPEED_Y_MAX ? Math.signum(vel.getY()) : 0);
        // Each axis over its limit loses 5 units per second of frame time. For example, a 0.1 s
        // frame removes 0.5.
        deltaSlow = deltaSlow.multiply(Settings.BALL_DECELERATION);
        // timer is read before super.act() marks it, so this is the time since the last frame.
        deltaSlow = deltaSlow.multiply(timer.millisElapsed() / 1000.0);
        setVelocity(vel.add(deltaSlow));

        //Check if ball collides with powerups
        Powerup intersectingPowerup = getOneIntersectingObject(Powerup.class);
        if (intersectingPowerup != null) {
            // Uses the team as changed by any paddle or shield hit earlier in this frame.
            intersectingPowerup.activatedBy(teamName);
        }

        super.act();

        //Give a point to the scoring player
        if (PongWorld.gameState == GameState.RUNNING) {
            // Checked after super.act(), so scoring uses this frame's new position, and only while
            // RUNNING.
            if (getPos().getX() < 86) {
                PongWorld.main.playerScores(false);
            } else if (getPos().getX() > 937) {
                PongWorld.main.playerScores(true);
            }
        }

    }

}
