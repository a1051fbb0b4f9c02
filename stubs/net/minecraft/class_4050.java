// Stand-in for the game's EntityPose; toString gives the pose's name, as in the game.
package net.minecraft;

public enum class_4050 {
    field_18076("STANDING"), field_18077("FALL_FLYING");

    private final String poseName;

    class_4050(String poseName) {
        this.poseName = poseName;
    }

    @Override
    public String toString() {
        return poseName;
    }
}
