/*
 * Shows the single MainGame screen, held in a field tests read.
 */
package com.selvonia.game;

import com.badlogic.gdx.Game;

public class HexrGame extends Game {

    final MainGame mainGame = new MainGame();

    @Override
    public void create() {
        setScreen(mainGame);
    }
}
