import greenfoot.Greenfoot;

public class Paddle extends BetterActor {
    //Contains wich keys to check in order to know wether certain keys are down
    String upBtn;
    String downBtn;
    String actionBtn;
    //The teamname is used to determine color and side
    String teamName;
    //The energybar that is asociated with this paddle
    Energybar energyBar;
    //The energy that is associated with this paddle
    Energy energy;
    //Used for the swift powerup to determine the duration
    SimpleTimer powerupSpeedTimer = new SimpleTimer();
    //Used for the supercharge powerup to determine the duration
    SimpleTimer powerupChargeTimer = new SimpleTimer();
    //Powerups that affect the paddle
    boolean isFast = false;
    boolean isSlow = false;
    boolean isSupercharged = false;
    boolean isSlowcharged = false;

    //Creates a new paddle with the given parameters
    public Paddle(String upBtn, String downBtn, String actionBtn, String teamName) {
        this.upBtn = upBtn;
        this.downBtn = downBtn;
        this.actionBtn = actionBtn;
        this.teamName = teamName;
        //Set the image to that of the correct color depending on its teamname
        setImage("Paddle_" + teamName + ".png");

        //Add connected energy object
        energy = new Energy(teamName, this);
        // Needs PongWorld.main set first. Red's parts sit on the left (x 135 and 26), Blue's on
        // the right (889 and 999).
        PongWorld.main.addObject(energy, teamName.equals("Red") ? 135 : 889, 452);

        //Add connected energybar object
        energyBar = new Energybar(teamName, energy);
        PongWorld.main.addObject(energyBar, teamName.equals("Red") ? 26 : 999, 454);
    }

    public String getTeamName() {
        return teamName;
    }

    public Energybar getEnergybar() {
        return energyBar;
    }

    public void clearPowerups() {
        isFast = false;
        isSlow = false;
        isSupercharged = false;
        isSlowcharged = false;
    }

    /**
     * Opposite swift effects cancel back to normal instead of stacking; every call restarts the
     * shared speed timer.
     */
    public void applySwiftPositive() {
        powerupSpeedTimer.mark();
        if (isSlow) {
            isSlow = false;
            isFast = false;
        } else {
            isFast = true;
        }
    }

    public void applySwiftNegative() {
        powerupSpeedTimer.mark();
        if (isFast) {
            isSlow = false;
            isFast = false;
        } else {
            isSlow = true;
        }
    }

    /**
     * Charge effects follow the same cancel rule, using their own timer.
     */
    public void applySuperchargePositive() {
        powerupChargeTimer.mark();
        if (isSlowcharged) {
            isSlowcharged = false;
            isSupercharged = false;
        } else {
            isSupercharged = true;
        }
    }

    public void applySuperchargeNegative() {
        powerupChargeTimer.mark();
        if (isSupercharged) {
            isSlowcharged = false;
            isSupercharged = false;
        } else {
            isSlowcharged = true;
        }
    }

    public void act() {
        //Check local timer on powerups
        double secoundsEllapsed = powerupSpeedTimer.millisElapsed() / 1000.0;
        // Slow ends after 5 s and fast after 10 s. The apply methods leave at most one flag set,
        // so else-if is enough.
        if (isSlow && secoundsEllapsed >= Settings.POWERUP_SWIFT_NEGATIVE_TIME) {
            isSlow = false;
        } else if (isFast && secoundsEllapsed >= Settings.POWERUP_SWIFT_POSITIVE_TIME) {
            isFast = false;
        }

        //Same as above, but for supercharge
        secoundsEllapsed = powerupChargeTimer.millisElapsed() / 1000.0;
        // Slowcharge ends after 20 s and supercharge after 10 s.
        if (isSlowcharged && secoundsEllapsed >= Settings.POWERUP_SUPERCHARGED_NEGATIVE_TIME) {
            isSlowcharged = false;
        } else if (isSupercharged && secoundsEllapsed >= Settings.POWERUP_SUPERCHARGED_POSITIVE_TIME) {
            isSupercharged = false;
        }

        //Check whether the correct keys are down
        checkKeys();

        //Move the paddle and its connected energy object accordingly to its stored speed
        super.act();
        // Keeps the energy's own x but moves it level with the paddle after it has moved.
        energy.setLocation(energy.getX(), getY());
    }

    //Check whether the previously determined keys are pressed and move the paddle accordingly
    private void checkKeys() {
        // Speeds are in pixels per second: 250 normal, 125 slow, 375 fast. Charging only happens
        // while RUNNING with the action key held; leaving that state or releasing the key fires
        // the charge.
        double speed = Settings.PADDLE_SPEED;

        if (isSlow) {
            speed = Settings.PADDLE_SPEED_SLOW;
        } else if (isFast) {
            speed = Settings.PADDLE_SPEED_FAST;
        }

        //If up is being pressed and it is within the bounds, move up
        if (Greenfoot.isKeyDown(upBtn)) {
            // The bound is checked before moving, so the paddle can pass 264 or 640 by one frame's
            // travel.
            if (getPos().getY() > 264) {
                setVelocity(new Vector(0, speed));
            } else {
                setVelocity(new Vector(0, 0));
            }
        }
        
        //Do the same for down
        if (Greenfoot.isKeyDown(downBtn)) {
            if (getPos().getY() < 640) {
                setVelocity(new Vector(0, -speed));
            } else {
                setVelocity(new Vector(0, 0));
            }
        }
        
        //If both up and down is being pressed, pause the paddle
        if (Greenfoot.isKeyDown(upBtn) && Greenfoot.isKeyDown(downBtn)) {
            setVelocity(new Vector(0, 0));
        }
        
        //If neither up nor down is being pressed, stop the paddle
        if (!Greenfoot.isKeyDown(upBtn) && !Greenfoot.isKeyDown(downBtn)) {
            // Velocity is set every frame, so the paddle moves only while a key is held.
            setVelocity(new Vector(0, 0));
        }

        //Charge the power if appropriate
        energyBar.setConsuming(PongWorld.gameState == GameState.RUNNING && Greenfoot.isKeyDown(actionBtn), isSupercharged, isSlowcharged);

    }

}
