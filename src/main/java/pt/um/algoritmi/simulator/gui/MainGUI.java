/*
 * Opens a window titled Simulator whose content is an empty main panel holding one empty plan
 * panel; closing the window exits the application.
 */
package pt.um.algoritmi.simulator.gui;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainGUI {
    private JPanel mainPanel;
    private JPanel plan;

    public MainGUI() {
        mainPanel = new JPanel();
        plan = new JPanel();
        mainPanel.add(plan);
    }

    public static void main(String[] args) {
        JFrame jFrame = new JFrame("Simulator");
        jFrame.setContentPane(new MainGUI().mainPanel);
        jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jFrame.pack();
        jFrame.setVisible(true);

    }
}
