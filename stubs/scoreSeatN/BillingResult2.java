// Stand-in for scoreSeatN.BillingResult2, an obfuscated name for Play In-App Review's ReviewInfo.
// Never made: no review is ever available.
package scoreSeatN;

public class BillingResult2 {

    private BillingResult2() {
    }
}
