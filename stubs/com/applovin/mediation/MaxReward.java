// Stand-in for com.applovin.mediation.MaxReward (AppLovin MAX SDK, an AAR that can't be had here).
// The project reads nothing from the reward it is given.
package com.applovin.mediation;

public interface MaxReward {
}
