/*
 * Public static entry points that forward double and float rounding to the methods inherited from
 * RoundingBase.
 */
package util.math;

public abstract class Rounding extends RoundingBase {
    public static int roundDouble(double d) {
        return RoundingBase.roundDoubleValue(d);
    }

    public static int roundFloat(float f) {
        return RoundingBase.roundFloatValue(f);
    }
}
