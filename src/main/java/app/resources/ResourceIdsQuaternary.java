/*
 * Holds a fixed set of integer ids as public static fields. Each decimal value equals the
 * hexadecimal digits in its name: for example, ID_7F110000 is 0x7F110000, which is 2131820544. The
 * abstract class serves only static reads.
 */
package app.resources;

public abstract class ResourceIdsQuaternary {
    public static int ID_7F110000 = 2131820544;
    public static int ID_7F110001 = 2131820545;
    public static int ID_7F110007 = 2131820551;
    public static int ID_7F110008 = 2131820552;
    public static int ID_7F110009 = 2131820553;
    public static int ID_7F11000A = 2131820554;
    public static int ID_7F11000B = 2131820555;
    public static int ID_7F11000C = 2131820556;
    public static int ID_7F11000D = 2131820557;
    public static int ID_7F11000E = 2131820558;
    public static int ID_7F11000F = 2131820559;
    public static int ID_7F110010 = 2131820560;
    public static int ID_7F110011 = 2131820561;
    public static int ID_7F110012 = 2131820562;
}
