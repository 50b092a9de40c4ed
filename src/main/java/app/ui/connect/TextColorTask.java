/*
 * Runnable that sets the connect button title to one of two colours resolved beforehand, chosen by
 * a flag given at construction; ConnectButton.applyState posts it.
 */
package app.ui.connect;

public final class TextColorTask implements Runnable {
    public final ConnectButton button;
    public final boolean visible;
    public final int activeColor;
    public final int inactiveColor;

    public TextColorTask(ConnectButton button, boolean visible, int activeColor, int inactiveColor) {
        this.button = button;
        this.visible = visible;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public void run() {
        // The flag holds applyState's active argument: true picks activeColor and false picks
        // inactiveColor.
        if (visible) {
            button.title.setTextColor(activeColor);
        } else {
            button.title.setTextColor(inactiveColor);
        }
    }
}
