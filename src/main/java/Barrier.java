public class Barrier extends StaticActor {
    //Used to make sure there is only one object of this at the same time
    static Barrier main;
    //The color of this barrier which also decides which side the ball hits it protects
    String teamName;

    public Barrier(String teamName) {
        this.teamName = teamName;
        setImage("Barrier_" + teamName + ".png");
        // Creating a barrier removes the previous one, so only the newest stays in the world.
        if (main != null) {
            PongWorld.main.removeObject(main);
        }
        main = this;
    }

    public String getTeamName() {
        return teamName;
    }

    public void conntact() {
        PongWorld.main.removeObject(this);
    }

    public static void clearBarrier() {
        PongWorld.main.removeObject(main);
    }

}
