/*
 * Shows two player names with their scores on a cyan panel, with both scores starting at "0".
 * Names are set by player index, while both scores are always replaced together. Each score update
 * first pops up a modal dialog with the two numbers and writes the labels only after that dialog
 * closes.
 */
package br.ufsc.ine.ine5608.drawguess.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Placar extends JPanel {

	private static final long serialVersionUID = -6242306276910518136L;
	private JLabel labelJ1;
	private JLabel labelJ2;
	private JLabel labelScore1;
	private JLabel labelScore2;

	public Placar() {
		initComponents();
		labelScore1.setText("0");
		labelScore2.setText("0");
	}

	/**
	 * Only indices 0 and 1 are handled; any other index does nothing and leaves both labels
	 * unchanged.
	 */
	public void setNomeJogador(int jogador, String nome) {
		switch (jogador) {
		case 0:
			labelJ1.setText(nome);
			break;
		case 1:
			labelJ2.setText(nome);
			break;
		}
	}

	/**
	 * showMessageDialog blocks until the user dismisses it, so both score labels keep their old
	 * values while the dialog is open.
	 */
	public void atualizaPlacar(int score1, int score2) {
		JOptionPane.showMessageDialog(null, "Score1: " + score1 + " Score2: "
				+ score2);

		labelScore1.setText(Integer.toString(score1));
		labelScore2.setText(Integer.toString(score2));

	}

	private void initComponents() {

		labelJ1 = new JLabel();
		labelJ1.setFont(new Font("Arial", Font.BOLD, 14));
		labelJ2 = new JLabel();
		labelJ2.setFont(new Font("Arial", Font.BOLD, 14));
		labelScore1 = new JLabel();
		labelScore2 = new JLabel();

		this.setBackground(Color.cyan);

		labelJ1.setText("Jogador 1");
		labelJ2.setText("Jogador 2");

		// The score column's position depends only on labelJ1's width plus a fixed 174-pixel gap.
		// The two scores line up with each other, but both shift whenever the first name changes
		// length.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addComponent(labelJ2)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		labelJ1)
																.addGap(174,
																		174,
																		174)
																.addGroup(
																		layout.createParallelGroup(
																				Alignment.LEADING)
																				.addComponent(
																						labelScore2)
																				.addComponent(
																						labelScore1))))
								.addContainerGap(130, Short.MAX_VALUE)));
		// Each name shares a baseline with its score, with 29 pixels above the first row and 18
		// pixels between the rows.
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGap(29, 29, 29)
								.addGroup(
										layout.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(labelJ1)
												.addComponent(labelScore1))
								.addGap(18, 18, 18)
								.addGroup(
										layout.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(labelJ2)
												.addComponent(labelScore2))
								.addContainerGap(30, Short.MAX_VALUE)));

	}

}
