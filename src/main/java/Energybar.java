import greenfoot.GreenfootImage;

import java.awt.Color;

public class Energybar extends StaticActor {
    //TeamName will decide the color of the energybar
    String teamName;
    //If this value is above 0, when recharging the energybar will gradually increase until this value is 0
    double toRefill = 0f;
    //The current energylevel, up to 500. It is scaled to the height of the graphic which is 382 pixels
    double energyLevel = 0f;
    //Bools to track how much energy it had and what its doing
    boolean hasEnergy = false, isRefilling = false, isClearing = false, isConsuming = false;
    //Used when the paddle uses a powerup and this energyBar is the paddles energyBar.
    boolean isSupercharged = false, isSlowcharged = false;
    //The energy object that is connected to this energybar
    Energy connectedEnergy;
    SimpleTimer timer = new SimpleTimer();

    public Energybar(String teamName, Energy connectedEnergy) {
        this.teamName = teamName;
        // Starts empty with a full refill pending, which only runs once gameStarts() sets
        // isRefilling.
        toRefill = Settings.ENERGYBAR_MAX_ENERGY;
        this.connectedEnergy = connectedEnergy;
        setImage(new GreenfootImage(24, 382));
    }

    //Called when the game starts
    public void gameStarts() {
        // Refills to exactly 500 from whatever level remains. Marking the timer keeps the first
        // delta from spanning the idle time.
        toRefill = Settings.ENERGYBAR_MAX_ENERGY - energyLevel;
        isRefilling = true;
        isClearing = false;
        timer.mark();
    }

    //Called when the game stops
    public void gameStops() {
        toRefill = 0f;
        // Drains at 500 per second, so a full bar empties in 1 s.
        isClearing = true;
        isRefilling = false;
        timer.mark();
    }

    public boolean hasEnergy() {
        return hasEnergy;
    }

    public void setConsuming(boolean isConsuming, boolean isSupercharged, boolean isSlowcharged) {
        this.isConsuming = isConsuming;
        this.isSupercharged = isSupercharged;
        this.isSlowcharged = isSlowcharged;
        // The energy only charges while there is energy; switching charging off fires any charge
        // being held.
        connectedEnergy.setCharging(isConsuming && hasEnergy, isSupercharged, isSlowcharged);
    }

    //Adds or deletes energy depending on the value that is entered in the amount argument.
    public void addRefill(double amount) {
        // Zero or negative amounts subtract at once, clamped at 0; positive amounts queue a refill
        // instead.
        if (amount <= 0) {
            //Adding negative values will instantly remove energylevels and not add to the energybar
            energyLevel += amount;
            energyLevel = energyLevel <= 0 ? 0 : energyLevel;
            return;
        }
        //A duration of 2.5 seconds is used to refill the energybar
        toRefill += amount;
        // Caps the pending refill so energyLevel plus toRefill never exceeds 500. For example,
        // level 450 allows 50.
        toRefill = energyLevel + toRefill > Settings.ENERGYBAR_MAX_ENERGY ? Settings.ENERGYBAR_MAX_ENERGY - energyLevel : toRefill;
        //If theres more then 0 amount of energy to refill then start refilling
        if (toRefill > 0) {
            isRefilling = true;
        }
    }

    //Is called every frame and updates the energybar graphic according to its energyLevel
    private void updateDisplay() {
        //Clear the old image
        GreenfootImage img = getImage();
        // Level 0-500 maps to 0-382 pixels filled from the bottom. For example, 250 fills 191.
        img.clear();
        //Set the color to the color of this team
        img.setColor(teamName.equals("Red") ? Color.RED : Color.BLUE);
        //How many pixels of this colors it use, starting from the bottom and working its way up.
        double y = energyLevel / Settings.ENERGYBAR_MAX_ENERGY * 382;
        //Draw a rect of the previously calculated height
        img.fillRect(0, 382 - Math.round((float) y), 23, Math.round((float) y));
        //At the edge of the line, each pixel will get a certain density depending on how far on the line they are.
        double[] scatter = {0.9, 0.7, 0.3, 0.075};
        // The 4 rows above the fill edge are drawn with chance 0.9, 0.7, 0.3 and 0.075, redrawn
        // every frame.
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {
                // Requiring scatterY to be at most 382 keeps the row 382 - scatterY at 0 or more.
                int scatterY = Math.round((float) y) + 1 + j;
                //If a random value is smaller then the density of a living pixel, make it living. Also dont destroy the border
                if (Math.random() < scatter[j] && scatterY <= 382) {
                    img.setColorAt(i, 382 - scatterY, img.getColor());
                }
            }
        }
        setImage(img);
    }

    /**
     * The timer is marked at the end of every act(), so each delta is one frame's time.
     */
    public void act() {

        //The time elapsed since last frame
        double secoundsEllapsed = timer.millisElapsed() / 1000.0;

        //When clearing, it should take 1 secound for the energybar to deplete
        if (isClearing) {
            double deltaClear = secoundsEllapsed * Settings.ENERGYBAR_MAX_ENERGY / Settings.ENERGYBAR_CLEAR_TIME;
            if (energyLevel - deltaClear <= 0) {
                energyLevel = 0;
                hasEnergy = false;
                isClearing = false;
            } else {
                energyLevel -= deltaClear;
            }
        }

        //When refilling, it should take 2.5 secoundsto completely refill the energybar
        if (isRefilling) {
            // The refill rate is 200 per second (500 / 2.5); the last step adds only what is left.
            double deltaRefill = secoundsEllapsed * Settings.ENERGYBAR_MAX_ENERGY / Settings.ENERGYBAR_REFILL_TIME;
            if (toRefill - deltaRefill <= 0) {
                //Dont refill more energy then is left to refill
                energyLevel += toRefill;
                toRefill = 0;
                isRefilling = false;
            } else {
                energyLevel += deltaRefill;
                toRefill -= deltaRefill;
            }
            //This will make the energyball work
            hasEnergy = true;
        }

        //When inside this if statement, it means the player is using the enegybar to create and energyball
        if (isConsuming) {
            //How much enegy that is the depleted each second.
            double deltaConsumption = secoundsEllapsed * Settings.ENERGYBAR_CONSUMPTION_PER_SECOUND;
            // A full bar lasts 60 s normally, 30 s supercharged and 105 s slowcharged.
            if (isSupercharged) {
                //Same as above, but done faster. Done Also for slowcharge
                deltaConsumption = secoundsEllapsed * Settings.ENERGYBAR_CONSUMPTION_PER_SECOUND_FAST;
            } else if (isSlowcharged) {
                deltaConsumption = secoundsEllapsed * Settings.ENERGYBAR_CONSUMPTION_PER_SECOUND_SLOW;
            }
            //When theres is energy that can be depleted, do it, else stop charging and set hasEnergy to false
            if (energyLevel - deltaConsumption <= 0) {
                // Running dry stops consuming and fires the held charge through
                // setCharging(false).
                energyLevel = 0;
                hasEnergy = false;
                isConsuming = false;
                connectedEnergy.setCharging(false, isSupercharged, isSlowcharged);
            } else {
                hasEnergy = true;
                energyLevel -= deltaConsumption;
            }
        }

        //Update the display to match the energyLevel variable
        updateDisplay();

        //Reset our timer
        timer.mark();

    }
}
