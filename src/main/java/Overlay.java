/*
 * Declares an Actor subclass with no members, so it inherits all behavior from Greenfoot's Actor.
 */
import greenfoot.Actor;

public class Overlay extends Actor {

}
