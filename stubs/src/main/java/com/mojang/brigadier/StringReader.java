// Stand-in for Brigadier's StringReader: hands one typed word to an ArgumentType.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringReader {
    private final String word;

    public StringReader(String word) { this.word = word; }
    /**
     * Returns the whole word, while Brigadier stops at its first disallowed character.
     */
    public String readUnquotedString() { return word; }

    public int readInt() throws CommandSyntaxException {
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new SimpleCommandExceptionType(() -> "Invalid integer '" + word + "'").create();
        }
    }
}
