/*
 * Lists the powerup kinds, each with an image file name and a weight, and picks one at random by
 * putting each kind into a pool once per unit of weight and drawing a uniform index.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum PowerupType
{
    /**
     * With these weights the pool holds BARRIER, SHIELD and GHOST, so each has a one-in-three
     * chance and zero-weight kinds never come up.
     */
    BARRIER("Powerup_Barrier.png", 1),
    SUPERCHARGE_POSITIVE("Powerup_Supercharge_Positive.png", 0),
    SUPERCHARGE_NEGATIVE("Powerup_Supercharge_Negative.png", 0),
    SHIELD("Powerup_Shield.png", 1),
    SWIFT_POSITIVE("Powerup_Swift_Positive.png", 0),
    SWIFT_NEGATIVE("Powerup_Swift_Negative.png", 0),
    ENERGY_POSITIVE("Powerup_Energy_Positive.png", 0),
    ENERGY_NEGATIVE("Powerup_Energy_Negative.png", 0),
    GHOST("Powerup_Ghost.png", 1)
    ;

    public final String imageName;
    public final double proportion;

    public static PowerupType getRandomPowerupType() {
        List<PowerupType> types = Arrays.asList(values());
        List<PowerupType> pool = new ArrayList<>();
        for(PowerupType type : types) {
            // A fractional weight rounds up: 1.5 adds two copies, at i = 0 and 1.
            for(int i = 0; i < type.proportion; i++) {
                pool.add(type);
            }
        }
        // Every entry is equally likely. If every weight is zero the pool is empty and get() throws.
        return pool.get((int) (Math.random() * pool.size()));
    }

    PowerupType(String imageName, double proportion) {
        this.imageName = imageName;
        this.proportion = proportion;
    }
}
