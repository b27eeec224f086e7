/*
 * Stand-in for Banner 1.4.x (com.youth.banner:banner), which no registry serves: the banner styles
 * and indicator places that Banner's setters take.
 */
package com.youth.banner;

public class BannerConfig {
    /** Banner styles: no indicator, or one dot per page. */
    public static final int NOT_INDICATOR = 0, CIRCLE_INDICATOR = 1;
    /** Indicator places along the bottom edge. */
    public static final int LEFT = 5, CENTER = 6, RIGHT = 7;
}
