// Stand-in for the player animation library's com.zigythebird.playeranimcore.api.firstPerson.FirstPersonConfiguration, for running the mods without the game.
package com.zigythebird.playeranimcore.api.firstPerson;

/** Which parts of the model are shown in first person. */
public class FirstPersonConfiguration {
    private boolean showRightArm;
    private boolean showRightItem;
    private boolean showLeftArm;
    private boolean showLeftItem;
    private boolean showArmor;

    public FirstPersonConfiguration setShowRightArm(boolean show) { this.showRightArm = show; return this; }
    public FirstPersonConfiguration setShowRightItem(boolean show) { this.showRightItem = show; return this; }
    public FirstPersonConfiguration setShowLeftArm(boolean show) { this.showLeftArm = show; return this; }
    public FirstPersonConfiguration setShowLeftItem(boolean show) { this.showLeftItem = show; return this; }
    public FirstPersonConfiguration setShowArmor(boolean show) { this.showArmor = show; return this; }
}
