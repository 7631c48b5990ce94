/**
 * Shows a team-coloured shield and keeps one reference per team: making a shield removes the one
 * last made for that team, and any name but "Red" counts as Blue. clearShields removes both
 * tracked shields.
 */
public class Shield extends StaticActor
{
    static Shield redShield;
    static Shield blueShield;

    String teamName;

    public Shield(String teamName) {
        this.teamName = teamName;
        setImage("Shield_" + teamName + ".png");

        if(teamName.equals("Red")) {
            if(redShield != null) PongWorld.main.removeObject(redShield);
            redShield = this;
        } else {
            if(blueShield != null) PongWorld.main.removeObject(blueShield);
            blueShield = this;
        }
    }

    public String getTeamName() {
        return teamName;
    }

    /*
    Removes both teams' shields from the world
     */
    public static void clearShields() {
        PongWorld.main.removeObject(redShield);
        PongWorld.main.removeObject(blueShield);
    }
}
