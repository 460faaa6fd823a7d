package support.utils;

/**
 * Constant for SkinSupport
 */

public class SkinConstants {
    /**
     * This is a bare name without separators, so it must be joined to a base directory to form a
     * path.
     */
    public static final String SKIN_DEPLOY_PATH = "skins";
}
