/*
 * Registers an operator command tree for inspecting and editing affixes on a stack taken from each
 * target player, and runs each subcommand against one or more players. Every handler resolves its
 * players through targets, which falls back to the sender when no targets argument was parsed. It
 * then works on each player's stack independently, sending a per-player error and moving on when
 * that stack cannot be changed. The family-based handlers resolve the family before looping. add
 * and ascend also gate changes through usable and the affix limit before calling the
 * EquipmentAffixes debug mutators. Each handler returns the number of players it changed or
 * described as the command result.
 */
package com.jalratia.affixes;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jalratia_affixes")
public final class AffixCommand {
    /**
     * Thrown by targets when no targets argument was parsed and the command source has no player.
     */
    private static final SimpleCommandExceptionType ERROR_NO_PLAYER = new SimpleCommandExceptionType(
            Component.m_237115_("command.jalratia_affixes.no_player")
    );
    /**
     * Suggests every family id whatever the target's item is. Suggestions do not restrict what can
     * be typed, so ids are still checked in family and usable.
     */
    private static final SuggestionProvider<CommandSourceStack> FAMILIES = (context, builder) ->
            SharedSuggestionProvider.m_82970_(
                    Arrays.stream(AffixFamily.values()).map(AffixFamily::id).toList(),
                    builder
            );

    private AffixCommand() {
    }

    /**
     * Registers the "jalratia affix" subcommands, which require permission level 2. Each subcommand
     * can also be run without "targets" to act on the sender.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Each subcommand is executable both at its own node and under a trailing targets node
        // with the same handler, which is why targets inspects the parsed nodes. The parser bounds
        // the level argument to 1 through EquipmentAffixes.MAX_LEVEL, so add never receives a
        // level outside that range.
        dispatcher.register(Commands.m_82127_("jalratia")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("affix")
                        .then(Commands.m_82127_("list")
                                .executes(AffixCommand::list)
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(AffixCommand::list)
                                )
                        )
                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("family", StringArgumentType.word())
                                        .suggests(FAMILIES)
                                        .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, EquipmentAffixes.MAX_LEVEL))
                                                .executes(AffixCommand::add)
                                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                        .executes(AffixCommand::add)
                                                )
                                        )
                                )
                        )
                        .then(Commands.m_82127_("remove")
                                .then(Commands.m_82129_("family", StringArgumentType.word())
                                        .suggests(FAMILIES)
                                        .executes(AffixCommand::remove)
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(AffixCommand::remove)
                                        )
                                )
                        )
                        .then(Commands.m_82127_("ascend")
                                .then(Commands.m_82129_("family", StringArgumentType.word())
                                        .suggests(FAMILIES)
                                        .executes(AffixCommand::ascend)
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(AffixCommand::ascend)
                                        )
                                )
                        )
                        .then(Commands.m_82127_("full")
                                .executes(AffixCommand::full)
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(AffixCommand::full)
                                )
                        )
                        .then(Commands.m_82127_("clear")
                                .executes(AffixCommand::clear)
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(AffixCommand::clear)
                                )
                        )
                        .then(Commands.m_82127_("reset")
                                .executes(AffixCommand::reset)
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(AffixCommand::reset)
                                )
                        )
                )
        );
    }

    private static int list(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Every target is counted, including players whose stack is empty or unidentified, because
        // describe reports those cases instead of failing.
        Collection<ServerPlayer> players = targets(context);
        for (ServerPlayer player : players) {
            // The description is built through a supplier, one message per player.
            context.getSource().m_288197_(() -> describe(player), false);
        }
        return players.size();
    }

    private static Component describe(ServerPlayer player) {
        ItemStack stack = player.m_21205_();
        // An empty stack shows the no_item_name translation in the header instead of a stack name.
        MutableComponent out = Component.m_237110_(
                "command.jalratia_affixes.list.header",
                player.m_5446_(),
                stack.m_41619_()
                        ? Component.m_237115_("command.jalratia_affixes.no_item_name")
                        : stack.m_41786_()
        );
        // Empty or unidentified stacks stop after the header and this one line, with no entry list
        // and no summary.
        if (stack.m_41619_() || !EquipmentAffixes.isIdentified(stack)) {
            out.m_130946_("\n").m_7220_(Component.m_237115_("command.jalratia_affixes.list.unidentified"));
            return out;
        }

        List<EquipmentAffixes.Entry> entries = EquipmentAffixes.entries(stack);
        // An identified stack with no entries still falls through to the summary, which shows its
        // total level and quality.
        if (entries.isEmpty()) {
            out.m_130946_("\n").m_7220_(Component.m_237115_("command.jalratia_affixes.list.empty"));
        } else {
            for (EquipmentAffixes.Entry entry : entries) {
                // Each entry goes on its own line, indented by two spaces under the header.
                out.m_130946_("\n  ").m_7220_(display(entry));
            }
        }
        out.m_130946_("\n").m_7220_(Component.m_237110_(
                "command.jalratia_affixes.list.summary",
                EquipmentAffixes.totalLevel(stack),
                Component.m_237115_(EquipmentAffixes.quality(stack).translationKey())
        ));
        return out;
    }

    private static Component display(EquipmentAffixes.Entry entry) {
        MutableComponent name = Component.m_237115_(entry.type().translationKey());
        // Ascended types show only their translated name; normal ones append the level, so level 2
        // appears as II.
        if (!entry.type().isAscended()) {
            name.m_130946_(" ").m_130946_(roman(entry.level()));
        }
        return name;
    }

    private static int add(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // The family is resolved before the loop, so an unknown id aborts the whole command before
        // any player's stack is touched.
        AffixFamily family = family(context);
        int level = IntegerArgumentType.getInteger(context, "level");
        int changed = 0;
        for (ServerPlayer player : targets(context)) {
            ItemStack stack = player.m_21205_();
            if (!usable(context.getSource(), player, stack, family)) {
                continue;
            }
            // The limit blocks only adding a family that is not yet present. With a limit of 3 and
            // three entries that include this family, the call re-levels it; with three entries
            // that don't include it, the call is refused.
            if (EquipmentAffixes.entryOf(stack, family) == null
                    && EquipmentAffixes.entries(stack).size() >= EquipmentAffixes.maxAffixes()) {
                sendLimit(context.getSource(), player, stack);
                continue;
            }
            // Reached only after both checks pass, so the follow-up call on the player, the
            // success message and the count happen only for changed stacks.
            EquipmentAffixes.debugSet(stack, family, level);
            player.f_36095_.m_38946_();
            context.getSource().m_288197_(() -> Component.m_237110_(
                    "command.jalratia_affixes.set",
                    Component.m_237115_(family.normal().translationKey()),
                    roman(level),
                    player.m_5446_()
            ), false);
            changed++;
        }
        return changed;
    }

    /**
     * Applies the same usability and limit checks as add, then ascends the family and reports its
     * ascended name rather than a level.
     */
    private static int ascend(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        AffixFamily family = family(context);
        int changed = 0;
        for (ServerPlayer player : targets(context)) {
            ItemStack stack = player.m_21205_();
            if (!usable(context.getSource(), player, stack, family)) {
                continue;
            }
            if (EquipmentAffixes.entryOf(stack, family) == null
                    && EquipmentAffixes.entries(stack).size() >= EquipmentAffixes.maxAffixes()) {
                sendLimit(context.getSource(), player, stack);
                continue;
            }
            EquipmentAffixes.debugAscend(stack, family);
            player.f_36095_.m_38946_();
            context.getSource().m_288197_(() -> Component.m_237110_(
                    "command.jalratia_affixes.ascended",
                    Component.m_237115_(family.ascended().translationKey()),
                    player.m_5446_()
            ), false);
            changed++;
        }
        return changed;
    }

