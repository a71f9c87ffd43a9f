/*
 * Plain mutable record of one seat's display data. The chips and avatar-resource accessors are
 * aliases that read and write the same coins and avatar fields, so a change under either name
 * shows under the other.
 */
package cards;

/**
 * A seat's player at the Mindi table: name, coins, avatar image and seat number.
 */
public class PileView {

    private String name = "";
    /**
     * Kept as a long, so large balances do not overflow an int.
     */
    private long coins;
    private int avatar;
    private int seat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public long getChips() {
        return getCoins();
    }

    public void setChips(long chips) {
        setCoins(chips);
    }

    public int getAvatar() {
        return avatar;
    }

    public int getAvatarRes() {
        return getAvatar();
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }
}
