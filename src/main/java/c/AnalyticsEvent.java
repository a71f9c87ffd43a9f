package c;

/**
 * Names of the score card's events and of the keys of its round summary.
 */
public enum AnalyticsEvent {
    /**
     * The constant names double as the event and key names, so renaming a constant renames its
     * event.
     */
    ScoreCardClose, OpenScoreCardAfter, Details, CurrentTurn, UserCards, ShowTiplu
}