    /**
     * Unlike add and ascend, this checks no family and no limit; the number reported is whatever
     * debugFill returns for the stack.
     */
    private static int full(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        int changed = 0;
        for (ServerPlayer player : targets(context)) {
            ItemStack stack = player.m_21205_();
            if (stack.m_41619_()) {
                context.getSource().m_81352_(Component.m_237110_("command.jalratia_affixes.no_item", player.m_5446_()));
                continue;
            }
            if (!EquipmentClassifier.isAffixable(stack)) {
                context.getSource().m_81352_(Component.m_237110_(
                        "command.jalratia_affixes.not_affixable",
                        player.m_5446_()
                ));
                continue;
            }
            int count = EquipmentAffixes.debugFill(stack);
            player.f_36095_.m_38946_();
            context.getSource().m_288197_(() -> Component.m_237110_(
                    "command.jalratia_affixes.filled",
                    player.m_5446_(),
                    count
            ), false);
            changed++;
        }
        return changed;
    }

    private static int remove(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        AffixFamily family = family(context);
        int changed = 0;
        for (ServerPlayer player : targets(context)) {
            ItemStack stack = player.m_21205_();
            if (stack.m_41619_()) {
                context.getSource().m_81352_(Component.m_237110_("command.jalratia_affixes.no_item", player.m_5446_()));
                continue;
            }
            // There is no affixability check here. A null result from debugRemove means the family
            // was absent. The success message names the type that was actually removed, which can
            // be the normal or the ascended form.
            AffixType removed = EquipmentAffixes.debugRemove(stack, family);
            if (removed == null) {
                context.getSource().m_81352_(Component.m_237110_(
                        "command.jalratia_affixes.not_present",
                        player.m_5446_(),
                        Component.m_237115_(family.normal().translationKey())
                ));
                continue;
            }
            player.f_36095_.m_38946_();
            context.getSource().m_288197_(() -> Component.m_237110_(
                    "command.jalratia_affixes.removed",
                    Component.m_237115_(removed.translationKey()),
                    player.m_5446_()
            ), false);
            changed++;
        }
        return changed;
    }

