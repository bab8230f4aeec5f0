/*
 * Declares every common-side setting of the mod with one shared Forge config builder and turns
 * them into SPEC at the end of the static block. Settings fall into five sections: blueFire,
 * identification, quality, orbs and decapitation. Each public field is a handle that other code
 * reads at runtime; its value comes from the config file, limited by the bounds given at
 * definition. register() hands SPEC to Forge as a COMMON config, so the fields hold file values
 * only after Forge has loaded that file.
 */
package com.jalratia.affixes;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * 配置文件（common）：掉落概率、词条与品质设定。
 */
public final class ModConfig {

    /**
     * Used only inside the static block below; the order of define calls between each push and pop
     * fixes the key paths and their order in the generated file.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // ---- 蓝火精英生成 ----
    // 可调几率，默认 1/40。
    public static final ForgeConfigSpec.DoubleValue BLUE_FIRE_SPAWN_CHANCE;
    // false：只有原版（minecraft:）敌对怪物可成为蓝火精英；true：其他模组怪物也可。
    public static final ForgeConfigSpec.BooleanValue BLUE_FIRE_ALL_HOSTILE_MOBS;
    // 蓝火精英一定掉落普通宝珠的数量范围（未计抢夺加成）。
    public static final ForgeConfigSpec.IntValue BLUE_FIRE_MIN_NORMAL_ORBS;
    public static final ForgeConfigSpec.IntValue BLUE_FIRE_MAX_NORMAL_ORBS;
    // 掉落 1 枚升华宝珠的概率，受抢夺加成。
    public static final ForgeConfigSpec.DoubleValue BLUE_FIRE_ASCENDED_ORB_CHANCE;

    // ---- 斩首 ----
    // 斩杀与玩家头颅掉落是否对玩家生效，默认关闭。
    public static final ForgeConfigSpec.BooleanValue DECAPITATION_AFFECTS_PLAYERS;

    // ---- 词条系统 ----
    public static final ForgeConfigSpec.DoubleValue TWO_AFFIX_CHANCE;
    // 鉴定时拿到三条词条的概率（剩下的给一条）。默认 0.125。
    public static final ForgeConfigSpec.DoubleValue THREE_AFFIX_CHANCE;
    // 一件装备最多可以拥有的词条数量。默认 4（鉴定最多出 3 条）。
    // 调低不会移除已存在的词条，只会阻止继续添加。
    public static final ForgeConfigSpec.IntValue MAX_AFFIXES;

    // 哪些词条家族允许在鉴定与锻造台中使用。已有装备的词条不受影响。
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ENABLED_FAMILIES;

    // ---- 品质判定 ----
    // 按所有词条的倍率总和分档。普通词条按等级计（1-3），升华词条一律计 4。
    // 这里调的是阈值，各档的固定加成写在 Quality.java 里。
    //
    // 默认值 4 / 7 / 10 与旧规则一致：总倍率 <=3 为普通、<=6 为优秀、<=9 为卓越、
    // 10 及以上为传说。想整体收紧就整体调高。
    public static final ForgeConfigSpec.IntValue QUALITY_EXCELLENT_MIN;
    /**
     * Worked example with defaults 4 / 7 / 10: one ascended affix (4) plus a level 3 affix (3)
     * totals 7, which reaches superiorMin but not legendaryMin, so the piece is Superior.
     */
    public static final ForgeConfigSpec.IntValue QUALITY_SUPERIOR_MIN;
    public static final ForgeConfigSpec.IntValue QUALITY_LEGENDARY_MIN;

    // ---- 宝珠掉落 ----
    // 普通敌对生物死亡时，掉落 1 枚普通宝珠的概率。默认 1/20。
    public static final ForgeConfigSpec.DoubleValue NORMAL_ORB_CHANCE;

    // forge:bosses 标签内的生物是否<b>必定</b>掉落升华宝珠。
    // 关掉后，Boss 改为与普通怪物同一掉落概率。
    public static final ForgeConfigSpec.BooleanValue BOSS_ASCENDED_ORB_GUARANTEED;

    /**
     * The same sixteen ids are written out again in the enabledFamilies comment text, so a new
     * family id has to be added in both places.
     */
    private static final List<String> DEFAULT_FAMILIES = List.of(
            "durable", "sharp", "nimble", "reach", "strong", "quick", "multishot", "pierce", "decapitate",
            "tough", "shelter", "nourish", "fish_breath", "reflect", "jump", "speed");

