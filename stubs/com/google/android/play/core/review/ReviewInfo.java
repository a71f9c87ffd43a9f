// Stand-in for com.google.android.play.core.review.ReviewInfo (Play In-App Review). Never made:
// no review is ever available.
package com.google.android.play.core.review;

public class ReviewInfo {

    private ReviewInfo() {
    }
}
