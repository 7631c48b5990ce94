/**
 * Two-dimensional double vector for positions and velocities: add, substract, multiply and
 * normalized return new vectors, while setAngle turns this one in place and keeps its length.
 * Angles are in degrees; getAngle returns 0 to 360, measured from +x toward +y, so (0,-1) gives
 * acos(0)=90 and then 360-90=270. A zero-length vector makes normalized, getAngle and angleBetween
 * divide by zero and yield NaN. equals compares exact components and overloads, not overrides,
 * Object.equals, so collections still compare by identity.
 */
public class Vector
{
    private double dx;
    private double dy;

    public Vector(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public double getX() {
        return dx;
    }

    public double getY() {
        return dy;
    }

    public double getMagnitude() {
        return Math.sqrt(dx * dx + dy * dy);
    }

    public Vector normalized() {
        double magnitude = getMagnitude();
        return new Vector(dx / magnitude, dy / magnitude);
    }

    public Vector add(Vector vec) {
        return new Vector(dx + vec.dx, dy + vec.dy);
    }

    public Vector substract(Vector vec) {
        return new Vector(dx - vec.dx, dy - vec.dy);
    }

    public Vector multiply(double x) {
        return new Vector(dx * x, dy * x);
    }

    public double dot(Vector vec) {
        return dx * vec.getX() + dy * vec.getY();
    }

    public void setAngle(double angle) {
        double magnitude = getMagnitude();
        angle = Math.toRadians(angle);
        dx = Math.cos(angle) * magnitude;
        dy = Math.sin(angle) * magnitude;
    }

    public double getAngle() {
        double angle = Math.toDegrees(Math.acos(dx / getMagnitude()));
        if(dy < 0) angle = 360 - angle;
        return angle;
    }

    public boolean equals(Vector vec) {
        return dx == vec.getX() && dy == vec.getY();
    }

    public double angleBetween(Vector vec) {
        double angle = Math.acos(dot(vec) / getMagnitude() / vec.getMagnitude());
        angle = Math.toDegrees(angle);
        return angle > 180 ? angle - 180 : angle;
    }

    @Override
    public String toString() {
        return "(" + dx + ";" + dy + ")";
    }
}
