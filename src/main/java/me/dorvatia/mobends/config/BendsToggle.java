/*
 * Lists the user-facing switches, each tagged with a display category and a short key. The key is
 * the JSON field in BendsConfig and the suffix of the toggle's translation key. Renaming a key
 * makes a previously saved value unreadable, and the toggle falls back to true. isEnabled goes
 * through the BendsConfig singleton, so the first call anywhere loads the config file.
 */
package me.dorvatia.mobends.config;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The user-facing on/off switches, grouped into entities, player states and
 * actions. All default to enabled.
 *
 * <p>{@link #isEnabled()} reads the current config on each call.
 */
public enum BendsToggle {

    // Entities.
    PLAYER(Category.ENTITIES, "player"),
    ZOMBIE(Category.ENTITIES, "zombie"),
    HUSK(Category.ENTITIES, "husk"),
    DROWNED(Category.ENTITIES, "drowned"),
    SKELETON(Category.ENTITIES, "skeleton"),
    STRAY(Category.ENTITIES, "stray"),
    WITHER_SKELETON(Category.ENTITIES, "wither_skeleton"),
    BOGGED(Category.ENTITIES, "bogged"),
    PARCHED(Category.ENTITIES, "parched"),
    ZOMBIFIED_PIGLIN(Category.ENTITIES, "zombified_piglin"),
    SPIDER(Category.ENTITIES, "spider"),
    CAVE_SPIDER(Category.ENTITIES, "cave_spider"),
    SQUID(Category.ENTITIES, "squid"),
    GLOW_SQUID(Category.ENTITIES, "glow_squid"),
    WOLF(Category.ENTITIES, "wolf"),

    // Player states.
    STAND(Category.PLAYER, "stand"),
    WALK(Category.PLAYER, "walk"),
    SPRINT(Category.PLAYER, "sprint"),
    SNEAK(Category.PLAYER, "sneak"),
    JUMP(Category.PLAYER, "jump"),
    SPRINT_JUMP(Category.PLAYER, "sprint_jump"),
    FALL(Category.PLAYER, "fall"),
    SWIM(Category.PLAYER, "swim"),
    LADDER_CLIMB(Category.PLAYER, "ladder_climb"),
    FLYING(Category.PLAYER, "flying"),
    ELYTRA(Category.PLAYER, "elytra"),
    SLEEPING(Category.PLAYER, "sleeping"),
    SITTING(Category.PLAYER, "sitting"),
    RIDING(Category.PLAYER, "riding"),
    CAPE(Category.PLAYER, "cape"),

    // Actions.
    SWORD_COMBO(Category.ACTIONS, "sword_combo"),
    SPIN_ATTACK(Category.ACTIONS, "spin_attack"),
    PUNCHING(Category.ACTIONS, "punching"),
    TOOL_SWING(Category.ACTIONS, "tool_swing"),
    SPEAR(Category.ACTIONS, "spear"),
    BOW(Category.ACTIONS, "bow"),
    CROSSBOW(Category.ACTIONS, "crossbow"),
    SHIELD(Category.ACTIONS, "shield"),
    EATING(Category.ACTIONS, "eating"),
    TORCH_HOLDING(Category.ACTIONS, "torch_holding");

    private final Category category;
    private final String key;

    /**
     * Enum declaration order is the order used both in the settings screen and in the saved JSON.
     */
    BendsToggle(Category category, String key) {
        this.category = category;
        this.key = key;
    }

    public Category category() {
        return this.category;
    }

    /**
     * Keys must be unique: a shared key would write one JSON entry for both toggles and load the
     * same value into both.
     */
    public String key() {
        return this.key;
    }

    /**
     * For example, ZOMBIE gives "mo-bends.config.toggle.zombie".
     */
    public String translationKey() {
        return "mo-bends.config.toggle." + this.key;
    }

    /**
     * Whether this feature should run right now.
     */
    public boolean isEnabled() {
        return BendsConfig.get().isEnabled(this);
    }

    /**
     * The toggles in display order.
     */
    public static List<BendsToggle> inCategory(Category category) {
        // Filtering values() keeps declaration order. For example, ACTIONS yields the 10 toggles
        // from SWORD_COMBO to TORCH_HOLDING.
        return Arrays.stream(values()).filter(toggle -> toggle.category == category).toList();
    }

    /**
     * The order of these values is the order of the headers on the settings screen.
     */
    public enum Category {
        ENTITIES, PLAYER, ACTIONS;

        public String translationKey() {
            // Locale.ROOT keeps the lowercasing independent of the user's locale. For example,
            // ENTITIES gives "mo-bends.config.category.entities".
            return "mo-bends.config.category." + this.name().toLowerCase(Locale.ROOT);
        }
    }
}
