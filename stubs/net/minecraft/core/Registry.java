// Stand-in for Minecraft 1.20.1's Registry: entries from data pack JSON on the classpath.
package net.minecraft.core;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final String folder;
    private final Function<JsonObject, T> reader;
    private final Map<ResourceKey<T>, Holder<T>> holders = new HashMap<>();

    public Registry(String folder, Function<JsonObject, T> reader) {
        this.folder = folder;
        this.reader = reader;
    }

    public Holder<T> m_246971_(ResourceKey<T> key) {
        // Reads the entry from a data pack JSON file on the classpath at first lookup and caches
        // it; the game's registry holds entries loaded beforehand.
        return holders.computeIfAbsent(key, k -> {
            ResourceLocation id = k.m_135782_();
            String path = "data/" + id.m_135827_() + "/" + folder + "/" + id.m_135815_() + ".json";
            InputStream in = Registry.class.getClassLoader().getResourceAsStream(path);
            if (in == null) {
                throw new IllegalStateException("Missing key in " + folder + ": " + id);
            }
            T value = reader.apply(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            return () -> value;
        });
    }
}
