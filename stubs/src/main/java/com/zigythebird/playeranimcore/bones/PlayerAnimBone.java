// Stand-in for the player animation library's com.zigythebird.playeranimcore.bones.PlayerAnimBone, for running the mods without the game.
package com.zigythebird.playeranimcore.bones;

/** One model part's transform: translation, rotation (radians) and bend, by bone name. */
public class PlayerAnimBone {
    private final String name;
    public float positionX;
    public float positionY;
    public float positionZ;
    public float rotX;
    public float rotY;
    public float rotZ;
    public float bend;

    public PlayerAnimBone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public float getPosX() { return positionX; }
    public float getPosY() { return positionY; }
    public float getPosZ() { return positionZ; }
    public void setPosX(float x) { this.positionX = x; }
    public void setPosY(float y) { this.positionY = y; }
    public void setPosZ(float z) { this.positionZ = z; }

    /** Copies the other bone's transform (not its name) into this one. */
    public PlayerAnimBone copyOtherBone(PlayerAnimBone other) {
        this.positionX = other.positionX;
        this.positionY = other.positionY;
        this.positionZ = other.positionZ;
        this.rotX = other.rotX;
        this.rotY = other.rotY;
        this.rotZ = other.rotZ;
        this.bend = other.bend;
        return this;
    }

    @Override
    public String toString() {
        return name + "[pos=" + positionX + "," + positionY + "," + positionZ
                + " rot=" + rotX + "," + rotY + "," + rotZ + " bend=" + bend + "]";
    }
}