    /**
     * Assigned last in the static block, after every define call has run, because build() only
     * covers what was defined before it.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // push starts the blueFire section and the pop below closes it, so the keys here become
        // blueFire.spawnChance and so on; every push in this block has a matching pop.
        BUILDER.comment("Blue Fire elites / 蓝火精英").push("blueFire");

        // Bounded to 0.0–1.0; the default 0.025 means about one new hostile mob in 40 becomes an
        // elite.
        BLUE_FIRE_SPAWN_CHANCE = BUILDER
                .comment("Chance for a newly spawned hostile mob to become a blue fire elite. 0.025 = 1 in 40.",
                        "新生成的敌对生物成为蓝火精英的概率。0.025 = 四十分之一。")
                .defineInRange("spawnChance", 0.025, 0.0, 1.0);

        BLUE_FIRE_ALL_HOSTILE_MOBS = BUILDER
                .comment("false: only vanilla (minecraft:) hostile mobs can become blue fire elites.",
                        "true: hostile mobs from every mod can as well. The Wither is always excluded,",
                        "and the Ender Dragon is not an Enemy to begin with.",
                        "false：只有原版（minecraft:）敌对生物会成为蓝火精英。",
                        "true：所有模组的敌对生物也会。凋灵永远排除；末影龙本身不算敌对生物。")
                .define("allHostileMobs", false);

        // With the defaults of 1 and 3, an elite drops between one and three normal orbs before
        // looting is added; each bound may be set from 0 to 64.
        BLUE_FIRE_MIN_NORMAL_ORBS = BUILDER
                .comment("Minimum number of normal orbs a blue fire elite always drops, before the looting bonus.",
                        "蓝火精英必定掉落的普通宝珠数量下限（未计抢夺加成）。")
                .defineInRange("minNormalOrbs", 1, 0, 64);

        BLUE_FIRE_MAX_NORMAL_ORBS = BUILDER
                .comment("Maximum number of normal orbs a blue fire elite always drops, before the looting bonus.",
                        "蓝火精英必定掉落的普通宝珠数量上限（未计抢夺加成）。")
                .defineInRange("maxNormalOrbs", 3, 0, 64);

        // Worked example taken from the comment rule: the default 0.20 with Looting III gives 0.20
        // + 3 × 0.01 = 0.23.
        BLUE_FIRE_ASCENDED_ORB_CHANCE = BUILDER
                .comment("Chance for one ascended orb. Each looting level adds 0.01.",
                        "掉落一枚升华宝珠的概率，抢夺每级额外 +0.01。")
                .defineInRange("ascendedOrbChance", 0.20, 0.0, 1.0);

        BUILDER.pop();

        BUILDER.comment("Identification / 鉴定").push("identification");

        // With both defaults at 0.125, two affixes and three affixes each take 12.5%, which leaves
        // 0.75 for a single affix.
        TWO_AFFIX_CHANCE = BUILDER
                .comment("Chance for a freshly identified piece to roll two affixes. Default 0.125.",
                        "普通宝珠鉴定时滚到两条词条的概率。默认 0.125。")
                .defineInRange("twoAffixChance", 0.125, 0.0, 1.0);

        // Example of the rule stated below: values of 0.6 and 0.6 sum to 1.2, so a single affix
        // has no chance left and every roll gives two or three.
        THREE_AFFIX_CHANCE = BUILDER
                .comment("Chance for a freshly identified piece to roll three affixes. Default 0.125.",
                        "新鉴定装备滚到三条词条的概率。默认 0.125。",
                        "One affix takes the remaining chance; if both values sum above 1.0 the remainder is zero.",
                        "剩下的概率为一条词条；两项之和超过 1.0 时一条的概率为 0。")
                .defineInRange("threeAffixChance", 0.125, 0.0, 1.0);

        // The lower bound of 1 means the file can never forbid affixes outright; the upper bound
        // is 16.
        MAX_AFFIXES = BUILDER
                .comment("Maximum number of affixes a piece may carry. Default 4 (identification gives at most 3).",
                        "一件装备最多可以拥有的词条数量。默认 4（鉴定最多出 3 条）。",
                        "Lowering this does not strip affixes that already exist; it only blocks new ones.",
                        "调低不会移除已存在的词条，只会阻止继续添加。")
                .defineInRange("maxAffixes", 4, 1, 16);

        // Each list element is checked by the lambda: it must be a String and AffixFamily.byId
        // must return non-null for it. Unknown ids or non-string entries therefore fail
        // validation, while an empty list passes.
        ENABLED_FAMILIES = BUILDER
                .comment("Affix families that may be rolled on identification and added at the smithing table.",
                        "鉴定与锻造台允许使用的词条家族。",
                        "Existing equipment keeps the affixes it already has. Empty list disables all new rolls.",
                        "已鉴定装备身上的词条不受影响；留空则不再产生新词条。",
                        "Ids: durable sharp nimble reach strong quick multishot pierce decapitate",
                        "     tough shelter nourish fish_breath reflect jump speed",
                        "可用 id：durable sharp nimble reach strong quick multishot pierce decapitate",
                        "       tough shelter nourish fish_breath reflect jump speed")
                .defineList("enabledFamilies", DEFAULT_FAMILIES,
                        element -> element instanceof String id && AffixFamily.byId(id) != null);

        BUILDER.pop();

        // Three thresholds for the total multiplier; any total below excellentMin stays Normal.
        BUILDER.comment("Quality / 品质").push("quality");

        // Each threshold may be set from 1 to 64.
        QUALITY_EXCELLENT_MIN = BUILDER
                .comment("Minimum total multiplier for Excellent. A normal affix is worth its level (1-3),",
                        "an ascended affix is always worth 4.",
                        "优秀品质所需的最低总乘数。普通词条按等级计算（1-3），升华词条固定为 4。",
                        "Default 4 is the same as the old rule 'total <= 3 is Normal'.")
                .defineInRange("excellentMin", 4, 1, 64);

        QUALITY_SUPERIOR_MIN = BUILDER
                .comment("Minimum total multiplier for Superior. Default 7 (the old 'total <= 6 is Excellent').",
                        "卓越品质所需的最低总乘数。默认 7（等同于旧规则「总乘数 <= 6 为优秀」）。")
                .defineInRange("superiorMin", 7, 1, 64);

        QUALITY_LEGENDARY_MIN = BUILDER
                .comment("Minimum total multiplier for Legendary. Default 10 (the old 'total <= 9 is Superior').",
                        "传说品质所需的最低总乘数。默认 10（等同于旧规则「总乘数 <= 9 为卓越」）。",
                        "The tier bonuses themselves are fixed in Quality.java and do not follow these numbers.",
                        "各品质的固定加成写在 Quality.java 里，不随这里改。")
                .defineInRange("legendaryMin", 10, 1, 64);

        BUILDER.pop();

        BUILDER.comment("Orb drops / 宝珠掉落").push("orbs");

        // Bounded to 0.0–1.0; at 0.05 about one ordinary hostile mob in 20 drops a normal orb.
        NORMAL_ORB_CHANCE = BUILDER
                .comment("Chance for an ordinary hostile mob to drop one normal orb. Default 0.05 = 1 in 20.",
                        "普通敌对生物死亡掉落一枚普通宝珠的概率。默认 0.05 = 1/20。")
                .defineInRange("normalOrbChance", 0.05, 0.0, 1.0);

        // Defaults to true, so by default bosses skip the random roll.
        BOSS_ASCENDED_ORB_GUARANTEED = BUILDER
                .comment("Whether everything in the forge:bosses tag always drops one ascended orb.",
                        "forge:bosses 标签内的生物是否必定掉落一枚升华宝珠。",
                        "When false, bosses fall through to the ordinary hostile-mob roll instead.",
                        "设为 false 后，Boss 改为走普通敌对生物的概率掉落。")
                .define("bossAscendedOrbGuaranteed", true);

        BUILDER.pop();

        BUILDER.comment("Decapitation / 斩首").push("decapitation");

        // A plain boolean that defaults to false, so players are left out unless the file turns it
        // on.
        DECAPITATION_AFFECTS_PLAYERS = BUILDER
                .comment("Whether 斩首's execute and player-head drop work on players. Off by default.",
                        "斩首的斩杀与玩家头颅掉落是否对玩家生效。默认关闭。")
                .define("affectsPlayers", false);

        BUILDER.pop();

        // Must come after the final pop so every section is closed before the spec is built.
        SPEC = BUILDER.build();
    }

    /**
     * Only static members are used, so no instance is ever needed.
     */
    private ModConfig() {}

    public static void register() {
        // The COMMON type makes Forge load this spec on both client and server from a single file.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, SPEC);
    }
}
