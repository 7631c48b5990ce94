/*
 * A collectible on the field whose effect type is drawn at construction from PowerupType's
 * weighted pool. Every instance goes into the static powerupsInPlay list, so clearAllPowerups can
 * remove them all between points together with the barrier, shields, ghosting and paddle effects.
 * activatedBy applies the effect for the collecting team and then takes the powerup out of both
 * the list and the world.
 */
import java.util.ArrayList;
import java.util.List;

public class Powerup extends StaticActor
{
    /**
     * Static, so it outlives a world; entries are added in the constructor and removed by
     * activatedBy or clearAllPowerups.
     */
    static List<Powerup> powerupsInPlay = new ArrayList<>();
    /**
     * Chosen once per instance, and the image follows from it.
     */
    PowerupType type = PowerupType.getRandomPowerupType();

    public Powerup() {
        setImage(type.imageName);
        powerupsInPlay.add(this);
    }

    public static void clearAllPowerups() {
        for(Powerup powerup : powerupsInPlay) {
            PongWorld.main.removeObject(powerup);
        }
        powerupsInPlay.clear();
        Barrier.clearBarrier();
        Shield.clearShields();
        PongWorld.main.ball.clearGhosting();
        PongWorld.main.paddleRed.clearPowerups();
        PongWorld.main.paddleBlue.clearPowerups();
    }

    /**
     * teamName is the collecting team, and anything but "Red" counts as Blue. Positive effects go
     * to the collector's paddle and negative ones to the opponent's; the barrier and ghosting get
     * the opponent's name, and a shield appears at the collector's paddle x (157 or 867). Example:
     * Blue collects ENERGY_NEGATIVE, so Red's energy bar gets addRefill(-50).
     */
    public void activatedBy(String teamName) {
        String opposingTeam = teamName.equals("Red") ? "Blue" : "Red";
        switch (type) {
            case BARRIER:
                Barrier barrier = new Barrier(opposingTeam);
                // The barrier sits at the field centre, x 512 on the line y=452.
                PongWorld.main.addObject(barrier, 512, 452);
                break;
            case SUPERCHARGE_POSITIVE:
                if(teamName.equals("Red")) {
                    PongWorld.main.paddleRed.applySuperchargePositive();
                } else {
                    PongWorld.main.paddleBlue.applySuperchargePositive();
                }
                break;
            case SUPERCHARGE_NEGATIVE:
                if(teamName.equals("Red")) {
                    PongWorld.main.paddleBlue.applySuperchargeNegative();
                } else {
                    PongWorld.main.paddleRed.applySuperchargeNegative();
                }
                break;
            case SHIELD:
                Shield shield = new Shield(teamName);
                PongWorld.main.addObject(shield, teamName.equals("Red") ? 157 : 867, 452);
                break;
            case SWIFT_POSITIVE:
                if(teamName.equals("Red")) {
                    PongWorld.main.paddleRed.applySwiftPositive();
                } else {
                    PongWorld.main.paddleBlue.applySwiftPositive();
                }
                break;
            case SWIFT_NEGATIVE:
                if(teamName.equals("Red")) {
                    PongWorld.main.paddleBlue.applySwiftNegative();
                } else {
                    PongWorld.main.paddleRed.applySwiftNegative();
                }
                break;
            case ENERGY_POSITIVE:
                if(teamName.equals("Red")) {
                    PongWorld.main.paddleRed.getEnergybar().addRefill(Settings.POWERUP_ENERGY_INCREASE);
                } else {
                    PongWorld.main.paddleBlue.getEnergybar().addRefill(Settings.POWERUP_ENERGY_INCREASE);
                }
                break;
            case ENERGY_NEGATIVE:
                if(teamName.equals("Red")) {
                    PongWorld.main.paddleBlue.getEnergybar().addRefill(Settings.POWERUP_ENERGY_DECREASE);
                } else {
                    PongWorld.main.paddleRed.getEnergybar().addRefill(Settings.POWERUP_ENERGY_DECREASE);
                }
                break;
            case GHOST: {
                PongWorld.main.ball.activateGhosting(opposingTeam);
            }
        }
        // The instance must still be listed: once activated or cleared, indexOf gives -1 and
        // remove throws.
        powerupsInPlay.remove(powerupsInPlay.indexOf(this));
        PongWorld.main.removeObject(this);
    }
}
