package com.galnevan.photoBlender.multipip;

/**
 * A point or vector in view coordinates (pixels, y pointing down), used by the touch tracking.
 */
public class Vector3D_PE {
    private float x;
    private float y;

    public Vector3D_PE() {
    }

    public Vector3D_PE(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void add(Vector3D_PE other) {
        x += other.x;
        y += other.y;
    }

    public static Vector3D_PE subtract(Vector3D_PE a, Vector3D_PE b) {
        return new Vector3D_PE(a.x - b.x, a.y - b.y);
    }

    public float getLength() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The angle in radians, from -PI to PI, that turns a onto b. With y pointing down a positive
     * angle is clockwise on screen, the direction of Matrix.postRotate.
     */
    public static float getSignedAngleBetween(Vector3D_PE a, Vector3D_PE b) {
        // The z part of the cross product gives the sign, the dot product the cosine.
        return (float) Math.atan2(a.x * b.y - a.y * b.x, a.x * b.x + a.y * b.y);
    }
}
