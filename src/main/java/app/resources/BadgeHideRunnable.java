/*
 * After the pause, fades the badge from 1 to 0 over 800 ms and attaches BadgeHideEndListener,
 * unless the activity is finishing, in which case nothing further runs.
 */
package app.resources;

class BadgeHideRunnable implements Runnable {
    final BadgeBounceEndListener bounce;

    BadgeHideRunnable(BadgeBounceEndListener parent) {
        this.bounce = parent;
    }

    @Override
    public void run() {
        if (!this.bounce.reveal.board.activity.isFinishing()) {
            BadgeRevealListener wrapper = this.bounce.reveal;
            wrapper.board.animateAlpha(wrapper.badge, 1, 0, 800).addListener(new BadgeHideEndListener(this));
        }
    }
}
