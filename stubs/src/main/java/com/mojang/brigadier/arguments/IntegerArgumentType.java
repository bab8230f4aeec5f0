// Stand-in for Brigadier's IntegerArgumentType: an integer within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public final class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) {
        this.min = min; this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int value = reader.readInt();
        if (value < min) throw new SimpleCommandExceptionType(() -> "Integer must not be less than " + min + ", found " + value).create();
        if (value > max) throw new SimpleCommandExceptionType(() -> "Integer must not be more than " + max + ", found " + value).create();
        return value;
    }
}
