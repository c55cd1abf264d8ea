package daldetor.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * Bouton plat aux coins arrondis de la barre latérale.
 */
public class RoundButton extends JButton {

    private static final long serialVersionUID = 1L;

    private final Color background;

    public RoundButton(String text, Color background) {
        super(text);
        this.background = background;
        setFont(Theme.bodyBoldFont());
        // The board keeps the keyboard focus after a click on a button.
        setFocusable(false);
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getModel().isPressed() ? background.darker() : background);
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), 14, 14);
        g2.dispose();
        // With no content area filled, the look and feel draws only the text, in the foreground.
        super.paintComponent(g);
    }
}
