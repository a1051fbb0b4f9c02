// Stand-in for the game's Text: a literal, which toString gives back.
package net.minecraft;

public interface class_2561 {
    static class_2561 method_30163(String string) {
        return new class_2561() {
            @Override
            public String toString() {
                return string;
            }
        };
    }
}
