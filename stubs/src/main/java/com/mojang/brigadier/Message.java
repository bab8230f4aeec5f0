// Stand-in for Brigadier's Message: text a command failure carries.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
