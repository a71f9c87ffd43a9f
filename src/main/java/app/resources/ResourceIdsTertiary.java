package app.resources;

/**
 * This holds a single value at entry 0 of type byte 0x0F.
 */
public abstract class ResourceIdsTertiary {
    /**
     * 0x7F0F0000 is 2130706432 + 15 × 65536 = 2131689472.
     */
    public static int ID_7F0F0000 = 2131689472;
}
