/*
 * Actor with no behaviour, shown with an image file, a given image or a blank 1x1 image.
 */
import greenfoot.Actor;
import greenfoot.GreenfootImage;

public class StaticActor extends Actor
{
    public StaticActor() {
        setImage(new GreenfootImage(1, 1));
    }

    public StaticActor(String imageName) {
        setImage(imageName);
    }

    public StaticActor(GreenfootImage image) {
        setImage(image);
    }
}
