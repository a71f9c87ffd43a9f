package app.avatars;

import com.dorlario.indianrummy.R;

// Avatar images of the seats, indexed by seat number.
public abstract class AvatarResources {
    /**
     * Index 0 is avatar_1. Six entries, so valid seat indexes are 0 to 5.
     */
    public static int[] avatarIds = {R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3, R.drawable.avatar_4,
            R.drawable.avatar_5, R.drawable.avatar_6};
}