    private static int clear(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        int changed = 0;
        for (ServerPlayer player : targets(context)) {
            ItemStack stack = player.m_21205_();
            if (stack.m_41619_()) {
                context.getSource().m_81352_(Component.m_237110_("command.jalratia_affixes.no_item", player.m_5446_()));
                continue;
            }
            // Only an empty stack is refused; any other stack, identified or not, is passed to
            // debugClear.
            EquipmentAffixes.debugClear(stack);
            player.f_36095_.m_38946_();
            context.getSource().m_288197_(() -> Component.m_237110_(
                    "command.jalratia_affixes.cleared",
                    player.m_5446_()
            ), false);
            changed++;
        }
        return changed;
    }

    private static int reset(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        int changed = 0;
        for (ServerPlayer player : targets(context)) {
            ItemStack stack = player.m_21205_();
            if (stack.m_41619_()) {
                context.getSource().m_81352_(Component.m_237110_("command.jalratia_affixes.no_item", player.m_5446_()));
                continue;
            }
            // As with clear, only an empty stack is refused before debugReset runs.
            EquipmentAffixes.debugReset(stack);
            player.f_36095_.m_38946_();
            context.getSource().m_288197_(() -> Component.m_237110_(
                    "command.jalratia_affixes.reset",
                    player.m_5446_()
            ), false);
            changed++;
        }
        return changed;
    }

    private static boolean usable(
            CommandSourceStack source,
            ServerPlayer player,
            ItemStack stack,
            AffixFamily family
    ) {
        // The checks run in order: empty stack, then affixability, then family validity. The first
        // failure sends one error and returns false.
        if (stack.m_41619_()) {
            source.m_81352_(Component.m_237110_("command.jalratia_affixes.no_item", player.m_5446_()));
            return false;
        }
        if (!EquipmentClassifier.isAffixable(stack)) {
            source.m_81352_(Component.m_237110_("command.jalratia_affixes.not_affixable", player.m_5446_()));
            return false;
        }
        if (!family.validFor(stack)) {
            // Lists the ids of every family valid for this stack, joined with ", ", so the error
            // offers alternatives; if no family fits, the list is empty.
            String available = String.join(", ", Arrays.stream(AffixFamily.values())
                    .filter(candidate -> candidate.validFor(stack))
                    .map(AffixFamily::id)
                    .toList());
            source.m_81352_(Component.m_237110_(
                    "command.jalratia_affixes.invalid_family",
                    player.m_5446_(),
                    Component.m_237115_(family.normal().translationKey()),
                    available
            ));
            return false;
        }
        return true;
    }

    private static void sendLimit(CommandSourceStack source, ServerPlayer player, ItemStack stack) {
        // Reports the current entry count against maxAffixes, for example 3 of 3.
        source.m_81352_(Component.m_237110_(
                "command.jalratia_affixes.limit",
                player.m_5446_(),
                EquipmentAffixes.entries(stack).size(),
                EquipmentAffixes.maxAffixes()
        ));
    }

    private static AffixFamily family(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String id = StringArgumentType.getString(context, "family");
        AffixFamily family = AffixFamily.byId(id);
        // An id that byId cannot resolve becomes a command error naming the typed id, which ends
        // the whole command.
        if (family == null) {
            throw new SimpleCommandExceptionType(Component.m_237110_(
                    "command.jalratia_affixes.unknown_family",
                    id
            )).create();
        }
        return family;
    }

    // Uses the explicit "targets" argument when given, otherwise the player running the command.
    private static Collection<ServerPlayer> targets(CommandContext<CommandSourceStack> context)
            throws CommandSyntaxException {
        // Checks the parsed node names instead of catching a missing-argument error, because the
        // same handler is attached both with and without the targets node.
        if (context.getNodes().stream().anyMatch(node -> "targets".equals(node.getNode().getName()))) {
            return EntityArgument.m_91477_(context, "targets");
        }
        ServerPlayer player = context.getSource().m_230896_();
        if (player == null) {
            throw ERROR_NO_PLAYER.create();
        }
        // Without a targets argument, the result is a single-element list holding the command's
        // own player.
        return List.of(player);
    }

    private static String roman(int level) {
        // Levels 1 to 3 become I, II and III; any other value, such as 4 or 0, is printed as plain
        // digits.
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            default -> Integer.toString(level);
        };
    }
}
