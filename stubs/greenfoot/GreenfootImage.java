/*
 * Keeps an ARGB BufferedImage for Launcher.paint to draw. Each fill or text draw opens and
 * disposes its own Graphics2D, and the transparency is only stored here; the launcher applies it
 * when it paints.
 */
package greenfoot;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/**
 * Stands in for the Greenfoot environment's GreenfootImage: a picture with a drawing colour and a
 * transparency that is applied when it is drawn.
 */
public class GreenfootImage
{
    final BufferedImage image;
    private Color color = Color.BLACK;
    int transparency = 255;

    public GreenfootImage(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    // Loads images/FILE from the classpath, a new copy on every call.
    public GreenfootImage(String filename) {
        try (InputStream in = GreenfootImage.class.getResourceAsStream("/images/" + filename)) {
            if (in == null) {
                throw new IllegalArgumentException("Could not find image: " + filename);
            }
            image = ImageIO.read(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not read image: " + filename, e);
        }
    }

    // Just large enough for the text at the given font size.
    public GreenfootImage(String text, int size, Color foreground, Color background) {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, size);
        FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics().getFontMetrics(font);
        image = new BufferedImage(Math.max(1, metrics.stringWidth(text)), metrics.getHeight(), BufferedImage.TYPE_INT_ARGB);
        setColor(background);
        fill();
        Graphics2D g = image.createGraphics();
        g.setFont(font);
        g.setColor(foreground);
        g.drawString(text, 0, metrics.getAscent());
        g.dispose();
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public void fill() {
        fillRect(0, 0, getWidth(), getHeight());
    }

    public void clear() {
        Graphics2D g = image.createGraphics();
        g.setBackground(new Color(0, 0, 0, 0));
        g.clearRect(0, 0, getWidth(), getHeight());
        g.dispose();
    }

    public void fillRect(int x, int y, int width, int height) {
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(x, y, width, height);
        g.dispose();
    }

    public void setColorAt(int x, int y, Color color) {
        image.setRGB(x, y, color.getRGB());
    }

    // 0 is invisible, 255 opaque.
    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
