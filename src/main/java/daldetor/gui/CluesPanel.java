/*
 * Shows across and down clues in two lists, stacked in a vertical split, and reports a chosen clue
 * to one Listener. A selection change or a mouse release in either list triggers the callback, and
 * choosing in one list clears the other. refresh rebuilds both lists from the engine's entries in
 * number order and selects the active entry. It sets suppressEvents during the rebuild so that
 * these changes made by code do not come back as choices. The renderer asks the engine on every
 * paint whether a word is solved.
 */
package daldetor.gui;

import daldetor.engine.CrosswordEngine;
import daldetor.model.Direction;
import daldetor.model.WordEntry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panneau latéral des indices (Across | Down) avec synchronisation
 * de la sélection dans les deux sens (clic liste / sélection externe).
 */
public class CluesPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public interface Listener {

        void onClueChosen(WordEntry entry);
    }

    private final DefaultListModel<WordEntry> acrossModel = new DefaultListModel<>();
    private final DefaultListModel<WordEntry> downModel = new DefaultListModel<>();
    private final JList<WordEntry> acrossList = new JList<>(acrossModel);
    private final JList<WordEntry> downList = new JList<>(downModel);

    /**
     * Null until setListener is called, and both the selection and mouse handlers do nothing while
     * it is null.
     */
    private Listener listener;
    /**
     * Null until setEngine is called. Until then refresh does nothing and the renderer shows no
     * entry as solved.
     */
    private CrosswordEngine engine;
    /**
     * True only while refresh is rebuilding the models, so the selection listeners ignore the
     * events this causes.
     */
    private boolean suppressEvents;

    public CluesPanel() {
        setOpaque(false);
        setLayout(new BorderLayout());

        JPanel acrossBlock = clueBlock("Horizontalement", acrossList);
        JPanel downBlock = clueBlock("Verticalement", downList);

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, acrossBlock, downBlock);
        // A weight of 0.5 gives each list half of any extra or lost height when the panel is
        // resized.
        split.setResizeWeight(0.5);
        split.setOpaque(false);
        split.setBorder(null);
        split.setDividerSize(6);
        add(split, BorderLayout.CENTER);

        ClueRenderer renderer = new ClueRenderer();
        acrossList.setCellRenderer(renderer);
        downList.setCellRenderer(renderer);
        acrossList.setBackground(Theme.PANEL_BG_LIGHT);
        downList.setBackground(Theme.PANEL_BG_LIGHT);

        acrossList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // The final, non-adjusting event of a user selection gets through, but events
                // fired during refresh are dropped.
                if (suppressEvents || e.getValueIsAdjusting()) return;
                WordEntry sel = acrossList.getSelectedValue();
                if (sel != null && listener != null) {
                    // Clearing the other list fires its own selection event, but that list then
                    // has no selected value, so it does not call the listener again.
                    downList.clearSelection();
                    listener.onClueChosen(sel);
                }
            }
        });

        downList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (suppressEvents || e.getValueIsAdjusting()) return;
                WordEntry sel = downList.getSelectedValue();
                if (sel != null && listener != null) {
                    acrossList.clearSelection();
                    listener.onClueChosen(sel);
                }
            }
        });
    }

    private JPanel clueBlock(String title, JList<WordEntry> list) {
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.setOpaque(false);
        JLabel label = new JLabel(title);
        label.setFont(Theme.headingFont());
        label.setForeground(Theme.TEXT_LIGHT);
        label.setBorder(new EmptyBorder(6, 2, 2, 0));
        list.setFont(Theme.clueFont());
        // -1 makes each row take its height from the renderer, so clues that wrap in HTML get
        // taller rows.
        list.setFixedCellHeight(-1);
        // A click on the clue already selected changes no selection, so it is passed on here too.
        list.addMouseListener(new MouseAdapter() {

            // A click that does change the selection can therefore reach the listener both from
            // here and from the selection listener.
            public void mouseReleased(MouseEvent e) {
                WordEntry sel = list.getSelectedValue();
                if (sel != null && listener != null) listener.onClueChosen(sel);
            }
        });
        JScrollPane scroll = new JScrollPane(list);
        scroll.setBorder(null);
        scroll.setPreferredSize(new Dimension(300, 160));
        panel.add(label, BorderLayout.NORTH);
        panel.add(scroll, BorderLayout.CENTER);
        return panel;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Mémorise le moteur (consulté par le rendu) et construit les listes. */
    public void setEngine(CrosswordEngine engine) {
        this.engine = engine;
        refresh(null);
    }

    /** Reconstruit les listes et applique la sélection de l'entrée active. */
    public void refresh(WordEntry active) {
        if (engine == null) return; // pas de grille active
        // Clearing the models and calling setSelectedValue both fire selection events, which would
        // otherwise reach the listener.
        suppressEvents = true;
        acrossModel.clear();
        downModel.clear();
        List<WordEntry> sorted = new ArrayList<>(engine.getEntries());
        Collections.sort(sorted, new Comparator<WordEntry>() {

            public int compare(WordEntry a, WordEntry b) {
                // Subtracting is enough to order the numbers, which PuzzleBuilder assigns from 1
                // upward. Across and down entries with the same number fall into separate lists.
                return a.getNumber() - b.getNumber();
            }
        });
        for (WordEntry e : sorted)
            if (e.direction == Direction.ACROSS)
                acrossModel.addElement(e);
            else
                downModel.addElement(e);
        // The true argument also scrolls the list so the active clue is visible. The other list is
        // already empty of any selection because its model was cleared.
        if (active != null)
            if (active.direction == Direction.ACROSS)
                acrossList.setSelectedValue(active, true);
            else
                downList.setSelectedValue(active, true);
        // Repainting makes the renderer check each entry again, so the ✓ marks follow the latest
        // letters.
        acrossList.repaint();
        downList.repaint();
        suppressEvents = false;
    }

    /** Rendu : numéro + indice, préfixé ✓ pour une entrée résolue. */
    private class ClueRenderer extends JLabel implements ListCellRenderer<WordEntry> {

		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList<? extends WordEntry> list, WordEntry value, int index, boolean isSelected, boolean cellHasFocus) {
            // A word counts as solved only when every one of its cells holds the correct letter.
            boolean solved = engine != null && engine.checkWordComplete(value);
            String prefix = solved ? "\u2713 " : "";
            // The fixed body width makes the HTML label wrap long clues within the list.
            setText("<html><body style='width: 260px'>" + value.getNumber() + ". " + prefix + value.clue + "</body></html>");
            setOpaque(true);
            setBorder(new EmptyBorder(5, 8, 5, 6));
            setForeground(solved ? Theme.SUCCESS : Theme.TEXT_LIGHT);
            setBackground(isSelected ? Theme.PANEL_BG_LIGHT.brighter() : Theme.PANEL_BG_LIGHT);
            setFont(solved ? Theme.bodyFont() : Theme.clueFont());
            return this;
        }
    }
}
