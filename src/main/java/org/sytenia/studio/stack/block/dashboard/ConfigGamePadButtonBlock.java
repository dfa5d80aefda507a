/*
 * A clickable button block that adds no params of its own; clicking it notifies listeners with
 * code 102. Copying goes through duplicate and the private copy constructor.
 */
package org.sytenia.studio.stack.block.dashboard;

import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;

import school.hamster.android.stack.R;

public final class ConfigGamePadButtonBlock extends ButtonBlock {
    public ConfigGamePadButtonBlock() {
        super(R.string.button_config_gamepad);
    }

    private ConfigGamePadButtonBlock(ConfigGamePadButtonBlock origin) {
        super(origin);
    }

    @Override
    public void onClick() {
        // Request to open the gamepad configuration
        ListenerHolder.notifyListener(102);
    }

    public ConfigGamePadButtonBlock duplicate() {
        return new ConfigGamePadButtonBlock(this);
    }

    @Override
    public Block copy() {
        return duplicate();
    }
}
