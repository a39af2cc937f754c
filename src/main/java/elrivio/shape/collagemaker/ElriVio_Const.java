package elrivio.shape.collagemaker;

/**
 * App-wide switches.
 */
public class ElriVio_Const {
    /**
     * Whether Shape_Select_Activity sets up the banner and the interstitial ad.
     */
    public static boolean isActive_adMob = true;
}
