package me.dorvatia;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * Drives the console client in-process, as a user types at it. Each instance joins a fresh level
 * with the local player named "player".
 */
public final class TestClient {
    public final Minecraft mc = Minecraft.start();

    /** Runs the commands in order and returns the last one's output. */
    public String run(String... commands) {
        String out = "";
        for (String command : commands) {
            out = Main.execute(mc, command);
        }
        return out;
    }

    /** Spawns an entity and returns its id. */
    public int spawn(String command) {
        Matcher m = Pattern.compile("#(\\d+)").matcher(run("spawn " + command));
        if (!m.find()) throw new AssertionError("not spawned: " + command);
        return Integer.parseInt(m.group(1));
    }

    /** Renders a frame and returns the named entity's block of it. */
    public String render(String name) {
        String frame = run("render");
        int start = frame.indexOf(" " + name + " #");
        if (start < 0) throw new AssertionError(name + " not drawn in\n" + frame);
        int end = frame.indexOf("\n==", start);
        return end < 0 ? frame.substring(start) : frame.substring(start, end);
    }

    /** A visible part's rotation {x, y, z} in degrees, or null when the part is not drawn. */
    public static float[] rot(String block, String path) {
        return numbers(block, "part " + path + " pos \\S+ \\S+ \\S+ rot (\\S+) (\\S+) (\\S+)");
    }

    /** A visible part's position {x, y, z} in pixels, or null when the part is not drawn. */
    public static float[] pos(String block, String path) {
        return numbers(block, "part " + path + " pos (\\S+) (\\S+) (\\S+) rot");
    }

    /** The translation {x, y, z} and rotation {x, y, z} of the first line that starts with the prefix. */
    public static float[] transform(String block, String prefix) {
        return numbers(block, "(?m)^\\s*" + Pattern.quote(prefix) + ".*transform pos (\\S+) (\\S+) (\\S+) rot (\\S+) (\\S+) (\\S+)");
    }

    private static float[] numbers(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find()) return null;
        float[] values = new float[m.groupCount()];
        for (int i = 0; i < values.length; i++) values[i] = Float.parseFloat(m.group(i + 1));
        return values;
    }

    /** True when two rotations differ by more than a degree on some axis. */
    public static boolean differs(float[] a, float[] b) {
        for (int i = 0; i < a.length; i++) {
            if (Math.abs(a[i] - b[i]) > 1.0F) return true;
        }
        return false;
    }

    public static String text(float[] values) {
        return Arrays.toString(values);
    }
}
