/**
 * Keeps the match score and draws one marker per point in a seven-slot row at y=136: Red fills
 * slots from the left (first point at x=312), Blue from the right (first at x=712). Each scoring
 * method returns true on the fourth point. A new Scoreboard resets the previous one; reset removes
 * the markers and zeroes both scores.
 */
public class Scoreboard
{
    public static Scoreboard main;

    StaticActor[] scoreboard = new StaticActor[7];
    int[] xPos = {312, 366, 434, 512, 590, 658, 712};
    int redScore = 0;
    int blueScore = 0;

    public Scoreboard() {
        if(main != null) {
            main.reset();
        }
        main = this;
    }

    public boolean redScores() {
        redScore++;
        StaticActor ball = new StaticActor("Circle"  + redScore + "_Red.png");
        PongWorld.main.addObject(ball, xPos[redScore - 1], 136);
        scoreboard[redScore - 1] = ball;
        return redScore == 4;
    }

    public boolean blueScores() {
        blueScore++;
        StaticActor ball = new StaticActor("Circle" + blueScore + "_Blue.png");
        PongWorld.main.addObject(ball, xPos[7 - blueScore], 136);
        scoreboard[7 - blueScore] = ball;
        return blueScore == 4;
    }

    public void reset() {
        for(StaticActor a : scoreboard) {
            PongWorld.main.removeObject(a);
        }
        scoreboard = new StaticActor[7];
        redScore = 0;
        blueScore = 0;
    }
}
