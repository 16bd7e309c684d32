// Stand-in for the player animation library's com.zigythebird.playeranimcore.api.firstPerson.FirstPersonMode, for running the mods without the game.
package com.zigythebird.playeranimcore.api.firstPerson;

public enum FirstPersonMode {
    /** The layer does not change the first-person view (a new controller's setting). */
    NONE,
    /** In first person the third-person player model is drawn. */
    THIRD_PERSON_MODEL
}
