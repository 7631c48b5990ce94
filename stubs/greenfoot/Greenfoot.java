package greenfoot;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Stands in for the Greenfoot environment's Greenfoot class: the keys held in the launcher's
 * window, sounds, and the speed that sets the pause between frames.
 */
public class Greenfoot
{
    static final Set<String> keysDown = ConcurrentHashMap.newKeySet();
    static int speed = 50;

    public static boolean isKeyDown(String keyName) {
        return keysDown.contains(keyName);
    }

    // Loads sounds/FILE from the classpath; the playing is skipped where the machine has no audio line.
    public static void playSound(String soundFile) {
        InputStream in = Greenfoot.class.getResourceAsStream("/sounds/" + soundFile);
        if (in == null) {
            throw new IllegalArgumentException("Could not find sound: " + soundFile);
        }
        try {
            AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
            try {
                Clip clip = AudioSystem.getClip();
                clip.open(audio);
                clip.addLineListener(event -> {
                    if (event.getType() == LineEvent.Type.STOP) {
                        clip.close();
                    }
                });
                clip.start();
            } catch (LineUnavailableException | IllegalArgumentException e) {
                // No audio line here, so the sound is not played.
            }
        } catch (UnsupportedAudioFileException | IOException e) {
            throw new IllegalArgumentException("Could not read sound: " + soundFile, e);
        }
    }

    // 1 is the slowest, 100 the fastest.
    public static void setSpeed(int speed) {
        Greenfoot.speed = speed;
    }
}
