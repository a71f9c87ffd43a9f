package app.bots;

import rummy.meld.PlayerSeat;

/**
 * Names and avatars for the robot seats: the same lists the other games draw their robots from.
 */
public class BotProfiles {
    /**
     * The same array objects as PlayerSeat's, so a change through either shows in both.
     */
    public static final String[] nicknames = PlayerSeat.avatarNames;
    public static final int[] avatarIds = PlayerSeat.avatarImageIds;
}
