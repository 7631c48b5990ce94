//Enum to keep track of the current state of the game.
public enum GameState {
    INIT,
    WAITINGFORSTART,
    /**
     * Scoring, charging and energyball hits on the ball only happen in RUNNING.
     */
    RUNNING,
    WAITING,
    GAMEOVER
}
