// Stand-in for Brigadier's CommandSyntaxException: a command failure with its Message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) { this.message = message; }
    public Message getRawMessage() { return message; }
    @Override
    public String getMessage() { return message.getString(); }
}
