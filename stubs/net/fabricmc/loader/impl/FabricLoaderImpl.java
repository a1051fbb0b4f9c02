// Stand-in for Fabric Loader: the game folder, the mod's client entrypoints from fabric.mod.json, and
// Mixin's part, which runs the @Inject handlers of the mixin classes the mod's mixin configs list.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    /** The game folder: the working directory unless the host names another. */
    public static Path gameDir = Path.of(System.getProperty("user.dir"));
    private static List<Class<?>> mixins;

    @Override
    public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject resource(String name) {
        try (InputStreamReader reader = new InputStreamReader(
                FabricLoaderImpl.class.getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates each class that fabric.mod.json names as a client entrypoint and starts it. */
    public static void startClient() throws ReflectiveOperationException {
        for (JsonElement entrypoint : resource("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray("client"))
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
    }

    private static List<Class<?>> mixins() throws ClassNotFoundException {
        if (mixins == null) {
            List<Class<?>> classes = new ArrayList<>();
            for (JsonElement configName : resource("fabric.mod.json").getAsJsonArray("mixins")) {
                JsonObject config = resource(configName.getAsString());
                for (JsonElement name : config.getAsJsonArray("client"))
                    classes.add(Class.forName(config.get("package").getAsString() + "." + name.getAsString()));
            }
            mixins = classes;
        }
        return mixins;
    }

    /**
     * Runs the handlers injected into the target method at the point ("HEAD" or "RETURN"), each with
     * the target's arguments and a CallbackInfo. True when one cancels, so the target returns.
     */
    public static boolean inject(String method, String point, Object[] args) {
        try {
            for (Class<?> mixin : mixins()) {
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject == null || !Arrays.asList(inject.method()).contains(method)
                            || Arrays.stream(inject.at()).map(At::value).noneMatch(point::equals))
                        continue;
                    CallbackInfo info = new CallbackInfo(method, inject.cancellable());
                    Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                    handlerArgs[args.length] = info;
                    handler.setAccessible(true);
                    handler.invoke(Modifier.isStatic(handler.getModifiers()) ? null
                            : mixin.getDeclaredConstructor().newInstance(), handlerArgs);
                    if (info.isCancelled())
                        return true;
                }
            }
            return false;
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
