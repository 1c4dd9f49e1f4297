package com.mivorio.dev637672.app701474;

/**
 * Stand-in for the ad service's settings (see AdManager): the places an ad can take.
 */
public final class AdConfig {
    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
