// Stand-in for the game's Perspective.
package net.minecraft;

public enum class_5498 {
    /**
     * Only two perspectives here, unlike the game's, which also has a front-facing third-person
     * view.
     */
    field_26664(true), field_26665(false);

    private final boolean firstPerson;

    class_5498(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    public boolean method_31034() {
        return firstPerson;
    }
}
