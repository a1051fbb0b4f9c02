// Stand-in for the game's MinecraftClient: plain state that a host sets, no game loop.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public final class_757 field_1773 = new class_757();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public boolean paused;
    public class_634 networkHandler;
    public float tickProgress = 1.0f;

    /** The newest client becomes the one getInstance returns. */
    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** As the game does, a non-null screen releases every key binding first. */
    public void method_1507(class_437 screen) {
        if (screen != null)
            class_304.method_1437();
        field_1755 = screen;
    }

    public boolean method_1493() {
        return paused;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_9779 method_61966() {
        return ignoreFreeze -> tickProgress;
    }
}
