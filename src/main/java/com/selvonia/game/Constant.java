package com.selvonia.game;

public class Constant {

    /**
     * Raised by AndroidLauncher when Back is pressed; the game lowers it when it leaves.
     */
    public static boolean isBack;
}
