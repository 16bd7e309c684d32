// Stand-in for the player animation library's com.zigythebird.playeranimcore.enums.PlayState, for running the mods without the game.
package com.zigythebird.playeranimcore.enums;

public enum PlayState {
    CONTINUE,
    STOP
}
