package floatmenu;

public final class TouchPosition {
    public float downRawX;
    public float downRawY;
    public float lastRawX;
    public float lastRawY;
}
